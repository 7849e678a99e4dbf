/*
 * Popup that reads a card number arriving as typed text ending in a newline, as a card reader
 * sends it, with the system keyboard suppressed. The text watcher reacts to a trailing newline,
 * waits 50 ms, strips all newlines and passes the number and this popup to the listener's
 * onCardReceive, then clears the field for the next card. setListener registers one object for
 * both card numbers and the base class's lifecycle callbacks. Countdown ticks update the ticket
 * label, and onFinish dismisses the popup.
 */
package cn.zendelio.shop.ui.pop.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.zendelio.shop.R;
import cn.zendelio.shop.databinding.PopManagerCardBinding;
import cn.zendelio.shop.ui.pop.BaseCardPopup;
import cn.zendelio.shop.ui.pop.PopupLifecycleListener;

import com.blankj.utilcode.util.StringUtils;

/** 卡片输入弹窗 */
public class CardManagerPopupView extends BaseCardPopup<CardManagerPopupView> {

    /**
     * Null until onCreate binds the view, so onTicket ignores ticks that arrive earlier.
     */
    private PopManagerCardBinding binding;
    /**
     * May be null; a card read before setListener is dropped, but the field is still cleared.
     */
    private CardManagerListener listener;

    public CardManagerPopupView(Context context, int timeoutSeconds) {
        super(context, timeoutSeconds);
    }


    /** 设置回调 */
    public CardManagerPopupView setListener(CardManagerListener listener) {
        this.listener = listener;
        // CardManagerListener extends PopupLifecycleListener, so the same object also gets the
        // lifecycle calls; returning this allows chaining.
        setLifecycleListener(listener);
        return this;
    }

    /**
     * The width is 90% of the screen, truncated: a 1080 px screen gives 972.
     */
    @Override
    protected int getPopupWidth() {
        // 这里设置：按屏幕宽度的比例
        return (int) (screenWidth() *0.9f);
    }

    @Override
    protected void onCreate(View contentView) {
        // 绑定视图
        binding = PopManagerCardBinding.bind(contentView);

        binding.btnClose.setOnClickListener(v -> dismiss());

        // Focus is still requested below, so key input from the reader lands in this field even
        // though no on-screen keyboard opens.
        binding.etCardNo.setShowSoftInputOnFocus(false); // 禁止系统键盘弹出
        binding.etCardNo.setCursorVisible(false);
        binding.etCardNo.setFocusable(true);
        binding.etCardNo.setFocusableInTouchMode(true);
        binding.etCardNo.requestFocus();
        binding.etCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Text without a newline just builds up; only a trailing newline starts
                // processing.
                if (s.toString().endsWith("\n")) {
                    // 延迟处理，确认读卡器内容是否完整
                    binding.etCardNo.postDelayed(() -> {
                        // This reads the field's text after the delay rather than s, so characters
                        // that arrive within the 50 ms are included: "1234\n" becomes "1234".
                        String cardNo = binding.etCardNo.getText().toString().replace("\n", "");
                        // A bare "\n" leaves an empty string and is skipped; so does a second
                        // posted run that finds the field already cleared by the first.
                        if (listener != null && !cardNo.isEmpty()) {
                            listener.onCardReceive(cardNo, self());
                        }
                        // Clearing fires afterTextChanged again with "", which has no newline, so
                        // it doesn't loop.
                        binding.etCardNo.setText(""); // 清空下一次输入
                    }, 50);
                }
            }
        });
    }

    /**
     * Marker type that lets callers pass a listener typed to this popup.
     */
    public interface CardManagerListener extends PopupLifecycleListener<CardManagerPopupView> {

    }

    @Override
    public void onTicket(int count) {
        if (binding == null) return;
        binding.tvTicket.setText(StringUtils.getString(R.string.pop_ticket, count));
    }

    @Override
    public void onFinish() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_manager_card;
    }

    @Override
    protected CardManagerPopupView self() {
        return this;
    }
}
