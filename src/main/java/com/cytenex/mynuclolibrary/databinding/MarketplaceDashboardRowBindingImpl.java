package com.cytenex.mynuclolibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.MarketplaceProduct;
import app.resources.BR;
import app.resources.ViewIds;

/**
 * Binds a product row: image, title, duration and price from the view model, plus a root click
 * that forwards the product to the listener.
 */
public class MarketplaceDashboardRowBindingImpl extends MarketplaceDashboardRowBinding implements com.cytenex.mynuclolibrary.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only slots 5 and 6 are looked up by view id. Slots 0–4 are the views written during
        // binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.tvCourseType, 5);
        sViewsWithIds.put(ViewIds.tvItemCount, 6);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public MarketplaceDashboardRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: 0 is the CardView root, 1–4 the bound image and texts, 5–6 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MarketplaceDashboardRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.ivCourseImage.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.cytenex.mynuclolibrary.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. Since 0x4 & 0x5 = 0x4, a full invalidation rewrites
                // image and texts and sets the click listener.
                mDirtyFlags = 0x4L;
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.itemViewModel == variableId) {
                setItemViewModel((com.cytenex.mynuclolibrary.ui.marketplace.MarketplaceProductViewModel) variable);
            }
            else if (BR.courseItemClickListener == variableId) {
                setCourseItemClickListener((com.cytenex.mynuclolibrary.ui.marketplace.MarketplaceView) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.cytenex.mynuclolibrary.ui.marketplace.MarketplaceProductViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            // Since 0x1 & 0x5 = 0x1, a new view model refreshes the image and all three texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    @Override
    public void setCourseItemClickListener(@Nullable com.cytenex.mynuclolibrary.ui.marketplace.MarketplaceView CourseItemClickListener) {
        this.mCourseItemClickListener = CourseItemClickListener;
        synchronized(this) {
            // 0x2 matches neither mask in executeBindings (0x2 & 0x5 = 0, 0x2 & 0x4 = 0), so no
            // view changes. The click handler reads the listener at click time instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.courseItemClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock, so a setter running during binding marks its
            // flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytenex.mynuclolibrary.ui.marketplace.MarketplaceProductViewModel itemViewModel = mItemViewModel;
        java.lang.String itemViewModelMarketplaceProductPrice = null;
        java.lang.String itemViewModelMarketplaceProductTitle = null;
        MarketplaceProduct itemViewModelMarketplaceProduct = null;
        java.lang.String itemViewModelGetDuration = null;
        java.lang.String itemViewModelCoverPhoto = null;

        if ((dirtyFlags & 0x5L) != 0) {

                // With a null view model, cover, duration, title and price stay null and are
                // passed on as null.
                if (itemViewModel != null) {
                    // read ItemViewModel.marketplaceProduct
                    itemViewModelMarketplaceProduct = itemViewModel.getMarketplaceProduct();
                    // read ItemViewModel.duration
                    itemViewModelGetDuration = itemViewModel.getDuration();
                    // read ItemViewModel.coverPhoto
                    itemViewModelCoverPhoto = itemViewModel.getCoverPhoto();
                }

                // A view model without a product still supplies duration and cover photo. Only
                // title and price stay null.
                if (itemViewModelMarketplaceProduct != null) {
                    // read ItemViewModel.marketplaceProduct.Price
                    itemViewModelMarketplaceProductPrice = itemViewModelMarketplaceProduct.getPrice();
                    // read ItemViewModel.marketplaceProduct.Title
                    itemViewModelMarketplaceProductTitle = itemViewModelMarketplaceProduct.getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.cytenex.mynuclolibrary.util.CommonUtils.loadCoverPhoto(this.ivCourseImage, itemViewModelCoverPhoto);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemViewModelMarketplaceProductTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemViewModelGetDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemViewModelMarketplaceProductPrice);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set only on full invalidation. The callback object never changes, so later variable
            // changes need no reattachment.
            this.mboundView0.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.cytenex.mynuclolibrary.ui.marketplace.MarketplaceProductViewModel itemViewModel = mItemViewModel;
        // Reads both fields into locals so a concurrent setter cannot null them between the check
        // and the call.
        com.cytenex.mynuclolibrary.ui.marketplace.MarketplaceView courseItemClickListener = mCourseItemClickListener;

        // A click before both variables are set does nothing.
        if (courseItemClickListener != null && itemViewModel != null) {
            courseItemClickListener.onClickProduct(itemViewModel.getMarketplaceProduct());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): courseItemClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
