/*
 * Binds the pop_manager_card layout, a LinearLayout root with a close Button, an EditText, an
 * ImageView and a TextView, to typed final fields. Both inflate methods end in bind, which returns
 * a binding only when all four views are found and otherwise throws with the name of the first
 * missing id.
 */
package cn.zendelio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.R;

/**
 * 弹窗-管理卡
 */
public final class PopManagerCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final EditText etCardNo;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvTicket;

  /**
   * Only bind calls this, after confirming that each view exists, so every field is non-null for
   * the life of the instance.
   */
  private PopManagerCardBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull EditText etCardNo, @NonNull ImageView ivCard, @NonNull TextView tvTicket) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.etCardNo = etCardNo;
    this.ivCard = ivCard;
    this.tvTicket = tvTicket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopManagerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopManagerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_manager_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopManagerCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run btn_close, et_cardNo, iv_card, tv_ticket; a null result breaks out with id left
    // on that view.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.et_cardNo;
      EditText etCardNo = rootView.findViewById(id);
      if (etCardNo == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView tvTicket = rootView.findViewById(id);
      if (tvTicket == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new PopManagerCardBinding((LinearLayout) rootView, btnClose, etCardNo, ivCard,
          tvTicket);
    }
    // If et_cardNo is missing, btn_close passes, the second lookup breaks, and the message ends in
    // ':id/et_cardNo'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
