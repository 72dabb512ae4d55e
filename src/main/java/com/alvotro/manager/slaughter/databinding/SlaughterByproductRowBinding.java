/*
 * Binds a layout whose FrameLayout root wraps a single PigFormItem2Field child. inflate creates
 * the layout and passes it to bind, which returns the binding only if that child is found.
 * Otherwise bind throws NullPointerException carrying the child's resource name.
 */
package com.alvotro.manager.slaughter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.slaughter.R;
import com.alvotro.manager.widget.form.PigFormItem2Field;

public final class SlaughterByproductRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PigFormItem2Field item2field;

  private SlaughterByproductRowBinding(@NonNull FrameLayout rootView,
      @NonNull PigFormItem2Field item2field) {
    this.rootView = rootView;
    this.item2field = item2field;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlaughterByproductRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlaughterByproductRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and the root is added to the parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.slaughter_byproduct_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlaughterByproductRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure in this block always reports item_2field.
      id = R.id.item_2field;
      PigFormItem2Field item2field = ViewBindings.findChildViewById(rootView, id);
      if (item2field == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new SlaughterByproductRowBinding((FrameLayout) rootView, item2field);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
