/*
 * Callbacks for the app-update flow: the update check result, download progress updates, and the
 * downloaded APK file handed over for installation.
 */
package cn.zendelio.shop.mvp.view;

import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.UpdateEntity;
import cn.zendelio.shop.mvp.BaseView;

import java.io.File;

public interface ManangerView extends BaseView {

    void CheckUpdateCallback(BaseEntity<UpdateEntity> response);

    void DownloadProgress(int progress);

    void InstallApk(File apkFile);

}
