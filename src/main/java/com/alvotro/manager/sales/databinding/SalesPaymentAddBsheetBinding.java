/*
 * Binds the four form item views of the sales payment add sheet layout, whose root is a
 * LinearLayout, to final fields. inflate inflates the layout and hands its root to bind. bind
 * finds each form item by id and constructs the binding only when all four are present; otherwise
 * it throws NullPointerException naming the first one missing.
 */
package com.alvotro.manager.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.sales.R;
import com.alvotro.manager.widget.form.PigFormItemDate;
import com.alvotro.manager.widget.form.PigFormItemMoney;
import com.alvotro.manager.widget.form.PigFormItemMultiLine;
import com.alvotro.manager.widget.form.PigFormItemSelect;

public final class SalesPaymentAddBsheetBinding implements ViewBinding {
  /**
   * Root view cast from the argument to bind; getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PigFormItemSelect fivAccount;

  @NonNull
  public final PigFormItemMoney fivAmount;

  @NonNull
  public final PigFormItemDate fivDate;

  @NonNull
  public final PigFormItemMultiLine fivRemark;

  private SalesPaymentAddBsheetBinding(@NonNull LinearLayout rootView,
      @NonNull PigFormItemSelect fivAccount, @NonNull PigFormItemMoney fivAmount,
      @NonNull PigFormItemDate fivDate, @NonNull PigFormItemMultiLine fivRemark) {
    this.rootView = rootView;
    this.fivAccount = fivAccount;
    this.fivAmount = fivAmount;
    this.fivDate = fivDate;
    this.fivRemark = fivRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesPaymentAddBsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesPaymentAddBsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns this layout's root, not parent. A
    // requested attach follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.sales_payment_add_bsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesPaymentAddBsheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Example: with fiv_account and fiv_amount found but fiv_date missing, id is R.id.fiv_date
    // when the block exits, and fiv_remark is never looked up.
    missingId: {
      id = R.id.fiv_account;
      PigFormItemSelect fivAccount = ViewBindings.findChildViewById(rootView, id);
      if (fivAccount == null) {
        break missingId;
      }

      id = R.id.fiv_amount;
      PigFormItemMoney fivAmount = ViewBindings.findChildViewById(rootView, id);
      if (fivAmount == null) {
        break missingId;
      }

      id = R.id.fiv_date;
      PigFormItemDate fivDate = ViewBindings.findChildViewById(rootView, id);
      if (fivDate == null) {
        break missingId;
      }

      id = R.id.fiv_remark;
      PigFormItemMultiLine fivRemark = ViewBindings.findChildViewById(rootView, id);
      if (fivRemark == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new SalesPaymentAddBsheetBinding((LinearLayout) rootView, fivAccount, fivAmount,
          fivDate, fivRemark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
