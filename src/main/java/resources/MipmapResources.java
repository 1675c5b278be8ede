/*
 * Groups five named int identifiers for launcher icons as mutable public static fields in a class
 * that cannot be instantiated.
 */
package resources;

public final class MipmapResources {
    private MipmapResources() {
    }

    public static int ic_launcher = 2131755008;
    public static int ic_launcher_adaptive_back = 2131755009;
    public static int ic_launcher_adaptive_fore = 2131755010;
    public static int ic_launcher_foreground = 2131755011;
    public static int ic_launcher_round = 2131755012;

}
