/*
 * Shows one product's name, description, stock and picture in a popup, and lets the user pick a
 * quantity before handing it to the listener. onCreate binds the layout and sends the four
 * buttons' clicks to onClick. Each quantity change goes through updateQtyText, which clamps
 * currentQty to the stock and enables or disables the minus and plus buttons. onTicket receives
 * the remaining countdown seconds from the parent popup, and onFinish closes the popup when the
 * countdown ends. onDismiss passes the close on to the listener's onDismissed.
 */
package cn.zendelio.shop.ui.pop.views;

import android.content.Context;
import android.view.View;

import cn.zendelio.shop.R;
import cn.zendelio.shop.databinding.PopProductDetailBinding;
import cn.zendelio.shop.entity.QueryProduct.QueryProductResponse;
import cn.zendelio.shop.ui.pop.BasePopup;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;

public class ProductDetailPopupView extends BasePopup implements View.OnClickListener {

    public interface Listener {
        void onAddToCart(QueryProductResponse product, int qty);
        void onDismissed();
    }

    private final QueryProductResponse product;
    private final Listener listener;
    /**
     * Starts at 1. After updateQtyText it lies between 0 and the stock, and it is 0 only when the
     * stock is 0 or below.
     */
    private int currentQty = 1;
    private PopProductDetailBinding binding;

    public ProductDetailPopupView(Context context, QueryProductResponse product, int second, Listener listener) {
        super(context, second);
        this.product = product;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_product_detail;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.isDismissOnTouchOutside = false;
        // binding must be set before updateQtyText runs; onTicket checks for a null binding so it
        // does nothing if called before this point.
        binding = PopProductDetailBinding.bind(getPopupImplView());

        binding.tvTitle.setText(StringUtils.null2Length0(product.getProductName()));
        binding.tvDesc.setText(StringUtils.null2Length0(product.getProductDesc()));
        // The raw stock is shown here, while updateQtyText treats a negative stock as 0.
        binding.tvStock.setText(getContext().getString(R.string.pop_stock, product.getQty()));
        Glide.with(getContext()).load(product.getProductPic()).into(binding.ivPic);

        binding.btnMinus.setOnClickListener(this);
        binding.btnPlus.setOnClickListener(this);
        binding.btnAddCart.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);

        updateQtyText();
    }

    /**
     * Example: stock 3 and currentQty 5 gives 3, with minus enabled and plus disabled. Stock 0
     * gives 0, with both buttons disabled.
     */
    private void updateQtyText() {
        int stock = Math.max(0, product.getQty());
        if (currentQty > stock) {
            currentQty = stock;
        }
        if (currentQty <= 0 && stock > 0) {
            currentQty = 1;
        }
        binding.tvQty.setText(String.valueOf(currentQty));
        binding.btnMinus.setEnabled(currentQty > 1);
        binding.btnPlus.setEnabled(currentQty < stock);
    }

    @Override
    public void onClick(View view) {
        // Each click first calls the parent's resume(), before the button is handled.
        resume();
        int id = view.getId();
        if (id == R.id.btn_minus) {
            if (currentQty > 1) {
                currentQty--;
            }
            updateQtyText();
        } else if (id == R.id.btn_plus) {
            // Compares against the raw stock; updateQtyText then clamps the value again.
            if (currentQty < product.getQty()) {
                currentQty++;
            }
            updateQtyText();
        } else if (id == R.id.btn_add_cart) {
            // When the stock is 0, currentQty is 0, so nothing is passed to the listener, but the
            // popup still closes.
            if (currentQty > 0 && product.getQty() > 0 && listener != null) {
                listener.onAddToCart(product, currentQty);
            }
            dismiss();
        } else if (id == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    public void onTicket(int second) {
        if (binding != null) {
            // R.string.pop_ticket is filled with the remaining seconds.
            binding.tvCountdown.setText(getContext().getString(R.string.pop_ticket, second));
        }
    }

    @Override
    public void onFinish() {
        dismiss();
    }

    @Override
    protected void onDismiss() {
        // The parent's dismissal work runs first, then the listener is told, whichever button or
        // the countdown caused the close.
        super.onDismiss();
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
