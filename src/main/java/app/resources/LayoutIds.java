/*
 * Holds the layout half of the resource tables: named int IDs, one public static field per layout,
 * grouped loosely by feature under a few headings and read directly by name. Nothing here computes
 * or checks a value, and each initializer is an independent literal, so field order has no effect.
 * The fields are not final, so each read goes through this class at run time, a value assigned
 * while running reaches every later reader, and none can serve as a switch case label.
 */
package app.resources;

/*
 *  Layout resource IDs
 */
public final class LayoutIds {
    /**
     * The private constructor blocks instantiation; the first read of any field initializes the
     * class and assigns all of its literals.
     */
    private LayoutIds() {
    }

    /**
     * Every value in this table lies between 2131558429 (activity_certificates) and 2131558837
     * (video_speed_dailog), above the largest DrawableIds value of 2131231546. custom_toast here
     * is 2131558511 while DrawableIds.custom_toast_background is 2131230958, so a layout ID and a
     * drawable ID never collide even where the names look alike.
     */
    public static int custom_toast = 2131558511;

    /**
     * Adjacent fields need not have nearby values: assessment_recyclerview is 2131558470 and
     * horizontal_line on the next line is 2131558625, so until the ascending run at the end, file
     * order says nothing about the numbers.
     */
    public static int assessment_recyclerview=2131558470;
    public static int horizontal_line=2131558625;
    public static int assessment_video_layout=2131558471;
    public static int assessment_audio_layout=2131558469;

    public static int fragment_naandi_dashboard = 2131558597;
    public static int fragment_naandi_course_list = 2131558596;
    public static int new_courselist_row = 2131558709;
    public static int row_dashboard_calendar_event = 2131558746;
    public static int activity_saas_course_detail = 2131558456;


    public static int activity_dashboard_main = 2131558437;
    public static int activity_naandi_dashboard_main = 2131558446;
    // Offline Fragment
    public static int offline_videos_fragment = 2131558727;
    // Offline Row
    public static int offline_row = 2131558726;
    public static int left_right_label = 2131558635;

    /**
     * The metrics module layouts are spread over several lines with card_* layouts between them;
     * fragment_metrics_module_components is 2131558588 while fragment_metrics_module_date,
     * declared later, is 2131558589, so declaration order and value order disagree.
     */
    public static int fragment_metrics_module_overview = 2131558591;
    public static int textview_layout = 2131558825;

    public static int fragment_metrics_module_instructions = 2131558590;

    public static int fragment_metrics_module_rating = 2131558592;
    public static int card_text_area = 2131558493;
    public static int fragment_metrics_module_components = 2131558588;
    /**
     * card_assessement_radio_button (2131558484) and card_assessment_checkbox_layout (2131558485)
     * are separate entries from card_radio_button (2131558488) and card_check_box (2131558486)
     * further down; picking the wrong one of these similar names compiles and runs, yielding a
     * different layout with no error.
     */
    public static int card_assessement_radio_button = 2131558484;
    public static int card_assessment_checkbox_layout = 2131558485;
    public static int card_spinner = 2131558490;
    public static int card_slider_layout = 2131558489;
    public static int card_star_rating_bar = 2131558491;
    public static int fragment_metrics_module_result = 2131558593;
    public static int item_metric_manager_comment = 2131558632;
    public static int fragment_metrics_module_date = 2131558589;
    public static int item_metric_attempt_card = 2131558631;
    public static int fragment_leader_board =  2131558584;
    public static int top_3_leader_board =  2131558826;
    public static int row_leader_board =  2131558750;
    public static int fragment_naandi_announcement = 2131558595;
    public static int  naandi_announcement_row = 2131558707;
    public static int fragment_notes_list = 2131558600;
    public static int dialog_peer_rating = 2131558528;
    public static int row_notes = 2131558758;
    public static int rubric_assesment_question_item_layout = 2131558769;
    public static int download_item = 2131558530;
    public static int enquiry_m_p_i_n_verification_dialogfragment = 2131558533;
    public static int  fragment_saas_create_notes = 2131558604;
    public static int  course_detail_row = 2131558498;
    public static int  event_row = 2131558535;
    public static int row_bookmark = 2131558743;
    public static int row_upcoming_badges = 2131558765;
    public static int fragment_naandi_star_points = 2131558598;
    public static int program_certificate_preview_dialog = 2131558735;
    public static int program_certificate_preview_row = 2131558736;
    public static int fragment_course_program_schedule = 2131558572;

