/*
 * Holds typed references to the two form items of the sales_deduction_plan_add_bsheet layout,
 * whose root is a LinearLayout. Both inflate methods lead to bind, which resolves fiv_amount and
 * then fiv_name and either returns an instance with both set or throws naming the missing one.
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
import com.alvotro.manager.widget.form.PigFormItemMoney;
import com.alvotro.manager.widget.form.PigFormItemTextInput;

/**
 * View binding for the layout {@code sales_deduction_plan_add_bsheet.xml}.
 * <p>
 * Its name is derived from the name of the layout file.
 */
@SuppressWarnings("all")
public final class SalesDeductionPlanAddBsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PigFormItemMoney fivAmount;

  @NonNull
  public final PigFormItemTextInput fivName;

  /**
   * The constructor is private, so instances come only from bind, after both lookups have returned
   * non-null views.
   */
  private SalesDeductionPlanAddBsheetBinding(@NonNull LinearLayout rootView,
      @NonNull PigFormItemMoney fivAmount, @NonNull PigFormItemTextInput fivName) {
    this.rootView = rootView;
    this.fivAmount = fivAmount;
    this.fivName = fivName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesDeductionPlanAddBsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesDeductionPlanAddBsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is not attached by the inflater.
    View root = inflater.inflate(R.layout.sales_deduction_plan_add_bsheet, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesDeductionPlanAddBsheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is declared outside this block so it still holds the failed id after a break. If both ids
    // are absent, fiv_amount is reported because it is looked up first.
    missingId: {
      id = R.id.fiv_amount;
      PigFormItemMoney fivAmount = ViewBindings.findChildViewById(rootView, id);
      if (fivAmount == null) {
        break missingId;
      }

      id = R.id.fiv_name;
      PigFormItemTextInput fivName = ViewBindings.findChildViewById(rootView, id);
      if (fivName == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only here, after both lookups succeed, and throws
      // ClassCastException if the root is some other type.
      return new SalesDeductionPlanAddBsheetBinding((LinearLayout) rootView, fivAmount, fivName);
    }
    // getResourceName gives the full name of the failed id for the exception message, for example
    // one ending in id/fiv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
