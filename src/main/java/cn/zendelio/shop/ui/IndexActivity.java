/*
 * Runs the kiosk home screen: it loads saved port settings into Constant, asks the presenter to
 * register the device, and keeps a non-cancelable check dialog up until the server reports the
 * device authorized. Each failure path calls showCheckDialog, which restarts an 11-second
 * countdown whose finish retries registration. Together they form a polling loop that only the
 * success branch of onRegisterMachineCallback stops. Once authorized, the main buttons open the
 * shop and pickup screens, and a card login or a hidden tap sequence opens the manager screen. A
 * main-thread handler refreshes the clock each second while resumed.
 */
package cn.zendelio.shop.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendelio.shop.BaseActivity;
import cn.zendelio.shop.R;
import cn.zendelio.shop.databinding.ActivityIndexBinding;
import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.registerMachineEntity;
import cn.zendelio.shop.mvp.presenter.IndexPresenter;
import cn.zendelio.shop.mvp.view.IndexView;
import cn.zendelio.shop.ui.manager.ManagerActivity;
import cn.zendelio.shop.ui.pop.views.CardManagerPopupView;
import cn.zendelio.shop.utils.Constant;
import cn.zendelio.shop.utils.LogCat;
import cn.zendelio.shop.utils.serial.SerialManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 首页
 * 先校验设备授权，再进入商店或取料界面
 */
public class IndexActivity extends BaseActivity<IndexPresenter, ActivityIndexBinding> implements IndexView, View.OnClickListener {

    /**
     * These views belong to the dialog layout, not the activity binding; initDialog reassigns them
     * each time it inflates a new dialog view.
     */
    private Button btn_try;
    private TextView tv_machine, tv_error;
    private ProgressBar pb_loadingdata;
    private MaterialDialog checkDialog;

    /**
     * Counts taps on the contact line; tapping the machine number when it is exactly 10 opens the
     * manager screen.
     */
    private int managerSignCount = 0;

    /**
     * 设备授权轮询:10秒
     */
    private final CountDownTimer timer = new CountDownTimer(10 * 1000L + 1000, 1000L) {
        // The extra 1000 ms in the total pairs with the minus one here, so the label counts down
        // to 0 instead of stopping at 1; with 5400 ms left it shows 5 - 1 = 4.
        @Override
        public void onTick(long millisUntilFinished) {
            btn_try.setText("不可操作，" + ((millisUntilFinished / 1000L) - 1) + "秒后重试");
        }

        // Because an offline result calls showCheckDialog and that restarts this timer, the device
        // keeps retrying about every 11 seconds until it is online.
        @Override
        public void onFinish() {
            // 再次调设备授权接口
            btn_try.setVisibility(View.GONE);
            if (NetworkUtils.isConnected()) {
                mvpPresenter.registerMachine();
            } else {
                showCheckDialog("无网络连接！");
            }
        }
    };

    /**
     * The no-argument constructor binds to the looper of the thread that builds the activity, so
     * tick runs on the UI thread and may touch views.
     */
    private final Handler timeHandler = new Handler();
    private final Runnable tick = new Runnable() {
        // Counts ticks since the last memory check; it lives in the runnable, so it keeps its
        // value across pause and resume.
        private int secondCount = 0;

        @Override
        public void run() {
            // 检查Activity是否还活着
            if (isFinishing() || isDestroyed()) {
                return; // Activity已结束，停止执行
            }

            // 更新时间显示
            binding.tvTimer.setText(nowText());

            // 每5分钟检查一次内存使用情况
            secondCount++;
            // A tick runs about once a second, so 300 ticks make roughly five minutes.
            if (secondCount >= 300) { // 1秒 * 300 = 5分钟
                secondCount = 0;
                checkMemoryUsage();
            }

            // Aligns the next run to the next whole second; if the clock reads ...250 ms, the
            // delay is 1000 - 250 = 750 ms, so the minute display changes close to the real
            // boundary.
            long delay = 1000L;
            // 一秒钟触发一次
            delay -= System.currentTimeMillis() % 1000L;
            timeHandler.postDelayed(this, delay);
        }
    };

