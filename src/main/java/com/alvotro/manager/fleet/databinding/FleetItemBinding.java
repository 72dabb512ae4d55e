/*
 * Binds the fleet list item layout, whose root is a MaterialCardView, to typed references for the
 * fleet name, manager, driver and vehicle counts, and the stats row. The inflate overloads pass
 * the inflated root to bind. bind looks up the five children by id in order and throws, naming the
 * first one missing. The instance keeps only final references to those views.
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
import com.alvotro.manager.fleet.R;

/**
 * All fields are final and assigned only in the private constructor called by bind.
 */
public final class FleetItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout layoutStats;

  @NonNull
  public final TextView tvDriverCount;

  @NonNull
  public final TextView tvFleetName;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvVehicleCount;

  /**
   * Gets views already checked non-null in bind.
   */
  private FleetItemBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout layoutStats,
      @NonNull TextView tvDriverCount, @NonNull TextView tvFleetName, @NonNull TextView tvManager,
      @NonNull TextView tvVehicleCount) {
    this.rootView = rootView;
    this.layoutStats = layoutStats;
    this.tvDriverCount = tvDriverCount;
    this.tvFleetName = tvFleetName;
    this.tvManager = tvManager;
    this.tvVehicleCount = tvVehicleCount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FleetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static FleetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent only provides layout params; the explicit addView does any
    // attaching.
    View root = inflater.inflate(R.layout.fleet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a MaterialCardView; the cast after the lookups throws ClassCastException
   * otherwise.
   */
  @NonNull
  public static FleetItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this order. With tv_fleet_name and tv_vehicle_count both missing, the break
      // after tv_fleet_name leaves id at that value and it is reported.
      id = R.id.layout_stats;
      LinearLayout layoutStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutStats == null) {
        break missingId;
      }

      id = R.id.tv_driver_count;
      TextView tvDriverCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverCount == null) {
        break missingId;
      }

      id = R.id.tv_fleet_name;
      TextView tvFleetName = ViewBindings.findChildViewById(rootView, id);
      if (tvFleetName == null) {
        break missingId;
      }

      id = R.id.tv_manager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_count;
      TextView tvVehicleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleCount == null) {
        break missingId;
      }

      // Only reached once all five children were found.
      return new FleetItemBinding((MaterialCardView) rootView, layoutStats, tvDriverCount,
          tvFleetName, tvManager, tvVehicleCount);
    }
    // Turns the id left by the break into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
