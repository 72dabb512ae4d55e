/*
 * Binds a byproduct card: a delete ImageButton and category and detail text views inside a
 * MaterialCardView root. Every instance is created through bind, which searches the root for each
 * child in a fixed order. It throws NullPointerException naming the first child it cannot find, so
 * every public field of a returned binding is non-null.
 */
package com.alvotro.manager.slaughter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alvotro.manager.slaughter.R;

public final class SlaughterByproductItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDetail;

  /**
   * The constructor is private, so it runs only from bind after all three lookups have succeeded.
   */
  private SlaughterByproductItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDelete, @NonNull TextView tvCategory, @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.tvCategory = tvCategory;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlaughterByproductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlaughterByproductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand only when attachToParent is true, so the
    // parent otherwise only supplies layout parameters.
    View root = inflater.inflate(R.layout.slaughter_byproduct_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlaughterByproductItemBinding bind(@NonNull View rootView) {
    int id;
    // The search order is delete button, category, detail. If both tv_category and tv_detail are
    // absent, only tv_category is reported, because the block exits at the first null.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a MaterialCardView.
      return new SlaughterByproductItemBinding((MaterialCardView) rootView, btnDelete, tvCategory,
          tvDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
