/*
 * Runs a shop screen for a machine that dispenses goods. It loads products through ShopPresenter,
 * groups them by type into a category bar and a product list, and keeps the chosen items in
 * CartManager. Checkout goes one of two ways. By QR code, a pre-pickup order is created and polled
 * every three seconds until its state is 2. By card, a card number from the card serial port or
 * from the card popup starts a pick query. Both end in a road-by-road loop that sends board
 * commands over serial, counts the replies in shared fields and reports each road's shipped count
 * to the server. A 120-second countdown, paused while the cart popup is open, finishes the
 * activity.
 */
package cn.zendelio.shop.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zendelio.shop.BaseActivity;
import cn.zendelio.shop.R;
import cn.zendelio.shop.adpter.shop.CategoryAdapter;
import cn.zendelio.shop.adpter.shop.ProductAdapter;
import cn.zendelio.shop.databinding.ActivityShopBinding;
import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.QueryProduct.ProductCategory;
import cn.zendelio.shop.entity.QueryProduct.QueryProductResponse;
import cn.zendelio.shop.entity.QueryProductStockDetail.QueryProductStockDetailResponse;
import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.entity.cart.CartItem;
import cn.zendelio.shop.entity.parameters.SearchPrePickupOrderStateResponse;
import cn.zendelio.shop.entity.shop.PickDetail;
import cn.zendelio.shop.entity.shop.PickQueryResponse;
import cn.zendelio.shop.entity.shop.PickRequest;
import cn.zendelio.shop.entity.shop.PickSuccessShopResponse;
import cn.zendelio.shop.entity.shop.PreOrderResponse;
import cn.zendelio.shop.mvp.presenter.ShopPresenter;
import cn.zendelio.shop.mvp.view.ShopView;
import cn.zendelio.shop.ui.pop.PopupHandler;
import cn.zendelio.shop.ui.pop.PopupHandlerCallback;
import cn.zendelio.shop.ui.pop.views.CardPopupView;
import cn.zendelio.shop.ui.pop.views.CartPopupView;
import cn.zendelio.shop.ui.pop.views.LoadingPopupView;
import cn.zendelio.shop.ui.pop.views.ProductDetailPopupView;
import cn.zendelio.shop.ui.pop.views.QRPopupView;
import cn.zendelio.shop.ui.pop.views.TryPopupView;
import cn.zendelio.shop.utils.CartManager;
import cn.zendelio.shop.utils.Commands;
import cn.zendelio.shop.utils.Constant;
import cn.zendelio.shop.utils.LogCat;
import cn.zendelio.shop.utils.SerialResultUtil;
import cn.zendelio.shop.utils.ShipmentResult;
import cn.zendelio.shop.utils.serial.ByteUtil;
import cn.zendelio.shop.utils.serial.SerialManager;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.hydromatic.linq4j.Linq4j;
import net.hydromatic.linq4j.function.EqualityComparer;

/**
 * Acts as the ShopView for ShopPresenter: each request started here comes back through one of the
 * Callback or Fail methods below, and those methods drive the popups. It also receives the cart
 * popup's QR and card checkout choices.
 */
public class ShopActivity extends BaseActivity<ShopPresenter, ActivityShopBinding> implements ShopView, CartPopupView.OnCheckoutListener {

    /**
     * Counts the page down from 120 seconds and finishes the activity at zero; it is paused while
     * the cart popup is open and cleared and nulled in onDestroy.
     */
    PopupHandler pageHandler;

    /**
     * Kept in a field so onDestroy can remove the same listener instance that initViewAndEvent
     * registered.
     */
    private CartManager.OnCartChangeListener cartListener;

    /**
     * Runs the three-second poll of a pre-pickup order's state; removing its callbacks when the QR
     * popup closes stops the poll.
     */
    Handler orderHandler = new Handler();

    /**
     * Distinct product types, with the all-products entry of type -1 at index 0; the category
     * adapter's positions index into this list.
     */
    private List<ProductCategory> categories;
    /**
     * Maps a category type to its products; -1 maps to the full list from the last successful
     * query.
     */
    private Map<Integer, List<QueryProductResponse>> productMap;
    private CategoryAdapter categoryAdapter;
    private ProductAdapter productAdapter;
    private final CartManager cart = CartManager.get();

