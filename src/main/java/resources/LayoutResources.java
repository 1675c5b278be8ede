/*
 * Groups named int identifiers for layouts as mutable public static fields. Field names differ
 * from the view identifiers in IdResources, for example fragment_login here against loginFragment
 * there.
 */
package resources;

public final class LayoutResources {
    /**
     * Private, so the class serves only as a namespace.
     */
    private LayoutResources() {
    }

    public static int activity_auth = 2131558428;
    public static int activity_routing = 2131558455;
    public static int fragment_domain_confirmation = 2131558576;
    public static int fragment_domain_info = 2131558577;
    public static int fragment_forgot_password = 2131558579;
    public static int fragment_login = 2131558585;
    public static int fragment_signup = 2131558611;
    public static int otp_forgot_password_dialog = 2131558728;
    public static int two_facture_auth_otp_dialog = 2131558833;

}
