/*
 * Builds the purchase detail form and gives typed access to its fields, sections and toggles.
 * inflate creates the tree from R.layout.purchase_detail_fragment, and bind resolves the children
 * one by one. One child, layout_payment, is not stored as a view. It is wrapped by
 * IncludePurchaseDetailPaymentBinding.bind, so the payment section's own children are checked as
 * part of this binding. Construction succeeds only when every lookup, including the nested one,
 * succeeds.
 */
package com.alvotro.manager.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alvotro.manager.purchase.R;
import com.alvotro.manager.widget.form.PigFormGroup;
import com.alvotro.manager.widget.form.PigFormItemDate;
import com.alvotro.manager.widget.form.PigFormItemInt;
import com.alvotro.manager.widget.form.PigFormItemLabel;
import com.alvotro.manager.widget.form.PigFormItemSelect;
import com.alvotro.manager.widget.form.PigFormItemToggle;
import com.alvotro.manager.widget.form.PigTableSection;

public final class PurchaseDetailFragmentBinding implements ViewBinding {
  /**
   * The root here is a ConstraintLayout, unlike the LinearLayout roots of the activity and payment
   * bindings.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final MaterialButton btnQuarantineEdit;

  @NonNull public final PigFormItemDate fivDate;

  @NonNull public final PigFormItemLabel fivOrderId;

  @NonNull public final PigFormItemInt fivPigNo;

  @NonNull public final PigFormItemLabel fivQuarantineCertNo;

  @NonNull public final PigFormItemLabel fivQuarantineExpiry;

  @NonNull public final PigFormItemLabel fivQuarantineStatus;

  @NonNull public final PigFormItemLabel fivQuarantineTitle;

  @NonNull public final PigFormItemSelect fivSupplier;

  /**
   * This holds a nested binding, not a view. Its section and toggle are reached through
   * layoutPayment.sectionPayment and layoutPayment.switchPayment, and the included root through
   * layoutPayment.getRoot().
   */
  @NonNull public final IncludePurchaseDetailPaymentBinding layoutPayment;

  @NonNull public final PigFormGroup sectionQuarantine;

  @NonNull public final PigTableSection sectionSlaughter;

  @NonNull public final PigTableSection sectionWeighing;

  @NonNull public final PigFormItemToggle switchBasicInfo;

  @NonNull public final PigFormItemToggle switchSlaughter;

  @NonNull public final PigFormItemToggle switchWeighing;

