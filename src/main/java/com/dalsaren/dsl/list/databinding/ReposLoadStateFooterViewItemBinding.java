/*
 * Holds typed references to the repository list footer's error text, progress bar and retry
 * button, found by the ids error_msg, progress_bar and retry_button. inflate creates the layout
 * and passes the root to bind, which may also be called directly on a view. bind resolves each
 * child in that order, returning a filled holder when every one exists and throwing with the name
 * of the first id it cannot find.
 */
package com.dalsaren.dsl.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.dsl.list.R;

public final class ReposLoadStateFooterViewItemBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView errorMsg;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final Button retryButton;
    private ReposLoadStateFooterViewItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView errorMsg, @NonNull ProgressBar progressBar,
            @NonNull Button retryButton) {
        this.rootView = rootView;
        this.errorMsg = errorMsg;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReposLoadStateFooterViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReposLoadStateFooterViewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false the inflater returns the inflated root rather than the parent,
        // so bind receives the view that owns the three children.
        View root = inflater.inflate(R.layout.repos_load_state_footer_view_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReposLoadStateFooterViewItemBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the error can name the missing view.
        int id;
        // Breaking out of this block skips the return and reaches the exception, where id still
        // holds the failing lookup; for example, a missing retry_button yields a message naming
        // retry_button.
        missingId: {
            id = R.id.error_msg;
            TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
            if (errorMsg == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.retry_button;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            // The root is expected to be a LinearLayout, and any other type makes this cast throw.
            return new ReposLoadStateFooterViewItemBinding((LinearLayout) rootView, errorMsg,
                    progressBar, retryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
