/*
 * Binds the item_cart_row layout: a LinearLayout root with a delete control, minus and plus
 * images, a picture, and name, quantity and stock texts. Either inflate overload inflates the
 * layout and hands the root to bind. bind looks up all seven children by id in a fixed order and
 * throws on the first one that is absent. The resulting holder keeps the references for as long as
 * the row view lives.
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

public final class ItemCartRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the view with id btnDelete must be a TextView or a subclass.
   * findViewById's generic result is cast on assignment in bind, and a wrong type throws
   * ClassCastException there.
   */
  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvStock;

  private ItemCartRowBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDelete,
      @NonNull ImageView ivMinus, @NonNull ImageView ivPic, @NonNull ImageView ivPlus,
      @NonNull TextView tvName, @NonNull TextView tvQty, @NonNull TextView tvStock) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivMinus = ivMinus;
    this.ivPic = ivPic;
    this.ivPlus = ivPlus;
    this.tvName = tvName;
    this.tvQty = tvQty;
    this.tvStock = tvStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance that bind received, typed as LinearLayout instead of the
    // plain View that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static ItemCartRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_cart_row, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemCartRowBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // Checks run in this order: btnDelete, ivMinus, ivPic, ivPlus, tvName, tvQty, tvStock. If
      // ivPlus and tvQty are both missing, ivPlus is reported, because the block breaks out at the
      // first null.
      id = R.id.btnDelete;
      TextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ivMinus;
      ImageView ivMinus = rootView.findViewById(id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      ImageView ivPlus = rootView.findViewById(id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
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

      return new ItemCartRowBinding((LinearLayout) rootView, btnDelete, ivMinus, ivPic, ivPlus,
          tvName, tvQty, tvStock);
    }
    // Each id is assigned just before its lookup, so id still holds the missing view's id when the
    // block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
