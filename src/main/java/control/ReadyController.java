package control;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.jalladex.controller.mainactivity.MainActivity;
import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;
import com.jalladex.view.MainView;

/** The controller as the UI blocks see it; MainController implements it. */
public interface ReadyController {

    /**
     * The main view that pages are opened on.
     */
    MainView getMainView();

    Activity getActivity();

    SLMAPIWebServiceCaller getApi();

    /** The app's controller, when the context is the app's activity; else null. */
    @Nullable
    static ReadyController getInstance(Context context) {
        // Any other context, such as a wrapper around the activity, is not an instance of
        // MainActivity and gives null.
        return context instanceof MainActivity ? ((MainActivity) context).getController() : null;
    }
}
