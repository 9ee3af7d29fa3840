/*
 * Builds a list section title view from a Params.Builder that holds an activity and a text. Params
 * cannot be made outside this class, so callers pass the builder itself to createSectionTitleView.
 */
package lists;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jalladex.view.uicomponents.uiblock.UIBListSectionTitle;

/** Makes the section titles of lists. */
public final class SectionTitleViews {

    private SectionTitleViews() {
    }

    /** What a section title shows. */
    public static final class Params {
        private Params() {
        }

        public static class Builder {
            private final Activity activity;
            private String text;

            public Builder(Activity activity) {
                this.activity = activity;
            }

            public Builder setText(String text) {
                this.text = text;
                return this;
            }
        }
    }

    public static View createSectionTitleView(Params.Builder params, View convertView, ViewGroup parent) {
        // The builder's text becomes the title text, and a new view is created on each call.
        return new UIBListSectionTitle.Params(params.activity).setTitleText(params.text).createView();
    }
}
