/*
 * Base for screens that pair a presenter with a view binding. onCreate builds the presenter, then
 * the binding, installs the binding's root as the content view and calls initViewAndEvent followed
 * by initData. The remaining methods are popup helpers built on XPopup: a confirm dialog, success
 * and error messages that can run a MessageCallback when they close, and a confirm dialog closed
 * by a timer.
 */
package cn.zendelio.shop;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import cn.zendelio.shop.mvp.BasePresenter;
import cn.zendelio.shop.ui.pop.views.MessagePopupView;
import cn.zendelio.shop.utils.LogCat;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity<P extends BasePresenter, V extends ViewBinding> extends AppCompatActivity {
    protected P mvpPresenter;
    protected V binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is created before super.onCreate and the binding after it, so
        // createPresenter must not use the binding, which is still null here.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
        binding = createBinding();
        setContentView(binding.getRoot());
        LogCat.d("进入*************" + this.getClass().getName() + "*************");
        // Views and listeners are set up first and data is loaded second, so initData can rely on
        // anything initViewAndEvent wired.
        initViewAndEvent();
        initData();
    }

    protected abstract void initViewAndEvent();

    protected abstract void initData();

    protected abstract P createPresenter();

    protected abstract V createBinding();

    @Override
    public void setContentView(int layoutResID) {
        // Only this id overload is guarded; onCreate passes a View to setContentView, which this
        // check does not cover.
        if (layoutResID == 0) {
            throw new IllegalArgumentException("必须返回正确的id");
        } else {
            super.setContentView(layoutResID);
        }
    }

    protected void showDialog(String msg) {
        showDialog(msg, null);
    }

    protected void showDialog(String msg, OnConfirmListener onConfirmListener) {
        showDialog(msg, onConfirmListener, "确定");
    }

    protected void showDialog(String msg, OnConfirmListener onConfirmListener, String confirmTxt) {
        showDialog(msg, onConfirmListener, confirmTxt, true);
    }

    /**
     * The three shorter overloads fill in the defaults: no listener, the confirm text 确定, and
     * closing on an outside touch.
     */
    protected void showDialog(String msg, OnConfirmListener onConfirmListener, String confirmTxt, boolean dismissOnTouchOutside) {
        new XPopup.Builder(this)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .asConfirm("提示", msg, "", confirmTxt, onConfirmListener, null, true)
                .show();
    }

    protected void showSuccess(String msg) {
        showSuccess(msg, 3, null);
    }

    protected void showSuccess(String msg,MessageCallback messageCallback) {
        showSuccess(msg, 3,messageCallback);
    }

    /**
     * The text is applied in onCreated, when XPopup reports the popup built, and the optional
     * callback runs in onDismiss however the popup closes; the delay, 3 seconds from the short
     * overloads, goes to MessagePopupView.
     */
    protected void showSuccess(String msg, int delaySecond,MessageCallback messageCallback) {
        MessagePopupView messagePopupView = new MessagePopupView(this, delaySecond);
        new XPopup.Builder(this)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        messagePopupView.setMessage(true, msg);
                    }
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        if(null!=messageCallback)messageCallback.onDismiss();
                    }
                })
                .asCustom(messagePopupView)
                .show();
    }

    protected void showError(String msg) {
        showError(msg, 4, null);
    }

    protected void showError(String msg,MessageCallback messageCallback) {
        showError(msg, 4,messageCallback);
    }

    /**
     * Same flow as showSuccess, but with setMessage(false, ...) and a 4 second default delay from
     * the short overloads.
     */
    protected void showError(String msg, int delaySecond,MessageCallback messageCallback) {
        MessagePopupView messagePopupView = new MessagePopupView(this, delaySecond);
        new XPopup.Builder(this)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        messagePopupView.setMessage(false, msg);
                    }
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        if(null!=messageCallback)messageCallback.onDismiss();
                    }
                })
                .asCustom(messagePopupView)
                .show();
    }

    protected void showAutoCloseDialog(String msg) {
        showAutoCloseDialog(msg, 2500);
    }

    protected void showAutoCloseDialog(String msg, int milliseconds) {
        // No confirm listener is given, so pressing OK only closes the popup; the timer still
        // fires later and calls dismiss again.
        ConfirmPopupView popup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asConfirm("提示", msg, "", "OK", null, null, true);
        popup.show();
        // The TimerTask runs on a background thread, so the dismiss is posted to the UI thread.
        // The default delay is 2500 ms, and touches outside do not close the dialog. The timer
        // ends its thread once the task has run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(popup::dismiss);
                timer.cancel();
            }
        }, milliseconds);
    }

    /**
     * Run by showSuccess and showError once their popup has been dismissed.
     */
    public interface MessageCallback{
        void onDismiss();
    }
}
