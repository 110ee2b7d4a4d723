/*
 * Inflates or wraps the dialog_protocol layout and keeps typed references to its RelativeLayout
 * root and four TextViews. Both inflate overloads inflate the layout detached, attach it by hand
 * when asked, and end in bind. bind looks up each id under the root and builds an instance only
 * when all four views are found; otherwise it throws.
 */
package com.velvitra.solitaire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvitra.solitaire.R;

public final class DialogProtocolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView protocolTvConfirm;

  @NonNull
  public final TextView protocolTvContent;

  @NonNull
  public final TextView protocolTvQuit;

  @NonNull
  public final TextView protocolTvTitle;

  /**
   * Private, so bind is the only caller, and any instance holds four non-null views found under
   * one root.
   */
  private DialogProtocolBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView protocolTvConfirm, @NonNull TextView protocolTvContent,
      @NonNull TextView protocolTvQuit, @NonNull TextView protocolTvTitle) {
    this.rootView = rootView;
    this.protocolTvConfirm = protocolTvConfirm;
    this.protocolTvContent = protocolTvContent;
    this.protocolTvQuit = protocolTvQuit;
    this.protocolTvTitle = protocolTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.dialog_protocol, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent then makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProtocolBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.protocol_tv_confirm;
      TextView protocolTvConfirm = rootView.findViewById(id);
      if (protocolTvConfirm == null) {
        break missingId;
      }

      id = R.id.protocol_tv_content;
      TextView protocolTvContent = rootView.findViewById(id);
      if (protocolTvContent == null) {
        break missingId;
      }

      id = R.id.protocol_tv_quit;
      TextView protocolTvQuit = rootView.findViewById(id);
      if (protocolTvQuit == null) {
        break missingId;
      }

      id = R.id.protocol_tv_title;
      TextView protocolTvTitle = rootView.findViewById(id);
      if (protocolTvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DialogProtocolBinding((RelativeLayout) rootView, protocolTvConfirm,
          protocolTvContent, protocolTvQuit, protocolTvTitle);
    }
    // id still holds the lookup that returned null, so a missing protocol_tv_quit gives a name
    // ending in ":id/protocol_tv_quit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
