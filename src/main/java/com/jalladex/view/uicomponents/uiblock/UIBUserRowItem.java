/*
 * Fills image-row params from a user: the profile picture URL becomes the image, and the first and
 * last names joined by a space become the title, so Sam and Lee give "Sam Lee".
 */
package com.jalladex.view.uicomponents.uiblock;

import android.content.Context;

import com.jalladex.studentlifemobileapi.resource.User;

import ui.PlaceholderImages;

/** A list row of a user: the profile picture and the name. */
public final class UIBUserRowItem {

    public static class Params extends UIBImageRowItem.Params {
        public Params(Context context) {
            super(context);
        }

        public Params setUser(User user) {
            setImage(new PlaceholderImages.UserImage(user.profile_picture_url));
            setTitle(user.firstname + " " + user.lastname);
            return this;
        }
    }

    private UIBUserRowItem() {
    }
}
