/*
 * Binds the driver list item layout, whose root is a MaterialCardView, to typed references for its
 * phone row, status switch and three text views. The inflate overloads pass the inflated root to
 * bind, which checks five children by id in order and throws with the name of the first missing
 * one. cardRoot is not looked up like the others: it is the root view itself, so cardRoot and
 * getRoot() return the same object.
 */
package com.alvotro.manager.fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.alvotro.manager.fleet.R;

/**
 * All fields are final and set only by the private constructor, so instances come only from bind.
 */
public final class DriverItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, exposed publicly under the root's own id name.
   */
  @NonNull
  public final MaterialCardView cardRoot;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final MaterialSwitch switchStatus;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvDriverPhone;

  /**
   * cardRoot and rootView arrive as the same reference from bind.
   */
  private DriverItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardRoot,
      @NonNull LinearLayout layoutPhone, @NonNull MaterialSwitch switchStatus,
      @NonNull TextView tvAvatar, @NonNull TextView tvDriverName, @NonNull TextView tvDriverPhone) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.layoutPhone = layoutPhone;
    this.switchStatus = switchStatus;
    this.tvAvatar = tvAvatar;
    this.tvDriverName = tvDriverName;
    this.tvDriverPhone = tvDriverPhone;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because the root is added to it with
   * addView.
   */
  @NonNull
  public static DriverItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply the card's layout params; the
    // explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.driver_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a MaterialCardView. The cast at the top of the block throws
   * ClassCastException before any child lookup if it is not.
   */
  @NonNull
  public static DriverItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Taken from the root directly instead of through findChildViewById, so no id check is made
      // for it and it can never trigger the missing-view error.
      MaterialCardView cardRoot = (MaterialCardView) rootView;

      // The order of checks decides what is reported. If layout_phone and tv_avatar are both
      // absent, id still holds R.id.layout_phone when the break happens.
      id = R.id.layout_phone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.switch_status;
      MaterialSwitch switchStatus = ViewBindings.findChildViewById(rootView, id);
      if (switchStatus == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_driver_name;
      TextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tv_driver_phone;
      TextView tvDriverPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverPhone == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as cardRoot.
      return new DriverItemBinding((MaterialCardView) rootView, cardRoot, layoutPhone, switchStatus,
          tvAvatar, tvDriverName, tvDriverPhone);
    }
    // Turns the numeric id left by the break into its resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
