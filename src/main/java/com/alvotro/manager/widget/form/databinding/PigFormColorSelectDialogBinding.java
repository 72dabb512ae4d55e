/*
 * Holds references to the pig_form_color_select_dialog layout: four Material Slider views under
 * the ids color_a, color_b, color_g and color_r, one plain View under color_preview, and the
 * LinearLayout root. inflate builds the tree and feeds it to bind; bind looks up the five ids and
 * only then runs the private constructor, so code that receives a binding can use every field
 * without null checks.
 */
package com.alvotro.manager.widget.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.alvotro.manager.widget.form.R;

public final class PigFormColorSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Slider colorA;

  @NonNull
  public final Slider colorB;

  @NonNull
  public final Slider colorG;

  @NonNull
  public final View colorPreview;

  @NonNull
  public final Slider colorR;

  /**
   * Parameters follow alphabetical field order (colorA, colorB, colorG, colorPreview, colorR)
   * rather than any channel order, so positional calls must match this list exactly.
   */
  private PigFormColorSelectDialogBinding(@NonNull LinearLayout rootView, @NonNull Slider colorA,
      @NonNull Slider colorB, @NonNull Slider colorG, @NonNull View colorPreview,
      @NonNull Slider colorR) {
    this.rootView = rootView;
    this.colorA = colorA;
    this.colorB = colorB;
    this.colorG = colorG;
    this.colorPreview = colorPreview;
    this.colorR = colorR;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PigFormColorSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PigFormColorSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pig_form_color_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PigFormColorSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    // color_r is looked up last, after color_preview, so a layout lacking both color_r and
    // color_preview reports color_preview.
    missingId: {
      id = R.id.color_a;
      Slider colorA = ViewBindings.findChildViewById(rootView, id);
      if (colorA == null) {
        break missingId;
      }

      id = R.id.color_b;
      Slider colorB = ViewBindings.findChildViewById(rootView, id);
      if (colorB == null) {
        break missingId;
      }

      id = R.id.color_g;
      Slider colorG = ViewBindings.findChildViewById(rootView, id);
      if (colorG == null) {
        break missingId;
      }

      id = R.id.color_preview;
      View colorPreview = ViewBindings.findChildViewById(rootView, id);
      if (colorPreview == null) {
        break missingId;
      }

      id = R.id.color_r;
      Slider colorR = ViewBindings.findChildViewById(rootView, id);
      if (colorR == null) {
        break missingId;
      }

      return new PigFormColorSelectDialogBinding((LinearLayout) rootView, colorA, colorB, colorG,
          colorPreview, colorR);
    }
    // Reached only through a break, at which point id holds the unresolved id; the failure
    // surfaces as a NullPointerException rather than a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
