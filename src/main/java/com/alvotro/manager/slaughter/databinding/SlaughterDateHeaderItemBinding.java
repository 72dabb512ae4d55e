/*
 * Wraps a layout whose root is itself the date header TextView. No child lookup takes place, and
 * tvDateHeader and getRoot return the same object.
 */
package com.alvotro.manager.slaughter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvotro.manager.slaughter.R;

public final class SlaughterDateHeaderItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvDateHeader;

  private SlaughterDateHeaderItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvDateHeader) {
    this.rootView = rootView;
    this.tvDateHeader = tvDateHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlaughterDateHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlaughterDateHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slaughter_date_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlaughterDateHeaderItemBinding bind(@NonNull View rootView) {
    // A null argument ends here with a NullPointerException whose message is "rootView", before
    // any cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly instead of being searched for. A root that is not a TextView
    // throws ClassCastException here.
    TextView tvDateHeader = (TextView) rootView;

    return new SlaughterDateHeaderItemBinding((TextView) rootView, tvDateHeader);
  }
}
