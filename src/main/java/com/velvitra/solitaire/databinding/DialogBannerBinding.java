/*
 * View binding for the dialog_banner layout, which holds a close button and a picture. bind checks
 * both views by id and exposes the RelativeLayout root a second time as dialogBannerLayout. It
 * stops at the first missing view and reports it by name.
 */
package com.velvitra.solitaire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvitra.solitaire.R;

public final class DialogBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogBannerClose;

  /**
   * Not looked up by id: bind assigns the root itself, so this field and getRoot() are the same
   * object.
   */
  @NonNull
  public final RelativeLayout dialogBannerLayout;

  @NonNull
  public final ImageView dialogBannerPic;

  private DialogBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogBannerClose, @NonNull RelativeLayout dialogBannerLayout,
      @NonNull ImageView dialogBannerPic) {
    this.rootView = rootView;
    this.dialogBannerClose = dialogBannerClose;
    this.dialogBannerLayout = dialogBannerLayout;
    this.dialogBannerPic = dialogBannerPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent set to true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBannerBinding bind(@NonNull View rootView) {
    int id;
    // At any break, id holds either R.id.dialog_banner_close or R.id.dialog_banner_pic. For
    // example, a layout without the picture reports the resource name of dialog_banner_pic.
    missingId: {
      id = R.id.dialog_banner_close;
      ImageView dialogBannerClose = rootView.findViewById(id);
      if (dialogBannerClose == null) {
        break missingId;
      }

      // The root is reused, not looked up. A root that is not a RelativeLayout throws
      // ClassCastException here, before the picture lookup runs.
      RelativeLayout dialogBannerLayout = (RelativeLayout) rootView;

      id = R.id.dialog_banner_pic;
      ImageView dialogBannerPic = rootView.findViewById(id);
      if (dialogBannerPic == null) {
        break missingId;
      }

      return new DialogBannerBinding((RelativeLayout) rootView, dialogBannerClose,
          dialogBannerLayout, dialogBannerPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
