/*
 * Holds typed references to the four inputs of the commission plan sheet, whose root is a
 * PigFormGroup. inflate creates the view tree and delegates to bind. bind resolves amount, method,
 * rate and salesman by id in that order and constructs the holder once all four exist. Callers
 * read the fields to fill or read the form and use getRoot() as the sheet's content.
 */
package com.alvotro.manager.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.sales.R;
import com.alvotro.manager.widget.form.PigFormGroup;
import com.alvotro.manager.widget.form.PigFormItemMoney;
import com.alvotro.manager.widget.form.PigFormItemSelectInline;
import com.alvotro.manager.widget.form.PigFormItemTextInput;

public final class SalesCommissionPlanAddBsheetBinding implements ViewBinding {
  @NonNull
  private final PigFormGroup rootView;

  @NonNull
  public final PigFormItemMoney fivAmount;

  @NonNull
  public final PigFormItemSelectInline fivMethod;

  @NonNull
  public final PigFormItemMoney fivRate;

  @NonNull
  public final PigFormItemTextInput fivSalesman;

  /**
   * The private constructor leaves bind as the single factory, so a holder never exists with an
   * unresolved field.
   */
  private SalesCommissionPlanAddBsheetBinding(@NonNull PigFormGroup rootView,
      @NonNull PigFormItemMoney fivAmount, @NonNull PigFormItemSelectInline fivMethod,
      @NonNull PigFormItemMoney fivRate, @NonNull PigFormItemTextInput fivSalesman) {
    this.rootView = rootView;
    this.fivAmount = fivAmount;
    this.fivMethod = fivMethod;
    this.fivRate = fivRate;
    this.fivSalesman = fivSalesman;
  }

  @Override
  @NonNull
  public PigFormGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesCommissionPlanAddBsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container; the root comes back unattached, and its layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesCommissionPlanAddBsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is set, the view is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.sales_commission_plan_add_bsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesCommissionPlanAddBsheetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is overwritten before each lookup, so after a break it names exactly the view that was
    // missing. Later views are not checked, so if fiv_rate is absent, fiv_salesman is never looked
    // up.
    missingId: {
      id = R.id.fiv_amount;
      PigFormItemMoney fivAmount = ViewBindings.findChildViewById(rootView, id);
      if (fivAmount == null) {
        break missingId;
      }

      id = R.id.fiv_method;
      PigFormItemSelectInline fivMethod = ViewBindings.findChildViewById(rootView, id);
      if (fivMethod == null) {
        break missingId;
      }

      id = R.id.fiv_rate;
      PigFormItemMoney fivRate = ViewBindings.findChildViewById(rootView, id);
      if (fivRate == null) {
        break missingId;
      }

      id = R.id.fiv_salesman;
      PigFormItemTextInput fivSalesman = ViewBindings.findChildViewById(rootView, id);
      if (fivSalesman == null) {
        break missingId;
      }

      // Casting rootView to PigFormGroup fails with ClassCastException if bind is handed some
      // other view type.
      return new SalesCommissionPlanAddBsheetBinding((PigFormGroup) rootView, fivAmount, fivMethod,
          fivRate, fivSalesman);
    }
    // getResourceName converts the numeric id into its package:type/name form so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
