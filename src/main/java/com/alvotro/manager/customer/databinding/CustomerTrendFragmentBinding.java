/*
 * Wraps the customer trend layout so callers get typed references to three time-range buttons,
 * their toggle group, two line charts, a bar chart, and the chart and empty-state containers. Both
 * inflate overloads end in bind. bind looks up each required child by id in a fixed order and
 * builds the instance only once all nine are found. Otherwise it throws, naming the first id that
 * was absent. The instance holds only final view references, so it stays usable for as long as the
 * inflated view tree is kept.
 */
package com.alvotro.manager.customer.databinding;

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
import com.alvotro.manager.customer.R;

/**
 * Every field is assigned once in the private constructor, so the only way to get an instance is
 * through bind.
 */
public final class CustomerTrendFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btn30d;

  @NonNull
  public final MaterialButton btn90d;

  @NonNull
  public final MaterialButton btnAll;

  @NonNull
  public final LineChart chartAvgPrice;

  @NonNull
  public final LineChart chartBalance;

  @NonNull
  public final LinearLayout chartContainer;

  @NonNull
  public final BarChart chartVolume;

  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final MaterialButtonToggleGroup toggleTimeRange;

  /**
   * Receives views that bind has already checked for null; no lookup or validation happens here.
   */
  private CustomerTrendFragmentBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btn30d,
      @NonNull MaterialButton btn90d, @NonNull MaterialButton btnAll, @NonNull LineChart chartAvgPrice,
      @NonNull LineChart chartBalance, @NonNull LinearLayout chartContainer,
      @NonNull BarChart chartVolume, @NonNull LinearLayout emptyState,
      @NonNull MaterialButtonToggleGroup toggleTimeRange) {
    this.rootView = rootView;
    this.btn30d = btn30d;
    this.btn90d = btn90d;
    this.btnAll = btnAll;
    this.chartAvgPrice = chartAvgPrice;
    this.chartBalance = chartBalance;
    this.chartContainer = chartContainer;
    this.chartVolume = chartVolume;
    this.emptyState = emptyState;
    this.toggleTimeRange = toggleTimeRange;
  }

  /**
   * Returns the same view that bind cast to LinearLayout, ready to be used as the content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and no attaching, so no parent layout params are applied to the
   * root.
   */
  @NonNull
  public static CustomerTrendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added to it directly.
   */
  @NonNull
  public static CustomerTrendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent to build the root's layout params; attaching,
    // when asked for, is done by the addView call below.
    View root = inflater.inflate(R.layout.customer_trend_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Child lookup happens right after inflation, so a layout missing a required id fails here
    // rather than later, on first use of a field.
    return bind(root);
  }

  /**
   * The view passed in must itself be a LinearLayout. It is cast only at the end, so a different
   * root type throws ClassCastException after all nine lookups succeed.
   */
  @NonNull
  public static CustomerTrendFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is overwritten before each lookup, so at a break it still holds the id that was just
      // searched for. If chartBalance and emptyState are both absent, the break after chartBalance
      // leaves id at R.id.chartBalance, and that is the name reported.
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

      id = R.id.chartAvgPrice;
      LineChart chartAvgPrice = ViewBindings.findChildViewById(rootView, id);
      if (chartAvgPrice == null) {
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

      id = R.id.chartVolume;
      BarChart chartVolume = ViewBindings.findChildViewById(rootView, id);
      if (chartVolume == null) {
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

      return new CustomerTrendFragmentBinding((LinearLayout) rootView, btn30d, btn90d, btnAll,
          chartAvgPrice, chartBalance, chartContainer, chartVolume, emptyState, toggleTimeRange);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the id's name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path. In the case above the message would end in
    // id/chartBalance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
