/*
 * Groups named int identifiers for colours as static fields, one per name, read through the class
 * name. The fields are public but not final, so they are not compile-time constants. They cannot
 * serve as case labels in a switch, and any code may reassign one, after which every later reader
 * sees the new value.
 */
package resources;

public final class ColorResources {
    /**
     * Private, so no instance can be made from outside and the class acts only as a namespace for
     * its static fields.
     */
    private ColorResources() {
    }

    /**
     * Values ascend with the field order and no two are equal, so each name maps to its own
     * identifier, as long as nothing reassigns the fields at runtime.
     */
    public static int black = 2131099687;
    public static int black_background = 2131099688;
    public static int black_transparent = 2131099690;
    public static int black_transparent_light = 2131099691;
    public static int card_background_color = 2131099707;
    public static int colorAccent = 2131099712;
    public static int colorAccentGradient = 2131099713;
    public static int colorPrimary = 2131099717;
    public static int colorPrimaryDark = 2131099718;
    public static int colorTextButton = 2131099721;
    public static int colorTextDefault = 2131099722;
    public static int colorTextHintDefault = 2131099723;
    public static int colorTextLabelDefault = 2131099724;
    public static int color_text_grey = 2131099725;
    public static int completed_green = 2131099737;
    public static int dark_blue = 2131099742;
    public static int dark_grey = 2131099743;
    public static int disabled = 2131099788;
    public static int event_not_started = 2131099794;
    public static int font_color_light_grey = 2131099803;
    public static int grey = 2131099807;
    public static int grey_button_color = 2131099808;
    public static int grey_skeleton = 2131099809;
    public static int ic_launcher_background = 2131099812;
    public static int label_green = 2131099815;
    public static int light_black_color = 2131099817;
    public static int light_grey = 2131099818;
    public static int list_item_background = 2131099819;
    public static int navigation_ash = 2131100481;
    public static int new_card_background_color = 2131100482;
    public static int pie_green = 2131100492;
    public static int pie_red = 2131100493;
    public static int pie_yellow = 2131100494;
    public static int red = 2131100503;
    public static int secondaryColor = 2131100506;
    public static int seek_bar_default = 2131100511;
    public static int statusColor = 2131100513;
    public static int survey_bg_color = 2131100597;
    public static int swipe_red = 2131100598;
    public static int tab_background_color = 2131100605;
    public static int text_color_opacity = 2131100606;
    public static int transparent_color = 2131100617;
    public static int upload_background = 2131100618;
    /**
     * Comparing one of these fields to a stored int is a plain int comparison and is not tied to
     * the field's name.
     */
    public static int white = 2131100637;

}
