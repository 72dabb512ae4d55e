/*
 * Binds the weighing_record_item layout, a LinearLayout root with six TextViews for deduction,
 * grouping, head count, photo count, price and weight, to typed fields. inflate creates the layout
 * and forwards its root to bind. bind looks up every TextView by id and calls the private
 * constructor only after all six are found. Each binding therefore exposes six non-null views for
 * filling in one record's values.
 */
package com.alvotro.manager.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.purchase.R;

public final class WeighingRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeduction;

  @NonNull
  public final TextView tvGrouping;

  @NonNull
  public final TextView tvHeadCount;

  @NonNull
  public final TextView tvPhotoCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvWeight;

  /**
   * Private so that instances exist only through bind, after each of the six views has passed its
   * null check.
   */
  private WeighingRecordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDeduction,
      @NonNull TextView tvGrouping, @NonNull TextView tvHeadCount,
      @NonNull TextView tvPhotoCount, @NonNull TextView tvPrice, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.tvDeduction = tvDeduction;
    this.tvGrouping = tvGrouping;
    this.tvHeadCount = tvHeadCount;
    this.tvPhotoCount = tvPhotoCount;
    this.tvPrice = tvPrice;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeighingRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no container-derived params; they apply once it is
    // attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeighingRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's params but does not receive it from the inflater. addView below
    // attaches it, and that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.weighing_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeighingRecordItemBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in the order deduction, grouping, head count, photo count, price, weight, and
      // each first records its id.
      id = R.id.tv_deduction;
      TextView tvDeduction = ViewBindings.findChildViewById(rootView, id);
      if (tvDeduction == null) {
        break missingId;
      }

      id = R.id.tv_grouping;
      TextView tvGrouping = ViewBindings.findChildViewById(rootView, id);
      if (tvGrouping == null) {
        break missingId;
      }

      id = R.id.tv_head_count;
      TextView tvHeadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadCount == null) {
        break missingId;
      }

      // If tv_photo_count is the only missing view, the loop breaks here with id left at
      // R.id.tv_photo_count. tv_price and tv_weight are never searched.
      id = R.id.tv_photo_count;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new WeighingRecordItemBinding((LinearLayout) rootView, tvDeduction, tvGrouping,
          tvHeadCount, tvPhotoCount, tvPrice, tvWeight);
    }
    // getResourceName converts the stored id into a package:id/entry style name, which is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
