package cn.zendelio.shop.ui.pop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A countdown on the main thread. Each message 10000 takes one second off and, while time is
 * left, queues the next one a second later; at 0 it reports onTicket(0) and onFinish(). Sending
 * 10000 (delayed 1000 ms) starts or continues it, removing 10000 pauses it where it is, and
 * restart() starts it again from the full time.
 */
public class PopupHandler extends Handler {
    public static final int MSG_TICK = 10000;

    private final int seconds;
    private final PopupHandlerCallback callback;
    private int left;

    public PopupHandler(int seconds, PopupHandlerCallback callback) {
        super(Looper.getMainLooper());
        this.seconds = seconds;
        this.left = seconds;
        this.callback = callback;
    }

    /** Seconds left. */
    public int getLeft() {
        return left;
    }

    /** Starts again from the full time, first tick a second from now. */
    public void restart() {
        removeMessages(MSG_TICK);
        left = seconds;
        sendEmptyMessageDelayed(MSG_TICK, 1000);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_TICK) return;
        removeMessages(MSG_TICK);
        left = Math.max(0, left - 1);
        callback.onTicket(left);
        if (left > 0) {
            sendEmptyMessageDelayed(MSG_TICK, 1000);
        } else {
            callback.onFinish();
        }
    }
}
