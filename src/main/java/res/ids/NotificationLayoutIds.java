/*
 * Integer identifiers for layout resources, covering a dialog, split-test activities and
 * notification templates.
 */
package res.ids;

public final class NotificationLayoutIds {
    public static int custom_dialog = 2131558505;
    public static int ime_base_split_test_activity = 2131558627;
    public static int ime_secondary_split_test_activity = 2131558628;
    /**
     * The notification layout numbers are not contiguous: gaps follow
     * notification_action_tombstone and notification_template_icon_group.
     */
    public static int notification_action = 2131558711;
    public static int notification_action_tombstone = 2131558712;
    public static int notification_template_custom_big = 2131558719;
    public static int notification_template_icon_group = 2131558720;
    public static int notification_template_part_chronometer = 2131558724;
    public static int notification_template_part_time = 2131558725;

    private NotificationLayoutIds() {
    }
}
