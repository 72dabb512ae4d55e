/*
 * Binds the dsl_filter_popup layout, a CardView root with one RecyclerView, to a final field;
 * inflate calls bind, which requires that RecyclerView to be present.
 */
package com.dalsaren.dsl.core.databinding;

import androidx.viewbinding.ViewBindings;

import com.dalsaren.dsl.core.R;

public final class DslFilterPopupBinding implements androidx.viewbinding.ViewBinding {
    public final androidx.recyclerview.widget.RecyclerView rvFilterOptions;
    private final androidx.cardview.widget.CardView rootView;

    private DslFilterPopupBinding(androidx.cardview.widget.CardView rootView,
                                    androidx.recyclerview.widget.RecyclerView rvFilterOptions) {
        this.rootView = rootView;
        this.rvFilterOptions = rvFilterOptions;
    }

    @Override public androidx.cardview.widget.CardView getRoot() { return rootView; }

    public static DslFilterPopupBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DslFilterPopupBinding inflate(android.view.LayoutInflater inflater,
            android.view.ViewGroup parent, boolean attachToRoot) {
        // attachToRoot false keeps the card itself as the returned view for bind; parent must be
        // non-null if attachToRoot is true.
        android.view.View root = inflater.inflate(R.layout.dsl_filter_popup, parent, false);
        if (attachToRoot) parent.addView(root);
        return bind(root);
    }

    public static DslFilterPopupBinding bind(android.view.View view) {
        // Only one child is required, so a single null check replaces the labeled block used when
        // several views are looked up.
        int id = R.id.rv_filter_options;
        androidx.recyclerview.widget.RecyclerView rv = ViewBindings.findChildViewById(view, id);
        if (rv == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a CardView or the cast throws ClassCastException.
        return new DslFilterPopupBinding((androidx.cardview.widget.CardView) view, rv);
    }
}
