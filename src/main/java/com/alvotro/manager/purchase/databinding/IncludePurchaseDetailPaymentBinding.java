/*
 * Builds the payment section layout and gives typed access to its section container and its
 * toggle. It can be created standalone through inflate, or bound to an existing view.
 * PurchaseDetailFragmentBinding.bind calls bind on the view it finds under layout_payment. So a
 * child missing from this layout surfaces as an exception during the fragment's binding.
 */
package com.alvotro.manager.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.purchase.R;
import com.alvotro.manager.widget.form.PigFormItemToggle;
import com.alvotro.manager.widget.form.PigTableSection;

public final class IncludePurchaseDetailPaymentBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final PigTableSection sectionPayment;

  @NonNull public final PigFormItemToggle switchPayment;

  private IncludePurchaseDetailPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull PigTableSection sectionPayment, @NonNull PigFormItemToggle switchPayment) {
    this.rootView = rootView;
    this.sectionPayment = sectionPayment;
    this.switchPayment = switchPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePurchaseDetailPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePurchaseDetailPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater returns the layout root instead of parent. The
    // optional attach follows by hand, so bind gets the right view.
    View root = inflater.inflate(R.layout.include_purchase_detail_payment, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePurchaseDetailPaymentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.section_payment;
      PigTableSection sectionPayment = ViewBindings.findChildViewById(rootView, id);
      if (sectionPayment == null) {
        break missingId;
      }

      id = R.id.switch_payment;
      PigFormItemToggle switchPayment = ViewBindings.findChildViewById(rootView, id);
      if (switchPayment == null) {
        break missingId;
      }

      // The root must be a LinearLayout. When this is called through the fragment binding, that
      // rule applies to the included layout's root.
      return new IncludePurchaseDetailPaymentBinding((LinearLayout) rootView, sectionPayment,
          switchPayment);
    }
    // id holds the first id whose lookup returned null. If section_payment is present and
    // switch_payment is missing, the message names switch_payment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
