/*
 * Holds typed references to the views of the pop_cart layout: a ConstraintLayout root, three
 * Buttons, a footer LinearLayout, a RecyclerView and three TextViews. Callers either inflate the
 * layout through one of the two inflate methods or pass an already inflated tree to bind. Both
 * routes end in bind, which looks up all eight views by id and builds an instance only when every
 * one is found. Fields are final and set once in the private constructor, so a binding keeps
 * pointing at the tree it was bound to.
 */
package cn.zendelio.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.R;

/**
 * 弹窗-购物车页面
 */
public final class PopCartBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot; its ConstraintLayout type rests on the
   * cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCheckoutCard;

  @NonNull
  public final Button btnCheckoutQr;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView popTicket;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private PopCartBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCheckoutCard,
      @NonNull Button btnCheckoutQr, @NonNull Button btnClose, @NonNull LinearLayout footer,
      @NonNull TextView popTicket, @NonNull RecyclerView recycler, @NonNull TextView tvTitle,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnCheckoutCard = btnCheckoutCard;
    this.btnCheckoutQr = btnCheckoutQr;
    this.btnClose = btnClose;
    this.footer = footer;
    this.popTicket = popTicket;
    this.recycler = recycler;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params for the root; attaching happens below. When attachToParent is true, parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.pop_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before testing the result, so on a break id names exactly
    // the first missing view, and later views are not checked.
    missingId: {
      id = R.id.btn_checkout_card;
      Button btnCheckoutCard = rootView.findViewById(id);
      if (btnCheckoutCard == null) {
        break missingId;
      }

      id = R.id.btn_checkout_qr;
      Button btnCheckoutQr = rootView.findViewById(id);
      if (btnCheckoutQr == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.pop_ticket;
      TextView popTicket = rootView.findViewById(id);
      if (popTicket == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException here, after all lookups have passed.
      return new PopCartBinding((ConstraintLayout) rootView, btnCheckoutCard, btnCheckoutQr,
          btnClose, footer, popTicket, recycler, tvTitle, tvTotal);
    }
    // Turns the numeric id into its package:type/entry name; a missing tv_total, for example,
    // gives a message ending in ':id/tv_total'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
