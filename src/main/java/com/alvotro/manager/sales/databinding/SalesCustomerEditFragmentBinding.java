/*
 * Holds typed references to the customer edit screen, whose root is a NestedScrollView. The screen
 * holds a customer selector, an included summary card and four table sections for agent,
 * byproduct, carcass and payments. bind resolves the views in order and wraps the included card in
 * its own SalesCustomerEditSummaryBinding, so callers reach the card's text views through
 * includeSummary. Either inflate overload ends in bind, and the private constructor runs only
 * after every lookup succeeds.
 */
package com.alvotro.manager.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.sales.R;
import com.alvotro.manager.widget.form.PigFormItemSelect;
import com.alvotro.manager.widget.form.PigTableSection;

public final class SalesCustomerEditFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final PigFormItemSelect fivCustomer;

  @NonNull
  public final SalesCustomerEditSummaryBinding includeSummary;

  @NonNull
  public final PigTableSection sectionAgent;

  @NonNull
  public final PigTableSection sectionByproduct;

  @NonNull
  public final PigTableSection sectionCarcass;

  @NonNull
  public final PigTableSection sectionPayments;

  /**
   * Private, so instances exist only after bind has found all views and bound the summary card.
   */
  private SalesCustomerEditFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull PigFormItemSelect fivCustomer, @NonNull SalesCustomerEditSummaryBinding includeSummary,
      @NonNull PigTableSection sectionAgent, @NonNull PigTableSection sectionByproduct,
      @NonNull PigTableSection sectionCarcass, @NonNull PigTableSection sectionPayments) {
    this.rootView = rootView;
    this.fivCustomer = fivCustomer;
    this.includeSummary = includeSummary;
    this.sectionAgent = sectionAgent;
    this.sectionByproduct = sectionByproduct;
    this.sectionCarcass = sectionCarcass;
    this.sectionPayments = sectionPayments;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesCustomerEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is detached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesCustomerEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; if attachToParent is true, it must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.sales_customer_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesCustomerEditFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id records the lookup in progress, so breaking out reports only the first missing view; the
    // remaining sections are skipped.
    missingId: {
      id = R.id.fiv_customer;
      PigFormItemSelect fivCustomer = ViewBindings.findChildViewById(rootView, id);
      if (fivCustomer == null) {
        break missingId;
      }

      id = R.id.include_summary;
      // Fetched as a plain View because its children are resolved by the summary binding's own
      // bind.
      View includeSummary = ViewBindings.findChildViewById(rootView, id);
      if (includeSummary == null) {
        break missingId;
      }
      // A missing text view inside the card throws from the nested bind with that inner id, not
      // through missingId below. Because this runs before the sections are checked, a missing
      // tv_summary_owed is reported even when section_agent is also absent.
      SalesCustomerEditSummaryBinding binding_includeSummary = SalesCustomerEditSummaryBinding.bind(includeSummary);

      id = R.id.section_agent;
      PigTableSection sectionAgent = ViewBindings.findChildViewById(rootView, id);
      if (sectionAgent == null) {
        break missingId;
      }

      id = R.id.section_byproduct;
      PigTableSection sectionByproduct = ViewBindings.findChildViewById(rootView, id);
      if (sectionByproduct == null) {
        break missingId;
      }

      id = R.id.section_carcass;
      PigTableSection sectionCarcass = ViewBindings.findChildViewById(rootView, id);
      if (sectionCarcass == null) {
        break missingId;
      }

      id = R.id.section_payments;
      PigTableSection sectionPayments = ViewBindings.findChildViewById(rootView, id);
      if (sectionPayments == null) {
        break missingId;
      }

      // The cast to NestedScrollView throws ClassCastException for any other root type.
      return new SalesCustomerEditFragmentBinding((NestedScrollView) rootView, fivCustomer,
          binding_includeSummary, sectionAgent, sectionByproduct, sectionCarcass, sectionPayments);
    }
    // Only ids from the outer lookups reach this line; failures inside the summary card have
    // already thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
