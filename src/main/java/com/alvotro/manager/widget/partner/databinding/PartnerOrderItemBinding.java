/*
 * Connects an order list-item layout to typed fields for its amount, date, status and summary text
 * views. Both inflate overloads inflate without attaching, optionally add the view to the parent,
 * and then call bind. bind can also be used on a view that already exists, such as a recycled row.
 * It checks the four children in a fixed order and throws on the first one that is absent. The
 * root must be a LinearLayout because it is cast to that type.
 */
package com.alvotro.manager.widget.partner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.widget.partner.R;

/**
 * 往来方订单列表项的 ViewBinding。
 */
public final class PartnerOrderItemBinding implements ViewBinding {

    /**
     * Returned by getRoot. Adapters typically hand this to their view holder as the row view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvSummary;

    private PartnerOrderItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvAmount,
            @NonNull TextView tvDate,
            @NonNull TextView tvStatus,
            @NonNull TextView tvSummary) {
        this.rootView = rootView;
        this.tvAmount = tvAmount;
        this.tvDate = tvDate;
        this.tvStatus = tvStatus;
        this.tvSummary = tvSummary;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PartnerOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are ignored, so list rows usually come
        // from the three-argument form.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartnerOrderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached by the inflater itself. When attachToParent is true it is
        // added manually, and parent must then not be null.
        View root = inflater.inflate(R.layout.partner_order_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartnerOrderItemBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first stores its id, so the code after the labelled block knows which child
        // failed. The order is amount, date, status, then summary, so if both amount and status
        // are absent, the amount id is reported.
        missingId: {
            id = R.id.tv_amount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_summary;
            TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvSummary == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. Any other root type throws
            // ClassCastException here.
            return new PartnerOrderItemBinding((LinearLayout) rootView, tvAmount, tvDate, tvStatus,
                tvSummary);
        }
        // The resource entry name is put in the message so the missing view can be found in the
        // layout file.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
