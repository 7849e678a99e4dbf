package cn.zendelio.shop.ui.pop;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.util.XPopupUtils;

/**
 * Centre popup that reads a card, with BasePopup's countdown. Subclasses bind their views in
 * onCreate(View); the lifecycle listener hears onPopupCreated (after that), onPopupShow and
 * onPopupDismiss. show() needs no XPopup builder.
 */
public abstract class BaseCardPopup<T> extends BasePopup {
    private PopupLifecycleListener<T> lifecycleListener;

    public BaseCardPopup(Context context, int seconds) {
        super(context, seconds);
    }

    protected abstract void onCreate(View contentView);

    protected abstract T self();

    protected int screenWidth() {
        return XPopupUtils.getScreenWidth(getContext());
    }

    public void setLifecycleListener(PopupLifecycleListener<T> listener) {
        this.lifecycleListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        onCreate(getPopupImplView());
        if (lifecycleListener != null) lifecycleListener.onPopupCreated(getPopupImplView(), self());
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (lifecycleListener != null) lifecycleListener.onPopupShow(self());
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (lifecycleListener != null) lifecycleListener.onPopupDismiss(self());
    }
}
