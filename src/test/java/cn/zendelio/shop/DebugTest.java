/*
 * Drives the app's debug screen through the test harness and checks three things: the serial paths
 * and board flag it saves to shared preferences and loads back into Constant on a later start, the
 * list of files it shows from the app's external "logs" directory, and mailing one log as an
 * attachment. Every test reaches the screen through openDebug, which logs in with the manager
 * card. Before each test a local SMTP server is started on smtp.example's address with
 * target/test-mail as its inbox, and the tests read received messages back from the files there
 * with JavaMail.
 */
package cn.zendelio.shop;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendelio.shop.utils.Constant;
import cn.zendelio.shop.utils.serial.SerialManager;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The debug screen's saved settings, its log file list, and mailing a log to the mail stand-in. */
public class DebugTest extends StandIns {
    /**
     * The inbox is emptied before each test, because the mail test expects exactly one file here
     * after a send and the failure test expects none.
     */
    private final File inbox = new File("target/test-mail");
    private Closeable smtp;

    @Before
    public void startMail() throws Exception {
        // listFiles returns null while the directory does not exist yet, so the check keeps the
        // cleanup from throwing on a first run.
        File[] old = inbox.listFiles();
        if (old != null) for (File f : old) f.delete();
        // Binding to the address smtp.example resolves to lets the app's sends reach this server;
        // the failure toast later names that host.
        smtp = mail.MailServer.start(InetAddress.getByName("smtp.example").getHostAddress(), inbox);
    }

    @After
    public void stopMail() throws Exception {
        smtp.close();
        // The settings test saves the board flag as false and it is loaded into Constant on the
        // next start, so it is put back to true here to keep later tests on the default.
        Constant.isSLYBoard = true;
    }

    @Test
    public void settingsAreSavedAndUsedOnTheNextStart() throws Exception {
        openDebug();
        // Before anything is typed, the recipient field shows the default address, the same one
        // the mail test expects the log to reach.
        assertTrue(app.texts(), app.texts().contains("[et_log_mail_to] logs@mail.example"));
        type("et_machine_path", DEVICES + "/board-app");
        type("et_read_path", DEVICES + "/card-app");
        type("et_log_mail_to", "ops@corp.example");
        // The switch starts on, so one click turns the board flag off, which shows up as
        // IsSLYBoard false in the preferences.
        app.command("click sw_is_sly_board");
        app.command("click 保存");
        assertEquals("保存成功，请重新启动APP", Start.toast());
        // Mode 0 is MODE_PRIVATE; this reads the same preferences file the screen wrote to.
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences(Start.PREFS, 0);
        assertEquals(DEVICES + "/board-app", sp.getString("MachinePath", null));
        assertEquals(DEVICES + "/card-app", sp.getString("ReadPath", null));
        assertFalse(sp.getBoolean("IsSLYBoard", true));

        // The next start: a fresh process has Constant's defaults and no serial manager yet.
        SerialManager.get().release();
        // Setting Constant back to its defaults proves that the values asserted after openDebug
        // come from the saved preferences, not from the earlier save.
        Constant.machinePath = "/dev/ttyS3";
        Constant.readPath = "/dev/ttyS1";
        Constant.isSLYBoard = true;
        devices();
        openDebug();
        assertEquals(DEVICES + "/board-app", Constant.machinePath);
        assertFalse(Constant.isSLYBoard);
        String texts = app.texts();
        assertTrue(texts, texts.contains("[et_read_path] " + DEVICES + "/card-app") && texts.contains("[et_log_mail_to] ops@corp.example"));
        // The query goes out on the saved board path and its reply arrives later, so the toast is
        // polled rather than read at once.
        app.command("click 查询1");
        assertTrue(waitToast("串口返回：").startsWith("串口返回：FF0D01B8"));
    }

