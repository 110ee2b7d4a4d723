/*
 * Inflates or wraps the dialog_screen_shot_share layout and exposes its root, two LinearLayouts, a
 * RelativeLayout and three ImageViews as typed fields. bind checks six ids in turn under the root
 * and throws on the first one missing. The seventh view, layoutMain, is the root itself and needs
 * no lookup. Both inflate overloads inflate the layout detached and then hand it to bind.
 */
package com.velvitra.solitaire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvitra.solitaire.R;

public final class DialogScreenShotShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dialogScreenShareBottomLayoutHide;

  /**
   * Typed only as a RelativeLayout, so any views inside it have to be reached through this field;
   * this class holds no fields for them.
   */
  @NonNull
  public final RelativeLayout includeProgressLoading;

  @NonNull
  public final ImageView ivHide;

  @NonNull
  public final ImageView ivShareAppStore;

  @NonNull
  public final ImageView ivShareGooglePlay;

  @NonNull
  public final LinearLayout layoutHideMain;

  /**
   * The same object that getRoot() returns, held a second time under its layout name.
   */
  @NonNull
  public final RelativeLayout layoutMain;

  private DialogScreenShotShareBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialogScreenShareBottomLayoutHide,
      @NonNull RelativeLayout includeProgressLoading, @NonNull ImageView ivHide,
      @NonNull ImageView ivShareAppStore, @NonNull ImageView ivShareGooglePlay,
      @NonNull LinearLayout layoutHideMain, @NonNull RelativeLayout layoutMain) {
    this.rootView = rootView;
    this.dialogScreenShareBottomLayoutHide = dialogScreenShareBottomLayoutHide;
    this.includeProgressLoading = includeProgressLoading;
    this.ivHide = ivHide;
    this.ivShareAppStore = ivShareAppStore;
    this.ivShareGooglePlay = ivShareGooglePlay;
    this.layoutHideMain = layoutHideMain;
    this.layoutMain = layoutMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreenShotShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the root comes back detached and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenShotShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root itself. Attaching happens below only when
    // asked, and it then needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_screen_shot_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenShotShareBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The lookups run in the order shown, so if several views are missing, only the first in that
    // order is named in the exception.
    missingId: {
      id = R.id.dialog_screen_share_bottom_layout_hide;
      LinearLayout dialogScreenShareBottomLayoutHide = rootView.findViewById(id);
      if (dialogScreenShareBottomLayoutHide == null) {
        break missingId;
      }

      id = R.id.include_progress_loading;
      RelativeLayout includeProgressLoading = rootView.findViewById(id);
      if (includeProgressLoading == null) {
        break missingId;
      }

      id = R.id.iv_hide;
      // The generic findViewById casts at this assignment, so a view of another class under
      // iv_hide throws ClassCastException instead of breaking out.
      ImageView ivHide = rootView.findViewById(id);
      if (ivHide == null) {
        break missingId;
      }

      id = R.id.iv_share_app_store;
      ImageView ivShareAppStore = rootView.findViewById(id);
      if (ivShareAppStore == null) {
        break missingId;
      }

      id = R.id.iv_share_google_play;
      ImageView ivShareGooglePlay = rootView.findViewById(id);
      if (ivShareGooglePlay == null) {
        break missingId;
      }

      id = R.id.layout_hide_main;
      LinearLayout layoutHideMain = rootView.findViewById(id);
      if (layoutHideMain == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so this step cannot fail. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      return new DialogScreenShotShareBinding((RelativeLayout) rootView,
          dialogScreenShareBottomLayoutHide, includeProgressLoading, ivHide, ivShareAppStore,
          ivShareGooglePlay, layoutHideMain, layoutMain);
    }
    // id is left at the value whose lookup failed, so a missing iv_hide gives a message ending in
    // ":id/iv_hide".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
