/*
 * Turns cabinet operations into asynchronous ApiCenter requests and routes each outcome back to a
 * ContainerView. Every public method builds its call from apiClient.getService(ApiCenter.class),
 * hands it to addSubscription together with an anonymous ApiCallback, and returns at once; results
 * arrive later through that callback. On success the whole BaseEntity is forwarded unchanged to
 * the matching ...Callback method on the view. On failure only the message string reaches the
 * matching ...FailCallback, and onFinish does nothing in any of them. The presenter keeps no state
 * of its own beyond the view attached in its constructor.
 */
package cn.zendelio.shop.mvp.presenter;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.entity.parameters.QueryByRFIDEntity;
import cn.zendelio.shop.mvp.BasePresenter;
import cn.zendelio.shop.mvp.view.ContainerView;
import cn.zendelio.shop.net.ApiCallback;
import cn.zendelio.shop.net.api.ApiCenter;

import java.util.List;

public class ContainerPresenter extends BasePresenter<ContainerView> {

    /**
     * Attaches the view before any request can be issued, since every callback in this class
     * reports to mvpView.
     */
    public ContainerPresenter(ContainerView mvpView) {
        attachView(mvpView);
    }

    /**
     * Requests the road list for one machine code; the view receives the unmodified BaseEntity
     * holding a List of QueryRoadEntity, so any inspection of the wrapper or handling of an empty
     * list is left to the view.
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
     * Sends the card number, machine, cabinet, road and requested count in one call; the view gets
     * back a single QueryByRFIDEntity wrapped in BaseEntity.
     */
    public void PickQueryByRFID(String cardNo,String machineCode,String cabNo,String roadCode,int pickNum) {
        addSubscription(apiClient.getService(ApiCenter.class).PickQueryByRFID(cardNo,machineCode,cabNo,roadCode,pickNum),
                new ApiCallback<BaseEntity<QueryByRFIDEntity>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<QueryByRFIDEntity> model) {
                        mvpView.PickQueryByRFIDCallback(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.PickQueryByRFIDFailCallback(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Reports a pick with the same five values as PickQueryByRFID; the server's answer arrives as
     * a BaseEntity of Boolean.
     */
    public void PickSuccess(String cardNo, String machineCode, String cabNo, String roadCode, int pickNum) {
        addSubscription(apiClient.getService(ApiCenter.class).PickSuccess(cardNo,machineCode,cabNo,roadCode,pickNum),
                new ApiCallback<BaseEntity<Boolean>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<Boolean> model) {
                        mvpView.PickSuccessCallback(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.PickSuccessFailCallback(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Same shape as QueryRoad but against the QueryRoadBackBorrow endpoint, with results sent to
     * separate view callbacks so the two road lists can be told apart.
     */
    public void QueryRoadBackBorrow(String machineCode) {

        addSubscription(apiClient.getService(ApiCenter.class).QueryRoadBackBorrow(machineCode),
                new ApiCallback<BaseEntity<List<QueryRoadEntity>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<List<QueryRoadEntity>> model) {
                        mvpView.QueryRoadBackBorrowCallback(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.QueryRoadBackBorrowFailCallback(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }




    /**
     * Looks up a name for one machine, cabinet and road; the answer is a BaseEntity of String.
     */
    public void GetLastBorrowName(String machineCode, String cabNo, String roadCode) {
        addSubscription(apiClient.getService(ApiCenter.class).GetLastBorrowName(machineCode,cabNo,roadCode),
                new ApiCallback<BaseEntity<String>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<String> model) {
                        mvpView.GetLastBorrowNameCallback(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.GetLastBorrowNameFailCallback(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }



    /**
     * BorrowBackType is final so the anonymous callback can capture it; it is handed back with the
     * result, letting one view callback serve both request types without the view remembering
     * which one it sent.
     */
    public void AuthBorrowAndBack(String cardNo, String machineCode, String cabNo,String roadCode,final String BorrowBackType) {
        addSubscription(apiClient.getService(ApiCenter.class).AuthBorrowAndBack(cardNo,machineCode,cabNo,roadCode,BorrowBackType),
                new ApiCallback<BaseEntity<Boolean>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<Boolean> model) {
                        mvpView.AuthBorrowAndBackCallback(model,BorrowBackType);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.AuthBorrowAndBackFailCallback(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Reports how many items succeeded for one card and road; successCount is passed through
     * unchanged, with no check here for zero or negative values.
     */
    public void BorrowComplete(String cardNo, String machineCode, String cabNo, String roadCode, int successCount) {
        addSubscription(apiClient.getService(ApiCenter.class).BorrowComplete(cardNo,machineCode,cabNo,roadCode,successCount),
                new ApiCallback<BaseEntity<Boolean>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<Boolean> model) {
                        mvpView.BorrowCompleteCallback(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.BorrowCompleteFailCallback(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Mirror of BorrowComplete against the BackComplete endpoint, with its own pair of view
     * callbacks.
     */
    public void BackComplete(String cardNo, String machineCode, String cabNo, String roadCode, int successCount) {
        addSubscription(apiClient.getService(ApiCenter.class).BackComplete(cardNo,machineCode,cabNo,roadCode,successCount),
                new ApiCallback<BaseEntity<Boolean>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<Boolean> model) {
                        mvpView.BackCompleteCallback(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.BackCompleteFailCallback(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
