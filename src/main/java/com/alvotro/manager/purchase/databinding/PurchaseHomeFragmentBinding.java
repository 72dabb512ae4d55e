/*
 * Builds the purchase home screen and gives typed access to its header, search bar, order list,
 * progress indicator and empty-state text. inflate creates the tree from
 * R.layout.purchase_home_fragment and passes the root to bind. bind resolves twelve children in a
 * fixed order and throws on the first one missing. Both header_normal_content and
 * header_search_bar are bound at the same time. This binding does not switch which one shows, does
 * not fill rv_orders, and does not drive progress_bar.
 */
package com.alvotro.manager.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.dsl.core.FilterButton;
import com.alvotro.manager.purchase.R;
import com.alvotro.manager.widget.form.DatePickerView;

public final class PurchaseHomeFragmentBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView btnAddOrder;

  @NonNull public final ImageView btnCloseSearch;

  @NonNull public final DatePickerView btnDatePicker;

  @NonNull public final FilterButton btnFilterStatus;

  @NonNull public final ImageView btnSearch;

  /**
   * It is bound only. Reading or watching the search text happens wherever the binding is used.
   */
  @NonNull public final EditText etSearchQuery;

  @NonNull public final LinearLayout headerNormalContent;

  @NonNull public final LinearLayout headerSearchBar;

  /**
   * Here layout_header is a FrameLayout, while PurchaseDetailActivityBinding binds an id of the
   * same name as a ConstraintLayout. Each binding casts to its own layout's class.
   */
  @NonNull public final FrameLayout layoutHeader;

  @NonNull public final ProgressBar progressBar;

  /**
   * No adapter or layout manager is set here; the RecyclerView is only resolved.
   */
  @NonNull public final RecyclerView rvOrders;

  @NonNull public final TextView tvEmptyState;

  private PurchaseHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAddOrder, @NonNull ImageView btnCloseSearch,
      @NonNull DatePickerView btnDatePicker, @NonNull FilterButton btnFilterStatus,
      @NonNull ImageView btnSearch, @NonNull EditText etSearchQuery,
      @NonNull LinearLayout headerNormalContent, @NonNull LinearLayout headerSearchBar,
      @NonNull FrameLayout layoutHeader, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvOrders, @NonNull TextView tvEmptyState) {
    this.rootView = rootView;
    this.btnAddOrder = btnAddOrder;
    this.btnCloseSearch = btnCloseSearch;
    this.btnDatePicker = btnDatePicker;
    this.btnFilterStatus = btnFilterStatus;
    this.btnSearch = btnSearch;
    this.etSearchQuery = etSearchQuery;
    this.headerNormalContent = headerNormalContent;
    this.headerSearchBar = headerSearchBar;
    this.layoutHeader = layoutHeader;
    this.progressBar = progressBar;
    this.rvOrders = rvOrders;
    this.tvEmptyState = tvEmptyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; the optional attach is done
    // explicitly next.
    View root = inflater.inflate(R.layout.purchase_home_fragment, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseHomeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run top to bottom and stop at the first null. If btn_add_order is present and
      // both progress_bar and rv_orders are missing, the message names progress_bar.
      id = R.id.btn_add_order;
      ImageView btnAddOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnAddOrder == null) {
        break missingId;
      }

      id = R.id.btn_close_search;
      ImageView btnCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSearch == null) {
        break missingId;
      }

      id = R.id.btn_date_picker;
      // The generic lookup means a view under this id that is not a DatePickerView throws
      // ClassCastException at this assignment, not the missing-view error.
      DatePickerView btnDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePicker == null) {
        break missingId;
      }

      id = R.id.btn_filter_status;
      FilterButton btnFilterStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterStatus == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_search_query;
      EditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.header_normal_content;
      LinearLayout headerNormalContent = ViewBindings.findChildViewById(rootView, id);
      if (headerNormalContent == null) {
        break missingId;
      }

      id = R.id.header_search_bar;
      LinearLayout headerSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (headerSearchBar == null) {
        break missingId;
      }

      id = R.id.layout_header;
      FrameLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_orders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.tv_empty_state;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      // All twelve children passed their checks, so every public field is non-null. A
      // non-ConstraintLayout root throws ClassCastException here.
      return new PurchaseHomeFragmentBinding((ConstraintLayout) rootView, btnAddOrder,
          btnCloseSearch, btnDatePicker, btnFilterStatus, btnSearch, etSearchQuery,
          headerNormalContent, headerSearchBar, layoutHeader, progressBar, rvOrders, tvEmptyState);
    }
    // id still holds the value set just before the failing lookup, so the resource name reported
    // is that of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
