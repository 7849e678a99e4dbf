package cn.zendelio.shop.ui.pop;

/**
 * Receives the ticks of a PopupHandler countdown.
 */
public interface PopupHandlerCallback {
    /** Seconds left, once a second. */
    void onTicket(int second);

    /** The countdown reached 0. */
    void onFinish();
}
