/*
 * Inflates or wraps the include_request_state layout and keeps typed references to ten child views
 * plus its RelativeLayout root, so callers reach them without their own lookups. Both inflate
 * overloads end in bind. bind resolves each view by id in a fixed order, then either builds the
 * binding through the private constructor or throws, naming the first absent id. Every field is
 * final and set once, so a binding stays tied to the view tree it was built from.
 */
package com.velvitra.solitaire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velvitra.solitaire.R;

public final class IncludeRequestStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView includeEmptyBtnRetry;

  @NonNull
  public final LinearLayout includeEmptyLayout;

  @NonNull
  public final TextView includeEmptyTvHint;

  @NonNull
  public final TextView includeErrorBtnRetry;

  @NonNull
  public final TextView includeErrorBtnRetryTwo;

  @NonNull
  public final RelativeLayout includeErrorLayout;

  @NonNull
  public final LinearLayout includeErrorLayoutError;

  @NonNull
  public final RelativeLayout includeErrorLayoutNoNetwork;

  @NonNull
  public final TextView includeErrorTvHint;

  @NonNull
  public final RelativeLayout includeProgressLoading;

  @NonNull
  public final RelativeLayout includeStateLayout;

  private IncludeRequestStateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView includeEmptyBtnRetry, @NonNull LinearLayout includeEmptyLayout,
      @NonNull TextView includeEmptyTvHint, @NonNull TextView includeErrorBtnRetry,
      @NonNull TextView includeErrorBtnRetryTwo, @NonNull RelativeLayout includeErrorLayout,
      @NonNull LinearLayout includeErrorLayoutError,
      @NonNull RelativeLayout includeErrorLayoutNoNetwork, @NonNull TextView includeErrorTvHint,
      @NonNull RelativeLayout includeProgressLoading, @NonNull RelativeLayout includeStateLayout) {
    this.rootView = rootView;
    this.includeEmptyBtnRetry = includeEmptyBtnRetry;
    this.includeEmptyLayout = includeEmptyLayout;
    this.includeEmptyTvHint = includeEmptyTvHint;
    this.includeErrorBtnRetry = includeErrorBtnRetry;
    this.includeErrorBtnRetryTwo = includeErrorBtnRetryTwo;
    this.includeErrorLayout = includeErrorLayout;
    this.includeErrorLayoutError = includeErrorLayoutError;
    this.includeErrorLayoutNoNetwork = includeErrorLayoutNoNetwork;
    this.includeErrorTvHint = includeErrorTvHint;
    this.includeProgressLoading = includeProgressLoading;
    this.includeStateLayout = includeStateLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root of the inflated or bound tree, which is the same instance as
    // includeStateLayout.
    return rootView;
  }

  @NonNull
  public static IncludeRequestStateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a parent and is left detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRequestStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets it supply layout parameters. The root is attached below
    // instead, so bind always gets this layout's own root rather than the parent that inflating
    // with attach set to true would return.
    View root = inflater.inflate(R.layout.include_request_state, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRequestStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so only the first missing view is reported. For example, if
      // both include_empty_layout and include_error_tv_hint are absent, the exception names
      // include_empty_layout.
      id = R.id.include_empty_btn_retry;
      TextView includeEmptyBtnRetry = rootView.findViewById(id);
      if (includeEmptyBtnRetry == null) {
        break missingId;
      }

      id = R.id.include_empty_layout;
      LinearLayout includeEmptyLayout = rootView.findViewById(id);
      if (includeEmptyLayout == null) {
        break missingId;
      }

      id = R.id.include_empty_tv_hint;
      TextView includeEmptyTvHint = rootView.findViewById(id);
      if (includeEmptyTvHint == null) {
        break missingId;
      }

      id = R.id.include_error_btn_retry;
      TextView includeErrorBtnRetry = rootView.findViewById(id);
      if (includeErrorBtnRetry == null) {
        break missingId;
      }

      id = R.id.include_error_btn_retry_two;
      TextView includeErrorBtnRetryTwo = rootView.findViewById(id);
      if (includeErrorBtnRetryTwo == null) {
        break missingId;
      }

      id = R.id.include_error_layout;
      RelativeLayout includeErrorLayout = rootView.findViewById(id);
      if (includeErrorLayout == null) {
        break missingId;
      }

      id = R.id.include_error_layout_error;
      LinearLayout includeErrorLayoutError = rootView.findViewById(id);
      if (includeErrorLayoutError == null) {
        break missingId;
      }

      id = R.id.include_error_layout_no_network;
      RelativeLayout includeErrorLayoutNoNetwork = rootView.findViewById(id);
      if (includeErrorLayoutNoNetwork == null) {
        break missingId;
      }

      id = R.id.include_error_tv_hint;
      TextView includeErrorTvHint = rootView.findViewById(id);
      if (includeErrorTvHint == null) {
        break missingId;
      }

      id = R.id.include_progress_loading;
      RelativeLayout includeProgressLoading = rootView.findViewById(id);
      if (includeProgressLoading == null) {
        break missingId;
      }

      // No lookup is made here: the root itself is used. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      RelativeLayout includeStateLayout = (RelativeLayout) rootView;

      // rootView is passed twice, as the root and as includeStateLayout, so both fields hold the
      // same view.
      return new IncludeRequestStateBinding((RelativeLayout) rootView, includeEmptyBtnRetry,
          includeEmptyLayout, includeEmptyTvHint, includeErrorBtnRetry, includeErrorBtnRetryTwo,
          includeErrorLayout, includeErrorLayoutError, includeErrorLayoutNoNetwork,
          includeErrorTvHint, includeProgressLoading, includeStateLayout);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null.
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of storing a null, keeps every public field non-null once a binding
    // exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
