/*
 * Runs the app under Robolectric from standard input. It restores the previous run's shared
 * preferences and logs from target/run, launches the manifest's launcher activity with a given
 * Android ID, then reads one command per line (wait, screen, click, type, clear, back, card, qr,
 * open), echoing each and printing failures instead of stopping. It keeps its own activity stack:
 * intents the app starts are built and set up, and finished activities are popped, while the main
 * looper is advanced in 100 ms steps that keep pace with real time. Views are looked up by id name
 * or text across the top activity's window and any dialogs shown over it. When input ends, or the
 * JVM shuts down first, preferences and logs are copied back to target/run so the next run
 * continues from them.
 */
package cn.zendelio.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as Android would (the manifest's App, then the
 * launcher IndexActivity) against the stand-ins, and drives it with commands read from standard
 * input (see the README). Tests use the same driver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * The SharedPreferences name used both by launch and by prefsFile, so the file copied to and
     * from target/run is the one the app reads.
     */
    public static final String PREFS = "spUtils";
    /**
     * Relative to the working directory; it holds the kept preferences, kept logs and every saved
     * screenshot.
     */
    public static final File RUN = new File("target/run");
    /** Where the start's device stand-ins keep their pseudo-terminals and the card reader's pipe. */
    public static final String DEVICES = System.getenv().getOrDefault("D", "/tmp/zendelio");

    /** Activities in start order; the last is on top. */
    public final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        RUN.mkdirs();
        // The kept copy goes into the app's data directory before launch, so launch finds
        // MachinePath already present and keeps the earlier run's serial settings.
        File saved = new File(RUN, PREFS + ".xml");
        File prefs = prefsFile();
        if (saved.exists()) {
            prefs.getParentFile().mkdirs();
            Files.copy(saved.toPath(), prefs.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        File logs = RuntimeEnvironment.getApplication().getExternalFilesDir("logs");
        File keptLogs = new File(RUN, "logs");
        // copy tolerates a first run: listFiles returns null for a missing directory, and the loop
        // then copies nothing.
        copy(keptLogs, logs);
        // The Android ID comes from the android.id system property, falling back to a fixed value.
        launch(System.getProperty("android.id", "3f2a9c1d5e7b8a60"));
        // The app may end the process itself (退出, an update): what it started and what it saved is kept then too.
        Thread keep = new Thread(() -> keep(prefs, saved, logs, keptLogs));
        // The hook is registered only after launch. It is removed again before the final keep, so
        // a normal end saves exactly once.
        Runtime.getRuntime().addShutdownHook(keep);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        boolean any = false;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped and do not count as commands for
            // the check after the loop.
            if (line.isEmpty() || line.startsWith("#")) continue;
            any = true;
            System.out.println("> " + line);
            // quit is echoed, then ends the loop; preferences and logs are still saved below.
            if (line.equals("quit")) break;
            try {
                command(line);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
        }
        // With no commands at all, for example empty input, the app runs for three seconds and
        // start.png is saved.
        if (!any) {
            waitFor(3);
            screen("start");
        }
        Runtime.getRuntime().removeShutdownHook(keep);
        keep(prefs, saved, logs, keptLogs);
    }

    private static void keep(File prefs, File saved, File logs, File keptLogs) {
        Intent next;
        // Intents still queued at the end are only printed, never launched, because the process is
        // finishing.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("* started at the end: " + next);
        }
        try {
            // The preferences are copied back only if the app has a file. Errors are printed, not
            // thrown, because this may run inside a shutdown hook.
            if (prefs.exists()) Files.copy(prefs.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
            copy(logs, keptLogs);
        } catch (Exception e) {
            System.out.println("! " + e);
        }
    }

    private static void copy(File from, File to) throws Exception {
        File[] files = from.listFiles();
        to.mkdirs();
        for (int i = 0; files != null && i < files.length; i++) {
            // COPY_ATTRIBUTES keeps each file's modification time across the round trip between
            // target/run and the app's directory.
            Files.copy(files[i].toPath(), new File(to, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.COPY_ATTRIBUTES);
        }
    }

    public static File prefsFile() {
        return new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "shared_prefs/" + PREFS + ".xml");
    }

    /** Gives the device its Android ID and the serial settings, then starts the launcher activity. */
    public void launch(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        android.content.SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, 0);
        // The settings are written only when absent, so restored values survive. commit is
        // synchronous, so they are on disk before the activity starts.
        if (!sp.contains("MachinePath")) {
            sp.edit().putString("MachinePath", DEVICES + "/board-app").putString("ReadPath", DEVICES + "/card-app").commit();
        }
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(launcher);
        // One second of running lets the launcher's start-up work happen and lets any activity it
        // starts at once be followed.
        waitFor(1);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            // An intent with no component makes getComponent() null. That NullPointerException,
            // like an unknown class, lands in the catch and is reported as not handled.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The previous top is paused before setup() takes the new activity through create,
            // start and resume, mirroring an activity being covered.
            if (!stack.isEmpty()) stack.peekLast().pause();
            stack.addLast(Robolectric.buildActivity(cls, intent).setup());
            System.out.println("* started " + cls.getSimpleName());
        } catch (Exception e) {
            System.out.println("* intent not handled here: " + intent);
        }
    }

    public Activity top() {
        // peekLast is null on an empty stack, so calling this before any activity started throws a
        // NullPointerException.
        return stack.peekLast().get();
    }

    /** Lets the app run for that many seconds: the main looper's clock moves with real time. */
    public void waitFor(double seconds) {
        // Tenths of a second, at least one step. For example, 0.5 gives 5 steps, and 0.01 rounds
        // to 0 and is raised to 1.
        long steps = Math.max(1, Math.round(seconds * 10));
        for (long i = 0; i < steps; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            // Real sleep plus an equal looper advance keeps posted main-thread work in step with
            // the app's other threads, which run on real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Following after every step builds activities started mid-wait before the next tick
            // runs.
            follow();
        }
    }

    /** Starts what the app started and drops what it finished. */
    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(next);
        }
        boolean dropped = false;
        // The bottom activity is never dropped. Finishing activities are popped from the top, and
        // the one left exposed is resumed once.
        while (stack.size() > 1 && top().isFinishing()) {
            stack.pollLast().pause().stop().destroy();
            dropped = true;
        }
        if (dropped) stack.peekLast().resume();
    }

    public void command(String line) throws Exception {
        // The limit of 3 keeps the rest of the line whole. For example, "type name hello world"
        // gives a[2] = "hello world".
        String[] a = line.split("\\s+", 3);
        switch (a[0]) {
            case "wait":
                waitFor(Double.parseDouble(a[1]));
                return;
            case "screen":
                screen(a.length > 1 ? a[1] : "screen");
                return;
            case "click":
                // The view is found and its enabled state checked once. Then every repeat clicks
                // that same view.
                int times = a.length > 2 ? Integer.parseInt(a[2]) : 1;
                View v = find(a[1]);
                if (!v.isEnabled()) throw new IllegalStateException(a[1] + " is disabled");
                for (int i = 0; i < times; i++) v.performClick();
                break;
            case "type":
                TextView t = (TextView) find(a[1]);
                // append keeps existing text, so run clear first to replace it. A typed
                // backslash-n becomes a real newline.
                t.append(a.length > 2 ? a[2].replace("\\n", "\n") : "");
                break;
            case "clear":
                ((TextView) find(a[1])).setText("");
                break;
            case "back":
                top().onBackPressed();
                break;
            case "card":
                // One card number per line is written to the card-in file under DEVICES.
                try (FileWriter w = new FileWriter(DEVICES + "/card-in")) {
                    w.write(a[1] + "\n");
                }
                break;
            case "qr":
                System.out.println("qr: " + qr());
                return;
            case "open":
                // "open scan" decodes the QR code on screen and fetches its text as the URL.
                System.out.println(open("scan".equals(a[1]) ? qr() : a[1]));
                break;
            default:
                System.out.println("! unknown command " + a[0]);
                return;
        }
        // Only action commands reach here. wait, screen, qr and unknown commands return early
        // without this extra half second for the app to react.
        waitFor(0.5);
    }

    /** The windows on screen, bottom first: the top activity, then each dialog shown over it. */
    public List<View> windows() {
        List<View> w = new ArrayList<>();
        w.add(top().getWindow().getDecorView());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            View decor = d.getWindow().getDecorView();
            // A dialog listed twice is added once.
            if (d.isShowing() && c == top() && !w.contains(decor)) w.add(decor);
        }
        return w;
    }

    /**
     * A shown view by its id name, else a shown text view whose text is or holds that text, top
     * window first; "name#n" takes the n-th such view (rows of a list).
     */
    public View find(String key) {
        // A trailing #digits sets n. "row#3" gives n = 3 and name "row"; "row#1" gives n = 1 and
        // name "row". A key without the suffix is used whole with n = 1.
        int n = key.matches(".*#\\d+") ? Integer.parseInt(key.substring(key.lastIndexOf('#') + 1)) : 1;
        String name = n > 1 || key.endsWith("#1") ? key.substring(0, key.lastIndexOf('#')) : key;
        List<View> w = windows();
        // An exact pass (id name equal or text equal) over all windows comes first. Only if it
        // finds fewer than n views does a text-contains pass run, which ignores ids.
        for (boolean exact : new boolean[]{true, false}) {
            List<View> found = new ArrayList<>();
            // Windows are searched from the top one down, and each window depth first, so the top
            // dialog's matches come first in the count.
            for (int i = w.size() - 1; i >= 0; i--) find(w.get(i), name, exact, found);
            if (found.size() >= n) return found.get(n - 1);
        }
        throw new IllegalArgumentException("no view " + key);
    }

    private static void find(View v, String key, boolean exact, List<View> found) {
        // A view that is not shown hides its whole subtree from the search.
        if (!v.isShown()) return;
        String id = "";
        try {
            // Views without a positive id, or whose id has no resource name, get an empty id and
            // can match only by text.
            id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (Exception ignored) {
        }
        if ((exact && key.equals(id)) || (v instanceof TextView
                && (exact ? ((TextView) v).getText().toString().equals(key) : ((TextView) v).getText().toString().contains(key)))) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), key, exact, found);
        }
    }

    /** The visible texts of every window, one per line. */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        for (View w : windows()) texts(w, sb);
        String toast = toast();
        if (!toast.isEmpty()) sb.append("toast: ").append(toast).append('\n');
        return sb.toString();
    }

    /** The latest toast's text; ToastUtils shows it in a view of its own. */
    public static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return "";
        // A toast with its own view yields the first TextView text found depth first in it.
        // String.valueOf turns a view holding no TextView into "null".
        return String.valueOf(t.getView() == null ? ShadowToast.getTextOfLatestToast() : text(t.getView()));
    }

    private static CharSequence text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CharSequence t = text(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        // Empty texts are skipped. The bracketed id prefix appears only when the id resolves;
        // otherwise the lookup throws and the line has no prefix.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = "";
            try {
                id = "[" + v.getResources().getResourceEntryName(v.getId()) + "] ";
            } catch (Exception ignored) {
            }
            sb.append(id).append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Prints the visible texts and saves the screen, dialogs drawn over the activity, as target/run/NAME.png. */
    public void screen(String name) throws Exception {
        System.out.println("--- " + top().getClass().getSimpleName() + "\n" + texts() + "---");
        View root = top().getWindow().getDecorView();
        // The size is the activity's decor size, kept at least 1x1 so a window not yet laid out
        // still gives a bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        List<View> windows = windows();
        for (View w : windows) {
            // Each dialog first dims everything drawn so far with translucent black, as a dialog's
            // dim background does.
            if (w != root) canvas.drawColor(0x66000000);
            canvas.save();
            // Dialogs are centred on the activity. For example, a root of 1280x800 and a dialog of
            // 600x400 translate to (340, 200). The activity itself stays at the origin
            // horizontally centred on itself.
            canvas.translate((root.getWidth() - w.getWidth()) / 2f, w == root ? 0 : (root.getHeight() - w.getHeight()) / 2f);
            w.draw(canvas);
            canvas.restore();
        }
        File png = new File(RUN, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
    }

    /** Decodes the QR code shown in the top window, as a phone would scan it. */
    public String qr() throws Exception {
        List<View> w = windows();
        // The top window is tried first, and the first image that decodes wins.
        for (int i = w.size() - 1; i >= 0; i--) {
            String text = qr(w.get(i));
            if (text != null) return text;
        }
        throw new IllegalStateException("no QR code shown");
    }

    private static String qr(View v) throws Exception {
        // Only shown ImageViews holding a BitmapDrawable are read. Their ARGB pixels feed ZXing's
        // luminance source.
        if (v instanceof ImageView && v.isShown()) {
            Drawable d = ((ImageView) v).getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap b = ((BitmapDrawable) d).getBitmap();
                int[] px = new int[b.getWidth() * b.getHeight()];
                b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
                try {
                    return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                            new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
                } catch (com.google.zxing.ReaderException notQr) {
                    // A bitmap that is not a readable QR code gives null, so the search goes on to
                    // later siblings and lower windows.
                    return null;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = qr(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    /** An HTTP GET from outside the app, as a phone's browser would make it. */
    public static String open(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Codes below 400 read the body, others the error stream. The result is the code, a space
        // and the body, for example "200 ok".
        try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return c.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
