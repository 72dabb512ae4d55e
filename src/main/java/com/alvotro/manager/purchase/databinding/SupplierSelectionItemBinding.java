/*
 * Binds the supplier_selection_item layout, a MaterialCardView root with one name TextView, to
 * typed fields. inflate creates the card and bind finds the TextView by id before building the
 * binding.
 */
package com.alvotro.manager.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alvotro.manager.purchase.R;

public final class SupplierSelectionItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvSupplierName;

  /**
   * Private; bind supplies both views after checking the TextView is not null.
   */
  private SupplierSelectionItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvSupplierName) {
    this.rootView = rootView;
    this.tvSupplierName = tvSupplierName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SupplierSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupplierSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides params of its own type for the card, but it is attached only by the
    // addView below. That call fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.supplier_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupplierSelectionItemBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.tv_supplier_name;
      TextView tvSupplierName = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplierName == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed.
      return new SupplierSelectionItemBinding((MaterialCardView) rootView, tvSupplierName);
    }
    // Only one lookup exists here, so id can only be R.id.tv_supplier_name when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
