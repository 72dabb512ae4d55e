/*
 * Binds the shared frame of a form item: label, helper and error texts, an action icon, a divider,
 * a bottom barrier and a FrameLayout that receives item-specific content. Unlike the other
 * bindings, inflate requires a parent, adds the layout's views into it and then binds the parent
 * itself. The binding's root is therefore the caller's container, and its children must already be
 * in place when bind runs.
 */
package com.alvotro.manager.widget.form.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alvotro.manager.widget.form.R;

public final class PigFormItemBaseBinding implements ViewBinding {
  /**
   * Holds whatever view was given to bind; through inflate this is the caller's parent, not a
   * newly created view, so getRoot returns that container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final FrameLayout flContentContainer;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvHelper;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final View vDivider;

  private PigFormItemBaseBinding(@NonNull View rootView, @NonNull Barrier barrierBottom,
      @NonNull FrameLayout flContentContainer, @NonNull ImageView ivAction,
      @NonNull TextView tvError, @NonNull TextView tvHelper, @NonNull TextView tvLabel,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.flContentContainer = flContentContainer;
    this.ivAction = ivAction;
    this.tvError = tvError;
    this.tvHelper = tvHelper;
    this.tvLabel = tvLabel;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PigFormItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the layout can only be added into an existing
    // container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so the views become children of
    // parent before bind searches it.
    inflater.inflate(R.layout.pig_form_item_base, parent);
    // Binding parent rather than the inflated view is what makes parent the root of this binding.
    return bind(parent);
  }

  @NonNull
  public static PigFormItemBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven children are checked in a fixed order, barrier_bottom to v_divider, and the first one
    // missing is reported. If tv_error and tv_label are both absent, the exception names tv_error.
    missingId: {
      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.fl_content_container;
      FrameLayout flContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContentContainer == null) {
        break missingId;
      }

      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_helper;
      TextView tvHelper = ViewBindings.findChildViewById(rootView, id);
      if (tvHelper == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // No cast is needed because the root is typed as a plain View, so any container that holds
      // all seven ids can be bound.
      return new PigFormItemBaseBinding(rootView, barrierBottom, flContentContainer, ivAction,
          tvError, tvHelper, tvLabel, vDivider);
    }
    // id still holds the child that was not found when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
