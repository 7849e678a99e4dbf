/*
 * Binds the pop_qr layout, a LinearLayout root with a close Button, an ImageView, a ProgressBar
 * and a TextView, to typed final fields. Both inflate methods end in bind, which looks up all four
 * views and builds the binding only when none is missing, otherwise throwing a
 * NullPointerException that names the first absent id.
 */
package cn.zendelio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.R;

/**
 * 弹窗-二维码
 */
public final class PopQrBinding implements ViewBinding {
  /**
   * Returned by getRoot; its LinearLayout type depends on the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final ProgressBar qrLoading;

  @NonNull
  public final TextView tvTicket;

  private PopQrBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull ImageView ivQr, @NonNull ProgressBar qrLoading, @NonNull TextView tvTicket) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivQr = ivQr;
    this.qrLoading = qrLoading;
    this.tvTicket = tvTicket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // root; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.pop_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopQrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run btn_close, iv_qr, qr_loading, tv_ticket, and id keeps the one being tried so the
    // error names the first missing view.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = rootView.findViewById(id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.qr_loading;
      ProgressBar qrLoading = rootView.findViewById(id);
      if (qrLoading == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView tvTicket = rootView.findViewById(id);
      if (tvTicket == null) {
        break missingId;
      }

      // All four views were found; a root that is not a LinearLayout throws ClassCastException
      // here.
      return new PopQrBinding((LinearLayout) rootView, btnClose, ivQr, qrLoading, tvTicket);
    }
    // If qr_loading is missing, btn_close and iv_qr pass, the third lookup breaks, and the message
    // ends in ':id/qr_loading'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
