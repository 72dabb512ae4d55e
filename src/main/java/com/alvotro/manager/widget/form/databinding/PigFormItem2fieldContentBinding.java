/*
 * Binds the pig_form_item_2field_content layout: a LinearLayout root with two EditTexts, a nested
 * LinearLayout and four TextViews, paired by the col1 and col2 prefixes in their ids. inflate
 * builds the tree and hands the root to bind, which looks up all seven ids one by one and calls
 * the private constructor only when every lookup has returned a view. The first absent id stops
 * binding with a NullPointerException naming that id.
 */
package com.alvotro.manager.widget.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.widget.form.R;

public final class PigFormItem2fieldContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCol1;

  @NonNull
  public final EditText etCol2;

  /**
   * llHeaders is looked up separately from the header TextViews, so those TextViews may be its
   * children or its siblings; bind does not check which.
   */
  @NonNull
  public final LinearLayout llHeaders;

  @NonNull
  public final TextView tvCol1Header;

  @NonNull
  public final TextView tvCol1Suffix;

  @NonNull
  public final TextView tvCol2Header;

  @NonNull
  public final TextView tvCol2Suffix;

  /**
   * Eight views are passed by position and several share a type (two EditTexts, four TextViews),
   * so swapping two arguments would still compile and bind the wrong views.
   */
  private PigFormItem2fieldContentBinding(@NonNull LinearLayout rootView, @NonNull EditText etCol1,
      @NonNull EditText etCol2, @NonNull LinearLayout llHeaders, @NonNull TextView tvCol1Header,
      @NonNull TextView tvCol1Suffix, @NonNull TextView tvCol2Header,
      @NonNull TextView tvCol2Suffix) {
    this.rootView = rootView;
    this.etCol1 = etCol1;
    this.etCol2 = etCol2;
    this.llHeaders = llHeaders;
    this.tvCol1Header = tvCol1Header;
    this.tvCol1Suffix = tvCol1Suffix;
    this.tvCol2Header = tvCol2Header;
    this.tvCol2Suffix = tvCol2Suffix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PigFormItem2fieldContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PigFormItem2fieldContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pig_form_item_2field_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PigFormItem2fieldContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is et_col1, et_col2, ll_headers, then the four TextViews; if tv_col2_header and
    // tv_col2_suffix are both absent, the break happens at tv_col2_header and only that id is
    // reported.
    missingId: {
      id = R.id.et_col1;
      EditText etCol1 = ViewBindings.findChildViewById(rootView, id);
      if (etCol1 == null) {
        break missingId;
      }

      id = R.id.et_col2;
      EditText etCol2 = ViewBindings.findChildViewById(rootView, id);
      if (etCol2 == null) {
        break missingId;
      }

      id = R.id.ll_headers;
      LinearLayout llHeaders = ViewBindings.findChildViewById(rootView, id);
      if (llHeaders == null) {
        break missingId;
      }

      id = R.id.tv_col1_header;
      TextView tvCol1Header = ViewBindings.findChildViewById(rootView, id);
      if (tvCol1Header == null) {
        break missingId;
      }

      id = R.id.tv_col1_suffix;
      TextView tvCol1Suffix = ViewBindings.findChildViewById(rootView, id);
      if (tvCol1Suffix == null) {
        break missingId;
      }

      id = R.id.tv_col2_header;
      TextView tvCol2Header = ViewBindings.findChildViewById(rootView, id);
      if (tvCol2Header == null) {
        break missingId;
      }

      id = R.id.tv_col2_suffix;
      TextView tvCol2Suffix = ViewBindings.findChildViewById(rootView, id);
      if (tvCol2Suffix == null) {
        break missingId;
      }

      return new PigFormItem2fieldContentBinding((LinearLayout) rootView, etCol1, etCol2, llHeaders,
          tvCol1Header, tvCol1Suffix, tvCol2Header, tvCol2Suffix);
    }
    // The message uses the resource name, so it reads like "<package>:id/et_col1" instead of the
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
