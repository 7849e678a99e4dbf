/*
 * Fetches the road list for a machine code and forwards the raw BaseEntity, or the failure
 * message, to an OpenCabinetView. It is the same request and callback pair as QueryRoad in the
 * container and replenishment presenters, with nothing done in onFinish.
 */
package cn.zendelio.shop.mvp.presenter;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.mvp.BasePresenter;
import cn.zendelio.shop.mvp.view.OpenCabinetView;
import cn.zendelio.shop.net.ApiCallback;
import cn.zendelio.shop.net.api.ApiCenter;

import java.util.List;

public class OpenCabinetPresenter extends BasePresenter<OpenCabinetView> {
    public OpenCabinetPresenter(OpenCabinetView view) {
        attachView(view);
    }

    /**
     * The machine code is passed straight through; no check for null or empty happens here.
     */
    public void QueryRoad(String machineCode) {
        addSubscription(apiClient.getService(ApiCenter.class).QueryRoad(machineCode),
                new ApiCallback<BaseEntity<List<QueryRoadEntity>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<List<QueryRoadEntity>> model) {
                        mvpView.QueryRoadCallback(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.QueryRoadFailCallback(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
