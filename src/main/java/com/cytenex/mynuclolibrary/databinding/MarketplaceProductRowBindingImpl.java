/*
 * Binds one marketplace product card to a MarketplaceProductViewModel: the cover image, duration,
 * product title and price are copied into the row, and a click on the card passes the product to a
 * MarketplaceView listener. Each of the two setters stores its variable, sets a dirty bit (0x1 for
 * the item model, 0x2 for the listener) and requests a rebind. executeBindings rewrites the
 * content when the model bit or the full-refresh bit 0x4 is set. The click listener is attached
 * only on a full refresh and reads both variables at click time, so a listener set later takes
 * effect without rewriting any views.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytenex.mynuclolibrary.generated.callback.OnClickListener;
import app.resources.BR;
import app.resources.ViewIds;
import com.cytenex.mynuclolibrary.ui.marketplace.MarketplaceProductViewModel;
import com.cytenex.mynuclolibrary.ui.marketplace.MarketplaceView;

public class MarketplaceProductRowBindingImpl extends MarketplaceProductRowBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Only the course type and item count views are found by id (indices 5 and 6). They are passed
   * to the base class, but no data is written to them here.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.tvCourseType, 5);
    sViewsWithIds.put(ViewIds.tvItemCount, 6);
  }

  /**
   * The card root and three text views (indices 0, 2, 3 and 4) are kept only in this class. They
   * are the targets for the click listener and for the title, duration and price.
   */
  private final CardView mboundView0;

  private final AppCompatTextView mboundView2;

  private final AppCompatTextView mboundView3;

  private final AppCompatTextView mboundView4;

  /**
   * A single click handler, created once, that routes clicks back to _internalCallbackOnClick with
   * source id 1.
   */
  private final View.OnClickListener mCallback6;

  /**
   * Starts with every bit dirty; the constructor replaces this with 0x4 through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public MarketplaceProductRowBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private MarketplaceProductRowBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means no observable slots, so nothing in this row is observed and onFieldChange never
    // requests a rebind.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
    // Clears the tags of the five views found by tag rather than by id.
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
    mCallback6 = new OnClickListener(this, 1);
    // The first pass is flagged 0x4, which makes it the pass that attaches mCallback6 to the card.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unknown ids return false. A value of the wrong type fails at the cast.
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
  public void setItemViewModel(@Nullable MarketplaceProductViewModel ItemViewModel) {
    this.mItemViewModel = ItemViewModel;
    synchronized(this) {
      // 0x1 falls inside the 0x5 mask, so a new model rewrites the image and texts on the next
      // pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.itemViewModel);
    super.requestRebind();
  }

  @Override
  public void setCourseItemClickListener(@Nullable MarketplaceView CourseItemClickListener) {
    this.mCourseItemClickListener = CourseItemClickListener;
    synchronized(this) {
      // No block in executeBindings tests 0x2, so changing the listener rewrites no views; the
      // click handler reads the new field directly.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.courseItemClickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed slots there is never a field change to handle.
    return false;
  }

  /**
   * sourceId is not checked because this binding has only one callback.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // itemViewModel != null
    boolean itemViewModelJavaLangObjectNull = false;
    // courseItemClickListener != null
    boolean courseItemClickListenerJavaLangObjectNull = false;
    // itemViewModel
    MarketplaceProductViewModel ItemViewModel = mItemViewModel;
    // courseItemClickListener
    MarketplaceView CourseItemClickListener = mCourseItemClickListener;



    // A click does nothing unless both the listener and the item model are set when it happens.
    // For example, with a listener but no model yet, the model check fails and onClickProduct is
    // not called.
    courseItemClickListenerJavaLangObjectNull = (CourseItemClickListener) != (null);
    if (courseItemClickListenerJavaLangObjectNull) {




      itemViewModelJavaLangObjectNull = (ItemViewModel) != (null);
      if (itemViewModelJavaLangObjectNull) {


        CourseItemClickListener.onClickProduct(ItemViewModel.getMarketplaceProduct());
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemViewModelMarketplaceProductGetMarketplaceProductPrice = null;
    app.model.MarketplaceProduct itemViewModelMarketplaceProduct = null;
    com.cytenex.mynuclolibrary.ui.marketplace.MarketplaceProductViewModel itemViewModel = mItemViewModel;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemViewModelMarketplaceProductGetMarketplaceProductTitle = null;
    java.lang.String itemViewModelGetDuration = null;
    java.lang.String itemViewModelGetCoverPhoto = null;

    // 0x5 is the model bit plus the full-refresh bit. After only setCourseItemClickListener the
    // flags are 0x2, and 0x2 & 0x5 = 0, so the content is left unchanged.
    if ((dirtyFlags & 0x5L) != 0) {



        // With a null model or a null product, the matching locals stay null, and the image loader
        // and the three texts receive null.
        if (itemViewModel != null) {
          // read itemViewModel.marketplaceProduct
          itemViewModelMarketplaceProduct = itemViewModel.getMarketplaceProduct();
          // read itemViewModel.duration
          itemViewModelGetDuration = itemViewModel.getDuration();
          // read itemViewModel.coverPhoto
          itemViewModelGetCoverPhoto = itemViewModel.getCoverPhoto();
        }


        if (itemViewModelMarketplaceProduct != null) {
          // read itemViewModel.marketplaceProduct.price
          androidxDatabindingViewDataBindingSafeUnboxItemViewModelMarketplaceProductGetMarketplaceProductPrice = itemViewModelMarketplaceProduct.getPrice();
          // read itemViewModel.marketplaceProduct.title
          androidxDatabindingViewDataBindingSafeUnboxItemViewModelMarketplaceProductGetMarketplaceProductTitle = itemViewModelMarketplaceProduct.getTitle();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      com.cytenex.mynuclolibrary.util.CommonUtils.loadCoverPhoto(this.ivCourseImage, itemViewModelGetCoverPhoto);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxItemViewModelMarketplaceProductGetMarketplaceProductTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemViewModelGetDuration);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxItemViewModelMarketplaceProductGetMarketplaceProductPrice);
    }
    // Only invalidateAll sets 0x4, as the constructor does, so later model or listener changes do
    // not attach the listener again.
    if ((dirtyFlags & 0x4L) != 0) {

      this.mboundView0.setOnClickListener(mCallback6);
    }
  }
}
