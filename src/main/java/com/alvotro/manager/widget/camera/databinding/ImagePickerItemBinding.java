/*
 * Binds one thumbnail cell of the image picker list from the image_picker_item layout. The cell is
 * a FrameLayout root holding the thumbnail, a delete button, a progress bar and a mask view.
 * Instances come from inflate, which defers to bind, or from bind called directly with an inflated
 * cell. bind resolves the four children by ID in a fixed order and throws a NullPointerException
 * naming the first one not found, so a returned binding has every field set.
 */
package com.alvotro.manager.widget.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.widget.camera.R;

public final class ImagePickerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as plain View, so bind accepts any view class under the vMask ID.
   */
  @NonNull
  public final View vMask;

  private ImagePickerItemBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnDelete,
      @NonNull ImageView ivThumbnail, @NonNull ProgressBar progressBar, @NonNull View vMask) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivThumbnail = ivThumbnail;
    this.progressBar = progressBar;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the root is attached by hand. A null parent
    // is therefore fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.image_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookup order is btnDelete, ivThumbnail, progressBar, vMask. If two views are missing, the
    // error names the earlier one; for example, ivThumbnail is reported rather than vMask.
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.vMask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      return new ImagePickerItemBinding((FrameLayout) rootView, btnDelete, ivThumbnail, progressBar,
          vMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
