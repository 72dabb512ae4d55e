/*
 * Binds an inline select layout whose root is a ChipGroup and exposes that same ChipGroup as
 * chipGroup. bind needs no child lookups; it checks for null and casts the root.
 */
package com.alvotro.manager.widget.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.alvotro.manager.widget.form.R;

public final class PigFormSelectInlineBinding implements ViewBinding {
  @NonNull
  private final ChipGroup rootView;

  @NonNull
  public final ChipGroup chipGroup;

  private PigFormSelectInlineBinding(@NonNull ChipGroup rootView, @NonNull ChipGroup chipGroup) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
  }

  @Override
  @NonNull
  public ChipGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static PigFormSelectInlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PigFormSelectInlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout parameters; attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.pig_form_select_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PigFormSelectInlineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as the chip group, so chipGroup and getRoot() refer to the same
    // object.
    ChipGroup chipGroup = (ChipGroup) rootView;

    // Both casts throw ClassCastException when the root is not a ChipGroup.
    return new PigFormSelectInlineBinding((ChipGroup) rootView, chipGroup);
  }
}
