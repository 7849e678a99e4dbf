/*
 * Runs a kiosk screen where a user keys in a lane code, confirms it, then swipes a card to pick,
 * borrow or return goods from that lane, with the mode taken from Constant.PAGETYPE. Lanes come
 * from the presenter into list, and sureClick matches the typed code against them to either show a
 * tip or open the pick dialog with the card reader armed. A card read sends the card number to the
 * presenter for authorization. The reply then drives the board port: one command per unit for a
 * pick, one command for a borrow or return, with results counted and reported back to the
 * presenter. Three countdowns bound the screen: the page timer closes it, the pick-dialog timer
 * rebuilds that dialog, and a 3-second tip timer either closes the page or rebuilds the tip
 * dialog. Serial replies are moved onto the UI thread before they touch views or shared fields.
 */
package cn.zendelio.shop.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendelio.shop.BaseActivity;
import cn.zendelio.shop.R;
import cn.zendelio.shop.databinding.ActivityContainerBinding;
import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.entity.parameters.QueryByRFIDEntity;
import cn.zendelio.shop.mro.CountDownTimer;
import cn.zendelio.shop.mvp.presenter.ContainerPresenter;
import cn.zendelio.shop.mvp.view.ContainerView;
import cn.zendelio.shop.utils.Commands;
import cn.zendelio.shop.utils.Constant;
import cn.zendelio.shop.utils.LogCat;
import cn.zendelio.shop.utils.SerialResultUtil;
import cn.zendelio.shop.utils.ShipmentResult;
import cn.zendelio.shop.utils.serial.ByteUtil;
import cn.zendelio.shop.utils.serial.CardSerialWorker;
import cn.zendelio.shop.utils.serial.SerialManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for ContainerPresenter: each request made through mvpPresenter is answered by
 * one of the Callback or FailCallback methods below, and the activity itself handles clicks on the
 * keypad and on both dialogs' controls.
 */
public class ContainerActivity extends BaseActivity<ContainerPresenter, ActivityContainerBinding> implements ContainerView, View.OnClickListener {
    /**
     * Keypad input buffer holding digits and at most one of A, B or C; sureClick trims it before
     * matching a lane's border road code.
     */
    private StringBuffer showTxt = new StringBuffer();
    private Button btn_a, btn_b, btn_c, btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_0, btn_sure, btn_clear, btn_back;
    private TextView containerTitle, tv_tips, tv_choose_num, tv_showstr, tv_cut, tv_add, tv_productname, tv_back, tv_rodeNo;
    private MaterialDialog popDialog, tipDialog;
    /**
     * Units to dispense in pick mode. initPop reads it from the quantity label, the pick dialog's
     * dismiss listener sets 1, tv_add caps it at the lane's stock and openAgain sets 0.
     */
    private int choose_num;
    private TextView back, timerTxt, popTitle, timerPopTxt, toastInfo;
    private CountDownTimer pageTimer, popTimer, dialogTimer;
    private ImageView iv_card, iv_tip_result, iv_tip_error;
    private LinearLayout ll_progress;
    /**
     * Lanes from the latest non-empty query reply. Until one arrives it is empty, so every typed
     * code falls through to the not-enabled tip.
     */
    private List<QueryRoadEntity> list = new ArrayList<QueryRoadEntity>();
    /**
     * Lane chosen by the last sureClick, or null when nothing matched; the card, board and
     * completion callbacks all read it, so it must be set before fetchAction or
     * borrowAndBackAction runs.
     */
    private QueryRoadEntity rode;
    /**
     * Card number from the latest read, kept for the PickSuccess, BorrowComplete and BackComplete
     * calls made after the board replies.
     */
    private String CardNo;
    private Button openAgain;
    /**
     * Written by every showTipDialog call and read when dialogTimer ends, where it decides between
     * closing the page and rebuilding the tip dialog.
     */
    private Boolean isClosePage = false;
    /**
     * Set by the open-again button so that fetchAction skips its stock check; the pick dialog's
     * dismiss listener clears it.
     */
    private Boolean again = false;

