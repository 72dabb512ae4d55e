/*
 * Binds the customer list screen, a ConstraintLayout with a header (back and add buttons, title,
 * divider), a progress indicator and the customer RecyclerView, to typed fields. inflate loads
 * R.layout.customer_list_activity and passes its root to bind, which resolves seven children by ID
 * and throws on the first one that is absent. getRoot() is the view to show, while loading state
 * and list content go through progressBar and rvCustomers.
 */
package com.alvotro.manager.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.customer.R;

/**
 * 客户列表页面的 ViewBinding 辅助类，封装页面中所有控件引用。
 */
public final class CustomerListActivityBinding implements ViewBinding {

    /**
     * 客户列表页面的根布局。
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * 顶部新增按钮。
     */
    @NonNull
    public final ImageView btnAdd;
    /**
     * 顶部返回按钮。
     */
    @NonNull
    public final ImageView btnBack;
    /**
     * 分隔线。
     */
    @NonNull
    public final View divider;
    /**
     * 页面顶部标题栏容器。
     */
    @NonNull
    public final ConstraintLayout layoutHeader;
    /**
     * 页面加载指示器。
     */
    @NonNull
    public final ProgressBar progressBar;
    /**
     * 客户列表的 RecyclerView。
     */
    @NonNull
    public final RecyclerView rvCustomers;
    /**
     * 页面标题文本。
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Receives the views in the order bind resolves them, which here is alphabetical by field
     * name.
     */
    private CustomerListActivityBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageView btnAdd,
                                        @NonNull ImageView btnBack,
                                        @NonNull View divider,
                                        @NonNull ConstraintLayout layoutHeader,
                                        @NonNull ProgressBar progressBar,
                                        @NonNull RecyclerView rvCustomers,
                                        @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnBack = btnBack;
        this.divider = divider;
        this.layoutHeader = layoutHeader;
        this.progressBar = progressBar;
        this.rvCustomers = rvCustomers;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the outer ConstraintLayout, which is distinct from layoutHeader, a nested
     * ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a container; the caller is responsible for attaching getRoot().
     */
    @NonNull
    public static CustomerListActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomerListActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot stays false so the method always gets the layout root back and can bind it;
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.customer_list_activity, parent, false);
        // Requires a non-null parent on this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomerListActivityBinding bind(@NonNull View rootView) {
        // Lookups run from btn_add to tv_title with id updated before each; a missing
        // progress_bar, for example, produces a message with that ID's full resource name, and the
        // views after it are not searched.
        int id = R.id.btn_add;
        ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
        if (btnAdd == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.btn_back;
        ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // divider is held as a plain View, so any view type may carry this ID.
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // layoutHeader is typed as ConstraintLayout, so the view with this ID must be one;
        // otherwise the assignment from the generic lookup throws ClassCastException.
        id = R.id.layout_header;
        ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
        if (layoutHeader == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.rv_customers;
        RecyclerView rvCustomers = ViewBindings.findChildViewById(rootView, id);
        if (rvCustomers == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The root itself must be a ConstraintLayout; the header container is a separate
        // descendant found above.
        return new CustomerListActivityBinding((ConstraintLayout) rootView,
                btnAdd,
                btnBack,
                divider,
                layoutHeader,
                progressBar,
                rvCustomers,
                tvTitle);
    }
}
