/*
 * Holds the msg_error layout's LinearLayout root with an image and a message text, which bind
 * resolves after either inflate overload. The text is found under the platform id
 * android.R.id.message rather than an app id.
 */
package cn.zendelio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.R;

public final class MsgErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTipError;

  @NonNull
  public final TextView message;

  private MsgErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTipError,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.ivTipError = ivTipError;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated against the parent for layout params only, so the caller's
    // attachToParent flag alone decides whether it is added.
    View view = inflater.inflate(R.layout.msg_error, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static MsgErrorBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.iv_tip_error;
      ImageView ivTipError = rootView.findViewById(id);
      if (ivTipError == null) {
        break missingId;
      }

      // Uses the framework's id, so if this view is missing, getResourceName reports it in the
      // android package as android:id/message.
      id = android.R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The holder is built only when both lookups succeed, and the cast of the root to
      // LinearLayout is the last step.
      return new MsgErrorBinding((LinearLayout) rootView, ivTipError, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