  /**
   * The constructor is private, so bind is the only way to get an instance, and it passes only
   * values that passed a null check.
   */
  private PurchaseDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnQuarantineEdit, @NonNull PigFormItemDate fivDate,
      @NonNull PigFormItemLabel fivOrderId, @NonNull PigFormItemInt fivPigNo,
      @NonNull PigFormItemLabel fivQuarantineCertNo, @NonNull PigFormItemLabel fivQuarantineExpiry,
      @NonNull PigFormItemLabel fivQuarantineStatus, @NonNull PigFormItemLabel fivQuarantineTitle,
      @NonNull PigFormItemSelect fivSupplier,
      @NonNull IncludePurchaseDetailPaymentBinding layoutPayment,
      @NonNull PigFormGroup sectionQuarantine, @NonNull PigTableSection sectionSlaughter,
      @NonNull PigTableSection sectionWeighing, @NonNull PigFormItemToggle switchBasicInfo,
      @NonNull PigFormItemToggle switchSlaughter, @NonNull PigFormItemToggle switchWeighing) {
    this.rootView = rootView;
    this.btnQuarantineEdit = btnQuarantineEdit;
    this.fivDate = fivDate;
    this.fivOrderId = fivOrderId;
    this.fivPigNo = fivPigNo;
    this.fivQuarantineCertNo = fivQuarantineCertNo;
    this.fivQuarantineExpiry = fivQuarantineExpiry;
    this.fivQuarantineStatus = fivQuarantineStatus;
    this.fivQuarantineTitle = fivQuarantineTitle;
    this.fivSupplier = fivSupplier;
    this.layoutPayment = layoutPayment;
    this.sectionQuarantine = sectionQuarantine;
    this.sectionSlaughter = sectionSlaughter;
    this.sectionWeighing = sectionWeighing;
    this.switchBasicInfo = switchBasicInfo;
    this.switchSlaughter = switchSlaughter;
    this.switchWeighing = switchWeighing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root; the manual addView below does the optional
    // attach.
    View root = inflater.inflate(R.layout.purchase_detail_fragment, parent, false);
    // A null parent with attachToParent true throws on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseDetailFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order here decides which id the exception reports. If btn_quarantine_edit and
      // fiv_supplier are both missing, only btn_quarantine_edit is named.
      id = R.id.btn_quarantine_edit;
      // If a found view has a different class than the field type, the generic return makes this
      // assignment throw ClassCastException.
      MaterialButton btnQuarantineEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnQuarantineEdit == null) {
        break missingId;
      }

      id = R.id.fiv_date;
      PigFormItemDate fivDate = ViewBindings.findChildViewById(rootView, id);
      if (fivDate == null) {
        break missingId;
      }

      id = R.id.fiv_order_id;
      PigFormItemLabel fivOrderId = ViewBindings.findChildViewById(rootView, id);
      if (fivOrderId == null) {
        break missingId;
      }

      id = R.id.fiv_pig_no;
      PigFormItemInt fivPigNo = ViewBindings.findChildViewById(rootView, id);
      if (fivPigNo == null) {
        break missingId;
      }

      id = R.id.fiv_quarantine_cert_no;
      PigFormItemLabel fivQuarantineCertNo = ViewBindings.findChildViewById(rootView, id);
      if (fivQuarantineCertNo == null) {
        break missingId;
      }

      id = R.id.fiv_quarantine_expiry;
      PigFormItemLabel fivQuarantineExpiry = ViewBindings.findChildViewById(rootView, id);
      if (fivQuarantineExpiry == null) {
        break missingId;
      }

      id = R.id.fiv_quarantine_status;
      PigFormItemLabel fivQuarantineStatus = ViewBindings.findChildViewById(rootView, id);
      if (fivQuarantineStatus == null) {
        break missingId;
      }

      id = R.id.fiv_quarantine_title;
      PigFormItemLabel fivQuarantineTitle = ViewBindings.findChildViewById(rootView, id);
      if (fivQuarantineTitle == null) {
        break missingId;
      }

      id = R.id.fiv_supplier;
      PigFormItemSelect fivSupplier = ViewBindings.findChildViewById(rootView, id);
      if (fivSupplier == null) {
        break missingId;
      }

      id = R.id.layout_payment;
      // This is found as a plain View because its typed children are resolved by the nested bind
      // below.
      View layoutPayment = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayment == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException, naming section_payment or
      // switch_payment, if the included layout lacks them. It also requires the included root to
      // be a LinearLayout. Because it runs at this point, the lookups that follow, starting with
      // section_quarantine, are never reached when the include is incomplete.
      IncludePurchaseDetailPaymentBinding binding_layoutPayment = IncludePurchaseDetailPaymentBinding.bind(layoutPayment);

      id = R.id.section_quarantine;
      PigFormGroup sectionQuarantine = ViewBindings.findChildViewById(rootView, id);
      if (sectionQuarantine == null) {
        break missingId;
      }

      id = R.id.section_slaughter;
      PigTableSection sectionSlaughter = ViewBindings.findChildViewById(rootView, id);
      if (sectionSlaughter == null) {
        break missingId;
      }

      id = R.id.section_weighing;
      PigTableSection sectionWeighing = ViewBindings.findChildViewById(rootView, id);
      if (sectionWeighing == null) {
        break missingId;
      }

      id = R.id.switch_basic_info;
      PigFormItemToggle switchBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (switchBasicInfo == null) {
        break missingId;
      }

      id = R.id.switch_slaughter;
      PigFormItemToggle switchSlaughter = ViewBindings.findChildViewById(rootView, id);
      if (switchSlaughter == null) {
        break missingId;
      }

      id = R.id.switch_weighing;
      PigFormItemToggle switchWeighing = ViewBindings.findChildViewById(rootView, id);
      if (switchWeighing == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root class throws
      // ClassCastException here.
      return new PurchaseDetailFragmentBinding((ConstraintLayout) rootView, btnQuarantineEdit,
          fivDate, fivOrderId, fivPigNo, fivQuarantineCertNo, fivQuarantineExpiry,
          fivQuarantineStatus, fivQuarantineTitle, fivSupplier, binding_layoutPayment,
          sectionQuarantine, sectionSlaughter, sectionWeighing, switchBasicInfo, switchSlaughter,
          switchWeighing);
    }
    // Only failures of this method's own lookups reach this line. A failure inside the nested
    // payment bind has already thrown with that layout's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
