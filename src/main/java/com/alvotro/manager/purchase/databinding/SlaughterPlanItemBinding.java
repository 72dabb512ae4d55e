/*
 * Binds the slaughter_plan_item layout, a LinearLayout root with five TextViews, to typed fields
 * so callers skip repeated view lookups. Both inflate overloads create the layout and pass its
 * root to bind. bind can also take a view already inflated from this layout. bind looks up each
 * child by id and calls the private constructor only when every lookup succeeds, so a binding
 * never holds a null view.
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

public final class SlaughterPlanItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeductionAmount;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvHeadCount;

  @NonNull
  public final TextView tvPlannedDate;

  @NonNull
  public final TextView tvWeight;

  /**
   * Private, so bind is the only way to get an instance, and bind null-checks every view before
   * passing it in.
   */
  private SlaughterPlanItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDeductionAmount, @NonNull TextView tvGroupName,
      @NonNull TextView tvHeadCount, @NonNull TextView tvPlannedDate, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.tvDeductionAmount = tvDeductionAmount;
    this.tvGroupName = tvGroupName;
    this.tvHeadCount = tvHeadCount;
    this.tvPlannedDate = tvPlannedDate;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlaughterPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to turn the root's layout attributes into
    // params. This suits views whose parent is decided later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlaughterPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root's layout attributes become params of the parent's
    // type. Attaching is done below with addView instead of by the inflater. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.slaughter_plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlaughterPlanItemBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it names the view that was missing.
      id = R.id.tv_deduction_amount;
      TextView tvDeductionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeductionAmount == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_head_count;
      TextView tvHeadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadCount == null) {
        break missingId;
      }

      id = R.id.tv_planned_date;
      TextView tvPlannedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlannedDate == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SlaughterPlanItemBinding((LinearLayout) rootView, tvDeductionAmount, tvGroupName,
          tvHeadCount, tvPlannedDate, tvWeight);
    }
    // For example, with only tv_head_count absent, the first two lookups pass, the break leaves id
    // at R.id.tv_head_count, and the message ends with its full name in package:id/tv_head_count
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
