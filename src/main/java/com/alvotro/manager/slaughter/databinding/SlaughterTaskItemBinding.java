/*
 * Binds one card of the slaughter_task_item layout, rooted at a MaterialCardView, to eight child
 * views that are never null: a chip group, a linear progress indicator and six text views. The
 * three-argument inflate lets a caller pass a parent for layout params while leaving attachment
 * off. bind then looks up each id in turn and throws, naming the first one missing.
 */
package com.alvotro.manager.slaughter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.alvotro.manager.slaughter.R;

public final class SlaughterTaskItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a MaterialCardView, the type that bind casts the given root to.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Found below the root by R.id.chip_group_grades. Like every public field here, it is set once
   * in the constructor and is never null.
   */
  @NonNull
  public final ChipGroup chipGroupGrades;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvOffsetLabel;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSupplier;

  @NonNull
  public final TextView tvWeight;

  /**
   * Reachable only from bind, after each of the eight lookups has returned a view.
   */
  private SlaughterTaskItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ChipGroup chipGroupGrades, @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView tvGroupName, @NonNull TextView tvOffsetLabel,
      @NonNull TextView tvOrderDate, @NonNull TextView tvProgress, @NonNull TextView tvSupplier,
      @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.chipGroupGrades = chipGroupGrades;
    this.progressBar = progressBar;
    this.tvGroupName = tvGroupName;
    this.tvOffsetLabel = tvOffsetLabel;
    this.tvOrderDate = tvOrderDate;
    this.tvProgress = tvProgress;
    this.tvSupplier = tvSupplier;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlaughterTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlaughterTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching sizes the card by parent's layout params. addView
    // runs only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.slaughter_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlaughterTaskItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // Each lookup searches the descendants of rootView, not rootView itself, through
      // ViewBindings.findChildViewById.
      id = R.id.chip_group_grades;
      ChipGroup chipGroupGrades = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupGrades == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_offset_label;
      TextView tvOffsetLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOffsetLabel == null) {
        break missingId;
      }

      id = R.id.tv_order_date;
      TextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_supplier;
      TextView tvSupplier = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplier == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a MaterialCardView.
      return new SlaughterTaskItemBinding((MaterialCardView) rootView, chipGroupGrades, progressBar,
          tvGroupName, tvOffsetLabel, tvOrderDate, tvProgress, tvSupplier, tvWeight);
    }
    // getResourceName gives the package-qualified name of the id that broke out. For example, a
    // missing tv_weight after seven successful lookups is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
