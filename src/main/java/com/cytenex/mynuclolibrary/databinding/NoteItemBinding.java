/*
 * Binds a note row, a CardView holding note text, an image and a date, to a NotesViewModel; only
 * the date view is filled, from the model's createdDate. setNoteitemViewModel and invalidateAll
 * each set a dirty bit and request a rebind. executeBindings takes and clears the bits, and when
 * either is set it writes the date, or null if no model is set.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.BR;
import app.resources.ViewIds;

public class NoteItemBinding extends RowNotesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only tvNotes and imageView are found by id, in slots 2 and 3. Slot 0 is the CardView
        // root and slot 1 is the date view, the one whose tag is cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tvNotes, 2);
        sViewsWithIds.put(ViewIds.imageView, 3);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public NoteItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NoteItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields: createdDate is read once per bind. A later change inside the
        // model shows only after the model is set again or invalidateAll is called.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNotesDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; assigning it replaces every earlier bit,
                // including the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // True only for BR.noteitemViewModel; any other id returns false and leaves the binding
        // unchanged.
        if (BR.noteitemViewModel == variableId) {
            setNoteitemViewModel((com.cytenex.mynuclolibrary.ui.course.NotesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1 and notifies before requesting the rebind. A null model is accepted and clears
     * the date on the next bind.
     */
    public void setNoteitemViewModel(@Nullable com.cytenex.mynuclolibrary.ui.course.NotesViewModel Noteitemviewmodel) {
        this.mNoteitemViewModel = Noteitemviewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.noteitemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytenex.mynuclolibrary.ui.course.NotesViewModel noteitemViewModel = mNoteitemViewModel;
        java.lang.String noteitemViewModelCreatedDate = null;

        // Mask 0x3 covers both bits, so either a new model (0x1) or invalidateAll (0x2) rereads
        // and rewrites the date.
        if ((dirtyFlags & 0x3L) != 0) {



                if (noteitemViewModel != null) {
                    // read noteitemViewModel.createdDate
                    noteitemViewModelCreatedDate = noteitemViewModel.getCreatedDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotesDate, noteitemViewModelCreatedDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noteitemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
