/*
 * Binds the pop_message layout, a LinearLayout root holding a close Button, an ImageView and a
 * TextView, to typed final fields. inflate builds the tree and bind looks up the three views,
 * throwing a NullPointerException that names the first one absent.
 */
package cn.zendelio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.R;

/**
 * 弹窗-提示信息
 */
public final class PopMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView message;

  private PopMessageBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull ImageView ivTip, @NonNull TextView message) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivTip = ivTip;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      // This view uses the platform id android.R.id.message rather than an app id, so the layout
      // must declare it as @android:id/message; if absent, getResourceName yields
      // 'android:id/message'.
      id = android.R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // All three lookups passed; the cast requires the layout root to be a LinearLayout.
      return new PopMessageBinding((LinearLayout) rootView, btnClose, ivTip, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
