/*
 * Binds a TestimonialViewModel to a testimonial card whose profile image, name and description
 * views are declared in RowTestimonialMarketplaceBinding. Setting the view model, or calling
 * invalidateAll, sets dirty bits and requests a rebind. executeBindings later consumes those bits,
 * reads itemViewModel.testimonial with null checks at each step, and pushes its title, desc and
 * file into the views. mDirtyFlags is shared between the setters and executeBindings, and both
 * read or write it only while holding the instance lock. No observable fields are tracked, so
 * changes inside the view model show up only after the variable is set again or invalidateAll is
 * called.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.BR;

public class MarketplaceItemBinding extends RowTestimonialMarketplaceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so mapBindings fills the four slots only from tagged views in the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public MarketplaceItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the root and its three bound children into a four-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MarketplaceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange returning false, since nothing inside the
        // view model is observed. Slot 1 is the image, slot 3 the description and slot 2 the name.
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Tags are cleared once mapBindings has used them to locate the views.
        this.ivProfile.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDescription.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, the full-refresh bit, instead of OR-ing it in; executeBindings
                // tests against mask 0x3, so this bit alone triggers every view update.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.itemViewModel makes this method return false, which tells the
        // caller the variable does not belong to this layout.
        if (BR.itemViewModel == variableId) {
            setItemViewModel((com.cytenex.mynuclolibrary.ui.marketplace.TestimonialViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.cytenex.mynuclolibrary.ui.marketplace.TestimonialViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            // Bit 0x1 records that the view model changed; the views are not touched until
            // executeBindings runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing the flags under the lock means a setter that runs concurrently
        // sets bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemViewModelTestimonialFile = null;
        java.lang.String itemViewModelTestimonialDesc = null;
        java.lang.String itemViewModelTestimonialTitle = null;
        com.cytenex.mynuclolibrary.ui.marketplace.TestimonialViewModel itemViewModel = mItemViewModel;
        app.model.Testimonial itemViewModelTestimonial = null;

        // Example: flags of 0x1 after setItemViewModel, or 0x2 after invalidateAll, give a
        // non-zero result against 0x3, so the chain is read. A null view model or testimonial
        // leaves all three strings null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (itemViewModel != null) {
                    // read itemViewModel.testimonial
                    itemViewModelTestimonial = itemViewModel.getTestimonial();
                }


                if (itemViewModelTestimonial != null) {
                    // read itemViewModel.testimonial.desc
                    itemViewModelTestimonialDesc = itemViewModelTestimonial.getDesc();
                    // read itemViewModel.testimonial.title
                    itemViewModelTestimonialTitle = itemViewModelTestimonial.getTitle();
                    // read itemViewModel.testimonial.file
                    itemViewModelTestimonialFile = itemViewModelTestimonial.getFile();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Null strings are passed through unchanged, so a null view model or testimonial
            // clears both texts and hands null to loadCoverPhoto.
            com.cytenex.mynuclolibrary.util.CommonUtils.loadCoverPhoto(this.ivProfile, itemViewModelTestimonialFile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, itemViewModelTestimonialDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemViewModelTestimonialTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
