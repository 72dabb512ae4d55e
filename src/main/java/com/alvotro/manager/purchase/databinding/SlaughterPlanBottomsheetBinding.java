/*
 * Binds the slaughter plan bottom sheet layout: a LinearLayout root holding five custom form
 * items, one each of a deduction list, select, int, slider and weight item. Inflation passes the
 * root to bind, which finds all five by id before building the instance, so none of the fields is
 * null. If any item is missing, bind throws with the resource name of that item instead.
 */
package com.alvotro.manager.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.purchase.R;
import com.alvotro.manager.widget.form.PigFormItemDeductionList;
import com.alvotro.manager.widget.form.PigFormItemInt;
import com.alvotro.manager.widget.form.PigFormItemSelect;
import com.alvotro.manager.widget.form.PigFormItemSlider;
import com.alvotro.manager.widget.form.PigFormItemWeight;

/**
 * Binding for {@link R.layout#slaughter_plan_bottomsheet}.
 */
public final class SlaughterPlanBottomsheetBinding implements ViewBinding {
  /**
   * Root kept private and returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PigFormItemDeductionList deductionList;

  @NonNull
  public final PigFormItemSelect itemGroup;

  @NonNull
  public final PigFormItemInt itemHeadCount;

  @NonNull
  public final PigFormItemSlider itemPlannedDateOffset;

  @NonNull
  public final PigFormItemWeight itemWeight;

  /**
   * Each parameter has a distinct type, so passing views in the wrong order fails to compile.
   */
  private SlaughterPlanBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull PigFormItemDeductionList deductionList, @NonNull PigFormItemSelect itemGroup,
      @NonNull PigFormItemInt itemHeadCount, @NonNull PigFormItemSlider itemPlannedDateOffset,
      @NonNull PigFormItemWeight itemWeight) {
    this.rootView = rootView;
    this.deductionList = deductionList;
    this.itemGroup = itemGroup;
    this.itemHeadCount = itemHeadCount;
    this.itemPlannedDateOffset = itemPlannedDateOffset;
    this.itemWeight = itemWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlaughterPlanBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the sheet without a parent, so its root gets no layout parameters from one and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlaughterPlanBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the sheet root that bind expects.
    View root = inflater.inflate(R.layout.slaughter_plan_bottomsheet, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up deduction_list, item_group, item_head_count, item_planned_date_offset and item_weight
   * in that order and stops at the first miss. For example, if item_head_count is absent, two
   * lookups succeed, the last two never run, and the exception names item_head_count.
   */
  @NonNull
  public static SlaughterPlanBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and lands on the throw.
    missingId: {
      id = R.id.deduction_list;
      PigFormItemDeductionList deductionList = ViewBindings.findChildViewById(rootView, id);
      if (deductionList == null) {
        break missingId;
      }

      id = R.id.item_group;
      PigFormItemSelect itemGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemGroup == null) {
        break missingId;
      }

      id = R.id.item_head_count;
      PigFormItemInt itemHeadCount = ViewBindings.findChildViewById(rootView, id);
      if (itemHeadCount == null) {
        break missingId;
      }

      id = R.id.item_planned_date_offset;
      PigFormItemSlider itemPlannedDateOffset = ViewBindings.findChildViewById(rootView, id);
      if (itemPlannedDateOffset == null) {
        break missingId;
      }

      id = R.id.item_weight;
      PigFormItemWeight itemWeight = ViewBindings.findChildViewById(rootView, id);
      if (itemWeight == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a LinearLayout throws a
      // ClassCastException here.
      return new SlaughterPlanBottomsheetBinding((LinearLayout) rootView, deductionList, itemGroup,
          itemHeadCount, itemPlannedDateOffset, itemWeight);
    }
    // id still holds the value of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
