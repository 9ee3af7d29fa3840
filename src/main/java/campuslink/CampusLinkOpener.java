package campuslink;

import android.content.Intent;
import android.net.Uri;

import com.jalladex.studentlifemobileapi.resource.CampusLink;
import com.jalladex.view.MainView;

import app.account.MyFriendsPage;
import app.joblisting.JobListingListPage;
import app.pages.CampusServicesPage;

/**
 * Opens a campus link, from any thread: an app-internal link opens its page (the other internal
 * links open nothing), a web link opens with the system's view intent.
 */
public final class CampusLinkOpener {

    private CampusLinkOpener() {
    }

    public static void openLink(MainView mainView, CampusLink link) {
        // Any type other than app-internal, not only web links, is opened as a URL with
        // ACTION_VIEW.
        if (!CampusLink.CampusLinkType.TYPE_APP_INTERNAL.isType(link.link_type)) {
            mainView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.link_url)));
        } else if (CampusLink.CampusLinkAppInternalURLS.JOBS.matches(link)) {
            mainView.showPage(new JobListingListPage(mainView));
        } else if (CampusLink.CampusLinkAppInternalURLS.CAMPUS_SERVICE_LIST.matches(link)) {
            // The include and exclude id lists go to the page unchanged.
            mainView.showPage(new CampusServicesPage(mainView, link.include_ids, link.exclude_ids));
        } else if (CampusLink.CampusLinkAppInternalURLS.FRIENDS.matches(link)) {
            // Only the first matching internal kind opens. An internal link that matches none
            // opens nothing.
            mainView.showPage(new MyFriendsPage(mainView));
        }
    }
}
