/*
 * Receives the road query result for the open-cabinet screen, either as a BaseEntity list on
 * success or as a message string on failure.
 */
package cn.zendelio.shop.mvp.view;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.mvp.BaseView;

import java.util.List;

public interface OpenCabinetView extends BaseView {

    void QueryRoadCallback(BaseEntity<List<QueryRoadEntity>> response);

    void QueryRoadFailCallback(String msg);

}
