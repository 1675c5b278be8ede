/*
 * Binds the progress-program table layout. inflate inflates
 * LayoutIds.fragment_table_my_progress_program without attaching it and adds it to the parent only
 * when asked. bind resolves two header TableRows, the header TableLayout and the main TableLayout
 * by id. These four views and the LinearLayout root are kept in the final fields of an immutable
 * holder. Lookups run in the order shown, and the first one that finds nothing ends binding with a
 * NullPointerException naming that id's resource.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class MyProgressProgramTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow headerRow1;

  @NonNull
  public final TableRow headerRow2;

  @NonNull
  public final TableLayout headerTable;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public static MyProgressProgramTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyProgressProgramTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means bind gets this layout's LinearLayout root rather than the
    // parent, while parent still supplies layout params.
    View root = inflater.inflate(LayoutIds.fragment_table_my_progress_program, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private MyProgressProgramTableBinding(@NonNull LinearLayout rootView,
      @NonNull TableRow headerRow1, @NonNull TableRow headerRow2, @NonNull TableLayout headerTable,
      @NonNull TableLayout tableLayout) {
    this.rootView = rootView;
    this.headerRow1 = headerRow1;
    this.headerRow2 = headerRow2;
    this.headerTable = headerTable;
    this.tableLayout = tableLayout;
  }

  @NonNull
  public static MyProgressProgramTableBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error can name the missing one
    int id;
    missingId: {
      // headerRow1 is checked first, so a layout missing several of these ids reports headerRow1
      // before the others.
      id = ViewIds.headerRow1;
      TableRow headerRow1 = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (headerRow1 == null) {
        break missingId;
      }

      id = ViewIds.headerRow2;
      TableRow headerRow2 = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (headerRow2 == null) {
        break missingId;
      }

      id = ViewIds.headerTable;
      TableLayout headerTable = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerTable == null) {
        break missingId;
      }

      id = ViewIds.tableLayout;
      TableLayout tableLayout = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // rather than the missing-view error.
      return new MyProgressProgramTableBinding((LinearLayout) rootView, headerRow1, headerRow2,
          headerTable, tableLayout);
    }
    // id still holds the failing lookup's id, and getResourceName gives its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
