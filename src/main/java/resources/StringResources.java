/*
 * Groups named int identifiers for text entries, such as prompts, error messages and configuration
 * keys, as public static int fields. Each field holds only an int, not the text or key value that
 * its name suggests. The fields are not final, so they cannot be switch case labels and can be
 * reassigned by any code.
 */
package resources;

public final class StringResources {
    /**
     * Private, so the class is never instantiated and acts only as a namespace.
     */
    private StringResources() {
    }

    /**
     * Values ascend with the field order and no two are equal, so each name maps to its own
     * identifier.
     */
    public static int alerts_for_only_participants = 2132017210;
    public static int app_name = 2132017223;
    public static int attempts_left = 2132017270;
    public static int change_domain = 2132017340;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2132017362;
    public static int concurrent_login_alert_popup_message = 2132017396;
    public static int concurrent_login_message = 2132017397;
    public static int contact = 2132017401;
    public static int country = 2132017409;
    public static int default_notification_channel_id = 2132017441;
    public static int don_t_have_an_account = 2132017469;
    public static int email_or_password_empty = 2132017494;
    public static int forgot_password = 2132017617;
    public static int forgot_password_admin_contact = 2132017618;
    public static int gcm_defaultSenderId = 2132017626;
    public static int gender = 2132017627;
    public static int get_otp_to_login = 2132017631;
    public static int go_back = 2132017633;
    /**
     * Like the other key-named fields here, such as vimeo_access_token, this field is an int
     * identifier and contains no key material itself.
     */
    public static int google_api_key = 2132017636;
    public static int google_app_id = 2132017637;
    public static int google_crash_reporting_api_key = 2132017638;
    public static int google_storage_bucket = 2132017639;
    public static int hello_blank_fragment = 2132017646;
    public static int invalid_date_of_birth = 2132017669;
    public static int invalid_email_format = 2132017670;
    public static int log_out_warning = 2132017707;
    public static int login = 2132017708;
    public static int logout = 2132017710;
    public static int out_of = 2132017921;
    public static int password = 2132017928;
    public static int password_change_confirmation = 2132017929;
    public static int password_format_error = 2132017930;
    /**
     * The 8 in this name is part of the name only. No length rule is enforced by this field.
     */
    public static int password_length_error_8_character = 2132017931;
    public static int password_not_match = 2132017932;
    public static int password_should_not_contain = 2132017934;
    public static int please_enter_cnf_password = 2132017969;
    public static int please_enter_email = 2132017970;
    public static int please_enter_email_address = 2132017971;
    public static int please_enter_first_name = 2132017972;
    public static int please_enter_last_name = 2132017974;
    public static int please_enter_mobile_number = 2132017975;
    public static int please_enter_password = 2132017976;
    public static int please_enter_user_name = 2132017978;
    public static int please_enter_valid_mobile_number = 2132017981;
    public static int please_fill_up_all_the_required_fields = 2132017991;
    public static int please_select_country = 2132017993;
    public static int please_select_date_of_birth = 2132017994;
    public static int please_select_gender = 2132017995;
    public static int please_wait_for = 2132018008;
    public static int project_id = 2132018042;
    public static int reset_your_password = 2132018096;
    public static int session_expired = 2132018164;
    public static int sorry_you_reached_maximum_attempt = 2132018190;
    public static int user_name = 2132018732;
    public static int vimeo_access_token = 2132018757;
    public static int your_device_rooted_message = 2132018816;
    public static int your_web_client_id = 2132018824;

}
