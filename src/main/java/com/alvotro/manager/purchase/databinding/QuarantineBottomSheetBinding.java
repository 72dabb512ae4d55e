/*
 * Binds the six form items of the quarantine bottom sheet, three text inputs, two date items and
 * an image item, under a PigFormGroup root. Inflation hands the root to bind, which looks each
 * item up by id and only then creates the binding. Each public field therefore refers to a view
 * found in the layout. A missing item ends bind with an exception naming its id, so the instance
 * is never built partly.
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
import com.alvotro.manager.widget.form.PigFormItemImage;
import com.alvotro.manager.widget.form.PigFormItemTextInput;

/**
 * Binding for {@link R.layout#quarantine_bottom_sheet}.
 */
public final class QuarantineBottomSheetBinding implements ViewBinding {
  /**
   * Root returned by getRoot, typed as the form group that bind casts it to.
   */
  @NonNull
  private final PigFormGroup rootView;

  @NonNull
  public final PigFormItemTextInput fivCertNo;

  @NonNull
  public final PigFormItemDate fivExpiryDate;

  @NonNull
  public final PigFormItemDate fivInspectedDate;

  @NonNull
  public final PigFormItemTextInput fivInspector;

  @NonNull
  public final PigFormItemImage fivPhoto;

  @NonNull
  public final PigFormItemTextInput fivUnit;

  /**
   * Three parameters share PigFormItemTextInput and two share PigFormItemDate, so swapping
   * arguments of the same type would still compile and store the wrong view in a field.
   */
  private QuarantineBottomSheetBinding(@NonNull PigFormGroup rootView,
      @NonNull PigFormItemTextInput fivCertNo, @NonNull PigFormItemDate fivExpiryDate,
      @NonNull PigFormItemDate fivInspectedDate, @NonNull PigFormItemTextInput fivInspector,
      @NonNull PigFormItemImage fivPhoto, @NonNull PigFormItemTextInput fivUnit) {
    this.rootView = rootView;
    this.fivCertNo = fivCertNo;
    this.fivExpiryDate = fivExpiryDate;
    this.fivInspectedDate = fivInspectedDate;
    this.fivInspector = fivInspector;
    this.fivPhoto = fivPhoto;
    this.fivUnit = fivUnit;
  }

  @Override
  @NonNull
  public PigFormGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static QuarantineBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuarantineBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the root of this layout, which bind requires; a
    // non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.quarantine_bottom_sheet, parent, false);
    if (attachToParent) {
      // Attached only after inflation; a null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches fiv_cert_no, fiv_expiry_date, fiv_inspected_date, fiv_inspector, fiv_photo and
   * fiv_unit in that order. If only fiv_photo is missing, four lookups succeed, id keeps
   * R.id.fiv_photo, fiv_unit is not searched, and the thrown message names fiv_photo.
   */
  @NonNull
  public static QuarantineBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is assigned before each search so it is current when a break happens.
      id = R.id.fiv_cert_no;
      PigFormItemTextInput fivCertNo = ViewBindings.findChildViewById(rootView, id);
      if (fivCertNo == null) {
        break missingId;
      }

      id = R.id.fiv_expiry_date;
      PigFormItemDate fivExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (fivExpiryDate == null) {
        break missingId;
      }

      id = R.id.fiv_inspected_date;
      PigFormItemDate fivInspectedDate = ViewBindings.findChildViewById(rootView, id);
      if (fivInspectedDate == null) {
        break missingId;
      }

      id = R.id.fiv_inspector;
      PigFormItemTextInput fivInspector = ViewBindings.findChildViewById(rootView, id);
      if (fivInspector == null) {
        break missingId;
      }

      id = R.id.fiv_photo;
      PigFormItemImage fivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (fivPhoto == null) {
        break missingId;
      }

      id = R.id.fiv_unit;
      PigFormItemTextInput fivUnit = ViewBindings.findChildViewById(rootView, id);
      if (fivUnit == null) {
        break missingId;
      }

      // The cast succeeds only when the root is a PigFormGroup; otherwise a ClassCastException
      // follows after all six lookups have passed.
      return new QuarantineBottomSheetBinding((PigFormGroup) rootView, fivCertNo, fivExpiryDate,
          fivInspectedDate, fivInspector, fivPhoto, fivUnit);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
