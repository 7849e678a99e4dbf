/*
 * Result dialog that shows a success or error icon with a message; it can only be closed with its
 * button, which also shows the countdown. onFinish dismisses it when the countdown ends.
 */
package cn.zendelio.shop.ui.pop.views;

import android.content.Context;

import cn.zendelio.shop.R;
import cn.zendelio.shop.databinding.PopMessageBinding;
import cn.zendelio.shop.ui.pop.BasePopup;

import com.blankj.utilcode.util.StringUtils;

public class MessagePopupView extends BasePopup {
    PopMessageBinding binding;

    public MessagePopupView(Context context, int timeoutSeconds) {
        super(context, timeoutSeconds);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.isDismissOnTouchOutside = false;
        binding = PopMessageBinding.bind(getPopupImplView());

        binding.btnClose.setOnClickListener(v->dismiss());
    }

    public void setMessage(boolean success, String message) {
        if (binding != null) {
             // This has an effect only after onCreate; called earlier, it does nothing.
             binding.ivTip.setImageResource(success ? R.mipmap.success : R.mipmap.error);
            binding.message.setText(message);
        }
    }

    @Override
    public void onTicket(int count) {
        if (binding != null) {
            // The countdown is shown in the close button's text, not in a separate label.
            binding.btnClose.setText(StringUtils.getString(R.string.message_btn, count));
        }
    }

    @Override
    public void onFinish() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_message;
    }
}
