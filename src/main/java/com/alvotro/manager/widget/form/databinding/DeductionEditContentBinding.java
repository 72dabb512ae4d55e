/*
 * Binds the deduction_edit_content layout, whose root is a PigFormGroup holding three items looked
 * up by id: a PigFormItemTextInput, a PigFormItemSelectInline and a PigFormItemWeight. inflate
 * creates the tree and delegates to bind; bind resolves each item in turn and builds the binding
 * only once all three are found, otherwise it throws naming the missing id.
 */
package com.alvotro.manager.widget.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.widget.form.PigFormGroup;
import com.alvotro.manager.widget.form.PigFormItemSelectInline;
import com.alvotro.manager.widget.form.PigFormItemTextInput;
import com.alvotro.manager.widget.form.PigFormItemWeight;
import com.alvotro.manager.widget.form.R;

public final class DeductionEditContentBinding implements ViewBinding {
  @NonNull
  private final PigFormGroup rootView;

  @NonNull
  public final PigFormItemTextInput itemReason;

  @NonNull
  public final PigFormItemSelectInline itemType;

  @NonNull
  public final PigFormItemWeight itemValue;

  private DeductionEditContentBinding(@NonNull PigFormGroup rootView,
      @NonNull PigFormItemTextInput itemReason, @NonNull PigFormItemSelectInline itemType,
      @NonNull PigFormItemWeight itemValue) {
    this.rootView = rootView;
    this.itemReason = itemReason;
    this.itemType = itemType;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public PigFormGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static DeductionEditContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeductionEditContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.deduction_edit_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeductionEditContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order item_reason, item_type, item_value; when one returns null the break
    // leaves id at that value, so with item_type missing the message ends in
    // "<package>:id/item_type" as returned by getResourceName.
    missingId: {
      id = R.id.item_reason;
      PigFormItemTextInput itemReason = ViewBindings.findChildViewById(rootView, id);
      if (itemReason == null) {
        break missingId;
      }

      id = R.id.item_type;
      PigFormItemSelectInline itemType = ViewBindings.findChildViewById(rootView, id);
      if (itemType == null) {
        break missingId;
      }

      id = R.id.item_value;
      PigFormItemWeight itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a PigFormGroup; any other root type throws
      // ClassCastException here rather than NullPointerException.
      return new DeductionEditContentBinding((PigFormGroup) rootView, itemReason, itemType,
          itemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
