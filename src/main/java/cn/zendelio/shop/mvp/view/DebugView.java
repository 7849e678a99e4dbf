/*
 * Marker view for the debug screen; it adds no callbacks beyond those of BaseView.
 */
package cn.zendelio.shop.mvp.view;

import cn.zendelio.shop.mvp.BaseView;

public interface DebugView extends BaseView {
}
