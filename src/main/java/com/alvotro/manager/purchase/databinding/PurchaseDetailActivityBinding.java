/*
 * Builds the purchase detail screen shell and gives typed access to its header controls, title and
 * fragment host. inflate creates the tree from R.layout.purchase_detail_activity, and bind
 * resolves seven children in a fixed order. Either every field is set, or the call throws before
 * any instance exists. The binding only resolves views; it attaches no listeners and adds no
 * fragments to the container.
 */
package com.alvotro.manager.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.purchase.R;

public final class PurchaseDetailActivityBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout, and it is returned unchanged by
   * getRoot.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView btnClose;

  @NonNull public final ImageView btnMenu;

  @NonNull public final ImageView btnSave;

  @NonNull public final ImageView btnSupplier;

  /**
   * It is resolved like any other child. Nothing here places a fragment in it.
   */
  @NonNull public final FragmentContainerView fragmentContainer;

  @NonNull public final ConstraintLayout layoutHeader;

  @NonNull public final TextView tvTitle;

  private PurchaseDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView btnMenu, @NonNull ImageView btnSave,
      @NonNull ImageView btnSupplier, @NonNull FragmentContainerView fragmentContainer,
      @NonNull ConstraintLayout layoutHeader, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.btnSupplier = btnSupplier;
    this.fragmentContainer = fragmentContainer;
    this.layoutHeader = layoutHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater returns the layout root rather than parent, so bind
    // receives the view it expects.
    View root = inflater.inflate(R.layout.purchase_detail_activity, parent, false);
    // parent must be non-null here, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseDetailActivityBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups stop at the first null. If both btn_close and tv_title are absent, the
      // exception names only btn_close.
      id = R.id.btn_close;
      // findChildViewById is generic, so if a view with this id has a different class, the
      // assignment throws ClassCastException, not the missing-view error.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_supplier;
      ImageView btnSupplier = ViewBindings.findChildViewById(rootView, id);
      if (btnSupplier == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_header;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every argument has passed its null check, so each public field is non-null. The root cast
      // fails if the layout root is not a LinearLayout.
      return new PurchaseDetailActivityBinding((LinearLayout) rootView, btnClose, btnMenu, btnSave,
          btnSupplier, fragmentContainer, layoutHeader, tvTitle);
    }
    // id is the last value assigned before the break, which is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
