package cn.zendelio.shop.entity.QueryProductStockDetail;

import cn.zendelio.shop.entity.QueryProduct.QueryProductResponse;

/**
 * 获取单个商品的详情接口
 */
public class QueryProductStockDetailResponse extends QueryProductResponse {

}
