/*
 * Builds the grade input row and gives typed access to its views. inflate creates the tree from
 * R.layout.grade_input_row_item and passes its root to bind. bind looks up the head-count item and
 * the weight item, and it fails with an exception if either one is absent. After construction the
 * binding holds only the root and these two children.
 */
package com.alvotro.manager.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.purchase.R;
import com.alvotro.manager.widget.form.PigFormItemInt;
import com.alvotro.manager.widget.form.PigFormItemWeight;

public final class GradeInputRowItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final PigFormItemInt inputHead;

  @NonNull public final PigFormItemWeight inputWeight;

  private GradeInputRowItemBinding(@NonNull LinearLayout rootView,
      @NonNull PigFormItemInt inputHead, @NonNull PigFormItemWeight inputWeight) {
    this.rootView = rootView;
    this.inputHead = inputHead;
    this.inputWeight = inputWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GradeInputRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GradeInputRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout root as the return value while parent still supplies
    // layout params. The attach is then done by hand, so bind always receives the layout root and
    // never the parent.
    View root = inflater.inflate(R.layout.grade_input_row_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GradeInputRowItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.input_head;
      PigFormItemInt inputHead = ViewBindings.findChildViewById(rootView, id);
      if (inputHead == null) {
        break missingId;
      }

      id = R.id.input_weight;
      PigFormItemWeight inputWeight = ViewBindings.findChildViewById(rootView, id);
      if (inputWeight == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new GradeInputRowItemBinding((LinearLayout) rootView, inputHead, inputWeight);
    }
    // This is reached only by a break, so id still holds the first lookup that returned null. For
    // example, if input_head exists but input_weight does not, the message names input_weight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
