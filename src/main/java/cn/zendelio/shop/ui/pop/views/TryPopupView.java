package cn.zendelio.shop.ui.pop.views;

import android.content.Context;

import cn.zendelio.shop.R;
import cn.zendelio.shop.databinding.PopTryBinding;
import cn.zendelio.shop.ui.pop.BasePopup;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * Shows a title and a hint at half the screen width. Outside taps do not close it, but the end
 * of the countdown does.
 */
public class TryPopupView extends BasePopup {
    PopTryBinding binding;

    public TryPopupView(Context context, int second) {
        super(context, second);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_try;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding = PopTryBinding.bind(getPopupImplView());
        popupInfo.isDismissOnTouchOutside=false;
    }

    @Override
    protected int getMaxWidth() {
        return ScreenUtils.getScreenWidth()/2;
    }

    /**
     * Call this after onCreate, because text set before binding is dropped.
     */
    public void setInfo(String title,String hint){
        if (binding != null) {
            binding.tvTitle.setText(title);
            binding.tvInfo.setText(hint);
        }
    }

    /**
     * The remaining seconds are not displayed.
     */
    @Override
    public void onTicket(int second) {
    }

    @Override
    public void onFinish() {
        dismiss();
    }
}
