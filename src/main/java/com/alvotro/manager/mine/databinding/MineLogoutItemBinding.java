/*
 * Binds a layout whose single view is a MaterialButton, so the root and btnLogout are the same
 * object and no child lookup is needed. inflate always ends in bind, which only checks for null
 * and casts the given view.
 */
package com.alvotro.manager.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.alvotro.manager.mine.R;

public final class MineLogoutItemBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton btnLogout;

  private MineLogoutItemBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton btnLogout) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MineLogoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineLogoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_logout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineLogoutItemBinding bind(@NonNull View rootView) {
    // Checked explicitly despite the annotation, so a null root fails here with the message
    // rootView rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a MaterialButton; the same reference then fills
    // both fields.
    MaterialButton btnLogout = (MaterialButton) rootView;

    return new MineLogoutItemBinding((MaterialButton) rootView, btnLogout);
  }
}
