/*
 * Gives typed access to the pig_form_deduction_list layout: a LinearLayout root containing a
 * RecyclerView, a PigSectionHeader and two TextViews. The static inflate methods produce the view
 * tree and delegate to bind, which resolves rv_deductions, section_header, tv_empty and
 * tv_total_summary in that order and constructs the binding only when all four exist. A missing id
 * aborts binding with a NullPointerException carrying the resource name of the first absent view.
 */
package com.alvotro.manager.widget.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.widget.form.PigSectionHeader;
import com.alvotro.manager.widget.form.R;

public final class PigFormDeductionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held; no adapter or layout manager is set anywhere in this class.
   */
  @NonNull
  public final RecyclerView rvDeductions;

  @NonNull
  public final PigSectionHeader sectionHeader;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTotalSummary;

  /**
   * The constructor is private and bind is its sole caller, so every instance has passed the four
   * null checks.
   */
  private PigFormDeductionListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDeductions, @NonNull PigSectionHeader sectionHeader,
      @NonNull TextView tvEmpty, @NonNull TextView tvTotalSummary) {
    this.rootView = rootView;
    this.rvDeductions = rvDeductions;
    this.sectionHeader = sectionHeader;
    this.tvEmpty = tvEmpty;
    this.tvTotalSummary = tvTotalSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PigFormDeductionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PigFormDeductionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pig_form_deduction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PigFormDeductionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_deductions;
      RecyclerView rvDeductions = ViewBindings.findChildViewById(rootView, id);
      if (rvDeductions == null) {
        break missingId;
      }

      id = R.id.section_header;
      PigSectionHeader sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_total_summary;
      TextView tvTotalSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSummary == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a differently rooted layout fails here with
      // ClassCastException after all child lookups have succeeded.
      return new PigFormDeductionListBinding((LinearLayout) rootView, rvDeductions, sectionHeader,
          tvEmpty, tvTotalSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
