/*
 * Binds the nine child views of the sales line item row layout, whose root is a LinearLayout, to
 * final fields. inflate creates the layout and passes its root to bind. bind looks up the children
 * by id and builds the binding only when every one is found; otherwise it throws
 * NullPointerException with the missing view's resource name.
 */
package com.alvotro.manager.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.sales.R;

public final class SalesLineItemRowBinding implements ViewBinding {
  /**
   * Set by bind from the view it receives, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCount;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etWeight;

  @NonNull
  public final LinearLayout llHeaders;

  @NonNull
  public final Space spaceHeader;

  @NonNull
  public final TextView tvHeaderCount;

  @NonNull
  public final TextView tvHeaderPrice;

  @NonNull
  public final TextView tvHeaderWeight;

  @NonNull
  public final TextView tvLabel;

  /**
   * Only bind calls this, after checking every argument for null.
   */
  private SalesLineItemRowBinding(@NonNull LinearLayout rootView, @NonNull EditText etCount,
      @NonNull EditText etPrice, @NonNull EditText etWeight, @NonNull LinearLayout llHeaders,
      @NonNull Space spaceHeader, @NonNull TextView tvHeaderCount, @NonNull TextView tvHeaderPrice,
      @NonNull TextView tvHeaderWeight, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.etCount = etCount;
    this.etPrice = etPrice;
    this.etWeight = etWeight;
    this.llHeaders = llHeaders;
    this.spaceHeader = spaceHeader;
    this.tvHeaderCount = tvHeaderCount;
    this.tvHeaderPrice = tvHeaderPrice;
    this.tvHeaderWeight = tvHeaderWeight;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesLineItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesLineItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the row itself rather than parent.
    // Attaching, if requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.sales_line_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesLineItemRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Example: if et_count and et_price exist but et_weight does not, the block breaks with id
    // equal to R.id.et_weight. Only that name appears in the message, however many later views are
    // also missing.
    missingId: {
      id = R.id.et_count;
      EditText etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.et_price;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.et_weight;
      EditText etWeight = ViewBindings.findChildViewById(rootView, id);
      if (etWeight == null) {
        break missingId;
      }

      id = R.id.ll_headers;
      LinearLayout llHeaders = ViewBindings.findChildViewById(rootView, id);
      if (llHeaders == null) {
        break missingId;
      }

      id = R.id.space_header;
      Space spaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeader == null) {
        break missingId;
      }

      id = R.id.tv_header_count;
      TextView tvHeaderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderCount == null) {
        break missingId;
      }

      id = R.id.tv_header_price;
      TextView tvHeaderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderPrice == null) {
        break missingId;
      }

      id = R.id.tv_header_weight;
      TextView tvHeaderWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderWeight == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the view passed to bind is not a
      // LinearLayout.
      return new SalesLineItemRowBinding((LinearLayout) rootView, etCount, etPrice, etWeight,
          llHeaders, spaceHeader, tvHeaderCount, tvHeaderPrice, tvHeaderWeight, tvLabel);
    }
    // getResourceName turns the failing id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
