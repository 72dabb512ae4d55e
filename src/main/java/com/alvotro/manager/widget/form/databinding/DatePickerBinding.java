/*
 * Holds typed references to the two TextViews of the date_picker layout and to its LinearLayout
 * root, so callers reach them without repeated id lookups. Callers get an instance from inflate,
 * which builds the view tree and hands it to bind, or call bind directly on a tree that is already
 * inflated; bind is the only path to the private constructor and throws if either child id is
 * absent.
 */
package com.alvotro.manager.widget.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.widget.form.R;

public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDateInfo;

  @NonNull
  public final TextView tvYearWeek;

  private DatePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDateInfo,
      @NonNull TextView tvYearWeek) {
    this.rootView = rootView;
    this.tvDateInfo = tvDateInfo;
    this.tvYearWeek = tvYearWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflating with attach true would return the
    // parent instead of the new root, and bind needs the root; the parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found;
    // tv_date_info is checked first, so if both views are absent only it is reported.
    missingId: {
      id = R.id.tv_date_info;
      TextView tvDateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDateInfo == null) {
        break missingId;
      }

      id = R.id.tv_year_week;
      TextView tvYearWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvYearWeek == null) {
        break missingId;
      }

      return new DatePickerBinding((LinearLayout) rootView, tvDateInfo, tvYearWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
