package com.jalladex.controller.service;

import java.util.ArrayList;
import java.util.List;

import common.Pair;

/**
 * The app's reminders of schedule events (local notifications). The notification service itself
 * is a device service and is not rebuilt: this keeps which reminders the shown page counts as viewed.
 */
public final class Notifications {

    public enum Type {
        APP_REMINDER_EVENT,
        APP_REMINDER_TODO,
        APP_REMINDER_EXAM,
    }

    /**
     * Accessed only under the class lock taken by the synchronized setter.
     */
    private static final List<Pair<Type, Long>> viewedNotifications = new ArrayList<>();

    private Notifications() {
    }

    public static synchronized void setViewedNotifications(List<Pair<Type, Long>> viewed) {
        // Replaces the whole set rather than adding to it; an empty list clears it.
        viewedNotifications.clear();
        viewedNotifications.addAll(viewed);
    }
}
