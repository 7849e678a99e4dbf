/*
 * Opens every lane of one cabinet section in turn over the board serial port and lists each lane's
 * result in a popup. initData asks the presenter for the machine's lanes, QueryRoadCallback sorts
 * them into the main, A, B and C lists, and each button passes one list to OpenCabinet.
 * OpenCabinet sends the first lane's command, and each serial reply advances roadIndex and sends
 * the next, so only one command is outstanding at a time. The popup views built by initDialog are
 * shared by every message; error messages start a 3-second timer that dismisses the popup and
 * builds a fresh one.
 */
package cn.zendelio.shop.ui.manager;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendelio.shop.BaseActivity;
import cn.zendelio.shop.R;
import cn.zendelio.shop.databinding.ActivityOpenabinetBinding;
import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.mro.CountDownTimer;
import cn.zendelio.shop.mvp.presenter.OpenCabinetPresenter;
import cn.zendelio.shop.mvp.view.OpenCabinetView;
import cn.zendelio.shop.utils.Commands;
import cn.zendelio.shop.utils.Constant;
import cn.zendelio.shop.utils.LogCat;
import cn.zendelio.shop.utils.SerialResultUtil;
import cn.zendelio.shop.utils.ShipmentResult;
import cn.zendelio.shop.utils.serial.BoardSerialWorker;
import cn.zendelio.shop.utils.serial.ByteUtil;
import cn.zendelio.shop.utils.serial.SerialManager;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * function ：开柜页面
 */
public class OpenCabinetActivity extends BaseActivity<OpenCabinetPresenter, ActivityOpenabinetBinding> implements OpenCabinetView, View.OnClickListener {

    private Button btn_open_a, btn_open_b, btn_open_c, btn_open_z;
    private TextView open_cabinet_back;
    private TextView tv_tips;
    private TextView placeholder;
    private ImageView iv_tip_error;
    private ProgressBar loading;
    private ImageView closeTip;
    private MaterialDialog tipDialog;
    /**
     * Started by error messages; after 3 s it dismisses the popup and replaces it with a fresh
     * one.
     */
    private CountDownTimer dialogTimer;
    /**
     * Lanes per cabinet, filled by QueryRoadCallback from cabNo: main cabinet, A, B and C.
     */
    private ArrayList<QueryRoadEntity> itemZList = new ArrayList<>();
    private ArrayList<QueryRoadEntity> itemAList = new ArrayList<>();
    private ArrayList<QueryRoadEntity> itemBList = new ArrayList<>();
    private ArrayList<QueryRoadEntity> itemCList = new ArrayList<>();
    private List<QueryRoadEntity> list = new ArrayList<>();
    private String TAG = "open=";
    /**
     * Count of replies received in the current run; after each increment, roadIndex - 1 is the
     * lane that just answered and roadIndex is the next to send.
     */
    private int roadIndex;
    /**
     * Successful lanes in the current run; reset together with roadIndex when each run starts.
     */
    private int successCount;

    @Override
    protected void initViewAndEvent() {

        btn_open_z = findViewById(R.id.btn_open_z);
        btn_open_z.setOnClickListener(this);

        btn_open_a = findViewById(R.id.btn_open_a);
        btn_open_a.setOnClickListener(this);

        btn_open_b = findViewById(R.id.btn_open_b);
        btn_open_b.setOnClickListener(this);

        btn_open_c = findViewById(R.id.btn_open_c);
        btn_open_c.setOnClickListener(this);

        open_cabinet_back = findViewById(R.id.open_cabinet_back);
        open_cabinet_back.setOnClickListener(this);

        initDialog();
    }

    @Override
    protected void initData() {
        //查询货道数据
        mvpPresenter.QueryRoad(Constant.MachineCode);
    }


    /**
     * Hex text of the command last sent, turned into bytes by hexStr2bytes before it is written.
     */
    String comm;

