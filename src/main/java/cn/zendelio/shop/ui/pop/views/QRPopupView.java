/*
 * Shows a loading state until showQRCode draws a QR code for a website address built from a
 * customer ID and an order ID; scanSuccess can then swap the code for a success image. The close
 * button and the end of the countdown both dismiss the popup, and onTicket shows the remaining
 * seconds. showQRCode, scanSuccess and onTicket do nothing until onCreate has bound the layout, so
 * the popup must be shown first.
 */
package cn.zendelio.shop.ui.pop.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.zendelio.shop.R;
import cn.zendelio.shop.databinding.PopQrBinding;
import cn.zendelio.shop.ui.pop.BasePopup;
import cn.zendelio.shop.utils.Constant;

import com.blankj.utilcode.util.StringUtils;

public class QRPopupView extends BasePopup {
    PopQrBinding binding;

    public QRPopupView(Context context, int second) {
        super(context, second);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_qr;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding = PopQrBinding.bind(getPopupImplView());
        binding.btnClose.setOnClickListener(v -> dismiss());
    }

    public void showQRCode(int customerID, int orderID) {
        // 生成二维码
        if (binding != null) {
            // R.string.pop_website is filled with WEBSITEHOST, customerID and orderID, in that
            // order.
            final String requestUrl = StringUtils.getString(R.string.pop_website, Constant.WEBSITEHOST, customerID, orderID);
            // Encodes synchronously on the calling thread into a bitmap 300 pixels on a side.
            final Bitmap bmp = QRCodeEncoder.syncEncodeQRCode(requestUrl, 300);
            binding.qrLoading.setVisibility(View.GONE);
            binding.ivQr.setVisibility(View.VISIBLE);
            binding.ivQr.setImageBitmap(bmp);
        }
    }

    public void scanSuccess() {
        if (binding != null) {
            // Replaces the QR bitmap in the same view, so the code is no longer shown after this.
            binding.ivQr.setImageResource(R.mipmap.success);
        }
    }

    @Override
    public void onTicket(int second) {
        if (binding != null) {
            binding.tvTicket.setText(StringUtils.getString(R.string.pop_ticket, second));
        }
    }

    @Override
    public void onFinish() {
        dismiss();
    }
}
