/*
 * Integer identifiers for attributes, one public static field per name, read as ordinary fields at
 * runtime.
 */
package res.design;

public final class DesignAttrIds {
    /**
     * Names shared with CoreAttrIds, such as alpha and ttcIndex, carry the same numbers there.
     * Changing one without the other makes the two sets disagree.
     */
    public static int alpha = 2130968629;
    public static int coordinatorLayoutStyle = 2130968972;
    public static int font = 2130969171;
    public static int fontProviderAuthority = 2130969173;
    public static int fontProviderCerts = 2130969174;
    public static int fontProviderFetchStrategy = 2130969175;
    public static int fontProviderFetchTimeout = 2130969176;
    public static int fontProviderPackage = 2130969177;
    public static int fontProviderQuery = 2130969178;
    public static int fontStyle = 2130969181;
    public static int fontVariationSettings = 2130969182;
    public static int fontWeight = 2130969183;
    public static int keylines = 2130969291;
    public static int layout_anchor = 2130969309;
    public static int layout_anchorGravity = 2130969310;
    public static int layout_behavior = 2130969311;
    public static int layout_dodgeInsetEdges = 2130969360;
    public static int layout_insetEdge = 2130969373;
    public static int layout_keyline = 2130969374;
    public static int statusBarBackground = 2130969840;
    public static int ttcIndex = 2130970076;

    /**
     * The private constructor keeps the class from being instantiated; only its static fields are
     * used.
     */
    private DesignAttrIds() {
    }
}
