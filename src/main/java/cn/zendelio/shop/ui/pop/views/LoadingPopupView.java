/*
 * Progress popup that appends lines of output to a scrolling log, keeps the log at its end unless
 * the user has scrolled, and finally swaps the spinner for a close button. Touching the ScrollView
 * turns auto-scroll off, and scrolling back to within 4 dp of the end turns it on again. Taps
 * outside don't close it.
 */
package cn.zendelio.shop.ui.pop.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import cn.zendelio.shop.R;
import cn.zendelio.shop.databinding.PopLoadingBinding;
import cn.zendelio.shop.ui.pop.BasePopup;

import com.blankj.utilcode.util.StringUtils;

public class LoadingPopupView extends BasePopup {
    PopLoadingBinding binding;
    private boolean autoScroll = true; // 是否自动滚动到底

    public LoadingPopupView(Context context, int timeoutSeconds) {
        super(context, timeoutSeconds);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        popupInfo.isDismissOnTouchOutside = false;
        binding = PopLoadingBinding.bind(getPopupImplView());

        binding.btnClose.setOnClickListener(v->dismiss());

        // 触摸时禁用自动滚动（用户手动滚动）
        binding.slInfo.setOnTouchListener((v, e) -> {
            // Any touch down, even a tap, pauses auto-scroll until the view is back at the bottom.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                autoScroll = false;
            }
            // Returning false leaves the touch to the ScrollView so that it still scrolls.
            return false;
        });

        // 给 ScrollView 加滚动监听，用户回到底部就恢复自动滚动
        binding.slInfo.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (isAtBottom()) {
                autoScroll = true;
            }
        });
    }

    @Override
    public void onTicket(int count) {
        if (binding == null) return;
        binding.tvTicket.setVisibility(View.VISIBLE);
        binding.tvTicket.setText(StringUtils.getString(R.string.pop_ticket, count));
    }


    public void appendOutInfo(String info) {
        // Each entry is followed by a blank line; this needs onCreate to have run, since binding
        // is used without a check.
        binding.tvOutInfo.append(info + "\n\n");
        if (autoScroll) {
            scrollToBottom();
        }
    }

    public void showCloseBtn() {
        binding.tvTip.setText("出货完成");
        binding.spLoading.setVisibility(View.GONE);
        binding.btnClose.setVisibility(View.VISIBLE);
    }


    // 滚动到底（放到下一帧，确保布局已更新）
    private void scrollToBottom() {
        binding.slInfo.post(() -> binding.slInfo.fullScroll(View.FOCUS_DOWN));
    }

    // 是否已到底部
    private boolean isAtBottom() {
        // With density 2, dp(4) is 8: scrollY 600 plus height 400 gives 1000, which is at least
        // content 1008 minus 8, so it counts as the bottom.
        return binding.slInfo.getScrollY() + binding.slInfo.getHeight()
                >= binding.slInfo.getChildAt(0).getMeasuredHeight() - dp(4);
    }

    private int dp(int v) {
        // Adding 0.5 rounds to the nearest pixel: 4 × 2.75 = 11.0 gives 11.
        return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }


    @Override
    public void onFinish() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_loading;
    }
}
