/*
 * Binds one certificate row. It fills an image and two text views from the certificate held by the
 * item view model, and it opens that certificate's detail through the navigator when the card is
 * tapped. Setters record which input changed as a bit in a dirty mask and request a rebind.
 * executeBindings later takes and clears the mask under the object lock and refreshes only the
 * views tied to the set bits. The click path reads both inputs at tap time, so a new navigator
 * needs no view refresh.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytenex.mynuclolibrary.generated.callback.OnClickListener;
import app.model.Certificate;
import app.resources.BR;
import app.resources.ViewIds;
import com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates.CertificateHolderViewModel;
import com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates.CertificatesView;

public class CertificateItemBinding extends CertificateRowBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = build();
    /**
     * Marks the container view to be located by id and stored in binding slot 4, the slot the
     * superclass constructor reads as its RelativeLayout.
     */
    private static SparseIntArray build() {
        final SparseIntArray includedLayouts = new SparseIntArray();
        includedLayouts.put(ViewIds.certificateContainer, 4);
        return includedLayouts;
    }

    // dirty flag
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.cardview.widget.CardView certificateCard;
    // listeners
    @Nullable
    private final View.OnClickListener callback;

    // ===========================================================
    // Constructors
    // ===========================================================

    public CertificateItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is scanned into five slots, 0 to 4: slot 0 is the card, slots 1 to 3 are the
        // image and the two texts, and slot 4 is the container mapped in build.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CertificateItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The cast order must match the slot numbers above; a wrong index fails with
        // ClassCastException or passes the wrong view to the superclass.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Each bound view's tag is cleared once the view sits in its slot.
        this.ivCertificate.setTag(null);
        this.certificateCard = (androidx.cardview.widget.CardView) bindings[0];
        this.certificateCard.setTag(null);
        this.tvCertificate.setTag(null);
        this.tvCertificateDate.setTag(null);
        setRootTag(root);
        // listeners
        this.callback = new OnClickListener(this, 1);
        // The listener built just above routes taps with source id 1 back to
        // _internalCallbackOnClick. invalidateAll then sets bit 0x4 so that the first pass both
        // fills the views and attaches that listener to the card.
        invalidateAll();
    }

    // ===========================================================
    // Getters & Setters
    // ===========================================================

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any variable id other than the two handled here, so a caller can tell
        // the value was ignored.
        boolean variableSet = true;
        if (BR.itemViewModel == variableId) {
            setItemViewModel((CertificateHolderViewModel) variable);
        }
        else if (BR.certificateNavigator == variableId) {
            setCertificateNavigator((CertificatesView) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable CertificateHolderViewModel ItemViewModel) {
        // Bit 0x1 marks the view model as changed; executeBindings tests it through mask 0x5 to
        // refresh the image and the texts.
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }

    @Override
    public void setCertificateNavigator(@Nullable CertificatesView certificateNavigator) {
        // Bit 0x2 is set, but no block in executeBindings tests it. A new navigator therefore
        // starts a rebind pass that updates no view, and the click handler picks up the field
        // directly.
        this.mCertificateNavigator = certificateNavigator;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.certificateNavigator);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial 0x4, counts as work still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the mask rather than ORing into it. Bit 0x4 alone is enough because the
            // content block tests 0x5, which includes it, and the listener block tests 0x4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // ===========================================================
    // Callbacks
    // ===========================================================

    @Override
    protected boolean onFieldChange(int localFieldId, final Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever reported from here.
        return false;
    }

    /**
     * sourceId is not consulted; only the card uses this callback. A tap does nothing unless both
     * navigator and view model are set at that moment, and whatever getCertificate returns is
     * passed on unchanged.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;
        // itemViewModel
        CertificateHolderViewModel itemViewModel = mItemViewModel;
        // certificateNavigator != null
        boolean certificateNavigatorJavaLangObjectNull = false;
        // certificateNavigator
        CertificatesView certificateNavigator = mCertificateNavigator;



        certificateNavigatorJavaLangObjectNull = (certificateNavigator) != (null);
        if (certificateNavigatorJavaLangObjectNull) {



            itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
            if (itemViewModelJavaLangObjectNull) {



                certificateNavigator.openCertificateDetail(itemViewModel.getCertificate());
            }
        }
    }

    // ===========================================================
    // Other Methods
    // ===========================================================
    @Override
    protected void executeBindings() {
        // The mask is copied and cleared together under the lock. A setter that runs during this
        // pass therefore sets its bit afresh and starts another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // localize variables for thread safety
        // itemViewModel != null
        boolean itemViewModelJavaLangObjectNull = false;
        // itemViewModel
        CertificateHolderViewModel itemViewModel = mItemViewModel;
        // itemViewModel.certificate
        Certificate itemViewModelCertificate = null;
        // itemViewModel.certificate.getCover_photo()
        String itemViewModelCertificateGetCoverPhoto = null;
        // itemViewModel.certificate.getTitle()
        String itemViewModelCertificateGetTitle = null;
        // itemViewModel.certificate.getEarned_date()
        String itemViewModelCertificateGetEarnedDate = null;

        // For example, after setItemViewModel the mask is 0x1, and 0x1 & 0x5 is nonzero, so values
        // are read. After only setCertificateNavigator the mask is 0x2, 0x2 & 0x5 is 0, and
        // nothing here runs.
        if ((dirtyFlags & 0x5L) != 0) {



                // read itemViewModel != null
                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {


                    // read itemViewModel.certificate
                    itemViewModelCertificate = itemViewModel.getCertificate();
                }


                // Without a view model or a certificate, all three strings stay null, and the
                // views below receive null rather than keeping what an earlier model put there.
                if (itemViewModelCertificate != null) {
                    // read itemViewModel.certificate.getTitle()
                    itemViewModelCertificateGetTitle = itemViewModelCertificate.getTitle();
                    // read itemViewModel.certificate.getCover_photo()
                    itemViewModelCertificateGetCoverPhoto = itemViewModelCertificate.getCover_photo();
                    // read itemViewModel.certificate.getEarned_date()
                    itemViewModelCertificateGetEarnedDate = itemViewModelCertificate.getEarned_date();
                }


        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // Image loading goes through CommonUtils.loadCoverPhoto with the photo value, which is
            // null when no certificate is present.
            com.cytenex.mynuclolibrary.util.CommonUtils.loadCoverPhoto(this.ivCertificate, itemViewModelCertificateGetCoverPhoto);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCertificate, itemViewModelCertificateGetTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCertificateDate, itemViewModelCertificateGetEarnedDate);
        }
        // Only passes started by invalidateAll carry 0x4, so the listener is not reattached on
        // each view model change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.certificateCard.setOnClickListener(callback);
        }
    }
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): certificateNavigator
        flag 2 (0x4L): null
    flag mapping end*/
}