    @Override
    protected void initViewAndEvent() {
        containerTitle = findViewById(R.id.containerTitle);
        timerTxt = findViewById(R.id.timerTxt);
        back = findViewById(R.id.container_back);
        back.setOnClickListener(this);
        tv_showstr = findViewById(R.id.tv_showstr);
        // Shows 60 minus the whole seconds left, so 45_000 ms left reads 15s. When it runs out the
        // page closes; the dialogs stop it on show and restart it on dismiss.
        pageTimer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerTxt.setText((60 - (millisUntilFinished / 1_000)) + "s");
            }

            @Override
            public void onFinish(long millisUntilFinished) {
                finish();
            }
        };
        // The keypad is wired first, and both dialogs are built before any tip or pick dialog can
        // appear, because showTipDialog touches views from both.
        initKeyboard();
        initDialog();
        initPop();
    }

    @Override
    protected void initData() {
        String title = "";
        // Pick mode queries the full lane list, while borrow and return share one query. Any other
        // mode sends no query and leaves the title blank, so list stays empty.
        switch (Constant.PAGETYPE) {
            case 0:
                mvpPresenter.QueryRoad(Constant.MachineCode);
                title = "取货";
                break;
            case 1:
                mvpPresenter.QueryRoadBackBorrow(Constant.MachineCode);
                title = "借货";
                break;
            case 2:
                mvpPresenter.QueryRoadBackBorrow(Constant.MachineCode);
                title = "还货";
                break;
            default:
                break;
        }
        containerTitle.setText(title);
        // The countdown starts right after the query is sent; the reply arrives later through
        // QueryRoadCallback or QueryRoadBackBorrowCallback.
        pageTimer.start();
    }

    @Override
    protected ContainerPresenter createPresenter() {
        return new ContainerPresenter(this);
    }

    @Override
    protected ActivityContainerBinding createBinding() {
        return ActivityContainerBinding.inflate(getLayoutInflater());
    }

    /************
     * 确认输入的货道号
     **********************/
    public void sureClick() {
        String str = showTxt.toString().trim();
        if (TextUtils.isEmpty(str)) {
            showTipDialog("请输入货道号！", false, false);
            return;
        }
        // rode is cleared first so a failed match never leaves the previous lane selected. The
        // first lane whose border road equals the input wins, so a duplicate code later in the
        // list is never reached.
        rode = null;
        for (int i = 0, size = list.size(); i < size; i++) {
            if (str.equals(list.get(i).getBorderRoad())) {
                rode = list.get(i);
                break;
            }
        }
        if (rode == null) {
            showTipDialog("提示：当前货道暂未启用。", false, false);
        } else {
            // In pick mode the title is set after fetchAction, which may already have shown a
            // stock tip instead of the pick dialog.
            switch (Constant.PAGETYPE) {
                case 0:
                    fetchAction();
                    popTitle.setText("取货确认");
                    break;
                case 1:
                    // Borrowing needs stock: an empty lane asks who borrowed it last, and
                    // GetLastBorrowNameCallback shows that name; otherwise the reader is armed
                    // with type 0.
                    if (rode.getQty() == 0) {
                        mvpPresenter.GetLastBorrowName(Constant.MachineCode, rode.getCabNo(), rode.getRoadCode());
                    } else {
                        borrowAndBackAction("0");
                        popTitle.setText("借货确认");
                    }
                    break;
                case 2:
                    // Returning is the reverse: a lane with stock counts as already returned, and
                    // only an empty lane arms the reader with type 1.
                    if (rode.getQty() > 0) {
                        showTipDialog("当前货道已归还", false, false);
                    } else {
                        borrowAndBackAction("1");
                        popTitle.setText("还货确认");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Arms the card reader for a borrow (type "0") or a return (type "1") and shows the pick
     * dialog. The swipe, not this method, starts the presenter's authorization, whose reply lands
     * in AuthBorrowAndBackCallback or AuthBorrowAndBackFailCallback.
     */
    public void borrowAndBackAction(final String BorrowBackType) {
        SerialManager.get().openCardSerial().setCardCallback(new CardSerialWorker.ReceiveCallback() {
            @Override
            public void onReadCard(final String cardNo) {
                // The reader callback hands its work to the UI thread before any view, timer or
                // field is touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toastInfo.setText("正在开门...");
                        pageTimer.stop();
                        popTimer.stop();
                        ll_progress.setVisibility(View.VISIBLE);
                        iv_card.setVisibility(View.GONE);
                        CardNo = cardNo;
                        // The reader is closed and its callback removed right after the first
                        // read, so later swipes reach no callback during authorization.
                        SerialManager.get().closeCardSerial().setCardCallback(null);

                        mvpPresenter.AuthBorrowAndBack(cardNo, Constant.MachineCode, rode.getCabNo(), rode.getRoadCode(), BorrowBackType);
                    }
                });
            }
        });
        // Constant.CABTYPE is set here, before the dialog opens, because the tv_cut and tv_add
        // checks in onClick read it.
        Constant.CABTYPE = rode.getCabType();
        tv_rodeNo.setText(rode.getRoadCode());
        tv_productname.setText(rode.getProductName());
        showPopDialog();
        pageTimer.stop();
    }

    /**
     * Arms the card reader for a pick unless the lane is empty and this is not a retry. In that
     * case a cabinet-type "1" lane gets the tip with the open-again button and other lanes get the
     * plain tip.
     */
    public void fetchAction() {
        if (rode != null && rode.getQty() <= 0 && !again) {
            if ("1".equals(rode.getCabType())) {
                showTipDialog("提示：当前货道库存不足。", false, false, true);
            } else {
                showTipDialog("提示：当前货道库存不足。", false, false);
            }
        } else {
            SerialManager.get().openCardSerial().setCardCallback(new CardSerialWorker.ReceiveCallback() {
                @Override
                public void onReadCard(final String cardNo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Back, quantity and cancel controls lose their listeners once a card
                            // is read, so the page and the quantity cannot change while units are
                            // dispensed; initPop wires fresh quantity and cancel controls when it
                            // rebuilds the dialog.
                            back.setOnClickListener(null);
                            tv_add.setOnClickListener(null);
                            tv_cut.setOnClickListener(null);
                            tv_back.setOnClickListener(null);
                            toastInfo.setText("正在出货中...");
                            pageTimer.stop();
                            popTimer.stop();
                            ll_progress.setVisibility(View.VISIBLE);
                            iv_card.setVisibility(View.GONE);
                            CardNo = cardNo;
                            SerialManager.get().closeCardSerial().setCardCallback(null);
                            // choose_num is read at swipe time, so the quantity sent is whatever
                            // the user left after tapping plus and minus.
                            mvpPresenter.PickQueryByRFID(cardNo, Constant.MachineCode, rode.getCabNo(), rode.getRoadCode(), choose_num);
                        }
                    });
                }
            });
            Constant.CABTYPE = rode.getCabType();
            tv_rodeNo.setText(rode.getRoadCode());
            tv_productname.setText(rode.getProductName());
            showPopDialog();
            pageTimer.stop();
        }
    }

    @Override
    public void QueryRoadCallback(BaseEntity<List<QueryRoadEntity>> entity) {
        // Only a non-empty list replaces the lane list. Null or empty data shows a tip that leaves
        // the page open and keeps the old list.
        if (entity.getData() != null) {
            if (entity.getData().size() == 0) {
                showTipDialog("无货道。", false, false);
            } else {
                list = entity.getData();
            }
        } else {
            showTipDialog("无货道。", false, false);
        }
    }

    @Override
    public void QueryRoadFailCallback(String msg) {
        showTipDialog(msg, false, false);
    }

    private int successCount = 0;
    /**
     * Counts board replies in the current pick run, null buffers included, and is compared with
     * choose_num to decide whether to send again.
     */
    private int attempts = 0;

    @Override
    public void PickQueryByRFIDCallback(BaseEntity<QueryByRFIDEntity> e) {
        // Missing data shows the server message and closes the page after the tip timer. An
        // authorized reply starts the dispensing loop, and an unauthorized one closes the page
        // with a tip.
        if (e.getData() == null) {
            showTipDialog(e.getMsg(), false, true);
        } else {
            if (e.getData().isAuthorize()) {
                attempts = 0;
                // attempts and successCount are fields shared with the borrow and return flow, so
                // they are reset before every new dispensing run.
                successCount = 0;
                // One command built from the lane is reused for every unit and turned from hex
                // text into bytes on each send. The first send is chained after the callback is
                // set, so its reply already finds the callback.
                String command = Commands.getCommand(rode);

                LogCat.d("刷卡取货命令->" + command);
                LogCat.d("刷卡取货货道->" + GsonUtils.toJson(rode));
                // 每次串口回调后再发一次出货命令，直到发满 choose_num 次
                SerialManager.get().openBoardSerial().setBoardCallback((buff, bytes) -> runOnUiThread(() -> {
                    // Each reply or null buffer counts as one attempt. With choose_num 3, a
                    // success, a failure and a success give attempts 3 and successCount 2, so the
                    // loop stops, shows the mixed tip and reports 2 units.
                    attempts++;
                    // For cabinet type "1" a null buffer ends the run at once with a failure tip
                    // and no success report.
                    if ("1".equals(rode.getCabType()) && buff == null) {
                        LogCat.e("格子柜串口回调，buff=null");
                        SerialManager.get().closeBoardSerial().setBoardCallback(null);
                        showTipDialog("柜子打开失败，请联系管理员", false, true);
                    } else if (buff == null && attempts < choose_num) {
                        LogCat.e("弹簧机串口回调，buff=null");
                        SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(command), null);
                    } else {
                        ShipmentResult result = SerialResultUtil.handleResult(buff);
                        LogCat.d("串口成功回调，" + result.getResultMsg());
                        if (result.isSuccess()) {
                            successCount++;
                        }
                        // While fewer than choose_num replies have come in, the same command goes
                        // out again and this callback waits for the next reply.
                        if (attempts < choose_num) {
                            SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(command), null);
                        } else {
                            SerialManager.get().closeBoardSerial().setBoardCallback(null);
                            if ("1".equals(rode.getCabType())) {
                                // A cabinet lane counts as opened only with exactly one success,
                                // and then reports 1 unit.
                                if (successCount == 1) {
                                    showTipDialog("柜子打开成功。", true, true);
                                    mvpPresenter.PickSuccess(CardNo, Constant.MachineCode, rode.getCabNo(), rode.getRoadCode(), 1);
                                } else {
                                    showTipDialog("柜子打开失败。", false, true);
                                }
                            } else {
                                // Other lanes get one of three tips: all succeeded, none
                                // succeeded, or a mixed count such as 2 succeeded and 1 failed for
                                // choose_num 3.
                                if (successCount == choose_num) {
                                    showTipDialog("全部出货成功。", true, true);
                                } else if (successCount == 0) {
                                    showTipDialog("全部出货失败。", false, true);
                                } else {
                                    showTipDialog(successCount + "个出货成功，" + (choose_num - successCount) + "个出货失败。", false, true);
                                }
                                // Partial runs are reported too, with only the units that
                                // succeeded; a run with no success reports nothing.
                                if (successCount > 0) {
                                    mvpPresenter.PickSuccess(CardNo, Constant.MachineCode, rode.getCabNo(), rode.getRoadCode(), successCount);
                                }
                            }
                        }
                    }

                })).sendBoardData(ByteUtil.hexStr2bytes(command), null);
            } else {
                showTipDialog("授权失败，请联系管理员。", false, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed so no dialog window outlives the activity. Their dismiss
        // listeners, which start the page countdown again, are dropped first; the countdowns stop
        // and both ports close with their callbacks cleared, so nothing runs for the closed page.
        super.onDestroy();
        if (popDialog != null) {
            popDialog.setOnDismissListener(null);
            popDialog.dismiss();
        }
        if (tipDialog != null) {
            tipDialog.setOnDismissListener(null);
            tipDialog.dismiss();
        }
        pageTimer.cancel();
        popTimer.cancel();
        dialogTimer.cancel();
        SerialManager.get().closeCardSerial().setCardCallback(null);
        SerialManager.get().closeBoardSerial().setBoardCallback(null);
    }

    @Override
    public void PickQueryByRFIDFailCallback(String msg) {
        showTipDialog(msg, false, true);
    }

    @Override
    public void PickSuccessCallback(BaseEntity<Boolean> e) {
        // A false or missing result shows the server message. A true result leaves the dispensing
        // tip as it is.
        if (!Boolean.TRUE.equals(e.getData())) {
            showTipDialog(e.getMsg(), false, true);
        }
    }

    @Override
    public void PickSuccessFailCallback(String msg) {
        showTipDialog(msg, false, true);
    }

    @Override
    public void QueryRoadBackBorrowCallback(BaseEntity<List<QueryRoadEntity>> e) {
        if (e.getData() != null) {
            if (e.getData().size() == 0) {
                showTipDialog("无货道。", false, false);
            } else {
                list = e.getData();
            }
        } else {
            showTipDialog("无货道。", false, false);
        }
    }

    @Override
    public void QueryRoadBackBorrowFailCallback(String msg) {
        showTipDialog(msg, false, false);
    }

    @Override
    public void GetLastBorrowNameCallback(BaseEntity<String> e) {
        // data holds the borrower's name shown in the tip, and the tip leaves the page open.
        showTipDialog("当前货道已被" + e.getData() + "借出。", false, false);
    }

    @Override
    public void GetLastBorrowNameFailCallback(String msg) {
        showTipDialog(msg, false, false);
    }

    @Override
    public void AuthBorrowAndBackCallback(BaseEntity<Boolean> e, String BorrowBackType) {
        // A null or false authorization closes the page after the tip.
        if (e.getData() == null || !e.getData()) {
            showTipDialog("授权失败，请联系管理员。", false, true);
        } else {
            // successCount starts at 0 and only one reply is handled, so a completion call always
            // passes 1.
            successCount = 0;
            // One command is sent, so its reply or timeout closes the port. Completion is reported
            // only after a successful result, with the running success count; else the page closes
            // after a failure tip.
            SerialManager.get().openBoardSerial().setBoardCallback((buff, bytes) -> runOnUiThread(() -> {
                SerialManager.get().closeBoardSerial().setBoardCallback(null);
                ShipmentResult result = SerialResultUtil.handleResult(buff);
                if (result.isSuccess()) {
                    successCount++;
                }
                if (successCount > 0) {
                    if ("0".equals(BorrowBackType)) {
                        mvpPresenter.BorrowComplete(CardNo, Constant.MachineCode, rode.getCabNo(), rode.getRoadCode(), successCount);
                    } else {
                        mvpPresenter.BackComplete(CardNo, Constant.MachineCode, rode.getCabNo(), rode.getRoadCode(), successCount);
                    }
                } else {
                    showTipDialog("柜子打开失败。", false, true);
                }
            })).sendBoardData(Commands.getCommandBytes(rode), null);
        }
    }

    @Override
    public void AuthBorrowAndBackFailCallback(String msg) {
        // An authorization failure here closes the page at once with a toast instead of a tip
        // dialog.
        ToastUtils.showLong(msg);
        finish();
    }

    @Override
    public void BorrowCompleteCallback(BaseEntity<Boolean> e) {
        // The reply's data is not checked; reaching this callback is enough to toast success and
        // close the page.
        ToastUtils.showLong("借货成功");
        finish();
    }

    @Override
    public void BorrowCompleteFailCallback(String msg) {
        ToastUtils.showLong(msg);
        finish();
    }

    @Override
    public void BackCompleteCallback(BaseEntity<Boolean> e) {
        ToastUtils.showLong("还货成功");
        finish();
    }

    @Override
    public void BackCompleteFailCallback(String msg) {
        // A failed return completion uses the tip dialog, so the page closes after the 3-second
        // tip timer rather than at once.
        showTipDialog(msg, false, true);
    }

    @Override
    public void onClick(View v) {
        // Keypad keys edit showTxt and refresh which letters are allowed. Each case that breaks
        // then reaches the text refresh at the end, while tv_cut and tv_add return early when
        // their limit blocks the change.
        switch (v.getId()) {
            case R.id.btn_a:
                showTxt.append("A");
                setEnable();
                break;
            case R.id.btn_b:
                showTxt.append("B");
                setEnable();
                break;
            case R.id.btn_c:
                showTxt.append("C");
                setEnable();
                break;
            case R.id.btn_1:
                showTxt.append("1");
                setEnable();
                break;
            case R.id.btn_2:
                showTxt.append("2");
                setEnable();
                break;
            case R.id.btn_3:
                showTxt.append("3");
                setEnable();
                break;
            case R.id.btn_4:
                showTxt.append("4");
                setEnable();
                break;
            case R.id.btn_5:
                showTxt.append("5");
                setEnable();
                break;
            case R.id.btn_6:
                showTxt.append("6");
                setEnable();
                break;
            case R.id.btn_7:
                showTxt.append("7");
                setEnable();
                break;
            case R.id.btn_8:
                showTxt.append("8");
                setEnable();
                break;
            case R.id.btn_9:
                showTxt.append("9");
                setEnable();
                break;
            case R.id.btn_0:
                showTxt.append("0");
                setEnable();
                break;
            case R.id.btn_clear:
                showTxt.delete(0, showTxt.length());
                setEnable();
                break;
            case R.id.btn_back:
                // Backspace on empty input changes nothing; removing the only letter re-enables A,
                // B and C through setEnable.
                if (showTxt.length() > 0) {
                    showTxt.delete(showTxt.length() - 1, showTxt.length());
                }
                setEnable();
                break;

            case R.id.btn_sure:
                sureClick();
                break;
            case R.id.container_back:
                finish();
                break;
            case R.id.tv_cut:
                // Quantity never drops below 1 here, and cabinet type "1" keeps it fixed.
                if (choose_num > 1 && !Constant.CABTYPE.equals("1")) {
                    choose_num--;
                    tv_choose_num.setText(choose_num + "");
                } else {
                    return;
                }
                break;
            case R.id.tv_add:
                // Quantity is capped at the lane's stock: with stock 3, taps go 1, 2, 3 and any
                // further tap returns early.
                if (choose_num < rode.getQty() && !Constant.CABTYPE.equals("1")) {
                    choose_num++;
                    tv_choose_num.setText(choose_num + "");
                } else {
                    return;
                }
                break;
            case R.id.tv_back:
                // Cancel closes the dialog, whose listener resets the quantity and restarts the
                // page timer, and initPop builds a fresh dialog for the next pick.
                popDialog.dismiss();
                popTimer.cancel();
                initPop();
                break;
            case R.id.openAgain:
                // again lets fetchAction skip its stock check. choose_num 0 means the first board
                // callback already ends the loop, because one attempt is not below 0.
                again = true;
                choose_num = 0;
                tv_choose_num.setText("0");
                fetchAction();
                break;
        }
        // Copies the buffer to the display after every case that breaks.
        tv_showstr.setText(showTxt);
    }

    /**
     * Builds a new pick dialog and its countdown and points every pick-dialog field at the new
     * views. It runs at start, on cancel and on timeout, so the old views are dropped each time.
     */
    public void initPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        //引入窗口配置文件
        View view = inflater.inflate(R.layout.pop_take_layout, null);
        popTitle = view.findViewById(R.id.popTitle);
        iv_card = view.findViewById(R.id.iv_card);
        iv_tip_result = view.findViewById(R.id.iv_tip_result);
        iv_tip_result.setVisibility(View.GONE);
        ll_progress = view.findViewById(R.id.ll_progress);
        ll_progress.setVisibility(View.INVISIBLE);
        timerPopTxt = view.findViewById(R.id.timerPopTxt);
        toastInfo = view.findViewById(R.id.toastInfo);
        tv_cut = view.findViewById(R.id.tv_cut);
        tv_cut.setOnClickListener(this);
        tv_add = view.findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        tv_choose_num = view.findViewById(R.id.tv_choose_num);
        // The starting quantity comes from the layout's label text; Integer.parseInt throws
        // NumberFormatException if that text is not an integer.
        choose_num = Integer.parseInt(tv_choose_num.getText().toString());
        tv_back = view.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_productname = view.findViewById(R.id.tv_productname);
        tv_rodeNo = view.findViewById(R.id.tv_rodeNo);


        // 构建对话框
        popDialog = new MaterialDialog.Builder(this)
                .customView(view, false)
                .build();

        // 设置弹窗的宽度和高度
        WindowManager.LayoutParams layoutParams = popDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Sized from the screen: 1080 by 1920 pixels gives 992 by 1440, since 1920 / 4 is 480
        // before the multiply by 3.
        layoutParams.width = width - 88; // 设置弹窗宽度
        layoutParams.height = (height / 4 * 3); // 设置弹窗高度
        popDialog.getWindow().setAttributes(layoutParams);
        // Not cancelable, so back or an outside touch cannot close it; it closes through cancel,
        // its countdown or the tip flow.
        popDialog.setCancelable(false);
        popDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The page countdown pauses while the pick dialog is up.
                pageTimer.stop();
            }
        });
        // Any close of the pick dialog also closes a showing tip and its timer and the card
        // reader, resets the quantity to 1, clears again and restarts the page countdown.
        popDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SerialManager.get().closeCardSerial().setCardCallback(null);
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                    dialogTimer.cancel();
                }
                again = false;
                tv_choose_num.setText("1");
                choose_num = 1;
                pageTimer.start();
            }
        });
        // Counts 60 seconds for the swipe, shown the same way as the page timer. When it ends the
        // dialog closes and is rebuilt, so the next pick starts from fresh views.
        popTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerPopTxt.setText((60 - (millisUntilFinished / 1000)) + "s");
            }

            @Override
            public void onFinish(long millisUntilFinished) {
                popDialog.dismiss();
                initPop();
            }

        };

    }

    /**
     * Builds a new tip dialog with its views and 3-second timer, replacing the previous ones.
     * dialogTimer's non-closing branch calls it again, so each later tip uses a freshly inflated
     * layout and a fresh open-again button.
     */
    public void initDialog() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        //引入窗口配置文件
        View view = inflater.inflate(R.layout.pop_tips_layout, null);
        tv_tips = view.findViewById(R.id.tv_tips);
        iv_tip_error = view.findViewById(R.id.iv_tip_error);
        openAgain = view.findViewById(R.id.openAgain);
        openAgain.setOnClickListener(this);

        // 构建对话框
        tipDialog = new MaterialDialog.Builder(this)
                .customView(view, false)
                .build();

        // 设置弹窗的宽度和高度
        WindowManager.LayoutParams layoutParams = tipDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Tip size: 1080 by 1920 pixels gives 864 by 960.
        layoutParams.width = width / 5 * 4; // 设置弹窗宽度
        layoutParams.height = (height / 2); // 设置弹窗高度
        tipDialog.getWindow().setAttributes(layoutParams);
        tipDialog.setCancelable(false);
        tipDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                pageTimer.stop();
            }
        });
        // Closing a tip restarts the page countdown that its show listener stopped.
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                pageTimer.start();
            }
        });
        // Ticks do nothing; only the end after 3 seconds matters.
        dialogTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish(long millisUntilFinished) {
                // A closing tip takes both dialogs down before finish. Otherwise only the tip goes
                // and is rebuilt, and the page stays open.
                if (isClosePage) {
                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                    if (popDialog != null && popDialog.isShowing()) {
                        popDialog.dismiss();
                    }
                    finish();
                } else {
                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss();
                    }
                    initDialog();
                }
            }
        };

    }

    /**
     * Wires the 16 keypad buttons (A to C, 0 to 9, clear, backspace and confirm) to onClick.
     */
    public void initKeyboard() {
        btn_a = findViewById(R.id.btn_a);
        btn_a.setOnClickListener(this);
        btn_b = findViewById(R.id.btn_b);
        btn_b.setOnClickListener(this);
        btn_c = findViewById(R.id.btn_c);
        btn_c.setOnClickListener(this);
        btn_1 = findViewById(R.id.btn_1);
        btn_1.setOnClickListener(this);
        btn_2 = findViewById(R.id.btn_2);
        btn_2.setOnClickListener(this);
        btn_3 = findViewById(R.id.btn_3);
        btn_3.setOnClickListener(this);
        btn_4 = findViewById(R.id.btn_4);
        btn_4.setOnClickListener(this);
        btn_5 = findViewById(R.id.btn_5);
        btn_5.setOnClickListener(this);
        btn_6 = findViewById(R.id.btn_6);
        btn_6.setOnClickListener(this);
        btn_7 = findViewById(R.id.btn_7);
        btn_7.setOnClickListener(this);
        btn_8 = findViewById(R.id.btn_8);
        btn_8.setOnClickListener(this);
        btn_9 = findViewById(R.id.btn_9);
        btn_9.setOnClickListener(this);
        btn_0 = findViewById(R.id.btn_0);
        btn_0.setOnClickListener(this);
        btn_clear = findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(this);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);

    }

    /**
     * Shows a message with a success or error icon and starts the 3-second tip timer; ClosePage
     * decides whether the page closes when that timer ends. If the tip is already up, only its
     * text and icon change and start is called again.
     */
    private void showTipDialog(String tips, Boolean isSuccess, Boolean ClosePage) {
        isClosePage = ClosePage;
        tv_tips.setText(tips);
        if (isSuccess) {
            iv_tip_error.setBackgroundResource(R.mipmap.success);
        } else {
            iv_tip_error.setBackgroundResource(R.mipmap.icon_report_fill);
        }
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
        }
        // A closing tip leaves the pick dialog as it is. A non-closing one resets the pick dialog
        // to its waiting look, dismisses it and cancels its countdown.
        if (ClosePage) {
            dialogTimer.start();
        } else {
            ll_progress.setVisibility(View.INVISIBLE);
            iv_card.setVisibility(View.VISIBLE);
            popDialog.dismiss();
            popTimer.cancel();
            dialogTimer.start();
        }
    }

    /**
     * Works like the three-argument form and can also show the open-again button, which
     * fetchAction uses for an empty cabinet-type "1" lane; a false flag leaves the button as it
     * is.
     */
    private void showTipDialog(String tips, Boolean isSuccess, Boolean ClosePage, Boolean isOpenAgain) {
        isClosePage = ClosePage;
        tv_tips.setText(tips);
        if (isSuccess) {
            iv_tip_error.setBackgroundResource(R.mipmap.success);
        } else {
            iv_tip_error.setBackgroundResource(R.mipmap.icon_report_fill);
        }
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
        }
        if (ClosePage) {
            dialogTimer.start();
        } else {
            ll_progress.setVisibility(View.INVISIBLE);
            iv_card.setVisibility(View.VISIBLE);
            popDialog.dismiss();
            popTimer.cancel();
            dialogTimer.start();
        }
        if (isOpenAgain) {
            openAgain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the pick dialog if it is hidden, and calls start on its 60-second countdown each time,
     * even when the dialog is already showing.
     */
    private void showPopDialog() {
        if (popDialog != null && !popDialog.isShowing()) {
            popDialog.show();
        }
        popTimer.start();
    }

    /**
     * Disables all three letter keys once any letter is in the input, so a code holds at most one
     * of A, B or C, in any position.
     */
    private void setEnable() {
        String str = showTxt.toString();
        if (str.contains("A") || str.contains("B") || str.contains("C")) {
            btn_a.setEnabled(false);
            btn_b.setEnabled(false);
            btn_c.setEnabled(false);
        } else {
            btn_a.setEnabled(true);
            btn_b.setEnabled(true);
            btn_c.setEnabled(true);
        }
    }
}
