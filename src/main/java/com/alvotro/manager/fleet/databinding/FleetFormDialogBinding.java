/*
 * Binds the fleet form dialog layout to typed references for its title text, two
 * PigFormItemTextInput fields for fleet name and manager, and cancel and confirm buttons.
 * Inflation goes through the two inflate overloads into bind. bind finds the five children by id
 * in a fixed order and throws with the first missing id's resource name before any instance is
 * made. The resulting object only holds the views; reading the inputs and handling clicks happen
 * elsewhere.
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

import com.google.android.material.button.MaterialButton;
import com.alvotro.manager.fleet.R;
import com.alvotro.manager.widget.form.PigFormItemTextInput;

/**
 * Instances come only from bind, and all fields are final.
 */
public final class FleetFormDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final PigFormItemTextInput itemFleetName;

  @NonNull
  public final PigFormItemTextInput itemManager;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Receives views already checked non-null by bind.
   */
  private FleetFormDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnConfirm, @NonNull PigFormItemTextInput itemFleetName,
      @NonNull PigFormItemTextInput itemManager, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.itemFleetName = itemFleetName;
    this.itemManager = itemManager;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FleetFormDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FleetFormDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent as a source of layout params only; attaching is done by the
    // explicit addView.
    View root = inflater.inflate(R.layout.fleet_form_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the final cast throws ClassCastException after all lookups
   * succeed.
   */
  @NonNull
  public static FleetFormDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // btn_cancel is looked up first. If both buttons are missing, id stays at R.id.btn_cancel
      // and that is the name reported.
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view with this id that is not a PigFormItemTextInput
      // fails the assignment with ClassCastException, not the missing-view error.
      id = R.id.item_fleet_name;
      PigFormItemTextInput itemFleetName = ViewBindings.findChildViewById(rootView, id);
      if (itemFleetName == null) {
        break missingId;
      }

      id = R.id.item_manager;
      PigFormItemTextInput itemManager = ViewBindings.findChildViewById(rootView, id);
      if (itemManager == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Only reached when every one of the five lookups found a view.
      return new FleetFormDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          itemFleetName, itemManager, tvDialogTitle);
    }
    // Turns the id from the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