    /**
     * Position in categories of the selected tab; 0 is the all-products entry, which the product
     * list starts on.
     */
    private int currentCategoryIndex = 0;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewAndEvent() {
        // Only the loading layout shows until a product query returns status 1 with a non-empty
        // list, when onQueryProductCallback swaps in the category bar and the list.
        binding.llLoading.setVisibility(View.VISIBLE);
        binding.rvCategory.setVisibility(View.GONE);
        binding.swipeRefresh.setVisibility(View.GONE);
        binding.tvBackCountdown.setVisibility(View.GONE);
        binding.tvBackCountdown.setOnClickListener(v -> finish());
        binding.clCar.setOnClickListener(v -> openCartPopup());
        binding.tvOpenCar.setOnClickListener(v -> openCartPopup());
        // Each tick writes the seconds left into the countdown label, and onFinish closes the
        // screen when the count runs out.
        pageHandler = new PopupHandler(120, new PopupHandlerCallback() {
            @Override
            public void onTicket(int second) {
                binding.tvBackCountdown.setText(StringUtils.getString(R.string.back_with_seconds, second));
            }

            @Override
            public void onFinish() {
                finish();
            }
        });
        binding.tvBackCountdown.setVisibility(View.VISIBLE);
        // Uses the same 120 the handler starts from, so the label reads correctly during the first
        // second before any tick arrives.
        binding.tvBackCountdown.setText(StringUtils.getString(R.string.back_with_seconds, 120));
        // Starts the page countdown. The message code MSG_TICK must match the one removed when the
        // cart popup is created and re-sent when it is dismissed, which pauses the countdown while
        // the cart is open.
        pageHandler.sendEmptyMessageDelayed(PopupHandler.MSG_TICK, 1000);

        binding.tvCarTotal.setText(StringUtils.getString(R.string.cart_count_fmt, 0));
        // The count label follows every cart change; it starts at 0 above. onDestroy removes it.
        CartManager.get().addListener(cartListener = () -> {
            binding.tvCarTotal.setText(StringUtils.getString(R.string.cart_count_fmt, CartManager.get().getTotalCount()));
        });

        // The answer arrives in onQueryProductCallback, onQueryProductFail and
        // onQueryProductFinally.
        mvpPresenter.QueryProduct();
    }

    /**
     * Opens a detail popup for one product; the quantity chosen there is added to the cart, and
     * the cart listener set in initViewAndEvent then updates the count label.
     */
    private void showProductDetail(QueryProductResponse good) {
        ProductDetailPopupView popupView = new ProductDetailPopupView(this, good, 30, new ProductDetailPopupView.Listener() {
            @Override
            public void onAddToCart(QueryProductResponse product, int qty) {
                LogCat.e("qty", qty);
                cart.add(product, qty);
            }

            @Override
            public void onDismissed() {

            }
        });
        new XPopup.Builder(this)
                .asCustom(popupView)
                .show();
    }

    /**
     * Held in a field because the QR and card checkout popups pause it when they open and resume
     * it when they close.
     */
    CartPopupView cartPopupView;

