/*
 * Holds typed references to the views of the sales home layout so callers can reach them without
 * repeated id lookups. Callers get an instance from inflate, which inflates the layout and passes
 * its root to bind, or from bind directly on a view tree that was already inflated. bind resolves
 * twenty-five child views by id. Construction succeeds only if all of them are found and the root
 * is a ConstraintLayout; otherwise bind throws and no instance exists. The references are final,
 * so the binding reflects the tree as it was at bind time.
 */
package com.alvotro.manager.sales.databinding;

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
import com.google.android.material.card.MaterialCardView;
import com.alvotro.manager.sales.R;
import com.alvotro.manager.widget.form.DatePickerView;

public final class SalesHomeFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it is given to ConstraintLayout, so this field is
   * set only when the layout's root has that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field below is final and non-null once construction returns, because bind
   * never reaches the constructor while any lookup has returned null.
   */
  @NonNull
  public final ImageView btnAddOrder;

  @NonNull
  public final ImageView btnCloseSearch;

  @NonNull
  public final ImageView btnCollapse;

  @NonNull
  public final DatePickerView btnDatePicker;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final FilterButton btnFilterStatus;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final MaterialCardView cardDashboard;

  @NonNull
  public final EditText etSearchQuery;

  @NonNull
  public final LinearLayout headerNormalContent;

  @NonNull
  public final LinearLayout headerSearchBar;

  @NonNull
  public final LinearLayout layoutDashboardCollapsed;

  @NonNull
  public final LinearLayout layoutDashboardExpanded;

  @NonNull
  public final FrameLayout layoutHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final TextView tvCarcassHead;

  @NonNull
  public final TextView tvCarcassWeight;

  @NonNull
  public final TextView tvCustomerCount;

  @NonNull
  public final TextView tvDashboardSummary;

  @NonNull
  public final TextView tvEmptyState;

  @NonNull
  public final TextView tvOrderCount;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalOwed;

  @NonNull
  public final TextView tvTotalPaid;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor itself only stores references and checks nothing.
   */
  private SalesHomeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAddOrder,
      @NonNull ImageView btnCloseSearch, @NonNull ImageView btnCollapse,
      @NonNull DatePickerView btnDatePicker, @NonNull ImageView btnExpand,
      @NonNull FilterButton btnFilterStatus, @NonNull ImageView btnSearch,
      @NonNull MaterialCardView cardDashboard, @NonNull EditText etSearchQuery,
      @NonNull LinearLayout headerNormalContent, @NonNull LinearLayout headerSearchBar,
      @NonNull LinearLayout layoutDashboardCollapsed, @NonNull LinearLayout layoutDashboardExpanded,
      @NonNull FrameLayout layoutHeader, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvOrders, @NonNull TextView tvCarcassHead,
      @NonNull TextView tvCarcassWeight, @NonNull TextView tvCustomerCount,
      @NonNull TextView tvDashboardSummary, @NonNull TextView tvEmptyState,
      @NonNull TextView tvOrderCount, @NonNull TextView tvTotalAmount,
      @NonNull TextView tvTotalOwed, @NonNull TextView tvTotalPaid) {
    this.rootView = rootView;
    this.btnAddOrder = btnAddOrder;
    this.btnCloseSearch = btnCloseSearch;
    this.btnCollapse = btnCollapse;
    this.btnDatePicker = btnDatePicker;
    this.btnExpand = btnExpand;
    this.btnFilterStatus = btnFilterStatus;
    this.btnSearch = btnSearch;
    this.cardDashboard = cardDashboard;
    this.etSearchQuery = etSearchQuery;
    this.headerNormalContent = headerNormalContent;
    this.headerSearchBar = headerSearchBar;
    this.layoutDashboardCollapsed = layoutDashboardCollapsed;
    this.layoutDashboardExpanded = layoutDashboardExpanded;
    this.layoutHeader = layoutHeader;
    this.progressBar = progressBar;
    this.rvOrders = rvOrders;
    this.tvCarcassHead = tvCarcassHead;
    this.tvCarcassWeight = tvCarcassWeight;
    this.tvCustomerCount = tvCustomerCount;
    this.tvDashboardSummary = tvDashboardSummary;
    this.tvEmptyState = tvEmptyState;
    this.tvOrderCount = tvOrderCount;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalOwed = tvTotalOwed;
    this.tvTotalPaid = tvTotalPaid;
  }

  /**
   * Returns the same view that was passed to bind, typed as the layout's root class; the binding
   * keeps no other top-level view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters and is not attached
   * anywhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static SalesHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls addView on it
   * directly.
   */
  @NonNull
  public static SalesHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is requested, because LayoutInflater
    // returns the parent instead of the new root when it attaches, and bind needs the layout's own
    // root. Passing parent still lets the root's layout parameters be generated for that parent
    // type.
    View root = inflater.inflate(R.layout.sales_home_fragment, parent, false);
    // Attaching by hand after inflation means the parent and the returned binding both refer to
    // the same new root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesHomeFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block stands in for per-view error handling: a failed lookup breaks out with id
    // still holding the id that failed, so the code after the block knows which view to report.
    // Lookups run in the order the fields are declared, and checking stops at the first failure,
    // so only one missing view is reported even if several are absent. A view found with a class
    // different from its local variable fails at the assignment with ClassCastException and never
    // reaches the reporting path.
    missingId: {
      id = R.id.btn_add_order;
      ImageView btnAddOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnAddOrder == null) {
        break missingId;
      }

      id = R.id.btn_close_search;
      ImageView btnCloseSearch = ViewBindings.findChildViewById(rootView, id);
      // For example, if btn_add_order is found but btn_close_search is not, the break leaves id
      // equal to R.id.btn_close_search and the exception message names that resource.
      if (btnCloseSearch == null) {
        break missingId;
      }

      id = R.id.btn_collapse;
      ImageView btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.btn_date_picker;
      DatePickerView btnDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (btnDatePicker == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      ImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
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

      id = R.id.card_dashboard;
      MaterialCardView cardDashboard = ViewBindings.findChildViewById(rootView, id);
      if (cardDashboard == null) {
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

      id = R.id.layout_dashboard_collapsed;
      LinearLayout layoutDashboardCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (layoutDashboardCollapsed == null) {
        break missingId;
      }

      id = R.id.layout_dashboard_expanded;
      LinearLayout layoutDashboardExpanded = ViewBindings.findChildViewById(rootView, id);
      if (layoutDashboardExpanded == null) {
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

      id = R.id.tv_carcass_head;
      TextView tvCarcassHead = ViewBindings.findChildViewById(rootView, id);
      if (tvCarcassHead == null) {
        break missingId;
      }

      id = R.id.tv_carcass_weight;
      TextView tvCarcassWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvCarcassWeight == null) {
        break missingId;
      }

      id = R.id.tv_customer_count;
      TextView tvCustomerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerCount == null) {
        break missingId;
      }

      id = R.id.tv_dashboard_summary;
      TextView tvDashboardSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvDashboardSummary == null) {
        break missingId;
      }

      id = R.id.tv_empty_state;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.tv_order_count;
      TextView tvOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCount == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tv_total_owed;
      TextView tvTotalOwed = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalOwed == null) {
        break missingId;
      }

      id = R.id.tv_total_paid;
      TextView tvTotalPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPaid == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast assumes the layout's root is
      // a ConstraintLayout; any other root type makes bind throw ClassCastException here, after
      // all the children were found.
      return new SalesHomeFragmentBinding((ConstraintLayout) rootView, btnAddOrder, btnCloseSearch,
          btnCollapse, btnDatePicker, btnExpand, btnFilterStatus, btnSearch, cardDashboard,
          etSearchQuery, headerNormalContent, headerSearchBar, layoutDashboardCollapsed,
          layoutDashboardExpanded, layoutHeader, progressBar, rvOrders, tvCarcassHead,
          tvCarcassWeight, tvCustomerCount, tvDashboardSummary, tvEmptyState, tvOrderCount,
          tvTotalAmount, tvTotalOwed, tvTotalPaid);
    }
    // Turns the numeric id that failed into its full resource name (package, type and entry), so
    // the message identifies the view without anyone having to look up numbers.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that bind a view tree that only partly matches the layout get this exception instead
    // of a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
