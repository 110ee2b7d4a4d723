/*
 * Inflates or wraps the include_version_update layout and keeps typed references to a TextView, a
 * ProgressBar and its RelativeLayout root. The root is exposed both through getRoot and as
 * updateVersionLayout. Both inflate overloads end in bind, which resolves the two children by id
 * and throws, naming the missing id, if either is absent.
 */
package com.velvitra.solitaire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvitra.solitaire.R;

public final class IncludeVersionUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView updateVersionAnimation;

  @NonNull
  public final RelativeLayout updateVersionLayout;

  @NonNull
  public final ProgressBar updateVersionProgress;

  private IncludeVersionUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView updateVersionAnimation, @NonNull RelativeLayout updateVersionLayout,
      @NonNull ProgressBar updateVersionProgress) {
    this.rootView = rootView;
    this.updateVersionAnimation = updateVersionAnimation;
    this.updateVersionLayout = updateVersionLayout;
    this.updateVersionProgress = updateVersionProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here. Attaching happens below, so bind receives this
    // layout's root and not the parent that inflating with attach set to true would return.
    View root = inflater.inflate(R.layout.include_version_update, parent, false);
    if (attachToParent) {
      // Callers that pass true for attachToParent must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVersionUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.update_version_animation;
      TextView updateVersionAnimation = rootView.findViewById(id);
      if (updateVersionAnimation == null) {
        break missingId;
      }

      // The root itself is taken without a lookup, so it cannot trigger the missing-id path. The
      // cast fails with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout updateVersionLayout = (RelativeLayout) rootView;

      id = R.id.update_version_progress;
      ProgressBar updateVersionProgress = rootView.findViewById(id);
      if (updateVersionProgress == null) {
        break missingId;
      }

      return new IncludeVersionUpdateBinding((RelativeLayout) rootView, updateVersionAnimation,
          updateVersionLayout, updateVersionProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
