package cn.zendelio.shop.ui.pop;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centre popup with a countdown: it starts when the popup is created, onTicket shows the seconds
 * left (the full time when shown), and onFinish runs at 0. pause() stops it, resume() starts it
 * again from the full time; dismissing stops it.
 */
public abstract class BasePopup extends CenterPopupView implements PopupHandlerCallback {
    private final PopupHandler handler;

    public BasePopup(Context context, int seconds) {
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
