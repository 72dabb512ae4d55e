/*
 * Binds the dsl_selector_dialog layout, a LinearLayout root, to seven final fields: close and
 * confirm buttons, a title bar and title, a search TextInputLayout with its edit text, and an
 * options RecyclerView. Both inflate overloads end in bind, which checks the seven ids in a fixed
 * order and throws naming the first one missing, so a partial binding is never returned.
 */
package com.dalsaren.dsl.core.databinding;

import androidx.viewbinding.ViewBindings;

import com.dalsaren.dsl.core.R;

public final class DslSelectorDialogBinding implements androidx.viewbinding.ViewBinding {
    public final com.google.android.material.button.MaterialButton btnClose;
    public final com.google.android.material.button.MaterialButton btnConfirm;
    public final com.google.android.material.textfield.TextInputEditText etSearch;
    public final android.widget.LinearLayout llTitleBar;
    public final androidx.recyclerview.widget.RecyclerView rvOptions;
    /**
     * tilSearch and etSearch are resolved as separate views; both must be present in the layout
     * even if a caller uses only one.
     */
    public final com.google.android.material.textfield.TextInputLayout tilSearch;
    public final android.widget.TextView tvTitle;
    private final android.widget.LinearLayout rootView;

    private DslSelectorDialogBinding(android.widget.LinearLayout rootView,
                                       com.google.android.material.button.MaterialButton btnClose,
                                       com.google.android.material.button.MaterialButton btnConfirm,
                                       com.google.android.material.textfield.TextInputEditText etSearch,
                                       android.widget.LinearLayout llTitleBar,
                                       androidx.recyclerview.widget.RecyclerView rvOptions,
                                       com.google.android.material.textfield.TextInputLayout tilSearch,
                                       android.widget.TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.etSearch = etSearch;
        this.llTitleBar = llTitleBar;
        this.rvOptions = rvOptions;
        this.tilSearch = tilSearch;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the view bind received, cast to LinearLayout; the other fields were looked up within
     * it.
     */
    @Override public android.widget.LinearLayout getRoot() { return rootView; }

    public static DslSelectorDialogBinding inflate(android.view.LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the root without parent layout params and
        // unattached.
        return inflate(inflater, null, false);
    }

    public static DslSelectorDialogBinding inflate(android.view.LayoutInflater inflater,
            android.view.ViewGroup parent, boolean attachToRoot) {
        // false is passed so the inflater returns the root rather than parent; the root is then
        // added by hand when requested, which requires a non-null parent.
        android.view.View root = inflater.inflate(R.layout.dsl_selector_dialog, parent, false);
        if (attachToRoot) parent.addView(root);
        return bind(root);
    }

    public static DslSelectorDialogBinding bind(android.view.View view) {
        int id;
        // Lookups run in declaration order and a break leaves id at the failing lookup, so if
        // btnClose and btnConfirm resolve but etSearch does not, the exception names the etSearch
        // resource.
        missing: {
            id = R.id.btnClose;
            com.google.android.material.button.MaterialButton btnClose = ViewBindings.findChildViewById(view, id);
            if (btnClose == null) break missing;
            id = R.id.btnConfirm;
            com.google.android.material.button.MaterialButton btnConfirm = ViewBindings.findChildViewById(view, id);
            if (btnConfirm == null) break missing;
            id = R.id.etSearch;
            com.google.android.material.textfield.TextInputEditText etSearch = ViewBindings.findChildViewById(view, id);
            if (etSearch == null) break missing;
            id = R.id.llTitleBar;
            android.widget.LinearLayout llTitleBar = ViewBindings.findChildViewById(view, id);
            if (llTitleBar == null) break missing;
            id = R.id.rvOptions;
            androidx.recyclerview.widget.RecyclerView rvOptions = ViewBindings.findChildViewById(view, id);
            if (rvOptions == null) break missing;
            id = R.id.tilSearch;
            com.google.android.material.textfield.TextInputLayout tilSearch = ViewBindings.findChildViewById(view, id);
            if (tilSearch == null) break missing;
            id = R.id.tvTitle;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) break missing;

            // Reached only when all seven lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new DslSelectorDialogBinding((android.widget.LinearLayout) view,
                    btnClose, btnConfirm, etSearch, llTitleBar, rvOptions, tilSearch, tvTitle);
        }
        // getResourceName renders the int id as its package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
