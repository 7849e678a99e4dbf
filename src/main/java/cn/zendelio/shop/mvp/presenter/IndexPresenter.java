/*
 * Registers this device with the server and validates card logins, forwarding each answer to an
 * IndexView. Both methods issue asynchronous ApiCenter calls through addSubscription and return
 * immediately.
 */
package cn.zendelio.shop.mvp.presenter;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.registerMachineEntity;
import cn.zendelio.shop.mvp.BasePresenter;
import cn.zendelio.shop.mvp.view.IndexView;
import cn.zendelio.shop.net.ApiCallback;
import cn.zendelio.shop.net.api.ApiCenter;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;

public class IndexPresenter extends BasePresenter<IndexView> {
    public IndexPresenter(IndexView view) {
        attachView(view);
    }

    /**
     * The device id sent is the Android ID, read through DeviceUtils at call time, so the caller
     * passes nothing; success and failure both reach the view.
     */
    public void registerMachine() {
        String deviceId = DeviceUtils.getAndroidID();

        addSubscription(apiClient.getService(ApiCenter.class).registerMachine(deviceId),
                new ApiCallback<BaseEntity<registerMachineEntity>>(mvpView){

                    @Override
                    public void onSuccess(BaseEntity<registerMachineEntity> model) {

                        mvpView.onRegisterMachineCallback(model);

                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.onRegisterMachineFailCallback(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * cardNo is final so the callback can return it with the result, letting the view act on the
     * card that was checked.
     */
    public void LoginValidate(String deviceID, final String cardNo) {
        addSubscription(apiClient.getService(ApiCenter.class).LoginValidate(deviceID,cardNo),
                new ApiCallback<BaseEntity<Boolean>>(mvpView){

                    @Override
                    public void onSuccess(BaseEntity<Boolean> model) {
                        mvpView.LoginValidateCallback(model,cardNo);
                    }

                    // Failures here are only logged through LogUtils; the view receives no call,
                    // so it gets no signal that the check ended.
                    @Override
                    public void onFailure(String msg) {
                        LogUtils.e(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
