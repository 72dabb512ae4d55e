/*
 * Holds typed references to the footer layout's error text, progress bar and retry button. Callers
 * get an instance through inflate, which inflates the layout and hands its root to bind, or call
 * bind directly on a view they already have. bind looks up each child by id in a fixed order and
 * either builds the holder or throws, naming the first id it could not find. Fields are final, so
 * a holder never changes after it is built.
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

public final class ItemLoadStateFooterBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView errorMsg;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final Button retryButton;
    private ItemLoadStateFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView errorMsg,
            @NonNull ProgressBar progressBar, @NonNull Button retryButton) {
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
    public static ItemLoadStateFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoadStateFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the inflated root itself rather than the
        // parent, and bind needs that root; any attaching is done by hand on the next lines.
        View root = inflater.inflate(R.layout.item_load_state_footer, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoadStateFooterBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the error can name the missing view.
        int id;
        // Each break leaves this block, skips the return and falls through to the exception, with
        // id still holding the lookup that failed; for example, if errorMsg is found but
        // progressBar is not, the message names progressBar.
        missingId: {
            id = R.id.errorMsg;
            TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
            if (errorMsg == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.retryButton;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            // rootView must be a LinearLayout; a root of any other type fails this cast.
            return new ItemLoadStateFooterBinding((LinearLayout) rootView, errorMsg, progressBar,
                    retryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
