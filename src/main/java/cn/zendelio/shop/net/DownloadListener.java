/*
 * Callback that receives download progress as an int value.
 */
package cn.zendelio.shop.net;

public interface DownloadListener {
    void onProgress(int progress);
}