    public void OpenCabinet(final List<QueryRoadEntity> item, final int type) {
        int size = item.size();
        // An empty list sends nothing and shows an error popup that closes itself after 3 s.
        if (size < 1) {
            showTipDialog("货道无数据。", false, true);

        } else {
            // Both counters are reset so a later run on the same or another cabinet starts again
            // at lane 0.
            roadIndex = 0;
            successCount = 0;
            Log.e(TAG, "" + item.size());

            // true selects the tall scrolling layout with spinner and close button; no timer is
            // started, so the popup stays open for the results.
            showTipDialog("正在打开货道...", true, false);
            comm = Commands.getCommand(item.get(roadIndex));
            // The callback is set on the opened port before the first command is sent, so the
            // reply to that command reaches it; the port is closed and the callback cleared after
            // the last lane or from closeTip.
            SerialManager.get().openBoardSerial().setBoardCallback(new BoardSerialWorker.ReceiveCallback() {
                @Override
                public void onReceive(final String buff, byte[] bufferBytes) {
                    runOnUiThread(() -> {

                        // Incrementing first makes roadIndex - 1 the lane this reply belongs to.
                        // With three lanes, lane 0 is sent; its reply makes roadIndex 1, reports
                        // lane 0 and sends lane 1; the next reply makes it 2 and sends lane 2; the
                        // third makes it 3, equal to size, so the port is closed.
                        roadIndex++;
                        // A null reply with lanes still left sends the next command without
                        // writing any line for the lane just tried; a null reply on the last lane
                        // falls through to the reporting branch.
                        if (buff == null && roadIndex < item.size()) {
                            LogCat.e("串口回调，buff=null");
                            comm = Commands.getCommand(item.get(roadIndex));
                            SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(comm), null);
                        } else {
                            QueryRoadEntity entity = item.get(roadIndex - 1);
                            tv_tips.append("\n货道：" + entity.getRoadCode() + "  产品名称：" + entity.getProductName());
                            // The message from handleResult is appended whether or not the lane
                            // succeeded; only successes raise successCount.
                            ShipmentResult result = SerialResultUtil.handleResult(buff);
                            if (result.isSuccess()) {
                                successCount++;
                                tv_tips.append("\n" + result.getResultMsg() + "\n");
                            } else {
                                tv_tips.append("\n" + result.getResultMsg() + "\n");
                            }


                            if (roadIndex < item.size()) {
                                comm = Commands.getCommand(item.get(roadIndex));
                                SerialManager.get().sendBoardData(ByteUtil.hexStr2bytes(comm), null);
                            } else {
                                loading.setVisibility(View.GONE);
                                // Closing the port and clearing the callback ends the run; the
                                // popup stays open until closeTip is pressed.
                                SerialManager.get().closeBoardSerial().setBoardCallback(null);
                            }

                        }
                    });
                }
            }).sendBoardData(ByteUtil.hexStr2bytes(comm), null);

        }

    }


    @Override
    public void QueryRoadCallback(BaseEntity<List<QueryRoadEntity>> entity) {
        // A null or empty list shows an error popup and leaves the four cabinet lists as they are.
        if (entity.getData() == null || entity.getData().size() <= 0) {
            showTipDialog("货道无数据。", false, true);
        } else {
            list = entity.getData();
            for (int j = 0, size = list.size(); j < size; j++) {
                String cabNo = list.get(j).getCabNo();
                // Lanes whose cabNo matches none of the four codes go into no list, so no button
                // opens them.
                if ("主柜".equals(cabNo)) {
                    itemZList.add(list.get(j));
                } else if ("A".equals(cabNo)) {
                    itemAList.add(list.get(j));
                } else if ("B".equals(cabNo)) {
                    itemBList.add(list.get(j));
                } else if ("C".equals(cabNo)) {
                    itemCList.add(list.get(j));
                }

            }
        }

    }

    @Override
    public void QueryRoadFailCallback(String msg) {
        showTipDialog(msg, false, true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open_z:
                // The second argument is 0 for the main cabinet and 1 for A, B and C.
                OpenCabinet(itemZList, 0);
                break;
            case R.id.btn_open_a:
                OpenCabinet(itemAList, 1);
                break;
            case R.id.btn_open_b:
                OpenCabinet(itemBList, 1);
                break;
            case R.id.btn_open_c:
                OpenCabinet(itemCList, 1);
                break;
            case R.id.open_cabinet_back:
                OpenCabinetActivity.this.finish();
                break;
            case R.id.closeTip:
                // Closing by hand also ends the serial run by removing the callback that sends
                // further commands; dialogTimer is cancelled so it cannot later dismiss and
                // rebuild the popup.
                loading.setVisibility(View.GONE);
                closeTip.setVisibility(View.GONE);
                tipDialog.dismiss();
                dialogTimer.cancel();
                SerialManager.get().closeBoardSerial().setBoardCallback(null);
                break;

            default:
                break;
        }
    }

    @Override
    protected OpenCabinetPresenter createPresenter() {
        return new OpenCabinetPresenter(this);
    }

    @Override
    protected ActivityOpenabinetBinding createBinding() {
        return ActivityOpenabinetBinding.inflate(getLayoutInflater());
    }


    public void initDialog() {
        // Each call inflates a new layout and overwrites every view field and tipDialog, so
        // showTipDialog always works on the newest popup.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_tips_layout, null);
        tv_tips = view.findViewById(R.id.tv_tips);
        placeholder = view.findViewById(R.id.placeholder);
        iv_tip_error = view.findViewById(R.id.iv_tip_error);
        loading = view.findViewById(R.id.loading);
        closeTip = view.findViewById(R.id.closeTip);
        closeTip.setOnClickListener(this);
        tipDialog = new MaterialDialog.Builder(this).customView(view, false).build();
        //禁止点击外部或返回键关闭弹窗
        tipDialog.setCancelable(false);
        dialogTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish(long l) {
                // Rebuilding after dismissal resets the text, heights and visibilities changed by
                // earlier showTipDialog calls, since the error layout does not itself hide the
                // spinner or close button.
                tipDialog.dismiss();
                initDialog();

            }
        };
    }


    private void showTipDialog(String tips, Boolean isSuccess, Boolean isStartTimer) {

        tv_tips.setText(tips);
        //修改宽高
        WindowManager.LayoutParams params = tipDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Width is four fifths of the screen, dividing first: 1080 px gives 1080 / 5 * 4 = 864.
        params.width = width / 5 * 4;
        // isSuccess picks the progress layout: 80% of screen height, a 620 px scrolling
        // start-aligned text area, and visible spinner and close button. The other layout uses
        // half the height, a 200 px centered message, the placeholder and the error icon.
        if (isSuccess) {
            params.height = (int) (height * 0.8);
            placeholder.setVisibility(View.GONE);
            tv_tips.setHeight(620);
            tv_tips.setMovementMethod(ScrollingMovementMethod.getInstance());
            tv_tips.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            iv_tip_error.setBackgroundResource(R.mipmap.success);
            loading.setVisibility(View.VISIBLE);
            closeTip.setVisibility(View.VISIBLE);

        } else {
            params.height = height / 2;
            placeholder.setVisibility(View.VISIBLE);
            tv_tips.setHeight(200);
            tv_tips.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            iv_tip_error.setBackgroundResource(R.mipmap.icon_report_fill);
        }
        tipDialog.getWindow().setAttributes(params);
        // Showing only when hidden lets a later call update an already visible popup in place.
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
        }
        // Only callers passing true get the 3-second auto-dismiss, and in this class those are
        // exactly the error messages.
        if (isStartTimer) {
            dialogTimer.start();
        }
    }


}
