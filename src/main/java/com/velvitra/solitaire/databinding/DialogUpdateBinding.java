/*
 * Inflates or wraps the dialog_update layout and exposes twelve of its views through typed fields,
 * some of them the app's custom view classes. bind tries eleven ids in order under the root and
 * throws on the first one missing. layoutMain is the root itself. Both inflate overloads inflate
 * the layout detached, attach it by hand when asked, and end in bind, after which callers use the
 * public final fields.
 */
package com.velvitra.solitaire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvitra.solitaire.R;
import com.velvitra.solitaire.ui.view.ImageViewCustom;
import com.velvitra.solitaire.ui.view.RelativeLayoutCustom;
import com.velvitra.solitaire.ui.view.StrokeTextView;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogBannerClose;

  @NonNull
  public final RelativeLayout dialogBannerLayout;

  @NonNull
  public final ImageView dialogBannerPic;

  @NonNull
  public final ImageViewCustom ivClose;

  /**
   * Typed StrokeTextView, so it takes the text view methods, not the ImageView ones.
   */
  @NonNull
  public final StrokeTextView ivUpdate;

  /**
   * The same object that getRoot() returns, not a view found by id.
   */
  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final RelativeLayout layoutUpdate;

  @NonNull
  public final RelativeLayoutCustom layoutUpdateBg;

  @NonNull
  public final ScrollView svUpdateMsg;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUpdateMsg;

  @NonNull
  public final TextView tvVersionCode;

  /**
   * Private; bind is the sole caller, so all twelve fields and the root are non-null in any
   * instance.
   */
  private DialogUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogBannerClose, @NonNull RelativeLayout dialogBannerLayout,
      @NonNull ImageView dialogBannerPic, @NonNull ImageViewCustom ivClose,
      @NonNull StrokeTextView ivUpdate, @NonNull RelativeLayout layoutMain,
      @NonNull RelativeLayout layoutUpdate, @NonNull RelativeLayoutCustom layoutUpdateBg,
      @NonNull ScrollView svUpdateMsg, @NonNull TextView tvTips, @NonNull TextView tvUpdateMsg,
      @NonNull TextView tvVersionCode) {
    this.rootView = rootView;
    this.dialogBannerClose = dialogBannerClose;
    this.dialogBannerLayout = dialogBannerLayout;
    this.dialogBannerPic = dialogBannerPic;
    this.ivClose = ivClose;
    this.ivUpdate = ivUpdate;
    this.layoutMain = layoutMain;
    this.layoutUpdate = layoutUpdate;
    this.layoutUpdateBg = layoutUpdateBg;
    this.svUpdateMsg = svUpdateMsg;
    this.tvTips = tvTips;
    this.tvUpdateMsg = tvUpdateMsg;
    this.tvVersionCode = tvVersionCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root itself for bind. A requested attach then
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.dialog_banner_close;
      ImageView dialogBannerClose = rootView.findViewById(id);
      if (dialogBannerClose == null) {
        break missingId;
      }

      id = R.id.dialog_banner_layout;
      RelativeLayout dialogBannerLayout = rootView.findViewById(id);
      if (dialogBannerLayout == null) {
        break missingId;
      }

      id = R.id.dialog_banner_pic;
      ImageView dialogBannerPic = rootView.findViewById(id);
      if (dialogBannerPic == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageViewCustom ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_update;
      // The generic findViewById casts at this assignment, so a view of another class under
      // iv_update throws ClassCastException rather than breaking out.
      StrokeTextView ivUpdate = rootView.findViewById(id);
      if (ivUpdate == null) {
        break missingId;
      }

      // Taken from the root, so this step cannot fail, and the lookups after it still run in
      // order.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      id = R.id.layout_update;
      RelativeLayout layoutUpdate = rootView.findViewById(id);
      if (layoutUpdate == null) {
        break missingId;
      }

      id = R.id.layout_update_bg;
      RelativeLayoutCustom layoutUpdateBg = rootView.findViewById(id);
      if (layoutUpdateBg == null) {
        break missingId;
      }

      id = R.id.sv_update_msg;
      ScrollView svUpdateMsg = rootView.findViewById(id);
      if (svUpdateMsg == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      // Searches only under this rootView, so the result is a view of this layout.
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_update_msg;
      TextView tvUpdateMsg = rootView.findViewById(id);
      if (tvUpdateMsg == null) {
        break missingId;
      }

      id = R.id.tv_version_code;
      TextView tvVersionCode = rootView.findViewById(id);
      if (tvVersionCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. Every other
      // argument was checked non-null above.
      return new DialogUpdateBinding((RelativeLayout) rootView, dialogBannerClose,
          dialogBannerLayout, dialogBannerPic, ivClose, ivUpdate, layoutMain, layoutUpdate,
          layoutUpdateBg, svUpdateMsg, tvTips, tvUpdateMsg, tvVersionCode);
    }
    // id holds the lookup that came back null, so a missing tv_version_code gives a name ending in
    // ":id/tv_version_code".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
