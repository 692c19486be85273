package app.session;

/** Changes of the publication list's sort order or filters. */
public enum NotificationType {
    SORT_NOTIFICATION,
    FILTER_NOTIFICATION
}
