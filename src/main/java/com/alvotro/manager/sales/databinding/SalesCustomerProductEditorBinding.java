/*
 * Holds typed references to the views of the sales_customer_product_editor layout, whose root is a
 * NestedScrollView. Both inflate methods end in bind, and bind can also be called on a view tree
 * the caller already has. bind looks up all fourteen required ids in a fixed order and either
 * returns an instance whose fields are all non-null or throws. Callers therefore never need a null
 * check on a field. The instance keeps no state beyond these final references.
 */
package com.alvotro.manager.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.sales.R;
import com.alvotro.manager.widget.form.PigFormItemInt;
import com.alvotro.manager.widget.form.PigFormItemMoney;
import com.alvotro.manager.widget.form.PigFormItemMultiLine;
import com.alvotro.manager.widget.form.PigFormItemSelect;
import com.alvotro.manager.widget.form.PigFormItemTextInput;
import com.alvotro.manager.widget.form.PigFormItemToggle;
import com.alvotro.manager.widget.form.PigFormItemWeight;

/**
 * View binding for the layout {@code sales_customer_product_editor.xml}.
 * <p>
 * Its name is derived from the name of the layout file.
 */
@SuppressWarnings("all")
public final class SalesCustomerProductEditorBinding implements ViewBinding {
  /**
   * This is the same view object passed to bind, cast to NestedScrollView; it is private and is
   * reached only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final PigFormItemSelect fivCategory;

  @NonNull
  public final PigFormItemMultiLine fivComment;

  @NonNull
  public final PigFormItemTextInput fivDiscountName;

  @NonNull
  public final PigFormItemSelect fivGrade;

  @NonNull
  public final PigFormItemWeight fivGrossWeight;

  @NonNull
  public final PigFormItemWeight fivHeadCount;

  @NonNull
  public final PigFormItemWeight fivHookWeight;

  @NonNull
  public final PigFormItemToggle fivIsNotSelf;

  @NonNull
  public final PigFormItemInt fivShrinkageRate;

  @NonNull
  public final PigFormItemInt fivStockDays;

  @NonNull
  public final PigFormItemMoney fivUnitPrice;

  /**
   * These two are plain LinearLayout containers rather than form items, so only LinearLayout and
   * View methods are available on them without a cast.
   */
  @NonNull
  public final LinearLayout llDeductionSection;

  @NonNull
  public final LinearLayout llExtraSection;

  @NonNull
  public final PigFormItemMoney tvPreviewAmount;

