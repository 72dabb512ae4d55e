/*
 * Binds the slaughter home screen: a ConstraintLayout root and ten required views. These include
 * header containers, search controls, a query EditText, a date picker, a status filter button, an
 * empty-state layout and a RecyclerView for tasks. Both inflate methods create the layout and pass
 * it to bind, and bind can also wrap a view that already exists. bind searches for each view in
 * turn and throws NullPointerException naming the first absent one, so every public field of a
 * returned binding refers to a found view.
 */
package com.alvotro.manager.slaughter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.dsl.core.FilterButton;
import com.alvotro.manager.slaughter.R;
import com.alvotro.manager.widget.form.DatePickerView;

public final class SlaughterHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCloseSearch;

  @NonNull
  public final DatePickerView btnDatePicker;

  @NonNull
  public final FilterButton btnFilterStatus;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final EditText etSearchQuery;

  @NonNull
  public final LinearLayout headerNormalContent;

  @NonNull
  public final LinearLayout headerSearchBar;

  @NonNull
  public final LinearLayout layoutEmptyState;

  @NonNull
  public final FrameLayout layoutHeader;

  @NonNull
  public final RecyclerView rvTasks;

  /**
   * The constructor is private, so it receives only references that bind has null-checked. The
   * fields are final, so each stays tied to the same view for the binding's lifetime.
   */
  private SlaughterHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCloseSearch, @NonNull DatePickerView btnDatePicker,
      @NonNull FilterButton btnFilterStatus, @NonNull ImageView btnSearch,
      @NonNull EditText etSearchQuery, @NonNull LinearLayout headerNormalContent,
      @NonNull LinearLayout headerSearchBar, @NonNull LinearLayout layoutEmptyState,
      @NonNull FrameLayout layoutHeader, @NonNull RecyclerView rvTasks) {
    this.rootView = rootView;
    this.btnCloseSearch = btnCloseSearch;
    this.btnDatePicker = btnDatePicker;
    this.btnFilterStatus = btnFilterStatus;
    this.btnSearch = btnSearch;
    this.etSearchQuery = etSearchQuery;
    this.headerNormalContent = headerNormalContent;
    this.headerSearchBar = headerSearchBar;
    this.layoutEmptyState = layoutEmptyState;
    this.layoutHeader = layoutHeader;
    this.rvTasks = rvTasks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlaughterHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlaughterHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false. When attachToParent is true the root
    // is added afterwards with addView, so the returned binding's root is the inflated view, not
    // the parent.
    View root = inflater.inflate(R.layout.slaughter_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlaughterHomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order of the fields, and id is overwritten just before each one, so a
    // break leaves id on the view that failed. For example, with layout_header absent, rv_tasks is
    // never searched and the message names layout_header.
    missingId: {
      id = R.id.btn_close_search;
      ImageView btnCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSearch == null) {
        break missingId;
      }

      id = R.id.btn_date_picker;
      // findChildViewById is generic, so assigning its result to DatePickerView casts it. A view
      // with this id of another type throws ClassCastException here rather than the missing-view
      // exception.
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

      id = R.id.layout_empty_state;
      LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = R.id.layout_header;
      FrameLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.rv_tasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new SlaughterHomeFragmentBinding((ConstraintLayout) rootView, btnCloseSearch,
          btnDatePicker, btnFilterStatus, btnSearch, etSearchQuery, headerNormalContent,
          headerSearchBar, layoutEmptyState, layoutHeader, rvTasks);
    }
    // getResourceName returns the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/rv_tasks".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
