/*
 * Binds the user card layout, a FrameLayout root holding phone, role and user code TextViews, to
 * typed fields. inflate delegates to bind, which looks up tvPhone, tvRole and tvUserCode in that
 * order. It constructs the binding only when all three are found; otherwise it throws naming the
 * first missing one.
 */
package com.alvotro.manager.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.mine.R;

public final class MineUserCardItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvUserCode;

  /**
   * Private so every instance comes from bind with three non-null views.
   */
  private MineUserCardItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tvPhone,
      @NonNull TextView tvRole, @NonNull TextView tvUserCode) {
    this.rootView = rootView;
    this.tvPhone = tvPhone;
    this.tvRole = tvRole;
    this.tvUserCode = tvUserCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineUserCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineUserCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the card root as the returned view; a true attachToParent with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.mine_user_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineUserCardItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // When tvPhone and tvRole exist but tvUserCode does not, id ends as R.id.tvUserCode and that
    // name appears in the message.
    missingId: {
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

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new MineUserCardItemBinding((FrameLayout) rootView, tvPhone, tvRole, tvUserCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
