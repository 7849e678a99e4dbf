/*
 * Receives card numbers, with optional lifecycle hooks for CardManagerPopupView that default to
 * doing nothing.
 */
package cn.zendelio.shop.ui.pop.views;

import android.view.View;

public interface PopupCardListener {
    void onCardReceive(String cardNo); // 收到卡号时触发

    default void onPopupShow(CardManagerPopupView popup) {
    }

    default void onPopupDismiss(CardManagerPopupView popup) {
    }

    default void onPopupCreated(View contentView, CardManagerPopupView popup) {
    }

}
