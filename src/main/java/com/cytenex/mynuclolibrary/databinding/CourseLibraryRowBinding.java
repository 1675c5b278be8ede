/*
 * Declares typed handles for the views of a course library row, plus two bindable variables: a
 * view model and a click listener. It also offers factories that inflate or bind that layout
 * through the data binding runtime. The concrete subclass in this package pulls the views out of
 * the inflated layout and passes them into the protected constructor, and its setters fill the two
 * variable fields that the getters here read back. Every factory ends at the row's layout id,
 * which tells the runtime which generated class to build.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.cytenex.mynuclolibrary.ui.course.CourseView;
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.DashboardItemViewModel;

public abstract class CourseLibraryRowBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardViewInner;
    @NonNull
    public final CardView cardViewMain;
    @NonNull
    public final ImageView ivCourseImage;
    @NonNull
    public final ImageView ivLock;
    @NonNull
    public final LinearLayout linearMain;
    @NonNull
    public final LinearLayout linearTimer;
    @NonNull
    public final View transparentView;
    @NonNull
    public final TextView tvCourseDuration;
    @NonNull
    public final TextView tvCourseShortDescription;
    @NonNull
    public final TextView tvCourseTitle;
    @NonNull
    public final TextView tvCourseType;
    @NonNull
    public final TextView tvModulesCount;
    /**
     * Holds the last listener given to the setter; the subclass reads it when a click happens, not
     * during binding, so a replacement takes effect on the next click.
     */
    @Bindable
    protected CourseView mCourseItemClickListener;
    /**
     * Holds the row's view model; when it is null, the next binding pass hands null to every text
     * setter and to the cover photo loader.
     */
    @Bindable
    protected DashboardItemViewModel mItemViewModel;

    /**
     * Receives views that the subclass already took out of the inflated layout, in this fixed
     * order; _localFieldCount is the number of observable fields the runtime tracks, and the
     * subclass passes 0.
     */
    protected CourseLibraryRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardViewInner, CardView cardViewMain, ImageView ivCourseImage, ImageView ivLock,
        LinearLayout linearMain, LinearLayout linearTimer, View transparentView,
        TextView tvCourseDuration, TextView tvCourseShortDescription, TextView tvCourseTitle,
        TextView tvCourseType, TextView tvModulesCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardViewInner = cardViewInner;
        this.cardViewMain = cardViewMain;
        this.ivCourseImage = ivCourseImage;
        this.ivLock = ivLock;
        this.linearMain = linearMain;
        this.linearTimer = linearTimer;
        this.transparentView = transparentView;
        this.tvCourseDuration = tvCourseDuration;
        this.tvCourseShortDescription = tvCourseShortDescription;
        this.tvCourseTitle = tvCourseTitle;
        this.tvCourseType = tvCourseType;
        this.tvModulesCount = tvModulesCount;
    }

    /**
     * The subclass stores the value, sets its dirty bit, notifies property observers and requests
     * a rebind.
     */
    public abstract void setCourseItemClickListener(@Nullable CourseView courseItemClickListener);

    @Nullable
    public CourseView getCourseItemClickListener() {
        return mCourseItemClickListener;
    }

    public abstract void setItemViewModel(@Nullable DashboardItemViewModel itemViewModel);

    @Nullable
    public DashboardItemViewModel getItemViewModel() {
        return mItemViewModel;
    }

    @NonNull
    public static CourseLibraryRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component, which stays null unless the app has set
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CourseLibraryRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller must add
        // the row itself.
        return ViewDataBinding.<CourseLibraryRowBinding>inflateInternal(inflater, LayoutIds.course_library_row, root, attachToRoot, component);
    }

    @NonNull
    public static CourseLibraryRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CourseLibraryRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and no attaching, so the row gets no layout parameters from a
        // parent.
        return ViewDataBinding.<CourseLibraryRowBinding>inflateInternal(inflater, LayoutIds.course_library_row, null, false, component);
    }

    /**
     * Wraps a view already inflated from the row layout rather than creating a new one.
     */
    public static CourseLibraryRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CourseLibraryRowBinding bind(@NonNull View view, @Nullable Object component) {
        // The runtime returns the base ViewDataBinding type, hence the cast.
        return (CourseLibraryRowBinding)bind(component, view, LayoutIds.course_library_row);
    }
}
