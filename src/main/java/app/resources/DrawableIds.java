/*
 * Holds a flat table of named int IDs, one public static field per drawable, which other classes
 * read directly by name; nothing here computes, checks or looks up a value. The fields are grouped
 * under short topic headings, and every initializer is a plain literal, so no field depends on
 * another and their textual order has no effect. None of the fields is final, so none is a
 * constant expression: readers fetch each value from this class at run time, any assignment made
 * while running reaches every later reader, and no field can serve as a switch case label or
 * annotation element.
 */
package app.resources;

/*
 *  Drawable resource IDs
 */
public final class DrawableIds {
    /**
     * The private constructor leaves no way to create an instance, so the class is used only
     * through its static fields. The first read of any of them triggers class initialization,
     * which assigns every field from its literal before that read returns.
     */
    private DrawableIds() {
    }

    /**
     * Every value in this table lies between 2131230856 (assames) and 2131231546
     * (video_progress_bar), below Integer.MAX_VALUE of 2147483647, so each fits a positive int.
     * LayoutIds values start at 2131558429, so a number from one table never equals one from the
     * other; because both tables are plain int fields, that gap is the only thing telling them
     * apart.
     */
    public static int substract = 2131231524;
    public static int union = 2131231543;
    public static int normal_background = 2131231322;
    /**
     * The *_new fields each hold a value separate from the similar ic_ fields further down, e.g.
     * video_new is 2131231545 while ic_video is 2131231215, and audio_new is 2131230859 while
     * ic_audio is 2131231088, so replacing one name with the other changes the ID a reader
     * receives.
     */
    public static int attachment_new = 2131230858;
    public static int classroom_new = 2131230929;
    public static int survey_new = 2131231525;
    public static int video_new = 2131231545;
    public static int link_new = 2131231238;
    public static int audio_new = 2131230859;
    public static int assignment_new = 2131230857;
    public static int metrics_new = 2131231277;
    public static int evaluation_new = 2131230975;
    public static int reading_new = 2131231344;
    public static int scorm_new = 2131231358;
    public static int flashcard_new = 2131231061;
    public static int reuse_new = 2131231347;
    public static int training_resources_new = 2131231539;
    public static int lap_new = 2131231235;
    /**
     * metric_module (2131231276) and metrics_new (2131231277) differ by only one, so a one-digit
     * slip in either literal silently lands on the other valid ID instead of producing an unknown
     * one.
     */
    public static int metric_module = 2131231276;
    public static int leaderboard_2 = 2131231236;
    public static int badge_2 = 2131230883;
    public static int naandi_discussion = 2131231316;
    public static int troubleshoot= 2131231540;
    public static int hourslearn = 2131231075;
    public static int logo = 2131231239;
    public static int no_img=2131231320;
    public static int dummy= 2131230971;
    public static int product=2131231342;
    public static int crown=2131230956;
    public static int noraml_stop=2131231321;
    public static int top1_bg=2131231534;
    public static int happy=2131231073;
    public static int sad=2131231357;
    public static int criteria=2131230949;
    public static int enquiry_pin_enter = 2131230973;
    public static int tryagain=2131231541;
    public static int googleg_color = 2131231064;
    public static int background_gradient = 2131230879;
    public static int finger_moving_down = 2131231060;
    public static int naandi_points_screen = 2131231318;
    public static int ic_baseline_filter_filled = 2131231103;
    public static int filter_step_selector = 2131231058;
    public static int filter_text_selector = 2131231059;
    public static int circule_background = 2131230928;
    /**
     * The five bottom-navigation selector fields are separate entries from the single ic_ icons
     * with similar names, e.g. icon_bottom_nav_home_selector is 2131231221 while
     * ic_home_black_24dp is 2131231162 and ic_home_outline_24 is 2131231163; which of them is used
     * is decided wherever the field is read, not here.
     */
    public static int icon_bottom_nav_home_selector = 2131231221;
    public static int icon_bottom_nav_user_selector = 2131231223;
    public static int icon_bottom_nav_calendar_selector = 2131231219;
    public static int icon_bottom_nav_course_lib_selector = 2131231220;
    public static int icon_bottom_nav_learning_selector = 2131231222;

