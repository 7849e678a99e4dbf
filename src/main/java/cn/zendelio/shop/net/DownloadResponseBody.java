/*
 * Passes a download through unchanged while counting the bytes read. source() wraps the inner
 * body's source once, and each read adds to a running total and turns it into a percent of
 * contentLength(). The listener hears a value only when the percent changes, starting with the
 * first read.
 */
package cn.zendelio.shop.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a download body and reports the percent read (0..100) to the listener as it is read.
 */
public class DownloadResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final DownloadListener listener;
    private BufferedSource bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, DownloadListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built lazily and cached, so every caller reads the same stream and the byte count is
        // never restarted.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(progressSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source progressSource(Source source) {
        return new ForwardingSource(source) {
            long totalRead = 0;
            int lastPercent = -1;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                long length = contentLength();
                int percent;
                // End of stream reports 100 even when the length is unknown.
                if (read == -1) {
                    percent = 100;
                } else {
                    totalRead += read;
                    // For example, 2,500 of 10,000 bytes gives 25; a length of -1 or 0 gives 0
                    // until the end.
                    percent = length > 0 ? (int) (totalRead * 100 / length) : 0;
                }
                if (percent != lastPercent && listener != null) {
                    lastPercent = percent;
                    listener.onProgress(percent);
                }
                return read;
            }
        };
    }
}
