/*
 * Read-only record of one version update: file size, OSS path and URL, update notes, time, version
 * string and an IsLast flag. It has no setters, so every field stays null unless filled from
 * outside.
 */
package cn.zendelio.shop.entity;

import java.io.Serializable;

/**
 * 版本信息更新信息实体
 */
public class UpdateEntity implements Serializable {

    private String FileOSS;
    private String FileSize;
    private String FileUrl;
    private Boolean IsLast;
    private String UpdateContent;
    private String UpdateTime;
    private String Ver;


    public String getFileOSS() {
        return FileOSS;
    }

    public String getFileSize() {
        return FileSize;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    /**
     * Returns the boxed value as stored, so it can be null; unboxing that null into a boolean
     * throws.
     */
    public Boolean getLast() {
        return IsLast;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public String getVer() {
        return Ver;
    }

    public class d {
    }


}
