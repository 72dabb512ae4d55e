/*
 * Gives typed access to the views of the sales payment bottom-sheet layout: a NestedScrollView
 * root, a LinearLayout for payment rows, a section header and four text views. Both inflate
 * methods end in bind, and callers can also call bind on a view they already have. bind looks up
 * every required child and throws if any one is absent, so a binding it returns holds all six
 * children.
 */
package com.alvotro.manager.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.sales.R;
import com.alvotro.manager.widget.form.PigSectionHeader;

public final class SalesPaymentBsheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout llPaymentRows;

  @NonNull
  public final PigSectionHeader sectionPayments;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvNeedPay;

  @NonNull
  public final TextView tvOwed;

  @NonNull
  public final TextView tvPaid;

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind calls it
   * only after every lookup has returned a view.
   */
  private SalesPaymentBsheetBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout llPaymentRows, @NonNull PigSectionHeader sectionPayments,
      @NonNull TextView tvEmpty, @NonNull TextView tvNeedPay, @NonNull TextView tvOwed,
      @NonNull TextView tvPaid) {
    this.rootView = rootView;
    this.llPaymentRows = llPaymentRows;
    this.sectionPayments = sectionPayments;
    this.tvEmpty = tvEmpty;
    this.tvNeedPay = tvNeedPay;
    this.tvOwed = tvOwed;
    this.tvPaid = tvPaid;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesPaymentBsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so nothing is attached and the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesPaymentBsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, and the root is added by hand only
    // when asked. The parent therefore only supplies layout parameters, and bind receives the same
    // root either way.
    View root = inflater.inflate(R.layout.sales_payment_bsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesPaymentBsheetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a null result breaks out with id still naming
    // that view. For example, if tv_owed is absent, the message names tv_owed and tv_paid is never
    // searched.
    missingId: {
      id = R.id.ll_payment_rows;
      LinearLayout llPaymentRows = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentRows == null) {
        break missingId;
      }

      id = R.id.section_payments;
      PigSectionHeader sectionPayments = ViewBindings.findChildViewById(rootView, id);
      if (sectionPayments == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_need_pay;
      TextView tvNeedPay = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedPay == null) {
        break missingId;
      }

      id = R.id.tv_owed;
      TextView tvOwed = ViewBindings.findChildViewById(rootView, id);
      if (tvOwed == null) {
        break missingId;
      }

      id = R.id.tv_paid;
      TextView tvPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPaid == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a NestedScrollView.
      return new SalesPaymentBsheetBinding((NestedScrollView) rootView, llPaymentRows,
          sectionPayments, tvEmpty, tvNeedPay, tvOwed, tvPaid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
