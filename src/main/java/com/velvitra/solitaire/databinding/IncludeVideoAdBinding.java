/*
 * Inflates or wraps the include_video_ad layout and keeps typed references to seven child views
 * plus its RelativeLayout root. The children include the app's own FullScreenView, CountDownView
 * and TextViewCustom types. Both inflate overloads end in bind, which looks each child up by id in
 * a fixed order and either builds the binding or throws, naming the first absent id. The root is
 * held twice, as rootView behind getRoot and as llVideo.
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
import com.velvitra.solitaire.ui.view.CountDownView;
import com.velvitra.solitaire.ui.view.FullScreenView;
import com.velvitra.solitaire.ui.view.TextViewCustom;

public final class IncludeVideoAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogBannerLayoutTopTips;

  @NonNull
  public final FullScreenView dialogBannerVideo;

  @NonNull
  public final ImageView dialogBannerVideoBtnDown;

  @NonNull
  public final CountDownView dialogBannerVideoCdv;

  @NonNull
  public final ImageView dialogBannerVideoIvClose;

  @NonNull
  public final ImageView dialogBannerVideoIvVoice;

  @NonNull
  public final TextViewCustom dialogBannerVideoTvTip;

  /**
   * Not looked up by id: bind assigns the root view here, so this is the same instance getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout llVideo;

  private IncludeVideoAdBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogBannerLayoutTopTips, @NonNull FullScreenView dialogBannerVideo,
      @NonNull ImageView dialogBannerVideoBtnDown, @NonNull CountDownView dialogBannerVideoCdv,
      @NonNull ImageView dialogBannerVideoIvClose, @NonNull ImageView dialogBannerVideoIvVoice,
      @NonNull TextViewCustom dialogBannerVideoTvTip, @NonNull RelativeLayout llVideo) {
    this.rootView = rootView;
    this.dialogBannerLayoutTopTips = dialogBannerLayoutTopTips;
    this.dialogBannerVideo = dialogBannerVideo;
    this.dialogBannerVideoBtnDown = dialogBannerVideoBtnDown;
    this.dialogBannerVideoCdv = dialogBannerVideoCdv;
    this.dialogBannerVideoIvClose = dialogBannerVideoIvClose;
    this.dialogBannerVideoIvVoice = dialogBannerVideoIvVoice;
    this.dialogBannerVideoTvTip = dialogBannerVideoTvTip;
    this.llVideo = llVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout parameters and left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVideoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout parameters from it while the returned
    // view stays this layout's root. Attaching is done below instead.
    View root = inflater.inflate(R.layout.include_video_ad, parent, false);
    // A true attachToParent with a null parent throws from addView, so callers that attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVideoAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dialog_banner_layout_top_tips;
      RelativeLayout dialogBannerLayoutTopTips = rootView.findViewById(id);
      if (dialogBannerLayoutTopTips == null) {
        break missingId;
      }

      id = R.id.dialog_banner_video;
      // findViewById casts the result to the declared type. If the view with this id is not a
      // FullScreenView, the assignment fails with ClassCastException rather than taking the
      // missing-id path.
      FullScreenView dialogBannerVideo = rootView.findViewById(id);
      if (dialogBannerVideo == null) {
        break missingId;
      }

      id = R.id.dialog_banner_video_btn_down;
      ImageView dialogBannerVideoBtnDown = rootView.findViewById(id);
      if (dialogBannerVideoBtnDown == null) {
        break missingId;
      }

      id = R.id.dialog_banner_video_cdv;
      CountDownView dialogBannerVideoCdv = rootView.findViewById(id);
      if (dialogBannerVideoCdv == null) {
        break missingId;
      }

      id = R.id.dialog_banner_video_iv_close;
      ImageView dialogBannerVideoIvClose = rootView.findViewById(id);
      if (dialogBannerVideoIvClose == null) {
        break missingId;
      }

      id = R.id.dialog_banner_video_iv_voice;
      ImageView dialogBannerVideoIvVoice = rootView.findViewById(id);
      if (dialogBannerVideoIvVoice == null) {
        break missingId;
      }

      id = R.id.dialog_banner_video_tv_tip;
      TextViewCustom dialogBannerVideoTvTip = rootView.findViewById(id);
      if (dialogBannerVideoTvTip == null) {
        break missingId;
      }

      // The root is used directly, so only the seven lookups above can report a missing id.
      RelativeLayout llVideo = (RelativeLayout) rootView;

      return new IncludeVideoAdBinding((RelativeLayout) rootView, dialogBannerLayoutTopTips,
          dialogBannerVideo, dialogBannerVideoBtnDown, dialogBannerVideoCdv, dialogBannerVideoIvClose, dialogBannerVideoIvVoice, dialogBannerVideoTvTip, llVideo);
    }
    // id still holds the id of the lookup that failed. For example, it is dialog_banner_video_cdv
    // if the first three views were found and that one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