    public static int marketplace_sort_popup_window = 2131558641;
    public static int filter_marketplace_popup_window = 2131558547;
    public static int row_marketplace_product_dashboard = 2131558754;
    /**
     * row_modules_shimmer is one of several *_shimmer entries, along with
     * row_announcement_shimmer, row_bell_notification_shimmer, row_course_list_shimmer and
     * fragment_survey_shimmer; each has its own value apart from similarly named rows, e.g.
     * row_course_list_shimmer is 2131558745 against course_library_row at 2131558502.
     */
    public static int row_modules_shimmer = 2131558757;
    public static int fragment_course_tab = 2131558573;
    public static int  activity_program_detail = 2131558451;
    public static int row_likes_row = 2131558752;
    public static int course_bundle_parent_row = 2131558497;
    public static int assignment_google_drive_dialog=2131558472;
    public static int auto_play_confirmation_dialog= 2131558474;
    /**
     * activity_program_detail (2131558451) and activity_program_detail_new (2131558452) coexist as
     * distinct values, so each reader picks one by name; removing either field breaks compilation
     * of any class that still refers to it.
     */
    public static int activity_program_detail_new = 2131558452;
    public static int congratulations_dialog_layout = 2131558496;

    public static int fragment_attachment_detail = 2131558557;
    public static int row_announcement_shimmer = 2131558740;
    public static int row_bell_notification_shimmer = 2131558742;

    public static int row_course_list_shimmer = 2131558745;
    public static int  fragment_certificate_detail = 2131558564;

    public static int fragment_announcement = 2131558549;

    public static int custom_menu_announcement_layout = 2131558507;
    public static int fragment_announcement_detail = 2131558550;
    public static int fragment_my_progress_program = 2131558594;
    public static int attendance_attachment_row = 2131558473;
    public static int custom_progress_layout = 2131558510;
    public static int fragment_bell_notification = 2131558561;
    public static int bell_notification_row = 2131558479;
    public static int custom_menu_bell_notification_layout = 2131558508;
    public static int dashboard_view_pager_row = 2131558512;
    public static int dialog_report_abuse = 2131558529;

    public static int activity_market_place_home = 2131558443;
    public static int course_lib_filter_category_child = 2131558500;



    /**
     * Because every field is typed only as int, nothing stops a LayoutIds value such as row_feed
     * (2131558747) from being passed where a drawable ID is expected; the compiler accepts it, and
     * only the separate numeric ranges reveal the mix-up.
     */
    public static int row_feed = 2131558747;
    public static int fragment_certificate = 2131558563;
    public static int match_the_following = 2131558644;
    public static int match_list_item_answer = 2131558642;
    public static int match_list_item_original=2131558643;
    public static int certificate_row = 2131558494;
    public static int child_comment_row = 2131558495;
    public static int custom_menu_support_layout = 2131558509;
    public static int points_criteria_dialog_layout = 2131558733;
    public static int radio_button_layout = 2131558737;
    public static int uvdesk_info_dialogfragment = 2131558835;

    // New Dashboard fragment
    public static int fragment_new_dashboard = 2131558599;

    public static int activity_course_library_detail = 2131558432;
    public static int fragment_course_list = 2131558570;
    public static int row_course_library_delivery = 2131558744;
    public static int fragment_course_library_batches = 2131558569;
    public static int fragment_calendar = 2131558562;
    public static int fragment_gallery = 2131558580;
    public static int activity_course_modules_preview = 2131558434;
    public static int activity_webview = 2131558464;


    // LAP
    public static int fragment_lap_discussion = 2131558583;
    public static int row_lap_discussion = 2131558749;
    public static int lap_attachement_row = 2131558634;
    public static int meeting_record_row = 2131558672;
    public static int scaling_image_view = 2131558770;
    public static int feeds_row_comment_row = 2131558546;

    public static int fragment_generic_survey_over_view = 2131558581;
    public static int  activity_page_html = 2131558449;
    public static int  activity_modules = 2131558445;
    public static int fragment_video_over_view = 2131558622;


    public  static int fragment_badges_tab = 2131558560;


    public static int activity_change_language = 2131558430;
    public static int activity_dashboard_component = 2131558436;
    public static int fragment_participant_score = 2131558601;
    public static int row_participant_score = 2131558759;
    public static int activity_push_notification=2131558453;
    public static int  event_detail_dialog = 2131558534;
    public static int addbookmark_detail_dialog = 2131558466;
    public static int custom_marker_view = 2131558506;
    public static int row_session_widget = 2131558762;
    public static int fragment_assignment = 2131558555;
    public static int fragment_audio_player = 2131558558;
    public static int fragment_course_library = 2131558568;
    public static int activity_certificates = 2131558429;
    public static int language_dialog = 2131558633;
    public static int row_select_language = 2131558761;
    public static int row_language = 2131558748;
    public static int fragment_marketplace_dashboard = 2131558586;
    public static int fragment_create_uv_desk = 2131558575;
    public static int row_uv_desk_support_ticket = 2131558767;
    public static int uv_desk_thread_row = 2131558834;
    public static int redeem_otp_dialog_layout = 2131558738;
    public static int fragment_create_edit_feed = 2131558574;
    public static int activity_enquiry = 2131558439;
    public static int row_marketplace_product = 2131558753;
    public static int activity_market_place_list = 2131558444;
    public static int activity_course_library_search = 2131558433;
    public static int fragment_saas_about = 2131558603;
    public static int fragment_classroom_module = 2131558566;
    public static int activity_profile = 2131558450;
    public static int ascent_button = 2131558468;
    public static int fragment_saas_discussion = 2131558605;
    public static int activity_zoho_help_desk = 2131558465;
    public static int activity_vdocipher_player= 2131558462;
    public static int nav_header_participant_home = 2131558708;
    public static int row_training_material = 2131558764;
    public static int fragment_badge = 2131558559;
    public static int fragment_survey = 2131558613;
    public static int row_redemption_history = 2131558760;
    public static int row_wallet_history = 2131558768;
    public static int fragment_first = 2131558578;
    public static int fragment_second = 2131558610;
    public static int activity_uv_desk = 2131558460;
    public static int activity_main = 2131558441;
    /**
     * The space before the semicolon on this and the next lines is only formatting; these
     * initializers are plain literals like the others.
     */
    public static int fragment_testpress_player = 2131558616 ;
    public static int fragment_profile = 2131558602 ;
    public static int fragment_table_my_progress_program = 2131558615 ;
    public static int fragment_youtube_player = 2131558623 ;
    public static int fragment_assessment = 2131558553 ;
    public static int fragment_survey_shimmer = 2131558614 ;

