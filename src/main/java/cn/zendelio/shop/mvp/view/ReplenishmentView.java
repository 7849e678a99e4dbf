/*
 * Callbacks for the replenishment screen: loading the road list and the Boolean-wrapped result of
 * a replenish request. Each has a failure variant that gets only a message.
 */
package cn.zendelio.shop.mvp.view;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.mvp.BaseView;

import java.util.List;

public interface ReplenishmentView extends BaseView {

    void QueryRoadCallback(BaseEntity<List<QueryRoadEntity>> response);

    void QueryRoadFailCallback(String msg);

    void ReplenishCallback(BaseEntity<Boolean> response);

    void ReplenishFailCallback(String msg);

}
