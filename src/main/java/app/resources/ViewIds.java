/*
 * Holds a flat table of named int values, one public static field per name, which other code reads
 * as ViewIds.name. The class has no methods and no logic. Its final modifier and private
 * constructor leave static access as the only way in. All initializers run in declaration order
 * when the class is first initialized, and the first read or write of any field triggers that. No
 * field is final, so any code may reassign one, and every later reader then sees the new value.
 */
package app.resources;

/**
 * These fields are not constant variables, so none of them can be a case label in a switch
 * statement or switch expression, because case labels need constant expressions. Code that
 * branches on one of these values has to compare with == in an if chain. The same limit applies to
 * annotation element values of type int, which must also be constant expressions.
 */
public final class ViewIds {

    /**
     * The constructor is private and nothing in the class calls it, so no instance is ever
     * created. The class is also final, so no subclass constructor can chain to it. That leaves
     * the static fields as the class's whole interface.
     */
    private ViewIds() {
    }

    /**
     * Each initializer is a bare literal that refers to no other field, so moving or reordering
     * declarations changes no value. Neighbouring values do not step evenly. about is 2131361810
     * and acceptButton is 2131361812, a step of two. accessDurationLayout and accessSpinner differ
     * by one. actionItemCard, at 2131361853, jumps 39 past accessSpinner. A value therefore cannot
     * be computed from its neighbour's, and each one must be read by its own name.
     */
    public static int about = 2131361810;
    public static int acceptButton = 2131361812;
    public static int accessDurationLayout = 2131361813;
    public static int accessSpinner = 2131361814;
    public static int actionItemCard = 2131361853;
    public static int actionItemText = 2131361854;
    public static int actionItemsLbl = 2131361855;
    public static int actionItemsViewPager = 2131361856;
    /**
     * Names here mix camelCase and snake_case, and the action_ prefix sits beside camelCase names
     * such as actionItemCard. A lookup by string, for example
     * ViewIds.class.getField("action_search").getInt(null), must match the exact spelling and
     * case. If no public field has that name, getField throws NoSuchFieldException.
     */
    public static int action_announcements = 2131361858;
    public static int action_bell_notification = 2131361866;
    public static int action_bookmarks = 2131361867;
    public static int action_certificate_regenerate = 2131361868;
    public static int action_comment = 2131361870;
    public static int action_delete = 2131361873;
    public static int action_download = 2131361877;
    public static int action_edit = 2131361878;
    public static int action_filter = 2131361879;
    public static int action_fullscreen = 2131361881;
    public static int action_language_switch = 2131361883;
    public static int action_navigation_dashboard_to_navigation_calendar = 2131361890;
    public static int action_navigation_dashboard_to_navigation_learning = 2131361891;
    public static int action_notes = 2131361892;
    public static int action_offline_download = 2131361893;
    public static int action_profile = 2131361894;
    public static int action_report_abuse = 2131361895;
    public static int action_search = 2131361897;
    public static int action_support = 2131361898;
    public static int adContainer = 2131361902;
    public static int addBookmarkContent = 2131361904;
    public static int addBookmarkHeading = 2131361905;
    public static int addBookmarkLayout = 2131361906;
    /**
     * animation_image1 through animation_image9 hold nine consecutive values, 2131361923 to
     * 2131361931, and animation_success takes the next one, 2131361932. Code that reaches
     * animation_image4 by adding 3 to animation_image1 depends on this adjacency, and nothing in
     * the class enforces it. If one field is reassigned, the arithmetic breaks while every name
     * still compiles.
     */
    public static int animation_image1 = 2131361923;
    public static int animation_image2 = 2131361924;
    public static int animation_image3 = 2131361925;
    public static int animation_image4 = 2131361926;
    public static int animation_image5 = 2131361927;
    public static int animation_image6 = 2131361928;
    public static int animation_image7 = 2131361929;
    public static int animation_image8 = 2131361930;
    public static int animation_image9 = 2131361931;
    public static int animation_success = 2131361932;
    public static int announcementContainer = 2131361933;
    public static int announcement_count = 2131361934;
    public static int answerDropDown = 2131361935;
    public static int answerEditText = 2131361936;
    public static int answerLayout = 2131361937;
    /**
     * appBar, app_bar and appbar are three separate fields holding 2131361940, 2131361943 and
     * 2131361944, with appBarLayout and appBarLayout2 between the first two. Every field is a
     * plain int, so the compiler accepts any of them where another is meant. Writing app_bar in
     * place of appBar compiles and silently yields a different value.
     */
    public static int appBar = 2131361940;
    public static int appBarLayout = 2131361941;
    public static int appBarLayout2 = 2131361942;
    public static int app_bar = 2131361943;
    public static int appbar = 2131361944;
    /**
     * arrowIssue3 to arrowIssue5 hold the consecutive values 2131361946 to 2131361948.
     * contentIssue and headerIssue reuse the suffixes 3, 4 and 5 in their own runs, 2131362191 to
     * 2131362193 and 2131362505 to 2131362507. The suffix picks a member within a family, and the
     * family name fixes which run it is in. btnFixIssue1 and btnFixIssue2 use suffixes 1 and 2 in
     * yet another range, 2131362029 and 2131362030.
     */
    public static int arrowIssue3 = 2131361946;
    public static int arrowIssue4 = 2131361947;
    public static int arrowIssue5 = 2131361948;
    public static int assessmentInfoLayout = 2131361950;
    /**
     * assessmentMarksLayout, assessmentMarksLayout1 and assessmentMarksLayout2 hold three distinct
     * consecutive values, 2131361951 to 2131361953. The unsuffixed field is not an alias for
     * either numbered one, so code that means one of them has to name it exactly.
     */
    public static int assessmentMarksLayout = 2131361951;
    public static int assessmentMarksLayout1 = 2131361952;
    public static int assessmentMarksLayout2 = 2131361953;
    public static int atomAssessmentReportCard = 2131361955;
    public static int attachmentContainer = 2131361956;
    public static int attemptsContainer = 2131361957;
    public static int attemptsInfo = 2131361958;
    public static int attemptsSeparator = 2131361959;
    public static int audioContainer = 2131361960;
    public static int audio_view = 2131361961;
    public static int autoTextureView = 2131361966;
    public static int backgroundImageView = 2131361971;
    public static int backgroundView = 2131361972;
    public static int badgeListFragment = 2131361973;
    public static int badgesCardView = 2131361974;
    public static int bellNotificationContainer = 2131361981;
    public static int bell_notification_count = 2131361982;
    public static int bookmarkSaveBtnContainer = 2131361988;
    public static int bookmarksLayout = 2131361989;
    public static int bottomAppBar = 2131361992;
    public static int bottomNavigationView = 2131361994;
    public static int bottomSheetHeading = 2131361995;
    public static int bottom_sheet_heading_txt = 2131361996;
    public static int bottom_time_current_old = 2131361997;
    public static int bottom_time_old = 2131361998;
    public static int btnAccessProduct = 2131362015;
    public static int btnApply = 2131362016;
    public static int btnAwesome = 2131362017;
    public static int btnCancel = 2131362018;
    /**
     * btnCaptureImage and btnCaptureImageOld are separate fields with adjacent values, 2131362019
     * and 2131362020. btnRecordAudio and btnRecordVideo also sit one apart from their Old forms.
     * The pattern does not hold everywhere: btnUpload is 2131362068 and btnUploadOld is
     * 2131362070, with btnUploadGoogleDrive between them. An Old field's value therefore cannot be
     * found by adding one to its plain counterpart.
     */
    public static int btnCaptureImage = 2131362019;
    public static int btnCaptureImageOld = 2131362020;
    public static int btnClose = 2131362021;
    public static int btnCommentSubmit = 2131362022;
    public static int btnContainer = 2131362023;
    public static int btnContinue = 2131362024;
    public static int btnCreateSubmission = 2131362025;
    public static int btnCreateTicket = 2131362026;
    public static int btnCriteria = 2131362027;
    public static int btnFileUpload = 2131362028;
    public static int btnFixIssue1 = 2131362029;
    public static int btnFixIssue2 = 2131362030;
    public static int btnGotIt = 2131362031;
    public static int btnLapSave = 2131362032;
    public static int btnLapSaveSubmit = 2131362033;
    public static int btnLaunch = 2131362034;
    public static int btnMarkAsComplete = 2131362035;
    public static int btnMoveToWallet = 2131362036;
    public static int btnNext = 2131362037;
    public static int btnOnlineAssignment = 2131362039;
    public static int btnPlay = 2131362040;
    public static int btnPrevious = 2131362041;
    public static int btnReAttempt = 2131362042;
    public static int btnRePlay = 2131362043;
    public static int btnRecordAudio = 2131362044;
    public static int btnRecordAudioOld = 2131362045;
    public static int btnRecordVideo = 2131362046;
    public static int btnRecordVideoOld = 2131362047;
    public static int btnRedeem = 2131362048;
    public static int btnRedemptionHistory = 2131362049;
    public static int btnRegister = 2131362050;
    public static int btnReplySend = 2131362051;
    public static int btnReset = 2131362052;
    public static int btnSave = 2131362053;
    public static int btnSaveNext = 2131362054;
    public static int btnSaveNotes = 2131362055;
    public static int btnSaveSubmit = 2131362056;
    public static int btnSelectFiles = 2131362057;
    public static int btnSend = 2131362058;
    public static int btnSignIn = 2131362059;
    public static int btnSkipSurvey = 2131362060;
    public static int btnStartResume = 2131362061;
    public static int btnStartSurvey = 2131362062;
    public static int btnSubmit = 2131362063;
    public static int btnSwitchAccount = 2131362064;
    public static int btnTemplate = 2131362065;
    public static int btnToggle = 2131362066;
    public static int btnUpdate = 2131362067;
    public static int btnUpload = 2131362068;
    public static int btnUploadGoogleDrive = 2131362069;
    public static int btnUploadOld = 2131362070;
    public static int btnVerify = 2131362071;
    public static int btnVerifyForgot = 2131362072;
    public static int btnViewAtomAssessmentReport = 2131362073;
    public static int btnViewCertificate = 2131362074;
    public static int btnWalletHistory = 2131362075;
    public static int btnWriteText = 2131362076;
    /**
     * btn_container is 2131362078, while btnContainer above is 2131362023 and buttonsContainer
     * below is 2131362092. In the same way, btn_update, at 2131362081, differs from btnUpdate, at
     * 2131362067. Names that differ only by underscores or case are unrelated at runtime, so
     * changing one never carries over to the other.
     */
    public static int btn_container = 2131362078;
    public static int btn_feed_submit = 2131362080;
    public static int btn_update = 2131362081;
    public static int buttonShareCertificate = 2131362087;
    public static int buttonTroubleshoot = 2131362089;
    public static int button_first = 2131362090;
    public static int button_second = 2131362091;
    public static int buttonsContainer = 2131362092;
    public static int calendarSessionWidget = 2131362101;
    public static int camera_capture_button = 2131362103;
    public static int cancelButton = 2131362104;
    /**
     * Writes to fields in this class are plain static writes, with no volatile modifier and no
     * locking. Under the Java memory model, a value assigned on one thread is guaranteed visible
     * on another only after a happens-before edge, such as a shared lock, a thread start or a
     * join. Reads that only ever see the initializer values need no such care, because the JVM
     * synchronizes class initialization and publishes its results to every thread that uses the
     * class.
     */
    public static int card = 2131362108;
    public static int cardAssessmentEnd = 2131362109;
    public static int cardAttempt = 2131362110;
    public static int cardCongratulationMessage = 2131362111;
    public static int cardReattempt = 2131362112;
    public static int cardView = 2131362113;
    public static int cardView2 = 2131362114;
    public static int cardViewInner = 2131362117;
    public static int cardViewMain = 2131362118;
    public static int certificateCardView = 2131362132;
    public static int certificateContainer = 2131362133;
    public static int certificateLayout = 2131362134;
    public static int changeLanguage = 2131362138;
    public static int changePassword = 2131362139;
    public static int changeScore = 2131362140;
    public static int chart = 2131362142;
    /**
     * checkBox, at 2131362144, and checkbox, at 2131362146, differ only in the case of one letter.
     * Java identifiers are case-sensitive, so these are two fields with two values.
     * consentCheckBox, confirmationCheckbox and termsAndConditionsCheckbox are further separate
     * entries. Both checkBox and checkbox are int, so the compiler will not object if one is used
     * where the other was meant.
     */
    public static int checkBox = 2131362144;
    public static int checkbox = 2131362146;
    public static int childLayout = 2131362149;
    public static int child_comment_container = 2131362150;
    public static int circle_progress_bar_background_toolbar = 2131362154;
    public static int classContainer = 2131362155;
    public static int classroomSessionLayout = 2131362157;
    public static int collapsingToolbarNaandi = 2131362165;
    public static int collapsing_toolbar = 2131362166;
    public static int commentContainer = 2131362170;
    public static int commentSendContainer = 2131362171;
    public static int compactCalendarView = 2131362172;
    public static int confettiEmoji = 2131362176;
    public static int confirmationCheckbox = 2131362178;
    public static int confirmationText = 2131362179;
    public static int consentCheckBox = 2131362182;
    public static int contactLbl = 2131362185;
    /**
     * container, container_body and container_date hold three consecutive values, 2131362186 to
     * 2131362188, and content follows at 2131362189. When one field's name is a prefix of
     * another's, the two share only that prefix and no value.
     */
    public static int container = 2131362186;
    public static int container_body = 2131362187;
    public static int container_date = 2131362188;
    public static int content = 2131362189;
    public static int contentFrame = 2131362190;
    public static int contentIssue3 = 2131362191;
    public static int contentIssue4 = 2131362192;
    public static int contentIssue5 = 2131362193;
    public static int contentLayout = 2131362194;
    public static int continueButton = 2131362197;
    public static int courseCardView = 2131362206;
    public static int courseImage = 2131362207;
    public static int courseImageNaandi = 2131362208;
    public static int courseListFragment = 2131362209;
    public static int courseProgramLayout = 2131362210;
    public static int courseProgressBar = 2131362211;
    public static int courseProgressBarNaandi = 2131362212;
    public static int course_name_layout = 2131362213;
    public static int cowrksProfileLayout = 2131362214;
    public static int createNoteLayout = 2131362216;
    public static int createPostLayout = 2131362217;
    public static int currentTime = 2131362221;
    public static int currentUserPoints = 2131362222;
    public static int dataContainer = 2131362242;
    public static int dateContainer = 2131362243;
    public static int dateRangeContainer = 2131362244;
    public static int defaultProfileLayout = 2131362249;
    public static int delete = 2131362251;
    public static int deleteButton = 2131362252;
    public static int deliveryCodeLbl = 2131362253;
    public static int descInfo = 2131362256;
    public static int dob_lbl = 2131362272;
    /**
     * downlads, at 2131362276, and download, at 2131362277, are separate fields one apart, and
     * downloadProgress and download_image follow at 2131362278 and 2131362279. Renaming a field
     * breaks every reference to it at compile time. Changing its value breaks nothing at compile
     * time, so a wrong value only shows up when the program runs.
     */
    public static int downlads = 2131362276;
    public static int download = 2131362277;
    public static int downloadProgress = 2131362278;
    public static int download_image = 2131362279;
    public static int dragListAnswer = 2131362286;
    public static int dragListOriginal = 2131362287;
    public static int dummyTextView = 2131362295;
    public static int duration = 2131362296;
    public static int editContainer = 2131362302;
    public static int edit_profile = 2131362307;
    public static int edtBookmarkDescription = 2131362310;
    public static int edtBookmarkTime = 2131362311;
    public static int edtNotes = 2131362313;
    public static int edt_cnf_password = 2131362314;
    public static int edt_comment_decription = 2131362315;
    public static int edt_first_name = 2131362316;
    public static int edt_last_name = 2131362317;
    public static int edt_old_password = 2131362318;
    public static int edt_password = 2131362319;
    public static int edt_phone = 2131362320;
    public static int emojiLayout = 2131362325;
    public static int enquiryCardView = 2131362330;
    public static int etAnswerInput = 2131362336;
    public static int etComment = 2131362337;
    public static int etComment2 = 2131362338;
    public static int etComments = 2131362339;
    public static int etDescription = 2131362340;
    public static int etEndDate = 2131362341;
    public static int etMessage = 2131362344;
    public static int etOtherAnswer = 2131362345;
    /**
     * The etOtp fields interleave three four-member sets. etOtp1, etOtp1Forgot and etOtp1OTP take
     * 2131362346 to 2131362348, and etOtp2 resumes at 2131362349. Within one set, etOtp1 to etOtp4
     * step by 3 and end at 2131362355. Code that walks a set by index must list its four fields
     * explicitly, because adding 1 to etOtp1 gives etOtp1Forgot's value, not etOtp2's.
     */
    public static int etOtp1 = 2131362346;
    public static int etOtp1Forgot = 2131362347;
    public static int etOtp1OTP = 2131362348;
    public static int etOtp2 = 2131362349;
    public static int etOtp2Forgot = 2131362350;
    public static int etOtp2OTP = 2131362351;
    public static int etOtp3 = 2131362352;
    public static int etOtp3Forgot = 2131362353;
    public static int etOtp3OTP = 2131362354;
    public static int etOtp4 = 2131362355;
    public static int etOtp4Forgot = 2131362356;
    public static int etOtp4OTP = 2131362357;
    public static int etPoints = 2131362358;
    public static int etSearch = 2131362359;
    public static int etSliderValue = 2131362360;
    public static int etStartDate = 2131362361;
    public static int etSubject = 2131362362;
    public static int exo_ffwd_with_amount = 2131362393;
    public static int exo_progress = 2131362409;
    public static int expandableTextView = 2131362433;
    public static int fab = 2131362438;
    public static int fabCreate = 2131362439;
    public static int fabNextButton = 2131362440;
    public static int feedProgressBar = 2131362442;
    public static int feedbackContainer = 2131362443;
    public static int fileSelectedText = 2131362444;
    public static int fileUploadLayout = 2131362445;
    public static int fireworkEmoji = 2131362454;
    public static int focusedLearningHeading = 2131362468;
    public static int fragmentMetricsRoot = 2131362476;
    public static int fullScreen = 2131362480;
    public static int gamificationPoints = 2131362484;
    public static int generatingCertificateLayout = 2131362485;
    public static int happyEmoji = 2131362503;
    public static int headerIssue3 = 2131362505;
    public static int headerIssue4 = 2131362506;
    public static int headerIssue5 = 2131362507;
    public static int headerLayout = 2131362508;
    public static int headerRow1 = 2131362509;
    public static int headerRow2 = 2131362510;
    public static int headerTable = 2131362511;
    public static int headerTableRow = 2131362512;
    public static int helpSupportCard = 2131362514;
    public static int horizontalRecyclerView = 2131362525;
    public static int hoursLearnedCardView = 2131362527;
    public static int ibFwd = 2131362529;
    public static int ibPausePlay = 2131362530;
    public static int ibPlayBackSpeed = 2131362531;
    public static int ibRew = 2131362532;
    /**
     * No field here is a constant variable, so classes compiled against ViewIds do not copy the
     * number into their own code; they read the field every time. Editing an initializer here
     * therefore reaches callers without recompiling them. If a field were made final, callers
     * would embed its value instead, and they would keep the old value until they were rebuilt.
     */
    public static int icon = 2131362533;
    public static int iconEdit = 2131362534;
    public static int icon_edit2 = 2131362535;
    public static int icon_profile = 2131362539;
    public static int icon_profile2 = 2131362540;
    public static int iltSessionChart = 2131362544;
    public static int imageButton = 2131362546;
    public static int imageView = 2131362547;
    public static int imageViewExpand = 2131362549;
    public static int img_child_comment_profile_pic = 2131362550;
    public static int img_close = 2131362551;
    public static int img_comments_row_profile_pic = 2131362552;
    public static int indicatorSessionWidget = 2131362556;
    public static int indicatorViewActionItem = 2131362557;
    public static int indicator_view = 2131362558;
    public static int innerContainer = 2131362560;
    public static int item_layout = 2131362567;
    public static int item_left = 2131362568;
    public static int item_right = 2131362569;
    public static int ivAcknowledge = 2131362571;
    public static int ivAnnouncementIcon = 2131362572;
    public static int ivAttachment = 2131362573;
    public static int ivAudio = 2131362574;
    public static int ivBackBookmark = 2131362575;
    public static int ivBadge = 2131362576;
    public static int ivBanner = 2131362577;
    public static int ivCalendar = 2131362578;
    public static int ivCertificate = 2131362579;
    public static int ivCertificateImage = 2131362580;
    public static int ivChecked = 2131362581;
    public static int ivClose = 2131362582;
    public static int ivCollapseExpand = 2131362583;
    public static int ivCommentCount = 2131362584;
    public static int ivCompletionCriteria = 2131362585;
    public static int ivCourseImage = 2131362586;
    public static int ivCourseImage2 = 2131362587;
    public static int ivCoverImage = 2131362588;
    public static int ivDateIcon = 2131362589;
    public static int ivDelete = 2131362590;
    public static int ivDeleteAttachment = 2131362591;
    public static int ivDocumentUpload = 2131362592;
    public static int ivDuration = 2131362593;
    public static int ivEdit = 2131362594;
    public static int ivEndDateIcon = 2131362595;
    public static int ivEnquiry = 2131362596;
    public static int ivEnquiryForgot = 2131362597;
    public static int ivFeedType = 2131362598;
    public static int ivFileRemove = 2131362599;
    public static int ivFlipCamera = 2131362600;
    public static int ivForward = 2131362601;
    public static int ivImage = 2131362602;
    public static int ivImageUpload = 2131362603;
    public static int ivLanguage = 2131362604;
    public static int ivLikeCount = 2131362605;
    public static int ivLock = 2131362606;
    public static int ivMore = 2131362608;
    public static int ivPlay = 2131362609;
    public static int ivProfile = 2131362610;
    /**
     * ivProfile1 to ivProfile3 hold 2131362611 to 2131362613. tvName1 to tvName3 and tvPoints1 to
     * tvPoints3 repeat the suffixes 1 to 3 in their own runs, 2131363519 to 2131363521 and
     * 2131363539 to 2131363541. A loop over one such triple has to list its three fields, because
     * the suffix does not tie a field to the same-numbered member of another family.
     */
    public static int ivProfile1 = 2131362611;
    public static int ivProfile2 = 2131362612;
    public static int ivProfile3 = 2131362613;
    public static int ivProfileComment = 2131362614;
    public static int ivRewind = 2131362615;
    public static int ivShare = 2131362616;
    public static int ivStartDateIcon = 2131362617;
    public static int ivThumbNail = 2131362618;
    public static int ivTitleImg = 2131362619;
    public static int ivUploadInfo = 2131362620;
    public static int ivVideo = 2131362621;
    public static int ivVideoThumbNail = 2131362622;
    public static int iv_attachment_remove = 2131362623;
    /**
     * ivCourseImage is 2131362586, ivCourseImage2 is 2131362587 and iv_courseImage is 2131362624.
     * courseImage and its suffixed form sit much earlier, at 2131362207 and 2131362208. Five
     * fields built on the same words hold five different values, so each call site depends on
     * exactly which field it names.
     */
    public static int iv_courseImage = 2131362624;
    public static int iv_file_type = 2131362625;
    public static int iv_image_view = 2131362626;
    public static int iv_status = 2131362627;
    /**
     * iv_thumbnail is 2131362628, ivThumbNail is 2131362618 and ivVideoThumbNail is 2131362622.
     * The plain thumbnail field, much further down, holds 2131363292. These four are told apart
     * only by spelling and case, and none of their values is derived from another.
     */
    public static int iv_thumbnail = 2131362628;
    public static int iv_type = 2131362629;
    /**
     * languageSwitch, at 2131362634, is a different field from action_language_switch, at
     * 2131361883, and from changeLanguage, at 2131362138. Three fields built on related words hold
     * three values, and nothing in the class links them.
     */
    public static int languageSwitch = 2131362634;
    public static int lay_feed_comment_row_parent_container = 2131362636;
    public static int lblCategory = 2131362638;
    public static int lblCommentFromAssessor = 2131362639;
    public static int lblTimerLeft = 2131362640;
    public static int lbl_confirm_password = 2131362641;
    public static int lbl_first_name = 2131362644;
    public static int lbl_last_name = 2131362645;
    public static int lbl_old_password = 2131362646;
    public static int lbl_password = 2131362647;
    public static int lbl_phone_number = 2131362648;
    public static int leaderBoardTitle = 2131362649;
    public static int leaderboardCardView = 2131362650;
    public static int likeContainer = 2131362656;
    public static int likeNamesContainer = 2131362657;
    public static int likesRecyclerView = 2131362658;
    public static int linearAssessmentEnd = 2131362662;
    public static int linearCompleted = 2131362663;
    public static int linearCongratulationMessage = 2131362664;
    public static int linearCourse = 2131362665;
    public static int linearCourseTime = 2131362666;
    public static int linearDiscussion = 2131362667;
    public static int linearFirstRow = 2131362668;
    public static int linearInprogress = 2131362669;
    public static int linearLayout = 2131362670;
    public static int linearLayout2 = 2131362671;
    public static int linearLayoutDateGormat = 2131362672;
    public static int linearLayoutGender = 2131362673;
    public static int linearMain = 2131362674;
    public static int linearMyProgress = 2131362675;
    public static int linearMyProgressNaandi = 2131362676;
    public static int linearOnGoing = 2131362677;
    public static int linearParticipantDetails = 2131362678;
    public static int linearPending = 2131362679;
    public static int linearReattempt = 2131362680;
    public static int linearScore = 2131362681;
    public static int linearSecondRow = 2131362682;
    public static int linearTabContainer = 2131362683;
    public static int linearTimer = 2131362684;
    public static int linearTimespent = 2131362685;
    public static int listContainer = 2131362687;
    public static int listViewComment = 2131362689;
    public static int ll1 = 2131362695;
    public static int ll2 = 2131362696;
    public static int ll3 = 2131362697;
    public static int llAll = 2131362698;
    public static int llAllSev = 2131362699;
    public static int llAssessor = 2131362700;
    public static int llAudioRecorderLayout = 2131362701;
    public static int llClosed = 2131362702;
    public static int llContent = 2131362703;
    public static int llCritical = 2131362704;
    public static int llDashboardInfo = 2131362705;
    public static int llDateTime = 2131362706;
    public static int llDuration = 2131362707;
    public static int llFileUploadProgress = 2131362708;
    public static int llFilterLayout = 2131362709;
    public static int llMajor = 2131362710;
    public static int llMatrixContainer = 2131362711;
    public static int llMinor = 2131362712;
    public static int llModuleDurationLayout = 2131362713;
    public static int llMyProgress = 2131362714;
    public static int llNormal = 2131362715;
    public static int llOpen = 2131362716;
    public static int llOverAllPoints = 2131362717;
    public static int llPasswordTips = 2131362718;
    public static int llPercentage = 2131362719;
    public static int llProgress = 2131362720;
    public static int llQuestionLayout = 2131362721;
    public static int llQuestionName = 2131362722;
    public static int llResult = 2131362723;
    public static int llSearch = 2131362724;
    public static int llSessionNo = 2131362725;
    public static int llTicketStatus = 2131362726;
    public static int llTimeZone = 2131362727;
    public static int llTitle = 2131362728;
    public static int llToolTip = 2131362729;
    public static int llTotalModule = 2131362730;
    public static int llUdfFields = 2131362731;
    public static int ll_list_container = 2131362732;
    public static int ll_match_the_following = 2131362733;
    public static int loadingAnimation = 2131362734;
    public static int loadingCardView = 2131362735;
    public static int lockUnlockLayout = 2131362739;
    public static int logOut = 2131362741;
    public static int loggedInfoText = 2131362742;
    public static int loggedOutText = 2131362743;
    public static int loginContainer = 2131362744;
    public static int mBackgroundProgressBar = 2131362750;
    public static int mBottomSheet = 2131362751;
    public static int mLeftArrow = 2131362752;
    public static int mProgressBar = 2131362753;
    public static int mRightArrow = 2131362754;
    /**
     * mainContainer is 2131362755 and main_container is 2131362758, with mainLayout between them
     * at 2131362757. The value 2131362756 is held by none of these neighbours, which is one more
     * case of the uneven steps in this table.
     */
    public static int mainContainer = 2131362755;
    public static int mainLayout = 2131362757;
    public static int main_container = 2131362758;
    public static int managerRating = 2131362759;
    public static int managerRatingContainer = 2131362760;
    public static int marketplace_navigation = 2131362762;
    public static int marksAttemptContainer = 2131362763;
    public static int marksLayout = 2131362764;
    public static int meetingRecordingRecyclerView = 2131362812;
    public static int metricDescriptionWebView = 2131362816;
    public static int metricsContainer = 2131362817;
    public static int metricsQuestion = 2131362818;
    public static int mobile_navigation3 = 2131362821;
    public static int modules = 2131362822;
    public static int monthLayout = 2131362824;
    public static int msgText = 2131362832;
    public static int multipleAttemptsInfo = 2131362856;
    public static int myLearningHeading = 2131362858;
    public static int naandi_dashboard_navigation = 2131362859;
    /**
     * A public, static, non-final field like this one can be read with Field.getInt(null). It can
     * also be rewritten with Field.setInt(null, newValue) without calling setAccessible. After
     * such a write, every plain read of ViewIds.name through the same loaded class returns the new
     * value.
     */
    public static int name = 2131362860;
    public static int nav_course_list = 2131362865;
    public static int nav_gallery = 2131362866;
    public static int nav_home = 2131362867;
    public static int nav_host_fragment_activity_dashboard_main = 2131362868;
    public static int nav_host_fragment_marketplace = 2131362870;
    public static int nav_profile = 2131362871;
    public static int nav_slideshow = 2131362872;
    public static int nav_view = 2131362873;
    public static int navigation_announcements = 2131362874;
    public static int navigation_badge = 2131362875;
    public static int navigation_calendar = 2131362882;
    public static int navigation_certificate = 2131362883;
    public static int navigation_course_library = 2131362884;
    public static int navigation_dashboard = 2131362885;
    public static int navigation_learning = 2131362887;
    public static int navigation_learning_tab = 2131362888;
    public static int navigation_marketplace_dashboard = 2131362889;
    public static int navigation_notifications = 2131362890;
    public static int navigation_profile = 2131362891;
    public static int navigation_star_points = 2131362892;
    public static int nestedScrollView = 2131362893;
    public static int newsCard = 2131362897;
    public static int nextButtonLayout = 2131362898;
    public static int nextPreviousModuleLayout = 2131362899;
    public static int numberPickerSecond = 2131362912;
    public static int okbutton = 2131362914;
    public static int open = 2131362920;
    public static int pageRecyclerView = 2131362939;
    public static int parentLayout = 2131362943;
    public static int pauseButton = 2131362950;
    /**
     * pbListProgressBar, at 2131362954, and pb_listProgressBar, at 2131362957, are separate
     * fields, as are pbViewMore, at 2131362956, and pb_view_more, at 2131362958. In each pair the
     * underscore form comes after the camelCase one, but the gaps are three and two. Neither
     * form's value can be computed from the other's.
     */
    public static int pbListProgressBar = 2131362954;
    public static int pbLoadProgressBar = 2131362955;
    public static int pbViewMore = 2131362956;
    public static int pb_listProgressBar = 2131362957;
    public static int pb_view_more = 2131362958;
    public static int pdfView = 2131362959;
    public static int percentage = 2131362962;
    public static int percentageLayout = 2131362963;
    public static int placeholder = 2131362966;
    /**
     * play, at 2131362967, is one of four fields built on that word, along with btnPlay at
     * 2131362040, ivPlay at 2131362609 and tvPlay at 2131363536. A text search for the word finds
     * all four, and only the exact field name decides which value a caller gets.
     */
    public static int play = 2131362967;
    public static int player_control_view = 2131362970;
    public static int player_controller = 2131362971;
    public static int postsCardView = 2131362980;
    public static int poweredByLayout = 2131362981;
    public static int proctoringInfo = 2131362985;
    public static int productExperienceCard = 2131362986;
    public static int profileLayout = 2131362988;
    public static int profile_pic_layout = 2131362989;
    /**
     * progressBar, at 2131362991, and progress_bar, at 2131362992, are adjacent but separate, and
     * progressbar_toolbar, at 2131362995, is a third field. courseProgressBar, feedProgressBar and
     * mProgressBar hold still other values elsewhere in the table.
     */
    public static int progressBar = 2131362991;
    public static int progress_bar = 2131362992;
    public static int progressbar_toolbar = 2131362995;
    public static int questionContainer = 2131362996;
    public static int questionNumberLayout = 2131362997;
    public static int questionNumberLayout2 = 2131362998;
    public static int radioButton = 2131363001;
    public static int radioDateFormat1 = 2131363002;
    public static int radioDateFormat2 = 2131363003;
    public static int radioDateFormat3 = 2131363004;
    public static int radioFemale = 2131363005;
    public static int radioGroup = 2131363006;
    public static int radioMale = 2131363007;
    public static int radioOther = 2131363008;
    public static int radio_group_date_format = 2131363009;
    public static int radio_group_gender = 2131363010;
    public static int rating = 2131363011;
    /**
     * rating10 to rating90 and rb10 to rb90 share the suffixes 10, 30, 50, 70 and 90 but live in
     * separate runs, 2131363012 to 2131363016 and 2131363025 to 2131363029. The suffix appears
     * only in the name, not in the value: rating30 is 2131363013, one above rating10, not rating10
     * plus 20.
     */
    public static int rating10 = 2131363012;
    public static int rating30 = 2131363013;
    public static int rating50 = 2131363014;
    public static int rating70 = 2131363015;
    public static int rating90 = 2131363016;
    public static int ratingBar = 2131363017;
    public static int ratingBar2 = 2131363018;
    public static int ratingBarLabel = 2131363019;
    public static int ratingContainer = 2131363020;
    public static int ratingScrollView = 2131363021;
    public static int ratingValueTextView = 2131363022;
    public static int ratingsContainer = 2131363023;
    public static int rb10 = 2131363025;
    public static int rb30 = 2131363026;
    public static int rb50 = 2131363027;
    public static int rb70 = 2131363028;
    public static int rb90 = 2131363029;
    public static int recyclerView = 2131363032;
    public static int recyclerViewAdditionalResources = 2131363033;
    public static int recyclerViewAll = 2131363034;
    public static int recyclerViewAttachments = 2131363035;
    public static int recyclerViewBadges = 2131363036;
    public static int recyclerViewBookmarks = 2131363037;
    public static int recyclerViewCalendarEvent = 2131363038;
    public static int recyclerViewContainer = 2131363039;
    public static int recyclerViewCourses = 2131363040;
    public static int recyclerViewFeeds = 2131363041;
    public static int recyclerViewFiles = 2131363042;
    public static int recyclerViewItems = 2131363043;
    public static int recyclerViewRubricChecklist = 2131363044;
    public static int recyclerViewTestPressVideos = 2131363045;
    public static int recyclerViewUpcomingBadges = 2131363046;
    public static int recyclerViewUserResources = 2131363047;
    public static int recycler_notes = 2131363048;
    public static int recycler_view_courses = 2131363050;
    public static int report = 2131363052;
    public static int resumeButton = 2131363057;
    public static int rlCreatePost = 2131363065;
    public static int rlLevel = 2131363066;
    /**
     * rlPin, rlPinForgot and rlPinOTP carry the same plain, Forgot and OTP endings as the etOtp
     * fields, but they hold their own consecutive values, 2131363067 to 2131363069. The matching
     * endings relate these fields to the etOtp ones only by name; their values are unrelated.
     */
    public static int rlPin = 2131363067;
    public static int rlPinForgot = 2131363068;
    public static int rlPinOTP = 2131363069;
    /**
     * rlProgressContainer is 2131363071 and rl_progressContainer is 2131363073, with rl_image at
     * 2131363072 between them. rlProgress itself, at 2131363070, is a fourth value.
     */
    public static int rlProgress = 2131363070;
    public static int rlProgressContainer = 2131363071;
    public static int rl_image = 2131363072;
    public static int rl_progressContainer = 2131363073;
    public static int scorePercentageLayout = 2131363088;
    public static int scoreSeparator = 2131363089;
    public static int scoreView = 2131363090;
    public static int scrollView = 2131363095;
    public static int searchView = 2131363099;
    public static int secondLayout = 2131363110;
    public static int sectionNameContainer = 2131363112;
    public static int sectionNameContainer2 = 2131363113;
    public static int sectionNumberLayout = 2131363114;
    public static int seekBar = 2131363115;
    public static int seekBarContainer = 2131363116;
    public static int selfRating = 2131363124;
    public static int selfRatingContainer = 2131363125;
    public static int sessionDetailContainer = 2131363126;
    public static int sessionLayout = 2131363127;
    public static int sessionLbl = 2131363128;
    public static int sessionWidgetViewPager = 2131363129;
    public static int severityInfo = 2131363130;
    public static int shareAchievementLayout = 2131363131;
    public static int shareApp = 2131363132;
    public static int shimmerFrameLayout = 2131363135;
    public static int shockEmoji = 2131363139;
    public static int showProgress = 2131363143;
    public static int slideCalendar = 2131363150;
    public static int slider_bar = 2131363151;
    public static int smallCommentContainer = 2131363155;
    public static int spCourseFilter = 2131363164;
    public static int spIssueType = 2131363165;
    public static int spSeverity = 2131363166;
    /**
     * The seven speed fields hold seven consecutive values, 2131363172 to 2131363178, in
     * declaration order, and speedNormal takes the last one. The underscores inside names such as
     * speed0_25x are ordinary identifier characters. The leading word keeps each name valid,
     * because a Java identifier cannot start with a digit.
     */
    public static int speed0_25x = 2131363172;
    public static int speed0_5x = 2131363173;
    public static int speed0_75x = 2131363174;
    public static int speed1_25x = 2131363175;
    public static int speed1_5x = 2131363176;
    public static int speed1_75x = 2131363177;
    public static int speedNormal = 2131363178;
    public static int spinnerCard = 2131363180;
    public static int srlNoMessageRefreshLayout = 2131363190;
    public static int startContainer = 2131363193;
    public static int startDiscussionAboutModule = 2131363194;
    public static int startInfo = 2131363196;
    public static int statisticLayout = 2131363202;
    public static int statisticPieLayout = 2131363203;
    public static int stepView = 2131363205;
    public static int stop = 2131363206;
    public static int studentProgressiveChart = 2131363217;
    public static int subjectInfo = 2131363218;
    public static int submissionCreateLayout = 2131363220;
    public static int support_count = 2131363223;
    public static int suzukiLayouts = 2131363225;
    public static int swipeList = 2131363226;
    public static int swipeRefreshLayout = 2131363227;
    public static int swipe_refresh_feeds_page = 2131363228;
    public static int tabLayout = 2131363229;
    public static int tableLayout = 2131363231;
    public static int targetBadgeLayout = 2131363245;
    public static int templateBtnLayout = 2131363246;
    public static int termsAndConditionContainer = 2131363247;
    public static int termsAndConditionsCheckbox = 2131363248;
    public static int testTab = 2131363251;
    public static int testimonialHeader = 2131363252;
    public static int testimonialRecyclerView = 2131363253;
    public static int text = 2131363254;
    public static int textCompleted = 2131363256;
    public static int textCourseName = 2131363257;
    public static int textInprogress = 2131363259;
    public static int textPending = 2131363260;
    public static int textView = 2131363265;
    public static int textViewOptions = 2131363268;
    public static int textViewShowTime = 2131363269;
    public static int text_dashboard = 2131363271;
    public static int text_gallery = 2131363273;
    public static int text_myCourses = 2131363280;
    public static int text_slideshow = 2131363281;
    public static int textviewShow = 2131363289;
    public static int textview_first = 2131363290;
    public static int textview_second = 2131363291;
    public static int thumbnail = 2131363292;
    public static int thumbnail_container = 2131363293;
    public static int tilAnswerInput = 2131363294;
    public static int tilComments = 2131363295;
    public static int tilEndDate = 2131363296;
    public static int tilStartDate = 2131363297;
    public static int time_zone_lbl = 2131363299;
    public static int timerInfo = 2131363300;
    public static int timerLayout = 2131363301;
    public static int timer_layout_toolbar = 2131363302;
    public static int timezone_spinner = 2131363303;
    public static int title = 2131363304;
    public static int title_container = 2131363306;
    public static int toast_text = 2131363319;
    /**
     * toolbarTitle is 2131363323 and toolbar_title is 2131363325, with toolbar_container at
     * 2131363324 between them. title alone is 2131363304. toolbar, at 2131363321, is likewise
     * separate from appbar and bottomAppBar.
     */
    public static int toolbar = 2131363321;
    public static int toolbarNaandi = 2131363322;
    public static int toolbarTitle = 2131363323;
    public static int toolbar_container = 2131363324;
    public static int toolbar_title = 2131363325;
    public static int topLayout = 2131363327;
    public static int topLayout2 = 2131363328;
    public static int totalTime = 2131363331;
    public static int tpstream_player_fragment = 2131363334;
    public static int transparentView = 2131363347;
    /**
     * The tv-prefixed run from here down to tvYourScore is still a flat list of independent int
     * fields. Adding a field means adding one more declaration with its own literal. Because no
     * initializer refers to another field, no existing value shifts when a declaration is added or
     * removed.
     */
    public static int tvAccessBuy = 2131363349;
    public static int tvAchievement = 2131363350;
    public static int tvAcknowledgeMessage = 2131363351;
    public static int tvAcknowledgeNextBadge = 2131363352;
    public static int tvAddEditLabel = 2131363353;
    public static int tvAddedBy = 2131363354;
    public static int tvAdditionalResourceData = 2131363355;
    public static int tvAnnouncementExpired = 2131363356;
    public static int tvAnswer = 2131363357;
    public static int tvApprovedDate = 2131363358;
    public static int tvApprovedPoints = 2131363359;
    public static int tvAskQuestion = 2131363360;
    public static int tvAssessedDate = 2131363361;
    public static int tvAssessmentIntroduction = 2131363362;
    public static int tvAssessmentLockDate = 2131363363;
    public static int tvAssessmentLockDateAttempt = 2131363364;
    public static int tvAtUser = 2131363365;
    public static int tvAttachment = 2131363366;
    public static int tvAttachmentFile = 2131363367;
    public static int tvAttachmentLabel = 2131363368;
    public static int tvAttachmentName = 2131363369;
    public static int tvAttemptLeft = 2131363370;
    public static int tvAttemptNumber = 2131363371;
    public static int tvAttempts = 2131363372;
    public static int tvAttemptsLabel = 2131363373;
    public static int tvAttended = 2131363375;
    public static int tvAutoPlayOnOff = 2131363376;
    public static int tvAvailablePoints = 2131363377;
    public static int tvBadgeTitle = 2131363378;
    public static int tvBadges = 2131363379;
    public static int tvBannerLink = 2131363380;
    public static int tvBannerText = 2131363381;
    public static int tvCalf = 2131363382;
    public static int tvCategory = 2131363383;
    public static int tvCertificate = 2131363384;
    public static int tvCertificateDate = 2131363385;
    public static int tvCertificateText = 2131363386;
    public static int tvCertificateType = 2131363387;
    public static int tvCharLimit = 2131363389;
    public static int tvCharLimitBookmarkDescription = 2131363390;
    public static int tvCharLimitDesc = 2131363391;
    public static int tvCharLimitSubject = 2131363392;
    public static int tvCloseTicket = 2131363393;
    public static int tvComment = 2131363394;
    public static int tvCommentAlert = 2131363395;
    public static int tvCommentCount = 2131363396;
    public static int tvCommentDate = 2131363397;
    public static int tvCommentLabel = 2131363398;
    public static int tvCommentRequired = 2131363399;
    public static int tvCommentType = 2131363400;
    public static int tvCompleteCount = 2131363401;
    /**
     * tvCongratulations and tvCongratulations2 hold 2131363402 and 2131363403. tvCourseTitle and
     * tvCourseTitle2 also sit one apart, at 2131363418 and 2131363419. A trailing 2 names a
     * second, independent field, and reassigning one member of a pair leaves the other unchanged.
     */
    public static int tvCongratulations = 2131363402;
    public static int tvCongratulations2 = 2131363403;
    public static int tvContactNo = 2131363404;
    public static int tvContent = 2131363405;
    public static int tvCorrectAnswer = 2131363406;
    public static int tvCourse = 2131363407;
    public static int tvCourseCompletion = 2131363408;
    public static int tvCourseCount = 2131363409;
    public static int tvCourseDuration = 2131363410;
    public static int tvCourseLastAttended = 2131363411;
    public static int tvCourseLbl = 2131363412;
    public static int tvCourseProgram = 2131363413;
    public static int tvCourseProgramLocked = 2131363414;
    public static int tvCourseProgramName = 2131363415;
    public static int tvCourseShortDescription = 2131363416;
    public static int tvCourseShortDescriptionNaandi = 2131363417;
    public static int tvCourseTitle = 2131363418;
    public static int tvCourseTitle2 = 2131363419;
    public static int tvCourseTitleNaandi = 2131363420;
    public static int tvCourseType = 2131363421;
    public static int tvCoursesLabel = 2131363422;
    public static int tvCreatePost = 2131363423;
    public static int tvCreatedOn = 2131363424;
    public static int tvCreatingPost = 2131363425;
    public static int tvCriteriaMessage = 2131363426;
    public static int tvCurrentTime = 2131363427;
    public static int tvDate = 2131363428;
    public static int tvDateRange = 2131363429;
    public static int tvDay = 2131363430;
    public static int tvDelivery = 2131363431;
    public static int tvDeliveryCode = 2131363432;
    public static int tvDeliveryLbl = 2131363433;
    public static int tvDescInfo = 2131363434;
    public static int tvDescription = 2131363435;
    public static int tvDescription2 = 2131363436;
    public static int tvDescriptionLbl = 2131363437;
    public static int tvEmail = 2131363439;
    public static int tvEndDate = 2131363440;
    public static int tvEndDateLabel = 2131363441;
    public static int tvEnterNewPin = 2131363442;
    public static int tvEnterOTP = 2131363443;
    public static int tvEnterPin = 2131363444;
    public static int tvEnterPinForgot = 2131363445;
    public static int tvEventTime = 2131363446;
    public static int tvEventTitle = 2131363447;
    public static int tvExpire = 2131363448;
    public static int tvFAQ1 = 2131363449;
    public static int tvFAQ2 = 2131363450;
    public static int tvFacilitatedBy = 2131363451;
    public static int tvFacilitator = 2131363452;
    public static int tvFacilitatorLabel = 2131363453;
    public static int tvFacilitatorName = 2131363454;
    public static int tvFeed = 2131363455;
    public static int tvFeedBack = 2131363456;
    public static int tvFileName = 2131363457;
    public static int tvFileSize = 2131363458;
    public static int tvFilter = 2131363459;
    public static int tvFollow = 2131363460;
    public static int tvForgotPin = 2131363462;
    public static int tvFromDate = 2131363463;
    public static int tvGender = 2131363464;
    public static int tvGiveRating = 2131363465;
    public static int tvHeading = 2131363466;
    public static int tvHelpSupport = 2131363467;
    public static int tvHours = 2131363468;
    public static int tvInprogress = 2131363470;
    public static int tvIssueType = 2131363471;
    public static int tvItemCount = 2131363472;
    public static int tvLanguageCode = 2131363474;
    public static int tvLanguageName = 2131363475;
    public static int tvLanguageName1 = 2131363476;
    public static int tvLast90Points = 2131363477;
    public static int tvLastLogin = 2131363478;
    public static int tvLastUpdated = 2131363479;
    public static int tvLblLevel = 2131363480;
    public static int tvLeaderboard = 2131363481;
    public static int tvLearnedHours = 2131363482;
    public static int tvLearnerCourseWiseProgress = 2131363483;
    public static int tvLevel = 2131363484;
    public static int tvLikeCount = 2131363485;
    public static int tvLikeNames = 2131363486;
    public static int tvLineProgress = 2131363487;
    public static int tvLineProgressNaandi = 2131363488;
    public static int tvLocation = 2131363489;
    public static int tvLocation1 = 2131363490;
    public static int tvLocation2 = 2131363491;
    public static int tvLocation3 = 2131363492;
    public static int tvLockDate = 2131363493;
    public static int tvLockInfo = 2131363494;
    public static int tvLockUnLockMessage = 2131363495;
    public static int tvLogin = 2131363496;
    public static int tvMarks = 2131363497;
    public static int tvMarksScored = 2131363498;
    public static int tvMax = 2131363499;
    public static int tvMeetingLink = 2131363500;
    public static int tvMeetingLinkLabel = 2131363501;
    public static int tvMeetingRecord = 2131363502;
    public static int tvMeetingRecordLabel = 2131363503;
    public static int tvMessage = 2131363504;
    public static int tvMetricsInfo = 2131363505;
    public static int tvMin = 2131363506;
    public static int tvMinuteCount = 2131363507;
    public static int tvModuleName = 2131363508;
    public static int tvModuleTitle = 2131363509;
    public static int tvModules = 2131363510;
    public static int tvModulesCount = 2131363511;
    public static int tvMonth = 2131363512;
    public static int tvMonthTitle = 2131363513;
    public static int tvMore = 2131363514;
    public static int tvMultipleAttemptAck = 2131363515;
    public static int tvMyPersona = 2131363516;
    public static int tvMyProgressTitle = 2131363517;
    public static int tvName = 2131363518;
    public static int tvName1 = 2131363519;
    public static int tvName2 = 2131363520;
    public static int tvName3 = 2131363521;
    public static int tvNextModule = 2131363522;
    public static int tvNo = 2131363523;
    public static int tvNoDataFound = 2131363524;
    public static int tvNoFeedsAvailable = 2131363525;
    public static int tvNormalBtnInfo = 2131363526;
    public static int tvNotes = 2131363527;
    public static int tvNotesDate = 2131363528;
    public static int tvOption = 2131363529;
    public static int tvOverAllPoints = 2131363530;
    public static int tvPageIndicator = 2131363531;
    public static int tvParticipantName = 2131363532;
    public static int tvPending = 2131363533;
    public static int tvPercentage = 2131363534;
    public static int tvPercentageObtained = 2131363535;
    public static int tvPlay = 2131363536;
    public static int tvPointValue = 2131363537;
    public static int tvPoints = 2131363538;
    public static int tvPoints1 = 2131363539;
    public static int tvPoints2 = 2131363540;
    public static int tvPoints3 = 2131363541;
    public static int tvPosts = 2131363542;
    public static int tvPreviousModule = 2131363543;
    public static int tvPreviousSubmission = 2131363544;
    public static int tvProfileName = 2131363545;
    public static int tvPurchaseHistory = 2131363546;
    public static int tvQuestionName = 2131363547;
    public static int tvQuestionNumber = 2131363548;
    public static int tvQuestionTitle = 2131363549;
    public static int tvRating = 2131363550;
    public static int tvReOpenTicket = 2131363551;
    public static int tvReply = 2131363552;
    public static int tvReplyCount = 2131363553;
    public static int tvRequestedDate = 2131363554;
    public static int tvRequestedPoints = 2131363555;
    public static int tvRequestedStatus = 2131363556;
    public static int tvRequired = 2131363557;
    public static int tvRequirements = 2131363558;
    public static int tvResendOTP = 2131363559;
    public static int tvResult = 2131363561;
    public static int tvRightAnswer = 2131363562;
    public static int tvSavedContent = 2131363563;
    public static int tvScore = 2131363564;
    public static int tvSectionDescription = 2131363565;
    public static int tvSectionName = 2131363566;
    public static int tvSectionNo = 2131363567;
    public static int tvSelectDateRange = 2131363568;
    /**
     * tvSessionDate and tvSessionTime hold 2131363569 and 2131363573. tvUserSessionDate and
     * tvUserSessionTime take 2131363616 and 2131363617. tv_session_date and tv_session_time,
     * further down, hold 2131363642 and 2131363643. That makes six fields around the same two
     * words, each with its own value.
     */
    public static int tvSessionDate = 2131363569;
    public static int tvSessionName = 2131363570;
    public static int tvSessionNoLbl = 2131363571;
    public static int tvSessionNumber = 2131363572;
    public static int tvSessionTime = 2131363573;
    public static int tvSessionTitle = 2131363574;
    public static int tvSessionType = 2131363575;
    public static int tvSessionTypeLabel = 2131363576;
    public static int tvSeverityInfo = 2131363577;
    public static int tvShareAchievement = 2131363578;
    public static int tvShortDescription = 2131363579;
    public static int tvSignUp = 2131363580;
    public static int tvSort = 2131363581;
    public static int tvStartDate = 2131363582;
    public static int tvStartDateLabel = 2131363583;
    public static int tvSubject = 2131363584;
    public static int tvSubjectInfo = 2131363585;
    public static int tvSubmittedDate = 2131363586;
    public static int tvSubscription = 2131363587;
    public static int tvTakeSurvey = 2131363588;
    public static int tvTarget = 2131363589;
    public static int tvTaskDescription = 2131363590;
    public static int tvTaskName = 2131363591;
    public static int tvTermsConditionEmurgo = 2131363592;
    public static int tvTicketPriority = 2131363593;
    public static int tvTicketStatus = 2131363594;
    public static int tvTime = 2131363595;
    public static int tvTimeCount_toolbar = 2131363596;
    public static int tvTimeSpent = 2131363597;
    public static int tvTimeZone = 2131363598;
    public static int tvTimerInfo = 2131363599;
    public static int tvTimerInfo1 = 2131363600;
    public static int tvTitle = 2131363601;
    public static int tvToDate = 2131363602;
    public static int tvTotalAttempt = 2131363603;
    public static int tvTotalDuration = 2131363604;
    public static int tvTotalTime = 2131363605;
    public static int tvTransactionId = 2131363606;
    public static int tvTransferPoints = 2131363607;
    public static int tvType = 2131363608;
    public static int tvUdfFields = 2131363609;
    public static int tvUpdateInfo = 2131363610;
    public static int tvUploadLabel = 2131363611;
    public static int tvUploadingFile = 2131363612;
    public static int tvUserName = 2131363613;
    public static int tvUserResourceData = 2131363614;
    public static int tvUserResourcesLbl = 2131363615;
    public static int tvUserSessionDate = 2131363616;
    public static int tvUserSessionTime = 2131363617;
    public static int tvUserType = 2131363618;
    public static int tvVersion = 2131363619;
    public static int tvVideos = 2131363620;
    public static int tvViewAll = 2131363621;
    public static int tvWalletPoints = 2131363622;
    public static int tvWelcomeBtnInfo = 2131363623;
    public static int tvWhatILearn = 2131363624;
    public static int tvWritePost = 2131363626;
    public static int tvWriteText = 2131363627;
    public static int tvWrongAnswer = 2131363628;
    public static int tvYetTobeScheduled = 2131363629;
    public static int tvYourResult = 2131363630;
    public static int tvYourScore = 2131363631;
    /**
     * tv_course_name, at 2131363632, is separate from textCourseName at 2131363257 and from
     * course_name_layout at 2131362213. Several snake_case tv_ entries from here on repeat words
     * used by camelCase tv fields above. For example, tv_no_data_found, at 2131363638, sits beside
     * tvNoDataFound at 2131363524, and tv_file_name, at 2131363636, sits beside tvFileName at
     * 2131363457.
     */
    public static int tv_course_name = 2131363632;
    public static int tv_default_text = 2131363633;
    public static int tv_event_action = 2131363634;
    public static int tv_event_name = 2131363635;
    public static int tv_file_name = 2131363636;
    public static int tv_myProgressSeeAll = 2131363637;
    public static int tv_no_data_found = 2131363638;
    public static int tv_profile_email2 = 2131363639;
    public static int tv_profile_name2 = 2131363640;
    public static int tv_seeAll = 2131363641;
    public static int tv_session_date = 2131363642;
    public static int tv_session_time = 2131363643;
    public static int txt_child_comment = 2131363644;
    public static int txt_child_profile_name = 2131363645;
    public static int txt_comments_row_description = 2131363646;
    public static int txt_comments_row_profile_name = 2131363647;
    public static int txt_feed_comment_row_load_more = 2131363648;
    public static int txt_feeds_details_timestamp = 2131363649;
    public static int txt_msg_no_comment = 2131363650;
    public static int txt_revenue = 2131363651;
    public static int txt_slider_name = 2131363652;
    public static int txt_slider_value = 2131363653;
    public static int type = 2131363654;
    public static int upcomingSessionLbl = 2131363659;
    public static int userSessionLayout = 2131363662;
    public static int userSessionLbl = 2131363663;
    /**
     * The eight vdo_ fields hold consecutive values from 2131363664 to 2131363671, in declaration
     * order. The shared prefix groups them only by name; the table has no nested class or array
     * that would let code iterate over them.
     */
    public static int vdo_control_panel = 2131363664;
    public static int vdo_controller_bg = 2131363665;
    public static int vdo_duration = 2131363666;
    public static int vdo_error = 2131363667;
    public static int vdo_error_text = 2131363668;
    public static int vdo_loader = 2131363669;
    public static int vdo_position = 2131363670;
    public static int vdo_seekbar = 2131363671;
    public static int verifyOTPLayout = 2131363672;
    public static int videoContainer = 2131363675;
    public static int video_view = 2131363678;
    public static int video_view_feeds = 2131363679;
    public static int view = 2131363680;
    public static int viewCertificateLayout = 2131363681;
    /**
     * viewEventColor, at 2131363682, and view_event_color, at 2131363694, are two fields.
     * viewFeedBackColor, at 2131363683, lies between them in value, though not in spelling.
     */
    public static int viewEventColor = 2131363682;
    public static int viewFeedBackColor = 2131363683;
    public static int viewFinder = 2131363684;
    public static int viewIcon = 2131363685;
    public static int viewImageOverLay = 2131363686;
    public static int viewPager = 2131363687;
    public static int viewPagerBadge = 2131363688;
    public static int viewPagerDashBoard = 2131363689;
    public static int viewSeparatorDuration = 2131363690;
    /**
     * viewSeparatorDuration, at 2131363690, and viewSeperatorDuration, at 2131363692, differ by a
     * single letter and are two fields with two values. Neither is an alias of the other, so code
     * that uses one name does not see a change made to the other. 2131363691 falls between them
     * and is held by neither.
     */
    public static int viewSeperatorDuration = 2131363692;
    public static int view_container = 2131363693;
    public static int view_event_color = 2131363694;
    public static int walletPointsLayout = 2131363705;
    public static int webView = 2131363707;
    public static int webViewAboutProduct = 2131363708;
    public static int webViewDescription = 2131363709;
    public static int webViewLayout = 2131363710;
    public static int webViewQuestionName = 2131363711;
    public static int webViewRequirements = 2131363712;
    public static int webViewTermsCondition = 2131363713;
    public static int webViewWhatILearn = 2131363714;
    /**
     * webView is 2131363707, web_view is 2131363715 and webview is 2131363717. The suffixed
     * webView fields between them, from webViewAboutProduct to webViewWhatILearn, take 2131363708
     * to 2131363714. Three spellings of the same word give three values that are eight and two
     * apart.
     */
    public static int web_view = 2131363715;
    public static int webview = 2131363717;
    public static int welcomeMsgBtn = 2131363718;
    public static int xoxoDayAvailablePointLayout = 2131363737;
    public static int xoxoDayWalletPointLayout = 2131363738;
    public static int youtube_player_view = 2131363741;
    /**
     * zoom_image, the last declaration, holds 2131363743, which is 1933 above the first field,
     * about, at 2131361810. Every literal in the class starts with 2131, so none exceeds
     * 2131999999, and each stays a positive int below Integer.MAX_VALUE, 2147483647. That leaves
     * at least 15483648 of headroom before any of these values would overflow an int if something
     * were added to it.
     */
    public static int zoom_image = 2131363743;
}
