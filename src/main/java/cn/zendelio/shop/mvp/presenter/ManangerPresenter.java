/*
 * Checks for a newer app version, downloads the installer and hands the file to a ManangerView.
 * CheckUpdate temporarily points the shared static Constant.HOST at the update host. DownloadApk
 * streams the file through a download service whose listener feeds progress to the view, then
 * gives the stored file to the view for installation.
 */
package cn.zendelio.shop.mvp.presenter;

import android.content.Context;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.UpdateEntity;
import cn.zendelio.shop.mvp.BasePresenter;
import cn.zendelio.shop.mvp.view.ManangerView;
import cn.zendelio.shop.net.ApiUpdateCallback;
import cn.zendelio.shop.net.DownloadListener;
import cn.zendelio.shop.net.api.ApiCenter;
import cn.zendelio.shop.net.api.DownloadApiCenter;
import cn.zendelio.shop.utils.AppUpdateUtils;
import cn.zendelio.shop.utils.Constant;

import java.io.File;

public class ManangerPresenter extends BasePresenter<ManangerView> {

    public ManangerPresenter(ManangerView view) {
        attachView(view);
    }

    public void CheckUpdate(String Code, String Ver) {
        // Constant.HOST is switched before the service is obtained and is set back to APIHOST only
        // in onFinish below, so it stays on the update host for the whole request.
        Constant.HOST = Constant.UPDATEHOST;
        addSubscription(apiClient.getService(ApiCenter.class).CheckUpdate(Code,Ver),
                new ApiUpdateCallback<BaseEntity<UpdateEntity>>(mvpView) {
                    @Override
                    public void onSuccess(BaseEntity<UpdateEntity> model) {
                        mvpView.CheckUpdateCallback(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void onFinish() {
                        Constant.HOST = Constant.APIHOST;
                    }
                });
    }

    public void DownloadApk(Context context, String newVerUrl, String newVerName) {
        final File file = AppUpdateUtils.getDownAppFile(context, newVerName); // 文件存储位置
        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onProgress(int progress) {
                mvpView.DownloadProgress(progress);

            }
        };
        // The final File built above is both passed to addDownloadSubscription and captured by
        // onSuccess, so the view installs the same file used for the download; the response model
        // itself is ignored.
        addDownloadSubscription(file,
                apiClient.getDownloadService(DownloadApiCenter.class, downloadListener).downloadFile(newVerUrl),
                new ApiUpdateCallback(mvpView) {

                    @Override
                    public void onSuccess(Object model) {
                        mvpView.InstallApk(file);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
