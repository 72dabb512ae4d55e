/*
 * Holds typed references to the four form rows of the commission payment sheet, whose root is a
 * LinearLayout. Either inflate overload inflates the layout and passes its root to bind. bind
 * finds each row by id and builds the holder through the private constructor, so bind is the only
 * place an instance is created. Callers then read the public final fields and show getRoot()
 * wherever the sheet belongs.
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

public final class SalesCommissionPaymentAddBsheetBinding implements ViewBinding {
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

  /**
   * Private so that every instance comes from bind, after all four views have been found; the
   * final fields are never reassigned afterwards.
   */
  private SalesCommissionPaymentAddBsheetBinding(@NonNull LinearLayout rootView,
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
  public static SalesCommissionPaymentAddBsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not apply the root's layout_ attributes, and the
    // view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesCommissionPaymentAddBsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so LayoutInflater can build the root's layout
    // params from it, while attaching is done by hand below. If attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.sales_commission_payment_add_bsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesCommissionPaymentAddBsheetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The lookups run in a fixed order and id always holds the last one tried, so only the first
    // absent view is reported: with fiv_amount and fiv_date both missing, the message names
    // fiv_amount.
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

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new SalesCommissionPaymentAddBsheetBinding((LinearLayout) rootView, fivAccount,
          fivAmount, fivDate, fivRemark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
