/*
 * Drives the shop flow against ApiCenter: listing products, showing stock detail for a SKU,
 * finding roads to pick from, creating and polling pre-pickup orders, and reporting completed
 * picks, with every result sent to a ShopView. Each method issues one asynchronous request via
 * addSubscription and returns at once; the anonymous callback later forwards the whole BaseEntity
 * or the failure message. Several methods read the static Constant.MachineCode rather than taking
 * a machine code, so it has to be set before they are called. Where the view needs request
 * context, the argument is declared final and handed back alongside the result.
 */
package cn.zendelio.shop.mvp.presenter;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.QueryProduct.QueryProductResponse;
import cn.zendelio.shop.entity.QueryProductStockDetail.QueryProductStockDetailResponse;
import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.entity.parameters.SearchPrePickupOrderStateResponse;
import cn.zendelio.shop.entity.shop.PickQueryResponse;
import cn.zendelio.shop.entity.shop.PickRequest;
import cn.zendelio.shop.entity.shop.PickSuccessShopResponse;
import cn.zendelio.shop.entity.shop.PreOrderResponse;
import cn.zendelio.shop.mvp.BasePresenter;
import cn.zendelio.shop.mvp.view.ShopView;
import cn.zendelio.shop.net.ApiCallback;
import cn.zendelio.shop.net.api.ApiCenter;
import cn.zendelio.shop.utils.Constant;

import java.util.List;

public class ShopPresenter extends BasePresenter<ShopView> {
    public ShopPresenter(ShopView view) {
        attachView(view);
    }

    /**
     * The machine code comes from Constant.MachineCode at call time. Unlike every other callback
     * in this class, onFinish here also calls the view, through onQueryProductFinally.
     */
    public void QueryProduct() {

        addSubscription(apiClient.getService(ApiCenter.class).QueryProduct(Constant.MachineCode),
                new ApiCallback<BaseEntity<List<QueryProductResponse>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<List<QueryProductResponse>> model) {
                        mvpView.onQueryProductCallback(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.onQueryProductFail(msg);
                    }

                    @Override
                    public void onFinish() {
                        mvpView.onQueryProductFinally();
                    }
                });
    }


    /**
     * Combines Constant.MachineCode with the given sku; the view gets the stock detail wrapper or
     * the failure message.
     */
    public void QueryProductStockDetail(String sku) {
        addSubscription(apiClient.getService(ApiCenter.class).QueryProductStockDetail(Constant.MachineCode, sku),
                new ApiCallback<BaseEntity<QueryProductStockDetailResponse>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<QueryProductStockDetailResponse> model) {
                        mvpView.onQueryProductStockDetailCallback(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.onQueryProductStockDetailFail(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * Reports a pick identified by card number; results go to the same PickSuccessCallback and
     * PickSuccessFailCallback as PickSuccessByEmpID, so the view cannot tell from the callback
     * alone which of the two was called.
     */
    public void PickSuccess(String cardNo, String machineCode, String cabNo, String roadCode, int pickNum) {
        addSubscription(apiClient.getService(ApiCenter.class).PickSuccess(cardNo,machineCode,cabNo,roadCode,pickNum),
                new ApiCallback<BaseEntity<Boolean>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<Boolean> model) {
                        mvpView.PickSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.PickSuccessFailCallback(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Variant of PickSuccess that identifies the picker by the integer empID instead of a card
     * number.
     */
    public void PickSuccessByEmpID(int empID, String machineCode, String cabNo, String roadCode, int pickNum) {
        addSubscription(apiClient.getService(ApiCenter.class).PickSuccessByEmpID(empID,machineCode,cabNo,roadCode,pickNum),
                new ApiCallback<BaseEntity<Boolean>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<Boolean> model) {
                        mvpView.PickSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.PickSuccessFailCallback(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The request uses Constant.MachineCode, not a parameter; cardNo is final so the road list can
     * be returned with the card it was queried for.
     */
    public void PickQueryBySkuNum(final String cardNo, String sku, int pickNum) {
        addSubscription(apiClient.getService(ApiCenter.class).PickQueryBySkuNum(cardNo,Constant.MachineCode,sku,pickNum),

                new ApiCallback<BaseEntity<List<QueryRoadEntity>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<List<QueryRoadEntity>> model) {
                        mvpView.onPickQueryBySkuNumCallback(model,cardNo);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.onPickQueryBySkuNumFail(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }




    /**
     * Dereferences order before any request is made, so a null order throws here rather than
     * reaching onFailure; the same order object is handed back with the state so the view can
     * match answer to order.
     */
    public void SearchPrePickupOrderState(final PreOrderResponse order) {
        addSubscription(apiClient.getService(ApiCenter.class).SearchPrePickupOrderState(order.getPrePickupOrderID()),
                new ApiCallback<BaseEntity<SearchPrePickupOrderStateResponse>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<SearchPrePickupOrderStateResponse> model) {
                        mvpView.SearchPrePickupOrderStateCallback(model,order);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.SearchPrePickupOrderStateFail(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Calls the PickQueryByPrePickupOrderShop endpoint with the order's id, and returns both order
     * and empID with the road list so the view need not keep them itself.
     */
    public void PickQueryByPrePickupOrder(final PreOrderResponse order, final int empID) {
        addSubscription(apiClient.getService(ApiCenter.class).PickQueryByPrePickupOrderShop(order.getPrePickupOrderID()),

                new ApiCallback<BaseEntity<List<QueryRoadEntity>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<List<QueryRoadEntity>> model) {
                        mvpView.PickQueryByPrePickupOrderCallback(model,order,empID);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.PickQueryByPrePickupOrderFail(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The same PickRequest object is passed back with the response, so the view can use the
     * original request alongside what the server returned.
     */
    public void PickQuery(final PickRequest request) {
        addSubscription(apiClient.getService(ApiCenter.class).PickQuery(request),

                new ApiCallback<BaseEntity<PickQueryResponse>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<PickQueryResponse> model) {
                        mvpView.PickQueryCallback(model,request);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.PickQueryFail(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Sends the PickRequest to create an order; the view receives only the resulting
     * PreOrderResponse wrapper, the type that SearchPrePickupOrderState and
     * PickQueryByPrePickupOrder take and read through getPrePickupOrderID.
     */
    public void CreatePrePickupOrder(final PickRequest request) {
        addSubscription(apiClient.getService(ApiCenter.class).CreatePrePickupOrder(request),

                new ApiCallback<BaseEntity<PreOrderResponse>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<PreOrderResponse> model) {
                        mvpView.CreatePrePickupOrderShopCallback(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.CreatePrePickupOrderShopFail(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Carries both cardNo and empID along with orderID; the outcome comes back as a
     * PickSuccessShopResponse rather than the plain Boolean that PickSuccess returns.
     */
    public void PickSuccessByShop(final String cardNo, int empID, String machineCode, String cabNo, String roadCode, int pickNum, int orderID) {
        addSubscription(apiClient.getService(ApiCenter.class).PickSuccessByShop(cardNo,empID,machineCode,cabNo,roadCode,pickNum,orderID),
                new ApiCallback<BaseEntity<PickSuccessShopResponse>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<PickSuccessShopResponse> model) {
                        mvpView.PickSuccessByShopCallback(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.PickSuccessByShopFail(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
