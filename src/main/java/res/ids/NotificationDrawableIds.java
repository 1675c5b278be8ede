/*
 * Integer identifiers for drawable resources used by call actions and notification backgrounds,
 * one static field each.
 */
package res.ids;

public final class NotificationDrawableIds {
    /**
     * The six ic_call_ values are consecutive, with answer variants before decline variants and
     * each having a _low counterpart.
     */
    public static int ic_call_answer = 2131231128;
    public static int ic_call_answer_low = 2131231129;
    public static int ic_call_answer_video = 2131231130;
    public static int ic_call_answer_video_low = 2131231131;
    public static int ic_call_decline = 2131231132;
    public static int ic_call_decline_low = 2131231133;
    /**
     * The notification_ and notify_ values run consecutively from 2131231323 to 2131231335, in
     * name order.
     */
    public static int notification_action_background = 2131231323;
    public static int notification_bg = 2131231324;
    public static int notification_bg_low = 2131231325;
    public static int notification_bg_low_normal = 2131231326;
    public static int notification_bg_low_pressed = 2131231327;
    public static int notification_bg_normal = 2131231328;
    public static int notification_bg_normal_pressed = 2131231329;
    public static int notification_icon_background = 2131231330;
    public static int notification_oversize_large_icon_bg = 2131231331;
    public static int notification_template_icon_bg = 2131231332;
    public static int notification_template_icon_low_bg = 2131231333;
    public static int notification_tile_bg = 2131231334;
    public static int notify_panel_notification_icon_bg = 2131231335;

    /**
     * The class only holds fields and cannot be instantiated.
     */
    private NotificationDrawableIds() {
    }
}
