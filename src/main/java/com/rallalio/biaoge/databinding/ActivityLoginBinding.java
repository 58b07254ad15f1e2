/*
 * Gives the login layout's phone field, code field, get-code and login buttons, and back image as
 * final typed fields. inflate builds the view tree and hands it to bind. bind either returns a
 * fully populated binding or throws, so a binding never holds a null view.
 */
package com.rallalio.biaoge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallalio.biaoge.R;

public final class ActivityLoginBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvLogin;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull ImageView imgBack, @NonNull TextView tvGetCode,
      @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.imgBack = imgBack;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to the parent only afterwards. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the only exit for a missing view. The break skips the return and leaves
    // id set to the absent view's ID, for example R.id.tvGetCode when the layout lacks that view.
    missingId: {
      id = R.id.etCode;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different top-level view type fails this cast even
      // after every ID check passes.
      return new ActivityLoginBinding((LinearLayout) rootView, etCode, etPhone, imgBack, tvGetCode,
          tvLogin);
    }
    // getResourceName turns the numeric ID into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
