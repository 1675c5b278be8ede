/*
 * Integer identifiers for dimension resources, grouped by prefix into compat_ button and icon
 * sizes and notification_ layout measurements.
 */
package res.ids;

public final class NotificationDimenIds {
    /**
     * The seven compat_ values run consecutively from 2131165281 to 2131165287.
     */
    public static int compat_button_inset_horizontal_material = 2131165281;
    public static int compat_button_inset_vertical_material = 2131165282;
    public static int compat_button_padding_horizontal_material = 2131165283;
    public static int compat_button_padding_vertical_material = 2131165284;
    public static int compat_control_corner_material = 2131165285;
    public static int compat_notification_large_icon_max_height = 2131165286;
    public static int compat_notification_large_icon_max_width = 2131165287;
    /**
     * The notification_ values run consecutively from 2131166060 to 2131166074, in the same
     * alphabetical order as their names.
     */
    public static int notification_action_icon_size = 2131166060;
    public static int notification_action_text_size = 2131166061;
    public static int notification_big_circle_margin = 2131166062;
    public static int notification_content_margin_start = 2131166063;
    /**
     * The large icon's height and width are separate fields. Swapping them still compiles but
     * reads the wrong dimension.
     */
    public static int notification_large_icon_height = 2131166064;
    public static int notification_large_icon_width = 2131166065;
    public static int notification_main_column_padding_top = 2131166066;
    public static int notification_media_narrow_margin = 2131166067;
    public static int notification_right_icon_size = 2131166068;
    public static int notification_right_side_padding_top = 2131166069;
    public static int notification_small_icon_background_padding = 2131166070;
    public static int notification_small_icon_size_as_large = 2131166071;
    public static int notification_subtext_size = 2131166072;
    public static int notification_top_pad = 2131166073;
    public static int notification_top_pad_large_text = 2131166074;

    /**
     * No instances are created.
     */
    private NotificationDimenIds() {
    }
}
