/*
 * Binds the pop_card layout: a LinearLayout root with a close button, a card number EditText, a
 * card image and a ticket text. bind looks up the four children in order and builds the holder
 * only when all of them exist. The inflate overloads only produce the root that bind works on.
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

public final class PopCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  /**
   * An EditText, so callers can read or set the entered text through this reference. Its id is
   * et_cardNo.
   */
  @NonNull
  public final EditText etCardNo;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvTicket;

  private PopCardBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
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
  public static PopCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it supplies layout params for the root. attachToParent true requires a
   * non-null parent, since addView is called on it.
   */
  @NonNull
  public static PopCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.pop_card, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static PopCardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // The mixed-case id et_cardNo must match the layout exactly. A layout that spells it
      // differently fails here, after btn_close was already found.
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

      // The root is cast to LinearLayout only after all four children were found, and that same
      // instance is stored as rootView.
      return new PopCardBinding((LinearLayout) rootView, btnClose, etCardNo, ivCard, tvTicket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
