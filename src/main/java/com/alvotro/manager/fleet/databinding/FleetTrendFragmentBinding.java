/*
 * Binds the fleet_trend_fragment layout to nine typed child views under a LinearLayout root. The
 * views are three MaterialButtons, a MaterialButtonToggleGroup, two LineCharts, a BarChart and two
 * LinearLayouts. inflate expands the layout and always ends in bind. bind resolves each child by
 * ID in a fixed order and builds the instance only when all nine are found. Otherwise it throws,
 * naming the first ID it could not find.
 */
package com.alvotro.manager.fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.alvotro.manager.fleet.R;

public final class FleetTrendFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout's root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All nine public view fields are assigned once by the private constructor, which only bind
   * calls, after every lookup has returned non-null.
   */
  @NonNull
  public final MaterialButton btn30d;

  @NonNull
  public final MaterialButton btn90d;

  @NonNull
  public final MaterialButton btnAll;

  @NonNull
  public final LineChart chartBalance;

  @NonNull
  public final LinearLayout chartContainer;

  @NonNull
  public final LineChart chartFreightAvg;

  @NonNull
  public final BarChart chartTripCount;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final MaterialButtonToggleGroup toggleTimeRange;

  private FleetTrendFragmentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btn30d,
      @NonNull MaterialButton btn90d, @NonNull MaterialButton btnAll,
      @NonNull LineChart chartBalance, @NonNull LinearLayout chartContainer,
      @NonNull LineChart chartFreightAvg, @NonNull BarChart chartTripCount,
      @NonNull LinearLayout emptyState, @NonNull MaterialButtonToggleGroup toggleTimeRange) {
    this.rootView = rootView;
    this.btn30d = btn30d;
    this.btn90d = btn90d;
    this.btnAll = btnAll;
    this.chartBalance = chartBalance;
    this.chartContainer = chartContainer;
    this.chartFreightAvg = chartFreightAvg;
    this.chartTripCount = chartTripCount;
    this.emptyState = emptyState;
    this.toggleTimeRange = toggleTimeRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FleetTrendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the returned root is not attached to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FleetTrendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here even when attachToParent is true, so bind gets the layout's root
    // instead of parent; the manual addView below does the attaching.
    View root = inflater.inflate(R.layout.fleet_trend_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FleetTrendFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // The lookups run from btn30d through toggleTimeRange and stop at the first null. When several
    // views are missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.btn30d;
      MaterialButton btn30d = ViewBindings.findChildViewById(rootView, id);
      if (btn30d == null) {
        break missingId;
      }

      id = R.id.btn90d;
      MaterialButton btn90d = ViewBindings.findChildViewById(rootView, id);
      if (btn90d == null) {
        break missingId;
      }

      id = R.id.btnAll;
      MaterialButton btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.chartBalance;
      LineChart chartBalance = ViewBindings.findChildViewById(rootView, id);
      if (chartBalance == null) {
        break missingId;
      }

      id = R.id.chartContainer;
      LinearLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.chartFreightAvg;
      LineChart chartFreightAvg = ViewBindings.findChildViewById(rootView, id);
      if (chartFreightAvg == null) {
        break missingId;
      }

      id = R.id.chartTripCount;
      BarChart chartTripCount = ViewBindings.findChildViewById(rootView, id);
      if (chartTripCount == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.toggleTimeRange;
      MaterialButtonToggleGroup toggleTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (toggleTimeRange == null) {
        break missingId;
      }

      // Several parameters share a type: three MaterialButtons, two LineCharts and two
      // LinearLayouts. Swapping their order here would still compile but bind the wrong views, so
      // the argument order must match the constructor.
      return new FleetTrendFragmentBinding((LinearLayout) rootView, btn30d, btn90d, btnAll,
          chartBalance, chartContainer, chartFreightAvg, chartTripCount, emptyState,
          toggleTimeRange);
    }
    // id still holds the ID that broke out of the block. For example, if the first six views
    // resolve but chartTripCount is absent, the message names chartTripCount and the remaining two
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
