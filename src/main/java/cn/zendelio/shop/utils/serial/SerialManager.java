/*
 * Runs two serial links, a control board and a card reader, each on its own HandlerThread, plus a
 * third thread that only runs retry and timeout timers. A board command goes through
 * sendBoardData, which numbers it, waits out the inter-command gap, then on the board thread
 * records it as pending, writes it and arms soft resends and a hard timeout on the timer thread.
 * The receive handler installed by setBoardCallback drops active reports and malformed frames,
 * then stops the timers, clears the payload and passes the frame up; a timeout passes (null, null)
 * up instead. Threads share the volatile pending fields, and closeBoardSerial clears the receive
 * callback, so setBoardCallback has to be called again after a close.
 */
package cn.zendelio.shop.utils.serial;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.serialport.SerialPort;

import cn.zendelio.shop.utils.Constant;
import cn.zendelio.shop.utils.LogCat;
import cn.zendelio.shop.utils.serial.command.recv.Recv5DStatus;

import com.licheedev.serialworker.core.Callback;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class SerialManager {

    /**
     * 单例获取
     */
    public static SerialManager get() {
        // Double-checked locking: the unlocked read skips the lock once built, and the second read
        // inside the lock stops two threads from both constructing; release() nulls the instance
        // so the next call builds fresh threads.
        if (sManager == null) {
            synchronized (SerialManager.class) {
                if (sManager == null) {
                    sManager = new SerialManager();
                }
            }
        }
        return sManager;
    }

    /**
     * Must stay volatile for the double-checked read in get() to see a fully built instance.
     */
    private static volatile SerialManager sManager;

    /**
     * 板子通信
     */
    private final BoardSerialWorker mBoardSerialWorker;

    /**
     * 读卡器通信
     */
    private final CardSerialWorker mCardWorker;
    /**
     * 记录串口层面的发送-接收（硬状态）
     */
    private final AtomicLong mTxSeq = new AtomicLong(0); // 每条命令递增ID
    /**
     * Starts at -1, before any tx from mTxSeq, which begins at 1; retry and timeout tasks compare
     * their own tx with this, so tasks left from an older send do nothing.
     */
    private volatile long mPendingTx = -1;               // 等待响应的指令ID
    /**
     * Zero means no send recorded, which makes the logged cost -1; resends move it forward.
     */
    private volatile long mPendingTxSendAtMs = 0;        // 发送时间（含重试时刻）
    private volatile long mSendTimeoutMs = 8000;         // 超时毫秒

    // === 自定义超时重传配置（软重传 + 硬超时） ===
    private volatile int mRetryCount = 0;             // 未收到响应时的重传次数（默认 0 次）
    private volatile long mRetryDelayMs = 500;           // 重传延迟（默认 500ms）
    /**
     * Reloaded from mRetryCount on every real send and decremented by each resend, so a change to
     * mRetryCount applies from the next command.
     */
    private volatile int mPendingRetriesLeft = 0;     // 当前 TX 剩余重传次数
    /**
     * Each reply, resend and timeout sets mNextSendEarliestAt to its own time plus this gap.
     */
    private volatile long mInterGapMs = 500;
    /**
     * Wall-clock milliseconds; while it is 0 the first send goes out with no delay.
     */
    private volatile long mNextSendEarliestAt = 0;
    /**
     * Kept so cancelSoftRetry can remove the exact Runnable that was posted.
     */
    private Runnable mSoftRetryTask;                     // 软重传任务引用，便于取消


    // Timeout 任务引用，用于 cancel
    private Runnable mTimeoutTask;

    // 串口读取回调
    private final AtomicReference<BoardSerialWorker.ReceiveCallback> mCbRef = new AtomicReference<>(null);

    /**
     * Passed to sendBytes on the first send and again on every resend; cleared on reply and close.
     */
    private Callback<Void> mPendingSendCallback;


    // 串口是否已成功打开
    private volatile boolean mBoardOpen = false;

    // 上层广播用
    private final Subject<Recv5DStatus> mStateSubject = PublishSubject.<Recv5DStatus>create().toSerialized();
    // 对外只读的状态流
    private final Observable<Recv5DStatus> mRxState = mStateSubject.hide();


    // === 线程与 Handler ===
    private final HandlerThread mBoardThread;
    private final Handler mBoardHandler;

    private final HandlerThread mCardThread;
    private final Handler mCardHandler;

    // 超时线程（独立于串口线程，避免被阻塞时超时失效）
    private final HandlerThread mTimeoutThread;
    private final Handler mTimeoutHandler;


    private byte[] mPendingBytes;                        // 原始待发命令


    // 私有构造函数，确保单例，并分配和启动线程
    private SerialManager() {

        // 板子串口线程（用于发送/接收等串口操作）
        mBoardThread = new HandlerThread("board-serial-thread");
        // The thread must be started before getLooper(), which gives no looper for a thread that
        // is not running.
        mBoardThread.start();
        mBoardHandler = new Handler(mBoardThread.getLooper());

        // 读卡器线程
        mCardThread = new HandlerThread("card-serial-thread");
        mCardThread.start();
        mCardHandler = new Handler(mCardThread.getLooper());

        // 超时线程（独立线程，避免被阻塞时超时失效）
        mTimeoutThread = new HandlerThread("serial-timeout-thread");
        mTimeoutThread.start();
        mTimeoutHandler = new Handler(mTimeoutThread.getLooper());

        LogCat.e("[SerialManager] init. threads(board/card/timeout)=(" +
                mBoardThread.getName() + "/" + mCardThread.getName() + "/" + mTimeoutThread.getName() + ")");


        // 初始化串口工作实例
        mBoardSerialWorker = new BoardSerialWorker(mBoardHandler);

        // 设置串口参数
        mBoardSerialWorker.setDevice(Constant.machinePath, 9600); // 使用 path 字符串
        mBoardSerialWorker.setParams(8, 0, 1); // 8N1
        mBoardSerialWorker.enableLog(true, true);

        LogCat.e("[SerialManager] board device=" + Constant.machinePath + " baud=9600,8N1");

        mCardWorker = new CardSerialWorker(mCardHandler);
        mCardWorker.setDevice(Constant.readPath, 9600);
        mCardWorker.setParams(8, 0, 1);
        mCardWorker.enableLog(true, true);
        LogCat.e("[SerialManager] card  device=" + Constant.readPath + " baud=9600,8N1");
    }

    /**
     * 打开串口
     */
    public synchronized SerialManager openBoardSerial() {
        LogCat.e("[SerialManager] openBoardSerial() begin");
        // Raised before openSerial reports back, so sends may be queued while the port is still
        // opening.
        mBoardOpen = true;
        mBoardSerialWorker.openSerial(new Callback<SerialPort>() {
            @Override
            public void onSuccess(SerialPort serialPort) {
                LogCat.e("[SerialManager] openBoardSerial() success. port=" + Constant.machinePath);
            }

            @Override
            public void onFailure(Throwable e) {
                LogCat.e("[SerialManager] openBoardSerial() failure: " + e.getMessage());
            }
        });
        return this;
    }

    /**
     * 关闭串口（并清理上一个收发指令，取消超时）
     */
    public synchronized SerialManager closeBoardSerial() {
        LogCat.e("[SerialManager] closeBoardSerial() begin");
        mBoardOpen = false;
        // Both timers are cancelled and the pending state is wiped, so any send still waiting on
        // the board handler sees the closed flag and is skipped.
        cancelSoftRetry("closeBoardSerial");
        // 取消超时并重置pending
        cancelTimeoutInternal("closeBoardSerial");
        mPendingTx = -1;
        mPendingTxSendAtMs = 0;
        mPendingBytes = null;
        mPendingSendCallback = null;
        mPendingRetriesLeft = 0;

        // 清理回调，防止悬挂
        mBoardSerialWorker.setReceiveCallback(null);
        mCbRef.set(null);

        mBoardSerialWorker.closeSerial();
        LogCat.e("[SerialManager] closeBoardSerial() done");
        return this;
    }

    /**
     * 打开读卡器串口
     */
    public SerialManager openCardSerial() {
        LogCat.e("[SerialManager] openCardSerial() begin");
        mCardWorker.openSerial(new Callback<SerialPort>() {
            @Override
            public void onSuccess(SerialPort serialPort) {
                LogCat.e("[SerialManager] openCardSerial() success. port=" + Constant.readPath);
            }

            @Override
            public void onFailure(Throwable e) {
                LogCat.e("[SerialManager] openCardSerial() failure: " + e.getMessage());
            }
        });
        return this;
    }

    /**
     * 关闭读卡器串口
     */
    public SerialManager closeCardSerial() {
        LogCat.e("[SerialManager] closeCardSerial()");
        mCardWorker.closeSerial();
        return this;
    }

    /**
     * 发送数据到板子
     * 返回递增的tx数据
     * - 切换线程到 boardHandler
     * - 发送后安排软重传与超时（默认8s）
     */
    public long sendBoardData(byte[] bytes, Callback<Void> callback) {

        // Returns -1 without queuing anything; real tx numbers start at 1, so callers can tell the
        // two apart.
        if (!mBoardOpen) {
            LogCat.e("[SerialManager] SEND ignored: board serial closed.");
            return -1L;
        }
        long now = System.currentTimeMillis();
        // Example: now=1000 and gate=1300 give delay 300; a gate of 900 gives delay 0. This call
        // reads the gate but does not move it.
        long earliest = Math.max(now, mNextSendEarliestAt); // 受发包间隔门控
        long delay = Math.max(0, earliest - now);           // 计算真正的延迟

        // Copied so later changes to the caller's array cannot alter resends; null becomes an
        // empty frame.
        byte[] toSend = bytes == null ? new byte[0] : Arrays.copyOf(bytes, bytes.length);
        // The number is taken at call time, so tx order follows call order even though the write
        // happens later.
        final long tx = mTxSeq.incrementAndGet(); // 等拿到 tx 再统一打印“enqueue”

        mBoardHandler.postDelayed(() -> {
            // Checked again because the port may close during the delay.
            if (!mBoardOpen) {
                LogCat.e("TX#" + tx + " SEND skipped: board closed.");
                return;
            }
            // A new send replaces any earlier pending command; the earlier command's retry and
            // timeout tasks are cancelled below and would skip anyway on the tx mismatch.
            mPendingTx = tx;
            mPendingTxSendAtMs = System.currentTimeMillis();
            mPendingBytes = toSend;
            mPendingSendCallback = callback;
            mPendingRetriesLeft = Math.max(0, mRetryCount);

            LogCat.e("TX#" + tx + " SEND len=" + toSend.length +
                            " hex=" + ByteUtil.bytes2HexStr(toSend) +
                            " timeout=" + mSendTimeoutMs +
                            "ms retry=" + mPendingRetriesLeft + "x" +
                            " thr=" + Thread.currentThread().getName() +
                            " delay=" + delay + "ms" +
                            " t_send=" + mPendingTxSendAtMs);

            mBoardSerialWorker.sendBytes(toSend, mPendingSendCallback);
            // Both timers are armed from this moment on the timer thread; only resends, not the
            // hard timeout, are restarted later.
            scheduleSoftRetry(tx);   // 启动软重传
            scheduleTimeout(tx);

        }, delay);

        LogCat.e("TX#" + tx + " enqueue send, interGap=" + mInterGapMs +
                        "ms, scheduledDelay=" + delay + "ms");

        return tx;
    }

    private void scheduleSoftRetry(final long tx) {
        cancelSoftRetry("scheduleSoftRetry");

        // With the default retry count of 0 no resend task is ever posted.
        if (mPendingRetriesLeft <= 0) {
            LogCat.e("TX#" + tx + " no soft-retry configured");
            return;
        }

        // This runs on the timeout thread. Each run schedules the next one, so a send gets up to
        // mRetryCount resends while no reply comes.
        mSoftRetryTask = () -> {
            if (tx != mPendingTx || !mBoardOpen) {
                LogCat.e("TX#" + tx + " soft-retry skipped (pendingTx=" + mPendingTx + ", open=" + mBoardOpen + ")");
                return;
            }
            if (mPendingRetriesLeft <= 0 || mPendingBytes == null) {
                LogCat.e("TX#" + tx + " soft-retry no payload or no quota");
                return;
            }

            // Example: mRetryCount=3 with 3 left gives attempt 1; with 1 left it gives attempt 3.
            final int attemptNo = mRetryCount - mPendingRetriesLeft + 1; // 第几次重发（从1开始）

            // 先占用：剩余重试次数 -1
            mPendingRetriesLeft--;
            // Moves the gate forward so a new sendBoardData issued now waits a full gap.
            mNextSendEarliestAt = System.currentTimeMillis() + mInterGapMs;

            LogCat.e("TX#" + tx + " RESEND#" + attemptNo +
                            " len=" + mPendingBytes.length +
                            " hex=" + ByteUtil.bytes2HexStr(mPendingBytes) +
                            " left=" + mPendingRetriesLeft +                 // 剩余机会
                            " thr=" + Thread.currentThread().getName());

            mBoardHandler.post(() -> {
                // This is checked again on the board thread because a reply or close may have
                // arrived after the timeout thread decided to resend; a reply keeps the tx but
                // clears the payload.
                if (!mBoardOpen || tx != mPendingTx || mPendingBytes == null) return;
                mPendingTxSendAtMs = System.currentTimeMillis();

                LogCat.e("TX#" + tx + " RESEND#" + attemptNo +
                                " t_send=" + mPendingTxSendAtMs +
                                " thr=" + Thread.currentThread().getName());
                mBoardSerialWorker.sendBytes(mPendingBytes, mPendingSendCallback);

            });
            // Reschedules itself after the decrement, so with count 2 and delay 500 resends go out
            // near 500 and 1000 ms, and the call after the second finds no quota and stops. The
            // hard timeout still counts from the first send.
            scheduleSoftRetry(tx);
        };
        // 打印计划日志
        LogCat.e("TX#" + tx + " scheduleSoftRetry +" + mRetryDelayMs + "ms");

        // 只有命中才发真包；未命中仅日志跳过（不会重发）
        mTimeoutHandler.postDelayed(mSoftRetryTask, mRetryDelayMs);
    }

    /**
     * removeCallbacks matches by reference, which is why the posted Runnable is kept in a field.
     */
    private void cancelSoftRetry(String from) {
        if (mSoftRetryTask != null) {
            mTimeoutHandler.removeCallbacks(mSoftRetryTask);
            LogCat.e("[SerialManager] " + from + " -> removed soft-retry task");
            mSoftRetryTask = null;
        }
    }

    /**
     * 调度超时任务：从实际发送时开始计时
     */
    private void scheduleTimeout(final long tx) {
        // Only one hard timeout is live at a time; arming a new one drops the previous one.
        cancelTimeoutInternal("scheduleTimeout");
        mTimeoutTask = () -> {
            // 命中条件：仍然是当前 pending tx 且串口未关闭
            if (tx != mPendingTx || !mBoardOpen) {
                LogCat.e("TX#" + tx + " TIMEOUT skipped (pendingTx=" + mPendingTx + ", open=" + mBoardOpen + ")");
                return;
            }
            long now = System.currentTimeMillis();

            // 距最近一次发送（含重发）的耗时，未记录时为 -1
            long cost = (mPendingTxSendAtMs > 0 ? now - mPendingTxSendAtMs : -1);

            LogCat.e("TX#" + tx + " TIMEOUT thr=" + Thread.currentThread().getName() +
                            " cost=" + cost + "ms");
            // 规则：本次“超时”是一次门控检查点，之后的下一个动作至少再等 interGap
            mNextSendEarliestAt = System.currentTimeMillis() + mInterGapMs;

            // 通知上层：超时失败
            // 约定：用 response == null 代表超时
            BoardSerialWorker.ReceiveCallback cb = mCbRef.get();
            // Called on the timer thread, not the board thread; the pending payload and tx stay as
            // they were.
            if (cb != null) cb.onReceive(null, null);

        };
        LogCat.e("TX#" + tx + " scheduleTimeout " + mSendTimeoutMs + "ms");
        mTimeoutHandler.postDelayed(mTimeoutTask, mSendTimeoutMs);
    }

    /**
     * Same as cancelTimeoutInternal with a fixed log tag.
     */
    private void cancelTimeout() {
        cancelTimeoutInternal("cancelTimeout");
    }

    private void cancelTimeoutInternal(String from) {
        if (mTimeoutTask != null) {
            mTimeoutHandler.removeCallbacks(mTimeoutTask);
            LogCat.e("[SerialManager] " + from + " -> removed hard-timeout task");
            mTimeoutTask = null;
        }
    }


    /**
     * 控制板接收回调（本类作为 façade 聚合）
     * - 串口有数据回来 → 校验后回调给上层
     */
    public SerialManager setBoardCallback(BoardSerialWorker.ReceiveCallback callback) {
        LogCat.e("[SerialManager] setBoardCallback(" + (callback == null ? "null" : "non-null") + ")");
        // Stored apart from the worker so the timeout task can reach the same upper callback.
        mCbRef.set(callback);
        // Replaces any handler set earlier; each call installs a new one on the worker.
        mBoardSerialWorker.setReceiveCallback((boardHexData, boardBytes) -> {


            if (!mBoardOpen) { // 收包门控：串口已关闭就丢弃回调
                LogCat.e("RECV ignored: board closed");
                return;
            }

            // Read once so every log line below names the same tx even if a new send replaces it.
            final long tx = mPendingTx; // 抓一次，避免中途变化
            // In SLY mode a frame starting 0x81 or 0x82 is dropped before validation, leaving the
            // timers and pending command untouched.
            if (Constant.isSLYBoard && isSlyActiveReport(boardBytes,boardHexData)) {
                // 机器主动上报：日志 + 直接丢弃，不影响当前在途传输
                LogCat.d("RECV串口主动反馈");
                return;
            }
            // === 格式合法性快速校验（不合法直接忽略，等待真实回包或超时）===
            // 校验判空：空/非空字节数组，长度是否至少为 11、首字节是否为 FF
            if (Constant.isSLYBoard){
                // Example: 8A 01 02 03 8A passes, since 8A^01^02^03 = 8A matches the last byte.
                if (!isValidSlyFrame(boardBytes)) {
                    LogCat.e("TX#" + tx + " RECV looks invalid(SLY), len=" +
                            (boardBytes == null ? -1 : boardBytes.length) + " hex=" +
                            (boardHexData == null ? "<null>" : boardHexData) + " -> ignore (keep waiting)");
                    return; // 不清 pending、不取消超时、不进主逻辑
                }
            }else{
                // Outside SLY mode only length (at least 11) and a leading 0xFF are checked; there
                // is no checksum.
                final boolean looksValid = (boardBytes != null && boardBytes.length >= 11
                        && (boardBytes[0] & 0xFF) == 0xFF);
                if (!looksValid) {
                    LogCat.e("TX#" + tx + " RECV looks invalid, len=" +
                            (boardBytes == null ? -1 : boardBytes.length) + " hex=" +
                            (boardHexData == null ? "<null>" : boardHexData) + " -> ignore (keep waiting)");
                    return; // ← 关键：不清 pending、不取消超时、不进入后续商业逻辑
                }
            }




            // 收到回包 → 取消超时并清理pending（为“下一条指令可发”创造条件）
            cancelSoftRetry("recv");
            cancelTimeoutInternal("recv");


            long now = System.currentTimeMillis();
            long cost = (mPendingTxSendAtMs > 0 ? now - mPendingTxSendAtMs : -1);

            LogCat.e("TX#" + tx + " RECV len=" +
                            (boardBytes == null ? 0 : boardBytes.length) +
                            " hex=" + (boardHexData == null ? "<null>" : boardHexData) +
                            " thr=" + Thread.currentThread().getName() +
                            " t_recv=" + now +
                            " cost=" + cost + "ms");


            // The next command must wait one gap after this reply.
            mNextSendEarliestAt = now + mInterGapMs;

            // The tx stays set but the payload is cleared, which makes any resend already posted
            // to the board thread return without writing.
            mPendingBytes = null;
            mPendingSendCallback = null;
            mPendingRetriesLeft = 0;


            // 回调给上层
            BoardSerialWorker.ReceiveCallback cb = mCbRef.get();
            if (cb != null) cb.onReceive(boardHexData, boardBytes);

        });
        return this;
    }

    // —— 辅助：判断是否为 0x81/0x82 的机器主动上报
    private boolean isSlyActiveReport(byte[] boardBytes,String boardHexData) {
        // Raw bytes decide when present; the hex prefix is only a fallback for null or empty
        // bytes.
        if (boardBytes != null && boardBytes.length > 0) {
            int b0 = boardBytes[0] & 0xFF;
            return (b0 == 0x81 || b0 == 0x82);
        }
        // 没拿到 bytes 时，兜底看十六进制前缀
        if (boardHexData != null) {
            return boardHexData.startsWith("81") || boardHexData.startsWith("82");
        }
        return false;
    }

    // —— 辅助：SLY 的固定长度帧校验（长度=5，首字节 0x8A/0x9A，异或校验）
    private boolean isValidSlyFrame(byte[] b) {
        // SLY frames are exactly 5 bytes: a header of 0x8A or 0x9A, three data bytes and an XOR
        // check byte.
        if (b == null || b.length != 5) return false;
        int h = b[0] & 0xFF;
        if (h != 0x8A && h != 0x9A) return false;
        int x = 0;
        // XOR of the first four bytes must equal the fifth.
        for (int i = 0; i < 4; i++) x ^= (b[i] & 0xFF);
        return (x & 0xFF) == (b[4] & 0xFF);
    }


    /**
     * 读卡器回调
     */
    public void setCardCallback(CardSerialWorker.ReceiveCallback callback) {
        LogCat.e("[SerialManager] setCardCallback(" + (callback == null ? "null" : "non-null") + ")");
        // Passed straight to the reader worker; reader data has no open-flag gate, validation or
        // timeout here.
        mCardWorker.setCardCallback(callback);
    }

    /**
     * 运行时修改发送超时时间（毫秒）
     */
    public SerialManager setSendTimeoutMs(long timeoutMs) {
        long old = mSendTimeoutMs;
        // Negative values become 0, which makes the timeout fire as soon as the timer thread runs
        // it; applies from the next send.
        mSendTimeoutMs = Math.max(0, timeoutMs);
        LogCat.e("[SerialManager] setSendTimeoutMs old=" + old + " new=" + mSendTimeoutMs);
        return this;
    }

    /**
     * 设置发包间隔门限（毫秒）
     */
    public SerialManager setInterCommandGapMs(long ms) {
        long old = mInterGapMs;
        // Used the next time the gate is moved; a gate already set is not recomputed.
        mInterGapMs = Math.max(0, ms);
        LogCat.e("[SerialManager] setInterCommandGapMs old=" + old + " new=" + mInterGapMs);
        return this;
    }

    /**
     * 设置重试机制
     */
    public SerialManager setRetryCount(int count) {
        int old = mRetryCount;
        mRetryCount = Math.max(0, count);
        LogCat.e("[SerialManager] setRetryCount old=" + old + " new=" + mRetryCount);
        return this;
    }

    /**
     * 设置重试延时
     */
    public SerialManager setRetryDelayMs(long delayMs) {
        long old = mRetryDelayMs;
        // Floored at 50 ms, so setRetryDelayMs(10) stores 50.
        mRetryDelayMs = Math.max(50, delayMs);
        LogCat.e("[SerialManager] setRetryDelayMs old=" + old + " new=" + mRetryDelayMs);
        return this;
    }



    /** 获取状态流（上层 Activity 用来订阅日志） */
    public Observable<Recv5DStatus> rxState() {
        // Returns the same hidden stream on every call.
        return mRxState;
    }


    /** 释放资源 */
    public synchronized void release() {
        LogCat.e("[SerialManager] release() begin");
        // 释放 Worker（防止泄漏/野线程）
        cancelSoftRetry("release");
        cancelTimeoutInternal("release");
        try { mBoardSerialWorker.release(); LogCat.e("[SerialManager] board release ok"); } catch (Throwable ignored) { LogCat.e("[SerialManager] board release err: " + ignored.getMessage()); }
        try { mCardWorker.release();  LogCat.e("[SerialManager] card  release ok"); } catch (Throwable ignored) {  LogCat.e("[SerialManager] card  release err: " + ignored.getMessage()); }

        // 关闭状态流
        try { mStateSubject.onComplete(); } catch (Throwable ignored) {}

        // 停止线程（API 18+ 使用 quitSafely）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try { mTimeoutThread.quitSafely(); LogCat.e("[SerialManager] timeoutThread quitSafely"); } catch (Throwable ignored) {}
            try { mBoardThread.quitSafely();   LogCat.e("[SerialManager] boardThread   quitSafely"); } catch (Throwable ignored) {}
            try { mCardThread.quitSafely();    LogCat.e("[SerialManager] cardThread    quitSafely"); } catch (Throwable ignored) {}
        } else {
            try { mTimeoutThread.quit(); LogCat.e("[SerialManager] timeoutThread quit"); } catch (Throwable ignored) {}
            try { mBoardThread.quit();   LogCat.e("[SerialManager] boardThread   quit"); } catch (Throwable ignored) {}
            try { mCardThread.quit();    LogCat.e("[SerialManager] cardThread    quit"); } catch (Throwable ignored) {}
        }
        // Clears the singleton so the next get() builds a new instance with fresh threads and
        // workers.
        sManager = null;

        LogCat.e("[SerialManager] release() done");
    }

}
