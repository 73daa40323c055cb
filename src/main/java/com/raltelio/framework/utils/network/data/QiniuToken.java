package com.raltelio.framework.utils.network.data;

/**
 * Extends BaseResult with five plain string fields (bucket, file name, picture domain, token and
 * zone name), so one object carries both the call's status code and these values.
 */
public class QiniuToken extends BaseResult {
    private String bucket;
    private String fileName;
    private String picDomain;
    private String token;
    private String zoneName;

    public String getBucket() {
        return bucket;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPicDomain() {
        return picDomain;
    }

    public String getToken() {
        return token;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPicDomain(String picDomain) {
        this.picDomain = picDomain;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
