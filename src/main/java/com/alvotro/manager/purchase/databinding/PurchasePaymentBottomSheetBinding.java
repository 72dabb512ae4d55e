/*
 * Gives typed access to the five form items of the payment bottom sheet layout: a select item, two
 * money items, a date item and a text input. Inflating creates the layout and passes its root to
 * bind. bind finds each item by id and builds the instance only if all five exist, so every field
 * is non-null. The root is exposed as a PigFormGroup.
 */
package com.alvotro.manager.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.purchase.R;
import com.alvotro.manager.widget.form.PigFormGroup;
import com.alvotro.manager.widget.form.PigFormItemDate;
import com.alvotro.manager.widget.form.PigFormItemMoney;
import com.alvotro.manager.widget.form.PigFormItemSelect;
import com.alvotro.manager.widget.form.PigFormItemTextInput;

/**
 * Binding for {@link R.layout#purchase_payment_bottom_sheet}.
 */
public final class PurchasePaymentBottomSheetBinding implements ViewBinding {
  /**
   * Root typed as the form group that bind casts it to; returned by getRoot.
   */
  @NonNull
  private final PigFormGroup rootView;

  @NonNull
  public final PigFormItemSelect fivAccount;

  @NonNull
  public final PigFormItemMoney fivAmount;

  @NonNull
  public final PigFormItemDate fivDate;

  @NonNull
  public final PigFormItemMoney fivFee;

  @NonNull
  public final PigFormItemTextInput fivRemark;

  /**
   * Only bind calls this, after checking that each view is present.
   */
  private PurchasePaymentBottomSheetBinding(@NonNull PigFormGroup rootView,
      @NonNull PigFormItemSelect fivAccount, @NonNull PigFormItemMoney fivAmount,
      @NonNull PigFormItemDate fivDate, @NonNull PigFormItemMoney fivFee,
      @NonNull PigFormItemTextInput fivRemark) {
    this.rootView = rootView;
    this.fivAccount = fivAccount;
    this.fivAmount = fivAmount;
    this.fivDate = fivDate;
    this.fivFee = fivFee;
    this.fivRemark = fivRemark;
  }

  @Override
  @NonNull
  public PigFormGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasePaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasePaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the returned view is the root of this layout and not
    // the parent; attaching happens on the next lines when requested.
    View root = inflater.inflate(R.layout.purchase_payment_bottom_sheet, parent, false);
    if (attachToParent) {
      // With a null parent and attachToParent true, this dereference throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the items in declaration order and stops at the first missing one. If fiv_date is
   * absent, id still holds R.id.fiv_date, the exception names it, and fiv_fee and fiv_remark are
   * never searched. A root that is not a PigFormGroup passes all lookups and then fails the cast
   * with a ClassCastException.
   */
  @NonNull
  public static PurchasePaymentBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so the failure path below can report it.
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

      id = R.id.fiv_fee;
      PigFormItemMoney fivFee = ViewBindings.findChildViewById(rootView, id);
      if (fivFee == null) {
        break missingId;
      }

      id = R.id.fiv_remark;
      PigFormItemTextInput fivRemark = ViewBindings.findChildViewById(rootView, id);
      if (fivRemark == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views.
      return new PurchasePaymentBottomSheetBinding((PigFormGroup) rootView, fivAccount, fivAmount,
          fivDate, fivFee, fivRemark);
    }
    // Converts the id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
