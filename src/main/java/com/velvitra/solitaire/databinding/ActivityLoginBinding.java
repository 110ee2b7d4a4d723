/*
 * View binding for the activity_login layout. inflate builds the view tree, and bind looks up the
 * login button and the policy text by id and wraps them with the RelativeLayoutCustom root. bind
 * casts the root, so a top element of any other type throws ClassCastException.
 */
package com.velvitra.solitaire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvitra.solitaire.R;
import com.velvitra.solitaire.ui.view.RelativeLayoutCustom;
import com.velvitra.solitaire.ui.view.StrokeTextView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayoutCustom rootView;

  @NonNull
  public final StrokeTextView btnLogin;

  @NonNull
  public final TextView tvPolicy;

  private ActivityLoginBinding(@NonNull RelativeLayoutCustom rootView,
      @NonNull StrokeTextView btnLogin, @NonNull TextView tvPolicy) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.tvPolicy = tvPolicy;
  }

  @Override
  @NonNull
  public RelativeLayoutCustom getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup leaves this block with id still naming the view that was absent. For
    // example, if btn_login resolves but tv_policy does not, id is R.id.tv_policy and the
    // exception message carries that resource name.
    missingId: {
      id = R.id.btn_login;
      StrokeTextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = rootView.findViewById(id);
      if (tvPolicy == null) {
        break missingId;
      }

      return new ActivityLoginBinding((RelativeLayoutCustom) rootView, btnLogin, tvPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
