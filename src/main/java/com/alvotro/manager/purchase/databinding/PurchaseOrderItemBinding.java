/*
 * Holds direct references to the views of one purchase order card, so callers can fill them
 * without repeated lookups. Either inflate overload creates the layout and passes its root to
 * bind. bind looks up every child view by id and builds the instance only after all of them are
 * found. A caller can also call bind on a view it already inflated. Each instance therefore
 * carries a card root plus seventeen child views, none of them null, fixed for the life of the
 * instance.
 */
package com.alvotro.manager.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alvotro.manager.purchase.R;

/**
 * Binding for {@link R.layout#purchase_order_item}.
 */
public final class PurchaseOrderItemBinding implements ViewBinding {
  /**
   * Root of the inflated card, kept private and exposed through getRoot with its MaterialCardView
   * type.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The public final view fields are assigned once in the constructor and are never null, because
   * bind throws before construction when any lookup fails.
   */
  @NonNull
  public final Barrier barrierInfoBottom;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline33;

  @NonNull
  public final Guideline guideline66;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAvgPrice;

  @NonNull
  public final TextView tvAvgWeight;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDebt;

  @NonNull
  public final TextView tvHeadCount;

  @NonNull
  public final TextView tvMeatRate;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvPaid;

  @NonNull
  public final TextView tvQuarantineStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSupplierName;

  @NonNull
  public final TextView tvTotalWeight;

  /**
   * Private, so bind is the only way to build an instance; it receives views already checked for
   * null and only stores them.
   */
  private PurchaseOrderItemBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier barrierInfoBottom, @NonNull View divider, @NonNull Guideline guideline33,
      @NonNull Guideline guideline66, @NonNull TextView tvAmount, @NonNull TextView tvAvgPrice,
      @NonNull TextView tvAvgWeight, @NonNull TextView tvDate, @NonNull TextView tvDebt,
      @NonNull TextView tvHeadCount, @NonNull TextView tvMeatRate, @NonNull TextView tvOrderNo,
      @NonNull TextView tvPaid, @NonNull TextView tvQuarantineStatus, @NonNull TextView tvStatus,
      @NonNull TextView tvSupplierName, @NonNull TextView tvTotalWeight) {
    this.rootView = rootView;
    this.barrierInfoBottom = barrierInfoBottom;
    this.divider = divider;
    this.guideline33 = guideline33;
    this.guideline66 = guideline66;
    this.tvAmount = tvAmount;
    this.tvAvgPrice = tvAvgPrice;
    this.tvAvgWeight = tvAvgWeight;
    this.tvDate = tvDate;
    this.tvDebt = tvDebt;
    this.tvHeadCount = tvHeadCount;
    this.tvMeatRate = tvMeatRate;
    this.tvOrderNo = tvOrderNo;
    this.tvPaid = tvPaid;
    this.tvQuarantineStatus = tvQuarantineStatus;
    this.tvStatus = tvStatus;
    this.tvSupplierName = tvSupplierName;
    this.tvTotalWeight = tvTotalWeight;
  }

  /**
   * Narrows the View return type of ViewBinding to MaterialCardView, so callers can use card
   * methods without a cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for an unparented inflate: no parent supplies layout parameters and nothing is
   * attached.
   */
  @NonNull
  public static PurchaseOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout parameters for it, and attachToParent decides
   * whether the new card is also added to that parent. A true flag with a null parent fails at
   * addView with a NullPointerException.
   */
  @NonNull
  public static PurchaseOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the card itself rather than the
    // parent, which bind needs as its root; attaching is done separately below.
    View root = inflater.inflate(R.layout.purchase_order_item, parent, false);
    if (attachToParent) {
      // Runs before bind, so if a child view is missing, the exception comes only after the card
      // has already been added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first one that returns null. For example, if only
   * tv_debt is absent, eight lookups succeed, id is left at R.id.tv_debt, the last eight lookups
   * never run, and the exception names the resource of tv_debt. A root that is not a
   * MaterialCardView passes all lookups and then fails the cast with a ClassCastException.
   */
  @NonNull
  public static PurchaseOrderItemBinding bind(@NonNull View rootView) {
    // Declared outside the block so the throw after it can still read the id of the lookup that
    // failed.
    int id;
    // Labeled block: every break leaves it past the return, so reaching the code after it always
    // means a lookup failed.
    missingId: {
      // id is set before each lookup, not after, so at a break it already holds the id being
      // searched for.
      id = R.id.barrier_info_bottom;
      // findChildViewById returns null rather than throwing when no view under the root has the
      // id.
      Barrier barrierInfoBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierInfoBottom == null) {
        break missingId;
      }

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

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_avg_price;
      TextView tvAvgPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPrice == null) {
        break missingId;
      }

      id = R.id.tv_avg_weight;
      TextView tvAvgWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgWeight == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_debt;
      TextView tvDebt = ViewBindings.findChildViewById(rootView, id);
      if (tvDebt == null) {
        break missingId;
      }

      id = R.id.tv_head_count;
      TextView tvHeadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadCount == null) {
        break missingId;
      }

      id = R.id.tv_meat_rate;
      TextView tvMeatRate = ViewBindings.findChildViewById(rootView, id);
      if (tvMeatRate == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_paid;
      TextView tvPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPaid == null) {
        break missingId;
      }

      id = R.id.tv_quarantine_status;
      TextView tvQuarantineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvQuarantineStatus == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_supplier_name;
      TextView tvSupplierName = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplierName == null) {
        break missingId;
      }

      id = R.id.tv_total_weight;
      TextView tvTotalWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWeight == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded.
      return new PurchaseOrderItemBinding((MaterialCardView) rootView, barrierInfoBottom, divider,
          guideline33, guideline66, tvAmount, tvAvgPrice, tvAvgWeight, tvDate, tvDebt, tvHeadCount,
          tvMeatRate, tvOrderNo, tvPaid, tvQuarantineStatus, tvStatus, tvSupplierName,
          tvTotalWeight);
    }
    // Turns the numeric id into its resource name so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never get a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