    @Test
    public void aLogIsMailedWithTheFileAttached() throws Exception {
        // Passing an exception straight to the default handler, with a thread named worker, writes
        // a crash entry into the log without ending the test; the attachment check later looks for
        // that thread name and message.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), new IllegalStateException("boom"));
        openDebug();
        app.command("click 刷新");
        assertEquals("日志数量：1", Start.toast());
        // The refresh just counted one log, so index 0 is the file that gets sent.
        String name = RuntimeEnvironment.getApplication().getExternalFilesDir("logs").list()[0];
        app.find("btn_send_log").performClick();
        assertEquals("开始发送：" + name, Start.toast());
        // The start toast appears at once, but the success toast comes only after the mail has
        // gone out, so that one is polled.
        assertEquals("发送成功：" + name, waitToast("发送"));

        File[] mails = inbox.listFiles();
        assertEquals(1, mails.length);
        MimeMessage m;
        try (InputStream in = new FileInputStream(mails[0])) {
            m = new MimeMessage(Session.getInstance(new Properties()), in);
        }
        assertEquals("logs@mail.example", m.getAllRecipients()[0].toString());
        // Part 1 of the multipart message carries the log file, named as it is on disk.
        Part attachment = ((MimeMultipart) m.getContent()).getBodyPart(1);
        assertEquals(name, attachment.getFileName());
        String log = new String(attachment.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Besides the crash, the log holds the request and response lines of the HTTP calls made
        // during start and login.
        assertTrue(log, log.contains("HTTP --> GET http://api.example/api/ManageOperate/GetMachineInfo"));
        assertTrue(log, log.contains("HTTP <-- 200 http://api.example/api/ManageOperate/LoginValidate"));
        assertTrue(log, log.contains("崩溃 线程=worker") && log.contains("IllegalStateException: boom"));
    }

    @Test
    public void theListShowsLogFilesNewestFirstWithSizeAndTime() throws Exception {
        openDebug();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("logs");
        // Cutting to whole seconds matches the formatter, which shows no milliseconds; the files
        // are set 1, 2, 3 and 4 hours ahead so their order is known.
        long now = System.currentTimeMillis() / 1000 * 1000;
        // The sizes pick the units: 1023 stays under 1 KB and shows as 1023 B, 1536 / 1024 = 1.5
        // KB, and 1048576 = 1024 * 1024 shows as 1.00 MB.
        file(new File(dir, "a.log"), 1023, now + 3_600_000);
        file(new File(dir, "b.LOG"), 1536, now + 7_200_000);
        file(new File(dir, "c.log"), 1048576, now + 10_800_000);
        file(new File(dir, "notes.txt"), 10, now + 14_400_000);
        new File(dir, "old.log").mkdir();
        app.command("click 刷新");
        assertEquals("日志数量：4", Start.toast());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String texts = app.texts();
        assertTrue(texts, texts.contains("[tv_log_name] c.log\n[tv_log_meta] 1.00 MB | " + f.format(new Date(now + 10_800_000)) + "\n[btn_send_log] 发送\n"
                + "[tv_log_name] b.LOG\n[tv_log_meta] 1.5 KB | " + f.format(new Date(now + 7_200_000)) + "\n[btn_send_log] 发送\n"
                + "[tv_log_name] a.log\n[tv_log_meta] 1023 B | " + f.format(new Date(now + 3_600_000))));
        // notes.txt is the newest but lacks the .log suffix, and old.log is a directory, so
        // neither may be listed; b.LOG being listed shows the suffix is matched regardless of
        // case.
        assertFalse(texts, texts.contains("notes.txt") || texts.contains("old.log"));

        // With every file gone, the refresh gives the not-found toast instead of a count of 0.
        for (File file : dir.listFiles()) file.delete();
        app.command("click 刷新");
        assertEquals("未找到日志文件", Start.toast());
    }

    @Test
    public void aMalformedAddressIsRefusedAndAServerDownIsReported() throws Exception {
        openDebug();
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences(Start.PREFS, 0);
        // ops@corp has no dot in its domain, so it is refused and LogMailTo stays unset.
        type("et_log_mail_to", "ops@corp");
        app.command("click btn_send_log");
        assertEquals("收件邮箱格式不正确", Start.toast());
        assertNull(sp.getString("LogMailTo", null));

        // With the server closed, the send fails, yet the valid address is already saved and the
        // inbox stays empty.
        smtp.close();
        type("et_log_mail_to", "ops@corp.example");
        app.command("click btn_send_log");
        assertTrue(waitToast("发送失败："), Start.toast().contains("smtp.example"));
        assertEquals("ops@corp.example", sp.getString("LogMailTo", null));
        assertEquals(0, inbox.listFiles().length);
    }

    /** Opens the debug screen the manager's way: the logo, the manager card typed, then 调试. */
    private void openDebug() throws Exception {
        app.launch(AUTHORIZED);
        app.waitFor(1.5);
        app.command("click iv_logo");
        app.command("type et_cardNo 1000000001\\n");
        app.waitFor(1);
        app.command("click sys_debug");
    }

    private void type(String field, String text) throws Exception {
        // Clearing first means the field ends up holding only the given text.
        app.command("clear " + field);
        app.command("type " + field + " " + text);
    }

    private static void file(File f, int size, long time) throws Exception {
        // The file is zero bytes of the given length, because only its size and modification time
        // matter to the list.
        Files.write(f.toPath(), new byte[size]);
        f.setLastModified(time);
    }

    private String waitToast(String prefix) {
        // Polls up to 100 times at 0.1 s, about 10 s in all. It then returns whatever toast is
        // current even if the prefix never appeared, so the caller's assertion shows it.
        for (int i = 0; i < 100 && !Start.toast().startsWith(prefix); i++) app.waitFor(0.1);
        return Start.toast();
    }
}
