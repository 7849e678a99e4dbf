/*
 * Binds the pop_success_layout layout, a RelativeLayout root with an ImageView and a TextView, to
 * typed final fields. inflate produces the tree and bind checks that both views exist before
 * building the instance, otherwise throwing a NullPointerException that names the missing id.
 */
package cn.zendelio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.R;

/**
 * 弹窗-成功
 */
public final class PopSuccessLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTipError;

  @NonNull
  public final TextView tvTips;

  /**
   * Only bind calls this, once both lookups have returned non-null views.
   */
  private PopSuccessLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTipError,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivTipError = ivTipError;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSuccessLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_tip_error;
      ImageView ivTipError = rootView.findViewById(id);
      if (ivTipError == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or ClassCastException is thrown.
      return new PopSuccessLayoutBinding((RelativeLayout) rootView, ivTipError, tvTips);
    }
    // If only tv_tips is missing, the first lookup passes and the message ends in ':id/tv_tips'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
