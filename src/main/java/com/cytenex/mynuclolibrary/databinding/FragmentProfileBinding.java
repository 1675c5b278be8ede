/*
 * Inflates a single profile layout and looks up 34 views inside it by id, keeping each one as a
 * public final field so callers can reach them without their own lookups. Control runs from either
 * inflate overload into bind, which walks the ids in a fixed order and builds the object only when
 * every lookup succeeds. If any view is absent, bind stops at that view and throws, naming the id
 * it could not find. The object holds no state beyond these references, and nothing is looked up
 * again after construction.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.cytenex.mynuclolibrary.util.CalfToolBar;
import com.cytenex.mynuclolibrary.util.RoundedImageView;

/**
 * An instance exists only once bind has found every view, so every field is non-null for the
 * object's whole life. Each field refers to a view inside the tree that bind searched, so changing
 * a field's view changes what the layout shows.
 */
public final class FragmentProfileBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot. Its declared type matches the cast that bind
     * applies to the view it receives.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView about;

    @NonNull
    public final CardView changeLanguage;

    @NonNull
    public final CardView changePassword;

    @NonNull
    public final TextView contactLbl;

    /**
     * This layout and defaultProfileLayout are both required by bind, so a layout file that drops
     * either one fails to bind.
     */
    @NonNull
    public final RelativeLayout cowrksProfileLayout;

    @NonNull
    public final LinearLayout defaultProfileLayout;

    @NonNull
    public final TextView downlads;

    @NonNull
    public final CardView helpSupportCard;

    @NonNull
    public final ImageView iconEdit;

    @NonNull
    public final ImageView iconEdit2;

    /**
     * RoundedImageView is a type from the library's util package. The view in the layout must be
     * of that type, or the assignment in bind fails.
     */
    @NonNull
    public final RoundedImageView iconProfile2;

    @NonNull
    public final RoundedImageView ivProfile;

    @NonNull
    public final CardView logOut;

    @NonNull
    public final LinearLayout poweredByLayout;

    @NonNull
    public final CardView rating;

    @NonNull
    public final TextView report;

    @NonNull
    public final CardView shareApp;

    @NonNull
    public final TextView studentProgressiveChart;

    @NonNull
    public final TextView testTab;

    @NonNull
    public final TextView timeZoneLbl;

    /**
     * Typed as CalfToolBar, so the layout must declare a view of that class under the toolbar id.
     */
    @NonNull
    public final CalfToolBar toolbar;

    @NonNull
    public final TextView tvCalf;

    @NonNull
    public final TextView tvContactNo;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvHelpSupport;

    @NonNull
    public final TextView tvMyPersona;

    @NonNull
    public final TextView tvProfileEmail2;

    @NonNull
    public final TextView tvProfileName;

    @NonNull
    public final TextView tvProfileName2;

    @NonNull
    public final TextView tvPurchaseHistory;

    @NonNull
    public final TextView tvRating;

    @NonNull
    public final TextView tvSubscription;

    @NonNull
    public final TextView tvTimeZone;

    /**
     * Declared as AppCompatTextView rather than TextView, so the layout's view under tvVersion
     * must be at least that specific.
     */
    @NonNull
    public final AppCompatTextView tvVersion;

    private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView about,
            @NonNull CardView changeLanguage, @NonNull CardView changePassword,
            @NonNull TextView contactLbl, @NonNull RelativeLayout cowrksProfileLayout,
            @NonNull LinearLayout defaultProfileLayout, @NonNull TextView downlads,
            @NonNull CardView helpSupportCard, @NonNull ImageView iconEdit,
            @NonNull ImageView iconEdit2, @NonNull RoundedImageView iconProfile2,
            @NonNull RoundedImageView ivProfile, @NonNull CardView logOut,
            @NonNull LinearLayout poweredByLayout, @NonNull CardView rating, @NonNull TextView report,
            @NonNull CardView shareApp, @NonNull TextView studentProgressiveChart,
            @NonNull TextView testTab, @NonNull TextView timeZoneLbl, @NonNull CalfToolBar toolbar,
            @NonNull TextView tvCalf, @NonNull TextView tvContactNo, @NonNull TextView tvEmail,
            @NonNull TextView tvHelpSupport, @NonNull TextView tvMyPersona,
            @NonNull TextView tvProfileEmail2, @NonNull TextView tvProfileName,
            @NonNull TextView tvProfileName2, @NonNull TextView tvPurchaseHistory,
            @NonNull TextView tvRating, @NonNull TextView tvSubscription,
            @NonNull TextView tvTimeZone, @NonNull AppCompatTextView tvVersion) {
        this.rootView = rootView;
        this.about = about;
        this.changeLanguage = changeLanguage;
        this.changePassword = changePassword;
        this.contactLbl = contactLbl;
        this.cowrksProfileLayout = cowrksProfileLayout;
        this.defaultProfileLayout = defaultProfileLayout;
        this.downlads = downlads;
        this.helpSupportCard = helpSupportCard;
        this.iconEdit = iconEdit;
        this.iconEdit2 = iconEdit2;
        this.iconProfile2 = iconProfile2;
        this.ivProfile = ivProfile;
        this.logOut = logOut;
        this.poweredByLayout = poweredByLayout;
        this.rating = rating;
        this.report = report;
        this.shareApp = shareApp;
        this.studentProgressiveChart = studentProgressiveChart;
        this.testTab = testTab;
        this.timeZoneLbl = timeZoneLbl;
        this.toolbar = toolbar;
        this.tvCalf = tvCalf;
        this.tvContactNo = tvContactNo;
        this.tvEmail = tvEmail;
        this.tvHelpSupport = tvHelpSupport;
        this.tvMyPersona = tvMyPersona;
        this.tvProfileEmail2 = tvProfileEmail2;
        this.tvProfileName = tvProfileName;
        this.tvProfileName2 = tvProfileName2;
        this.tvPurchaseHistory = tvPurchaseHistory;
        this.tvRating = tvRating;
        this.tvSubscription = tvSubscription;
        this.tvTimeZone = tvTimeZone;
        this.tvVersion = tvVersion;
    }

    /**
     * Returns the same view that bind received, typed as LinearLayout. It is the root returned by
     * inflate when the object came from there.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and false. The root is therefore inflated without a parent to resolve its
     * layout attributes against, and it is left unattached.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because the view is added to it directly.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attaching is asked for. LayoutInflater
        // returns the parent rather than the inflated view when it attaches, and bind must receive
        // the inflated root. Passing parent still lets the root's layout parameters be built for
        // that parent type.
        View root = inflater.inflate(R.LayoutIds.fragment_profile, parent, false);
        if (attachToParent) {
            // Attaching happens after inflation, so the inflated view becomes a child of parent
            // and is still the object bind receives.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each view is looked up in declaration order, and the first absent one ends the search. For
     * example, if about and changeLanguage exist but changePassword does not, the three lookups
     * run, the block is left, and no later ids are tried.
     */
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so after a break it names the view that
        // was missing.
        int id;
        // Every failed null check jumps to the end of this labeled block, skipping the return so
        // control reaches the throw below.
        missingId: {
            id = R.ViewIds.about;
            // findChildViewById searches the views below rootView for the id and returns null when
            // none matches. A match of the wrong class fails at this typed assignment with a
            // ClassCastException, not with the missing-view error.
            TextView about = ViewBindings.findChildViewById(rootView, id);
            if (about == null) {
                break missingId;
            }

            id = R.ViewIds.changeLanguage;
            CardView changeLanguage = ViewBindings.findChildViewById(rootView, id);
            if (changeLanguage == null) {
                break missingId;
            }

            id = R.ViewIds.changePassword;
            CardView changePassword = ViewBindings.findChildViewById(rootView, id);
            if (changePassword == null) {
                break missingId;
            }

            id = R.ViewIds.contactLbl;
            TextView contactLbl = ViewBindings.findChildViewById(rootView, id);
            if (contactLbl == null) {
                break missingId;
            }

            id = R.ViewIds.cowrksProfileLayout;
            RelativeLayout cowrksProfileLayout = ViewBindings.findChildViewById(rootView, id);
            if (cowrksProfileLayout == null) {
                break missingId;
            }

            id = R.ViewIds.defaultProfileLayout;
            LinearLayout defaultProfileLayout = ViewBindings.findChildViewById(rootView, id);
            if (defaultProfileLayout == null) {
                break missingId;
            }

            id = R.ViewIds.downlads;
            TextView downlads = ViewBindings.findChildViewById(rootView, id);
            if (downlads == null) {
                break missingId;
            }

            id = R.ViewIds.helpSupportCard;
            CardView helpSupportCard = ViewBindings.findChildViewById(rootView, id);
            if (helpSupportCard == null) {
                break missingId;
            }

            id = R.ViewIds.iconEdit;
            ImageView iconEdit = ViewBindings.findChildViewById(rootView, id);
            if (iconEdit == null) {
                break missingId;
            }

            // Each field name is the camel-case form of its id, so icon_edit2 becomes iconEdit2
            // and, further on, time_zone_lbl becomes timeZoneLbl.
            id = R.ViewIds.icon_edit2;
            ImageView iconEdit2 = ViewBindings.findChildViewById(rootView, id);
            if (iconEdit2 == null) {
                break missingId;
            }

            id = R.ViewIds.icon_profile2;
            RoundedImageView iconProfile2 = ViewBindings.findChildViewById(rootView, id);
            if (iconProfile2 == null) {
                break missingId;
            }

            id = R.ViewIds.ivProfile;
            RoundedImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile == null) {
                break missingId;
            }

            id = R.ViewIds.logOut;
            CardView logOut = ViewBindings.findChildViewById(rootView, id);
            if (logOut == null) {
                break missingId;
            }

            id = R.ViewIds.poweredByLayout;
            LinearLayout poweredByLayout = ViewBindings.findChildViewById(rootView, id);
            if (poweredByLayout == null) {
                break missingId;
            }

            id = R.ViewIds.rating;
            CardView rating = ViewBindings.findChildViewById(rootView, id);
            if (rating == null) {
                break missingId;
            }

            id = R.ViewIds.report;
            TextView report = ViewBindings.findChildViewById(rootView, id);
            if (report == null) {
                break missingId;
            }

            id = R.ViewIds.shareApp;
            CardView shareApp = ViewBindings.findChildViewById(rootView, id);
            if (shareApp == null) {
                break missingId;
            }

            id = R.ViewIds.studentProgressiveChart;
            TextView studentProgressiveChart = ViewBindings.findChildViewById(rootView, id);
            if (studentProgressiveChart == null) {
                break missingId;
            }

            id = R.ViewIds.testTab;
            TextView testTab = ViewBindings.findChildViewById(rootView, id);
            if (testTab == null) {
                break missingId;
            }

            id = R.ViewIds.time_zone_lbl;
            TextView timeZoneLbl = ViewBindings.findChildViewById(rootView, id);
            if (timeZoneLbl == null) {
                break missingId;
            }

            // Found here only as a descendant of rootView; the root itself is never matched by
            // these lookups.
            id = R.ViewIds.toolbar;
            CalfToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.ViewIds.tvCalf;
            TextView tvCalf = ViewBindings.findChildViewById(rootView, id);
            if (tvCalf == null) {
                break missingId;
            }

            id = R.ViewIds.tvContactNo;
            TextView tvContactNo = ViewBindings.findChildViewById(rootView, id);
            if (tvContactNo == null) {
                break missingId;
            }

            id = R.ViewIds.tvEmail;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.ViewIds.tvHelpSupport;
            TextView tvHelpSupport = ViewBindings.findChildViewById(rootView, id);
            if (tvHelpSupport == null) {
                break missingId;
            }

            id = R.ViewIds.tvMyPersona;
            TextView tvMyPersona = ViewBindings.findChildViewById(rootView, id);
            if (tvMyPersona == null) {
                break missingId;
            }

            id = R.ViewIds.tv_profile_email2;
            TextView tvProfileEmail2 = ViewBindings.findChildViewById(rootView, id);
            if (tvProfileEmail2 == null) {
                break missingId;
            }

            id = R.ViewIds.tvProfileName;
            TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
            if (tvProfileName == null) {
                break missingId;
            }

            id = R.ViewIds.tv_profile_name2;
            TextView tvProfileName2 = ViewBindings.findChildViewById(rootView, id);
            if (tvProfileName2 == null) {
                break missingId;
            }

            id = R.ViewIds.tvPurchaseHistory;
            TextView tvPurchaseHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvPurchaseHistory == null) {
                break missingId;
            }

            id = R.ViewIds.tvRating;
            TextView tvRating = ViewBindings.findChildViewById(rootView, id);
            if (tvRating == null) {
                break missingId;
            }

            id = R.ViewIds.tvSubscription;
            TextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscription == null) {
                break missingId;
            }

            id = R.ViewIds.tvTimeZone;
            TextView tvTimeZone = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeZone == null) {
                break missingId;
            }

            id = R.ViewIds.tvVersion;
            // This is the last lookup. Reaching the return below means all 34 views were found.
            AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // Casts rootView to LinearLayout only after every lookup has passed. A root of any
            // other class therefore fails here with a ClassCastException, even when all the
            // children exist.
            return new FragmentProfileBinding((LinearLayout) rootView, about, changeLanguage,
                    changePassword, contactLbl, cowrksProfileLayout, defaultProfileLayout, downlads,
                    helpSupportCard, iconEdit, iconEdit2, iconProfile2, ivProfile, logOut,
                    poweredByLayout, rating, report, shareApp, studentProgressiveChart, testTab,
                    timeZoneLbl, toolbar, tvCalf, tvContactNo, tvEmail, tvHelpSupport, tvMyPersona,
                    tvProfileEmail2, tvProfileName, tvProfileName2, tvPurchaseHistory, tvRating,
                    tvSubscription, tvTimeZone, tvVersion);
        }
        // Turns the last id tried into its full resource name. If tvRating were missing, for
        // example, id would still hold the tvRating id from its assignment and the name would
        // point at that entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException with the resource name appended to the fixed prefix,
        // so the message names the view whose absence stopped the binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
