/*
 * Lists products with picture, name, stock text and an add button, and shows each product's cart
 * quantity from CartManager when it is above zero. The adapter holds the caller's list by
 * reference, and setProducts swaps it for a new one with a full refresh, so cart changes only show
 * after the caller triggers a rebind. Add taps go to the listener with the product and its
 * position.
 */
package cn.zendelio.shop.adpter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zendelio.shop.R;
import cn.zendelio.shop.entity.QueryProduct.QueryProductResponse;
import cn.zendelio.shop.entity.cart.CartItem;
import cn.zendelio.shop.utils.CartManager;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports 0.
     */
    private List<QueryProductResponse> products;
    private ProductListener listener;

    public ProductAdapter(List<QueryProductResponse> products, ProductListener listener) {
        this.products = products;
        this.listener = listener;
    }

    public interface ProductListener {
        /**
         * 加车
         *
         * @param p        商品
         * @param position 位置
         */
        void onProductAdd(QueryProductResponse p, int position);
    }

    /**
     * 更新列表
     *
     * @param newList
     */
    public void setProducts(List<QueryProductResponse> newList) {
        // The new list is kept by reference, not copied, so changes the caller makes to it show
        // after the next notify.
        products = newList;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvTitle;
        TextView tvStock;
        TextView tvCar;
        ImageView ivGoodAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.ivPic);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvStock = itemView.findViewById(R.id.tvStock);
            tvCar = itemView.findViewById(R.id.tvCar);
            ivGoodAdd = itemView.findViewById(R.id.iv_good_add);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_product, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QueryProductResponse product = products.get(position);
        holder.tvTitle.setText(product.getProductName());
        holder.tvStock.setText(StringUtils.getString(R.string.pop_stock, product.getQty()));

        //Glide加载图片
        Glide.with(holder.itemView).load(product.getProductPic()).into(holder.ivPic);
        holder.ivGoodAdd.setOnClickListener(v -> {
            // The listener is called without a null check, so one must be supplied at
            // construction.
            listener.onProductAdd(product, position);
        });
        // The cart is looked up by product ID on every bind; a missing entry or a selected
        // quantity of 0 hides the badge.
        CartItem cartItem = CartManager.get().get(product.getProductID());
        if (cartItem != null && cartItem.getSelectedQty() > 0) {
            holder.tvCar.setVisibility(View.VISIBLE);
            holder.tvCar.setText(StringUtils.getString(R.string.pop_car, cartItem.getSelectedQty()));
        } else {
            // GONE rather than INVISIBLE collapses the badge's space, and setting it here clears a
            // badge left on a recycled holder.
            holder.tvCar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0; // 允许 empty
    }
}
