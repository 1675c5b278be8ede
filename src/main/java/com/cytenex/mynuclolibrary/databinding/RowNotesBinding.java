/*
 * Gives typed access to the image and two text views of the row_notes layout and keeps a bindable
 * NotesViewModel. It is an abstract ViewDataBinding, so its instances come through the static
 * inflate and bind factories. Those factories pass the row_notes resource and a binding component,
 * by default DataBindingUtil.getDefaultComponent(), to ViewDataBinding. The subclass implements
 * setNoteitemViewModel to store the model and apply it to the views.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytenex.mynuclolibrary.ui.course.NotesViewModel;

public abstract class RowNotesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvNotesDate;

  /**
   * null until setNoteitemViewModel runs. It is read back unchanged by getNoteitemViewModel.
   */
  @Bindable
  protected NotesViewModel mNoteitemViewModel;

  /**
   * The three views are assigned once after the super call and cannot be replaced, because the
   * fields are final.
   */
  protected RowNotesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView tvNotes, TextView tvNotesDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.tvNotes = tvNotes;
    this.tvNotesDate = tvNotesDate;
  }

  /**
   * The body lives in the subclass. Whatever it stores in mNoteitemViewModel is what the getter
   * returns.
   */
  public abstract void setNoteitemViewModel(NotesViewModel viewModels);

  public NotesViewModel getNoteitemViewModel() {
    return mNoteitemViewModel;
  }

  /**
   * Delegates to the four-argument overload with the default component. With attachToRoot true,
   * the row is added to root as it is inflated.
   */
  @NonNull
  public static RowNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowNotesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates row_notes and returns the binding for it. root, when given,
    // supplies layout parameters.
    return ViewDataBinding.<RowNotesBinding>inflateInternal(inflater, app.resources.R.LayoutIds.row_notes, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RowNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root and no attach, the inflated row has no parent until the caller adds it to one.
    return ViewDataBinding.<RowNotesBinding>inflateInternal(inflater, app.resources.R.LayoutIds.row_notes, null, false, component);
  }

  public static RowNotesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowNotesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base binding returned for the row_notes layout id. The view must be the
    // root of that layout.
    return (RowNotesBinding)bind(component, view, app.resources.R.LayoutIds.row_notes);
  }
}
