/*
 * Product popup that shows one product, lets the user pick a quantity between 1 and its stock, and
 * switches between card and QR-code payment views. The host Context must implement
 * OnGoodPopupViewListener, since the constructor casts it. Showing the popup, and the back button,
 * send onCardMode to the host, and the QR button sends onQRCodeMode; toggleMode and showQRCode
 * then change what is displayed. setGood fills the views only after onCreate has bound them.
 * onDismiss notifies the host once and clears binding, listener and good, so later calls on this
 * instance no longer touch views or the host.
 */
package cn.zendelio.shop.ui.pop.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.zendelio.shop.R;
import cn.zendelio.shop.databinding.PopGoodBinding;
import cn.zendelio.shop.entity.QueryProduct.QueryProductResponse;
import cn.zendelio.shop.ui.pop.BasePopup;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;

public class GoodPopupView extends BasePopup implements View.OnClickListener {

    PopGoodBinding binding;

    QueryProductResponse good;

    int total = 0;

    Context context;
    /**
     * Taken from the Context, so a Context that doesn't implement the interface makes the
     * constructor throw ClassCastException.
     */
    GoodPopupView.OnGoodPopupViewListener listener;


    /**
     * Chooses which set of views toggleMode shows.
     */
    public enum GoodMode {
        Card, QRCode
    }

    public GoodPopupView(Context context, int timeoutSeconds) {
        super(context, timeoutSeconds);
        this.context = context;
        this.listener = (OnGoodPopupViewListener) context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding = PopGoodBinding.bind(getPopupImplView());

        binding.ivGood.setOnClickListener(this);
        binding.ivCut.setOnClickListener(this);
        binding.ivAdd.setOnClickListener(this);

        binding.btnQr.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add) {
            // The count is parsed from the label's text, which setGood sets to "1".
            int count = Integer.parseInt(binding.tvCount.getText().toString());
            // The upper bound is the product's stock: with stock 5 and count 5, tapping plus
            // leaves 5.
            if (count >=good.getQty()){
                return;
            }
             binding.tvCount.setText(String.valueOf(count + 1));
        }

        if (v.getId() == R.id.iv_cut) {
            int count = Integer.parseInt(binding.tvCount.getText().toString());
            // The count never drops below 1.
            if (count <= 1) {
                return;
            }
            binding.tvCount.setText(String.valueOf(count - 1));
        }

        if (v.getId() == R.id.btn_qr) {
            // The QR button hides itself before the host is told to switch to QR mode.
            binding.btnQr.setVisibility(View.GONE);
            listener.onQRCodeMode(good);
        }

        if (v.getId() == R.id.btn_back) {
            // The back button hides itself, and the host is asked to switch back to card mode.
            binding.btnBack.setVisibility(View.GONE);
            listener.onCardMode(good);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Each show starts by asking the host for card mode for the current good.
        if (listener != null) listener.onCardMode(good);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (binding != null) {
            binding.tvTicket.setVisibility(View.VISIBLE);
            // With binding null, onTicket, hideBtn, getPickNum and the other guarded methods
            // become no-ops after dismissal.
            binding = null;
        }

        if (listener != null) {
            listener.onGoodPopupDismiss();
            // Nulling the listener means the dismiss notice is sent once and a later show won't
            // call the host.
            listener = null;
        }

        good = null;
    }

    public interface OnGoodPopupViewListener {

        /** 出卡模式 */
        void onCardMode(QueryProductResponse good);

        /** 二维码模式 */
        void onQRCodeMode(QueryProductResponse good);

        /** 弹窗关闭 */
        void onGoodPopupDismiss();
    }

    @Override
    public void onTicket(int count) {
        if (binding == null) return;
        binding.tvTicket.setVisibility(View.VISIBLE);
        binding.tvTicket.setText(StringUtils.getString(R.string.pop_ticket, count));
    }


    public void hideBtn() {
        if (binding != null) {
            binding.ivCut.setVisibility(View.GONE);
            binding.ivAdd.setVisibility(View.GONE);
        }
    }

    public void callCard() {
        // Acts like a tap on back: it hides the button and sends onCardMode.
        if (binding != null)binding.btnBack.callOnClick();
    }

    /**
     * Returns the chosen quantity, or 1 when the views aren't bound.
     */
    public int getPickNum() {
        if (binding != null) return Integer.parseInt(binding.tvCount.getText().toString());
        return 1;
    }

    public void setBackText(String text) {
        if (binding != null) binding.btnBack.setText(text);
    }

    /**
     * Unlike the other helpers, this one doesn't check binding, so it must run between onCreate
     * and dismissal.
     */
    public void toggleMode(GoodMode mode) {
        switch (mode) {
            case Card:
                binding.ivCard.setVisibility(View.VISIBLE);

                binding.btnQr.setVisibility(View.VISIBLE);
                binding.tvCardTip.setVisibility(View.VISIBLE);

                binding.ivQr.setVisibility(View.GONE);
                binding.btnBack.setVisibility(View.GONE);
                break;

            case QRCode:
                binding.ivCard.setVisibility(View.GONE);

                binding.btnQr.setVisibility(View.GONE);
                binding.tvCardTip.setVisibility(View.GONE);

                binding.ivQr.setVisibility(View.VISIBLE);
                binding.btnBack.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showQRCode(int boxId, int orderId) {
        // 网址设置为格式化字符串的方式
        // boxId,orderId
        String url = StringUtils.getString(R.string.pop_website, boxId, orderId);
        // Encodes the formatted pop_website string, filled with boxId and orderId, as a 300 px QR
        // bitmap.
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(url, 300);
        binding.ivQr.setImageBitmap(bitmap);
    }

    public void setGood(QueryProductResponse good) {
        this.good = good;
        if (binding != null) {
            Glide.with(context).load(good.getProductPic()).into(binding.ivGood);
            binding.tvGoodName.setText(good.getProductName());
            binding.tvGoodQty.setText(StringUtils.getString(R.string.pop_stock, good.getQty()));
            // Each new product starts with a quantity of 1.
            binding.tvCount.setText("1");
        }
    }

    @Override
    public void onFinish() {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_good;
    }

    @Override
    protected int getPopupWidth() {
        // A fixed width, not tied to screen size like the card popups.
        return 700;
    }
}
