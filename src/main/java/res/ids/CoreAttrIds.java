/*
 * Integer identifiers for attributes, one static field per name. Several of these names and values
 * also appear in DesignAttrIds.
 */
package res.ids;

public final class CoreAttrIds {
    public static int alpha = 2130968629;
    public static int font = 2130969171;
    public static int fontProviderAuthority = 2130969173;
    public static int fontProviderCerts = 2130969174;
    public static int fontProviderFetchStrategy = 2130969175;
    public static int fontProviderFetchTimeout = 2130969176;
    public static int fontProviderPackage = 2130969177;
    public static int fontProviderQuery = 2130969178;
    /**
     * fontProviderSystemFontFamily, lStar, nestedScrollViewStyle, queryPatterns and
     * shortcutMatchRequired appear only here and not in DesignAttrIds.
     */
    public static int fontProviderSystemFontFamily = 2130969179;
    public static int fontStyle = 2130969181;
    public static int fontVariationSettings = 2130969182;
    public static int fontWeight = 2130969183;
    public static int lStar = 2130969292;
    public static int nestedScrollViewStyle = 2130969592;
    public static int queryPatterns = 2130969669;
    public static int shortcutMatchRequired = 2130969760;
    public static int ttcIndex = 2130970076;

    /**
     * No instances are made; callers read the fields directly through the class name.
     */
    private CoreAttrIds() {
    }
}
