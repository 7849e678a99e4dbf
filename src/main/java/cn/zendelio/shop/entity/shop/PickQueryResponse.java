/*
 * Read-only result of a pickup query. It has only getters, so each field stays at its default
 * (false, 0 or null) until set from outside, and both lists may be null.
 */
package cn.zendelio.shop.entity.shop;

import cn.zendelio.shop.entity.QueryRoadEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 预取查询结果：授权、库存异常信息、要出货的货道和订单号
 */
public class PickQueryResponse implements Serializable {

    private boolean IsAuth;
    private boolean IsHasStockException;
    private List<String> ExceptionMsg;
    private List<QueryRoadEntity> PickupStock;
    private int OrderID;

    public boolean isAuth() {
        return IsAuth;
    }

    public boolean isHasStockException() {
        return IsHasStockException;
    }

    public List<String> getExceptionMsg() {
        return ExceptionMsg;
    }

    public List<QueryRoadEntity> getPickupStock() {
        return PickupStock;
    }

    public int getOrderID() {
        return OrderID;
    }
}
