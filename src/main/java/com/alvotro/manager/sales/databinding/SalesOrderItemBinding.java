/*
 * Binds the children of the sales order item layout, whose root is a MaterialCardView, to final
 * fields. inflate builds the view tree and passes its root to bind. bind resolves ten children by
 * id in declaration order and constructs the binding only if all are present; otherwise it throws
 * NullPointerException naming the first one absent. The children include two Guideline views and a
 * plain View named divider, which bind resolves like any other child.
 */
package com.alvotro.manager.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alvotro.manager.sales.R;

public final class SalesOrderItemBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; a root that is not a MaterialCardView makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * guideline_33 and guideline_66 are required like the visible children; if either is absent from
   * the layout, bind fails.
   */
  @NonNull
  public final Guideline guideline33;

  @NonNull
  public final Guideline guideline66;

  @NonNull
  public final TextView tvCustomerCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFleetInfo;

  @NonNull
  public final TextView tvSalesman;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalWeight;

  /**
   * Private; bind is the only caller and has already null-checked every argument.
   */
  private SalesOrderItemBinding(@NonNull MaterialCardView rootView, @NonNull View divider,
      @NonNull Guideline guideline33, @NonNull Guideline guideline66,
      @NonNull TextView tvCustomerCount, @NonNull TextView tvDate, @NonNull TextView tvFleetInfo,
      @NonNull TextView tvSalesman, @NonNull TextView tvStatus, @NonNull TextView tvTotalAmount,
      @NonNull TextView tvTotalWeight) {
    this.rootView = rootView;
    this.divider = divider;
    this.guideline33 = guideline33;
    this.guideline66 = guideline66;
    this.tvCustomerCount = tvCustomerCount;
    this.tvDate = tvDate;
    this.tvFleetInfo = tvFleetInfo;
    this.tvSalesman = tvSalesman;
    this.tvStatus = tvStatus;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalWeight = tvTotalWeight;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the card itself. With true it would
    // return parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.sales_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesOrderItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Example: if divider and both guidelines are found but tv_customer_count is missing, the
    // break leaves id at R.id.tv_customer_count and the message names it; the remaining six
    // lookups are never attempted.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline_33;
      Guideline guideline33 = ViewBindings.findChildViewById(rootView, id);
      if (guideline33 == null) {
        break missingId;
      }

      id = R.id.guideline_66;
      Guideline guideline66 = ViewBindings.findChildViewById(rootView, id);
      if (guideline66 == null) {
        break missingId;
      }

      id = R.id.tv_customer_count;
      TextView tvCustomerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerCount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_fleet_info;
      TextView tvFleetInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFleetInfo == null) {
        break missingId;
      }

      id = R.id.tv_salesman;
      TextView tvSalesman = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesman == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tv_total_weight;
      TextView tvTotalWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWeight == null) {
        break missingId;
      }

      return new SalesOrderItemBinding((MaterialCardView) rootView, divider, guideline33, guideline66,
          tvCustomerCount, tvDate, tvFleetInfo, tvSalesman, tvStatus, tvTotalAmount, tvTotalWeight);
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
