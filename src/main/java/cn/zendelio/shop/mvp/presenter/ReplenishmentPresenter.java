/*
 * Loads the road list for a machine and submits replenishment records, each as an asynchronous
 * ApiCenter call whose result or failure message goes straight to a ReplenishmentView. The two
 * calls are independent; the presenter holds no state linking a Replenish submission to an earlier
 * road query.
 */
package cn.zendelio.shop.mvp.presenter;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.entity.parameters.ReplenishmentModel;
import cn.zendelio.shop.mvp.BasePresenter;
import cn.zendelio.shop.mvp.view.ReplenishmentView;
import cn.zendelio.shop.net.ApiCallback;
import cn.zendelio.shop.net.api.ApiCenter;

import java.util.List;

public class ReplenishmentPresenter extends BasePresenter<ReplenishmentView> {
    public ReplenishmentPresenter(ReplenishmentView view) {
        attachView(view);
    }

    /**
     * The machine code goes to the server unchanged and the view gets the whole road list wrapper.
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


    /**
     * The onSuccess parameter named model shadows this method's model argument, so inside the
     * callback model is the server's BaseEntity of Boolean, not the ReplenishmentModel that was
     * sent.
     */
    public void Replenish(ReplenishmentModel model) {
        addSubscription(apiClient.getService(ApiCenter.class).Replenish(model),
                new ApiCallback<BaseEntity<Boolean>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<Boolean> model) {
                        mvpView.ReplenishCallback(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.ReplenishFailCallback(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
