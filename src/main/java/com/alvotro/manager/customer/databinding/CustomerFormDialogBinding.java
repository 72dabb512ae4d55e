/*
 * Binds the customer form dialog layout, a LinearLayout holding a title, four text-input rows and
 * cancel and confirm buttons, to typed fields. inflate loads R.layout.customer_form_dialog and
 * passes its root to bind, which resolves each view by ID in a fixed order and throws as soon as
 * one is missing. Callers then set the title, read the inputs and wire the two buttons through the
 * public fields, showing getRoot() as the dialog content.
 */
package com.alvotro.manager.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alvotro.manager.customer.R;
import com.alvotro.manager.widget.form.PigFormItemTextInput;

/**
 * 客户表单对话框的 ViewBinding 辅助类。
 */
public final class CustomerFormDialogBinding implements ViewBinding {

    /**
     * 根布局（LinearLayout）。
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * 取消按钮。
     */
    @NonNull
    public final MaterialButton btnCancel;
    /**
     * 确认按钮。
     */
    @NonNull
    public final MaterialButton btnConfirm;
    /**
     * 客户名称输入行。
     */
    @NonNull
    public final PigFormItemTextInput itemCustomerName;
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
     * 对话框标题文本。
     */
    @NonNull
    public final TextView tvDialogTitle;

    /**
     * Takes the already validated views in the same order that bind looks them up, so adding a
     * view means changing the fields, this list and bind together.
     */
    private CustomerFormDialogBinding(@NonNull LinearLayout rootView,
                                      @NonNull MaterialButton btnCancel,
                                      @NonNull MaterialButton btnConfirm,
                                      @NonNull PigFormItemTextInput itemCustomerName,
                                      @NonNull PigFormItemTextInput itemPhone,
                                      @NonNull PigFormItemTextInput itemRegion,
                                      @NonNull PigFormItemTextInput itemRemark,
                                      @NonNull TextView tvDialogTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.itemCustomerName = itemCustomerName;
        this.itemPhone = itemPhone;
        this.itemRegion = itemRegion;
        this.itemRemark = itemRemark;
        this.tvDialogTitle = tvDialogTitle;
    }

    /**
     * Returns the LinearLayout that bind cast from the root view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Overload with no parent; the root's layout_* attributes are then not applied, because no
     * container generates its layout params.
     */
    @NonNull
    public static CustomerFormDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomerFormDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Attach is forced to false so the returned View is the inflated root itself, which bind
        // expects; with attach true LayoutInflater would return the parent instead.
        View root = inflater.inflate(R.layout.customer_form_dialog, parent, false);
        // The root is added before bind runs, so if bind then throws, the root is already inside
        // parent; parent must be non-null on this path.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomerFormDialogBinding bind(@NonNull View rootView) {
        // Buttons are resolved first, then the input rows, then the title; because id is updated
        // before each lookup, a layout without btn_confirm fails at the second check with that
        // ID's resource name in the message.
        int id = R.id.btn_cancel;
        MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
        if (btnCancel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.btn_confirm;
        MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.item_customer_name;
        PigFormItemTextInput itemCustomerName = ViewBindings.findChildViewById(rootView, id);
        if (itemCustomerName == null) {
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
        // The title is checked last, so a layout missing both an input row and the title reports
        // only the row.
        id = R.id.tv_dialog_title;
        TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvDialogTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The layout root must be a LinearLayout for this cast to succeed.
        return new CustomerFormDialogBinding((LinearLayout) rootView,
                btnCancel, btnConfirm, itemCustomerName, itemPhone, itemRegion, itemRemark, tvDialogTitle);
    }
}
