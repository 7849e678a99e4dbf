package cn.zendelio.shop;

import cn.zendelio.shop.utils.serial.SerialManager;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.Closeable;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * What the app's tests run against: the stand-in back end where the test hosts file points the app's hosts
 * (127.0.0.2), fresh for each test, and on request the board and card reader stand-ins on
 * their own pseudo-terminals; {@link #app} drives the app as the start does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class StandIns {
    public static final String AUTHORIZED = "3f2a9c1d5e7b8a60";
    public static final String DEVICES = System.getProperty("devices", "/tmp/zendelio-test");
    protected final Start app = new Start();
    protected Closeable backend;

    @Before
    public void startBackend() throws Exception {
        // SPUtils keeps its SharedPreferences in a static map: drop an earlier test's app's.
        Field map = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        map.setAccessible(true);
        ((Map<?, ?>) map.get(null)).clear();
        // The serial settings point at this test's device stand-ins, even where a test starts none.
        RuntimeEnvironment.getApplication().getSharedPreferences(Start.PREFS, 0).edit()
                .putString("MachinePath", DEVICES + "/board-app").putString("ReadPath", DEVICES + "/card-app").commit();
        backend = server.Backend.start(InetAddress.getByName("api.example").getHostAddress(), "stubs/data.json");
    }

    @After
    public void stopStandIns() throws Exception {
        SerialManager.get().release();
        if (backend != null) backend.close();
        if (Files.exists(Paths.get(DEVICES, "pids"))) {
            new ProcessBuilder("sh", "-c", "kill $(cat " + DEVICES + "/pids); rm " + DEVICES + "/pids").start().waitFor();
        }
    }

    /** Starts the board and card reader stand-ins. */
    protected void devices() throws Exception {
        ProcessBuilder pb = new ProcessBuilder("bash", "stubs/devices.sh").inheritIO();
        pb.environment().put("D", DEVICES);
        if (pb.start().waitFor() != 0) throw new IllegalStateException("devices did not start");
    }

    /** What the board stand-in logged (each frame it got, each road it vended or opened). */
    protected String board() throws Exception {
        return new String(Files.readAllBytes(Paths.get(DEVICES, "board.log")), StandardCharsets.UTF_8);
    }

    /** Swipes a card on the card reader stand-in. */
    protected void swipe(String cardNo) throws Exception {
        try (FileWriter w = new FileWriter(DEVICES + "/card-in")) {
            w.write(cardNo + "\n");
        }
    }
}
