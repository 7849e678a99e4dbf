/*
 * Card-number popup that works the same way as the card manager popup, with its own layout and its
 * own nested listener type. Text ending in a newline is read 50 ms later with all newlines
 * removed. A non-empty number goes to the listener along with this popup, and then the field is
 * cleared. Ticks reveal and update the ticket label, and onFinish dismisses the popup.
 */
package cn.zendelio.shop.ui.pop.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.zendelio.shop.R;
import cn.zendelio.shop.databinding.PopCardBinding;
import cn.zendelio.shop.ui.pop.BaseCardPopup;
import cn.zendelio.shop.ui.pop.PopupLifecycleListener;

import com.blankj.utilcode.util.StringUtils;

public class CardPopupView extends BaseCardPopup<CardPopupView> {

    /**
     * Null until onCreate; onTicket checks it before using it.
     */
    PopCardBinding binding;

    /**
     * May be null; card numbers read before setListener are discarded.
     */
    CardManagerListener listener;

    public CardPopupView(Context context, int timeoutSeconds) {
        super(context, timeoutSeconds);
    }


    /** 设置回调 */
    public CardPopupView setListener(CardManagerListener listener) {
        this.listener = listener;
        // One object handles both card numbers and lifecycle events, because the listener
        // interface extends PopupLifecycleListener.
        setLifecycleListener(listener);
        return this;
    }

    @Override
    protected void onCreate(View contentView) {
        // 绑定视图
        binding = PopCardBinding.bind(contentView);

        binding.btnClose.setOnClickListener(v -> dismiss());

        // The soft keyboard stays hidden, but the field takes focus so key events from the reader
        // reach it.
        binding.etCardNo.setShowSoftInputOnFocus(false); // 禁止系统键盘弹出
        binding.etCardNo.setCursorVisible(false);
        binding.etCardNo.setFocusable(true);
        binding.etCardNo.setFocusableInTouchMode(true);
        binding.etCardNo.requestFocus();
        binding.etCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a trailing newline triggers a read; partial input waits.
                if (s.toString().endsWith("\n")) {
                    // 延迟处理，确认读卡器内容是否完整
                    binding.etCardNo.postDelayed(() -> {
                        // The current field text is read after the delay, not s, so the whole
                        // burst counts: "A1B2\n" becomes "A1B2".
                        String cardNo = binding.etCardNo.getText().toString().replace("\n", "");
                        // An empty result, such as a lone newline or a field already cleared by an
                        // earlier posted run, is not reported.
                        if (listener != null && !cardNo.isEmpty()) {
                            listener.onCardReceive(cardNo, self());
                        }
                        // Setting "" calls afterTextChanged again, but without a newline, so
                        // nothing is posted.
                        binding.etCardNo.setText(""); // 清空下一次输入
                    }, 50);
                }
            }
        });
    }

    /**
     * 90% of screenWidth(), truncated: 720 gives 648.
     */
    @Override
    protected int getPopupWidth() {
        // 这里设置：按屏幕宽度的比例
        return (int) (screenWidth() * 0.9f);
    }

    @Override
    public void onTicket(int count) {
        if (binding == null) return;
        // The label is made visible on the first tick, as the layout may start with it hidden.
        binding.tvTicket.setVisibility(View.VISIBLE);
        binding.tvTicket.setText(StringUtils.getString(R.string.pop_ticket, count));
    }

    @Override
    public void onFinish() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_card;
    }

    @Override
    protected CardPopupView self() {
        return this;
    }

    /**
     * Nested separately from CardManagerPopupView.CardManagerListener, so the two types are not
     * interchangeable.
     */
    public interface CardManagerListener extends PopupLifecycleListener<CardPopupView> {

    }
}
