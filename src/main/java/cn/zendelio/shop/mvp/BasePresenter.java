package cn.zendelio.shop.mvp;

import cn.zendelio.shop.net.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Base of all presenters: holds the view and the API client, and runs requests on the io thread
 * with their results delivered on the main thread.
 */
public class BasePresenter<V extends BaseView> {
    protected V mvpView;
    protected ApiClient apiClient = ApiClient.getInstance();

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    protected <T> void addSubscription(Observable<T> observable, DisposableObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * Writes the downloaded body into file on the io thread, then hands the file to the observer
     * on the main thread.
     */
    @SuppressWarnings("unchecked")
    protected void addDownloadSubscription(final File file, Observable<ResponseBody> observable, DisposableObserver observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(body -> {
                    writeFile(body, file);
                    return file;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    private static void writeFile(ResponseBody body, File file) throws Exception {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            body.close();
        }
    }
}
