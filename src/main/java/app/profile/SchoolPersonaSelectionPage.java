/*
 * Lists each school persona by name in a single-choice list, with the row of the user's current
 * persona checked. A tap shows the wait view, sends the chosen persona's id to the API as the
 * user's new persona, and closes the page once the request answers.
 */
package app.profile;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blackboard.android.central.cameron.R;
import com.jalladex.studentlifemobileapi.resource.SchoolPersona;
import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.studentlifemobileapi.resource.request.edit.put.callback.PutRequestCallBack;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsContext;

/** Lists the school's personas with the user's one selected; choosing one makes it the user's persona. */
public class SchoolPersonaSelectionPage extends Page {

    /**
     * Null means no row starts checked.
     */
    @Nullable
    private final SchoolPersona currentPersona;
    private final List<SchoolPersona> personas;

    public SchoolPersonaSelectionPage(MainView mainView, @Nullable SchoolPersona currentPersona, List<SchoolPersona> personas) {
        super(mainView);
        this.currentPersona = currentPersona;
        this.personas = personas;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.school_persona;
    }

    @NonNull
    @Override
    public AnalyticsContext getAnalyticsCurrentContext() {
        return AnalyticsContext.SCHOOL_PERSONA_SELECTION;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.page_generic_list;
    }

    @Override
    protected void initComponents(View rootView) {
        List<String> names = new ArrayList<>();
        // Names are added in the order of personas, so a list position is also the index of its
        // persona, which the click handler relies on.
        for (SchoolPersona persona : personas) names.add(persona.name);
        ListView list = rootView.findViewById(R.id.page_generic_list_listview);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(controller.getMainActivity(), android.R.layout.simple_list_item_single_choice, names));
        // The row to check is found with indexOf, which matches by equals against the given
        // personas.
        if (currentPersona != null) list.setItemChecked(personas.indexOf(currentPersona), true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Stays visible until the page closes on the request's answer.
            setWaitViewVisible(true);
            controller.getApiCaller().updateSchoolPersona(personas.get(position).id, new PutRequestCallBack<User>() {
                @Override
                protected void requestResult(@Nullable User user) {
                    // Runs on any answer, whether or not a user came back.
                    closeSubPage();
                }
            });
        });
    }
}
