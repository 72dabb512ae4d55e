/*
 * Holds typed references to the customer edit sheet, whose root is a NestedScrollView. The sheet
 * has a customer selector, a discount rate input, two LinearLayouts for carcass and byproduct
 * rows, and a section header above each. inflate builds the tree and delegates to bind, which
 * resolves all six views by id before constructing the holder. Callers can fill the row containers
 * and headers through the public fields, and getRoot() supplies the scrolling content.
 */
package com.alvotro.manager.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.sales.R;
import com.alvotro.manager.widget.form.PigFormItemInt;
import com.alvotro.manager.widget.form.PigFormItemSelect;
import com.alvotro.manager.widget.form.PigSectionHeader;

public final class SalesCustomerEditBsheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final PigFormItemSelect fivCustomer;

  @NonNull
  public final PigFormItemInt fivDiscountRate;

  @NonNull
  public final LinearLayout llByproductRows;

  @NonNull
  public final LinearLayout llCarcassRows;

  @NonNull
  public final PigSectionHeader sectionByproduct;

  @NonNull
  public final PigSectionHeader sectionCarcass;

  /**
   * Reached only from bind, so every field is non-null once an instance exists.
   */
  private SalesCustomerEditBsheetBinding(@NonNull NestedScrollView rootView,
      @NonNull PigFormItemSelect fivCustomer, @NonNull PigFormItemInt fivDiscountRate,
      @NonNull LinearLayout llByproductRows, @NonNull LinearLayout llCarcassRows,
      @NonNull PigSectionHeader sectionByproduct, @NonNull PigSectionHeader sectionCarcass) {
    this.rootView = rootView;
    this.fivCustomer = fivCustomer;
    this.fivDiscountRate = fivDiscountRate;
    this.llByproductRows = llByproductRows;
    this.llCarcassRows = llCarcassRows;
    this.sectionByproduct = sectionByproduct;
    this.sectionCarcass = sectionCarcass;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesCustomerEditBsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the returned root is detached and its layout_ attributes are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesCustomerEditBsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true, the root is added to parent
    // by hand, and a null parent would then throw.
    View root = inflater.inflate(R.layout.sales_customer_edit_bsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesCustomerEditBsheetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Views are checked in the order written, and id keeps the one being tried, so a failure
    // reports only the first absent view. If ll_byproduct_rows and section_carcass are both
    // missing, only ll_byproduct_rows appears in the message.
    missingId: {
      id = R.id.fiv_customer;
      PigFormItemSelect fivCustomer = ViewBindings.findChildViewById(rootView, id);
      if (fivCustomer == null) {
        break missingId;
      }

      id = R.id.fiv_discount_rate;
      PigFormItemInt fivDiscountRate = ViewBindings.findChildViewById(rootView, id);
      if (fivDiscountRate == null) {
        break missingId;
      }

      id = R.id.ll_byproduct_rows;
      // The value is checked against LinearLayout on assignment, so a view with this id of another
      // type throws ClassCastException here instead of taking the missing-view path.
      LinearLayout llByproductRows = ViewBindings.findChildViewById(rootView, id);
      if (llByproductRows == null) {
        break missingId;
      }

      id = R.id.ll_carcass_rows;
      LinearLayout llCarcassRows = ViewBindings.findChildViewById(rootView, id);
      if (llCarcassRows == null) {
        break missingId;
      }

      id = R.id.section_byproduct;
      PigSectionHeader sectionByproduct = ViewBindings.findChildViewById(rootView, id);
      if (sectionByproduct == null) {
        break missingId;
      }

      id = R.id.section_carcass;
      PigSectionHeader sectionCarcass = ViewBindings.findChildViewById(rootView, id);
      if (sectionCarcass == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a NestedScrollView.
      return new SalesCustomerEditBsheetBinding((NestedScrollView) rootView, fivCustomer,
          fivDiscountRate, llByproductRows, llCarcassRows, sectionByproduct, sectionCarcass);
    }
    // The id is turned back into its resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
