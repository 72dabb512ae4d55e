/*
 * Caches the four text views of a payment list row under a LinearLayout root. Inflation passes the
 * new root to bind, which finds each text view by id and constructs the binding only when all four
 * are present. Otherwise bind throws, naming the missing id.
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

/**
 * Binding for {@link R.layout#purchase_payment_item}.
 */
public final class PurchasePaymentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFee;

  /**
   * Private, so instances come only from bind, with all four views already found.
   */
  private PurchasePaymentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAccount,
      @NonNull TextView tvAmount, @NonNull TextView tvDate, @NonNull TextView tvFee) {
    this.rootView = rootView;
    this.tvAccount = tvAccount;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvFee = tvFee;
  }

  /**
   * Returns the row root as a LinearLayout, the type bind casts it to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasePaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasePaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root itself comes back; a parent only contributes layout
    // parameters here.
    View root = inflater.inflate(R.layout.purchase_payment_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first absent view. With tv_date missing, tv_account and tv_amount are found, id
   * is left at R.id.tv_date and tv_fee is never searched. A root that is not a LinearLayout throws
   * a ClassCastException at the cast.
   */
  @NonNull
  public static PurchasePaymentItemBinding bind(@NonNull View rootView) {
    int id;
    // Every break jumps past the return to the throw below.
    missingId: {
      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_fee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      return new PurchasePaymentItemBinding((LinearLayout) rootView, tvAccount, tvAmount, tvDate,
          tvFee);
    }
    // Names the id that the failed lookup left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