    @Override
    protected IndexPresenter createPresenter() {
        return new IndexPresenter(this);
    }

    @Override
    protected ActivityIndexBinding createBinding() {
        return ActivityIndexBinding.inflate(getLayoutInflater());
    }

    /**
     * initSP runs first so Constant holds the stored port settings before anything else in the
     * activity uses them.
     */
    @Override
    protected void initViewAndEvent() {

        // 同步本地存储的配置
        initSP();

        binding.btnPickup.setOnClickListener(this);
        binding.btnInput.setOnClickListener(this);
        binding.ivLogo.setOnClickListener(this);
        binding.tvNo.setOnClickListener(this);
        binding.tvContact.setOnClickListener(this);

        // 检查dialog
        initDialog();
        // Without a network the registration request is skipped; the dialog's countdown retries it
        // once time runs out.
        if (!NetworkUtils.isConnected()) {
            showCheckDialog("无网络连接！");
        } else {
            showCheckDialog("校验设备");
            mvpPresenter.registerMachine();
            // 更新当前时间
            binding.tvTimer.setText(nowText());
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // 添加详细的日志
        LogCat.d("按钮被点击: " + getResources().getResourceEntryName(v.getId()));

        // 检查按钮是否可点击
        if (!v.isEnabled()) {
            LogCat.e("按钮被点击但处于禁用状态: " + getResources().getResourceEntryName(v.getId()));
            return;
        }

        // 检查Activity状态
        if (isFinishing() || isDestroyed()) {
            LogCat.e("Activity已结束，忽略点击事件");
            return;
        }

        // Any exception thrown while starting a screen is caught and shown as a toast, so a failed
        // launch does not crash the home screen.
        try {
            switch (v.getId()) {
                case R.id.btnPickup: // 进入商店界面
                    LogCat.d("启动商店页面");
                    startActivity(new Intent(IndexActivity.this, ShopActivity.class));
                    break;
                case R.id.btnInput: // 进入取料界面
                    LogCat.d("启动容器页面");
                    // PAGETYPE is a shared static read by the next screen, so it is set before
                    // that screen starts.
                    Constant.PAGETYPE = 0;
                    startActivity(new Intent(IndexActivity.this, ContainerActivity.class));
                    break;
                case R.id.iv_logo:
                    showManager();
                    break;
                case R.id.tvNo:
                    // The hidden sequence needs exactly ten taps on the contact line first; any
                    // other count resets it, and so does a failed try.
                    if (managerSignCount == 10) {
                        startActivity(new Intent(IndexActivity.this, ManagerActivity.class));
                    } else {
                        managerSignCount = 0;
                    }
                    break;
                case R.id.tvContact:
                    managerSignCount++;
                    ToastUtils.showShort(String.valueOf(managerSignCount));
                    // An eleventh tap wraps the count back to 0, so overshooting means starting
                    // over.
                    if (managerSignCount > 10) {
                        managerSignCount = 0;
                    }
                    break;
                // The dialog's progress bar uses this listener too, so tapping it opens the card
                // login while the device is still unauthorized.
                case R.id.pb_loadingdata:
                    showManager();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogCat.e("处理点击事件出错: " + e.getMessage());
            e.printStackTrace();
            // 显示错误提示
            ToastUtils.showShort("操作失败，请重试");
        }
    }

    /**
     * A card number can come from the popup itself or from the serial card reader; either path
     * validates it against the current machine code and closes the popup, and
     * LoginValidateCallback handles the result.
     */
    void showManager() {
        CardManagerPopupView view = new CardManagerPopupView(this, 30);
        view.setListener(new CardManagerPopupView.CardManagerListener() {
            @Override
            public void onCardReceive(String cardNo, CardManagerPopupView showView) {
                mvpPresenter.LoginValidate(Constant.MachineCode, cardNo);
                showView.dismiss();
            }

            @Override
            public void onPopupShow(CardManagerPopupView showView) {
                CardManagerPopupView.CardManagerListener.super.onPopupShow(showView);
                // The reader calls back off the UI thread, so the work is posted to it; the reader
                // is open only while the popup is visible.
                SerialManager.get().openCardSerial().setCardCallback(cardNo -> runOnUiThread(() -> {
                    LogCat.e("ser->" + cardNo);
                    mvpPresenter.LoginValidate(Constant.MachineCode, cardNo);
                    showView.dismiss();
                }));
            }

            @Override
            public void onPopupDismiss(CardManagerPopupView showView) {
                CardManagerPopupView.CardManagerListener.super.onPopupDismiss(showView);
                // Closing the reader and clearing the callback stops a later card swipe from
                // validating after the popup is gone.
                SerialManager.get().closeCardSerial().setCardCallback(null);
            }
        });
        view.show();
    }

    /**
     * Tears down any earlier dialog and detaches its dismiss listener before building a new one,
     * so the view fields always point at the dialog that is shown.
     */
    private void initDialog() {
        if (checkDialog != null && checkDialog.isShowing()) {
            checkDialog.dismiss();
        }
        if (null != checkDialog) {
            checkDialog.setOnDismissListener(null);
        }
        View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_auth_layout, null);
        btn_try = dialogView.findViewById(R.id.btn_try);
        btn_try.setOnClickListener(this);
        tv_machine = dialogView.findViewById(R.id.tv_machine);
        tv_machine.setOnClickListener(view -> showManager());
        tv_error = dialogView.findViewById(R.id.tv_error);
        pb_loadingdata = dialogView.findViewById(R.id.pb_loadingdata);
        pb_loadingdata.setOnClickListener(this);
        checkDialog = new MaterialDialog.Builder(this)
                .customView(dialogView, false)
                .build();
        // Not cancelable, so the user cannot dismiss it and use the home screen before the device
        // is authorized.
        checkDialog.setCancelable(false);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void showCheckDialog(String error) {
        // checkDialog is set to null after a successful authorization, so a later failure rebuilds
        // it here.
        if (checkDialog == null)
            initDialog();
        if (!checkDialog.isShowing())
            checkDialog.show();
        // The retry button stays disabled during the countdown; onClick ignores clicks on disabled
        // views.
        btn_try.setEnabled(false);
        btn_try.setVisibility(View.VISIBLE);
        tv_machine.setText("设备编码：" + DeviceUtils.getAndroidID());
        tv_error.setText(error);
        // Starting the timer again restarts it, so repeated failures never stack several
        // countdowns.
        timer.start();
    }

    /**
     * 设备授权信息回传处理
     *
     * @param resultStateBean
     */
    @Override
    public void onRegisterMachineCallback(BaseEntity<registerMachineEntity> resultStateBean) {
        // A response without data counts as a failure: its message is shown and the countdown
        // schedules another try.
        if (resultStateBean.getData() == null) {
            showCheckDialog(resultStateBean.getMsg());
            return;
        }
        if (resultStateBean.getData().getIsAuthorize()) {
            binding.tvNo.setText("设备编号：" + resultStateBean.getData().getMachineNo());
            binding.tvContact.setText("联系人：" + resultStateBean.getData().getContacts() + " " + resultStateBean.getData().getNumbers());
            // Machine code and customer ID go into Constant before the card-type check, so they
            // are already set even when that check sends the device back to the dialog.
            Constant.MachineCode = resultStateBean.getData().getMachineNo();
            Constant.CustomerID = resultStateBean.getData().getCustomerID();
            if (resultStateBean.getData().getCardType() == null) {
                showCheckDialog("卡类型未设置");
                return;
            }
            // Only the value "1" means IC; any other non-null value is treated as ID.
            Constant.CardType = ("1".equals(resultStateBean.getData().getCardType())) ? "IC" : "ID";
            // Cancelling before dismissing keeps onFinish from firing a new registration once the
            // device is authorized.
            timer.cancel();
            if (checkDialog != null && checkDialog.isShowing()) {
                btn_try.setEnabled(true);
                checkDialog.dismiss();
            }
            if (null != checkDialog) {
                checkDialog.setOnDismissListener(null);
                checkDialog = null;
            }
        } else {
            showCheckDialog(resultStateBean.getMsg());
        }
    }

    /**
     * 设备授权信息失败回传
     *
     * @param failResult
     */
    @Override
    public void onRegisterMachineFailCallback(String failResult) {
        showCheckDialog("网络异常，请联系管理员。");
    }

    /**
     * 登录授权回调处理
     *
     * @param resultStateBean
     * @param cardNo
     */
    @Override
    public void LoginValidateCallback(BaseEntity<Boolean> resultStateBean, String cardNo) {
        // Boolean.TRUE.equals treats a null result the same as false, so only an explicit true
        // opens the manager screen.
        if (Boolean.TRUE.equals(resultStateBean.getData())) {
            Intent intent = new Intent(IndexActivity.this, ManagerActivity.class);
            intent.putExtra("CardNo", cardNo);
            startActivity(intent);
        } else {
            showError(resultStateBean.getMsg() + cardNo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first keeps repeated resumes from queuing two tick chains.
        timeHandler.removeCallbacks(tick);
        long delay = 1000L;
        // 一秒钟触发一次
        delay -= System.currentTimeMillis() % 1000L;
        timeHandler.postDelayed(tick, delay);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the clock while the activity is in the background; onResume starts it again.
        timeHandler.removeCallbacks(tick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止计时器，避免内存泄漏
        timeHandler.removeCallbacks(tick);
        // Cancels the countdown so onFinish cannot call the presenter after the activity is
        // destroyed.
        timer.cancel();

        // 释放对话框资源
        if (null != checkDialog) {
            checkDialog.setOnDismissListener(null);
            checkDialog.dismiss();
            checkDialog = null;
        }

        // 释放串口资源
        SerialManager.get().closeCardSerial().setCardCallback(null);
    }

    /**
     * 更新当前时间信息
     */
    private String nowText() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat ymd = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        String[] days = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // array; Wednesday is 4, which picks index 3, "周三".
        String week = days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        return ymd.format(calendar.getTime()) + " " + week;
    }

    /**
     * 检查内存使用情况
     */
    private void checkMemoryUsage() {
        try {
            Runtime runtime = Runtime.getRuntime();
            long maxMemory = runtime.maxMemory();
            // Used memory is the heap allocated so far minus its free part, compared against the
            // largest heap the runtime allows; 200 MB used of 256 MB gives 78.1%, which triggers
            // nothing.
            long usedMemory = runtime.totalMemory() - runtime.freeMemory();
            double memoryUsage = (double) usedMemory / maxMemory * 100;

            LogCat.d(String.format("内存使用情况: 已使用 %.2fMB (%.1f%%), 最大可用 %.2fMB",
                    usedMemory / 1024.0 / 1024.0, memoryUsage, maxMemory / 1024.0 / 1024.0));

            // 如果内存使用超过80%，触发垃圾回收
            if (memoryUsage > 80) {
                LogCat.d("内存使用过高(" + String.format("%.1f%%", memoryUsage) + ")，触发垃圾回收");
                System.gc();

                // 如果内存使用超过90%，重启应用
                if (memoryUsage > 90) {
                    LogCat.e("内存使用严重过高(" + String.format("%.1f%%", memoryUsage) + ")，应用将重启");
                    // 记录重启事件
                    SPStaticUtils.put("need_restart", true);
                    // Relaunches the package's own launch activity with CLEAR_TOP and finishes
                    // this one; if no launch intent exists, only the flag is written.
                    Intent intent = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            LogCat.e("检查内存使用出错: " + e.getMessage());
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Empty or missing stored paths keep the defaults in Constant; the board flag defaults to its
     * current Constant value, so a missing key leaves it unchanged.
     */
    private void initSP() {
        String readPath = SPStaticUtils.getString("ReadPath");
        String machinePath = SPStaticUtils.getString("MachinePath");
        boolean isSlyBoard = SPStaticUtils.getBoolean("IsSLYBoard", Constant.isSLYBoard);
        if (ObjectUtils.isNotEmpty(readPath)) {
            Constant.readPath = readPath;
        }
        if (ObjectUtils.isNotEmpty(machinePath)) {
            Constant.machinePath = machinePath;
        }
        Constant.isSLYBoard = isSlyBoard;
    }

}
