/*
 * A service and debug screen that stores path, board-type and log-mail settings, lists the app's
 * .log files and mails a chosen one, and sends hex command frames to control boards and a card
 * reader over serial ports. Saved settings go both to SharedPreferences through SPStaticUtils and
 * to the static fields of Constant, so other code sees the new values at once. Each board action
 * follows the same order: open the board port, register a reply callback, then send the frame. The
 * callback closes the port after it handles the reply. The log list is one ArrayList that the
 * activity refills and the adapter reads directly.
 */
package cn.zendelio.shop.ui.manager;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zendelio.shop.BaseActivity;
import cn.zendelio.shop.R;
import cn.zendelio.shop.databinding.ActivityDebugBinding;
import cn.zendelio.shop.mvp.presenter.DebugPresenter;
import cn.zendelio.shop.mvp.view.DebugView;
import cn.zendelio.shop.utils.ChangeTool;
import cn.zendelio.shop.utils.Commands;
import cn.zendelio.shop.utils.Constant;
import cn.zendelio.shop.utils.LogCat;
import cn.zendelio.shop.utils.SerialResultUtil;
import cn.zendelio.shop.utils.mail.MailSenderUtil;
import cn.zendelio.shop.utils.serial.ByteUtil;
import cn.zendelio.shop.utils.serial.SerialManager;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Button clicks are routed through onClick by view id, except the log refresh and per-row send
 * buttons, which use lambdas.
 */
public class DebugActivity extends BaseActivity<DebugPresenter, ActivityDebugBinding> implements DebugView, View.OnClickListener {

    /**
     * Picks which frame layout testDevice builds: Lattice uses the A2 frame and Spiral uses the
     * longer A3 frame.
     */
    private enum CabinetType {
        Spiral, Lattice
    }

    /**
     * These views are looked up with findViewById in initViewAndEvent. The remaining views are
     * reached through binding.
     */
    private TextView debug_back, tv_log_dir;
    private EditText et_read_path, et_machine_path, et_log_mail_to;
    private SwitchCompat sw_is_sly_board;
    private Button btn_path_ok, btn_log_refresh;
    private RecyclerView rv_log_files;

    private LogFileAdapter logFileAdapter;
    /**
     * The adapter holds this same list instance, so loadLogFiles mutates it in place and then
     * notifies the adapter. The field is final so that the shared reference can never be replaced.
     */
    private final List<LogFileItem> logFileItems = new ArrayList<>();
    /**
     * Used only by buildLogMeta during loadLogFiles, which runs from view setup and from the
     * refresh button.
     */
    private final SimpleDateFormat logDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    @Override
    protected void initData() {

    }

    /**
     * Order matters here: the views must be found before initSP writes into them, and the adapter
     * must exist before loadLogFiles calls notifyDataSetChanged on it.
     */
    @Override
    protected void initViewAndEvent() {
        debug_back = findViewById(R.id.debug_back);
        debug_back.setOnClickListener(this);
        et_read_path = findViewById(R.id.et_read_path);
        et_machine_path = findViewById(R.id.et_machine_path);
        sw_is_sly_board = findViewById(R.id.sw_is_sly_board);
        btn_path_ok = findViewById(R.id.btn_path_ok);
        btn_path_ok.setOnClickListener(this);
        et_log_mail_to = findViewById(R.id.et_log_mail_to);
        btn_log_refresh = findViewById(R.id.btn_log_refresh);
        tv_log_dir = findViewById(R.id.tv_log_dir);
        rv_log_files = findViewById(R.id.rv_log_files);

        // The send button in each row hands that row's LogFileItem back to sendLogFile.
        logFileAdapter = new LogFileAdapter(logFileItems, item -> sendLogFile(item));
        rv_log_files.setLayoutManager(new LinearLayoutManager(this));
        rv_log_files.setAdapter(logFileAdapter);

        // Refresh passes true so a count or "not found" toast is shown; the first load at startup
        // passes false and stays silent.
        btn_log_refresh.setOnClickListener(v -> loadLogFiles(true));

        binding.btnGetInfo0.setOnClickListener(this);
        binding.btnGetInfo1.setOnClickListener(this);
        binding.btnGetInfo2.setOnClickListener(this);
        binding.btnGetInfo3.setOnClickListener(this);
        binding.btnGetInfo4.setOnClickListener(this);
        binding.btnSetAdd01.setOnClickListener(this);
        binding.btnSetAdd02.setOnClickListener(this);
        binding.btnSetAdd03.setOnClickListener(this);
        binding.btnSetAdd04.setOnClickListener(this);
        binding.btnSetAdd10.setOnClickListener(this);
        binding.btnSetAdd12.setOnClickListener(this);
        binding.btnSetAdd13.setOnClickListener(this);
        binding.btnSetAdd14.setOnClickListener(this);
        binding.btnSetAdd20.setOnClickListener(this);
        binding.btnSetAdd21.setOnClickListener(this);
        binding.btnSetAdd23.setOnClickListener(this);
        binding.btnSetAdd24.setOnClickListener(this);
        binding.btnSetAdd30.setOnClickListener(this);
        binding.btnSetAdd31.setOnClickListener(this);
        binding.btnSetAdd32.setOnClickListener(this);
        binding.btnSetAdd34.setOnClickListener(this);
        binding.btnSetAdd40.setOnClickListener(this);
        binding.btnSetAdd41.setOnClickListener(this);
        binding.btnSetAdd42.setOnClickListener(this);
        binding.btnSetAdd43.setOnClickListener(this);
        binding.btnSpiral.setOnClickListener(this);
        binding.btnLattice.setOnClickListener(this);
        binding.btnCardOpen.setOnClickListener(this);
        binding.btnCardClose.setOnClickListener(this);

        initSP();
        loadLogFiles(false);

    }

