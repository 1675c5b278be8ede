/*
 * Abstract binding for a bookmark row. It exposes three image views, three text views and two
 * layout variables: a BookmarkView navigator and a BookmarkViewModel. The static inflate and bind
 * overloads resolve the row_bookmark layout through ViewDataBinding and return the result typed as
 * this class. Both setters are abstract, so a concrete subclass must store each value and schedule
 * its own rebind.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytenex.mynuclolibrary.ui.bookmark.BookmarkView;
import com.cytenex.mynuclolibrary.ui.bookmark.BookmarkViewModel;

import app.resources.LayoutIds;

public abstract class RowBookmarkBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivEdit;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    public final TextView tvAddedBy;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
  /**
   * Assigned by the subclass setter and returned by getBookmarkNavigator; it stays null until set.
   */
  protected BookmarkView mBookmarkNavigator;

  /**
   * Assigned by the subclass setter and returned by getItemViewModel; it stays null until set.
   */
  protected BookmarkViewModel mItemViewModel;

  protected RowBookmarkBinding( Object _bindingComponent, View _root, int _localFieldCount,
     ImageView ivDelete,  ImageView ivEdit,  ImageView ivPlay,
     TextView tvAddedBy,  TextView tvTime,  TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivPlay = ivPlay;
    this.tvAddedBy = tvAddedBy;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  public abstract void setBookmarkNavigator( BookmarkView bookmarkNavigator);

  @Nullable
  public BookmarkView getBookmarkNavigator() {
    return mBookmarkNavigator;
  }

  public abstract void setItemViewModel( BookmarkViewModel itemViewModel);

  @Nullable
  public BookmarkViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static RowBookmarkBinding inflate( LayoutInflater inflater) {
    // The overloads that take no component use DataBindingUtil's default component and funnel into
    // the four-argument inflate.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowBookmarkBinding inflate( LayoutInflater inflater,  Object component) {
    // Passes no root and no attachment, so the row is inflated on its own.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static RowBookmarkBinding inflate( LayoutInflater inflater,  ViewGroup root,
       boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowBookmarkBinding inflate( LayoutInflater inflater,  ViewGroup root,
       boolean attachToRoot,  Object component) {
    // Every inflate overload ends here, and ViewDataBinding creates the binding registered for
    // row_bookmark.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.row_bookmark, root, attachToRoot, component);
  }

  @NonNull
  public static RowBookmarkBinding bind( View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowBookmarkBinding bind( View view,  Object component) {
    // Binds a view that is already inflated under the row_bookmark layout id and casts the result
    // to this type.
    return (RowBookmarkBinding) ViewDataBinding.bind(component, view, LayoutIds.row_bookmark);
  }
}
