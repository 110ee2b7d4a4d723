/*
 * Inflates or wraps the dialog_tips layout and exposes its views through typed fields, three of
 * them the app's custom view classes. bind looks up six ids in order under the root and throws on
 * the first one missing. layoutRoot is the root itself and needs no lookup. Both inflate overloads
 * inflate the layout detached and finish in bind.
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
import com.velvitra.solitaire.ui.view.ImageViewCustom;
import com.velvitra.solitaire.ui.view.RelativeLayoutCustom;
import com.velvitra.solitaire.ui.view.StrokeTextView;

public final class DialogTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StrokeTextView btnCancel;

  @NonNull
  public final StrokeTextView btnSure;

  @NonNull
  public final ImageViewCustom dialogIvImage;

  /**
   * Looked up by id and typed as RelativeLayoutCustom, while layoutRoot is the root cast to
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayoutCustom layoutMain;

  /**
   * The same object that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller, so all seven fields and the root are non-null in any
   * instance.
   */
  private DialogTipsBinding(@NonNull RelativeLayout rootView, @NonNull StrokeTextView btnCancel,
      @NonNull StrokeTextView btnSure, @NonNull ImageViewCustom dialogIvImage,
      @NonNull RelativeLayoutCustom layoutMain, @NonNull RelativeLayout layoutRoot,
      @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.dialogIvImage = dialogIvImage;
    this.layoutMain = layoutMain;
    this.layoutRoot = layoutRoot;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root itself, which bind needs. attachToParent
    // true then requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // The generic findViewById casts to StrokeTextView at this assignment, so a view of another
      // class under this id throws ClassCastException.
      StrokeTextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      StrokeTextView btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.dialog_iv_image;
      ImageViewCustom dialogIvImage = rootView.findViewById(id);
      if (dialogIvImage == null) {
        break missingId;
      }

      id = R.id.layout_main;
      RelativeLayoutCustom layoutMain = rootView.findViewById(id);
      if (layoutMain == null) {
        break missingId;
      }

      // Taken from the root, so this step never breaks out. The lookups after it still run, and a
      // root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogTipsBinding((RelativeLayout) rootView, btnCancel, btnSure, dialogIvImage,
          layoutMain, layoutRoot, tvTips, tvTitle);
    }
    // id holds the failing lookup, so a missing tv_title gives a name ending in ":id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
