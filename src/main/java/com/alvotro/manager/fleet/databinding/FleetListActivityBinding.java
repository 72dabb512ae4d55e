/*
 * Binds the fleet list screen layout, a ConstraintLayout root, to typed references for its header
 * row, back and add image buttons, divider, progress bar, fleet RecyclerView and title text. Both
 * inflate overloads pass the inflated root to bind. bind looks up the seven children by id in a
 * fixed order and builds the instance only when every one is present. Otherwise it throws with the
 * resource name of the first id it could not find.
 */
package com.alvotro.manager.fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.fleet.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls.
 */
public final class FleetListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnBack;

  /**
   * Typed as a plain View, so any kind of view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * A nested ConstraintLayout child, separate from the root view.
   */
  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvFleets;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes views that bind has already confirmed are non-null.
   */
  private FleetListActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAdd,
      @NonNull ImageView btnBack, @NonNull View divider, @NonNull ConstraintLayout layoutHeader,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvFleets,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.divider = divider;
    this.layoutHeader = layoutHeader;
    this.progressBar = progressBar;
    this.rvFleets = rvFleets;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FleetListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added to it directly.
   */
  @NonNull
  public static FleetListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so parent only supplies the root's layout params; the addView below
    // does the attaching when asked.
    View root = inflater.inflate(R.layout.fleet_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a ConstraintLayout; the cast before construction throws
   * ClassCastException otherwise, after all seven lookups.
   */
  @NonNull
  public static FleetListActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so a break leaves it at the id that failed. If
      // btn_add and rv_fleets are both absent, btn_add is reported and the rest are not searched.
      id = R.id.btn_add;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_header;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      // The progress bar is required like the other views, so a layout without it fails binding.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_fleets;
      RecyclerView rvFleets = ViewBindings.findChildViewById(rootView, id);
      if (rvFleets == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only once all seven views were found.
      return new FleetListActivityBinding((ConstraintLayout) rootView, btnAdd, btnBack, divider,
          layoutHeader, progressBar, rvFleets, tvTitle);
    }
    // getResourceName converts the failing id into its readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
