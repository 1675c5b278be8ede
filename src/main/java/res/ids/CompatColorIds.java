/*
 * Integer identifiers for six color resources, kept as static fields of a class that cannot be
 * instantiated.
 */
package res.ids;

public final class CompatColorIds {
    public static int androidx_core_ripple_material_light = 2131099675;
    public static int androidx_core_secondary_text_default_material_light = 2131099676;
    /**
     * The answer and decline colors have adjacent numbers.
     */
    public static int call_notification_answer_color = 2131099705;
    public static int call_notification_decline_color = 2131099706;
    public static int notification_action_color_filter = 2131100483;
    public static int notification_icon_bg_color = 2131100484;

    private CompatColorIds() {
    }
}
