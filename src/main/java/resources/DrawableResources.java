/*
 * Groups named int identifiers for drawables as mutable public static fields in a class that
 * cannot be instantiated. Being non-final, they cannot be switch case labels.
 */
package resources;

public final class DrawableResources {
    /**
     * Private, so the class is used only through its static fields.
     */
    private DrawableResources() {
    }

    public static int bg_button_grey = 2131230899;
    public static int bg_button_primary = 2131230901;
    public static int circle_progress_light_gray = 2131230923;
    public static int circle_progress_timer_green = 2131230925;
    public static int googleg_color = 2131231064;
    public static int ic_stat_notification = 2131231208;
    public static int logo = 2131231239;
    public static int my_nuclo_invert = 2131231315;
    public static int splash_drawable = 2131231363;
    public static int splash_drawable_big = 2131231364;
    public static int tab_background = 2131231526;
    public static int tab_selector = 2131231527;

}
