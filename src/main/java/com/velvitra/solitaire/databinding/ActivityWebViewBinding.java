/*
 * View binding for the activity_web_view layout. bind resolves two back buttons, a top bar, a
 * title text and the WebView by id, and reuses the root itself as webLayout. The root here is a
 * plain RelativeLayout, unlike the login and start bindings.
 */
package com.velvitra.solitaire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvitra.solitaire.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnScreenBack;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final TextView tvTitle;

  /**
   * Not a child view: bind fills it with the root.
   */
  @NonNull
  public final RelativeLayout webLayout;

  @NonNull
  public final WebView webView;

  private ActivityWebViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnScreenBack, @NonNull RelativeLayout layoutTop,
      @NonNull TextView tvTitle, @NonNull RelativeLayout webLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnScreenBack = btnScreenBack;
    this.layoutTop = layoutTop;
    this.tvTitle = tvTitle;
    this.webLayout = webLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to build layout params. Attaching is done below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order btn_back, btn_screen_back, layout_top, tv_title, web_view. For
    // example, if web_view alone is absent, id is R.id.web_view at the break, so that name appears
    // in the message.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_screen_back;
      ImageView btnScreenBack = rootView.findViewById(id);
      if (btnScreenBack == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // No lookup happens here. webLayout is the root cast, so webLayout and getRoot() return the
      // same object, and id stays at R.id.tv_title through this step.
      RelativeLayout webLayout = (RelativeLayout) rootView;

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast a second time. If the root were not a RelativeLayout, the cast above
      // would already have thrown ClassCastException.
      return new ActivityWebViewBinding((RelativeLayout) rootView, btnBack, btnScreenBack,
          layoutTop, tvTitle, webLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
