package cn.zendelio.shop.ui.pop;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom popup with the same countdown as BasePopup: it starts when the popup is created,
 * onTicket shows the seconds left, onFinish runs at 0, pause() stops it and resume() starts it
 * again from the full time.
 */
public abstract class BaseBottomPopup extends BottomPopupView implements PopupHandlerCallback {
    private final PopupHandler handler;

    public BaseBottomPopup(Context context, int seconds) {
        super(context);
        handler = new PopupHandler(seconds, this);
    }

    protected abstract int getLayoutId();

    @Override
    protected int getImplLayoutId() {
        return getLayoutId();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        handler.restart();
    }

    @Override
    protected void onShow() {
        super.onShow();
        onTicket(handler.getLeft());
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        handler.removeCallbacksAndMessages(null);
    }

    public void pause() {
        handler.removeMessages(PopupHandler.MSG_TICK);
    }

    public void resume() {
        if (!isShow()) return;
        handler.restart();
        onTicket(handler.getLeft());
    }
}
