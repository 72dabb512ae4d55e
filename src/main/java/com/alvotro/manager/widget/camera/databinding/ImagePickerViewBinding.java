/*
 * Wraps the image_picker_view layout, whose root view is itself the RecyclerView that lists the
 * images. inflate defers to bind, which only checks the root for null and casts it.
 */
package com.alvotro.manager.widget.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvotro.manager.widget.camera.R;

public final class ImagePickerViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvImages;

  private ImagePickerViewBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvImages) {
    this.rootView = rootView;
    this.rvImages = rvImages;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is added to it here rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.image_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rvImages is the same object as the root, so getRoot and rvImages both give the one list. The
    // cast throws ClassCastException if the root is not a RecyclerView.
    RecyclerView rvImages = (RecyclerView) rootView;

    return new ImagePickerViewBinding((RecyclerView) rootView, rvImages);
  }
}
