/*
 * Holds one static int identifier per named style or theme. The values rise in the same order in
 * which the field names sort character by character, with capitals before lowercase. Neighbouring
 * values often have gaps, for example 2132082701 then 2132082982.
 */
package app.resources;

public final class StyleIds {

    /**
     * Private and empty, so no instance is created and every field is reached statically.
     */
    private StyleIds() {
    }

    public static int AlertDialogTheme = 2132082690;
    public static int AppTheme_AppBarOverlay = 2132082700;
    public static int AppTheme_PopupOverlay = 2132082701;
    public static int ButtonGrey = 2132082982;
    public static int ButtonPrimary = 2132082983;
    public static int ButtonStyleTextColor = 2132082984;
    public static int ButtonStyleTextColorGrey = 2132082985;
    public static int ButtonStyleTextColorWhite = 2132082986;
    public static int ButtonWhite = 2132082987;
    public static int CursorColor = 2132082997;
    public static int CustomDropDownTilStyle = 2132082998;
    public static int DatePickerStyle = 2132082999;
    public static int DefaultTextView = 2132083000;
    public static int ExpandedAppBar = 2132083036;
    public static int MaterialCalendarTheme = 2132083073;
    public static int MaterialTimePickerTheme = 2132083074;
    public static int MySplashTheme = 2132083075;
    public static int MyThemeOverlay_Toolbar = 2132083076;
    public static int NegativeButtonStyle = 2132083077;
    public static int PositiveButtonStyle = 2132083095;
    public static int ProgressBarTheme = 2132083096;
    public static int RoundedTabLayoutStyle = 2132083098;
    public static int SaasTabTextAppearance = 2132083116;
    public static int SmallSelectableRatingBar = 2132083180;
    public static int TextDefault = 2132083356;
    public static int TextDefaultLogin = 2132083357;
    public static int TextInputDefault = 2132083358;
    public static int TextLabelDefault = 2132083360;
    /**
     * The four Theme_CalfSaas fields share a prefix and take the consecutive values 2132083383
     * through 2132083386.
     */
    public static int Theme_CalfSaas = 2132083383;
    public static int Theme_CalfSaas_AppBarOverlay = 2132083384;
    public static int Theme_CalfSaas_NoActionBar = 2132083385;
    public static int Theme_CalfSaas_PopupOverlay = 2132083386;
    public static int Theme_WebView = 2132083472;
    /**
     * Its lowercase first letter sorts after every capitalised name, which matches it holding the
     * largest value in the class.
     */
    public static int roundedImageViewRounded = 2132083975;
}
