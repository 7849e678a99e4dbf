/*
 * Keeps one in-memory cart, shared through the get() singleton, with one row per product ID, and
 * notifies registered listeners after changes. add merges repeat adds of a product and caps each
 * row at the max stock given when the row was created. increase, decrease, remove and clear edit
 * rows by ID, and the read methods return totals, rows or a copied list. Item changes and reads
 * are synchronized on the instance, but the listener list is not. Listeners run on the thread that
 * made the change, while the lock is still held.
 */
package cn.zendelio.shop.utils;

import cn.zendelio.shop.entity.QueryProduct.QueryProductResponse;
import cn.zendelio.shop.entity.cart.CartItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车单例管理类（内存态，不持久化）。
 * <p>
 * 增/减/清空等操作为 synchronized，支持变更监听。
 */
public class CartManager {

    private static final CartManager INSTANCE = new CartManager();

    public static CartManager get() {
        return INSTANCE;
    }

    public interface OnCartChangeListener {
        void onCartChanged();
    }

    // key: 商品 ProductID，保证同一商品只有一行
    private final Map<Integer, CartItem> items = new LinkedHashMap<>();
    /**
     * Called in registration order; addListener skips nulls and duplicates.
     */
    private final List<OnCartChangeListener> listeners = new ArrayList<>();

    private CartManager() {
    }

    /**
     * 加入购物车：同一商品累计数量，累计后不得超过库存。
     *
     * @param product  查询接口返回的商品对象
     * @param quantity 加入数量
     */
    public synchronized void add(QueryProductResponse product, int quantity) {
        if (quantity <= 0) {
            return;
        }
        final int sku = safeSku(product);
        CartItem item = items.get(sku);
        // A negative stock counts as 0, so such a product is never added as a new row.
        final int maxStock = Math.max(0, product.getQty());
        if (item == null) {
            // Example: quantity 5 with stock 3 makes a row of 3. Stock 0 returns without creating
            // a row or notifying.
            final int selected = Math.min(quantity, maxStock);
            if (selected <= 0) {
                return;
            }
            item = new CartItem(product, selected, maxStock);
            items.put(sku, item);
        } else {
            // Capped at the row's stored max, not the product's current stock: a row of 2 with max
            // 3 plus 4 gives 3. Listeners are notified even when the value is unchanged.
            final int newQty = Math.min(item.getSelectedQty() + quantity, item.getMaxStock());
            item.setSelectedQty(newQty);
        }
        notifyChanged();
    }

    public synchronized void increase(int sku) {
        CartItem item = items.get(sku);
        if (item == null) {
            return;
        }
        // When the row is already at its max, nothing changes and no listener is called.
        if (item.getSelectedQty() < item.getMaxStock()) {
            item.setSelectedQty(item.getSelectedQty() + 1);
            notifyChanged();
        }
    }

    public synchronized void decrease(int sku) {
        CartItem item = items.get(sku);
        if (item == null) {
            return;
        }
        final int newQty = item.getSelectedQty() - 1;
        // Going down to 0 removes the row entirely instead of keeping a zero-quantity row.
        if (newQty <= 0) {
            items.remove(sku);
        } else {
            item.setSelectedQty(newQty);
        }
        notifyChanged();
    }

    public synchronized void remove(int sku) {
        // Listeners are notified only when a row was actually removed.
        if (items.remove(sku) != null) {
            notifyChanged();
        }
    }

    public synchronized void clear() {
        if (!items.isEmpty()) {
            items.clear();
            notifyChanged();
        }
    }

    /** 购物车总件数（所有商品选中数量之和）。 */
    public synchronized int getTotalCount() {
        // Sums the quantities, so rows of 2 and 3 give 5, not the row count 2.
        int total = 0;
        for (CartItem item : items.values()) {
            total += item.getSelectedQty();
        }
        return total;
    }

    /** 返回购物车行快照（只读视图）。 */
    public synchronized List<CartItem> getItems() {
        // The list is copied under the lock and cannot be modified, but its elements are the live
        // CartItem rows.
        return Collections.unmodifiableList(new ArrayList<>(items.values()));
    }

    /**
     * Returns the live row, or null when the ID has no row.
     */
    public synchronized CartItem get(int sku) {
        return items.get(sku);
    }

    public void addListener(OnCartChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnCartChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyChanged() {
        // Loops over a copy, so a listener can add or remove listeners during its callback. An
        // exception thrown by one listener is swallowed, and the remaining listeners still run.
        for (OnCartChangeListener l : new ArrayList<>(listeners)) {
            try {
                l.onCartChanged();
            } catch (Throwable ignored) {
            }
        }
    }

    private static int safeSku(QueryProductResponse product) {
        // 以 ProductID 为主键
        return product.getProductID();
    }
}
