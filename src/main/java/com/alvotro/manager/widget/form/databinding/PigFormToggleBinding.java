/*
 * Binds the toggle layout, a ConstraintLayout root holding the MaterialSwitch switch_content. The
 * inflate overloads create the pig_form_toggle layout and pass it to bind, which finds the switch
 * and wraps both views.
 */
package com.alvotro.manager.widget.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.alvotro.manager.widget.form.R;

public final class PigFormToggleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialSwitch switchContent;

  private PigFormToggleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialSwitch switchContent) {
    this.rootView = rootView;
    this.switchContent = switchContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PigFormToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PigFormToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only provides layout parameters; attaching happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.pig_form_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PigFormToggleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // switch_content is the only required child, so any failure here names switch_content.
    missingId: {
      id = R.id.switch_content;
      MaterialSwitch switchContent = ViewBindings.findChildViewById(rootView, id);
      if (switchContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a ConstraintLayout.
      return new PigFormToggleBinding((ConstraintLayout) rootView, switchContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
