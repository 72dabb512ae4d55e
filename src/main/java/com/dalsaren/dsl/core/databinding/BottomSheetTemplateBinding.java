/*
 * Binds the bottom_sheet_template layout to final fields: a LinearLayout root holding confirm and
 * delete buttons, a content FrameLayout, a NestedScrollView and a title. Both inflate overloads
 * end in bind. bind resolves each child by id and builds the binding only when all five exist;
 * otherwise it throws, naming the first id not found.
 */
package com.dalsaren.dsl.core.databinding;

import androidx.viewbinding.ViewBindings;

import com.dalsaren.dsl.core.R;

public final class BottomSheetTemplateBinding implements androidx.viewbinding.ViewBinding {
    public final com.google.android.material.button.MaterialButton btnConfirm;
    public final com.google.android.material.button.MaterialButton btnDelete;
    public final android.widget.FrameLayout container;
    public final androidx.core.widget.NestedScrollView scrollContent;
    public final android.widget.TextView tvTitle;
    private final android.widget.LinearLayout rootView;

    private BottomSheetTemplateBinding(android.widget.LinearLayout rootView,
            com.google.android.material.button.MaterialButton btnConfirm,
            com.google.android.material.button.MaterialButton btnDelete,
            android.widget.FrameLayout container,
            androidx.core.widget.NestedScrollView scrollContent,
            android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnDelete = btnDelete;
        this.container = container;
        this.scrollContent = scrollContent;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the view that bind received, cast to LinearLayout.
     */
    @Override public android.widget.LinearLayout getRoot() { return rootView; }

    public static BottomSheetTemplateBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetTemplateBinding inflate(android.view.LayoutInflater inflater,
            android.view.ViewGroup parent, boolean attachToRoot) {
        // Inflating with attachToRoot false always returns the layout root itself, with parent
        // only supplying layout params, so bind gets the root; parent must be non-null when
        // attachToRoot is true.
        android.view.View root = inflater.inflate(R.layout.bottom_sheet_template, parent, false);
        if (attachToRoot) parent.addView(root);
        return bind(root);
    }

    public static BottomSheetTemplateBinding bind(android.view.View view) {
        int id;
        // id is set before each lookup, so after a break it still holds the failing id; if
        // btnConfirm resolves but btnDelete does not, the message names the btnDelete resource.
        missing: {
            id = R.id.btnConfirm;
            com.google.android.material.button.MaterialButton btnConfirm = ViewBindings.findChildViewById(view, id);
            if (btnConfirm == null) break missing;
            id = R.id.btnDelete;
            com.google.android.material.button.MaterialButton btnDelete = ViewBindings.findChildViewById(view, id);
            if (btnDelete == null) break missing;
            id = R.id.container;
            android.widget.FrameLayout container = ViewBindings.findChildViewById(view, id);
            if (container == null) break missing;
            id = R.id.scrollContent;
            androidx.core.widget.NestedScrollView scrollContent = ViewBindings.findChildViewById(view, id);
            if (scrollContent == null) break missing;
            id = R.id.tvTitle;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) break missing;

            // The cast requires a LinearLayout root; any other type throws ClassCastException.
            return new BottomSheetTemplateBinding((android.widget.LinearLayout) view,
                    btnConfirm, btnDelete, container, scrollContent, tvTitle);
        }
        // getResourceName turns the int id into its package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
