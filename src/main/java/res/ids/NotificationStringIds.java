/*
 * Integer identifiers for string resources: seven call notification texts and one status bar
 * overflow text.
 */
package res.ids;

public final class NotificationStringIds {
    /**
     * The seven call_notification_ values are consecutive, from 2132017322 to 2132017328.
     */
    public static int call_notification_answer_action = 2132017322;
    public static int call_notification_answer_video_action = 2132017323;
    public static int call_notification_decline_action = 2132017324;
    public static int call_notification_hang_up_action = 2132017325;
    public static int call_notification_incoming_text = 2132017326;
    public static int call_notification_ongoing_text = 2132017327;
    public static int call_notification_screening_text = 2132017328;
    public static int status_bar_notification_info_overflow = 2132018220;

    private NotificationStringIds() {
    }
}
