package com.jalladex.controller.service;

import java.util.ArrayList;
import java.util.List;

import common.Pair;

/**
 * The app's side of push notifications. The push service itself is a device service and is not
 * rebuilt: this keeps which notifications the shown page counts as viewed.
 */
public final class PushNotificationService {

    public enum NotificationType {
        USER_FRIEND_REQUEST_ACCEPTED
    }

    /**
     * Accessed only under the class lock taken by the synchronized setter.
     */
    private static final List<Pair<NotificationType, Long>> viewedNotifications = new ArrayList<>();

    private PushNotificationService() {
    }

    /** Notifications of these (type, id) pairs are viewed while the current page is shown. */
    public static synchronized void setViewedNotifications(List<Pair<NotificationType, Long>> viewed) {
        // Replaces the whole set; an empty list means none are viewed, and duplicates are kept as
        // given.
        viewedNotifications.clear();
        viewedNotifications.addAll(viewed);
    }
}