    public static int bottom_sheet = 2131558481 ;
    public static int image_detail_activity = 2131558626 ;
    public static int activity_test_press_player = 2131558459 ;
    public static int activity_image_capture = 2131558440 ;

    /**
     * card_fill_in_the_blank, declared below at 2131558487, falls between card_check_box
     * (2131558486) and this card_radio_button (2131558488) in value, another case where
     * declaration order and numbers differ.
     */
    public static int card_radio_button = 2131558488 ;
    public static int card_check_box = 2131558486 ;

    public static int card_fill_in_the_blank = 2131558487 ;

    public static int fragment_scorm_instructions = 2131558608 ;
    public static int media_activity = 2131558671;
    public static int card_star_rating_more_stars = 2131558492;
    public static int fragment_assesment_result = 2131558552;
    public static int item_action = 2131558629;
    public static int item_action_page = 2131558630;
    public static int fragment_atom_assessment = 2131558556;
    public static int activity_course_detail_new = 2131558431;
    public static int player_control_view = 2131558731;


    public static int fragment_assessment_over_view = 2131558554;


    public static int fragment_course_program_mentors = 2131558571;

    public static int fragment_uv_desk = 2131558619;
    public static int fragment_uv_desk_detail = 2131558620;
    public static int activity_notes = 2131558447;
    public static int activity_discussion_comment = 2131558438;

    public static int fragment_check_list = 2131558565;

    public static int fragment_uv_desk_notifications = 2131558621;
    public static int row_testimonial_marketplace = 2131558763;
    public static int activity_course_program_search = 2131558435;
    public static int fragment_upcoming_badges = 2131558618;

    public static int fragment_graph_my_progress_program = 2131558582;
    public static int row_learner_course_wise_chart = 2131558751;
    public static int row_badges_earned = 2131558741;

    /**
     * video_speed_dailog holds the largest value in the table, 2131558837; readers must use the
     * name exactly as it stands.
     */
    public static int video_speed_dailog = 2131558837;
    public static int row_marketplace_product_list = 2131558755;
    public static int row_marketplace_product_parent = 2131558756;
    public static int fragment_app_fore_update = 2131558551;
    public static int generate_certificate_dialog_fragment = 2131558624;

    /**
     * From here to the end of the class the entries run in both ascending value and alphabetical
     * order, from activity_market_place_course_view at 2131558442 to vdo_control_view at
     * 2131558836, unlike the topic-grouped fields above, so a repeated number in this run would
     * sit right next to its twin.
     */
    public static int activity_market_place_course_view = 2131558442;
    public static int activity_offline_pdfview = 2131558448;
    public static int activity_redeem_history = 2131558454;
    public static int activity_scorm = 2131558457;
    public static int activity_terms_condition = 2131558458;
    public static int activity_uv_desk_search = 2131558461;
    public static int activity_wallet_history = 2131558463;
    public static int announcement_row = 2131558467;
    public static int bookmark_bottomsheet = 2131558480;
    public static int course_feedback_dialog = 2131558499;
    public static int course_library_filter_popup = 2131558501;
    public static int course_library_row = 2131558502;
    public static int dropdown_text_view = 2131558532;
    public static int filter_popup_window = 2131558548;
    public static int fragment_comments = 2131558567;
    public static int fragment_media_player = 2131558587;
    public static int fragment_saas_materials = 2131558606;
    public static int fragment_saas_modules = 2131558607;
    public static int fragment_scorm_issue_troubleshoot_dialog = 2131558609;
    public static int fragment_slideshow = 2131558612;
    public static int move_to_wallet_dialog_fragment = 2131558673;
    public static int my_simple_spinner_item = 2131558706;
    public static int row_announcement_attachment = 2131558739;
    public static int row_uv_desk_shimmer = 2131558766;
    public static int session_feedback_dialog = 2131558775;
    /**
     * vdo_control_view, 2131558836, closes the ascending run; a field appended after it with a
     * smaller number would break that order, though nothing in this class depends on it.
     */
    public static int vdo_control_view = 2131558836;

}
