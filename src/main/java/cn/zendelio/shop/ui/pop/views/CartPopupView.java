/*
 * Bottom popup that lists the shared CartManager cart in a RecyclerView, shows the total quantity
 * and offers card or QR checkout. onCreate binds the views, renders once through refresh, then
 * registers cartListener so that each change the cart reports re-renders the list and total;
 * onDismiss unregisters the same object. Row buttons call CartManager directly to decrease,
 * increase or remove an item, and the view updates through that listener. Checkout clicks pass the
 * cart's current items to the OnCheckoutListener given at construction.
 */
package cn.zendelio.shop.ui.pop.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zendelio.shop.R;
import cn.zendelio.shop.databinding.PopCartBinding;
import cn.zendelio.shop.entity.cart.CartItem;
import cn.zendelio.shop.ui.pop.BaseBottomPopup;
import cn.zendelio.shop.utils.CartManager;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class CartPopupView extends BaseBottomPopup implements View.OnClickListener {

  private PopCartBinding binding;
  /**
   * Obtained once when the view is built; the rows also call CartManager.get() for their changes.
   */
  private final CartManager cart = CartManager.get();



  /**
   * Both methods receive cart.getItems() as it is when the button is clicked.
   */
  public interface OnCheckoutListener {
    void onCheckoutCard(List<CartItem> items);
    void onCheckoutQR(List<CartItem> items);
  }

  private final OnCheckoutListener checkoutListener;

  /**
   * ticks goes to the base popup; listener may be null, in which case the checkout clicks do
   * nothing.
   */
  public CartPopupView(Context context, int ticks, OnCheckoutListener listener) {
    super(context, ticks);
    this.checkoutListener = listener;
  }

  @Override
  protected int getLayoutId() { return R.layout.pop_cart; }

  @Override
  protected int getPopupWidth() {
    // Full screen width, since the popup sits at the bottom.
    return XPopupUtils.getScreenWidth(getContext());
  }

  @Override
  protected int getPopupHeight() {
    // 60% of screen height, truncated: 2000 px gives 1200.
    return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.6f);
  }

  /**
   * Created with the popup, so onCreate only has to attach it to the recycler.
   */
  private final CartAdapter adapter = new CartAdapter();
  // One listener object, so that onDismiss removes the one onCreate added.
  private final CartManager.OnCartChangeListener cartListener = this::refresh;

  @Override
  protected void onCreate() {
    super.onCreate();
    // A tap outside closes the cart.
    popupInfo.isDismissOnTouchOutside = true;
    binding = PopCartBinding.bind(getPopupImplView());

    binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.recycler.setAdapter(adapter);

    binding.btnCheckoutCard.setOnClickListener(this);
    binding.btnCheckoutQr.setOnClickListener(this);
    binding.btnClose.setOnClickListener(this);

    // Runs after binding is set, because refresh writes to binding; the listener is added after it
    // for the same reason.
    refresh();

    // 监听变化
    cart.addListener(cartListener);
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
    // Removes the same cartListener instance added in onCreate; without this the cart would keep
    // calling refresh on a dismissed popup.
    cart.removeListener(cartListener);
  }

  private void refresh() {
    List<CartItem> items = cart.getItems();
    // The adapter copies the list, so it shows a snapshot until the next refresh.
    adapter.setData(items);
    int total = cart.getTotalCount();
    binding.tvTotal.setText("合计数量: " + total);
    // With a total of 0, such as an empty cart, both checkout buttons are disabled.
    binding.btnCheckoutQr.setEnabled(total > 0);
    binding.btnCheckoutCard.setEnabled(total > 0);
  }


  @Override
  public void onClick(View v) {
      // Called before any branch, so every button click, including close, first calls resume().
      resume();
    int id = v.getId();
    if (id == R.id.btn_checkout_card) {
      if (checkoutListener != null) checkoutListener.onCheckoutCard(cart.getItems());
    } else if (id == R.id.btn_checkout_qr) {
      if (checkoutListener != null) checkoutListener.onCheckoutQR(cart.getItems());
    } else if (id == R.id.btn_close) {
      dismiss();
    }
  }


    @Override
    public void onTicket(int count) {
        if (binding != null) {
            binding.popTicket.setText(getContext().getString(R.string.pop_ticket, count));
        }
    }

    @Override
    public void onFinish() {
        dismiss();
    }

  // -------- RecyclerView Adapter --------
  static class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartVH> {
    /**
     * A private copy, so changes to the caller's list don't show until setData runs again.
     */
    private final List<CartItem> data = new ArrayList<>();

    void setData(List<CartItem> items) {
      data.clear();
      if (items != null) data.addAll(items);
      // Rebinds every row; the list is redrawn in full on each cart change.
      notifyDataSetChanged();
    }

    @Override
    public CartVH onCreateViewHolder(ViewGroup parent, int vt) {
      // attachToRoot is false because RecyclerView attaches the row itself.
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_row, parent, false);
      return new CartVH(v);
    }

    @Override
    public void onBindViewHolder(CartVH h, int pos) {
      h.bind(data.get(pos));
    }

    @Override
    public int getItemCount() { return data.size(); }

    static class CartVH extends RecyclerView.ViewHolder {
      ImageView ivPic;
      TextView tvName, tvQty, tvStock, btnDelete;
      ImageView ivMinus, ivPlus;

      CartVH(View itemView) {
        super(itemView);
        ivMinus = itemView.findViewById(R.id.ivMinus);
        ivPlus  = itemView.findViewById(R.id.ivPlus);
        btnDelete = itemView.findViewById(R.id.btnDelete);
        tvName = itemView.findViewById(R.id.tvName);
        tvQty  = itemView.findViewById(R.id.tvQty);
        tvStock= itemView.findViewById(R.id.tvStock);
        ivPic  = itemView.findViewById(R.id.ivPic);
      }

      void bind(CartItem it) {
        tvName.setText(it.getName());
        tvQty.setText(String.valueOf(it.getSelectedQty()));
        tvStock.setText("库存：" + it.getMaxStock());
        // Image load errors are swallowed so that a bad picture URL doesn't stop the row from
        // showing its text.
        try { Glide.with(itemView.getContext()).load(it.getPicUrl()).into(ivPic); } catch (Exception ignore) {}

        // Minus is off at quantity 1 and plus is off at the stock limit: with quantity 3 and stock
        // 3, only minus works.
        ivMinus.setEnabled(it.getSelectedQty() > 1);
        ivPlus.setEnabled(it.getSelectedQty() < it.getMaxStock());

        // Listeners are reset on each bind, so a recycled holder acts on the product it currently
        // shows.
        ivMinus.setOnClickListener(v -> CartManager.get().decrease(it.getProductId()));
        ivPlus.setOnClickListener(v -> CartManager.get().increase(it.getProductId()));
        btnDelete.setOnClickListener(v -> CartManager.get().remove(it.getProductId()));
      }
    }
  }
}
