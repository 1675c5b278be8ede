/*
 * Concrete bookmark row binding: it fills the title and time texts from itemViewModel.bookmark and
 * wires the play icon to the navigator. The setters for the two variables store the value, set a
 * dirty bit and request a rebind. executeBindings clears the bits under the lock and updates only
 * the views whose inputs changed. The play listener is installed on full invalidation and reads
 * both variables at click time, so swapping the navigator needs no view update. The edit and
 * delete icons and the added-by text are only located by id and are never bound here.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytenex.mynuclolibrary.ui.bookmark.BookmarkView;
import com.cytenex.mynuclolibrary.ui.bookmark.BookmarkViewModel;

import com.cytenex.mynuclolibrary.generated.callback.OnClickListener;
import app.resources.BR;
import app.resources.ViewIds;

public class RowBookmarkBindingImpl extends RowBookmarkBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views carry an id but no binding expression; mapBindings puts them at fixed slots 4 to
     * 6, after the tagged slots 0 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ivEdit, 4);
        sViewsWithIds.put(ViewIds.ivDelete, 5);
        sViewsWithIds.put(ViewIds.tvAddedBy, 6);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public RowBookmarkBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, three bound views and the three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RowBookmarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the superclass parameters: delete 5, edit 4, play 1, added-by 6, time
        // 3, title 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.ivPlay.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTime.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x4 bit, which passes both the text mask 0x5 and the
                // click-listener test 0x4.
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
        // Ids other than the two variables make this method return false.
        if (BR.itemViewModel == variableId) {
            setItemViewModel((BookmarkViewModel) variable);
        }
        else if (BR.bookmarkNavigator == variableId) {
            setBookmarkNavigator((BookmarkView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable BookmarkViewModel ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    @Override
    public void setBookmarkNavigator(@Nullable BookmarkView BookmarkNavigator) {
        this.mBookmarkNavigator = BookmarkNavigator;
        synchronized(this) {
            // Bit 0x2 appears in neither mask in executeBindings, so setting the navigator updates
            // no view; the click handler reads mBookmarkNavigator when the icon is tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bookmarkNavigator);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock keeps a concurrent setter's bits for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemViewModelBookmarkTitle = null;
        com.cytenex.mynuclolibrary.ui.bookmark.BookmarkViewModel itemViewModel = mItemViewModel;
        app.model.Bookmark itemViewModelBookmark = null;
        java.lang.String itemViewModelBookmarkTime = null;

        // Example: after setItemViewModel the flags are 0x1, and 0x1 & 0x5 is non-zero, so title
        // and time are read again; after only setBookmarkNavigator the flags are 0x2 and this
        // block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                if (itemViewModel != null) {
                    // read itemViewModel.bookmark
                    itemViewModelBookmark = itemViewModel.getBookmark();
                }


                if (itemViewModelBookmark != null) {
                    // read itemViewModel.bookmark.title
                    itemViewModelBookmarkTitle = itemViewModelBookmark.getTitle();
                    // read itemViewModel.bookmark.time
                    itemViewModelBookmarkTime = itemViewModelBookmark.getTime();
                }
        }
        // Runs only on full invalidation, so the listener is attached on the first pass and not
        // again on later model changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivPlay.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null view model or bookmark passes null to both texts, which clears them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, itemViewModelBookmarkTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemViewModelBookmarkTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // itemViewModel
        com.cytenex.mynuclolibrary.ui.bookmark.BookmarkViewModel itemViewModel = mItemViewModel;
        // bookmarkNavigator
        com.cytenex.mynuclolibrary.ui.bookmark.BookmarkView bookmarkNavigator = mBookmarkNavigator;
        // sourceId is not checked because there is only one callback. The tap is dropped unless
        // both the navigator and the view model are set, and getBookmark may still hand the
        // navigator a null.
        if (bookmarkNavigator != null && itemViewModel != null) {
            bookmarkNavigator.onClickBookmarkPlay(itemViewModel.getBookmark());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): bookmarkNavigator
        flag 2 (0x4L): null
    flag mapping end*/
}
