package cn.zendelio.shop.utils.mail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends a log file as a mail attachment over plain SMTP (no auth), off the main thread; the
 * result comes back on the main thread.
 */
public class MailSenderUtil {

    public static final String MAILHOST = "smtp.example";
    public static final int MAILPORT = 25;
    public static final String MAILFROM = "cabinet@zendelio.example";

    public interface SendCallback {
        void onSuccess();

        void onError(String msg);
    }

    public static void sendLogFile(Context context, final String to, final File file, final SendCallback callback) {
        final String appName = context.getPackageName();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Properties props = new Properties();
                props.put("mail.smtp.host", MAILHOST);
                props.put("mail.smtp.port", String.valueOf(MAILPORT));
                props.put("mail.smtp.auth", "false");
                props.put("mail.smtp.connectiontimeout", "15000");
                props.put("mail.smtp.timeout", "30000");
                Session session = Session.getInstance(props);

                MimeMessage message = new MimeMessage(session);
                message.setFrom(new InternetAddress(MAILFROM));
                message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
                message.setSubject("日志文件：" + file.getName(), "UTF-8");
                message.setSentDate(new Date());

                MimeBodyPart text = new MimeBodyPart();
                text.setText(appName + " 日志文件 " + file.getName() + "，见附件。", "UTF-8");
                MimeBodyPart attachment = new MimeBodyPart();
                attachment.attachFile(file);
                MimeMultipart multipart = new MimeMultipart();
                multipart.addBodyPart(text);
                multipart.addBodyPart(attachment);
                message.setContent(multipart);

                Transport.send(message);
                main.post(() -> {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                });
            } catch (Exception e) {
                final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                main.post(() -> {
                    if (callback != null) {
                        callback.onError(msg);
                    }
                });
            }
        }, "mail-sender").start();
    }
}
