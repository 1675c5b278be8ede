/*
 * Data binding for a badge list row that fills five text views from an EarnedBadgeViewModel. The
 * base class supplies the view fields and mItemViewModel. Pending work is tracked in mDirtyFlags:
 * setting the view model sets bit 0x1, and invalidateAll sets bit 0x2. executeBindings runs after
 * requestRebind; it clears the flags and rewrites every text when either bit was set. Flag reads
 * and writes happen under synchronized(this), so a setter on one thread and a binding pass on
 * another do not lose updates.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytenex.mynuclolibrary.ui.badges.EarnedBadgeViewModel;

import app.resources.BR;

public class BadgeItemBinding extends RowParticipantScoreBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public BadgeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 6 bound views into an array. sIncludes and
        // sViewsWithIds are null, so no included layouts or id-only views are added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BadgeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Clears the tags the views carried for mapping, now that they are held in fields.
        this.cardViewMain.setTag(null);
        this.tvCourseTitle.setTag(null);
        this.tvCourseType.setTag(null);
        this.tvDate.setTag(null);
        this.tvModuleTitle.setTag(null);
        this.tvPoints.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2. executeBindings tests 0x3, so this alone
                // triggers a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts true because mDirtyFlags is initialised to -1, and stays true until a binding
            // pass clears it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the itemViewModel id is handled. Any other id returns false, so the caller knows
        // this layout does not use it.
        if (BR.itemViewModel == variableId) {
            // The cast throws ClassCastException if the value is not an EarnedBadgeViewModel. A
            // null value is accepted.
            setItemViewModel((EarnedBadgeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    public void setItemViewModel(@Nullable EarnedBadgeViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its itemViewModel property changed.
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the view model do not rebind the
        // row. Only setItemViewModel or invalidateAll does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A setter called after this point sets a
            // new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytenex.mynuclolibrary.ui.badges.EarnedBadgeViewModel itemViewModel = mItemViewModel;
        java.lang.String courseType = null;
        java.lang.String points = null;
        java.lang.String courseTitle = null;
        app.model.ParticipantScore itemViewModelParticipantScore = null;
        java.lang.String moduleTitle = null;
        java.lang.String itemViewModelEarnedDate = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model every local stays null, so each text view is set to null
                // and shows no text.
                if (itemViewModel != null) {
                    // read itemViewModel.earnedDate()
                    itemViewModelEarnedDate = itemViewModel.earnedDate();
                    // read itemViewModel.participantScore
                    itemViewModelParticipantScore = itemViewModel.getParticipantScore();
                }


                // A null participant score blanks the four course fields, while the earned date
                // can still be shown.
                if (itemViewModelParticipantScore != null) {
                    // read ItemViewModel.participantScore.points
                    points = itemViewModelParticipantScore.getPoints();
                    // read ItemViewModel.participantScore.course_name
                    courseTitle = itemViewModelParticipantScore.getCourse_name();
                    // read ItemViewModel.participantScore.module_type
                    courseType = itemViewModelParticipantScore.getModule_type();
                    // read ItemViewModel.participantScore.module_name
                    moduleTitle = itemViewModelParticipantScore.getModule_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when the new text equals
            // the current text, which avoids needless relayouts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseTitle, courseTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseType, courseType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, itemViewModelEarnedDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvModuleTitle, moduleTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPoints, points);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
