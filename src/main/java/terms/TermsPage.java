/*
 * Lists the caller's terms as plain text rows in the given order, and labels the term whose id
 * matches the current term with the x_current string.
 */
package terms;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.UserCalendar;
import com.jalladex.view.MainView;
import com.jalladex.view.page.generic.GenericListPage;
import com.jalladex.view.uicomponents.UIBlockListAdapter;
import com.jalladex.view.uicomponents.uiblock.UIBDescription;

import java.util.List;

import analytics.AnalyticsContext;
import app.adapters.BaseListAdapter;

/** The school's terms, the current one marked. */
public class TermsPage extends GenericListPage {

    private final UserCalendar current;
    private final List<UserCalendar> terms;

    /**
     * current must be non-null whenever terms is non-empty, because each row compares its id
     * against current's.
     */
    public TermsPage(MainView mainView, UserCalendar current, List<UserCalendar> terms) {
        super(mainView);
        this.current = current;
        this.terms = terms;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.terms;
    }

    @Override
    @NonNull
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.TERMS;
    }

    @Override
    @NonNull
    protected BaseListAdapter createListAdapter() {
        Context context = controller.getMainActivity();
        BaseListAdapter adapter = new UIBlockListAdapter(context, UIBDescription.Params.class);
        // An empty list yields an empty adapter; terms are matched by id alone, so any term with
        // current's id is marked as current.
        for (UserCalendar term : terms) {
            adapter.addItem(new UIBDescription.Params(context)
                    .setText(term.id == current.id ? context.getString(R.string.x_current, term.name) : term.name));
        }
        return adapter;
    }
}
