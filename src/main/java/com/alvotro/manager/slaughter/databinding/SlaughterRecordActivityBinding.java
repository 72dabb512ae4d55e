/*
 * Binds the views of the slaughter_record_activity layout to typed fields that are never null.
 * Both inflate overloads inflate the layout and hand its root to bind, and bind also accepts a
 * root that is already inflated. bind looks up each required child id in a fixed order and builds
 * the binding only when every one is found. Otherwise it throws, naming the first id that is
 * absent. getRoot returns the CoordinatorLayout that bind was given.
 */
package com.alvotro.manager.slaughter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.alvotro.manager.slaughter.R;
import com.alvotro.manager.widget.form.PigFormItemDeductionList;
import com.alvotro.manager.widget.form.PigFormItemImage;
import com.alvotro.manager.widget.form.PigFormItemSelect;
import com.alvotro.manager.widget.form.PigFormItemWeight;
import com.alvotro.manager.widget.form.PigSectionHeader;

public final class SlaughterRecordActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as CoordinatorLayout because bind
   * casts the given root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is a descendant of the root, found by its matching R.id in bind. None
   * is ever null, because the private constructor runs only after every lookup has succeeded.
   */
  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final PigFormItemDeductionList itemDeductions;

  @NonNull
  public final PigFormItemSelect itemGrade;

  @NonNull
  public final PigFormItemImage itemPhotos;

  @NonNull
  public final PigFormItemWeight itemWeight;

  @NonNull
  public final RecyclerView rvByproducts;

  @NonNull
  public final PigSectionHeader sectionByproduct;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvByproductEmpty;

  @NonNull
  public final TextView tvSequenceInfo;

  /**
   * Only bind calls this, and only with views it has already checked, so the constructor does no
   * checks of its own.
   */
  private SlaughterRecordActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnSave, @NonNull PigFormItemDeductionList itemDeductions,
      @NonNull PigFormItemSelect itemGrade, @NonNull PigFormItemImage itemPhotos,
      @NonNull PigFormItemWeight itemWeight, @NonNull RecyclerView rvByproducts,
      @NonNull PigSectionHeader sectionByproduct, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvByproductEmpty, @NonNull TextView tvSequenceInfo) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.itemDeductions = itemDeductions;
    this.itemGrade = itemGrade;
    this.itemPhotos = itemPhotos;
    this.itemWeight = itemWeight;
    this.rvByproducts = rvByproducts;
    this.sectionByproduct = sectionByproduct;
    this.toolbar = toolbar;
    this.tvByproductEmpty = tvByproductEmpty;
    this.tvSequenceInfo = tvSequenceInfo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static SlaughterRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlaughterRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent to the inflater even when attaching, so the root's layout params are built for
    // that parent, then attaches by hand. If attachToParent is true, parent must not be null, or
    // addView fails with NullPointerException.
    View root = inflater.inflate(R.layout.slaughter_record_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches below rootView, not rootView itself, so an id carried
   * only by the root counts as missing.
   */
  @NonNull
  public static SlaughterRecordActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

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

      id = R.id.rv_byproducts;
      RecyclerView rvByproducts = ViewBindings.findChildViewById(rootView, id);
      if (rvByproducts == null) {
        break missingId;
      }

      id = R.id.section_byproduct;
      PigSectionHeader sectionByproduct = ViewBindings.findChildViewById(rootView, id);
      if (sectionByproduct == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_byproduct_empty;
      TextView tvByproductEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvByproductEmpty == null) {
        break missingId;
      }

      id = R.id.tv_sequence_info;
      TextView tvSequenceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSequenceInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root of the bound view is not a
      // CoordinatorLayout, even if every child is present.
      return new SlaughterRecordActivityBinding((CoordinatorLayout) rootView, btnSave,
          itemDeductions, itemGrade, itemPhotos, itemWeight, rvByproducts, sectionByproduct,
          toolbar, tvByproductEmpty, tvSequenceInfo);
    }
    // Reached only through break. For example, if item_grade is absent, the lookups for btn_save
    // and item_deductions have already succeeded, id holds R.id.item_grade, and the message
    // reports that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
