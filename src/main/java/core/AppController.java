package core;

import android.app.Activity;

import com.jalladex.studentlifemobileapi.SLMAPIWebServiceCaller;

/** The controller as the app's helpers see it; MainController implements it. */
public interface AppController {

    /**
     * The activity the app runs in.
     */
    Activity getMainActivity();

    /** Opens the phone's dialler on the number. */
    void callPhoneNumber(String phoneNumber);

    /** Opens the mail app on a mail to the address. */
    void sendEmail(String email);

    /** The web-API client. */
    SLMAPIWebServiceCaller getWebServiceManager();
}
