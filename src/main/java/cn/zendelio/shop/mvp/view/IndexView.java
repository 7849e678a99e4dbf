/*
 * Callbacks for machine registration and card login validation. The login result carries the card
 * number that was checked and has no separate failure callback.
 */
package cn.zendelio.shop.mvp.view;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.registerMachineEntity;
import cn.zendelio.shop.mvp.BaseView;

public interface IndexView extends BaseView {

    void onRegisterMachineCallback(BaseEntity<registerMachineEntity> response);

    void onRegisterMachineFailCallback(String msg);

    void LoginValidateCallback(BaseEntity<Boolean> response, String cardNo);

}
