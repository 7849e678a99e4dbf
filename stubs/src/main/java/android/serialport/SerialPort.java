// Stand-in for android.serialport.SerialPort (com.licheedev:android-serialport): opens the device path as a file, e.g. a socat pseudo-terminal.
package android.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    private final FileInputStream in;
    private final FileOutputStream out;

    /**
     * Line settings (baud rate, data bits, parity, stop bits, flags) mean nothing to a
     * pseudo-terminal and are not applied. Bytes that arrived while the port was closed are
     * dropped, as a closed UART never receives them.
     */
    public SerialPort(File device, int baudrate, int dataBits, int parity, int stopBits, int flags) throws IOException {
        in = new FileInputStream(device);
        try {
            out = new FileOutputStream(device);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        byte[] skip = new byte[256];
        while (in.available() > 0) {
            in.read(skip);
        }
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public void close() {
        try {
            in.close();
        } catch (IOException ignored) {
        }
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }
}
