/*
 * Integer identifiers for text appearance and widget styles, stored as non-final static fields.
 */
package res.design;

public final class DesignStyleIds {
    /**
     * Because these fields are not final, their values are not compile-time constants and cannot
     * serve as switch case labels.
     */
    public static int TextAppearance_Compat_Notification = 2132083279;
    public static int TextAppearance_Compat_Notification_Info = 2132083280;
    public static int TextAppearance_Compat_Notification_Line2 = 2132083282;
    public static int TextAppearance_Compat_Notification_Time = 2132083285;
    public static int TextAppearance_Compat_Notification_Title = 2132083287;
    public static int Widget_Compat_NotificationActionContainer = 2132083664;
    public static int Widget_Compat_NotificationActionText = 2132083665;
    public static int Widget_Support_CoordinatorLayout = 2132083974;

    private DesignStyleIds() {
    }
}