    /**
     * Each call builds a new cart popup that reports checkout through this activity's onCheckoutQR
     * and onCheckoutCard.
     */
    private void openCartPopup() {
        cartPopupView = new CartPopupView(this, 60, this);
        new XPopup.Builder(this).setPopupCallback(new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
                super.onDismiss(popupView);
                // Rows are redrawn when the cart popup closes, since the cart may have been edited
                // while it was open.
                if (productAdapter != null) productAdapter.notifyDataSetChanged();
                pageHandler.sendEmptyMessageDelayed(PopupHandler.MSG_TICK, 1000);
            }

            @Override
            public void onCreated(BasePopupView popupView) {
                super.onCreated(popupView);
                pageHandler.removeMessages(PopupHandler.MSG_TICK);
            }
        })
                .asCustom(cartPopupView)
                .show();
    }

    /**
     * Kept so the QR-flow callbacks can show the code, mark a scan, pause it and dismiss it.
     */
    QRPopupView qrPopupView;

    /**
     * Starts the QR checkout for a non-empty cart; a null or empty list does nothing.
     */
    @Override
    public void onCheckoutQR(List<CartItem> cartItems) {
        if (cartItems != null && cartItems.size() > 0) {
            qrPopupView = new QRPopupView(this, 120);
            new XPopup.Builder(this).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    // Order creation is sent from onCreated, so the popup exists before
                    // CreatePrePickupOrderShopCallback shows its code. Each cart item becomes one
                    // PickDetail of product ID and selected quantity.
                    cartPopupView.pause();
                    PickRequest pickRequest = new PickRequest();
                    pickRequest.setMachineCode(Constant.MachineCode);
                    pickRequest.setDetail(Linq4j.asEnumerable(cartItems).select(t -> new PickDetail(t.getProduct().getProductID(), t.getSelectedQty())).toList());
                    mvpPresenter.CreatePrePickupOrder(pickRequest);
                }

                @Override
                public void onDismiss(BasePopupView popupView) {
                    super.onDismiss(popupView);
                    cartPopupView.resume();
                    // Removing every pending runnable stops the state poll, so no query is
                    // scheduled after the QR popup has gone.
                    orderHandler.removeCallbacksAndMessages(null);
                }
            }).asCustom(qrPopupView).show();
        }
    }

    /**
     * Kept so the pick-query callbacks can dismiss the card popup when the stock list is null or
     * empty, and so the loading popup's dismissal can close it.
     */
    CardPopupView cardPopupView;

    /**
     * Starts the card checkout; as with QR, a null or empty list does nothing. A card number from
     * the popup's onCardReceive or from the card serial callback builds the same PickRequest, and
     * the answer comes back in PickQueryCallback.
     */
    @Override
    public void onCheckoutCard(List<CartItem> cartItems) {
        if (cartItems != null && cartItems.size() > 0) {
            cardPopupView = new CardPopupView(this, 120).setListener(new CardPopupView.CardManagerListener() {
                @Override
                public void onCardReceive(String number, CardPopupView cardPopupView) {
                    cartPopupView.pause();
                    PickRequest pickRequest = new PickRequest();
                    pickRequest.setCardNo(number);
                    pickRequest.setMachineCode(Constant.MachineCode);
                    pickRequest.setDetail(Linq4j.asEnumerable(cartItems).select(t -> new PickDetail(t.getProduct().getProductID(), t.getSelectedQty())).toList());
                    mvpPresenter.PickQuery(pickRequest);
                }

                @Override
                public void onPopupCreated(View contentView, CardPopupView cardPopupView) {
                    CardPopupView.CardManagerListener.super.onPopupCreated(contentView, cardPopupView);
                    cartPopupView.pause();
                    // The card serial port is opened only while this popup is shown, and
                    // onPopupDismiss closes it and sets a null card callback.
                    SerialManager.get().openCardSerial().setCardCallback(s -> {
                        PickRequest pickRequest = new PickRequest();
                        pickRequest.setCardNo(s);
                        pickRequest.setMachineCode(Constant.MachineCode);
                        pickRequest.setDetail(Linq4j.asEnumerable(cartItems).select(t -> new PickDetail(t.getProduct().getProductID(), t.getSelectedQty())).toList());
                        mvpPresenter.PickQuery(pickRequest);
                    });
                }

                @Override
                public void onPopupDismiss(CardPopupView cardPopupView) {
                    CardPopupView.CardManagerListener.super.onPopupDismiss(cardPopupView);
                    cartPopupView.resume();
                    SerialManager.get().closeCardSerial().setCardCallback(null);
                }
            });
            cardPopupView.show();
        }
    }

    /**
     * Stops the countdown and any pending state poll, unregisters the count-label listener and
     * empties the cart held by CartManager.get() before the activity goes.
     */
    @Override
    protected void onDestroy() {
        if (pageHandler != null) {
            pageHandler.removeCallbacksAndMessages(null);
            pageHandler = null;
        }

        if (orderHandler != null) {
            orderHandler.removeCallbacksAndMessages(null);
            orderHandler = null;
        }

        CartManager.get().removeListener(cartListener);
        CartManager.get().clear();
        super.onDestroy();
    }

    @Override
    protected ShopPresenter createPresenter() {
        return new ShopPresenter(this);
    }

    @Override
    protected ActivityShopBinding createBinding() {
        return ActivityShopBinding.inflate(getLayoutInflater());
    }

    /**
     * Builds both lists from one product query. Example: products of types 2, 2 and 5 give
     * categories [-1, 2, 5] and a map of -1 to all three, 2 to two and 5 to one.
     */
    void initGoods(List<QueryProductResponse> productResponseList) {
        // The comparer treats categories as equal when their types match and hashes by type, so
        // each type yields one category however many products carry it.
        categories = Linq4j.asEnumerable(productResponseList).select(productResponse -> new ProductCategory(productResponse.getType(), productResponse.getTypeName())).distinct(new EqualityComparer<ProductCategory>() {
            @Override
            public boolean equal(ProductCategory v1, ProductCategory v2) {
                return v1.getType() == v2.getType();
            }

            @Override
            public int hashCode(ProductCategory productCategory) {
                return productCategory.getType();
            }
        }).toList();

        // The all-products entry goes first, so index 0 of the category bar and the initial
        // product list both cover every product.
        categories.add(0, new ProductCategory(-1, "全部"));

        // The loop also stores an entry for -1, filtered by type; the put after the loop replaces
        // it with the whole list, so that put must stay after the loop.
        productMap = new HashMap<>();
        for (ProductCategory category : categories) {
            productMap.put(category.getType(), Linq4j.asEnumerable(productResponseList).where(productResponse -> productResponse.getType() == category.getType()).toList());
        }

        productMap.put(-1, productResponseList);

        binding.rvCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // A tab click records its index, marks it selected in the adapter and swaps the product
        // list to that type's entry in productMap.
        categoryAdapter = new CategoryAdapter(categories, index -> {
            currentCategoryIndex = index;
            categoryAdapter.setSelectedPos(index);
            loadProducts();
        });
        binding.rvCategory.setAdapter(categoryAdapter);

        binding.rvProduct.setLayoutManager(new LinearLayoutManager(this));
        // The item callback adds one unit of the product to the cart and redraws only the row at
        // pos.
        productAdapter = new ProductAdapter(productMap.get(categories.get(0).getType()), (product, pos) -> {
            cart.add(product, 1);
            productAdapter.notifyItemChanged(pos);
        });
        binding.rvProduct.setAdapter(productAdapter);

        // Draws a one-pixel divider under each row. onDrawOver runs after the children are drawn,
        // so the line sits on top of them; it spans from the list's left padding to its width
        // minus the right padding, at the bottom of every visible child.
        binding.rvProduct.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final Paint paint;

            {
                paint = new Paint();
                paint.setColor(ContextCompat.getColor(ShopActivity.this, R.color.under_line));
                paint.setStrokeWidth(1f); // 线宽
            }


            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    float y = child.getBottom();
                    c.drawLine(left, y, right, y, paint);
                }
            }
        });

        // A pull to refresh reruns the product query; on success that calls initGoods again, which
        // rebuilds both adapters from the new data.
        binding.swipeRefresh.setOnRefreshListener(() -> mvpPresenter.QueryProduct());
        binding.swipeRefresh.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED);
    }

    /**
     * Shows the products for the selected tab; currentCategoryIndex must be a valid index into
     * categories.
     */
    private void loadProducts() {
        productAdapter.setProducts(productMap.get(categories.get(currentCategoryIndex).getType()));
    }

    /**
     * A status other than 1, or a status of 1 with an empty list, opens a retry popup whose
     * dismissal queries again, so the screen keeps asking until products arrive. Only a non-empty
     * list shows the lists and builds them.
     */
    @Override
    public void onQueryProductCallback(BaseEntity<List<QueryProductResponse>> e) {
        if (e.getStatus() != 1) {
            TryPopupView tryPopupView = new TryPopupView(this, 30);
            new XPopup.Builder(this).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    // setInfo runs in onCreated, after the popup's content view exists.
                    tryPopupView.setInfo("异常", e.getMsg());
                }

                @Override
                public void onDismiss(BasePopupView popupView) {
                    super.onDismiss(popupView);
                    mvpPresenter.QueryProduct();
                }
            }).asCustom(tryPopupView).show();
        } else {
            if (e.getData().size() == 0) {
                TryPopupView tryPopupView = new TryPopupView(this, 20);
                new XPopup.Builder(this).setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        tryPopupView.setInfo("提示", "暂无商品");
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        mvpPresenter.QueryProduct();
                    }
                }).asCustom(tryPopupView).show();
            } else {
                binding.llLoading.setVisibility(View.GONE);
                binding.rvCategory.setVisibility(View.VISIBLE);
                binding.swipeRefresh.setVisibility(View.VISIBLE);
                initGoods(e.getData());
            }
        }
    }

    @Override
    public void onQueryProductFail(String msg) {
        // A failed request only shows an auto-closing dialog; unlike a bad status, it starts no
        // retry.
        showAutoCloseDialog(msg);
    }

    @Override
    public void onQueryProductFinally() {
        // Ends the pull-to-refresh spinner once a product query is done.
        binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onQueryProductStockDetailCallback(BaseEntity<QueryProductStockDetailResponse> e) {

    }

    @Override
    public void onQueryProductStockDetailFail(String msg) {

    }

    /**
     * Shared state of the road-by-road dispensing loop used by all three checkout flows. road and
     * commands are the current road and its hex command, roadIndex is its place in the road list,
     * attempts counts the sends on the current road and successCount its successful ones. Each flow
     * resets them before its first send.
     */
    String commands;
    QueryRoadEntity road;
    private int attempts;
    private int roadIndex = 0;
    private int successCount = 0;

    /**
     * Handles the road list of a PickQueryBySkuNum request. The loop sends the first road's
     * command, and every board reply re-enters the callback, which either resends for the same
     * road or moves on, so one command is out at a time.
     */
    @Override
    public void onPickQueryBySkuNumCallback(BaseEntity<List<QueryRoadEntity>> e, String cardNo) {
        if (e.getData() == null) {
            showAutoCloseDialog(e.getMsg());
            loadingPopupView.dismiss();
        } else {
            if (e.getData().size() > 0) {
                List<QueryRoadEntity> roadList = e.getData();
                //开始循环出货
                roadIndex = 0;
                attempts = 0;
                successCount = 0;
                road = roadList.get(0);
                commands = Commands.getCommand(road);
                // runOnUiThread moves each reply onto the main thread, so the shared loop fields
                // and the popup change on one thread.
                SerialManager.get().openBoardSerial().setBoardCallback((buff, cmd) -> runOnUiThread(() -> {
                    try {
                        attempts++;
                        //如果是格子柜，没有buff，记为打开失败
                        if ("1".equals(road.getCabType()) && buff == null) {
                            LogCat.e("格子柜串口回调，buff=null");
                            showAutoCloseDialog("柜子打开失败，请联系管理员");
                        } else if (buff == null && attempts < road.getQty()) {
                            //buff为null时重新出货
                            LogCat.e("弹簧机串口回调，buff=null");
                            // A missing reply on a road with sends left resends the same command;
                            // the attempt is already counted, so resends stop once attempts
                            // reaches qty.
                            SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(commands),null);
                            return;
                        }
                        ShipmentResult result = SerialResultUtil.handleResult(buff);
                        LogCat.d("串口成功回调，" + result.getResultMsg());
                        if (result.isSuccess()) {
                            successCount++;
                        } else {
                            loadingPopupView.appendOutInfo(road.getCabNo() + "货道" + road.getRoadCode() + result.getResultMsg());
                        }
                        // A road with qty 3 gets three sends: attempts reaches 1, 2 and 3, and only
                        // after the third does the loop report the road and move on. A type "1"
                        // door is opened once, whatever its qty.
                        if (attempts < road.getQty() && !"1".equals(road.getCabType())) {
                            //再次出货
                            SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(commands),null);
                        } else {
                            //下一个格子
                            attempts = 0;
                            roadIndex++;
                            // A type "1" road reports its full qty when its single open succeeded.
                            // Other roads report successCount only when it is above zero. Example:
                            // qty 4 with 3 successes logs the partial message with 3 and 1 and
                            // reports 3.
                            if (road.getCabType().equals("1")) {
                                if (successCount == 1) {
                                    loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + "打开成功");
                                    mvpPresenter.PickSuccess(cardNo, Constant.MachineCode, road.getCabNo(), road.getRoadCode(), road.getQty());
                                } else {
                                    loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + "打开失败");
                                }
                            } else {
                                if (successCount == road.getQty()) {
                                    loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + "全部出货成功");
                                } else if (successCount == 0) {
                                    loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + "全部出货失败");
                                } else {
                                    loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + StringUtils.getString(R.string.road_message, successCount, (road.getQty() - successCount)));
                                }
                                //调用接口得判断一下是否>0
                                if (successCount > 0) {
                                    mvpPresenter.PickSuccess(cardNo, Constant.MachineCode, road.getCabNo(), road.getRoadCode(), successCount);
                                }
                            }
                            // successCount and attempts are per road and must be zero before the
                            // next road's first command.
                            successCount = 0;
                            if (roadIndex < roadList.size()) {
                                road = roadList.get(roadIndex);
                                commands = Commands.getCommand(road);
                                SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(commands),null);
                            } else {
                                // After the last road the board port is closed and the loading
                                // popup shows its close button.
                                SerialManager.get().closeBoardSerial();
                                loadingPopupView.showCloseBtn();
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception ends the loop: the board port is closed, the loading popup
                        // is dismissed and the message is shown.
                        ex.printStackTrace();
                        LogCat.eException(ex);
                        SerialManager.get().closeBoardSerial();
                        loadingPopupView.dismiss();
                        showAutoCloseDialog(ex.getMessage());
                    }
                })).sendBoardData(ByteUtil.hexStr2bytes(commands),null);
            } else {
                // An empty road list shows the no-stock message and sends no command.
                showAutoCloseDialog("无库存");
            }
        }
    }

    @Override
    public void onPickQueryBySkuNumFail(String msg) {
        // This flow's failure only shows the message.
        showAutoCloseDialog(msg);
    }

    /**
     * Any result other than TRUE, null included, shows the server message and closes the loading
     * popup.
     */
    @Override
    public void PickSuccessCallback(BaseEntity<Boolean> e) {
        if (!Boolean.TRUE.equals(e.getData())) {
            showAutoCloseDialog(e.getMsg());
            loadingPopupView.dismiss();
        }
    }

    @Override
    public void PickSuccessFailCallback(String msg) {
        showAutoCloseDialog(msg);
        // A failed report request also closes the loading popup.
        loadingPopupView.dismiss();
    }

    /**
     * A successful order shows its QR code, built from CustomerID and the order ID, and starts
     * polling its state. A bad status passes a dismissal of the QR popup to showError.
     */
    @Override
    public void CreatePrePickupOrderShopCallback(BaseEntity<PreOrderResponse> e) {
        if (e.getStatus() != 1) {
            showError(e.getMsg(), () -> qrPopupView.dismiss());
        } else {
            qrPopupView.showQRCode(Constant.CustomerID, e.getData().getPrePickupOrderID());
            mvpPresenter.SearchPrePickupOrderState(e.getData());
        }
    }

    @Override
    public void CreatePrePickupOrderShopFail(String msg) {
        // A failed order request likewise ends the QR checkout through the popup's dismissal.
        showError(msg, () -> qrPopupView.dismiss());
    }

    /**
     * Removes what the board shipped from the cart. Example: with 3 selected and num 3 the item is
     * removed; with num 2 it is decreased twice, leaving 1. Any exception here clears the whole
     * cart.
     */
    @Override
    public void PickSuccessByShopCallback(BaseEntity<PickSuccessShopResponse> e) {
        if (e.getStatus() != 1) {
            showError(e.getMsg());
        } else {
            try {
                int productID = e.getData().getProductID();
                int num = e.getData().getNum();
                Integer selectedQty = cart.get(productID).getSelectedQty();
                if (selectedQty == num) {
                    cart.remove(e.getData().getProductID());
                } else {
                    for (int i = 0; i < num; i++) {
                        cart.decrease(e.getData().getProductID());
                    }
                }
            } catch (Exception ex) {
                LogCat.eException(ex);
                cart.clear();
            }
        }
    }

    /**
     * A failed delivery confirmation only shows the prefixed message and leaves the cart as it
     * was.
     */
    @Override
    public void PickSuccessByShopFail(String msg) {
        //请求异常就要弹窗
        showError("出货确认异常：" + msg);
    }

    /**
     * State 2 stops the poll and asks for the roads to dispense, passing the pickup person. State
     * 1 marks the QR code as scanned. Every state other than 2 posts one follow-up query after
     * 3000 ms, so one query is pending at a time.
     */
    @Override
    public void SearchPrePickupOrderStateCallback(BaseEntity<SearchPrePickupOrderStateResponse> e, PreOrderResponse pre) {
        if (e.getStatus() != 1) {
            showError(e.getMsg());
            // A bad status ends polling, because no follow-up is posted, and closes the QR popup
            // at once.
            qrPopupView.dismiss();
        } else {
            if (e.getData().getState() == 2) {
                qrPopupView.pause();
                orderHandler.removeCallbacksAndMessages(null);
                mvpPresenter.PickQueryByPrePickupOrder(pre, e.getData().getPickupPeople());
            } else {
                if (e.getData().getState() == 1) qrPopupView.scanSuccess();
                orderHandler.postDelayed(() -> {
                    mvpPresenter.SearchPrePickupOrderState(pre);
                }, 3000);
            }
        }
    }

    @Override
    public void SearchPrePickupOrderStateFail(String msg) {
        // A failed poll request posts no follow-up either, so polling stops and the QR popup
        // closes after the error.
        showError(msg, () -> qrPopupView.dismiss());
    }

    /**
     * Shows dispensing progress for the QR and card flows; their board callbacks append lines to
     * it per road.
     */
    LoadingPopupView loadingPopupView;

    /**
     * QR dispensing: once the order's roads come back, a loading popup is shown and the road loop
     * starts. The popup is paused on creation, and after the last road it shows its close button
     * and resumes.
     */
    @Override
    public void PickQueryByPrePickupOrderCallback(BaseEntity<List<QueryRoadEntity>> e, PreOrderResponse pre, int empId) {
        if (e.getStatus() != 1) {
            showError(e.getMsg(), () -> qrPopupView.dismiss());
        } else {
            if (e.getData() == null) {
                showError("货道数据为空", () -> qrPopupView.dismiss());
            } else {
                if (e.getData().size() > 0) {
                    loadingPopupView = new LoadingPopupView(this, 20);
                    new XPopup.Builder(this).setPopupCallback(new SimpleCallback() {
                        // Closing the loading popup ends the whole checkout: the QR popup goes,
                        // the board port is closed with its callback cleared, and products are
                        // queried again.
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            super.onDismiss(popupView);
                            qrPopupView.dismiss();
                            SerialManager.get().closeBoardSerial().setBoardCallback(null);
                            mvpPresenter.QueryProduct();
                        }

                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            loadingPopupView.pause();
                        }
                    }).asCustom(loadingPopupView).show();
                    List<QueryRoadEntity> roadList = e.getData();
                    //开始循环出货
                    roadIndex = 0;
                    attempts = 0;
                    successCount = 0;
                    road = roadList.get(0);
                    commands = Commands.getCommand(road);
                    // The callback is set before the first send chained at the end of this
                    // statement, so the first reply finds it.
                    SerialManager.get().openBoardSerial().setBoardCallback((buff, cmd) -> runOnUiThread(() -> {
                        try {
                            attempts++;
                            //如果是格子柜，直接出货结束
                            if ("1".equals(road.getCabType())) {
                                // A type "1" road gets one command whatever its qty. A successful
                                // reply reports the full qty, while no reply or a failed result
                                // only adds a line to the popup.
                                if (buff == null) {
                                    loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + "开锁超时，请检查连线");
                                } else {
                                    //handleResult
                                    ShipmentResult result = SerialResultUtil.handleResult(buff);
                                    LogCat.d("串口成功回调，" + result.getResultMsg());
                                    if (result.isSuccess()) {
                                        loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + "打开成功");
                                        // QR orders report with an empty card number, the pickup
                                        // person as empId and the pre-pickup order's order ID.
                                        mvpPresenter.PickSuccessByShop("", empId, Constant.MachineCode, road.getCabNo(), road.getRoadCode(), road.getQty(), pre.getOrderID());
                                    } else {
                                        loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + result.getResultMsg());
                                    }
                                }
                                attempts = 0;
                            } else {
                                if (buff == null) {
                                    loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + "电机操作超时，请检查连线");
                                } else {
                                    //handleResult
                                    ShipmentResult result = SerialResultUtil.handleResult(buff);
                                    LogCat.d("串口成功回调，" + result.getResultMsg());
                                    if (result.isSuccess()) {
                                        successCount++;
                                    } else {
                                        loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + result.getResultMsg());
                                    }
                                }
                                // Other roads resend until attempts reaches qty, counting each
                                // successful reply. Example: qty 3 with replies of success, none
                                // and success ends with successCount 2, logs the partial message
                                // with 2 and 1, and reports 2.
                                if (attempts < road.getQty()) {
                                    SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(commands),null);
                                    return;
                                }
                                attempts = 0;
                                if (successCount == road.getQty()) {
                                    loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + "全部出货成功");
                                } else if (successCount == 0) {
                                    loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + "全部出货失败");
                                } else {
                                    loadingPopupView.appendOutInfo(road.getCabNo() + " 货道" + road.getRoadCode() + StringUtils.getString(R.string.road_message, successCount, (road.getQty() - successCount)));
                                }
                                //调用接口得判断一下是否>0
                                if (successCount > 0) {
                                    mvpPresenter.PickSuccessByShop("", empId, Constant.MachineCode, road.getCabNo(), road.getRoadCode(), successCount, pre.getOrderID());
                                }
                            }
                            // Both road kinds reach this point. The counters belong to one road
                            // and are cleared before the next road's command is sent.
                            roadIndex++;
                            successCount = 0;
                            if (roadIndex < roadList.size()) {
                                road = roadList.get(roadIndex);
                                commands = Commands.getCommand(road);
                                SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(commands),null);
                            } else {
                                // After the last road the board port stays open; it is closed when
                                // the loading popup is dismissed.
                                loadingPopupView.showCloseBtn();
                                loadingPopupView.resume();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            LogCat.eException(ex);
                            // An exception shows its message and dismisses the loading popup
                            // through showError's callback. That dismissal closes the QR popup and
                            // the board port.
                            showError(ex.getMessage(), () -> loadingPopupView.dismiss());
                        }
                    })).sendBoardData(ByteUtil.hexStr2bytes(commands),null);
                } else {
                    showError("无库存", () -> qrPopupView.dismiss());
                }
            }
        }
    }

    @Override
    public void PickQueryByPrePickupOrderFail(String msg) {
        // A failed road request ends the QR checkout through the popup's dismissal.
        showError(msg, () -> qrPopupView.dismiss());
    }

    /**
     * Card dispensing: a status other than 1 shows the message. A card that is not authorised, or
     * an order with a stock exception, shows every exception message, one per line. Otherwise the
     * pickup stock list drives the same road loop as the QR flow.
     */
    @Override
    public void PickQueryCallback(BaseEntity<PickQueryResponse> e, PickRequest pickRequest) {
        if (e.getStatus() != 1) {
            showError(e.getMsg());
        } else {
            if (!e.getData().isAuth() || e.getData().isHasStockException()) {
                StringBuilder sb = new StringBuilder();
                for (String s : e.getData().getExceptionMsg()) {
                    sb.append(s).append("\n");
                }
                showError(sb.toString());
            } else {
                if (e.getData().getPickupStock() == null) {
                    // A null stock list shows the error and then dismisses the card popup.
                    showError("货道数据为空", () -> cardPopupView.dismiss());
                } else {
                    if (e.getData().getPickupStock().size() > 0) {
                        loadingPopupView = new LoadingPopupView(this, 20);
                        new XPopup.Builder(this).setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                super.onDismiss(popupView);
                                // Dismissing the loading popup also closes the card popup, closes
                                // the board port and reloads products.
                                cardPopupView.dismiss();
                                SerialManager.get().closeBoardSerial().setBoardCallback(null);
                                mvpPresenter.QueryProduct();
                            }

                            @Override
                            public void onCreated(BasePopupView popupView) {
                                super.onCreated(popupView);
                                loadingPopupView.pause();
                            }
                        }).asCustom(loadingPopupView).show();
                        List<QueryRoadEntity> roadList = e.getData().getPickupStock();
                        //开始循环出货
                        roadIndex = 0;
                        attempts = 0;
                        successCount = 0;
                        road = roadList.get(0);
                        commands = Commands.getCommand(road);
                        SerialManager.get().openBoardSerial().setBoardCallback((buff, cmd) -> runOnUiThread(() -> {
                            try {
                                attempts++;
                                //如果是格子柜，直接出货结束
                                if ("1".equals(road.getCabType())) {
                                    if (buff == null) {
                                        loadingPopupView.appendOutInfo(road.getCabNo() + "货道" + road.getRoadCode() + "开锁超时，请检查连线");
                                    } else {
                                        //handleResult
                                        ShipmentResult result = SerialResultUtil.handleResult(buff);
                                        LogCat.d("串口成功回调，" + result.getResultMsg());
                                        if (result.isSuccess()) {
                                            loadingPopupView.appendOutInfo(road.getCabNo() + "货道" + road.getRoadCode() + "打开成功");
                                            // Card orders report with the card number from the
                                            // request, empId 0 and the order ID from the
                                            // pick-query response.
                                            mvpPresenter.PickSuccessByShop(pickRequest.getCardNo(), 0, Constant.MachineCode, road.getCabNo(), road.getRoadCode(), road.getQty(), e.getData().getOrderID());
                                        } else {
                                            loadingPopupView.appendOutInfo(road.getCabNo() + "货道" + road.getRoadCode() + result.getResultMsg());
                                        }
                                    }
                                    attempts = 0;
                                } else {
                                    if (buff == null) {
                                        loadingPopupView.appendOutInfo(road.getCabNo() + "货道" + road.getRoadCode() + "电机操作超时，请检查连线");
                                    } else {
                                        //handleResult
                                        ShipmentResult result = SerialResultUtil.handleResult(buff);
                                        LogCat.d("串口成功回调，" + result.getResultMsg());
                                        if (result.isSuccess()) {
                                            successCount++;
                                        } else {
                                            loadingPopupView.appendOutInfo(road.getCabNo() + "货道" + road.getRoadCode() + result.getResultMsg());
                                        }
                                    }
                                    if (attempts < road.getQty()) {
                                        SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(commands),null);
                                        return;
                                    }
                                    //弹簧机
                                    attempts = 0;
                                    if (successCount == road.getQty()) {
                                        loadingPopupView.appendOutInfo(road.getCabNo() + "货道" + road.getRoadCode() + "全部出货成功");
                                    } else if (successCount == 0) {
                                        loadingPopupView.appendOutInfo(road.getCabNo() + "货道" + road.getRoadCode() + "全部出货失败");
                                    }else {
                                        loadingPopupView.appendOutInfo(road.getCabNo() + "货道" + road.getRoadCode() + StringUtils.getString(R.string.road_message, successCount, (road.getQty() - successCount)));
                                    }
                                    //调用接口得判断一下是否>0
                                    if (successCount > 0) {
                                        mvpPresenter.PickSuccessByShop(pickRequest.getCardNo(), 0, Constant.MachineCode, road.getCabNo(), road.getRoadCode(), successCount, e.getData().getOrderID());
                                    }
                                }
                                // The counters are cleared here for the next road, whichever kind
                                // the current road was.
                                roadIndex++;
                                successCount = 0;
                                if (roadIndex < roadList.size()) {
                                    road = roadList.get(roadIndex);
                                    commands = Commands.getCommand(road);
                                    SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(commands),null);
                                } else {
                                    loadingPopupView.showCloseBtn();
                                    loadingPopupView.resume();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                LogCat.eException(ex);
                                showError(ex.getMessage(), () -> loadingPopupView.dismiss());
                            }
                        })).sendBoardData(ByteUtil.hexStr2bytes(commands),null);
                    } else {
                        // An empty stock list shows the no-stock message and closes the card
                        // popup; no command is sent.
                        showError("无库存", () -> cardPopupView.dismiss());
                    }
                }
            }
        }
    }

    @Override
    public void PickQueryFail(String msg) {
        // A failed pick query only shows the message; the card popup is left open.
        showError(msg);
    }
}
