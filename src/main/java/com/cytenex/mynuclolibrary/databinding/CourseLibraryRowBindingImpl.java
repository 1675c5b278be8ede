/*
 * Drives a course library row. Setters record in a bit mask which variable changed and request a
 * rebind; executeBindings later reads and clears that mask under the object lock and uses it to
 * decide which views to refresh. The view model supplies the title, duration and cover photo, and
 * its course library supplies the module count. The card's click listener is installed on a full
 * refresh and forwards each click to whatever click-listener variable is set at that moment. Bit
 * 0x1 marks the view model, 0x2 the click listener, and 0x4 a full refresh.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cytenex.mynuclolibrary.generated.callback.OnClickListener;
import app.model.CourseLibrary;
import app.resources.BR;
import app.resources.ViewIds;

import com.cytenex.mynuclolibrary.ui.course.CourseView;
import com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.DashboardItemViewModel;
import com.cytenex.mynuclolibrary.util.CommonUtils;

/**
 * Implements the click callback so the OnClickListener on cardViewMain routes clicks to
 * _internalCallbackOnClick with source id 1.
 */
public class CourseLibraryRowBindingImpl extends CourseLibraryRowBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no binding expression to their slots, 5 through 11, in the array
     * mapBindings fills; slots 0 to 4 hold the five bound views the constructor untags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private  long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.linearMain, 5);
        sViewsWithIds.put(ViewIds.cardViewInner, 6);
        sViewsWithIds.put(ViewIds.tvCourseType, 7);
        sViewsWithIds.put(ViewIds.transparentView, 8);
        sViewsWithIds.put(ViewIds.ivLock, 9);
        sViewsWithIds.put(ViewIds.tvCourseShortDescription, 10);
        sViewsWithIds.put(ViewIds.linearTimer, 11);
    }

    public CourseLibraryRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 is the size of the bindings array, one slot for each indexed view, 0 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private CourseLibraryRowBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[6]
            , (CardView) bindings[0]
            , (ImageView) bindings[1]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[11]
            , (View) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to place these five bound views in the array.
        this.cardViewMain.setTag((String) null);
        this.ivCourseImage.setTag((String) null);
        this.tvCourseDuration.setTag((String) null);
        this.tvCourseTitle.setTag((String) null);
        this.tvModulesCount.setTag((String) null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Forces the first pass to set the texts, the image and the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning rather than OR-ing is enough, because 0x4 alone passes both checks in
                // executeBindings and so refreshes every view.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemViewModel == variableId) {
            setItemViewModel((DashboardItemViewModel) variable);
        }
        else if (BR.courseItemClickListener == variableId) {
            setCourseItemClickListener((CourseView) variable);
        }
        else {
            // Unknown ids leave the binding unchanged and return false, so the caller can tell the
            // variable is not part of this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable DashboardItemViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized (this) {
            // Only the bit is set here and the views change when the rebind pass runs, so several
            // setter calls before that pass lead to a single refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    @Override
    public void setCourseItemClickListener(@Nullable CourseView CourseItemClickListener) {
        this.mCourseItemClickListener = CourseItemClickListener;
        synchronized (this) {
            // No branch in executeBindings tests bit 0x2, because the click callback reads the
            // listener field directly and a new listener needs no view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.courseItemClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                break;
        }
        // The row registers no observable fields, since the local field count is 0, so this never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the mask in one locked step means a setter that runs during this
            // pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modulesCount = null;
        java.lang.String courseTitle = null;
        java.lang.String courseDuration = null;
        CourseLibrary courseLibrary = null;
        com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.DashboardItemViewModel itemViewModel = mItemViewModel;
        java.lang.String coverPhoto = null;

        // Example: after only setItemViewModel the mask is 0x1; 0x1 & 0x5 is nonzero, so the texts
        // refresh, while 0x1 & 0x4 is zero, so the click listener is not set again.
        if ((dirtyFlags & 0x5L) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.courseLibrary
                    courseLibrary = itemViewModel.getCourseLibrary();
                    // read itemViewModel.title
                    courseTitle = itemViewModel.getTitle();
                    // read itemViewModel.courseDuration
                    courseDuration = itemViewModel.getCourseDuration();
                    // read itemViewModel.coverPhoto
                    coverPhoto = itemViewModel.getCoverPhoto();
                }

                // The module count comes from the nested course library, which can be null even
                // when the view model is not; in that case the count view receives null.
                if (courseLibrary != null) {
                    // read itemViewModel.courseLibrary.module_count
                    modulesCount = courseLibrary.getModule_count();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.cardViewMain.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null view model every value here is null and is passed on unchanged.
            CommonUtils.loadCoverPhoto(this.ivCourseImage, coverPhoto);
            TextViewBindingAdapter.setText(this.tvCourseDuration, courseDuration);
            TextViewBindingAdapter.setText(this.tvCourseTitle, courseTitle);
            TextViewBindingAdapter.setText(this.tvModulesCount, modulesCount);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard.DashboardItemViewModel itemViewModel = mItemViewModel;
        com.cytenex.mynuclolibrary.ui.course.CourseView view = mCourseItemClickListener;

        // models are not null.
        if ((view != null) && (itemViewModel != null)) {
            view.openCourseLibraryDetail(itemViewModel.getCourseLibrary());
        }
    }
}