    // Locale
    public static int assames = 2131230856;
    /**
     * Together with assames just above, the fifteen fields under the Locale heading give one ID
     * per language name, spelled as they stand. The class offers no lookup from a language or
     * locale code to its field, so supporting another language means adding a field here by hand.
     */
    public static int bengali = 2131230895;
    public static int english = 2131230972;
    public static int gujarathi = 2131231072;
    public static int hindi = 2131231074;
    public static int kannada = 2131231234;
    public static int malyalam = 2131231251;
    public static int marathi = 2131231252;
    public static int punjab = 2131231343;
    public static int tamil = 2131231529;
    public static int telugu = 2131231530;
    public static int french = 2131231062;
    public static int turkish = 2131231542;
    public static int german = 2131231063;
    public static int spanish = 2131231362;

    /**
     * autoplay_pause (2131230861) is declared before autoplay_on (2131230860) even though its
     * value is higher; declaration order never matters here because no initializer reads another
     * field.
     */
    public static int autoplay_pause = 2131230861;
    public static int autoplay_on = 2131230860;

    // Custom Toast
    public static int custom_toast_background = 2131230958;
    /**
     * border sits under the Custom Toast heading but is an independent literal like every other
     * field; reassigning custom_toast_background at run time leaves border unchanged.
     */
    public static int border = 2131230909;

    public static int ic_action_send = 2131231077;
    public static int ic_arrow_drop_down_black = 2131231082;

    public static int ic_close_black = 2131231138;
    public static int baseline_delete_24 = 2131230886;


    /**
     * ic_learning_filled_24dp (2131231168) and ic_learning_outlined_24dp (2131231169) happen to be
     * consecutive, but the class defines no relation between such pairs, so reach each variant
     * through its own field rather than by adding to the other's number.
     */
    public static int ic_learning_filled_24dp = 2131231168;
    public static int ic_course_library = 2131231140;
    public static int ic_baseline_person_24 = 2131231113;
    public static int ic_calendar_black_24dp = 2131231126;
    public static int ic_learning_outlined_24dp = 2131231169;

    public static int otp_authentication = 2131231336;
    public static int otp_background = 2131231337;

    public static int shape_fab_label = 2131231360;
    public static int circlebackground_textview = 2131230927;


    /**
     * The white 24dp icons in this block and the black ones elsewhere are separate fields, e.g.
     * ic_edit_white_24dp is 2131231150 against ic_edit_black_24dp at 2131231149 just below, so
     * switching between them means naming the other field.
     */
    public static int ic_edit_white_24dp = 2131231150;
    public static int ic_file_download_white_24dp = 2131231154;
    public static int ic_delete_white_24dp = 2131231145;
    public static int ic_file_white_24dp = 2131231155;
    public static int ic_high_quality_white_24dp = 2131231161;
    public static int ic_baseline_fullscreen_exit_24 = 2131231105;
    public static int ic_full_screen_white = 2131231158;
    public static int ic_videocam_white_24dp = 2131231216;
    public static int ic_camera_flip = 2131231134;


    public static int ic_edit_black_24dp = 2131231149;

    public static int ic_eye_open = 2131231153;

    public static int ic_help_black_24dp = 2131231160;
    public static int ic_flag_black_24dp = 2131231156;
    public static int ic_playback_speed_white_24= 2131231199;

    public static int baseline_filter_list_24 = 2131230887;

    public static int ic_replay_black_24dp = 2131231201;
    public static int ic_stop_round = 2131231210;

