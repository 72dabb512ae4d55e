/*
 * Binds one dsl_filter_popup_item row, a LinearLayout holding a check ImageView and a label
 * TextView; inflate feeds bind, which looks both up in order and throws on the first one absent.
 */
package com.dalsaren.dsl.core.databinding;

import androidx.viewbinding.ViewBindings;

import com.dalsaren.dsl.core.R;

public final class DslFilterPopupItemBinding implements androidx.viewbinding.ViewBinding {
    public final android.widget.ImageView ivCheck;
    public final android.widget.TextView tvLabel;
    private final android.widget.LinearLayout rootView;

    private DslFilterPopupItemBinding(android.widget.LinearLayout rootView,
                                        android.widget.ImageView ivCheck,
                                        android.widget.TextView tvLabel) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.tvLabel = tvLabel;
    }

    @Override public android.widget.LinearLayout getRoot() { return rootView; }

    public static DslFilterPopupItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DslFilterPopupItemBinding inflate(android.view.LayoutInflater inflater,
            android.view.ViewGroup parent, boolean attachToRoot) {
        // Inflating unattached means bind always sees the row root; with attachToRoot true, parent
        // must be non-null.
        android.view.View root = inflater.inflate(R.layout.dsl_filter_popup_item, parent, false);
        if (attachToRoot) parent.addView(root);
        return bind(root);
    }

    public static DslFilterPopupItemBinding bind(android.view.View view) {
        int id;
        missing: {
            // This row uses the ids iv_check and tv_label, not the ivCheck id of the selector
            // item, so the layout must declare these exact names.
            id = R.id.iv_check;
            android.widget.ImageView ivCheck = ViewBindings.findChildViewById(view, id);
            if (ivCheck == null) break missing;
            id = R.id.tv_label;
            android.widget.TextView tvLabel = ViewBindings.findChildViewById(view, id);
            if (tvLabel == null) break missing;

            // The cast throws ClassCastException if the row root is not a LinearLayout.
            return new DslFilterPopupItemBinding((android.widget.LinearLayout) view, ivCheck, tvLabel);
        }
        // Reached only through break, with id holding the lookup that returned null, e.g.
        // R.id.tv_label when the image resolved but the label did not.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
