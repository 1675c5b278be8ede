/*
 * Collects the seventeen required child views of the dashboard fragment layout, under a
 * NestedScrollView root, into typed final fields. inflate creates the tree and passes it to bind,
 * which resolves each id in turn and throws on the first one that is missing, so a returned
 * binding has every field filled. The fields include two ViewPagers, two IndicatorView instances
 * and a RoundedImageView. This class only finds them and sets no adapters, pages or contents,
 * leaving that to whoever holds the binding.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.cytenex.mynuclolibrary.util.RoundedImageView;
import com.zhpan.indicator.IndicatorView;

public final class FragmentNaandiDashboardBinding implements ViewBinding {
    /**
     * The same object bind received, cast to NestedScrollView.
     */
    private final NestedScrollView rootView;

    public final CardView actionItemCard;
    public final TextView actionItemsLbl;
    public final ViewPager actionItemsViewPager;
    public final LinearLayout classContainer;
    public final IndicatorView indicatorView;
    public final IndicatorView indicatorViewActionItem;
    public final RoundedImageView ivProfile;
    /**
     * Typed as CardView, as is linearDiscussion, because bind casts both ids to CardView.
     */
    public final CardView linearCourse;
    public final CardView linearDiscussion;
    public final LinearLayout linearParticipantDetails;
    public final LinearLayout llDashboardInfo;
    public final RelativeLayout newsCard;
    public final ProgressBar pbListProgressBar;
    public final RelativeLayout rlProgressContainer;
    public final TextView tvLastLogin;
    public final TextView tvParticipantName;
    public final ViewPager viewPagerDashBoard;

    public static FragmentNaandiDashboardBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root carries no parent-generated layout
        // parameters.
        return inflate(inflater, null, false);
    }

    public static FragmentNaandiDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that bind receives the scroll view itself; attaching, when
        // requested, is done by hand just below.
        View root = inflater.inflate(LayoutIds.fragment_naandi_dashboard, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Only stores references; bind is its only caller and has already checked every argument for
     * null.
     */
    private FragmentNaandiDashboardBinding(NestedScrollView rootView,
                                          CardView actionItemCard,
                                          TextView actionItemsLbl,
                                          ViewPager actionItemsViewPager,
                                          LinearLayout classContainer,
                                          IndicatorView indicatorView,
                                          IndicatorView indicatorViewActionItem,
                                          RoundedImageView ivProfile,
                                          CardView linearCourse,
                                          CardView linearDiscussion,
                                          LinearLayout linearParticipantDetails,
                                          LinearLayout llDashboardInfo,
                                          RelativeLayout newsCard,
                                          ProgressBar pbListProgressBar,
                                          RelativeLayout rlProgressContainer,
                                          TextView tvLastLogin,
                                          TextView tvParticipantName,
                                          ViewPager viewPagerDashBoard) {
        this.rootView = rootView;
        this.actionItemCard = actionItemCard;
        this.actionItemsLbl = actionItemsLbl;
        this.actionItemsViewPager = actionItemsViewPager;
        this.classContainer = classContainer;
        this.indicatorView = indicatorView;
        this.indicatorViewActionItem = indicatorViewActionItem;
        this.ivProfile = ivProfile;
        this.linearCourse = linearCourse;
        this.linearDiscussion = linearDiscussion;
        this.linearParticipantDetails = linearParticipantDetails;
        this.llDashboardInfo = llDashboardInfo;
        this.newsCard = newsCard;
        this.pbListProgressBar = pbListProgressBar;
        this.rlProgressContainer = rlProgressContainer;
        this.tvLastLogin = tvLastLogin;
        this.tvParticipantName = tvParticipantName;
        this.viewPagerDashBoard = viewPagerDashBoard;
    }

    public static FragmentNaandiDashboardBinding bind(View view) {
        // The checks run in field order, so when several ids are absent the message names the
        // first in this sequence.
        int id = ViewIds.actionItemCard;
        CardView actionItemCard = (CardView) ViewBindings.findChildViewById(view, id);
        if (actionItemCard == null) {
            throw missingId(view, id);
        }

        id = ViewIds.actionItemsLbl;
        TextView actionItemsLbl = (TextView) ViewBindings.findChildViewById(view, id);
        if (actionItemsLbl == null) {
            throw missingId(view, id);
        }

        id = ViewIds.actionItemsViewPager;
        // The two pagers are looked up separately, and nothing here links a pager to either
        // indicator view.
        ViewPager actionItemsViewPager = (ViewPager) ViewBindings.findChildViewById(view, id);
        if (actionItemsViewPager == null) {
            throw missingId(view, id);
        }

        id = ViewIds.classContainer;
        LinearLayout classContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (classContainer == null) {
            throw missingId(view, id);
        }

        // The resource id indicator_view fills the field indicatorView, so renaming the id in the
        // layout means changing this line too.
        id = ViewIds.indicator_view;
        IndicatorView indicatorView = (IndicatorView) ViewBindings.findChildViewById(view, id);
        if (indicatorView == null) {
            throw missingId(view, id);
        }

        id = ViewIds.indicatorViewActionItem;
        IndicatorView indicatorViewActionItem = (IndicatorView) ViewBindings.findChildViewById(view, id);
        if (indicatorViewActionItem == null) {
            throw missingId(view, id);
        }

        id = ViewIds.ivProfile;
        // The cast needs the layout to declare RoundedImageView from this app's util package, or a
        // subclass of it, for this id.
        RoundedImageView ivProfile = (RoundedImageView) ViewBindings.findChildViewById(view, id);
        if (ivProfile == null) {
            throw missingId(view, id);
        }

        id = ViewIds.linearCourse;
        CardView linearCourse = (CardView) ViewBindings.findChildViewById(view, id);
        if (linearCourse == null) {
            throw missingId(view, id);
        }

        id = ViewIds.linearDiscussion;
        CardView linearDiscussion = (CardView) ViewBindings.findChildViewById(view, id);
        if (linearDiscussion == null) {
            throw missingId(view, id);
        }

        id = ViewIds.linearParticipantDetails;
        LinearLayout linearParticipantDetails = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearParticipantDetails == null) {
            throw missingId(view, id);
        }

        id = ViewIds.llDashboardInfo;
        LinearLayout llDashboardInfo = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (llDashboardInfo == null) {
            throw missingId(view, id);
        }

        id = ViewIds.newsCard;
        // newsCard is a RelativeLayout, not a CardView, and the cast must match the type the
        // layout declares.
        RelativeLayout newsCard = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (newsCard == null) {
            throw missingId(view, id);
        }

        // pb_listProgressBar is the resource id behind the field pbListProgressBar.
        id = ViewIds.pb_listProgressBar;
        ProgressBar pbListProgressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (pbListProgressBar == null) {
            throw missingId(view, id);
        }

        id = ViewIds.rlProgressContainer;
        RelativeLayout rlProgressContainer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (rlProgressContainer == null) {
            throw missingId(view, id);
        }

        id = ViewIds.tvLastLogin;
        TextView tvLastLogin = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvLastLogin == null) {
            throw missingId(view, id);
        }

        id = ViewIds.tvParticipantName;
        TextView tvParticipantName = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvParticipantName == null) {
            throw missingId(view, id);
        }

        id = ViewIds.viewPagerDashBoard;
        // This is the last required lookup; reaching the constructor means all seventeen views
        // were found.
        ViewPager viewPagerDashBoard = (ViewPager) ViewBindings.findChildViewById(view, id);
        if (viewPagerDashBoard == null) {
            throw missingId(view, id);
        }

        // Casting the root fails with ClassCastException when bind gets a view that is not a
        // NestedScrollView.
        return new FragmentNaandiDashboardBinding((NestedScrollView) view, actionItemCard, actionItemsLbl,
                actionItemsViewPager, classContainer, indicatorView, indicatorViewActionItem,
                ivProfile, linearCourse, linearDiscussion, linearParticipantDetails, llDashboardInfo,
                newsCard, pbListProgressBar, rlProgressContainer, tvLastLogin, tvParticipantName,
                viewPagerDashBoard);
    }

    private static NullPointerException missingId(View view, int id) {
        // Resolves the numeric id to its full resource name for the message; an id absent from the
        // resources makes getResourceName throw instead.
        String missingId = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + missingId);
    }
}
