/*
 * Binds the pop_good layout, a LinearLayout root holding two Buttons, five ImageViews and five
 * TextViews, to typed final fields. Both inflate methods funnel into bind, which resolves the
 * twelve ids in a fixed order and constructs the binding only after every one is found. The first
 * id that resolves to null stops the search and is reported by name in a NullPointerException, so
 * a caller never receives a binding with a null field.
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
 * 弹窗-商品页面
 */
public final class PopGoodBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; its LinearLayout type depends on the cast in bind matching
   * the layout's top element.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnQr;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivCut;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final TextView tvCardTip;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvGoodName;

  @NonNull
  public final TextView tvGoodQty;

  @NonNull
  public final TextView tvTicket;

  /**
   * Reachable only from bind; the argument order must match the call there, because several
   * parameters share the ImageView or TextView type and a swap would still compile.
   */
  private PopGoodBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnQr, @NonNull ImageView ivAdd, @NonNull ImageView ivCard,
      @NonNull ImageView ivCut, @NonNull ImageView ivGood, @NonNull ImageView ivQr,
      @NonNull TextView tvCardTip, @NonNull TextView tvCount, @NonNull TextView tvGoodName,
      @NonNull TextView tvGoodQty, @NonNull TextView tvTicket) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnQr = btnQr;
    this.ivAdd = ivAdd;
    this.ivCard = ivCard;
    this.ivCut = ivCut;
    this.ivGood = ivGood;
    this.ivQr = ivQr;
    this.tvCardTip = tvCardTip;
    this.tvCount = tvCount;
    this.tvGoodName = tvGoodName;
    this.tvGoodQty = tvGoodQty;
    this.tvTicket = tvTicket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopGoodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopGoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // without adding it; addView below does the attaching, and throws if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.pop_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopGoodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block is a single exit: any failed lookup breaks out with id still set to the id
    // just tried.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_qr;
      Button btnQr = rootView.findViewById(id);
      if (btnQr == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.iv_cut;
      ImageView ivCut = rootView.findViewById(id);
      if (ivCut == null) {
        break missingId;
      }

      id = R.id.iv_good;
      ImageView ivGood = rootView.findViewById(id);
      if (ivGood == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = rootView.findViewById(id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.tv_card_tip;
      TextView tvCardTip = rootView.findViewById(id);
      if (tvCardTip == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_good_name;
      TextView tvGoodName = rootView.findViewById(id);
      if (tvGoodName == null) {
        break missingId;
      }

      id = R.id.tv_good_qty;
      TextView tvGoodQty = rootView.findViewById(id);
      if (tvGoodQty == null) {
        break missingId;
      }

      id = R.id.tv_ticket;
      TextView tvTicket = rootView.findViewById(id);
      if (tvTicket == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; a root that is not a LinearLayout fails
      // the cast with ClassCastException.
      return new PopGoodBinding((LinearLayout) rootView, btnBack, btnQr, ivAdd, ivCard, ivCut,
          ivGood, ivQr, tvCardTip, tvCount, tvGoodName, tvGoodQty, tvTicket);
    }
    // Example: if iv_cut is absent, the lookups of btn_back, btn_qr, iv_add and iv_card pass, the
    // fifth breaks, and the message ends in ':id/iv_cut'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
