package cn.zendelio.shop.net.api;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.QueryProduct.QueryProductResponse;
import cn.zendelio.shop.entity.QueryProductStockDetail.QueryProductStockDetailResponse;
import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.entity.UpdateEntity;
import cn.zendelio.shop.entity.parameters.QueryByRFIDEntity;
import cn.zendelio.shop.entity.parameters.ReplenishmentModel;
import cn.zendelio.shop.entity.parameters.SearchPrePickupOrderStateResponse;
import cn.zendelio.shop.entity.registerMachineEntity;
import cn.zendelio.shop.entity.shop.PickQueryResponse;
import cn.zendelio.shop.entity.shop.PickRequest;
import cn.zendelio.shop.entity.shop.PickSuccessShopResponse;
import cn.zendelio.shop.entity.shop.PreOrderResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 通用网络访问的接口
 *
 */
public interface ApiCenter {

    // ======================通用方法 start================

    /**
     * 设备检查更新
     */
    @Headers({
            "Accept: application/json",
            "Content-type: application/json"})
    @GET("CheckUpdate")
    Observable<BaseEntity<UpdateEntity>> CheckUpdate(@Query("Code") String Code, @Query("Ver") String Ver);

    /**
     * 注册设备
     * 传递：设备编码
     * 回调：registerMachineEntity
     */
    @GET("ManageOperate/GetMachineInfo")
    Observable<BaseEntity<registerMachineEntity>> registerMachine(@Query("vendingMachineGuid") String vendingMachineGuid);


    /**
     * 商品查询
     * 传递：设备编码
     * 回调：List<QueryProductResponse>:货品数组
     */
    @GET("PickUp/QueryProduct")
    Observable<BaseEntity<List<QueryProductResponse>>> QueryProduct(@Query("machineCode") String machineCode);

    /**
     * 货道查询
     * 传递：设备编码
     * 回调：List<QueryRoadEntity>:货道数组
     */
    @GET("PickUp/QueryRoad")
    Observable<BaseEntity<List<QueryRoadEntity>>> QueryRoad(@Query("machineCode") String machineCode);


    /**
     * 借还货道查询
     * 传递：设备编码
     * 回调：List<QueryRoadEntity>:货道数组
     */
    @GET("BorrowAndBack/QueryRoad")
    Observable<BaseEntity<List<QueryRoadEntity>>> QueryRoadBackBorrow(@Query("machineCode") String machineCode);

    /**
     * 登录授权接口
     */
    @GET("ManageOperate/LoginValidate")
    Observable<BaseEntity<Boolean>> LoginValidate(
            @Query("machineCode") String machineCode,
            @Query("cardNo") String cardNo);

    /**
     * 补录库存
     */
    @POST("ManageOperate/Replenish")
    Observable<BaseEntity<Boolean>> Replenish(@Body ReplenishmentModel body);



    // ======================取料 =======================

    /**
     * 查询货品在机器中分布情况
     *
     * @param machineCode 机器名称
     * @param sku         货品SKU
     * @return
     */
    @GET("PickUp/QueryProductStockDetail")
    Observable<BaseEntity<QueryProductStockDetailResponse>> QueryProductStockDetail(@Query("machineCode") String machineCode, @Query("sku") String sku);




    // ===================== 借还设备=======================

    /**
     * 授权接口(设备借还)
     * @param cardNo 卡号
     * @param machineCode 设备名称
     * @param cabinetNo 货柜号
     * @param line 货道号
     * @param AuthType 借还类型
     * @return
     */
    @GET("BorrowAndBack/AuthBorrowAndBack")
    Observable<BaseEntity<Boolean>> AuthBorrowAndBack(@Query("cardNo") String cardNo,
                                               @Query("machineCode") String machineCode,
                                               @Query("cabNo") String cabinetNo,
                                               @Query("roadCode") String line,
                                               @Query("BorrowBackType") String AuthType);



    /**
     * 借还成功后反馈接口(设备借)
     * @param cardNo 卡号
     * @param machineCode 设备名称
     * @param cabinetNo 货柜号
     * @param line 货道号
     * @param state 成功数量
     * @return
     */
    @GET("BorrowAndBack/BorrowComplete")
    Observable<BaseEntity<Boolean>> BorrowComplete(@Query("cardNo") String cardNo,
                                               @Query("machineCode") String machineCode,
                                               @Query("cabNo") String cabinetNo,
                                               @Query("roadCode") String line,
                                               @Query("successCount") int state);

    /**
     * 借还成功后反馈接口(设备还)
     * @param cardNo 卡号
     * @param machineCode 设备名称
     * @param cabinetNo 货柜号
     * @param line 货道号
     * @param state 成功数量
     * @return
     */
    @GET("BorrowAndBack/BackComplete")
    Observable<BaseEntity<Boolean>> BackComplete(@Query("cardNo") String cardNo,
                                              @Query("machineCode") String machineCode,
                                              @Query("cabNo") String cabinetNo,
                                              @Query("roadCode") String line,
                                              @Query("successCount") int state);

