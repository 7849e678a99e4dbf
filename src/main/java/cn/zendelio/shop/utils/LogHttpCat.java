package cn.zendelio.shop.utils;

import cn.zendelio.shop.net.DownloadResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs every request and its response through LogCat. Response bodies are peeked, not consumed,
 * and download bodies are not logged.
 */
public class LogHttpCat implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder sb = new StringBuilder("HTTP --> ").append(request.method()).append(' ').append(request.url());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            sb.append(' ').append(buffer.readUtf8());
        }
        LogCat.d(sb.toString());
        long start = System.currentTimeMillis();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogCat.e("HTTP <-- " + request.url() + " 失败: " + e);
            throw e;
        }
        sb = new StringBuilder("HTTP <-- ").append(response.code()).append(' ').append(request.url())
                .append(" (").append(System.currentTimeMillis() - start).append("ms)");
        ResponseBody body = response.body();
        if (body != null && !(body instanceof DownloadResponseBody) && isText(body.contentType())) {
            sb.append(' ').append(response.peekBody(1024 * 1024).string());
        }
        LogCat.d(sb.toString());
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return true;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml");
    }
}
