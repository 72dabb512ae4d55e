/*
 * Binds the views of the slaughter_record_bsheet layout, rooted at a NestedScrollView, to fields
 * that are never null. Both inflate overloads inflate the layout and pass its root to bind. bind
 * checks seven required child ids in order and constructs the binding only when all of them are
 * found; otherwise it throws with the name of the first one absent.
 */
package com.alvotro.manager.slaughter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.slaughter.R;
import com.alvotro.manager.widget.form.PigFormItemDeductionList;
import com.alvotro.manager.widget.form.PigFormItemImage;
import com.alvotro.manager.widget.form.PigFormItemSelect;
import com.alvotro.manager.widget.form.PigFormItemWeight;
import com.alvotro.manager.widget.form.PigSectionHeader;

public final class SlaughterRecordBsheetBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the given root to it; exposed only through
   * getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final PigFormItemDeductionList itemDeductions;

  @NonNull
  public final PigFormItemSelect itemGrade;

  @NonNull
  public final PigFormItemImage itemPhotos;

  @NonNull
  public final PigFormItemWeight itemWeight;

  /**
   * Byproducts here sit in a LinearLayout, whereas SlaughterRecordActivityBinding binds a
   * RecyclerView under the same section_byproduct id. A LinearLayout has no adapter, so its rows
   * are child views added directly.
   */
  @NonNull
  public final LinearLayout llByproducts;

  @NonNull
  public final PigSectionHeader sectionByproduct;

  @NonNull
  public final PigSectionHeader sectionCarcass;

  /**
   * Called only from bind, after all seven lookups have succeeded.
   */
  private SlaughterRecordBsheetBinding(@NonNull NestedScrollView rootView,
      @NonNull PigFormItemDeductionList itemDeductions, @NonNull PigFormItemSelect itemGrade,
      @NonNull PigFormItemImage itemPhotos, @NonNull PigFormItemWeight itemWeight,
      @NonNull LinearLayout llByproducts, @NonNull PigSectionHeader sectionByproduct,
      @NonNull PigSectionHeader sectionCarcass) {
    this.rootView = rootView;
    this.itemDeductions = itemDeductions;
    this.itemGrade = itemGrade;
    this.itemPhotos = itemPhotos;
    this.itemWeight = itemWeight;
    this.llByproducts = llByproducts;
    this.sectionByproduct = sectionByproduct;
    this.sectionCarcass = sectionCarcass;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no container layout params until it is added
   * somewhere.
   */
  @NonNull
  public static SlaughterRecordBsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlaughterRecordBsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater only derives layout params from parent. Attaching
    // happens next and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slaughter_record_bsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlaughterRecordBsheetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent. With both
      // item_weight and section_carcass gone, only item_weight is named.
      id = R.id.item_deductions;
      PigFormItemDeductionList itemDeductions = ViewBindings.findChildViewById(rootView, id);
      if (itemDeductions == null) {
        break missingId;
      }

      id = R.id.item_grade;
      PigFormItemSelect itemGrade = ViewBindings.findChildViewById(rootView, id);
      if (itemGrade == null) {
        break missingId;
      }

      id = R.id.item_photos;
      PigFormItemImage itemPhotos = ViewBindings.findChildViewById(rootView, id);
      if (itemPhotos == null) {
        break missingId;
      }

      id = R.id.item_weight;
      PigFormItemWeight itemWeight = ViewBindings.findChildViewById(rootView, id);
      if (itemWeight == null) {
        break missingId;
      }

      id = R.id.ll_byproducts;
      LinearLayout llByproducts = ViewBindings.findChildViewById(rootView, id);
      if (llByproducts == null) {
        break missingId;
      }

      id = R.id.section_byproduct;
      PigSectionHeader sectionByproduct = ViewBindings.findChildViewById(rootView, id);
      if (sectionByproduct == null) {
        break missingId;
      }

      id = R.id.section_carcass;
      PigSectionHeader sectionCarcass = ViewBindings.findChildViewById(rootView, id);
      if (sectionCarcass == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView makes this cast throw ClassCastException, after all
      // the children were found.
      return new SlaughterRecordBsheetBinding((NestedScrollView) rootView, itemDeductions,
          itemGrade, itemPhotos, itemWeight, llByproducts, sectionByproduct, sectionCarcass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
