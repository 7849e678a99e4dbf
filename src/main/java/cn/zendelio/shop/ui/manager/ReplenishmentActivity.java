/*
 * Restock screen that loads the machine's roads, shows one cabinet's roads at a time, and sends
 * every road with a positive quantity as one request. The adapter shows sublists holding the same
 * entity objects as roads, so edits made in the list land where buildModel reads them. Each
 * restock reply triggers a reload, which resets every quantity to the road's shortage. An idle
 * timer closes the screen after a minute unless a click restarts it.
 */
package cn.zendelio.shop.ui.manager;

import android.view.View;
import android.widget.Button;

import cn.zendelio.shop.BaseActivity;
import cn.zendelio.shop.R;
import cn.zendelio.shop.databinding.ActivityReplenishmentBinding;
import cn.zendelio.shop.entity.BaseEntity;
import cn.zendelio.shop.entity.QueryRoadEntity;
import cn.zendelio.shop.entity.parameters.ReplenishmentModel;
import cn.zendelio.shop.entity.parameters.Rode;
import cn.zendelio.shop.mro.CountDownTimer;
import cn.zendelio.shop.mvp.presenter.ReplenishmentPresenter;
import cn.zendelio.shop.mvp.view.ReplenishmentView;
import cn.zendelio.shop.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * function ：补货页面
 */
public class ReplenishmentActivity extends BaseActivity<ReplenishmentPresenter, ActivityReplenishmentBinding> implements ReplenishmentView, View.OnClickListener {

    private String cardNo;
    private String cabNo = "主柜";
    private List<QueryRoadEntity> roads = new ArrayList<>();
    private final ReplenishmentAdapter adapter = new ReplenishmentAdapter();

    //定时事件
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows elapsed seconds: CountDownTimer's first tick passes the full 60000, so the
            // label runs 0s, 1s ... 59s, and the tick after 1000 reaches 0 and calls onFinish.
            binding.timerTxt.setText((60 - millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish(long millisUntilFinished) {
            ReplenishmentActivity.this.finish();
        }
    };

    @Override
    protected void initViewAndEvent() {
        binding.replenishmentBack.setOnClickListener(this);
        binding.replenishmentOk.setOnClickListener(this);
        binding.btnRZ.setOnClickListener(this);
        binding.btnRA.setOnClickListener(this);
        binding.btnRB.setOnClickListener(this);
        binding.btnRC.setOnClickListener(this);
        binding.queryList.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(() -> mvpPresenter.QueryRoad(Constant.MachineCode));
        cardNo = getIntent().getStringExtra("CardNo");
    }

    @Override
    protected void initData() {
        mvpPresenter.QueryRoad(Constant.MachineCode);
        // start() drops any pending tick first, so calling it here and again in onResume leaves a
        // single countdown.
        timer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped while hidden; onResume restarts it from the full minute, not from where it
        // stopped.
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
            case R.id.replenishment_back:
                finish();
                break;
            case R.id.btn_r_z:
                showCabinet("主柜");
                break;
            case R.id.btn_r_a:
                showCabinet("A");
                break;
            case R.id.btn_r_b:
                showCabinet("B");
                break;
            case R.id.btn_r_c:
                showCabinet("C");
                break;
            case R.id.replenishment_ok:
                // Every confirm press gives a fresh minute, even when nothing is sent.
                timer.start();
                // Quantities from all cabinets are included, not only the cabinet shown.
                ReplenishmentModel model = buildModel(cardNo, Constant.MachineCode, roads);
                if (model.getRodes().isEmpty()) {
                    showError("请输入补货数量。");
                } else {
                    mvpPresenter.Replenish(model);
                }
                break;
            default:
                break;
        }
    }

    private void showCabinet(String cab) {
        cabNo = cab;
        List<QueryRoadEntity> shown = new ArrayList<>();
        for (QueryRoadEntity road : roads) {
            // Exact match on the cabinet name; a road with any other name appears under no tab.
            if (cab.equals(road.getCabNo())) {
                shown.add(road);
            }
        }
        adapter.setList(shown);
        Button[] buttons = {binding.btnRZ, binding.btnRA, binding.btnRB, binding.btnRC};
        String[] cabs = {"主柜", "A", "B", "C"};
        for (int i = 0; i < buttons.length; i++) {
            // Disables the shown cabinet's button and enables the other three.
            buttons[i].setEnabled(!cabs[i].equals(cab));
        }
        timer.start();
    }

    /**
     * 所有柜子中补货数大于0的货道
     */
    public static ReplenishmentModel buildModel(String cardNo, String machineCode, List<QueryRoadEntity> roads) {
        List<Rode> rodes = new ArrayList<>();
        for (QueryRoadEntity road : roads) {
            // Zero and negative quantities are skipped: roads with 3, 0 and -2 give one Rode with
            // Qty 3, and all-zero input gives an empty list.
            if (road.getChaLackNum() > 0) {
                Rode rode = new Rode();
                rode.setNo(road.getNo());
                rode.setRoadCode(road.getRoadCode());
                rode.setQty(road.getChaLackNum());
                rodes.add(rode);
            }
        }
        ReplenishmentModel model = new ReplenishmentModel();
        model.setCardNo(cardNo);
        model.setMachineCode(machineCode);
        model.setRodes(rodes);
        return model;
    }

    @Override
    public void QueryRoadCallback(BaseEntity<List<QueryRoadEntity>> response) {
        binding.refreshLayout.setRefreshing(false);
        // A null payload becomes an empty list, so the loop and the filter never see null.
        roads = response.getData() == null ? new ArrayList<>() : response.getData();
        for (QueryRoadEntity road : roads) {
            // Each quantity starts at its shortage, so confirming without edits refills every road
            // that lacks stock.
            road.setChaLackNum(road.getLackNum());
        }
        showCabinet(cabNo);
        if (roads.isEmpty()) {
            showError("货道无数据。");
        }
    }

    @Override
    public void QueryRoadFailCallback(String msg) {
        binding.refreshLayout.setRefreshing(false);
        showError(msg);
    }

    @Override
    public void ReplenishCallback(BaseEntity<Boolean> response) {
        // Only an explicit true counts as success; a null payload is shown as an error.
        if (response.getData() != null && response.getData()) {
            showSuccess(response.getMsg());
        } else {
            showError(response.getMsg());
        }
        // Reloads either way, replacing roads and resetting every edited quantity.
        mvpPresenter.QueryRoad(Constant.MachineCode);
    }

    @Override
    public void ReplenishFailCallback(String msg) {
        showError(msg);
    }

    @Override
    protected ReplenishmentPresenter createPresenter() {
        return new ReplenishmentPresenter(this);
    }

    @Override
    protected ActivityReplenishmentBinding createBinding() {
        return ActivityReplenishmentBinding.inflate(getLayoutInflater());
    }
}
