/*
 * Pairs each int array of identifiers with int fields named ArrayName_entry, whose values, from 0
 * to the array length minus one, index into that array. Fields without an initializer take Java's
 * default 0 and so point at the first element.
 */
package app.resources;

public final class StyleableIds {

    private StyleableIds() {
    }

    public static int[] CircleImageView = {2130968831, 2130968832};
    public static int CircleImageView_circle_image_border_width = 1;
    /**
     * No initializer, so it is 0 and selects 2130968831.
     */
    public static int CircleImageView_circle_image_border_color;
    public static int[] RoundedImageView = {2130968715, 2130969027, 2130969437};
    public static int RoundedImageView_borderDrawable;
    public static int RoundedImageView_desaturateOnPress = 1;
    public static int RoundedImageView_maskDrawable = 2;
    public static int[] WDIECameraViewPager = {2130970100};
    public static int WDIECameraViewPager_viewPagerPosition;
    public static int[] loadCoverPhoto = {2130968993};
    public static int loadCoverPhoto_coverPhoto;
    public static int[] loadProfilePhoto = {2130969661};
    public static int loadProfilePhoto_profilePhoto;
    public static int[] loadSeekbarProgress = {2130969723};
    public static int loadSeekbarProgress_seekbarProgress;
}
