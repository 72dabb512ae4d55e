/*
 * Holds typed references to a MaterialCardView summary card with six TextViews for agent,
 * byproduct, carcass, owed, paid and total. bind finds each text view by id and constructs the
 * holder once all six are present. SalesCustomerEditFragmentBinding calls bind on its included
 * card, so a missing view here makes that outer bind throw as well. inflate lets the card also be
 * created on its own.
 */
package com.alvotro.manager.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alvotro.manager.sales.R;

public final class SalesCustomerEditSummaryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvSummaryAgent;

  @NonNull
  public final TextView tvSummaryByproduct;

  @NonNull
  public final TextView tvSummaryCarcass;

  @NonNull
  public final TextView tvSummaryOwed;

  @NonNull
  public final TextView tvSummaryPaid;

  @NonNull
  public final TextView tvSummaryTotal;

  /**
   * Only bind calls this, so all six fields are set together and stay fixed.
   */
  private SalesCustomerEditSummaryBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvSummaryAgent, @NonNull TextView tvSummaryByproduct,
      @NonNull TextView tvSummaryCarcass, @NonNull TextView tvSummaryOwed,
      @NonNull TextView tvSummaryPaid, @NonNull TextView tvSummaryTotal) {
    this.rootView = rootView;
    this.tvSummaryAgent = tvSummaryAgent;
    this.tvSummaryByproduct = tvSummaryByproduct;
    this.tvSummaryCarcass = tvSummaryCarcass;
    this.tvSummaryOwed = tvSummaryOwed;
    this.tvSummaryPaid = tvSummaryPaid;
    this.tvSummaryTotal = tvSummaryTotal;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesCustomerEditSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the card is returned detached, without its layout_ attributes
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesCustomerEditSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below, so attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.sales_customer_edit_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesCustomerEditSummaryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The text views are tried in a fixed order, and id keeps the current one, so just the first
    // absent view is named. If tv_summary_paid is missing, tv_summary_total is not checked.
    missingId: {
      id = R.id.tv_summary_agent;
      TextView tvSummaryAgent = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryAgent == null) {
        break missingId;
      }

      id = R.id.tv_summary_byproduct;
      TextView tvSummaryByproduct = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryByproduct == null) {
        break missingId;
      }

      id = R.id.tv_summary_carcass;
      TextView tvSummaryCarcass = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryCarcass == null) {
        break missingId;
      }

      id = R.id.tv_summary_owed;
      TextView tvSummaryOwed = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryOwed == null) {
        break missingId;
      }

      id = R.id.tv_summary_paid;
      TextView tvSummaryPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryPaid == null) {
        break missingId;
      }

      id = R.id.tv_summary_total;
      TextView tvSummaryTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTotal == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; any other view here throws ClassCastException,
      // including a mismatched include tag in the fragment layout.
      return new SalesCustomerEditSummaryBinding((MaterialCardView) rootView, tvSummaryAgent,
          tvSummaryByproduct, tvSummaryCarcass, tvSummaryOwed, tvSummaryPaid, tvSummaryTotal);
    }
    // The numeric id is mapped to its resource name, which becomes the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