    /**
     * A stored non-empty value wins and is also copied into Constant; a missing or empty one
     * leaves Constant untouched and only displays its built-in value. For example, if "ReadPath"
     * was never saved, the field shows Constant.readPath unchanged.
     */
    private void initSP() {
        String readPath = SPStaticUtils.getString("ReadPath");
        if (ObjectUtils.isEmpty(readPath)) {
            et_read_path.setText(Constant.readPath);
        } else {
            et_read_path.setText(readPath);
            Constant.readPath = readPath;
        }
        String machinePath = SPStaticUtils.getString("MachinePath");
        if (ObjectUtils.isEmpty(machinePath)) {
            et_machine_path.setText(Constant.machinePath);
        } else {
            et_machine_path.setText(machinePath);
            Constant.machinePath = machinePath;
        }
        // The current Constant value is the default, so on first run the built-in flag is kept and
        // shown on the switch.
        boolean isSLYBoard = SPStaticUtils.getBoolean("IsSLYBoard", Constant.isSLYBoard);
        Constant.isSLYBoard = isSLYBoard;
        sw_is_sly_board.setChecked(isSLYBoard);

        // The fallback covers two cases: a missing key, through the getString default, and a
        // stored empty string, through the isEmpty check.
        String logMailTo = SPStaticUtils.getString("LogMailTo", "logs@mail.example");
        if (ObjectUtils.isEmpty(logMailTo)) {
            logMailTo = "logs@mail.example";
        }
        et_log_mail_to.setText(logMailTo);
    }

    /**
     * Fields are trimmed but saved even when empty. An empty path is then treated as unset by
     * initSP on the next start. Constant is updated in the same step so the running app uses the
     * new values right away.
     */
    private void saveSP() {
        String readPath = et_read_path.getText().toString().trim();
        String machinePath = et_machine_path.getText().toString().trim();
        boolean isSLYBoard = sw_is_sly_board.isChecked();
        // getTargetMailTo also writes the default address back into the field if it was blank.
        String logMailTo = getTargetMailTo();
        SPStaticUtils.put("ReadPath", readPath);
        SPStaticUtils.put("MachinePath", machinePath);
        SPStaticUtils.put("IsSLYBoard", isSLYBoard);
        SPStaticUtils.put("LogMailTo", logMailTo);
        Constant.readPath = readPath;
        Constant.machinePath = machinePath;
        Constant.isSLYBoard = isSLYBoard;
        ToastUtils.showLong("保存成功，请重新启动APP");
    }

    /**
     * Returns the trimmed field text and falls back to the default when it is empty, putting the
     * default back into the field so the user sees which address will be used. The address format
     * is not checked here; sendLogFile does that.
     */
    private String getTargetMailTo() {
        String logMailTo = et_log_mail_to.getText().toString().trim();
        if (TextUtils.isEmpty(logMailTo)) {
            logMailTo = "logs@mail.example";
            et_log_mail_to.setText("logs@mail.example");
        }
        return logMailTo;
    }