  /**
   * The constructor is private, so an instance can only come from bind, which has already checked
   * every argument for null.
   */
  private SalesCustomerProductEditorBinding(@NonNull NestedScrollView rootView,
      @NonNull PigFormItemSelect fivCategory, @NonNull PigFormItemMultiLine fivComment,
      @NonNull PigFormItemTextInput fivDiscountName, @NonNull PigFormItemSelect fivGrade,
      @NonNull PigFormItemWeight fivGrossWeight, @NonNull PigFormItemWeight fivHeadCount,
      @NonNull PigFormItemWeight fivHookWeight, @NonNull PigFormItemToggle fivIsNotSelf,
      @NonNull PigFormItemInt fivShrinkageRate, @NonNull PigFormItemInt fivStockDays,
      @NonNull PigFormItemMoney fivUnitPrice, @NonNull LinearLayout llDeductionSection,
      @NonNull LinearLayout llExtraSection, @NonNull PigFormItemMoney tvPreviewAmount) {
    this.rootView = rootView;
    this.fivCategory = fivCategory;
    this.fivComment = fivComment;
    this.fivDiscountName = fivDiscountName;
    this.fivGrade = fivGrade;
    this.fivGrossWeight = fivGrossWeight;
    this.fivHeadCount = fivHeadCount;
    this.fivHookWeight = fivHookWeight;
    this.fivIsNotSelf = fivIsNotSelf;
    this.fivShrinkageRate = fivShrinkageRate;
    this.fivStockDays = fivStockDays;
    this.fivUnitPrice = fivUnitPrice;
    this.llDeductionSection = llDeductionSection;
    this.llExtraSection = llExtraSection;
    this.tvPreviewAmount = tvPreviewAmount;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * This is the same as inflate(inflater, null, false). With no parent, the layout_ attributes on
   * the XML root have no container to turn them into layout params, and the root stays detached.
   */
  @NonNull
  public static SalesCustomerProductEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesCustomerProductEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build the root's layout
    // params for that parent type without adding the root yet.
    View root = inflater.inflate(R.layout.sales_customer_product_editor, parent, false);
    // The root is attached by hand here. When attachToParent is true, parent must be non-null, or
    // addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws even though the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * The root must be a NestedScrollView. It is cast only in the return statement, so a root of
   * another type gets through all fourteen lookups and then fails with ClassCastException.
   */
  @NonNull
  public static SalesCustomerProductEditorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup returned null, ready for the error message. Because the lookups run in this fixed
    // order, when several ids are absent only the first one is reported.
    missingId: {
      id = R.id.fiv_category;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id. Its generic result is assigned to the declared type, so a view with this id but of
      // another class throws ClassCastException here instead of breaking out.
      PigFormItemSelect fivCategory = ViewBindings.findChildViewById(rootView, id);
      if (fivCategory == null) {
        break missingId;
      }

      id = R.id.fiv_comment;
      PigFormItemMultiLine fivComment = ViewBindings.findChildViewById(rootView, id);
      if (fivComment == null) {
        break missingId;
      }

      id = R.id.fiv_discount_name;
      PigFormItemTextInput fivDiscountName = ViewBindings.findChildViewById(rootView, id);
      if (fivDiscountName == null) {
        break missingId;
      }

      id = R.id.fiv_grade;
      PigFormItemSelect fivGrade = ViewBindings.findChildViewById(rootView, id);
      if (fivGrade == null) {
        break missingId;
      }

      id = R.id.fiv_gross_weight;
      PigFormItemWeight fivGrossWeight = ViewBindings.findChildViewById(rootView, id);
      if (fivGrossWeight == null) {
        break missingId;
      }

      id = R.id.fiv_head_count;
      PigFormItemWeight fivHeadCount = ViewBindings.findChildViewById(rootView, id);
      if (fivHeadCount == null) {
        break missingId;
      }

      id = R.id.fiv_hook_weight;
      PigFormItemWeight fivHookWeight = ViewBindings.findChildViewById(rootView, id);
      if (fivHookWeight == null) {
        break missingId;
      }

      id = R.id.fiv_is_not_self;
      PigFormItemToggle fivIsNotSelf = ViewBindings.findChildViewById(rootView, id);
      if (fivIsNotSelf == null) {
        break missingId;
      }

      id = R.id.fiv_shrinkage_rate;
      PigFormItemInt fivShrinkageRate = ViewBindings.findChildViewById(rootView, id);
      if (fivShrinkageRate == null) {
        break missingId;
      }

      id = R.id.fiv_stock_days;
      PigFormItemInt fivStockDays = ViewBindings.findChildViewById(rootView, id);
      if (fivStockDays == null) {
        break missingId;
      }

      id = R.id.fiv_unit_price;
      PigFormItemMoney fivUnitPrice = ViewBindings.findChildViewById(rootView, id);
      if (fivUnitPrice == null) {
        break missingId;
      }

      id = R.id.ll_deduction_section;
      LinearLayout llDeductionSection = ViewBindings.findChildViewById(rootView, id);
      if (llDeductionSection == null) {
        break missingId;
      }

      id = R.id.ll_extra_section;
      LinearLayout llExtraSection = ViewBindings.findChildViewById(rootView, id);
      if (llExtraSection == null) {
        break missingId;
      }

      id = R.id.tv_preview_amount;
      PigFormItemMoney tvPreviewAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewAmount == null) {
        break missingId;
      }

      // This is reached only when every lookup above found its view.
      return new SalesCustomerProductEditorBinding((NestedScrollView) rootView, fivCategory,
          fivComment, fivDiscountName, fivGrade, fivGrossWeight, fivHeadCount, fivHookWeight,
          fivIsNotSelf, fivShrinkageRate, fivStockDays, fivUnitPrice, llDeductionSection,
          llExtraSection, tvPreviewAmount);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name. For
    // example, if the fiv_unit_price lookup failed, the name ends in id/fiv_unit_price.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
