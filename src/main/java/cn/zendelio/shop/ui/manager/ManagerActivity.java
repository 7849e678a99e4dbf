/*
 * Serves as the delivery staff's control screen: it links to the restocking, cabinet-opening and
 * debug screens, checks for and installs app updates, and can exit the app. A 60-second countdown
 * closes the screen when it runs out. It is started in initData and onResume, stopped in onPause,
 * while the exit dialog is open and when an update download begins, and cancelled on destroy. The
 * update path runs from the presenter's CheckUpdate to CheckUpdateCallback, then to DownloadApk,
 * whose progress arrives through DownloadProgress and whose file arrives through InstallApk.
 */
package cn.zendelio.shop.ui.manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.zendelio.shop.App;
import cn.zendelio.shop.BaseActivity;
import cn.zendelio.shop.R;
import cn.zendelio.shop.databinding.ActivityManagerBinding;
import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.UpdateEntity;
import cn.zendelio.shop.mro.CountDownTimer;
import cn.zendelio.shop.mvp.presenter.ManangerPresenter;
import cn.zendelio.shop.mvp.view.ManangerView;
import cn.zendelio.shop.utils.Constant;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

/**
 * function ：送货员操作平台
 */
public class ManagerActivity extends BaseActivity<ManangerPresenter, ActivityManagerBinding> implements ManangerView, View.OnClickListener {

    /**
     * Card number received in the launching intent's CardNo extra; it is passed on unchanged to
     * the restocking screen.
     */
    private String cardNo;

    //定时事件
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows elapsed rather than remaining seconds: with 45,000 ms left, 60 - 45 gives
            // "15s".
            binding.timerTxt.setText((60 - millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish(long millisUntilFinished) {
            // Reaching the full 60 seconds without the timer being stopped closes the screen.
            ManagerActivity.this.finish();
        }
    };

    @Override
    protected void initViewAndEvent() {
        binding.btnAddPro.setOnClickListener(this);
        binding.btnOpenBox.setOnClickListener(this);
        binding.btnExitSys.setOnClickListener(this);
        binding.sysUpdate.setOnClickListener(this);
        binding.sysDebug.setOnClickListener(this);
        binding.manageBack.setOnClickListener(this);
        // Appends to the title text already in the layout, giving "v" followed by the installed
        // version name.
        binding.containerTitle.append("v" + AppUtils.getAppVersionName());
        cardNo = getIntent().getStringExtra("CardNo");
    }

    @Override
    protected void initData() {
        timer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        timer.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.manage_back:
                finish();
                break;
            //补货
            case R.id.btn_add_pro:
                // The card number is forwarded so the restocking screen receives the same operator
                // card.
                Intent intent = new Intent(ManagerActivity.this, ReplenishmentActivity.class);
                intent.putExtra("CardNo", cardNo);
                startActivity(intent);
                break;
            case R.id.btn_open_box:
                startActivity(new Intent(ManagerActivity.this, OpenCabinetActivity.class));
                break;
            //debug
            case R.id.sys_debug:
                startActivity(new Intent(ManagerActivity.this, DebugActivity.class));
                break;
            //检测更新
            case R.id.sys_update:
                // The answer comes back asynchronously through CheckUpdateCallback.
                mvpPresenter.CheckUpdate(Constant.AppCode, AppUtils.getAppVersionName());
                break;
            //退出应用
            case R.id.btn_exit_sys:
                MaterialDialog dialog = new MaterialDialog.Builder(ManagerActivity.this)
                        .title("提示")
                        .content("是否退出应用？")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                App.show();
                                AppUtils.exitApp();
                            }
                        }).build();
                // Pausing the countdown while the dialog is up keeps the screen from closing under
                // an open question; dismissing it by either button restarts the countdown.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        timer.stop();
                    }
                });

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        timer.start();
                    }
                });
                dialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    protected ManangerPresenter createPresenter() {
        return new ManangerPresenter(this);
    }


    @Override
    protected ActivityManagerBinding createBinding() {
        return ActivityManagerBinding.inflate(getLayoutInflater());
    }

    @Override
    public void CheckUpdateCallback(final BaseEntity<UpdateEntity> entity) {
        // Null data means no update information came back, and nothing is shown; when data exists,
        // getLast decides between the dialog and the "no update" toast.
        if (entity.getD().getData() != null) {

            MaterialDialog dialog = new MaterialDialog.Builder(ManagerActivity.this)
                    .title("提示")
                    .content("发现新版本，是否更新？v" + entity.getD().getData().getVer() + " \n" + entity.getD().getData().getUpdateContent())
                    .positiveText("确认")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The countdown is stopped so the 60-second timeout cannot close the
                            // screen mid-download; nothing here restarts it.
                            timer.stop();
                            binding.updateProgress.setVisibility(View.VISIBLE);
                            // The file name is built from the installed package and version name,
                            // such as pkg_1.0.apk, not from the offered version.
                            String apkName = AppUtils.getAppPackageName() + "_" + AppUtils.getAppVersionName() + ".apk";
                            mvpPresenter.DownloadApk(getApplicationContext(), entity.getD().getData().getFileOSS(), apkName);
                        }
                    }).build();


            //弹出更新对话框
            if (!entity.getD().getData().getLast()) {
                dialog.show();
            } else {
                ToastUtils.showLong("无版本更新。");
            }
        }
    }

    @Override
    public void DownloadProgress(final int progress) {
        // Views must be changed on the main thread, and this method does not assume its caller is
        // on it, so the update is posted there.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // At 100 the bar is hidden, but its value is still set afterwards.
                if (progress == 100) {
                    binding.updateProgress.setVisibility(View.GONE);

                }
                binding.updateProgress.setProgress(progress);
            }
        });
    }

    @Override
    public void InstallApk(final File file) {
        // A null file is ignored; otherwise the installer is launched and the app exits right
        // after.
        if (file != null) {
            AppUtils.installApp(file);
            AppUtils.exitApp();
        }
    }


}
