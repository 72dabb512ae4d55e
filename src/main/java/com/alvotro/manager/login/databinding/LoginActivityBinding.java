/*
 * Wraps the login screen's inflated layout, a ScrollView root, and exposes its twelve child views
 * as typed final fields. Both inflate overloads end in bind. bind resolves each child by id in a
 * fixed order and only then calls the private constructor, so a returned binding holds no null
 * view.
 */
package com.alvotro.manager.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.alvotro.manager.login.R;

public final class LoginActivityBinding implements ViewBinding {
  /**
   * Private and handed out only by getRoot; the public fields below are all views found under it
   * by bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialCheckBox cbAgreement;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPasswordToggle;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvSlogan;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Private so instances come only from bind, after every view has been checked for null.
   */
  private LoginActivityBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnLogin,
      @NonNull MaterialCheckBox cbAgreement, @NonNull EditText etPassword,
      @NonNull EditText etPhone, @NonNull ImageView ivLogo, @NonNull ImageView ivPasswordToggle,
      @NonNull LinearLayout llError, @NonNull TextView tvCompanyName, @NonNull TextView tvError,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvSlogan,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbAgreement = cbAgreement;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.ivLogo = ivLogo;
    this.ivPasswordToggle = ivPasswordToggle;
    this.llError = llError;
    this.tvCompanyName = tvCompanyName;
    this.tvError = tvError;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvSlogan = tvSlogan;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container, and the caller must
    // add getRoot to a view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout params be generated from
    // parent while returning the layout root, not parent; when attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that failed.
    // For example, if btnLogin is found but cbAgreement is not, id is R.id.cbAgreement and the ten
    // later lookups are skipped.
    missingId: {
      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cbAgreement;
      MaterialCheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPasswordToggle;
      ImageView ivPasswordToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordToggle == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvSlogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // The cast assumes a ScrollView root; any other view throws ClassCastException here, after
      // all twelve lookups succeed.
      return new LoginActivityBinding((ScrollView) rootView, btnLogin, cbAgreement, etPassword,
          etPhone, ivLogo, ivPasswordToggle, llError, tvCompanyName, tvError, tvPrivacyPolicy,
          tvSlogan, tvUserAgreement);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
