/*
 * View binding for the activity_start layout. inflate creates the tree, and bind resolves eight
 * child views by id and stores them as public final fields beside the RelativeLayoutCustom root.
 * Lookups run in a fixed order and stop at the first absent view, so one call reports at most one
 * missing id even when several are absent. Callers get either a binding with every field filled or
 * an exception.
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
import com.velvitra.solitaire.ui.view.RelativeLayoutCustom;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayoutCustom rootView;

  /**
   * Like the four fields after it, this view is found by searching from the root. The binding
   * therefore does not depend on where each view sits in the tree.
   */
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
  public final RelativeLayout startBannerLayout;

  @NonNull
  public final TextView startBtnGo;

  @NonNull
  public final ViewPager startViewpager;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityStartBinding(@NonNull RelativeLayoutCustom rootView,
      @NonNull RelativeLayout layoutAreaRestricted,
      @NonNull TextView layoutAreaRestrictedBtn,
      @NonNull ImageView layoutAreaRestrictedICion,
      @NonNull TextView layoutAreaRestrictedTvTips,
      @NonNull TextView layoutAreaRestrictedTvTitle,
      @NonNull RelativeLayout startBannerLayout,
      @NonNull TextView startBtnGo,
      @NonNull ViewPager startViewpager) {
    this.rootView = rootView;
    this.layoutAreaRestricted = layoutAreaRestricted;
    this.layoutAreaRestrictedBtn = layoutAreaRestrictedBtn;
    this.layoutAreaRestrictedICion = layoutAreaRestrictedICion;
    this.layoutAreaRestrictedTvTips = layoutAreaRestrictedTvTips;
    this.layoutAreaRestrictedTvTitle = layoutAreaRestrictedTvTitle;
    this.startBannerLayout = startBannerLayout;
    this.startBtnGo = startBtnGo;
    this.startViewpager = startViewpager;
  }

  @Override
  @NonNull
  public RelativeLayoutCustom getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. Attaching is a separate step, and it throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so at a break it names the view that failed. For
    // example, if the first five lookups succeed and start_banner_layout is absent, control leaves
    // the block with id equal to R.id.start_banner_layout.
    missingId: {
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

      id = R.id.start_banner_layout;
      RelativeLayout startBannerLayout = rootView.findViewById(id);
      if (startBannerLayout == null) {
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

      // Reached only when all eight lookups returned non-null. The cast throws ClassCastException
      // if the layout's top element is not a RelativeLayoutCustom.
      return new ActivityStartBinding((RelativeLayoutCustom) rootView, layoutAreaRestricted,
          layoutAreaRestrictedBtn, layoutAreaRestrictedICion, layoutAreaRestrictedTvTips,
          layoutAreaRestrictedTvTitle, startBannerLayout, startBtnGo, startViewpager);
    }
    // getResourceName turns the numeric id into the package:type/entry form shown in the message.
    // It throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
