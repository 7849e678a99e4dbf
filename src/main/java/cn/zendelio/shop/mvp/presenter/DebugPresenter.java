/*
 * Only attaches the given DebugView; it issues no requests of its own.
 */
package cn.zendelio.shop.mvp.presenter;

import cn.zendelio.shop.mvp.BasePresenter;
import cn.zendelio.shop.mvp.view.DebugView;

public class DebugPresenter extends BasePresenter<DebugView> {
    public DebugPresenter(DebugView view) {
        attachView(view);
    }
}
