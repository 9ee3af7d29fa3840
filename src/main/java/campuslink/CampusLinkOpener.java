package campuslink;

import android.content.Intent;
import android.net.Uri;

import com.jalladex.studentlifemobileapi.resource.CampusLink;
import com.jalladex.view.MainView;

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
        if (link.internal_link == null) {
            mainView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.url)));
            return;
        }
        switch (link.internal_link) {
            case "JOBS":
                mainView.showPage(new JobListingListPage(mainView));
                break;
            case "CAMPUS_SERVICE_LIST":
                mainView.showPage(new CampusServicesPage(mainView, link.include_ids, link.exclude_ids));
                break;
            default:
                break;
        }
    }
}
