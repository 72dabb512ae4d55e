/*
 * Binds a slider layout, a ConstraintLayout holding a Slider, a value TextView and three plain
 * views named as start cap, middle and end cap of a track. The inflate overloads create the
 * pig_form_slider layout and call bind, which requires all five children before returning the
 * binding.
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

import com.google.android.material.slider.Slider;
import com.alvotro.manager.widget.form.R;

public final class PigFormSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final View vTrackEndCap;

  @NonNull
  public final View vTrackMiddle;

  @NonNull
  public final View vTrackStartCap;

  private PigFormSliderBinding(@NonNull ConstraintLayout rootView, @NonNull Slider slider,
      @NonNull TextView tvValue, @NonNull View vTrackEndCap, @NonNull View vTrackMiddle,
      @NonNull View vTrackStartCap) {
    this.rootView = rootView;
    this.slider = slider;
    this.tvValue = tvValue;
    this.vTrackEndCap = vTrackEndCap;
    this.vTrackMiddle = vTrackMiddle;
    this.vTrackStartCap = vTrackStartCap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PigFormSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PigFormSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout parameters; the addView step needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pig_form_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PigFormSliderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are checked in the order slider, tv_value, v_track_end_cap, v_track_middle,
    // v_track_start_cap, and the first one not found is reported. If v_track_middle and
    // v_track_start_cap are both absent, the exception names v_track_middle.
    missingId: {
      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.v_track_end_cap;
      View vTrackEndCap = ViewBindings.findChildViewById(rootView, id);
      if (vTrackEndCap == null) {
        break missingId;
      }

      id = R.id.v_track_middle;
      View vTrackMiddle = ViewBindings.findChildViewById(rootView, id);
      if (vTrackMiddle == null) {
        break missingId;
      }

      id = R.id.v_track_start_cap;
      View vTrackStartCap = ViewBindings.findChildViewById(rootView, id);
      if (vTrackStartCap == null) {
        break missingId;
      }

      // All five children exist; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new PigFormSliderBinding((ConstraintLayout) rootView, slider, tvValue, vTrackEndCap,
          vTrackMiddle, vTrackStartCap);
    }
    // id still holds the child that broke the block, and getResourceName turns it into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
