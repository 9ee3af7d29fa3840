package app.userprofile;

import androidx.annotation.Nullable;

import com.jalladex.studentlifemobileapi.resource.User;
import com.jalladex.view.MainView;
import com.jalladex.view.page.Page;

/** A page about another user: it holds that user as last loaded. */
public abstract class PageConfig extends Page {

    @Nullable
    public volatile User user;

    public PageConfig(MainView mainView) {
        super(mainView);
    }
}
