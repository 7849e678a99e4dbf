package cn.zendelio.shop.utils.serial;

import android.os.Handler;
import android.serialport.SerialPort;

import cn.zendelio.shop.utils.LogCat;

import com.licheedev.serialworker.core.Callback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * What both serial workers share: the port settings, open and close, writing, and a reader thread
 * that polls the port and passes each chunk to onBytes, and calls onQuiet when nothing has arrived
 * for QUIET_MS after the last byte.
 */
abstract class SerialWorker {
    private static final long QUIET_MS = 100;

    private final Handler handler;
    private final String name;
    private String path;
    private int baudRate;
    private int dataBits = 8;
    private int parity;
    private int stopBits = 1;
    private boolean logRx;
    private boolean logTx;
    private volatile SerialPort port;
    private Thread reader;

    SerialWorker(Handler handler, String name) {
        this.handler = handler;
        this.name = name;
    }

    public void setDevice(String path, int baudRate) {
        this.path = path;
        this.baudRate = baudRate;
    }

    public void setParams(int dataBits, int parity, int stopBits) {
        this.dataBits = dataBits;
        this.parity = parity;
        this.stopBits = stopBits;
    }

    public void enableLog(boolean rx, boolean tx) {
        logRx = rx;
        logTx = tx;
    }

    /**
     * Opens the port and starts reading; an open port is left as it is and reported again.
     */
    public synchronized void openSerial(Callback<SerialPort> callback) {
        if (port == null) {
            try {
                SerialPort p = new SerialPort(new File(path), baudRate, dataBits, parity, stopBits, 0);
                port = p;
                reader = new Thread(() -> readLoop(p), name + "-serial-reader");
                reader.start();
            } catch (IOException | RuntimeException e) {
                if (callback != null) callback.onFailure(e);
                return;
            }
        }
        if (callback != null) callback.onSuccess(port);
    }

    public synchronized void closeSerial() {
        SerialPort p = port;
        if (p == null) return;
        port = null;
        reader.interrupt();
        try {
            reader.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        reader = null;
        p.close();
        LogCat.d("[" + name + "] closed " + path);
    }

    public void release() {
        closeSerial();
    }

    protected void write(byte[] bytes) throws IOException {
        SerialPort p = port;
        if (p == null) throw new IOException("串口未打开：" + path);
        OutputStream out = p.getOutputStream();
        out.write(bytes);
        out.flush();
        if (logTx) LogCat.d("[" + name + "] TX " + ByteUtil.bytes2HexStr(bytes));
    }

    protected void post(Runnable r) {
        handler.post(r);
    }

    /**
     * Called on the reader thread before the first byte of each opening.
     */
    protected abstract void reset();

    protected abstract void onBytes(byte[] data, int len);

    protected abstract void onQuiet();

    /**
     * Polls rather than blocks, so that closing never leaves a thread stuck in read() on the old
     * descriptor (which would steal the next bytes).
     */
    private void readLoop(SerialPort p) {
        reset();
        InputStream in = p.getInputStream();
        byte[] buf = new byte[256];
        long lastByteAt = 0;
        while (port == p && !Thread.currentThread().isInterrupted()) {
            try {
                int n = in.available();
                if (n > 0) {
                    n = in.read(buf, 0, Math.min(n, buf.length));
                    if (n < 0) break;
                    if (logRx) LogCat.d("[" + name + "] RX " + ByteUtil.bytes2HexStr(Arrays.copyOf(buf, n)));
                    onBytes(buf, n);
                    lastByteAt = System.currentTimeMillis();
                } else {
                    if (lastByteAt != 0 && System.currentTimeMillis() - lastByteAt >= QUIET_MS) {
                        lastByteAt = 0;
                        onQuiet();
                    }
                    Thread.sleep(10);
                }
            } catch (InterruptedException e) {
                break;
            } catch (IOException e) {
                LogCat.e("[" + name + "] read failed: " + e.getMessage());
                break;
            }
        }
    }
}