    /**
     * From here to the end of the class the fields run in both ascending value and alphabetical
     * order, from background_border_round_ascent at 2131230874 up to video_progress_bar at
     * 2131231546, unlike the topic-grouped entries above; in this run a repeated number would sit
     * right next to its twin.
     */
    public static int background_border_round_ascent = 2131230874;
    public static int background_border_round_box2 = 2131230875;
    public static int background_border_round_light_green = 2131230876;
    public static int background_border_round_light_red = 2131230877;
    public static int background_border_round_red = 2131230878;
    public static int background_right_round_border_ascent = 2131230880;
    public static int background_round_faq_white_2 = 2131230881;
    public static int background_shape_dashboard = 2131230882;
    public static int badge_background = 2131230884;
    public static int baseline_bookmark_border_24 = 2131230885;
    public static int baseline_fullscreen_exit_white_24 = 2131230888;
    public static int baseline_info_24 = 2131230889;
    public static int baseline_library_books_24 = 2131230890;
    public static int baseline_library_books_outline_24 = 2131230891;
    public static int baseline_refresh_24 = 2131230892;
    public static int baseline_sort_24 = 2131230893;
    public static int baseline_support_24 = 2131230894;
    public static int bg_button_custom_white = 2131230896;
    public static int bg_button_cyan = 2131230897;
    public static int bg_button_green = 2131230898;
    public static int bg_button_grey = 2131230899;
    public static int bg_button_issue_type = 2131230900;
    public static int bg_button_primary = 2131230901;
    public static int bg_button_red = 2131230902;
    public static int bg_button_yellow = 2131230903;
    public static int bg_comment_edit = 2131230904;
    public static int bg_edit_card_color = 2131230905;
    public static int bg_my_tools = 2131230906;
    public static int bg_ripple = 2131230907;
    public static int black_border_round_box = 2131230908;
    public static int border_enquiry_form = 2131230910;
    public static int bottom_nav_color = 2131230911;
    public static int checked = 2131230920;
    public static int circle_mask = 2131230921;
    public static int circle_mask_color_ascent = 2131230922;
    public static int circle_progress_light_gray = 2131230923;
    public static int circle_progress_red = 2131230924;
    public static int circle_progress_timer_green = 2131230925;
    public static int circle_white_background_text = 2131230926;
    public static int custom_rating_stars = 2131230957;
    public static int dashed_border = 2131230959;
    public static int diamond_shape = 2131230969;
    public static int downimage = 2131230970;
    public static int enquiry_white = 2131230974;
    public static int exo_mute_btn = 2131231024;
    public static int exo_unlock_btn = 2131231056;
    public static int exo_unmute_btn = 2131231057;
    public static int gradient_grey_oval_bg = 2131231069;
    public static int gradient_left_to_right = 2131231070;
    public static int gradient_top_to_bottom = 2131231071;
    public static int ic_access_time_black_24dp = 2131231076;
    public static int ic_add = 2131231078;
    public static int ic_announcement_24dp = 2131231079;
    public static int ic_arrow_drop_down_white_24dp = 2131231083;
    public static int ic_arrow_up = 2131231084;
    public static int ic_arrow_up_black = 2131231085;
    public static int ic_arrow_up_white_24dp = 2131231086;
    public static int ic_assessment = 2131231087;
    public static int ic_audio = 2131231088;
    public static int ic_baseline_account_balance_wallet_24 = 2131231089;
    public static int ic_baseline_add_24 = 2131231090;
    public static int ic_baseline_add_circle_24 = 2131231091;
    public static int ic_baseline_arrow_forward_24 = 2131231092;
    public static int ic_baseline_arrow_forward_white_24 = 2131231093;
    public static int ic_baseline_assignment_24 = 2131231094;
    public static int ic_baseline_attachment_24 = 2131231095;
    public static int ic_baseline_bookmark_24 = 2131231096;
    public static int ic_baseline_check_24 = 2131231097;
    public static int ic_baseline_downloading_24 = 2131231099;
    public static int ic_baseline_expand_less_24 = 2131231100;
    public static int ic_baseline_expand_more_24 = 2131231101;
    public static int ic_baseline_image_24 = 2131231107;
    public static int ic_baseline_lock_24 = 2131231108;
    public static int ic_baseline_lock_24_white = 2131231109;
    public static int ic_baseline_lock_open_24 = 2131231110;
    public static int ic_baseline_mic_24 = 2131231111;
    public static int ic_baseline_person_outline_24 = 2131231114;
    public static int ic_baseline_play_arrow_24 = 2131231115;
    public static int ic_baseline_remove_24 = 2131231116;
    public static int ic_baseline_remove_circle_24 = 2131231117;
    public static int ic_baseline_search_24 = 2131231119;
    public static int ic_baseline_share_24 = 2131231120;
    public static int ic_baseline_star_black_24 = 2131231121;
    public static int ic_baseline_sticky_note_2_24 = 2131231122;
    public static int ic_baseline_translate_24 = 2131231123;
    public static int ic_bell_notification = 2131231124;
    public static int ic_black_more_dots = 2131231125;
    public static int ic_calendar_outline_24 = 2131231127;
    public static int ic_classroom = 2131231135;
    public static int ic_close_black_24dp = 2131231139;
    public static int ic_dashboard_black_24dp = 2131231141;
    public static int ic_dashboard_certificate = 2131231142;
    public static int ic_dashboard_qa = 2131231143;
    public static int ic_default_user = 2131231144;
    public static int ic_discussion = 2131231146;
    public static int ic_discussion_naandi = 2131231147;
    public static int ic_doc = 2131231148;
    public static int ic_error_white_36dp = 2131231151;
    public static int ic_external_link = 2131231152;
    public static int ic_flash_cards = 2131231157;
    public static int ic_help_black = 2131231159;
    public static int ic_home_black_24dp = 2131231162;
    public static int ic_home_outline_24 = 2131231163;
    public static int ic_image = 2131231164;
    public static int ic_lap = 2131231166;
    public static int ic_learning = 2131231167;
    public static int ic_left_arrow_light_grey = 2131231170;
    public static int ic_like = 2131231171;
    public static int ic_media_pause = 2131231175;
    public static int ic_media_play = 2131231176;
    public static int ic_menu_camera = 2131231177;
    public static int ic_menu_gallery = 2131231178;
    public static int ic_menu_slideshow = 2131231179;
    public static int ic_message_black_24dp = 2131231180;
    public static int ic_metric = 2131231181;
    public static int ic_more_horiz_black_24dp = 2131231182;
    public static int ic_naani_sports_class = 2131231187;
    public static int ic_new_certificate = 2131231188;
    public static int ic_new_course = 2131231189;
    public static int ic_new_post = 2131231190;
    public static int ic_notifications_black_24dp = 2131231191;
    public static int ic_outline_filter_none = 2131231193;
    public static int ic_outline_lock_24 = 2131231194;
    public static int ic_pdf = 2131231197;
    public static int ic_play = 2131231198;
    public static int ic_ppt = 2131231200;
    public static int ic_reply_black_24dp = 2131231202;
    public static int ic_right_arrow_light_grey = 2131231203;
    public static int ic_scorm = 2131231204;
    public static int ic_share_black_24dp = 2131231207;
    public static int ic_stat_notification = 2131231208;
    public static int ic_stop_black_35dp = 2131231209;
    public static int ic_survey = 2131231211;
    public static int ic_timer = 2131231212;
    public static int ic_txt = 2131231213;
    public static int ic_user_outline_black = 2131231214;
    public static int ic_video = 2131231215;
    public static int ic_xls = 2131231218;
    public static int img_participant_welcome = 2131231232;
    public static int linear_progress_bar = 2131231237;
    public static int marker2 = 2131231253;
    public static int naandi_gradient_top_to_bottom = 2131231317;
    public static int rectangularpeoplesearch = 2131231345;
    public static int round_border_ascent_fill = 2131231348;
    public static int round_border_ascent_non_fill = 2131231349;
    public static int round_border_green = 2131231350;
    public static int round_border_red = 2131231351;
    public static int round_shape = 2131231352;
    public static int rounded_corner_accent = 2131231353;
    public static int rounded_corner_green = 2131231354;
    public static int rounded_corner_grey = 2131231355;
    public static int rounded_corner_yellow = 2131231356;
    public static int seekbar_drawable = 2131231359;
    public static int side_nav_bar = 2131231361;
    public static int splash_drawable = 2131231363;
    public static int star_filled = 2131231365;
    public static int star_non_filled = 2131231366;
    public static int tab_background = 2131231526;
    public static int tab_selector = 2131231527;
    public static int table_cell_border = 2131231528;
    public static int upimage = 2131231544;
    /**
     * video_progress_bar holds the largest value in the table, 2131231546; keeping the ascending
     * run intact means a field added after it carries a larger number.
     */
    public static int video_progress_bar = 2131231546;


}
