/*
 * Holds the views of the supplier form dialog: a LinearLayout root with a title TextView, three
 * PigFormItemTextInput fields, and confirm and cancel MaterialButtons. The inflate overloads build
 * the tree from the dialog layout and hand it to bind. bind finds each of the six children by id
 * and fails at once if any is absent. Every public field is therefore non-null once an instance
 * exists, and callers reach the views through these fields rather than by looking them up again.
 */
package com.alvotro.manager.supplier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.R;
import com.alvotro.manager.widget.form.PigFormItemTextInput;
import com.google.android.material.button.MaterialButton;

/**
 * 供货商表单对话框的 ViewBinding。
 */
public final class SupplierFormDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnCancel;

    @NonNull
    public final MaterialButton btnConfirm;

    @NonNull
    public final PigFormItemTextInput itemPhone;

    @NonNull
    public final PigFormItemTextInput itemRemark;

    @NonNull
    public final PigFormItemTextInput itemSupplierName;

    @NonNull
    public final TextView tvDialogTitle;

    /**
     * Private, and in the code shown it is called only from bind, after every argument has been
     * checked against null.
     */
    private SupplierFormDialogBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnCancel,
            @NonNull MaterialButton btnConfirm,
            @NonNull PigFormItemTextInput itemPhone,
            @NonNull PigFormItemTextInput itemRemark,
            @NonNull PigFormItemTextInput itemSupplierName,
            @NonNull TextView tvDialogTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.itemPhone = itemPhone;
        this.itemRemark = itemRemark;
        this.itemSupplierName = itemSupplierName;
        this.tvDialogTitle = tvDialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupplierFormDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no layout params from a parent and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupplierFormDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false gives the root layout params that match the
        // parent. Adding it to the parent is left to the flag.
        View root = inflater.inflate(R.layout.supplier_form_dialog, parent, false);
        // When the flag is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupplierFormDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, from cancel through to the title. For example, if
        // item_remark and tv_dialog_title are both absent, the chain stops at item_remark. id then
        // holds that value, and the message names item_remark only.
        missingId: {
            id = R.id.btn_cancel;
            // Only the root's children and their subtrees are searched, not the root itself. A
            // root that is not a ViewGroup makes every lookup return null.
            MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.item_phone;
            PigFormItemTextInput itemPhone = ViewBindings.findChildViewById(rootView, id);
            if (itemPhone == null) {
                break missingId;
            }

            id = R.id.item_remark;
            PigFormItemTextInput itemRemark = ViewBindings.findChildViewById(rootView, id);
            if (itemRemark == null) {
                break missingId;
            }

            id = R.id.item_supplier_name;
            PigFormItemTextInput itemSupplierName = ViewBindings.findChildViewById(rootView, id);
            if (itemSupplierName == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new SupplierFormDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm,
                itemPhone, itemRemark, itemSupplierName, tvDialogTitle);
        }
        // Resolves the numeric id to its resource name so the message shows which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
