/*
 * Holds one static int identifier per named menu. The values rise by exactly one per field in
 * declaration order, from 2131689472 to 2131689484.
 */
package app.resources;

public final class MenuIds {

    /**
     * Private and empty, so the class is used only through its static fields.
     */
    private MenuIds() {
    }

    public static int activity_main_drawer = 2131689472;
    public static int bottom_nav_menu = 2131689473;
    public static int course_list_menu = 2131689474;
    public static int exo_menu = 2131689475;
    public static int marketplace_bottom_menu = 2131689476;
    public static int media_menu = 2131689477;
    public static int menu_action_mode = 2131689478;
    public static int menu_feeds = 2131689479;
    public static int menu_lap_commnent = 2131689480;
    public static int menu_saas_course_detail = 2131689481;
    public static int naandi_bottom_nav_menu = 2131689482;
    public static int option_menu = 2131689483;
    public static int participant_home = 2131689484;
}
