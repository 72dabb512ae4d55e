/*
 * Binds a customer order list view, a FrameLayout holding the order RecyclerView and an
 * empty-state block with title and subtitle, to typed fields. inflate loads
 * R.layout.customer_order_list_fragment and passes its root to bind, which resolves the four
 * children by ID and throws if any is missing. Both the list and the empty-state block are
 * exposed, so the caller decides which of them is visible.
 */
package com.alvotro.manager.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.customer.R;

/**
 * 客户订单列表 Fragment 视图的 ViewBinding 辅助类。
 */
public final class CustomerOrderListFragmentBinding implements ViewBinding {

    /**
     * The FrameLayout returned by getRoot(); it is the View given to bind, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * 空态布局。
     */
    @NonNull
    public final LinearLayout layoutEmpty;
    /**
     * 订单列表容器。
     */
    @NonNull
    public final RecyclerView rvOrders;
    /**
     * 空态提示副标题。
     */
    @NonNull
    public final TextView tvEmptySubtitle;
    /**
     * 空态提示主标题。
     */
    @NonNull
    public final TextView tvEmptyTitle;

    /**
     * Arguments arrive already null-checked by bind, in the same order it looks them up.
     */
    private CustomerOrderListFragmentBinding(@NonNull FrameLayout rootView,
                                             @NonNull LinearLayout layoutEmpty,
                                             @NonNull RecyclerView rvOrders,
                                             @NonNull TextView tvEmptySubtitle,
                                             @NonNull TextView tvEmptyTitle) {
        this.rootView = rootView;
        this.layoutEmpty = layoutEmpty;
        this.rvOrders = rvOrders;
        this.tvEmptySubtitle = tvEmptySubtitle;
        this.tvEmptyTitle = tvEmptyTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomerOrderListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With a non-null parent and attachToParent false, the parent only shapes the root's layout
     * params; with true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static CustomerOrderListFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.customer_order_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomerOrderListFragmentBinding bind(@NonNull View rootView) {
        // layout_empty is found before rv_orders, so a layout lacking both reports layout_empty;
        // each check names the missing resource through the shared id variable.
        int id = R.id.layout_empty;
        LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
        if (layoutEmpty == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.rv_orders;
        RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
        if (rvOrders == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_empty_subtitle;
        TextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
        if (tvEmptySubtitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // Title and subtitle are both required, so a layout that has only one of them fails here
        // or at the check above.
        id = R.id.tv_empty_title;
        TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvEmptyTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // Fails with ClassCastException if the layout root is not a FrameLayout.
        return new CustomerOrderListFragmentBinding((FrameLayout) rootView,
                layoutEmpty, rvOrders, tvEmptySubtitle, tvEmptyTitle);
    }
}
