/*
 * Binds one customer list card, a MaterialCardView with a status switch and four text views for
 * name, phone, region and remark, to typed fields. inflate loads R.layout.customer_item and hands
 * the root to bind, which resolves and null-checks each child before building the binding. The
 * instance holds only view references, so whoever reuses a card can set its data through these
 * fields without further lookups.
 */
package com.alvotro.manager.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.alvotro.manager.customer.R;

/**
 * 客户列表项的 ViewBinding 辅助类。
 */
public final class CustomerItemBinding implements ViewBinding {

    /**
     * 客户卡片根布局。
     */
    @NonNull
    private final MaterialCardView rootView;
    /**
     * 显示客户名称的文本视图。
     */
    @NonNull
    public final TextView tvCustomerName;
    /**
     * 显示客户联系电话的文本视图。
     */
    @NonNull
    public final TextView tvPhone;
    /**
     * 显示客户所在地区的文本视图。
     */
    @NonNull
    public final TextView tvRegion;
    /**
     * 显示客户备注的文本视图。
     */
    @NonNull
    public final TextView tvRemark;
    /**
     * 客户状态开关。
     */
    @NonNull
    public final MaterialSwitch switchStatus;

    /**
     * Parameter order puts switchStatus before the text views, unlike the field declarations; bind
     * passes its arguments in this constructor order, so both must be kept in step.
     */
    private CustomerItemBinding(@NonNull MaterialCardView rootView,
                                @NonNull MaterialSwitch switchStatus,
                                @NonNull TextView tvCustomerName,
                                @NonNull TextView tvPhone,
                                @NonNull TextView tvRegion,
                                @NonNull TextView tvRemark) {
        this.rootView = rootView;
        this.switchStatus = switchStatus;
        this.tvCustomerName = tvCustomerName;
        this.tvPhone = tvPhone;
        this.tvRegion = tvRegion;
        this.tvRemark = tvRemark;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null; when false, a non-null parent only
     * supplies layout params, so the card's layout_width and layout_height are honoured.
     */
    @NonNull
    public static CustomerItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.customer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomerItemBinding bind(@NonNull View rootView) {
        // The switch is looked up first, matching the constructor's argument order; every failed
        // lookup throws NullPointerException naming the missing ID's resource.
        int id = R.id.switch_status;
        MaterialSwitch switchStatus = ViewBindings.findChildViewById(rootView, id);
        if (switchStatus == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_customer_name;
        TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
        if (tvCustomerName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_phone;
        TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
        if (tvPhone == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_region;
        TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
        if (tvRegion == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_remark;
        TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
        if (tvRemark == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // Requires the inflated root to be a MaterialCardView, otherwise the cast throws
        // ClassCastException.
        return new CustomerItemBinding((MaterialCardView) rootView,
                switchStatus,
                tvCustomerName, tvPhone, tvRegion, tvRemark);
    }
}
