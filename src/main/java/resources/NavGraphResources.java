/*
 * Keeps a single named int identifier, nav_auth, in a class that cannot be instantiated.
 */
package resources;

public final class NavGraphResources {
    private NavGraphResources() {
    }

    public static int nav_auth = 2131820547;

}
