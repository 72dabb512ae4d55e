/*
 * Holds typed references to the three PigFormItemSelect columns inside a layout whose root is a
 * PigFormGroup. Both inflate overloads end in bind, and bind can also wrap a view that already
 * exists. bind finds each column once, so later code reads the public fields instead of searching
 * the view tree again.
 */
package com.alvotro.manager.widget.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.widget.form.PigFormGroup;
import com.alvotro.manager.widget.form.PigFormItemSelect;
import com.alvotro.manager.widget.form.R;

public final class PigFormItem3selectBsheetContentBinding implements ViewBinding {
  @NonNull
  private final PigFormGroup rootView;

  @NonNull
  public final PigFormItemSelect selectCol1;

  @NonNull
  public final PigFormItemSelect selectCol2;

  @NonNull
  public final PigFormItemSelect selectCol3;

  private PigFormItem3selectBsheetContentBinding(@NonNull PigFormGroup rootView,
      @NonNull PigFormItemSelect selectCol1, @NonNull PigFormItemSelect selectCol2,
      @NonNull PigFormItemSelect selectCol3) {
    this.rootView = rootView;
    this.selectCol1 = selectCol1;
    this.selectCol2 = selectCol2;
    this.selectCol3 = selectCol3;
  }

  @Override
  @NonNull
  public PigFormGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static PigFormItem3selectBsheetContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PigFormItem3selectBsheetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters here; the attach happens
    // just below, and when attachToParent is true parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.pig_form_item_3select_bsheet_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PigFormItem3selectBsheetContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Columns are looked up in order 1, 2, 3, and the first one not found leaves its id in id and
    // breaks out. If select_col2 and select_col3 are both absent, the error names select_col2.
    missingId: {
      id = R.id.select_col1;
      PigFormItemSelect selectCol1 = ViewBindings.findChildViewById(rootView, id);
      if (selectCol1 == null) {
        break missingId;
      }

      id = R.id.select_col2;
      PigFormItemSelect selectCol2 = ViewBindings.findChildViewById(rootView, id);
      if (selectCol2 == null) {
        break missingId;
      }

      id = R.id.select_col3;
      PigFormItemSelect selectCol3 = ViewBindings.findChildViewById(rootView, id);
      if (selectCol3 == null) {
        break missingId;
      }

      // All three columns were found; the cast throws ClassCastException if the root view is not a
      // PigFormGroup.
      return new PigFormItem3selectBsheetContentBinding((PigFormGroup) rootView, selectCol1,
          selectCol2, selectCol3);
    }
    // Reached only after a break; getResourceName turns the int id into its full resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
