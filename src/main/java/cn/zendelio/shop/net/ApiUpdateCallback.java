/*
 * Observer base for update requests: each emitted item goes to onSuccess, an error becomes an
 * onFailure message, and onFinish marks the end of the stream. A null BaseView suppresses results
 * and messages.
 */
package cn.zendelio.shop.net;

import cn.zendelio.shop.mvp.BaseView;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

public abstract class ApiUpdateCallback<M> extends DisposableObserver<M> {
    private BaseView mvpView;

    protected ApiUpdateCallback(BaseView mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            int code = httpException.code();
            String message = httpException.getMessage();
            // Status 504 gets one fixed text and 502 or 404 another; for other statuses the
            // HttpException message is passed on.
            if (code == 504) {
                message = "网络不给力";
            }
            if (code == 502 || code == 404) {
                message = "服务器异常";
            }
            if (null != mvpView) {
                onFailure(message);
            }
        } else {
            if (null != mvpView) {
                onFailure(t.getMessage());
            }
        }
        if (null != mvpView) {
            LogUtils.e(t.toString());
        }
        // Called whether or not mvpView is set, while onComplete only finishes when it is.
        onFinish();
    }

    @Override
    public void onNext(M m) {
        if (null != mvpView) {
            onSuccess(m);
        }
    }

    @Override
    public void onComplete() {
        if (null != mvpView) {
            onFinish();
        }
    }

    public abstract void onSuccess(M m);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

}