    /***
     * 查询货道最后借用人接口(设备借还)
     * @param machineCode 设备名称
     * @param cabinetNo 货柜号
     * @param line 货道号
     * @return
     */
    @GET("BorrowAndBack/GetLastBorrowName")
    Observable<BaseEntity<String>> GetLastBorrowName(@Query("machineCode") String machineCode,
                                                 @Query("cabNo") String cabinetNo,
                                                 @Query("roadCode") String line);

    /**
     *  查询搜索码对应的商品
     * @param cardNo
     * @param machineCode
     * @param sku
     * @param skuNum
     * @return
     */
    @GET("PickUp/PickQueryBySkuNum")
    Observable<BaseEntity<List<QueryRoadEntity>>>
    PickQueryBySkuNum(@Query("cardNo") String cardNo, @Query("machineCode") String machineCode, @Query("sku") String sku, @Query("pickNum") int skuNum);

    /**
     * 查询员工卡对应商品仓库和点位
     *
     * @param cardNo
     * @param machineCode
     * @param cabNo
     * @param roadCode
     * @param pickNum
     * @return
     */
    @GET("PickUp/PickQueryByRFID")
    Observable<BaseEntity<QueryByRFIDEntity>>
    PickQueryByRFID(@Query("cardNo") String cardNo, @Query("machineCode") String machineCode, @Query("cabNo") String cabNo, @Query("roadCode") String roadCode, @Query("pickNum") int pickNum);

    /**
     * 取货成功反馈
     * 属性：CardNo提货卡号，MachineCode设备编号，CabNo货柜，RoadCode货道，PickNum数量
     */
    @GET("PickUp/PickSuccess")
    Observable<BaseEntity<Boolean>>
    PickSuccess(@Query("cardNo") String cardNo, @Query("machineCode") String machineCode, @Query("cabNo") String cabNo, @Query("roadCode") String roadCode, @Query("pickNum") int pickNum);

    /**
     * ID卡提交
     *
     * @param EmpID
     * @param machineCode
     * @param cabNo
     * @param roadCode
     * @param pickNum
     * @return
     */
    @GET("PickUp/PickSuccessByEmpID")
    Observable<BaseEntity<Boolean>>
    PickSuccessByEmpID(@Query("empId") int EmpID, @Query("machineCode") String machineCode, @Query("cabNo") String cabNo, @Query("roadCode") String roadCode, @Query("pickNum") int pickNum);

    /***
     * 商店类型取货成功反馈
     * @param cardNo
     * @param EmpID
     * @param machineCode
     * @param cabNo
     * @param roadCode
     * @param pickNum
     * @param orderId 订单id
     * @return
     */
    @GET("ShopModeNew/PickSuccessByShop")
    Observable<BaseEntity<PickSuccessShopResponse>>
    PickSuccessByShop(@Query("cardNo") String cardNo, @Query("empId") int EmpID, @Query("machineCode") String machineCode,
                      @Query("cabNo") String cabNo, @Query("roadCode") String roadCode, @Query("pickNum") int pickNum,
                      @Query("orderID") int orderId);

    /**
     * 查询预取单历史记录(商店业务)
     */
    @GET("ShopModeNew/PickQueryByPrePickupOrder")
    Observable<BaseEntity<List<QueryRoadEntity>>>
    PickQueryByPrePickupOrderShop(@Query("scanPreOrderID") int scanPreOrderID);

    /**
     * 生成预取单
     */
    @POST("ShopModeNew/CreatPrePickupOrder")
    Observable<BaseEntity<PreOrderResponse>> CreatePrePickupOrder(@Body PickRequest prePayRequest);

    /**
     * 预取查询
     * @param prePayRequest 查询请求
     * @return
     */
    @POST("ShopModeNew/PickQuery")
    Observable<BaseEntity<PickQueryResponse>> PickQuery(@Body PickRequest prePayRequest);

    /**
     * 查询预取单历史记录
     */
    @GET("PickUp/PickQueryByPrePickupOrder")
    Observable<BaseEntity<List<QueryRoadEntity>>>
    PickQueryByPrePickupOrder(@Query("scanPreOrderID") int skuNum);


    /**
     * 查询订单提货情况
     */
    @GET("PickUp/SearchPrePickupOrderState")
    Observable<BaseEntity<SearchPrePickupOrderStateResponse>>
    SearchPrePickupOrderState(@Query("scanPreOrderID") int skuNum);

    /**
     * 生成预取单（按设备、SKU、数量）
     */
    @GET("PickUp/CreatPrePickupOrder")
    Observable<BaseEntity<Integer>>
    CreatePrePickupOrder(@Query("machineCode") String machineCode, @Query("sku") String sku, @Query("pickNum") int pickNum);


}
