/*
 * Binds the fleet detail screen layout to typed fields: a LinearLayout root holding a toolbar,
 * text views for the fleet name and manager, a TabLayout and a ViewPager2. Either inflate overload
 * inflates the layout and passes the root to bind. bind resolves five children by id in a fixed
 * order and builds the instance only if all are present. A missing child stops the lookup and
 * throws with that id's resource name.
 */
package com.alvotro.manager.fleet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.alvotro.manager.fleet.R;

/**
 * Holds final references only; nothing here ties the tabs to the pager.
 */
public final class FleetDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvFleetManager;

  @NonNull
  public final TextView tvFleetName;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Called only from bind, after every view has been found non-null.
   */
  private FleetDetailActivityBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvFleetManager,
      @NonNull TextView tvFleetName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvFleetManager = tvFleetManager;
    this.tvFleetName = tvFleetName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience for activity content: the root gets no parent and is attached to nothing.
   */
  @NonNull
  public static FleetDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static FleetDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so parent only supplies layout params; the next step does any
    // adding.
    View root = inflater.inflate(R.layout.fleet_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root view must be a LinearLayout; the cast before the constructor call throws
   * ClassCastException otherwise.
   */
  @NonNull
  public static FleetDetailActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // tab_layout is checked first. If it and view_pager are both missing, the message names
      // tab_layout and the pager is never searched for.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_fleet_manager;
      TextView tvFleetManager = ViewBindings.findChildViewById(rootView, id);
      if (tvFleetManager == null) {
        break missingId;
      }

      id = R.id.tv_fleet_name;
      TextView tvFleetName = ViewBindings.findChildViewById(rootView, id);
      if (tvFleetName == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null.
      return new FleetDetailActivityBinding((LinearLayout) rootView, tabLayout, toolbar,
          tvFleetManager, tvFleetName, viewPager);
    }
    // The id still holds the lookup that failed; getResourceName gives its readable
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
