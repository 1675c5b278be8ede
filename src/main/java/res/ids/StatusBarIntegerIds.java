/*
 * Holds one integer resource identifier, status_bar_notification_info_maxnum, as a static field.
 */
package res.ids;

public final class StatusBarIntegerIds {
    public static int status_bar_notification_info_maxnum = 2131427399;

    private StatusBarIntegerIds() {
    }
}
