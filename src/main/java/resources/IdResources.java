/*
 * Groups named int identifiers for views, containers and action entries in one flat namespace, one
 * public static field per name. The fields are not final, so they are not compile-time constants
 * and any code can overwrite them. Values ascend with the field order and are pairwise distinct,
 * so a lookup by one of these ints reaches exactly one name.
 */
package resources;

public final class IdResources {
    /**
     * Private, so no instance can be created and every field is reached through the class name.
     */
    private IdResources() {
    }

    /**
     * The action_ names are used as they stand, including their spelling, and each holds its own
     * value distinct from the fragment identifiers they mention, such as fragmentDomainInfo.
     */
    public static int action_domain_confimation_to_fragmentDomainInfo = 2131361875;
    public static int action_domain_info_to_fragmentDomainConfirmation = 2131361876;
    public static int action_fragmentDomain_to_fragmentLogin = 2131361880;
    public static int action_loginFragment_to_forgotPasswordFragment = 2131361884;
    public static int backgroundImage = 2131361970;
    public static int btnNext = 2131362037;
    public static int btnOk = 2131362038;
    public static int btnVerifyForgot = 2131362072;
    public static int buttonGoogleSignIn = 2131362082;
    public static int buttonLogin = 2131362083;
    public static int buttonLoginWithOtp = 2131362084;
    public static int buttonReset = 2131362086;
    public static int buttonSignUp = 2131362088;
    public static int cardView3 = 2131362115;
    public static int cardView4 = 2131362116;
    public static int circle_progress_bar_background_toolbar = 2131362154;
    public static int editTextConfirmPassword = 2131362303;
    public static int editTextContact = 2131362304;
    public static int editTextEmailAddress = 2131362305;
    public static int editTextPassword = 2131362306;
    public static int edtDomainLink = 2131362312;
    public static int edt_cnf_password = 2131362314;
    public static int edt_password = 2131362319;
    public static int etFirstName = 2131362342;
    public static int etLastName = 2131362343;
    /**
     * The four etOtp fields are separate identifiers, one per position. They are numbered 1 to 4
     * in name only, and their values are not consecutive, so code cannot step from one to the next
     * by adding 1.
     */
    public static int etOtp1Forgot = 2131362347;
    public static int etOtp2Forgot = 2131362350;
    public static int etOtp3Forgot = 2131362353;
    public static int etOtp4Forgot = 2131362356;
    public static int forgotContainer = 2131362471;
    public static int forgotPasswordFragment = 2131362472;
    public static int fragment = 2131362473;
    public static int fragmentDomainConfirmation = 2131362474;
    public static int fragmentDomainInfo = 2131362475;
    public static int imageView3 = 2131362548;
    public static int ivEnquiryForgot = 2131362597;
    public static int ivLogo = 2131362607;
    public static int lbl_confirm_password = 2131362641;
    public static int lbl_contact = 2131362642;
    public static int lbl_email = 2131362643;
    public static int lbl_password = 2131362647;
    public static int linearSecondRow = 2131362682;
    public static int llPasswordTips = 2131362718;
    public static int loginContainer = 2131362744;
    public static int loginFragment = 2131362745;
    public static int mBackgroundProgressBar = 2131362750;
    public static int mProgressBar = 2131362753;
    /**
     * Shares its name with NavGraphResources.nav_auth but holds a different value, so the two are
     * not interchangeable. Code must read the field from the class that matches the kind of lookup
     * it makes.
     */
    public static int nav_auth = 2131362863;
    public static int poweredByLayout = 2131362981;
    public static int progressBar = 2131362991;
    public static int progressbar_toolbar = 2131362995;
    public static int resetPasswordContainer = 2131363054;
    public static int rlPinForgot = 2131363068;
    public static int rootLayout = 2131363075;
    public static int signUpFragment = 2131363145;
    public static int textView2 = 2131363266;
    public static int textView3 = 2131363267;
    public static int textViewShowTime = 2131363269;
    public static int timerLayout = 2131363301;
    public static int timer_layout_toolbar = 2131363302;
    public static int tvAttemptsLeft = 2131363374;
    public static int tvCalf = 2131363382;
    public static int tvChangeLanguage = 2131363388;
    public static int tvDomainLink = 2131363438;
    public static int tvEnterNewPin = 2131363442;
    public static int tvEnterPinForgot = 2131363445;
    public static int tvForgotPassword = 2131363461;
    public static int tvHelpSupport = 2131363467;
    public static int tvInformativeText = 2131363469;
    public static int tvLabelDomain = 2131363473;
    public static int tvResendOTP = 2131363559;
    public static int tvResetPassword = 2131363560;
    public static int tvTimeCount_toolbar = 2131363596;
    public static int tvWhatIsDomain = 2131363625;
    public static int verifyOTPLayout = 2131363672;
    public static int viewSeperator = 2131363691;

}
