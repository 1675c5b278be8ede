/*
 * Holds static int identifiers for launcher icon variants; the values rise but skip 2131755011.
 */
package app.resources;

public final class MipmapIds {

    private MipmapIds() {
    }

    public static int ic_launcher = 2131755008;
    public static int ic_launcher_adaptive_back = 2131755009;
    public static int ic_launcher_adaptive_fore = 2131755010;
    public static int ic_launcher_round = 2131755012;
}
