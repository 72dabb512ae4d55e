/*
 * Binds one dsl_selector_item option row, a LinearLayout with a check ImageView and an option
 * TextView; inflate feeds bind, which finds both in order and throws naming the first one absent.
 */
package com.dalsaren.dsl.core.databinding;

import androidx.viewbinding.ViewBindings;

import com.dalsaren.dsl.core.R;

public final class DslSelectorItemBinding implements androidx.viewbinding.ViewBinding {
    public final android.widget.ImageView ivCheck;
    public final android.widget.TextView tvOptionText;
    private final android.widget.LinearLayout rootView;

    private DslSelectorItemBinding(android.widget.LinearLayout rootView,
                                    android.widget.ImageView ivCheck,
                                    android.widget.TextView tvOptionText) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.tvOptionText = tvOptionText;
    }

    @Override public android.widget.LinearLayout getRoot() { return rootView; }

    public static DslSelectorItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DslSelectorItemBinding inflate(android.view.LayoutInflater inflater,
            android.view.ViewGroup parent, boolean attachToRoot) {
        // Inflating unattached makes bind receive the row root; attachToRoot true needs a non-null
        // parent.
        android.view.View root = inflater.inflate(R.layout.dsl_selector_item, parent, false);
        if (attachToRoot) parent.addView(root);
        return bind(root);
    }

    public static DslSelectorItemBinding bind(android.view.View view) {
        int id;
        missing: {
            // This row uses the ivCheck id, distinct from iv_check in the filter row, so each
            // layout must declare its own id name.
            id = R.id.ivCheck;
            android.widget.ImageView ivCheck = ViewBindings.findChildViewById(view, id);
            if (ivCheck == null) break missing;
            id = R.id.tvOptionText;
            android.widget.TextView tvOptionText = ViewBindings.findChildViewById(view, id);
            if (tvOptionText == null) break missing;

            // The cast throws ClassCastException if the row root is not a LinearLayout.
            return new DslSelectorItemBinding((android.widget.LinearLayout) view, ivCheck, tvOptionText);
        }
        // Reached only through break, with id at the failed lookup, e.g. R.id.tvOptionText when
        // the image resolved but the text did not.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