    /**
     * Rebuilds the list from the disk each time. The filter is case-insensitive, so "app.LOG"
     * matches. listFiles returns null if the directory cannot be read, which leaves the list
     * empty.
     */
    private void loadLogFiles(boolean showToast) {
        File logDir = getLogDir();
        tv_log_dir.setText("日志目录：" + logDir.getAbsolutePath());
        logFileItems.clear();

        File[] files = logDir.listFiles((dir, name) -> name != null && name.toLowerCase(Locale.ROOT).endsWith(".log"));
        if (files != null && files.length > 0) {
            // The comparator compares b before a, so newer files come first. For two files
            // modified at times 200 and 100, the one at 200 is listed first.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                // A directory whose name ends in .log passes the name filter but is dropped here.
                if (file != null && file.isFile()) {
                    logFileItems.add(new LogFileItem(file, file.getName(), buildLogMeta(file)));
                }
            }
        }
        // A full refresh is needed because the contents were replaced, not edited item by item.
        logFileAdapter.notifyDataSetChanged();

        if (showToast) {
            if (logFileItems.isEmpty()) {
                ToastUtils.showShort("未找到日志文件");
            } else {
                ToastUtils.showShort("日志数量：" + logFileItems.size());
            }
        }
    }

    /**
     * getExternalFilesDir returns null when external storage is unavailable, so the path falls
     * back to a "logs" folder under internal files. A missing directory is created so the list and
     * the path label both point at a real location.
     */
    private File getLogDir() {
        File dir = getExternalFilesDir("logs");
        if (dir == null) {
            dir = new File(getFilesDir(), "logs");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Builds the second line of a row as "<size> | <modified time>", for example "1.5 KB | "
     * followed by the formatted timestamp.
     */
    private String buildLogMeta(File file) {
        return formatSize(file.length()) + " | " + logDateFormat.format(new Date(file.lastModified()));
    }

    /**
     * Uses 1024-based units. 1023 gives "1023 B", 1536 gives "1.5 KB", and 1048576 gives kb =
     * 1024, which is not under 1024, so the result is "1.00 MB".
     */
    private String formatSize(long size) {
        if (size < 1024L) {
            return size + " B";
        }
        double kb = size / 1024.0;
        if (kb < 1024.0) {
            return String.format(Locale.CHINA, "%.1f KB", kb);
        }
        double mb = kb / 1024.0;
        return String.format(Locale.CHINA, "%.2f MB", mb);
    }

    /**
     * The file is checked again because it may have been deleted since the list was built. The
     * address must pass Android's EMAIL_ADDRESS pattern before it is saved or used. Only a valid
     * address is stored back under "LogMailTo", so a bad entry never replaces the saved one. The
     * result of the send is reported only through the callback toasts.
     */
    private void sendLogFile(LogFileItem item) {
        if (!item.file.exists()) {
            ToastUtils.showShort("文件不存在：" + item.fileName);
            return;
        }
        String target = getTargetMailTo();
        if (!Patterns.EMAIL_ADDRESS.matcher(target).matches()) {
            ToastUtils.showShort("收件邮箱格式不正确");
            return;
        }
        SPStaticUtils.put("LogMailTo", target);
        ToastUtils.showShort("开始发送：" + item.fileName);
        MailSenderUtil.sendLogFile(this, target, item.file, new MailSenderUtil.SendCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showLong("发送成功：" + item.fileName);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong("发送失败：" + msg);
            }
        });
    }

    /**
     * A snapshot taken at load time; the size and time in meta stay as they were until the next
     * refresh.
     */
    private static class LogFileItem {
        final File file;
        final String fileName;
        final String meta;

        LogFileItem(File file, String fileName, String meta) {
            this.file = file;
            this.fileName = fileName;
            this.meta = meta;
        }
    }

    /**
     * Shows the activity's list and reports send clicks to the activity. It never changes the list
     * itself.
     */
    private static class LogFileAdapter extends RecyclerView.Adapter<LogFileAdapter.LogFileViewHolder> {
        interface OnSendClickListener {
            void onSend(LogFileItem item);
        }

        private final List<LogFileItem> items;
        private final OnSendClickListener onSendClickListener;
        /**
         * Only controls the row highlight; which file is sent depends on the row whose button is
         * pressed, not on this selection.
         */
        private int selectedPosition = RecyclerView.NO_POSITION;

        LogFileAdapter(List<LogFileItem> items, OnSendClickListener onSendClickListener) {
            this.items = items;
            this.onSendClickListener = onSendClickListener;
        }

        @Override
        public LogFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_log_file, parent, false);
            return new LogFileViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LogFileViewHolder holder, int position) {
            LogFileItem item = items.get(position);
            holder.tvLogName.setText(item.fileName);
            holder.tvLogMeta.setText(item.meta);
            // The selected row gets a tinted ARGB background; every other row is set to fully
            // transparent, because recycled views would otherwise keep an old highlight.
            holder.itemView.setBackgroundColor(position == selectedPosition ? 0x332196F3 : 0x00000000);

            // getBindingAdapterPosition reads the row's current position at click time rather than
            // the one captured at bind time. Only the old and the new rows are rebound. If the
            // holder has no position (NO_POSITION), nothing new is highlighted.
            holder.itemView.setOnClickListener(v -> {
                int old = selectedPosition;
                selectedPosition = holder.getBindingAdapterPosition();
                if (old != RecyclerView.NO_POSITION) {
                    notifyItemChanged(old);
                }
                if (selectedPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(selectedPosition);
                }
            });

            // Captures the item from this bind, so a recycled view gets a new listener on its next
            // bind.
            holder.btnSendLog.setOnClickListener(v -> onSendClickListener.onSend(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class LogFileViewHolder extends RecyclerView.ViewHolder {
            TextView tvLogName;
            TextView tvLogMeta;
            Button btnSendLog;

            LogFileViewHolder(View itemView) {
                super(itemView);
                tvLogName = itemView.findViewById(R.id.tv_log_name);
                tvLogMeta = itemView.findViewById(R.id.tv_log_meta);
                btnSendLog = itemView.findViewById(R.id.btn_send_log);
            }
        }
    }

    /**
     * Sends the device-info frame from Commands for address "0" to "4". The callback shows the raw
     * reply hex, then closes the port and clears the callback so a later reply does not trigger
     * this toast again.
     */
    public void getInfo(String boardAddress) {
        SerialManager.get().openBoardSerial().setBoardCallback((resultHex, fullMessage) -> {
            ToastUtils.showLong("串口返回：" + resultHex);
            SerialManager.get().closeBoardSerial().setBoardCallback(null);
        }).sendBoardData(ByteUtil.hexStr2bytes(Commands.getDeviceBoardInfo(boardAddress)), null);
    }

    /**
     * 设置控制板地址
     *
     * @param currentControlBoard 当前地址
     * @param targetAddress       设置目标地址
     */
    void setAddress(int currentControlBoard, int targetAddress) {
        //1、组装命令
        String part1 = "FF0A0" + currentControlBoard + "C2";
        // The frame is built as hex text, and each "0" prefix gives a full two-digit byte only
        // while the board and target address are 0–9. For example, setAddress(1, 2) builds
        // "FF0A01C2" + "000102" before the CRC is added.
        part1 += "0001" + "0" + targetAddress;
        // The CRC is computed over the whole text built so far and appended to it as hex.
        part1 = part1 + ChangeTool.getCrc(part1);
        String part2 = "FE";
        // Spaces are stripped and the text is uppercased so the whole frame is uniform before
        // ByteUtil turns the hex text into bytes.
        String commandHex = (part1 + part2).replace(" ", "").toUpperCase();
        //2、开启通信接口并发送命令
        SerialManager.get().openBoardSerial().setBoardCallback((resultHex, fullMessage) -> {
            SerialManager.get().closeBoardSerial();
            // Replies to an address write are always parsed with version 21 here. The port is
            // closed first so the next command opens a fresh session. No reply (null) is a failure.
            hex2ErrorMsg(21, resultHex == null ? "" : resultHex);
        }).sendBoardData(ByteUtil.hexStr2bytes(commandHex), null);
    }


    /**
     * 设置地址反馈解析
     *
     * @param netVersion 协议版本
     * @param hex        反馈结果
     */
    public void hex2ErrorMsg(int netVersion, String hex) {
        // The lengths are counts of hex characters, two per byte. For version 21, 18 or 20
        // characters (9 or 10 bytes) count as success. 12 characters (6 bytes) is an error reply
        // whose code is read from characters 8–9, the fifth byte. Any other length, including the
        // "" that setAddress passes for a null reply, gives the generic failure.
        if (netVersion == 21) {
            if (hex.length() == 18 || hex.length() == 20) {
                ToastUtils.showLong("地址写入成功，请重新拔插柜子电源。");
                LogCat.e("地址写入成功");
            } else if (hex.length() == 12) {
                String code = hex.substring(8, 10);
                // Codes are matched as exact uppercase strings; any other code, or a lowercase
                // one, falls through to the generic failure message.
                switch (code) {
                    case "A0":
                        ToastUtils.showLong("字节码与发出的字节数不相符");
                        break;
                    case "A1":
                        ToastUtils.showLong("CRC错误");
                        break;
                    case "A2":
                        ToastUtils.showLong("货道超出范围");
                        break;
                    case "A3":
                        ToastUtils.showLong("没有对应的功能码");
                        break;
                    case "A4":
                        ToastUtils.showLong("没有对应的模式");
                        break;
                    case "A5":
                        ToastUtils.showLong("起始码或停止码错误");
                        break;
                    case "C0":
                        ToastUtils.showLong("温度读取失败");
                        break;
                    case "C1":
                        ToastUtils.showLong("温度超出范围");
                        break;
                    case "C2":
                        ToastUtils.showLong("电流过流、过载保护");
                        break;
                    default:
                        ToastUtils.showLong("地址写入失败");
                        break;
                }
                LogCat.e("地址写入失败");
            } else {
                LogCat.e("地址写入失败");
                ToastUtils.showLong("地址写入失败");
            }
        } else {
            // For other versions, 16 or 14 characters mean success, and any other length is read
            // as an error reply, taking the code from the same fifth byte.
            if (hex.length() == 16 || hex.length() == 14) {
                ToastUtils.showLong("地址写入成功");
                LogCat.e("地址写入成功");
            } else {
                String code = hex.substring(8, 10);
                switch (code) {
                    case "A0":
                        ToastUtils.showLong("字节码与发出的字节数不相符");
                        break;
                    case "A1":
                        ToastUtils.showLong("CRC错误");
                        break;
                    case "A2":
                        ToastUtils.showLong("货道超出范围");
                        break;
                    case "A3":
                        ToastUtils.showLong("没有对应的功能码");
                        break;
                    case "A4":
                        ToastUtils.showLong("没有对应的模式");
                        break;
                    case "A5":
                        ToastUtils.showLong("起始码或停止码错误");
                        break;
                    case "C0":
                        ToastUtils.showLong("温度读取失败");
                        break;
                    case "C1":
                        ToastUtils.showLong("温度超出范围");
                        break;
                    case "C2":
                        ToastUtils.showLong("电流过流、过载保护");
                        break;
                    default:
                        ToastUtils.showLong("地址写入失败");
                        break;
                }
                LogCat.e("地址写入失败");
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each button maps to fixed arguments. For example, btn_getInfo2 calls getInfo("2"), and
        // btn_setAdd30 moves board 3 to address 3→0.
        switch (v.getId()) {
            case R.id.debug_back:
                finish();
                break;
            case R.id.btn_path_ok:
                saveSP();
                break;
            case R.id.btn_getInfo0:
                getInfo("0");
                break;
            case R.id.btn_getInfo1:
                getInfo("1");
                break;
            case R.id.btn_getInfo2:
                getInfo("2");
                break;
            case R.id.btn_getInfo3:
                getInfo("3");
                break;
            case R.id.btn_getInfo4:
                getInfo("4");
                break;
            // Each setAddress button covers one ordered pair of distinct addresses 0–4 (current,
            // target). No button exists for an address paired with itself.
            case R.id.btn_setAdd01:
                setAddress(0, 1);
                break;
            case R.id.btn_setAdd02:
                setAddress(0, 2);
                break;
            case R.id.btn_setAdd03:
                setAddress(0, 3);
                break;
            case R.id.btn_setAdd04:
                setAddress(0, 4);
                break;
            case R.id.btn_setAdd10:
                setAddress(1, 0);
                break;
            case R.id.btn_setAdd12:
                setAddress(1, 2);
                break;
            case R.id.btn_setAdd13:
                setAddress(1, 3);
                break;
            case R.id.btn_setAdd14:
                setAddress(1, 4);
                break;
            case R.id.btn_setAdd20:
                setAddress(2, 0);
                break;
            case R.id.btn_setAdd21:
                setAddress(2, 1);
                break;
            case R.id.btn_setAdd23:
                setAddress(2, 3);
                break;
            case R.id.btn_setAdd24:
                setAddress(2, 4);
                break;
            case R.id.btn_setAdd30:
                setAddress(3, 0);
                break;
            case R.id.btn_setAdd31:
                setAddress(3, 1);
                break;
            case R.id.btn_setAdd32:
                setAddress(3, 2);
                break;
            case R.id.btn_setAdd34:
                setAddress(3, 4);
                break;
            case R.id.btn_setAdd40:
                setAddress(4, 0);
                break;
            case R.id.btn_setAdd41:
                setAddress(4, 1);
                break;
            case R.id.btn_setAdd42:
                setAddress(4, 2);
                break;
            case R.id.btn_setAdd43:
                setAddress(4, 3);
                break;
            case R.id.btn_spiral:
                testDevice(CabinetType.Spiral);
                break;
            case R.id.btn_Lattice:
                testDevice(CabinetType.Lattice);
                break;
            case R.id.btn_card_open:
                // runOnUiThread makes the card number update the TextView on the UI thread,
                // whichever thread delivers it.
                SerialManager.get().openCardSerial().setCardCallback(cardNo ->
                        runOnUiThread(() ->
                                binding.tvCardNo.setText(cardNo)));
                break;
            case R.id.btn_card_close:
                // Clearing the callback after closing stops any further card numbers from reaching
                // the TextView.
                SerialManager.get().closeCardSerial().setCardCallback(null);
                break;
        }
    }

    /**
     * The board and row are checked only for being non-empty. The column must be 1 to 9 digits, so
     * Integer.parseInt cannot fail on it. For example, a column of 12 becomes "0C".
     */
    public void testDevice(CabinetType cabinetType) {
        String currentControlBoard = binding.txtTestAddress.getText().toString();
        String currentLayerId = binding.txtTestRow.getText().toString();
        String currentColText = binding.txtTestCol.getText().toString();
        if ("".equals(currentControlBoard)) {
            ToastUtils.showLong("请输入地址。");
            return;
        }
        if ("".equals(currentLayerId)) {
            ToastUtils.showLong("请输入行。");
            return;
        }
        if (!currentColText.matches("\\d{1,9}")) {
            ToastUtils.showLong("请输入列。");
            return;
        }
        // The column is a number of up to 9 digits, written as one hex byte. Board and row are
        // pasted into the frame as typed, and like setAddress they rely on a single digit to fill
        // one byte.
        String currentCellId = String.format("%02X", Integer.parseInt(currentColText));
        // The two frames differ by type. With board "1", row "2" and column 3, Lattice builds
        // "FF0A01A2" + "0B0203", and Spiral builds "FF0C01A3" + "0B0203" + "0100"; each is
        // followed by its CRC and "FE".
        switch (cabinetType) {
            case Lattice: {
                String part1 = "FF0A0" + currentControlBoard + "A2";
                part1 += "0B0" + currentLayerId + currentCellId;
                // As in setAddress, the CRC covers only part1 and the "FE" stop byte comes after it.
                String command = part1 + ChangeTool.getCrc(part1) + "FE";
                //开启通信接口并发送命令
                SerialManager.get().openBoardSerial().setBoardCallback((resultHex, fullMessage) -> {
                    // SerialResultUtil turns the reply into a message that is shown, and then the
                    // port is closed so the next test opens it again.
                    ToastUtils.showLong(SerialResultUtil.handleResult(resultHex).getResultMsg());
                    SerialManager.get().closeBoardSerial();
                }).sendBoardData(ByteUtil.hexStr2bytes(command), null);
                break;
            }
            case Spiral: {
                String part2 = "FF0C0" + currentControlBoard + "A3";
                part2 += "0B0" + currentLayerId + currentCellId + "0100";
                String command = part2 + ChangeTool.getCrc(part2) + "FE";
                //开启通信接口并发送命令
                SerialManager.get().openBoardSerial().setBoardCallback((resultHex, fullMessage) -> {
                    ToastUtils.showLong(SerialResultUtil.handleResult(resultHex).getResultMsg());
                    SerialManager.get().closeBoardSerial();
                }).sendBoardData(ByteUtil.hexStr2bytes(command.replace(" ", "").toUpperCase()), null);
                break;
            }
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The card reader opened by btn_card_open closes with the page, its callback cleared.
        SerialManager.get().closeCardSerial().setCardCallback(null);
        super.onDestroy();
    }

    @Override
    protected DebugPresenter createPresenter() {
        // Passes this activity to the presenter as its DebugView.
        return new DebugPresenter(this);
    }

    @Override
    protected ActivityDebugBinding createBinding() {
        // The inflated binding provides the test inputs, card views and buttons used in
        // initViewAndEvent, onClick and testDevice.
        return ActivityDebugBinding.inflate(getLayoutInflater());
    }

}
