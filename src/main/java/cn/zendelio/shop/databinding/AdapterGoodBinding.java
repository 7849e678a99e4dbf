/*
 * Wraps one inflated adapter_good layout and keeps typed references to its root LinearLayout and
 * three child views, so callers can reach them without looking them up again. Both inflate
 * overloads end in bind, which casts the root, resolves each child by id and builds the holder
 * only when all of them are present.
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

public final class AdapterGoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the passed root twice instead of looking it up by
   * id, so this never differs from what getRoot() returns.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llGood;

  @NonNull
  public final TextView tvZhTitle;

  private AdapterGoodBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemRoot,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llGood, @NonNull TextView tvZhTitle) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.ivLogo = ivLogo;
    this.llGood = llGood;
    this.tvZhTitle = tvZhTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params that suit it.
   * Attaching is done separately with addView, and that step needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static AdapterGoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_good, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGoodBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any child lookup
      // is done.
      LinearLayout itemRoot = (LinearLayout) rootView;

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_good;
      LinearLayout llGood = rootView.findViewById(id);
      if (llGood == null) {
        break missingId;
      }

      id = R.id.tv_zh_title;
      TextView tvZhTitle = rootView.findViewById(id);
      if (tvZhTitle == null) {
        break missingId;
      }

      return new AdapterGoodBinding((LinearLayout) rootView, itemRoot, ivLogo, llGood, tvZhTitle);
    }
    // getResourceName gives a qualified name of the form package:id/entry, so a missing
    // tv_zh_title produces a message ending in id/tv_zh_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
