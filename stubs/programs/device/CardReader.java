// Stand-in for the card reader on the card serial port: each card number written to a named pipe is sent as one swipe.
package device;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads card numbers, one a line, from a named pipe (default /tmp/zendelio/card-in, made if
 * missing) and writes each to the device end of the card port as ASCII followed by CR LF, the way
 * CardSerialWorker reads it. Swipe with: echo 2000000001 > /tmp/zendelio/card-in
 */
public class CardReader {

    public static byte[] swipe(String cardNo) {
        return (cardNo + "\r\n").getBytes(StandardCharsets.US_ASCII);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        String dev = "/tmp/zendelio/card-dev";
        String pipe = "/tmp/zendelio/card-in";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--dev".equals(args[i])) dev = args[i + 1];
            if ("--pipe".equals(args[i])) pipe = args[i + 1];
        }
        if (!new File(dev).exists()) {
            throw new IOException("no such port: " + dev);
        }
        if (!new File(pipe).exists() && new ProcessBuilder("mkfifo", pipe).inheritIO().start().waitFor() != 0) {
            throw new IOException("mkfifo failed: " + pipe);
        }
        // Opened for reading and writing, so the pipe never reaches end of file between writers.
        try (RandomAccessFile fifo = new RandomAccessFile(pipe, "rw");
             BufferedReader lines = new BufferedReader(new InputStreamReader(new FileInputStream(fifo.getFD()), StandardCharsets.UTF_8));
             OutputStream out = new FileOutputStream(dev)) {
            System.out.println("[card] reading numbers from " + pipe + ", sending to " + dev);
            String line;
            while ((line = lines.readLine()) != null) {
                String cardNo = line.trim();
                if (cardNo.isEmpty()) continue;
                out.write(swipe(cardNo));
                out.flush();
                System.out.println("[card] swiped " + cardNo);
            }
        }
    }
}
