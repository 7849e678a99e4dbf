/*
 * Declares the results the shop screen can receive: SKU-based and request-based pick queries, pick
 * success, product and stock-detail queries, and pre-pickup order creation, state search and road
 * lookup. Success callbacks take a BaseEntity with the typed payload, and several also receive the
 * request or card number that produced it. Failures get a message string.
 */
package cn.zendelio.shop.mvp.view;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.QueryProduct.QueryProductResponse;
import cn.zendelio.shop.entity.QueryProductStockDetail.QueryProductStockDetailResponse;
import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.entity.parameters.SearchPrePickupOrderStateResponse;
import cn.zendelio.shop.entity.shop.PickQueryResponse;
import cn.zendelio.shop.entity.shop.PickRequest;
import cn.zendelio.shop.entity.shop.PickSuccessShopResponse;
import cn.zendelio.shop.entity.shop.PreOrderResponse;
import cn.zendelio.shop.mvp.BaseView;

import java.util.List;

public interface ShopView extends BaseView {

    /**
     * Also receives the card number the SKU query was made for.
     */
    void onPickQueryBySkuNumCallback(BaseEntity<List<QueryRoadEntity>> response, String cardNo);

    void onPickQueryBySkuNumFail(String msg);

    /**
     * The PickRequest that was sent comes back alongside the response, so the view can act on the
     * original request.
     */
    void PickQueryCallback(BaseEntity<PickQueryResponse> response, PickRequest pickRequest);

    void PickQueryFail(String msg);

    void PickSuccessCallback(BaseEntity<Boolean> response);

    void PickSuccessFailCallback(String msg);

    void PickSuccessByShopCallback(BaseEntity<PickSuccessShopResponse> response);

    void PickSuccessByShopFail(String msg);

    void onQueryProductCallback(BaseEntity<List<QueryProductResponse>> response);

    void onQueryProductFail(String msg);

    void CreatePrePickupOrderShopCallback(BaseEntity<PreOrderResponse> response);

    void CreatePrePickupOrderShopFail(String msg);

    /**
     * Receives the pre-order whose state was searched, alongside the state result.
     */
    void SearchPrePickupOrderStateCallback(BaseEntity<SearchPrePickupOrderStateResponse> response, PreOrderResponse preOrderResponse);

    void SearchPrePickupOrderStateFail(String msg);

    void onQueryProductStockDetailCallback(BaseEntity<QueryProductStockDetailResponse> response);

    /**
     * Gets the pre-order it was queried for and the pickup person's id as well as the road list.
     */
    void PickQueryByPrePickupOrderCallback(BaseEntity<List<QueryRoadEntity>> queryRoadResponse, PreOrderResponse preOrderResponse, int empId);

    void PickQueryByPrePickupOrderFail(String message);

    void onQueryProductStockDetailFail(String msg);

    /**
     * Takes no arguments and is separate from both the product success and failure callbacks.
     */
    void onQueryProductFinally();
}
