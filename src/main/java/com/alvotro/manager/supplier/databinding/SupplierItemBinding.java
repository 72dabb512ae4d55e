/*
 * Wraps one supplier list row in a typed object: a MaterialCardView root with a status
 * MaterialSwitch and text views for avatar, name, phone, remark and score. With attachToParent
 * false, the three-argument inflate returns a row that carries layout params built from the parent
 * but is not added to it. bind can also wrap a row view that already exists. bind resolves all six
 * children before building the object, and it throws, naming the first view it cannot find.
 */
package com.alvotro.manager.supplier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * 供货商列表项的 ViewBinding。
 */
public final class SupplierItemBinding implements ViewBinding {

    /**
     * The card itself is returned by getRoot, so it is the view that callers place into their
     * container.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialSwitch switchStatus;

    @NonNull
    public final TextView tvAvatar;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvRemark;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvSupplierName;

    /**
     * Private; instances come only through bind, which has already checked each view against null.
     */
    private SupplierItemBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialSwitch switchStatus,
            @NonNull TextView tvAvatar,
            @NonNull TextView tvPhone,
            @NonNull TextView tvRemark,
            @NonNull TextView tvScore,
            @NonNull TextView tvSupplierName) {
        this.rootView = rootView;
        this.switchStatus = switchStatus;
        this.tvAvatar = tvAvatar;
        this.tvPhone = tvPhone;
        this.tvRemark = tvRemark;
        this.tvScore = tvScore;
        this.tvSupplierName = tvSupplierName;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SupplierItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no layout params are derived from a parent and the row is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupplierItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can derive layout params; attaching is left to
        // the flag below.
        View root = inflater.inflate(R.layout.supplier_item, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupplierItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run switch, avatar, phone, remark, score, name. The first miss jumps past the
        // return, and id keeps that view's id for the message.
        missingId: {
            id = R.id.switch_status;
            // Searches the root's children and their subtrees but not the root itself; a root that
            // is not a ViewGroup gives null here.
            MaterialSwitch switchStatus = ViewBindings.findChildViewById(rootView, id);
            if (switchStatus == null) {
                break missingId;
            }

            id = R.id.tv_avatar;
            TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (tvAvatar == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tv_remark;
            TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
            if (tvRemark == null) {
                break missingId;
            }

            id = R.id.tv_score;
            TextView tvScore = ViewBindings.findChildViewById(rootView, id);
            if (tvScore == null) {
                break missingId;
            }

            id = R.id.tv_supplier_name;
            TextView tvSupplierName = ViewBindings.findChildViewById(rootView, id);
            if (tvSupplierName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the row's root is not a MaterialCardView.
            return new SupplierItemBinding((MaterialCardView) rootView, switchStatus, tvAvatar,
                tvPhone, tvRemark, tvScore, tvSupplierName);
        }
        // The numeric id becomes its resource name so the exception says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
