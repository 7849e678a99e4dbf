/*
 * Binds the pop_loading layout, a LinearLayout root with a Button, a ScrollView, a ProgressBar and
 * three TextViews, to typed final fields. inflate creates the tree and hands it to bind, and bind
 * can also wrap a tree inflated elsewhere. bind requires all six ids to be present and throws a
 * NullPointerException naming the first one that is missing.
 */
package cn.zendelio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.R;

/**
 * 弹窗-加载中
 */
public final class PopLoadingBinding implements ViewBinding {
  /**
   * Returned by getRoot as the LinearLayout produced by the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ScrollView slInfo;

  @NonNull
  public final ProgressBar spLoading;

  @NonNull
  public final TextView tvOutInfo;

  @NonNull
  public final TextView tvTicket;

  @NonNull
  public final TextView tvTip;

  private PopLoadingBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose,
      @NonNull ScrollView slInfo, @NonNull ProgressBar spLoading, @NonNull TextView tvOutInfo,
      @NonNull TextView tvTicket, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.slInfo = slInfo;
    this.spLoading = spLoading;
    this.tvOutInfo = tvOutInfo;
    this.tvTicket = tvTicket;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes layout params; a true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.pop_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order btn_close, sl_info, sp_loading, tv_out_info, tv_ticket, tv_tip, and
    // id tracks the current one, so the error names only the first absent view.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.sl_info;
      ScrollView slInfo = rootView.findViewById(id);
      if (slInfo == null) {
        break missingId;
      }

      id = R.id.sp_loading;
      ProgressBar spLoading = rootView.findViewById(id);
      if (spLoading == null) {
        break missingId;
      }

      id = R.id.tv_out_info;
      TextView tvOutInfo = rootView.findViewById(id);
      if (tvOutInfo == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView tvTicket = rootView.findViewById(id);
      if (tvTicket == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new PopLoadingBinding((LinearLayout) rootView, btnClose, slInfo, spLoading, tvOutInfo,
          tvTicket, tvTip);
    }
    // If only tv_tip is missing, five lookups pass and the message ends in ':id/tv_tip'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
