/*
 * Ties the customer edit form layout to typed view references. inflate loads
 * R.layout.customer_edit_content and hands the root to bind, which looks up the name,
 * payment-term, phone, region and remark rows and fails fast if any is absent. The resulting
 * object holds the PigFormGroup root and those five rows, so callers fill and read the form
 * through these fields and add getRoot() to their own hierarchy.
 */
package com.alvotro.manager.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.customer.R;
import com.alvotro.manager.widget.form.PigFormGroup;
import com.alvotro.manager.widget.form.PigFormItemSelectInline;
import com.alvotro.manager.widget.form.PigFormItemTextInput;

/**
 * 客户编辑表单内容的 ViewBinding 封装。
 */
public final class CustomerEditContentBinding implements ViewBinding {

    /**
     * 挂载的表单根布局（PigFormGroup）。
     */
    @NonNull
    private final PigFormGroup rootView;
    /**
     * 客户姓名输入行。
     */
    @NonNull
    public final PigFormItemTextInput itemCustomerName;
    /**
     * 结算方式选择行。
     */
    @NonNull
    public final PigFormItemSelectInline itemPaymentTerm;
    /**
     * 客户手机号输入行。
     */
    @NonNull
    public final PigFormItemTextInput itemPhone;
    /**
     * 所在地区输入行。
     */
    @NonNull
    public final PigFormItemTextInput itemRegion;
    /**
     * 客户备注输入行。
     */
    @NonNull
    public final PigFormItemTextInput itemRemark;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     */
    private CustomerEditContentBinding(@NonNull PigFormGroup rootView,
                                       @NonNull PigFormItemTextInput itemCustomerName,
                                       @NonNull PigFormItemSelectInline itemPaymentTerm,
                                       @NonNull PigFormItemTextInput itemPhone,
                                       @NonNull PigFormItemTextInput itemRegion,
                                       @NonNull PigFormItemTextInput itemRemark) {
        this.rootView = rootView;
        this.itemCustomerName = itemCustomerName;
        this.itemPaymentTerm = itemPaymentTerm;
        this.itemPhone = itemPhone;
        this.itemRegion = itemRegion;
        this.itemRemark = itemRemark;
    }

    /**
     * Returns the same object that bind received, cast to PigFormGroup.
     */
    @Override
    @NonNull
    public PigFormGroup getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout_* attributes get no
     * container to apply them and the caller must add getRoot() itself.
     */
    @NonNull
    public static CustomerEditContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomerEditContentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Attach is always false here so that inflate returns the layout root rather than the
        // parent, which is what bind needs; a non-null parent still lets its layout params apply
        // to the root.
        View root = inflater.inflate(R.layout.customer_edit_content, parent, false);
        // parent must be non-null on this branch, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomerEditContentBinding bind(@NonNull View rootView) {
        // Each lookup reuses id so the failure message carries the missing view's resource name;
        // the rows are checked in this order, so the first absent one is the one reported.
        int id = R.id.item_customer_name;
        PigFormItemTextInput itemCustomerName = ViewBindings.findChildViewById(rootView, id);
        if (itemCustomerName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.item_payment_term;
        PigFormItemSelectInline itemPaymentTerm = ViewBindings.findChildViewById(rootView, id);
        if (itemPaymentTerm == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.item_phone;
        PigFormItemTextInput itemPhone = ViewBindings.findChildViewById(rootView, id);
        if (itemPhone == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.item_region;
        PigFormItemTextInput itemRegion = ViewBindings.findChildViewById(rootView, id);
        if (itemRegion == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.item_remark;
        PigFormItemTextInput itemRemark = ViewBindings.findChildViewById(rootView, id);
        if (itemRemark == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The layout root itself must be a PigFormGroup; any other root type throws
        // ClassCastException here, even after all five rows were found.
        return new CustomerEditContentBinding((PigFormGroup) rootView,
                itemCustomerName, itemPaymentTerm, itemPhone, itemRegion, itemRemark);
    }
}
