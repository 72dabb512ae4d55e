/*
 * Binds the mine fragment layout, a LinearLayout root with a RecyclerView and three TextViews, so
 * fragment code reaches them without lookups. inflate delegates to bind, which checks rvMine,
 * tvPhone, tvRole and tvUserCode in that order. It constructs the binding only if all four exist;
 * otherwise it throws with the first missing id's resource name.
 */
package com.alvotro.manager.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.mine.R;

public final class MineFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMine;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvUserCode;

  /**
   * Private so instances exist only after bind has verified all four views.
   */
  private MineFragmentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMine,
      @NonNull TextView tvPhone, @NonNull TextView tvRole, @NonNull TextView tvUserCode) {
    this.rootView = rootView;
    this.rvMine = rvMine;
    this.tvPhone = tvPhone;
    this.tvRole = tvRole;
    this.tvUserCode = tvUserCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the fragment layout root, not parent; when
    // attachToParent is true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.mine_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // With rvMine present but tvPhone absent, id is R.id.tvPhone at the break, and tvRole and
    // tvUserCode are never searched.
    missingId: {
      id = R.id.rvMine;
      RecyclerView rvMine = ViewBindings.findChildViewById(rootView, id);
      if (rvMine == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tvUserCode;
      TextView tvUserCode = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new MineFragmentBinding((LinearLayout) rootView, rvMine, tvPhone, tvRole, tvUserCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
