/*
 * Inflates or wraps the dialog_start layout and gathers typed references to its views, including a
 * nested binding for an included layout. bind walks nine ids in a fixed order under the root. It
 * returns an instance only when all nine are found and throws on the first one missing. For the
 * included layout it finds the include's root by id and hands it to
 * IncludeVersionUpdateBinding.bind, so the views inside are reached through includeVersionUpdate
 * rather than through fields here. Both inflate overloads inflate the layout detached and end in
 * bind.
 */
package com.velvitra.solitaire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.velvitra.solitaire.R;

public final class DialogStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A binding, not a View: the included views are reached through its fields, and its root through
   * its getRoot().
   */
  @NonNull
  public final IncludeVersionUpdateBinding includeVersionUpdate;

  @NonNull
  public final RelativeLayout layoutAreaRestricted;

  @NonNull
  public final TextView layoutAreaRestrictedBtn;

  @NonNull
  public final ImageView layoutAreaRestrictedICion;

  @NonNull
  public final TextView layoutAreaRestrictedTvTips;

  @NonNull
  public final TextView layoutAreaRestrictedTvTitle;

  @NonNull
  public final RelativeLayout layoutBanner;

  @NonNull
  public final TextView startBtnGo;

  @NonNull
  public final ViewPager startViewpager;

  private DialogStartBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeVersionUpdateBinding includeVersionUpdate,
      @NonNull RelativeLayout layoutAreaRestricted, @NonNull TextView layoutAreaRestrictedBtn,
      @NonNull ImageView layoutAreaRestrictedICion, @NonNull TextView layoutAreaRestrictedTvTips,
      @NonNull TextView layoutAreaRestrictedTvTitle, @NonNull RelativeLayout layoutBanner,
      @NonNull TextView startBtnGo, @NonNull ViewPager startViewpager) {
    this.rootView = rootView;
    this.includeVersionUpdate = includeVersionUpdate;
    this.layoutAreaRestricted = layoutAreaRestricted;
    this.layoutAreaRestrictedBtn = layoutAreaRestrictedBtn;
    this.layoutAreaRestrictedICion = layoutAreaRestrictedICion;
    this.layoutAreaRestrictedTvTips = layoutAreaRestrictedTvTips;
    this.layoutAreaRestrictedTvTitle = layoutAreaRestrictedTvTitle;
    this.layoutBanner = layoutBanner;
    this.startBtnGo = startBtnGo;
    this.startViewpager = startViewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root itself, which bind needs. Attaching is done
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.include_version_update;
      // Looked up as a plain View, because only the nested binding needs its concrete type.
      View includeVersionUpdate = rootView.findViewById(id);
      if (includeVersionUpdate == null) {
        break missingId;
      }
      // The nested bind runs before any of the remaining lookups here, so whatever it does with a
      // bad included layout happens before later views are checked.
      IncludeVersionUpdateBinding binding_includeVersionUpdate = IncludeVersionUpdateBinding.bind(includeVersionUpdate);

      id = R.id.layout_area_restricted;
      RelativeLayout layoutAreaRestricted = rootView.findViewById(id);
      if (layoutAreaRestricted == null) {
        break missingId;
      }

      id = R.id.layout_area_restricted_btn;
      TextView layoutAreaRestrictedBtn = rootView.findViewById(id);
      if (layoutAreaRestrictedBtn == null) {
        break missingId;
      }

      id = R.id.layout_area_restricted_i_cion;
      // The generic findViewById casts at this assignment, so a view of another class under this
      // id throws ClassCastException instead of breaking out.
      ImageView layoutAreaRestrictedICion = rootView.findViewById(id);
      if (layoutAreaRestrictedICion == null) {
        break missingId;
      }

      id = R.id.layout_area_restricted_tv_tips;
      TextView layoutAreaRestrictedTvTips = rootView.findViewById(id);
      if (layoutAreaRestrictedTvTips == null) {
        break missingId;
      }

      id = R.id.layout_area_restricted_tv_title;
      TextView layoutAreaRestrictedTvTitle = rootView.findViewById(id);
      if (layoutAreaRestrictedTvTitle == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      RelativeLayout layoutBanner = rootView.findViewById(id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.start_btn_go;
      TextView startBtnGo = rootView.findViewById(id);
      if (startBtnGo == null) {
        break missingId;
      }

      id = R.id.start_viewpager;
      ViewPager startViewpager = rootView.findViewById(id);
      if (startViewpager == null) {
        break missingId;
      }

      // All nine references are non-null at this point. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new DialogStartBinding((RelativeLayout) rootView, binding_includeVersionUpdate,
          layoutAreaRestricted, layoutAreaRestrictedBtn, layoutAreaRestrictedICion,
          layoutAreaRestrictedTvTips, layoutAreaRestrictedTvTitle, layoutBanner, startBtnGo,
          startViewpager);
    }
    // id holds whichever lookup returned null, so a missing start_viewpager gives a name ending in
    // ":id/start_viewpager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
