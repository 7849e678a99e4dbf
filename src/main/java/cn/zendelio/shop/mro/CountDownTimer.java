package cn.zendelio.shop.mro;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread countdown: start() always runs from the full time, calling onTick with it at once and
 * then every interval, and onFinish when the time is up. stop() and cancel() drop the pending ticks.
 */
public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long millisLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            millisLeft -= countDownInterval;
            if (millisLeft <= 0) {
                millisLeft = 0;
                onFinish(0);
            } else {
                onTick(millisLeft);
                handler.postDelayed(this, countDownInterval);
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish(long millisUntilFinished);

    public void start() {
        handler.removeCallbacks(tick);
        // The first tick (full time) is posted too, so start() may be called from any thread.
        millisLeft = millisInFuture + countDownInterval;
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void cancel() {
        stop();
    }
}
