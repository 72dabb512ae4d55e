/*
 * Gives typed access to the image_upload_item layout, a FrameLayout root whose five looked-up
 * views are a nested FrameLayout, two ImageViews, a ProgressBar and a TextView. Either inflate the
 * layout through inflate, which forwards the new root to bind, or pass an existing root to bind
 * directly. bind resolves all five ids before calling the private constructor, so a constructed
 * binding never holds a null view.
 */
package com.alvotro.manager.widget.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.widget.form.R;

public final class ImageUploadItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  private ImageUploadItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flProgress,
      @NonNull ImageView ivDelete, @NonNull ImageView ivImage, @NonNull ProgressBar progressBar,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.flProgress = flProgress;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_upload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageUploadItemBinding bind(@NonNull View rootView) {
    int id;
    // The ids here are camelCase (flProgress, ivDelete and so on) and are checked in that order;
    // the first one findChildViewById cannot resolve stops the block and is reported, so a layout
    // missing both ivImage and tvProgress reports only ivImage.
    missingId: {
      id = R.id.flProgress;
      FrameLayout flProgress = ViewBindings.findChildViewById(rootView, id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new ImageUploadItemBinding((FrameLayout) rootView, flProgress, ivDelete, ivImage,
          progressBar, tvProgress);
    }
    // getResourceName turns the numeric id into a readable name; it throws
    // Resources.NotFoundException if the id itself is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
