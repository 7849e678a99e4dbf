package cn.zendelio.shop.utils.serial;

import android.os.Handler;

import cn.zendelio.shop.utils.LogCat;

import com.licheedev.serialworker.core.Callback;

import java.io.IOException;
import java.util.Arrays;

/**
 * The cabinet board's serial port. A reader thread splits what arrives into frames and hands each
 * one, as hex and bytes, to the receive callback on the handler's thread:
 * <ul>
 * <li>FF frames: FF, then a length byte that counts the whole frame (FF to FE);</li>
 * <li>SLY frames: 5 bytes headed 8A, 9A (replies) or 81, 82 (the board's own reports).</li>
 * </ul>
 * Bytes that start neither kind are dropped; a frame cut short is handed on as it is once the line
 * has been quiet for a while, so SerialManager can reject it.
 */
public class BoardSerialWorker extends SerialWorker {

    public interface ReceiveCallback {
        /**
         * Both are null when SerialManager reports a timeout.
         */
        void onReceive(String hex, byte[] bytes);
    }

    private volatile ReceiveCallback receiveCallback;
    private byte[] acc = new byte[512];
    private int accLen;

    public BoardSerialWorker(Handler handler) {
        super(handler, "board");
    }

    public void setReceiveCallback(ReceiveCallback callback) {
        receiveCallback = callback;
    }

    public void sendBytes(byte[] bytes, Callback<Void> callback) {
        try {
            write(bytes);
            if (callback != null) callback.onSuccess(null);
        } catch (IOException e) {
            LogCat.e("[board] send failed: " + e.getMessage());
            if (callback != null) callback.onFailure(e);
        }
    }

    @Override
    protected void reset() {
        accLen = 0;
    }

    @Override
    protected void onBytes(byte[] data, int len) {
        if (accLen + len > acc.length) {
            acc = Arrays.copyOf(acc, accLen + len);
        }
        System.arraycopy(data, 0, acc, accLen, len);
        accLen += len;
        while (accLen > 0) {
            int need = frameLength();
            if (need == 0) {
                LogCat.d("[board] drop byte " + String.format("%02X", acc[0] & 0xFF));
                take(1);
            } else if (need < 0 || accLen < need) {
                break;
            } else {
                deliver(take(need));
            }
        }
    }

    @Override
    protected void onQuiet() {
        if (accLen > 0) {
            deliver(take(accLen));
        }
    }

    /**
     * The length of the frame at the start of the buffer, -1 while it cannot be told yet, 0 when
     * the first byte starts no frame.
     */
    private int frameLength() {
        int head = acc[0] & 0xFF;
        if (head == 0xFF) {
            if (accLen < 2) return -1;
            int n = acc[1] & 0xFF;
            return n < 4 ? 0 : n;
        }
        if (head == 0x8A || head == 0x9A || head == 0x81 || head == 0x82) return 5;
        return 0;
    }

    private byte[] take(int n) {
        byte[] frame = Arrays.copyOf(acc, n);
        System.arraycopy(acc, n, acc, 0, accLen - n);
        accLen -= n;
        return frame;
    }

    private void deliver(byte[] frame) {
        String hex = ByteUtil.bytes2HexStr(frame);
        post(() -> {
            ReceiveCallback cb = receiveCallback;
            if (cb != null) cb.onReceive(hex, frame);
        });
    }
}
