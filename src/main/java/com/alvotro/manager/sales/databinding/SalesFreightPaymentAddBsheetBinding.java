/*
 * Holds typed references to the four form items of the sales_freight_payment_add_bsheet layout,
 * whose root is a LinearLayout. The field set and lookup order match the deduction payment
 * binding, but this one inflates a different layout. Both inflate methods end in bind, which
 * either returns an instance with every field set or throws naming the first missing id.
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

/**
 * View binding for the layout {@code sales_freight_payment_add_bsheet.xml}.
 * <p>
 * Its name is derived from the name of the layout file.
 */
@SuppressWarnings("all")
public final class SalesFreightPaymentAddBsheetBinding implements ViewBinding {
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
   * The constructor is private, so only bind creates instances, once fiv_account, fiv_amount,
   * fiv_date and fiv_remark have all been found.
   */
  private SalesFreightPaymentAddBsheetBinding(@NonNull LinearLayout rootView,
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
  public static SalesFreightPaymentAddBsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesFreightPaymentAddBsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachToRoot is false, so attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.sales_freight_payment_add_bsheet, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. That is checked only by the cast at the return, after all
   * four lookups succeed.
   */
  @NonNull
  public static SalesFreightPaymentAddBsheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id outlives the labeled block, so on a break it still names the lookup that returned null.
    // If several ids are absent, the earliest in this order is the one reported.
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

      return new SalesFreightPaymentAddBsheetBinding((LinearLayout) rootView, fivAccount, fivAmount,
          fivDate, fivRemark);
    }
    // This gives the full resource name of the failed id, such as one ending in id/fiv_account
    // when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
