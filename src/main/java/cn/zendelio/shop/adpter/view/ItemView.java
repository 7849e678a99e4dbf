package cn.zendelio.shop.adpter.view;

import cn.zendelio.shop.adpter.model.Item;

/**
 * Item view contract: prepareItemView initializes the view, and setObject receives the data and
 * its position.
 */
public interface ItemView {

    /**
     * 实现需要获取的对象，比如获取控件，初始化数据等
     * @param entity 当前的数据
     * @param position 当前数据序列号
     */
    void setObject(Item entity, int position);

    /**
     * 初始化
     */
    void prepareItemView();
}
