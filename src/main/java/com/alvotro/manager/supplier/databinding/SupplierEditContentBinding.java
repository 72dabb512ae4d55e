/*
 * Wraps the supplier edit form in one typed object: a PigFormGroup root with three
 * PigFormItemTextInput children for phone, remark and supplier name. Either inflate overload
 * builds the view tree and passes it to bind, and bind can also wrap a tree that already exists.
 * The object is built only after all three children are found, so the public fields are never null
 * once it exists.
 */
package com.alvotro.manager.supplier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.R;
import com.alvotro.manager.widget.form.PigFormGroup;
import com.alvotro.manager.widget.form.PigFormItemTextInput;

/**
 * 供货商编辑表单内容的 ViewBinding。
 */
public final class SupplierEditContentBinding implements ViewBinding {

    @NonNull
    private final PigFormGroup rootView;

    @NonNull
    public final PigFormItemTextInput itemPhone;

    @NonNull
    public final PigFormItemTextInput itemRemark;

    @NonNull
    public final PigFormItemTextInput itemSupplierName;

    private SupplierEditContentBinding(@NonNull PigFormGroup rootView,
            @NonNull PigFormItemTextInput itemPhone,
            @NonNull PigFormItemTextInput itemRemark,
            @NonNull PigFormItemTextInput itemSupplierName) {
        this.rootView = rootView;
        this.itemPhone = itemPhone;
        this.itemRemark = itemRemark;
        this.itemSupplierName = itemSupplierName;
    }

    @Override
    @NonNull
    public PigFormGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static SupplierEditContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no layout params are taken from a parent and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupplierEditContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens below and needs a non-null
        // parent when the flag is true.
        View root = inflater.inflate(R.layout.supplier_edit_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupplierEditContentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run phone, then remark, then name. The first miss stops the chain, so the error
        // names only that id even if later views are also missing.
        missingId: {
            id = R.id.item_phone;
            // findChildViewById searches the root's children and their subtrees but not the root
            // itself, and returns null when the root is not a ViewGroup.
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

            // The cast throws ClassCastException if the root view is not a PigFormGroup.
            return new SupplierEditContentBinding((PigFormGroup) rootView, itemPhone, itemRemark,
                itemSupplierName);
        }
        // Turns the numeric id into its full resource name so the message says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
