/*
 * Binds the weighing_footer_item layout, a LinearLayout root with five TextViews for amount,
 * average price, deduction, head and weight totals, to typed fields. Either inflate overload
 * creates the layout and passes its root to bind. bind can also be used on a view already inflated
 * from this layout. It finds every TextView by id and constructs the binding only once all five
 * are found, so the fields are never null.
 */
package com.alvotro.manager.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.purchase.R;

public final class WeighingFooterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFooterAmount;

  @NonNull
  public final TextView tvFooterAvgPrice;

  @NonNull
  public final TextView tvFooterDeduction;

  @NonNull
  public final TextView tvFooterHead;

  @NonNull
  public final TextView tvFooterWeight;

  /**
   * Private; bind is the only caller and has null-checked all five TextViews beforehand.
   */
  private WeighingFooterItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFooterAmount, @NonNull TextView tvFooterAvgPrice,
      @NonNull TextView tvFooterDeduction, @NonNull TextView tvFooterHead,
      @NonNull TextView tvFooterWeight) {
    this.rootView = rootView;
    this.tvFooterAmount = tvFooterAmount;
    this.tvFooterAvgPrice = tvFooterAvgPrice;
    this.tvFooterDeduction = tvFooterDeduction;
    this.tvFooterHead = tvFooterHead;
    this.tvFooterWeight = tvFooterWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeighingFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without params derived from a container, which suits adding it
    // by hand later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeighingFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape the root's layout params here. Attaching happens through
    // addView below, which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.weighing_footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeighingFooterItemBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Assigning id before each lookup keeps it pointing at the view that was being searched for
      // when a break occurs.
      id = R.id.tv_footer_amount;
      // The returned view is cast to TextView on assignment. A non-TextView under tv_footer_amount
      // throws ClassCastException rather than reaching the missing-view path.
      TextView tvFooterAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterAmount == null) {
        break missingId;
      }

      id = R.id.tv_footer_avg_price;
      TextView tvFooterAvgPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterAvgPrice == null) {
        break missingId;
      }

      id = R.id.tv_footer_deduction;
      TextView tvFooterDeduction = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterDeduction == null) {
        break missingId;
      }

      id = R.id.tv_footer_head;
      TextView tvFooterHead = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterHead == null) {
        break missingId;
      }

      id = R.id.tv_footer_weight;
      TextView tvFooterWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterWeight == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different root type throws ClassCastException here.
      return new WeighingFooterItemBinding((LinearLayout) rootView, tvFooterAmount,
          tvFooterAvgPrice, tvFooterDeduction, tvFooterHead, tvFooterWeight);
    }
    // Example: with tv_footer_deduction missing, two lookups succeed and the third breaks. The
    // message then ends with a package:id/tv_footer_deduction style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
