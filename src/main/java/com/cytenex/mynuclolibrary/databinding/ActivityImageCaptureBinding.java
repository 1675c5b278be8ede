/*
 * Wraps the activity_image_capture layout in an object holding its root ConstraintLayout, two
 * Buttons and a camera PreviewView. Both inflate overloads end in bind, which can also be called
 * on a view tree the caller already has. bind looks each child up by ID in a fixed order and
 * builds the holder only when all three are found; otherwise it throws, naming the first missing
 * ID.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

@SuppressWarnings("all")
public final class ActivityImageCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cameraCaptureButton;

  @NonNull
  public final Button ivFlipCamera;

  @NonNull
  public final PreviewView viewFinder;

  @NonNull
  public static ActivityImageCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets layout params that suit it, but never attaches
    // here. Attaching by hand below keeps the value passed to bind the inflated root rather than
    // parent.
    @NonNull View root = inflater.inflate(LayoutIds.activity_image_capture, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityImageCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cameraCaptureButton, @NonNull Button ivFlipCamera,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.cameraCaptureButton = cameraCaptureButton;
    this.ivFlipCamera = ivFlipCamera;
    this.viewFinder = viewFinder;
  }

  @NonNull
  public static ActivityImageCaptureBinding bind(@NonNull View rootView) {
    @SuppressWarnings({"VariableCanBeInlined"})
    @IdRes
    int id = ViewIds.camera_capture_button;
    // On any failed lookup, break leaves id holding the ID that was not found. For example, a
    // missing ivFlipCamera exits with id set to ViewIds.ivFlipCamera, and the throw below names
    // that resource.
    missingId: {
      @NonNull Button cameraCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraCaptureButton == null) {
        break missingId;
      }

      id = ViewIds.ivFlipCamera;
      @NonNull Button ivFlipCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivFlipCamera == null) {
        break missingId;
      }

      id = ViewIds.viewFinder;
      @NonNull PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      return new ActivityImageCaptureBinding((ConstraintLayout) rootView, cameraCaptureButton,
          ivFlipCamera, viewFinder);
    }

    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
