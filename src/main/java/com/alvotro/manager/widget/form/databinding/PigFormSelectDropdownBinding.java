/*
 * Binds a dropdown entry layout whose root is itself a TextView with no child views. bind
 * therefore does no lookups and only casts the root.
 */
package com.alvotro.manager.widget.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvotro.manager.widget.form.R;

public final class PigFormSelectDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PigFormSelectDropdownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PigFormSelectDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PigFormSelectDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only gives layout parameters; attaching with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.pig_form_select_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PigFormSelectDropdownBinding bind(@NonNull View rootView) {
    // The explicit null check stands in for the missing-id check used elsewhere, since there are
    // no children to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view passed in is not a TextView.
    return new PigFormSelectDropdownBinding((TextView) rootView);
  }
}
