/*
 * Binds the msg_success layout the same way: a LinearLayout root, one image and one text, with
 * bind resolving both and failing on the first absent id. Its image uses the iv_tip_error id and
 * field name, and its text uses android.R.id.message. Its lookups are therefore the same ids as
 * msg_error's, applied to a different layout.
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

public final class MsgSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up with R.id.iv_tip_error, and the field name follows that id even in this layout.
   */
  @NonNull
  public final ImageView ivTipError;

  @NonNull
  public final TextView message;

  private MsgSuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTipError,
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
  public static MsgSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.msg_success, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // bind runs on the newly inflated root whether or not it was attached, and attaching does not
    // change the lookups.
    return bind(view);
  }

  @NonNull
  public static MsgSuccessBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.iv_tip_error;
      ImageView ivTipError = rootView.findViewById(id);
      if (ivTipError == null) {
        break missingId;
      }

      id = android.R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      return new MsgSuccessBinding((LinearLayout) rootView, ivTipError, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
