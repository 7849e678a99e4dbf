package cn.zendelio.shop.utils.serial;

import android.os.Handler;

/**
 * The card reader's serial port. The reader sends each card number as ASCII text ended by CR LF
 * (the line going quiet also ends it); other control bytes are skipped. Each number is handed to
 * the card callback on the handler's thread. The card type (Constant.CardType, IC or ID) is a
 * property of the reader fitted, and both kinds send the number the same way.
 */
public class CardSerialWorker extends SerialWorker {

    public interface ReceiveCallback {
        void onReadCard(String cardNo);
    }

    private volatile ReceiveCallback cardCallback;
    private final StringBuilder line = new StringBuilder();

    public CardSerialWorker(Handler handler) {
        super(handler, "card");
    }

    public void setCardCallback(ReceiveCallback callback) {
        cardCallback = callback;
    }

    @Override
    protected void reset() {
        line.setLength(0);
    }

    @Override
    protected void onBytes(byte[] data, int len) {
        for (int i = 0; i < len; i++) {
            int b = data[i] & 0xFF;
            if (b == '\r' || b == '\n') {
                onQuiet();
            } else if (b > 0x20 && b < 0x7F) {
                line.append((char) b);
            }
        }
    }

    @Override
    protected void onQuiet() {
        if (line.length() == 0) return;
        String cardNo = line.toString();
        line.setLength(0);
        post(() -> {
            ReceiveCallback cb = cardCallback;
            if (cb != null) cb.onReadCard(cardNo);
        });
    }
}
