package cn.zendelio.shop.ui.pop;

import android.view.View;

/**
 * Listener of a BaseCardPopup: the card number read in the popup, plus its lifecycle, which
 * defaults to doing nothing.
 */
public interface PopupLifecycleListener<T> {
    void onCardReceive(String cardNo, T popup);

    default void onPopupCreated(View contentView, T popup) {
    }

    default void onPopupShow(T popup) {
    }

    default void onPopupDismiss(T popup) {
    }
}
