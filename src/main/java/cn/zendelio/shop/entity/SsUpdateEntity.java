/*
 * Holds the result of an app update check as a read-only tree: the outer object wraps a DataBean
 * with the release status, which points to a LatestReleaseBean, which in turn points to a
 * DownloadBean. Nothing in this code assigns any field, so every getter returns null or false
 * until the fields are filled from outside.
 */
package cn.zendelio.shop.entity;

import java.io.Serializable;

public class SsUpdateEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each nested type also implements Serializable, because Java serialization of the outer
     * object must serialize every object reachable from data.
     */
    public static class DataBean implements Serializable {

        private String appCode;
        private String currentVersion;
        private boolean updateAvailable;
        private LatestReleaseBean latestRelease;

        public String getAppCode() {
            return appCode;
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        public boolean isUpdateAvailable() {
            return updateAvailable;
        }

        public LatestReleaseBean getLatestRelease() {
            return latestRelease;
        }
    }

    public static class LatestReleaseBean implements Serializable {

        private String version;
        /**
         * This is a boxed Integer, so callers must check for null before unboxing it to compare
         * version codes.
         */
        private Integer versionCode;
        private String notes;
        private String publishedAt;
        private long sizeBytes;
        private DownloadBean download;

        public String getVersion() {
            return version;
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public String getNotes() {
            return notes;
        }

        public DownloadBean getDownload() {
            return download;
        }
    }

    public static class DownloadBean implements Serializable {

        private String url;
        private String ossUrl;
        private String localUrl;

        public String getUrl() {
            return url;
        }

        public String getLocalUrl() {
            return localUrl;
        }
    }
}
