/*
 * Binds the supplier_selection_dialog layout, a LinearLayout root holding a quick-add button, a
 * text input with its layout, and a RecyclerView, to typed fields. inflate creates the view tree
 * and forwards the root to bind. bind fetches each child by id and builds the binding only after
 * all four are found. A binding therefore always carries four non-null views for the dialog code
 * to wire up.
 */
package com.alvotro.manager.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.alvotro.manager.purchase.R;

public final class SupplierSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnQuickAdd;

  @NonNull
  public final TextInputEditText etNewSupplier;

  @NonNull
  public final RecyclerView rvSuppliers;

  @NonNull
  public final TextInputLayout tilNewSupplier;

  /**
   * Reachable only from bind, which has already rejected any null child.
   */
  private SupplierSelectionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnQuickAdd, @NonNull TextInputEditText etNewSupplier,
      @NonNull RecyclerView rvSuppliers, @NonNull TextInputLayout tilNewSupplier) {
    this.rootView = rootView;
    this.btnQuickAdd = btnQuickAdd;
    this.etNewSupplier = etNewSupplier;
    this.rvSuppliers = rvSuppliers;
    this.tilNewSupplier = tilNewSupplier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupplierSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not turned into params; a
    // dialog container can lay it out afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupplierSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false yields params matching the parent's type, while
    // attachment waits for the addView below. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.supplier_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupplierSelectionDialogBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_quick_add;
      // The lookup result is cast to the field's type. If a view of a different class sits under
      // btn_quick_add, a ClassCastException is thrown here instead of the missing-view error
      // below.
      MaterialButton btnQuickAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickAdd == null) {
        break missingId;
      }

      id = R.id.et_new_supplier;
      TextInputEditText etNewSupplier = ViewBindings.findChildViewById(rootView, id);
      if (etNewSupplier == null) {
        break missingId;
      }

      id = R.id.rv_suppliers;
      RecyclerView rvSuppliers = ViewBindings.findChildViewById(rootView, id);
      if (rvSuppliers == null) {
        break missingId;
      }

      id = R.id.til_new_supplier;
      TextInputLayout tilNewSupplier = ViewBindings.findChildViewById(rootView, id);
      if (tilNewSupplier == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new SupplierSelectionDialogBinding((LinearLayout) rootView, btnQuickAdd, etNewSupplier,
          rvSuppliers, tilNewSupplier);
    }
    // id holds the last id tried, e.g. R.id.rv_suppliers when the first two were found.
    // getResourceName turns it into a package:id/rv_suppliers style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
