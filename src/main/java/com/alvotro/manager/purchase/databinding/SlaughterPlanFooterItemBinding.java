/*
 * Holds the three text views of a slaughter plan footer row under a LinearLayout root. Inflating
 * hands the root to bind, which finds each view by id and creates the binding only if all three
 * exist. Otherwise bind throws a NullPointerException naming the missing id.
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
 * Binding for {@link R.layout#slaughter_plan_footer_item}.
 */
public final class SlaughterPlanFooterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFooterDeduction;

  @NonNull
  public final TextView tvFooterHead;

  @NonNull
  public final TextView tvFooterWeight;

  /**
   * Private, and called by bind only after all three views are found. All three parameters are
   * TextViews, so swapping two would still compile but store the wrong text view in a field.
   */
  private SlaughterPlanFooterItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFooterDeduction, @NonNull TextView tvFooterHead,
      @NonNull TextView tvFooterWeight) {
    this.rootView = rootView;
    this.tvFooterDeduction = tvFooterDeduction;
    this.tvFooterHead = tvFooterHead;
    this.tvFooterWeight = tvFooterWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlaughterPlanFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlaughterPlanFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the row root; a parent, if given, only provides
    // layout parameters.
    View root = inflater.inflate(R.layout.slaughter_plan_footer_item, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up tv_footer_deduction, tv_footer_head and tv_footer_weight in that order. If
   * tv_footer_head is missing, the first lookup succeeds, id stays at R.id.tv_footer_head, and
   * tv_footer_weight is never searched.
   */
  @NonNull
  public static SlaughterPlanFooterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_footer_deduction;
      TextView tvFooterDeduction = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterDeduction == null) {
        break missingId;
      }

      id = R.id.tv_footer_head;
      TextView tvFooterHead = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterHead == null) {
        break missingId;
      }

      id = R.id.tv_footer_weight;
      TextView tvFooterWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterWeight == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the root is not a LinearLayout.
      return new SlaughterPlanFooterItemBinding((LinearLayout) rootView, tvFooterDeduction,
          tvFooterHead, tvFooterWeight);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
