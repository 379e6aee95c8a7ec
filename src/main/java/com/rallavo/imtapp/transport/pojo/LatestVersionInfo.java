/*
 * Holds the newest available app version as plain Strings, force flag and version code included,
 * so any parsing or comparison is up to callers. With no constructor declared, every field starts
 * null and is filled through the setters.
 */
package com.rallavo.imtapp.transport.pojo;

public class LatestVersionInfo {
    private String desc;
    private String downloadUrl;
    private String forceFlag;
    private String newVersionCode;
    private String newVersionName;

    /**
     * Reads the desc field even though the accessor is named getDescersion; setDescersion below
     * writes the same field.
     */
    public String getDescersion() {
        return desc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getForceFlag() {
        return forceFlag;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setDescersion(String desp) {
        this.desc = desp;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForceFlag(String forceFlag) {
        this.forceFlag = forceFlag;
    }

    public void setNewVersionCode(String newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }
}
