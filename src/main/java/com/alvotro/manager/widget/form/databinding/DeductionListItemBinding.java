/*
 * Wraps the deduction_list_item layout: a LinearLayout root with three TextViews found by the ids
 * tv_reason, tv_type and tv_value. The static inflate methods build the tree and pass its root to
 * bind, which checks each id in that order and constructs the binding only when all three are
 * present. A missing view ends in a NullPointerException carrying the resource name.
 */
package com.alvotro.manager.widget.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.widget.form.R;

public final class DeductionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvValue;

  private DeductionListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvReason,
      @NonNull TextView tvType, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvReason = tvReason;
    this.tvType = tvType;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeductionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeductionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it is used only to compute layout params here; attachment happens
    // just below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.deduction_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeductionListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded, so each argument passed to the constructor
      // is non-null as its annotation states.
      return new DeductionListItemBinding((LinearLayout) rootView, tvReason, tvType, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
