/*
 * Binds a segmented input, a LinearLayout root holding a TabLayout and an embedded text-input
 * block. bind wraps that block in its own PigFormTextInputBinding, so callers reach the EditText
 * and the prefix and suffix texts through inputLayout. The nested bind runs before tab_layout is
 * checked.
 */
package com.alvotro.manager.widget.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.alvotro.manager.widget.form.R;

public final class PigFormSegmentInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included text-input view, not the view itself; use inputLayout.getRoot() for the
   * ConstraintLayout.
   */
  @NonNull
  public final PigFormTextInputBinding inputLayout;

  @NonNull
  public final TabLayout tabLayout;

  private PigFormSegmentInputBinding(@NonNull LinearLayout rootView,
      @NonNull PigFormTextInputBinding inputLayout, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PigFormSegmentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PigFormSegmentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters; attaching with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.pig_form_segment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PigFormSegmentInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.input_layout;
      // Found as a plain View because the nested binding does the typed lookups of its children.
      View inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }
      // The nested bind throws for any of et_input, tv_prefix or tv_suffix missing under
      // input_layout. That exception names the inner id and bypasses this method's own error path,
      // so tab_layout is not checked.
      PigFormTextInputBinding binding_inputLayout = PigFormTextInputBinding.bind(inputLayout);

      // Checked only after the nested binding succeeded; if tab_layout is missing, the message
      // names tab_layout.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new PigFormSegmentInputBinding((LinearLayout) rootView, binding_inputLayout,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
