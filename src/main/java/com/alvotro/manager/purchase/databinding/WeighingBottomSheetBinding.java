/*
 * Binds the weighing_bottom_sheet layout, whose root is a PigFormGroup, to seven form-item views
 * typed by their own classes. inflate creates the tree and hands its root to bind. bind finds each
 * item by id and builds the binding only when all seven are present. Callers then reach every form
 * item through the final fields, and none of these fields is ever null. getRoot returns the root
 * with its specific PigFormGroup type.
 */
package com.alvotro.manager.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.purchase.R;
import com.alvotro.manager.widget.form.PigFormGroup;
import com.alvotro.manager.widget.form.PigFormItemDeductionList;
import com.alvotro.manager.widget.form.PigFormItemImage;
import com.alvotro.manager.widget.form.PigFormItemInt;
import com.alvotro.manager.widget.form.PigFormItemMoney;
import com.alvotro.manager.widget.form.PigFormItemSelect;
import com.alvotro.manager.widget.form.PigFormItemTextInput;
import com.alvotro.manager.widget.form.PigFormItemWeight;

public final class WeighingBottomSheetBinding implements ViewBinding {
  @NonNull
  private final PigFormGroup rootView;

  /**
   * Each field's declared class is also the class required in the layout. A view of another class
   * under the same id fails with ClassCastException in bind, not with the missing-view error.
   */
  @NonNull
  public final PigFormItemDeductionList itemDeductions;

  @NonNull
  public final PigFormItemSelect itemGrade;

  @NonNull
  public final PigFormItemTextInput itemGrouping;

  @NonNull
  public final PigFormItemInt itemHead;

  @NonNull
  public final PigFormItemImage itemPhotos;

  @NonNull
  public final PigFormItemMoney itemPrice;

  @NonNull
  public final PigFormItemWeight itemWeight;

  /**
   * Private, so every instance comes from bind with all seven items already checked against null.
   */
  private WeighingBottomSheetBinding(@NonNull PigFormGroup rootView,
      @NonNull PigFormItemDeductionList itemDeductions, @NonNull PigFormItemSelect itemGrade,
      @NonNull PigFormItemTextInput itemGrouping, @NonNull PigFormItemInt itemHead,
      @NonNull PigFormItemImage itemPhotos, @NonNull PigFormItemMoney itemPrice,
      @NonNull PigFormItemWeight itemWeight) {
    this.rootView = rootView;
    this.itemDeductions = itemDeductions;
    this.itemGrade = itemGrade;
    this.itemGrouping = itemGrouping;
    this.itemHead = itemHead;
    this.itemPhotos = itemPhotos;
    this.itemPrice = itemPrice;
    this.itemWeight = itemWeight;
  }

  @Override
  @NonNull
  public PigFormGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static WeighingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes stay unresolved until it is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeighingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater with attach false builds params of the parent's type for
    // the root. The actual attachment is the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.weighing_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeighingBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Seven lookups follow in the order deductions, grade, grouping, head, photos, price,
      // weight. Each one first stores its id so a failed one can be named.
      id = R.id.item_deductions;
      // The result is cast to PigFormItemDeductionList on assignment. So this line throws
      // ClassCastException if item_deductions exists but is another view class.
      PigFormItemDeductionList itemDeductions = ViewBindings.findChildViewById(rootView, id);
      if (itemDeductions == null) {
        break missingId;
      }

      id = R.id.item_grade;
      PigFormItemSelect itemGrade = ViewBindings.findChildViewById(rootView, id);
      if (itemGrade == null) {
        break missingId;
      }

      id = R.id.item_grouping;
      PigFormItemTextInput itemGrouping = ViewBindings.findChildViewById(rootView, id);
      if (itemGrouping == null) {
        break missingId;
      }

      id = R.id.item_head;
      PigFormItemInt itemHead = ViewBindings.findChildViewById(rootView, id);
      if (itemHead == null) {
        break missingId;
      }

      id = R.id.item_photos;
      PigFormItemImage itemPhotos = ViewBindings.findChildViewById(rootView, id);
      if (itemPhotos == null) {
        break missingId;
      }

      id = R.id.item_price;
      PigFormItemMoney itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_weight;
      PigFormItemWeight itemWeight = ViewBindings.findChildViewById(rootView, id);
      if (itemWeight == null) {
        break missingId;
      }

      // The layout's root must be a PigFormGroup; any other root class throws ClassCastException
      // on this cast.
      return new WeighingBottomSheetBinding((PigFormGroup) rootView, itemDeductions, itemGrade,
          itemGrouping, itemHead, itemPhotos, itemPrice, itemWeight);
    }
    // For instance, if item_grade and item_price are both absent, the break happens at item_grade.
    // Only R.id.item_grade is named, and item_price is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
