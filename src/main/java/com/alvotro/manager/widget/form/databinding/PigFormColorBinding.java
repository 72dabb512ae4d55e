/*
 * Binds the pig_form_color layout, a ConstraintLayout root with a TextView under tv_color_hex and
 * a plain View under v_color_preview. inflate builds the tree and delegates to bind, which finds
 * both ids and returns a binding, or throws a NullPointerException naming whichever id was not
 * found first.
 */
package com.alvotro.manager.widget.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.widget.form.R;

public final class PigFormColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvColorHex;

  /**
   * Typed as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vColorPreview;

  private PigFormColorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvColorHex,
      @NonNull View vColorPreview) {
    this.rootView = rootView;
    this.tvColorHex = tvColorHex;
    this.vColorPreview = vColorPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PigFormColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PigFormColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params suited to it even when the caller
    // does not attach; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.pig_form_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PigFormColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_color_hex;
      TextView tvColorHex = ViewBindings.findChildViewById(rootView, id);
      if (tvColorHex == null) {
        break missingId;
      }

      id = R.id.v_color_preview;
      View vColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (vColorPreview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new PigFormColorBinding((ConstraintLayout) rootView, tvColorHex, vColorPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
