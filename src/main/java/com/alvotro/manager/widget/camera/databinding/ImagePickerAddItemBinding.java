/*
 * Wraps the image_picker_add_item layout, whose root FrameLayout is the only view it exposes. Both
 * inflate overloads funnel into bind, which needs no child lookups.
 */
package com.alvotro.manager.widget.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvotro.manager.widget.camera.R;

public final class ImagePickerAddItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ImagePickerAddItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params, and the root is attached only when requested.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.image_picker_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerAddItemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, so getRoot could return
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImagePickerAddItemBinding((FrameLayout) rootView);
  }
}
