/*
 * Connects a header layout to typed fields for its image view and title text view. Both inflate
 * overloads inflate the layout without attaching it, add it to the parent only if asked, and then
 * pass the root to bind. bind looks up each required child by id and throws a NullPointerException
 * that names the first one it cannot find. The root is cast to LinearLayout, so the layout root
 * must be one.
 */
package com.alvotro.manager.widget.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.widget.form.R;

/**
 * 区段标题的 ViewBinding。
 */
public final class PigSectionHeaderBinding implements ViewBinding {

    /**
     * Exposed through getRoot so callers can add the header to a parent.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnAction;

    @NonNull
    public final TextView tvTitle;

    private PigSectionHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView btnAction,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PigSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not applied; callers set layout
        // params themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PigSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach=false returns the layout root itself, which is then added by hand.
        // A non-null parent is needed when attachToParent is true.
        View root = inflater.inflate(R.layout.pig_section_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PigSectionHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it still holds the id that was missing.
        missingId: {
            id = R.id.btn_action;
            ImageView btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Fails with ClassCastException if the given root view is not a LinearLayout.
            return new PigSectionHeaderBinding((LinearLayout) rootView, btnAction, tvTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
