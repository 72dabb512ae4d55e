/*
 * Binds a record card that shows grade, sequence and weight text views under a MaterialCardView
 * root. Both inflate methods end in bind, which looks up each text view and throws
 * NullPointerException naming the first one it cannot find. A returned binding therefore always
 * holds all three views.
 */
package com.alvotro.manager.slaughter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alvotro.manager.slaughter.R;

public final class SlaughterDetailRecordItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvSequence;

  @NonNull
  public final TextView tvWeight;

  /**
   * The constructor is private, so bind is the only caller, and bind reaches it only once every
   * lookup is non-null.
   */
  private SlaughterDetailRecordItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvGrade, @NonNull TextView tvSequence, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.tvGrade = tvGrade;
    this.tvSequence = tvSequence;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SlaughterDetailRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlaughterDetailRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and addView runs only when attachToParent is true, so
    // bind sees the same root in both cases.
    View root = inflater.inflate(R.layout.slaughter_detail_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlaughterDetailRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run grade, sequence, weight. If tv_grade and tv_weight are both absent, the message
    // names tv_grade, because the block exits at the first null.
    missingId: {
      id = R.id.tv_grade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_sequence;
      TextView tvSequence = ViewBindings.findChildViewById(rootView, id);
      if (tvSequence == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a MaterialCardView.
      return new SlaughterDetailRecordItemBinding((MaterialCardView) rootView, tvGrade, tvSequence,
          tvWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
