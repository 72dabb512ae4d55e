/*
 * Holds typed references to the eighteen views of the sales_detail_fragment layout, whose root is
 * a ConstraintLayout. The root contains, among other views, a NestedScrollView with its own id.
 * Callers either inflate the layout, which ends in bind, or call bind on an existing tree. bind
 * looks up every id in a fixed order and returns an instance only when all were found; otherwise
 * it throws naming the first missing id. The instance keeps nothing beyond these final, non-null
 * references.
 */
package com.alvotro.manager.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.sales.R;
import com.alvotro.manager.widget.form.PigFormItem3Select;
import com.alvotro.manager.widget.form.PigFormItemDate;
import com.alvotro.manager.widget.form.PigFormItemLabel;
import com.alvotro.manager.widget.form.PigFormItemMoney;
import com.alvotro.manager.widget.form.PigFormItemMultiLine;
import com.alvotro.manager.widget.form.PigFormItemSelect;
import com.alvotro.manager.widget.form.PigFormItemToggle;
import com.alvotro.manager.widget.form.PigTableSection;

/**
 * View binding for the layout {@code sales_detail_fragment.xml}.
 * <p>
 * Its name is derived from the name of the layout file.
 */
@SuppressWarnings("all")
public final class SalesDetailFragmentBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout; it differs from the scrollView
   * field below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PigFormItemDate fivDate;

  @NonNull
  public final PigFormItemMoney fivFreight;

  @NonNull
  public final PigFormItemLabel fivOrderId;

  @NonNull
  public final PigFormItemMultiLine fivRemark;

  @NonNull
  public final PigFormItemSelect fivSalesman;

  @NonNull
  public final PigFormItem3Select fivTransport;

  @NonNull
  public final LinearLayout llAmountSummary;

  /**
   * This is a descendant of the root, not the root itself. The other lookups search the whole tree
   * under the root, so views inside this scroll view are found as well.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Six fields share the PigTableSection type and are told apart only by their ids, so two ids
   * swapped in the layout would bind the wrong sections with no error raised.
   */
  @NonNull
  public final PigTableSection sectionCommissionPayments;

  @NonNull
  public final PigTableSection sectionCommissionPlans;

  @NonNull
  public final PigTableSection sectionCustomers;

  @NonNull
  public final PigTableSection sectionDeductionPayments;

  @NonNull
  public final PigTableSection sectionDeductionPlans;

  @NonNull
  public final PigTableSection sectionFreightPayments;

  @NonNull
  public final PigFormItemToggle switchBasicInfo;

  /**
   * These three summary fields are plain TextViews, not form items, so they expose only TextView
   * methods.
   */
  @NonNull
  public final TextView tvSummaryNeedPay;

  @NonNull
  public final TextView tvSummaryOwed;

  @NonNull
  public final TextView tvSummaryPaid;

  /**
   * The constructor is private, so an instance exists only after bind has found all eighteen
   * views.
   */
  private SalesDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PigFormItemDate fivDate, @NonNull PigFormItemMoney fivFreight,
      @NonNull PigFormItemLabel fivOrderId, @NonNull PigFormItemMultiLine fivRemark,
      @NonNull PigFormItemSelect fivSalesman, @NonNull PigFormItem3Select fivTransport,
      @NonNull LinearLayout llAmountSummary, @NonNull NestedScrollView scrollView,
      @NonNull PigTableSection sectionCommissionPayments,
      @NonNull PigTableSection sectionCommissionPlans, @NonNull PigTableSection sectionCustomers,
      @NonNull PigTableSection sectionDeductionPayments,
      @NonNull PigTableSection sectionDeductionPlans,
      @NonNull PigTableSection sectionFreightPayments, @NonNull PigFormItemToggle switchBasicInfo,
      @NonNull TextView tvSummaryNeedPay, @NonNull TextView tvSummaryOwed,
      @NonNull TextView tvSummaryPaid) {
    this.rootView = rootView;
    this.fivDate = fivDate;
    this.fivFreight = fivFreight;
    this.fivOrderId = fivOrderId;
    this.fivRemark = fivRemark;
    this.fivSalesman = fivSalesman;
    this.fivTransport = fivTransport;
    this.llAmountSummary = llAmountSummary;
    this.scrollView = scrollView;
    this.sectionCommissionPayments = sectionCommissionPayments;
    this.sectionCommissionPlans = sectionCommissionPlans;
    this.sectionCustomers = sectionCustomers;
    this.sectionDeductionPayments = sectionDeductionPayments;
    this.sectionDeductionPlans = sectionDeductionPlans;
    this.sectionFreightPayments = sectionFreightPayments;
    this.switchBasicInfo = switchBasicInfo;
    this.tvSummaryNeedPay = tvSummaryNeedPay;
    this.tvSummaryOwed = tvSummaryOwed;
    this.tvSummaryPaid = tvSummaryPaid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the same as inflate(inflater, null, false): the root is left detached, and its XML
   * layout_ attributes get no parent to build layout params from.
   */
  @NonNull
  public static SalesDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params matching
    // parent's type without adding the root.
    View root = inflater.inflate(R.layout.sales_detail_fragment, parent, false);
    // The root is attached manually; attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws even though the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. The cast happens only after all eighteen lookups succeed,
   * so any other root type fails there with ClassCastException.
   */
  @NonNull
  public static SalesDetailFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is declared before this labeled block so that, after a break, it still holds the id whose
    // lookup returned null. Because of the fixed lookup order, only the earliest missing id is
    // reported.
    missingId: {
      id = R.id.fiv_date;
      // findChildViewById returns null when no view under rootView has this id. Its generic result
      // is assigned to the declared type, so a matching view of a different class throws
      // ClassCastException here.
      PigFormItemDate fivDate = ViewBindings.findChildViewById(rootView, id);
      if (fivDate == null) {
        break missingId;
      }

      id = R.id.fiv_freight;
      PigFormItemMoney fivFreight = ViewBindings.findChildViewById(rootView, id);
      if (fivFreight == null) {
        break missingId;
      }

      id = R.id.fiv_order_id;
      PigFormItemLabel fivOrderId = ViewBindings.findChildViewById(rootView, id);
      if (fivOrderId == null) {
        break missingId;
      }

      id = R.id.fiv_remark;
      PigFormItemMultiLine fivRemark = ViewBindings.findChildViewById(rootView, id);
      if (fivRemark == null) {
        break missingId;
      }

      id = R.id.fiv_salesman;
      PigFormItemSelect fivSalesman = ViewBindings.findChildViewById(rootView, id);
      if (fivSalesman == null) {
        break missingId;
      }

      id = R.id.fiv_transport;
      PigFormItem3Select fivTransport = ViewBindings.findChildViewById(rootView, id);
      if (fivTransport == null) {
        break missingId;
      }

      id = R.id.ll_amount_summary;
      LinearLayout llAmountSummary = ViewBindings.findChildViewById(rootView, id);
      if (llAmountSummary == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.section_commission_payments;
      PigTableSection sectionCommissionPayments = ViewBindings.findChildViewById(rootView, id);
      if (sectionCommissionPayments == null) {
        break missingId;
      }

      id = R.id.section_commission_plans;
      PigTableSection sectionCommissionPlans = ViewBindings.findChildViewById(rootView, id);
      if (sectionCommissionPlans == null) {
        break missingId;
      }

      id = R.id.section_customers;
      PigTableSection sectionCustomers = ViewBindings.findChildViewById(rootView, id);
      if (sectionCustomers == null) {
        break missingId;
      }

      id = R.id.section_deduction_payments;
      PigTableSection sectionDeductionPayments = ViewBindings.findChildViewById(rootView, id);
      if (sectionDeductionPayments == null) {
        break missingId;
      }

      id = R.id.section_deduction_plans;
      PigTableSection sectionDeductionPlans = ViewBindings.findChildViewById(rootView, id);
      if (sectionDeductionPlans == null) {
        break missingId;
      }

      id = R.id.section_freight_payments;
      PigTableSection sectionFreightPayments = ViewBindings.findChildViewById(rootView, id);
      if (sectionFreightPayments == null) {
        break missingId;
      }

      id = R.id.switch_basic_info;
      PigFormItemToggle switchBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (switchBasicInfo == null) {
        break missingId;
      }

      id = R.id.tv_summary_need_pay;
      TextView tvSummaryNeedPay = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryNeedPay == null) {
        break missingId;
      }

      id = R.id.tv_summary_owed;
      TextView tvSummaryOwed = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryOwed == null) {
        break missingId;
      }

      id = R.id.tv_summary_paid;
      TextView tvSummaryPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryPaid == null) {
        break missingId;
      }

      // This is reached only when every lookup above returned a view.
      return new SalesDetailFragmentBinding((ConstraintLayout) rootView, fivDate, fivFreight,
          fivOrderId, fivRemark, fivSalesman, fivTransport, llAmountSummary, scrollView,
          sectionCommissionPayments, sectionCommissionPlans, sectionCustomers,
          sectionDeductionPayments, sectionDeductionPlans, sectionFreightPayments, switchBasicInfo,
          tvSummaryNeedPay, tvSummaryOwed, tvSummaryPaid);
    }
    // getResourceName maps the numeric id back to its full package:type/entry name. For example, a
    // failed scroll_view lookup yields a name ending in id/scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers never hold an instance with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
