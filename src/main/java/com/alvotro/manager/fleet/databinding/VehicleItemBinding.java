/*
 * Binds the vehicle_item layout, whose root is a MaterialCardView, to typed fields. The root is
 * exposed both through getRoot and through cardRoot. inflate expands the layout and passes its
 * root to bind. bind casts the root, then looks up the switch and the three text views by ID. It
 * builds an instance only when all of them exist.
 */
package com.alvotro.manager.fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.alvotro.manager.fleet.R;

/**
 * Fleet 车辆列表项布局
 */
public final class VehicleItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as rootView, since bind passes the one root card for both, so settings
   * applied through either field affect the same view.
   */
  @NonNull
  public final MaterialCardView cardRoot;

  @NonNull
  public final MaterialSwitch switchStatus;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvVehicleModel;

  @NonNull
  public final TextView tvVehiclePlate;

  private VehicleItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardRoot, @NonNull MaterialSwitch switchStatus,
      @NonNull TextView tvAvatar, @NonNull TextView tvVehicleModel,
      @NonNull TextView tvVehiclePlate) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.switchStatus = switchStatus;
    this.tvAvatar = tvAvatar;
    this.tvVehicleModel = tvVehicleModel;
    this.tvVehiclePlate = tvVehiclePlate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means bind always receives the card root, even when the
    // caller asks to attach; the attach happens in the addView below.
    View root = inflater.inflate(R.layout.vehicle_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleItemBinding bind(@NonNull View rootView) {
    // The root card doubles as cardRoot; the other children are looked up
    // and the first missing one is reported by its ID.
    MaterialCardView cardRoot = (MaterialCardView) rootView;

    int id;
    missingId: {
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

      id = R.id.tv_vehicle_model;
      TextView tvVehicleModel = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleModel == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_plate;
      TextView tvVehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (tvVehiclePlate == null) {
        break missingId;
      }

      // The first two arguments are the same root card, matching the cardRoot field.
      return new VehicleItemBinding((MaterialCardView) rootView, cardRoot, switchStatus, tvAvatar,
          tvVehicleModel, tvVehiclePlate);
    }
    // id still holds the ID whose lookup returned null. For example, if switch_status and
    // tv_avatar resolve but tv_vehicle_model does not, the message names tv_vehicle_model and
    // tv_vehicle_plate is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
