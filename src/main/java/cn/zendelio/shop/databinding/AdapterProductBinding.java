/*
 * Holds the adapter_product layout's LinearLayout root and five children, two images and three
 * texts, as public final fields that bind fills once. Callers can inflate through either overload
 * or call bind on a view they already have. Every path ends in bind, so a holder exists only when
 * every child was found.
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

public final class AdapterProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGoodAdd;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvCar;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final TextView tvTitle;

  private AdapterProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGoodAdd,
      @NonNull ImageView ivPic, @NonNull TextView tvCar, @NonNull TextView tvStock,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivGoodAdd = ivGoodAdd;
    this.ivPic = ivPic;
    this.tvCar = tvCar;
    this.tvStock = tvStock;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.adapter_product, parent, false);
    if (attachToParent) {
      // addView runs after inflation has finished, so the view joins the parent fully built. The
      // parent must be non-null on this path.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AdapterProductBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null. If both iv_good_add and ivPic are
      // absent, only iv_good_add is reported.
      id = R.id.iv_good_add;
      ImageView ivGoodAdd = rootView.findViewById(id);
      if (ivGoodAdd == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvCar;
      TextView tvCar = rootView.findViewById(id);
      if (tvCar == null) {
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

      // The root is cast only after every child was found. A root of another type therefore fails
      // with ClassCastException rather than with the missing-view error.
      return new AdapterProductBinding((LinearLayout) rootView, ivGoodAdd, ivPic, tvCar, tvStock,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
