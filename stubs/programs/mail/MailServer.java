// Stands in for the mail host (smtp.example): a plain SMTP server that keeps each message it receives as an .eml file.
package mail;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SMTP on port 25 of the given address (HELO/EHLO, MAIL FROM, RCPT TO, DATA, RSET, NOOP, QUIT; no
 * auth). Each message is saved as it came, dot-stuffing undone, as &lt;time&gt;-&lt;n&gt;.eml in the folder.
 */
public class MailServer {
    private static final AtomicInteger COUNT = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        String address = args.length > 0 ? args[0] : "127.0.0.1";
        File dir = new File(args.length > 1 ? args[1] : "target/run/mail");
        start(address, dir);
        System.out.println("MailServer listening on " + address + ":25, saving to " + dir);
    }

    /** Starts the server on port 25 of address, saving into dir; close() stops it. */
    public static Closeable start(String address, File dir) throws IOException {
        dir.mkdirs();
        ServerSocket server = new ServerSocket(25, 50, InetAddress.getByName(address));
        new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> session(s, dir), "smtp-session").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "smtp-accept").start();
        return server;
    }

    private static void session(Socket s, File dir) {
        try (Socket socket = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            PrintWriter out = new PrintWriter(socket.getOutputStream());
            reply(out, "220 smtp.example ESMTP stand-in");
            String from = null;
            StringBuilder to = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                String cmd = line.length() >= 4 ? line.substring(0, 4).toUpperCase() : line.toUpperCase();
                switch (cmd) {
                    case "HELO":
                        reply(out, "250 smtp.example");
                        break;
                    case "EHLO":
                        reply(out, "250-smtp.example\r\n250 8BITMIME");
                        break;
                    case "MAIL":
                        from = line.substring(line.indexOf(':') + 1).trim();
                        to.setLength(0);
                        reply(out, "250 OK");
                        break;
                    case "RCPT":
                        if (from == null) {
                            reply(out, "503 MAIL first");
                        } else {
                            to.append(to.length() > 0 ? ", " : "").append(line.substring(line.indexOf(':') + 1).trim());
                            reply(out, "250 OK");
                        }
                        break;
                    case "DATA":
                        if (to.length() == 0) {
                            reply(out, "503 RCPT first");
                            break;
                        }
                        reply(out, "354 End data with <CR><LF>.<CR><LF>");
                        StringBuilder msg = new StringBuilder();
                        while ((line = in.readLine()) != null && !line.equals(".")) {
                            msg.append(line.startsWith(".") ? line.substring(1) : line).append("\r\n");
                        }
                        // Unlike an SMTP server following RFC 5321, no Received trace line is
                        // added to the top of the message before it is saved, so each .eml file
                        // holds only the lines the client sent, with dot-stuffing undone.
                        String name = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + "-" + COUNT.incrementAndGet() + ".eml";
                        Files.write(new File(dir, name).toPath(), msg.toString().getBytes(StandardCharsets.ISO_8859_1));
                        System.out.println("mail from " + from + " to " + to + " saved as " + name);
                        from = null;
                        to.setLength(0);
                        reply(out, "250 OK saved " + name);
                        break;
                    case "RSET":
                        from = null;
                        to.setLength(0);
                        reply(out, "250 OK");
                        break;
                    case "NOOP":
                        reply(out, "250 OK");
                        break;
                    case "QUIT":
                        reply(out, "221 Bye");
                        return;
                    default:
                        // VRFY lands here and gets 502, although RFC 5321 lists VRFY among the
                        // commands every receiving server must implement.
                        reply(out, "502 Command not implemented");
                }
            }
        } catch (IOException e) {
            System.out.println("session ended: " + e);
        }
    }

    private static void reply(PrintWriter out, String text) {
        out.print(text + "\r\n");
        out.flush();
    }
}
