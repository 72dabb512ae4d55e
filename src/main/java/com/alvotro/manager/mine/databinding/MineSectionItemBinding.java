/*
 * Binds a section header layout made of a single TextView, so rootView and tvSectionTitle are the
 * same object. inflate ends in bind, which needs no child lookup and only checks for null and
 * casts.
 */
package com.alvotro.manager.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alvotro.manager.mine.R;

public final class MineSectionItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSectionTitle;

  private MineSectionItemBinding(@NonNull TextView rootView, @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MineSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineSectionItemBinding bind(@NonNull View rootView) {
    // Fails fast with the message rootView when given null, before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException if the root is not a TextView; the one reference then fills both fields.
    TextView tvSectionTitle = (TextView) rootView;

    return new MineSectionItemBinding((TextView) rootView, tvSectionTitle);
  }
}
