/*
 * Declares a Retrofit endpoint that streams a file's response body from any absolute URL.
 */
package cn.zendelio.shop.net.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApiCenter {

    /**
     * 以流的方式下载指定地址的文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
