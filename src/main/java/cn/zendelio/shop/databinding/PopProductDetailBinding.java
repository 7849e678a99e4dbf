/*
 * Binds the pop_product_detail layout to typed final fields: a ConstraintLayout root containing a
 * nested ConstraintLayout, a LinearLayout, two Buttons, an ImageView and eight TextViews. btnMinus
 * and btnPlus are typed as TextView, so Button-only methods are not available through those
 * fields. inflate builds the tree and passes it to bind, which checks all thirteen ids in
 * declaration order and throws on the first absent one, so a returned binding has no null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.R;

/**
 * 弹窗-商品详情
 */
public final class PopProductDetailBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot; its ConstraintLayout type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddCart;

  @NonNull
  public final LinearLayout btnBar;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final TextView btnMinus;

  @NonNull
  public final TextView btnPlus;

  @NonNull
  public final ConstraintLayout groupRight;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleBar;

  /**
   * Called only from bind with arguments in this exact order; eight TextView parameters sit side
   * by side, so swapping two would compile but bind the wrong views.
   */
  private PopProductDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddCart,
      @NonNull LinearLayout btnBar, @NonNull Button btnClose, @NonNull TextView btnMinus,
      @NonNull TextView btnPlus, @NonNull ConstraintLayout groupRight, @NonNull ImageView ivPic,
      @NonNull TextView tvCountdown, @NonNull TextView tvDesc, @NonNull TextView tvQty,
      @NonNull TextView tvStock, @NonNull TextView tvTitle, @NonNull TextView tvTitleBar) {
    this.rootView = rootView;
    this.btnAddCart = btnAddCart;
    this.btnBar = btnBar;
    this.btnClose = btnClose;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.groupRight = groupRight;
    this.ivPic = ivPic;
    this.tvCountdown = tvCountdown;
    this.tvDesc = tvDesc;
    this.tvQty = tvQty;
    this.tvStock = tvStock;
    this.tvTitle = tvTitle;
    this.tvTitleBar = tvTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only shapes layout params; addView below
    // attaches, and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopProductDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup so that, on a break, it holds the first missing view and no
    // later view is checked.
    missingId: {
      id = R.id.btn_add_cart;
      Button btnAddCart = rootView.findViewById(id);
      if (btnAddCart == null) {
        break missingId;
      }

      id = R.id.btnBar;
      LinearLayout btnBar = rootView.findViewById(id);
      if (btnBar == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      // findViewById casts to the declared type, so a view here that is not a TextView raises
      // ClassCastException instead of the missing-view error.
      TextView btnMinus = rootView.findViewById(id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btn_plus;
      TextView btnPlus = rootView.findViewById(id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.groupRight;
      // groupRight is a ConstraintLayout nested in the root; findViewById searches the whole
      // subtree, so views inside it are found by the lookups that follow as well.
      ConstraintLayout groupRight = rootView.findViewById(id);
      if (groupRight == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = rootView.findViewById(id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvStock;
      TextView tvStock = rootView.findViewById(id);
      if (tvStock == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleBar;
      TextView tvTitleBar = rootView.findViewById(id);
      if (tvTitleBar == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast requires a ConstraintLayout at
      // the layout root.
      return new PopProductDetailBinding((ConstraintLayout) rootView, btnAddCart, btnBar, btnClose,
          btnMinus, btnPlus, groupRight, ivPic, tvCountdown, tvDesc, tvQty, tvStock, tvTitle,
          tvTitleBar);
    }
    // If tvStock is missing, ten lookups pass, the eleventh breaks, and the message ends in
    // ':id/tvStock'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
