/*
 * Binds the fragment_new_dashboard layout to typed, final references, one for each required view
 * that bind looks up. A caller either inflates the layout through one of the inflate overloads,
 * which then delegate to bind, or hands an already inflated root to bind directly. bind searches
 * the root for each required view in a fixed order. At the first ID it cannot find, it throws a
 * NullPointerException naming that resource. Only when every lookup succeeds does it call the
 * private constructor, which just stores the references, so the object holds no other state and
 * its fields never change after construction.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.button.MaterialButton;
import com.zhpan.indicator.IndicatorView;

/** View binding for the fragment_new_dashboard layout. */
public final class FragmentNewDashboardBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed through getRoot. bind casts the root
     * it receives to NestedScrollView, so the layout's top-level element has to be of that type.
     */
    @NonNull private final NestedScrollView rootView;

    /**
     * Each public field below holds a child of rootView that bind found under the matching ViewIds
     * constant. All are final and are non-null once an instance exists, because bind throws before
     * construction if any lookup fails.
     */
    @NonNull public final CardView actionItemCard;
    @NonNull public final TextView actionItemsLbl;
    @NonNull public final ViewPager actionItemsViewPager;
    @NonNull public final CardView atomAssessmentReportCard;
    @NonNull public final CardView badgesCardView;
    @NonNull public final MaterialButton btnViewAtomAssessmentReport;
    @NonNull public final CardView calendarSessionWidget;
    @NonNull public final CardView certificateCardView;
    /**
     * Chart view from the charting library. The declared type must match the class of the view in
     * the layout, or the lookup in bind fails with a ClassCastException.
     */
    @NonNull public final PieChart chart;
    @NonNull public final CardView courseCardView;
    @NonNull public final CardView enquiryCardView;
    @NonNull public final CardView hoursLearnedCardView;
    @NonNull public final IndicatorView indicatorSessionWidget;
    /**
     * The field name differs from its resource name. bind looks it up under
     * ViewIds.indicator_view, so renaming the ID in the layout means changing that lookup, not
     * this field.
     */
    @NonNull public final IndicatorView indicatorView;
    @NonNull public final IndicatorView indicatorViewActionItem;
    @NonNull public final TextView leaderBoardTitle;
    @NonNull public final CardView leaderboardCardView;
    @NonNull public final LinearLayout linearCompleted;
    @NonNull public final LinearLayout linearFirstRow;
    @NonNull public final LinearLayout linearInprogress;
    @NonNull public final LinearLayout linearOnGoing;
    @NonNull public final LinearLayout linearParticipantDetails;
    @NonNull public final LinearLayout linearPending;
    @NonNull public final LinearLayout linearSecondRow;
    @NonNull public final LinearLayout llDashboardInfo;
    @NonNull public final LinearLayout llMyProgress;
    @NonNull public final RelativeLayout newsCard;
    /**
     * Looked up under ViewIds.pb_listProgressBar, not under a name matching this field.
     */
    @NonNull public final ProgressBar pbListProgressBar;
    @NonNull public final CardView postsCardView;
    @NonNull public final CardView productExperienceCard;
    /**
     * bind only finds this RecyclerView; it sets no adapter or layout manager on it.
     */
    @NonNull public final RecyclerView recyclerViewCalendarEvent;
    @NonNull public final RecyclerView recyclerViewCourses;
    @NonNull public final RelativeLayout rlProgressContainer;
    @NonNull public final ViewPager sessionWidgetViewPager;
    @NonNull public final FrameLayout statisticLayout;
    @NonNull public final FrameLayout statisticPieLayout;
    @NonNull public final LinearLayout suzukiLayouts;
    @NonNull public final TextView textCompleted;
    @NonNull public final TextView textInprogress;
    /**
     * Looked up under ViewIds.text_myCourses, not under a name matching this field.
     */
    @NonNull public final TextView textMyCourses;
    @NonNull public final TextView textPending;
    @NonNull public final TextView tvBadges;
    @NonNull public final TextView tvCertificate;
    @NonNull public final TextView tvCompleteCount;
    @NonNull public final TextView tvCourseCount;
    @NonNull public final TextView tvCoursesLabel;
    @NonNull public final TextView tvFAQ1;
    @NonNull public final TextView tvFAQ2;
    @NonNull public final TextView tvInprogress;
    @NonNull public final TextView tvLastLogin;
    @NonNull public final TextView tvLeaderboard;
    @NonNull public final TextView tvLearnedHours;
    /**
     * Looked up under ViewIds.tv_myProgressSeeAll, not under a name matching this field.
     */
    @NonNull public final TextView tvMyProgressSeeAll;
    @NonNull public final TextView tvParticipantName;
    @NonNull public final TextView tvPending;
    @NonNull public final TextView tvPosts;
    /**
     * Looked up under ViewIds.tv_seeAll, not under a name matching this field.
     */
    @NonNull public final TextView tvSeeAll;
    @NonNull public final TextView tvTimeZone;
    /**
     * Typed as AppCompatTextView, unlike the other text fields, so bind expects the view under
     * ViewIds.tvWalletPoints to be that class or a subclass.
     */
    @NonNull public final AppCompatTextView tvWalletPoints;
    @NonNull public final TextView upcomingSessionLbl;
    @NonNull public final ViewPager viewPagerDashBoard;
    @NonNull public final CardView walletPointsLayout;

    /**
     * Delegates to the three-argument overload with no parent and no attachment. With a null
     * parent, LayoutInflater has no ViewGroup from which to build layout params, so layout_
     * attributes on the root element are ignored.
     */
    public static FragmentNewDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the returned binding's root is unattached,
        // and the caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally attaches it, then binds it. Precondition: when
     * attachToParent is true, parent must be non-null, because addView is called on it directly
     * and a null parent raises a NullPointerException.
     */
    public static FragmentNewDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching. Here parent, if given, only
        // supplies layout params, and attachment happens in the next step. This way inflate
        // returns the layout root itself rather than the parent, and bind needs the layout root.
        View root = inflater.inflate(LayoutIds.fragment_new_dashboard, parent, false);
        if (attachToParent) {
            // Attaches after inflation. addView keeps the layout params that inflate already built
            // from parent, so the root's layout_ attributes still apply.
            parent.addView(root);
        }
        // bind runs after any attachment. It searches only below root, so whether root is attached
        // does not change the result.
        return bind(root);
    }

    /**
     * Satisfies ViewBinding with a covariant NestedScrollView return type, so callers can use
     * scroll-view methods without a cast. It returns the same object that bind received.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Private so that instances come only from bind, which ensures every argument is non-null. The
     * parameters follow the field order, and many share a type, so bind's call must list them in
     * exactly this order. Swapping two TextView arguments would still compile but would silently
     * cross-wire the fields.
     */
    private FragmentNewDashboardBinding(@NonNull NestedScrollView rootView,
            @NonNull CardView actionItemCard, @NonNull TextView actionItemsLbl,
            @NonNull ViewPager actionItemsViewPager,
            @NonNull CardView atomAssessmentReportCard,
            @NonNull CardView badgesCardView,
            @NonNull MaterialButton btnViewAtomAssessmentReport,
            @NonNull CardView calendarSessionWidget,
            @NonNull CardView certificateCardView, @NonNull PieChart chart,
            @NonNull CardView courseCardView, @NonNull CardView enquiryCardView,
            @NonNull CardView hoursLearnedCardView,
            @NonNull IndicatorView indicatorSessionWidget,
            @NonNull IndicatorView indicatorView,
            @NonNull IndicatorView indicatorViewActionItem,
            @NonNull TextView leaderBoardTitle, @NonNull CardView leaderboardCardView,
            @NonNull LinearLayout linearCompleted,
            @NonNull LinearLayout linearFirstRow,
            @NonNull LinearLayout linearInprogress, @NonNull LinearLayout linearOnGoing,
            @NonNull LinearLayout linearParticipantDetails,
            @NonNull LinearLayout linearPending, @NonNull LinearLayout linearSecondRow,
            @NonNull LinearLayout llDashboardInfo, @NonNull LinearLayout llMyProgress,
            @NonNull RelativeLayout newsCard,
            @NonNull ProgressBar pbListProgressBar,
            @NonNull CardView postsCardView,
            @NonNull CardView productExperienceCard,
            @NonNull RecyclerView recyclerViewCalendarEvent,
            @NonNull RecyclerView recyclerViewCourses,
            @NonNull RelativeLayout rlProgressContainer,
            @NonNull ViewPager sessionWidgetViewPager,
            @NonNull FrameLayout statisticLayout,
            @NonNull FrameLayout statisticPieLayout,
            @NonNull LinearLayout suzukiLayouts, @NonNull TextView textCompleted,
            @NonNull TextView textInprogress, @NonNull TextView textMyCourses,
            @NonNull TextView textPending, @NonNull TextView tvBadges,
            @NonNull TextView tvCertificate, @NonNull TextView tvCompleteCount,
            @NonNull TextView tvCourseCount, @NonNull TextView tvCoursesLabel,
            @NonNull TextView tvFAQ1, @NonNull TextView tvFAQ2,
            @NonNull TextView tvInprogress, @NonNull TextView tvLastLogin,
            @NonNull TextView tvLeaderboard, @NonNull TextView tvLearnedHours,
            @NonNull TextView tvMyProgressSeeAll,
            @NonNull TextView tvParticipantName, @NonNull TextView tvPending,
            @NonNull TextView tvPosts, @NonNull TextView tvSeeAll,
            @NonNull TextView tvTimeZone,
            @NonNull AppCompatTextView tvWalletPoints,
            @NonNull TextView upcomingSessionLbl,
            @NonNull ViewPager viewPagerDashBoard,
            @NonNull CardView walletPointsLayout) {
        // Plain assignments with no checks; the non-null guarantee rests entirely on bind.
        this.rootView = rootView;
        this.actionItemCard = actionItemCard;
        this.actionItemsLbl = actionItemsLbl;
        this.actionItemsViewPager = actionItemsViewPager;
        this.atomAssessmentReportCard = atomAssessmentReportCard;
        this.badgesCardView = badgesCardView;
        this.btnViewAtomAssessmentReport = btnViewAtomAssessmentReport;
        this.calendarSessionWidget = calendarSessionWidget;
        this.certificateCardView = certificateCardView;
        this.chart = chart;
        this.courseCardView = courseCardView;
        this.enquiryCardView = enquiryCardView;
        this.hoursLearnedCardView = hoursLearnedCardView;
        this.indicatorSessionWidget = indicatorSessionWidget;
        this.indicatorView = indicatorView;
        this.indicatorViewActionItem = indicatorViewActionItem;
        this.leaderBoardTitle = leaderBoardTitle;
        this.leaderboardCardView = leaderboardCardView;
        this.linearCompleted = linearCompleted;
        this.linearFirstRow = linearFirstRow;
        this.linearInprogress = linearInprogress;
        this.linearOnGoing = linearOnGoing;
        this.linearParticipantDetails = linearParticipantDetails;
        this.linearPending = linearPending;
        this.linearSecondRow = linearSecondRow;
        this.llDashboardInfo = llDashboardInfo;
        this.llMyProgress = llMyProgress;
        this.newsCard = newsCard;
        this.pbListProgressBar = pbListProgressBar;
        this.postsCardView = postsCardView;
        this.productExperienceCard = productExperienceCard;
        this.recyclerViewCalendarEvent = recyclerViewCalendarEvent;
        this.recyclerViewCourses = recyclerViewCourses;
        this.rlProgressContainer = rlProgressContainer;
        this.sessionWidgetViewPager = sessionWidgetViewPager;
        this.statisticLayout = statisticLayout;
        this.statisticPieLayout = statisticPieLayout;
        this.suzukiLayouts = suzukiLayouts;
        this.textCompleted = textCompleted;
        this.textInprogress = textInprogress;
        this.textMyCourses = textMyCourses;
        this.textPending = textPending;
        this.tvBadges = tvBadges;
        this.tvCertificate = tvCertificate;
        this.tvCompleteCount = tvCompleteCount;
        this.tvCourseCount = tvCourseCount;
        this.tvCoursesLabel = tvCoursesLabel;
        this.tvFAQ1 = tvFAQ1;
        this.tvFAQ2 = tvFAQ2;
        this.tvInprogress = tvInprogress;
        this.tvLastLogin = tvLastLogin;
        this.tvLeaderboard = tvLeaderboard;
        this.tvLearnedHours = tvLearnedHours;
        this.tvMyProgressSeeAll = tvMyProgressSeeAll;
        this.tvParticipantName = tvParticipantName;
        this.tvPending = tvPending;
        this.tvPosts = tvPosts;
        this.tvSeeAll = tvSeeAll;
        this.tvTimeZone = tvTimeZone;
        this.tvWalletPoints = tvWalletPoints;
        this.upcomingSessionLbl = upcomingSessionLbl;
        this.viewPagerDashBoard = viewPagerDashBoard;
        this.walletPointsLayout = walletPointsLayout;
    }

    /**
     * Resolves every required child of rootView and returns a binding, or throws if any child is
     * absent. rootView must also be a NestedScrollView: a root of another type that still holds
     * all the IDs passes every lookup but fails the final cast with a ClassCastException.
     */
    public static FragmentNewDashboardBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the last ID attempted is still in scope after
        // a break, where the error message is built from it.
        int id;
        // The labeled block stands in for deeply nested ifs: each failed lookup breaks straight
        // out to the throw below. Control cannot fall off the end of the block normally, because
        // its last statement returns.
        missingId: {
            // Every lookup follows the same three steps: assign id, search, then break on null.
            // The assignment must come before the search, or a failure would report the previous
            // view's ID. ViewBindings.findChildViewById searches the descendants of rootView, not
            // rootView itself. Because it is generic, the declared local type decides the cast, so
            // a view of another class under this ID throws ClassCastException instead of breaking.
            id = ViewIds.actionItemCard;
            CardView actionItemCard = ViewBindings.findChildViewById(rootView, id);
            // Lookups run in a fixed order and stop at the first miss, so only one missing ID is
            // reported even if several are absent. For example, if both actionItemCard and chart
            // were missing, the message would name only actionItemCard.
            if (actionItemCard == null) break missingId;

            id = ViewIds.actionItemsLbl;
            TextView actionItemsLbl = ViewBindings.findChildViewById(rootView, id);
            if (actionItemsLbl == null) break missingId;

            id = ViewIds.actionItemsViewPager;
            ViewPager actionItemsViewPager = ViewBindings.findChildViewById(rootView, id);
            if (actionItemsViewPager == null) break missingId;

            id = ViewIds.atomAssessmentReportCard;
            CardView atomAssessmentReportCard = ViewBindings.findChildViewById(rootView, id);
            if (atomAssessmentReportCard == null) break missingId;

            id = ViewIds.badgesCardView;
            CardView badgesCardView = ViewBindings.findChildViewById(rootView, id);
            if (badgesCardView == null) break missingId;

            id = ViewIds.btnViewAtomAssessmentReport;
            MaterialButton btnViewAtomAssessmentReport = ViewBindings.findChildViewById(rootView, id);
            if (btnViewAtomAssessmentReport == null) break missingId;

            id = ViewIds.calendarSessionWidget;
            CardView calendarSessionWidget = ViewBindings.findChildViewById(rootView, id);
            if (calendarSessionWidget == null) break missingId;

            id = ViewIds.certificateCardView;
            CardView certificateCardView = ViewBindings.findChildViewById(rootView, id);
            if (certificateCardView == null) break missingId;

            id = ViewIds.chart;
            PieChart chart = ViewBindings.findChildViewById(rootView, id);
            // A missing chart stops the sequence here, and none of the later views are searched.
            if (chart == null) break missingId;

            id = ViewIds.courseCardView;
            CardView courseCardView = ViewBindings.findChildViewById(rootView, id);
            if (courseCardView == null) break missingId;

            id = ViewIds.enquiryCardView;
            CardView enquiryCardView = ViewBindings.findChildViewById(rootView, id);
            if (enquiryCardView == null) break missingId;

            id = ViewIds.hoursLearnedCardView;
            CardView hoursLearnedCardView = ViewBindings.findChildViewById(rootView, id);
            if (hoursLearnedCardView == null) break missingId;

            id = ViewIds.indicatorSessionWidget;
            IndicatorView indicatorSessionWidget = ViewBindings.findChildViewById(rootView, id);
            if (indicatorSessionWidget == null) break missingId;

            // The resource name uses an underscore form while the local and field use
            // indicatorView. On failure, the message shows the resource name, not the field name.
            id = ViewIds.indicator_view;
            IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) break missingId;

            id = ViewIds.indicatorViewActionItem;
            IndicatorView indicatorViewActionItem = ViewBindings.findChildViewById(rootView, id);
            if (indicatorViewActionItem == null) break missingId;

            id = ViewIds.leaderBoardTitle;
            TextView leaderBoardTitle = ViewBindings.findChildViewById(rootView, id);
            if (leaderBoardTitle == null) break missingId;

            id = ViewIds.leaderboardCardView;
            CardView leaderboardCardView = ViewBindings.findChildViewById(rootView, id);
            if (leaderboardCardView == null) break missingId;

            id = ViewIds.linearCompleted;
            LinearLayout linearCompleted = ViewBindings.findChildViewById(rootView, id);
            if (linearCompleted == null) break missingId;

            id = ViewIds.linearFirstRow;
            LinearLayout linearFirstRow = ViewBindings.findChildViewById(rootView, id);
            if (linearFirstRow == null) break missingId;

            id = ViewIds.linearInprogress;
            LinearLayout linearInprogress = ViewBindings.findChildViewById(rootView, id);
            if (linearInprogress == null) break missingId;

            id = ViewIds.linearOnGoing;
            LinearLayout linearOnGoing = ViewBindings.findChildViewById(rootView, id);
            if (linearOnGoing == null) break missingId;

            id = ViewIds.linearParticipantDetails;
            LinearLayout linearParticipantDetails = ViewBindings.findChildViewById(rootView, id);
            if (linearParticipantDetails == null) break missingId;

            id = ViewIds.linearPending;
            LinearLayout linearPending = ViewBindings.findChildViewById(rootView, id);
            if (linearPending == null) break missingId;

            id = ViewIds.linearSecondRow;
            LinearLayout linearSecondRow = ViewBindings.findChildViewById(rootView, id);
            if (linearSecondRow == null) break missingId;

            id = ViewIds.llDashboardInfo;
            LinearLayout llDashboardInfo = ViewBindings.findChildViewById(rootView, id);
            if (llDashboardInfo == null) break missingId;

            id = ViewIds.llMyProgress;
            LinearLayout llMyProgress = ViewBindings.findChildViewById(rootView, id);
            if (llMyProgress == null) break missingId;

            id = ViewIds.newsCard;
            RelativeLayout newsCard = ViewBindings.findChildViewById(rootView, id);
            if (newsCard == null) break missingId;

            // Looked up under pb_listProgressBar and stored as pbListProgressBar.
            id = ViewIds.pb_listProgressBar;
            ProgressBar pbListProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (pbListProgressBar == null) break missingId;

            id = ViewIds.postsCardView;
            CardView postsCardView = ViewBindings.findChildViewById(rootView, id);
            if (postsCardView == null) break missingId;

            id = ViewIds.productExperienceCard;
            CardView productExperienceCard = ViewBindings.findChildViewById(rootView, id);
            if (productExperienceCard == null) break missingId;

            id = ViewIds.recyclerViewCalendarEvent;
            RecyclerView recyclerViewCalendarEvent = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewCalendarEvent == null) break missingId;

            id = ViewIds.recyclerViewCourses;
            RecyclerView recyclerViewCourses = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewCourses == null) break missingId;

            id = ViewIds.rlProgressContainer;
            RelativeLayout rlProgressContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlProgressContainer == null) break missingId;

            id = ViewIds.sessionWidgetViewPager;
            ViewPager sessionWidgetViewPager = ViewBindings.findChildViewById(rootView, id);
            if (sessionWidgetViewPager == null) break missingId;

            id = ViewIds.statisticLayout;
            FrameLayout statisticLayout = ViewBindings.findChildViewById(rootView, id);
            if (statisticLayout == null) break missingId;

            id = ViewIds.statisticPieLayout;
            FrameLayout statisticPieLayout = ViewBindings.findChildViewById(rootView, id);
            if (statisticPieLayout == null) break missingId;

            id = ViewIds.suzukiLayouts;
            LinearLayout suzukiLayouts = ViewBindings.findChildViewById(rootView, id);
            if (suzukiLayouts == null) break missingId;

            id = ViewIds.textCompleted;
            TextView textCompleted = ViewBindings.findChildViewById(rootView, id);
            if (textCompleted == null) break missingId;

            id = ViewIds.textInprogress;
            TextView textInprogress = ViewBindings.findChildViewById(rootView, id);
            if (textInprogress == null) break missingId;

            // Looked up under text_myCourses and stored as textMyCourses.
            id = ViewIds.text_myCourses;
            TextView textMyCourses = ViewBindings.findChildViewById(rootView, id);
            if (textMyCourses == null) break missingId;

            id = ViewIds.textPending;
            TextView textPending = ViewBindings.findChildViewById(rootView, id);
            if (textPending == null) break missingId;

            id = ViewIds.tvBadges;
            TextView tvBadges = ViewBindings.findChildViewById(rootView, id);
            if (tvBadges == null) break missingId;

            id = ViewIds.tvCertificate;
            TextView tvCertificate = ViewBindings.findChildViewById(rootView, id);
            if (tvCertificate == null) break missingId;

            id = ViewIds.tvCompleteCount;
            TextView tvCompleteCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCompleteCount == null) break missingId;

            id = ViewIds.tvCourseCount;
            TextView tvCourseCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCourseCount == null) break missingId;

            id = ViewIds.tvCoursesLabel;
            TextView tvCoursesLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCoursesLabel == null) break missingId;

            id = ViewIds.tvFAQ1;
            TextView tvFAQ1 = ViewBindings.findChildViewById(rootView, id);
            if (tvFAQ1 == null) break missingId;

            id = ViewIds.tvFAQ2;
            TextView tvFAQ2 = ViewBindings.findChildViewById(rootView, id);
            if (tvFAQ2 == null) break missingId;

            id = ViewIds.tvInprogress;
            TextView tvInprogress = ViewBindings.findChildViewById(rootView, id);
            if (tvInprogress == null) break missingId;

            id = ViewIds.tvLastLogin;
            TextView tvLastLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLastLogin == null) break missingId;

            id = ViewIds.tvLeaderboard;
            TextView tvLeaderboard = ViewBindings.findChildViewById(rootView, id);
            if (tvLeaderboard == null) break missingId;

            id = ViewIds.tvLearnedHours;
            TextView tvLearnedHours = ViewBindings.findChildViewById(rootView, id);
            if (tvLearnedHours == null) break missingId;

            // Looked up under tv_myProgressSeeAll and stored as tvMyProgressSeeAll.
            id = ViewIds.tv_myProgressSeeAll;
            TextView tvMyProgressSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvMyProgressSeeAll == null) break missingId;

            id = ViewIds.tvParticipantName;
            TextView tvParticipantName = ViewBindings.findChildViewById(rootView, id);
            if (tvParticipantName == null) break missingId;

            id = ViewIds.tvPending;
            TextView tvPending = ViewBindings.findChildViewById(rootView, id);
            if (tvPending == null) break missingId;

            id = ViewIds.tvPosts;
            TextView tvPosts = ViewBindings.findChildViewById(rootView, id);
            if (tvPosts == null) break missingId;

            // Looked up under tv_seeAll and stored as tvSeeAll.
            id = ViewIds.tv_seeAll;
            TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeAll == null) break missingId;

            id = ViewIds.tvTimeZone;
            TextView tvTimeZone = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeZone == null) break missingId;

            // The only lookup typed as AppCompatTextView. A plain TextView under this ID would
            // throw ClassCastException here rather than break.
            id = ViewIds.tvWalletPoints;
            AppCompatTextView tvWalletPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvWalletPoints == null) break missingId;

            id = ViewIds.upcomingSessionLbl;
            TextView upcomingSessionLbl = ViewBindings.findChildViewById(rootView, id);
            if (upcomingSessionLbl == null) break missingId;

            id = ViewIds.viewPagerDashBoard;
            ViewPager viewPagerDashBoard = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerDashBoard == null) break missingId;

            // Last lookup. Reaching the return below means every required view was found.
            id = ViewIds.walletPointsLayout;
            CardView walletPointsLayout = ViewBindings.findChildViewById(rootView, id);
            if (walletPointsLayout == null) break missingId;

            // The cast of rootView to NestedScrollView happens only after all lookups succeed, so
            // a missing ID is reported before a wrong root type would be. Argument order must
            // match the constructor's parameter list exactly.
            return new FragmentNewDashboardBinding((NestedScrollView) rootView, actionItemCard,
                    actionItemsLbl, actionItemsViewPager, atomAssessmentReportCard, badgesCardView,
                    btnViewAtomAssessmentReport, calendarSessionWidget, certificateCardView, chart,
                    courseCardView, enquiryCardView, hoursLearnedCardView, indicatorSessionWidget,
                    indicatorView, indicatorViewActionItem, leaderBoardTitle, leaderboardCardView,
                    linearCompleted, linearFirstRow, linearInprogress, linearOnGoing,
                    linearParticipantDetails, linearPending, linearSecondRow, llDashboardInfo,
                    llMyProgress, newsCard, pbListProgressBar, postsCardView, productExperienceCard,
                    recyclerViewCalendarEvent, recyclerViewCourses, rlProgressContainer,
                    sessionWidgetViewPager, statisticLayout, statisticPieLayout, suzukiLayouts,
                    textCompleted, textInprogress, textMyCourses, textPending, tvBadges,
                    tvCertificate, tvCompleteCount, tvCourseCount, tvCoursesLabel, tvFAQ1,
                    tvFAQ2, tvInprogress, tvLastLogin, tvLeaderboard, tvLearnedHours,
                    tvMyProgressSeeAll, tvParticipantName, tvPending, tvPosts, tvSeeAll,
                    tvTimeZone, tvWalletPoints, upcomingSessionLbl, viewPagerDashBoard,
                    walletPointsLayout);
        }
        // Reached only through a break, with id holding the ID that was not found. getResourceName
        // turns the integer into package:type/entry form. For example, a missing indicator view is
        // reported with a name ending in id/indicator_view rather than as a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException signals a layout that lacks a required view. Callers never
        // receive a partial binding, because the constructor does not run on this path.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
