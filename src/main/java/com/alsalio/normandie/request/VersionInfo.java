package com.alsalio.normandie.request;

/**
 * The reply type named by VersionInfoRequest: the newest published app version, what it brings,
 * whether it must be installed, and where its file is downloaded from.
 */
public class VersionInfo implements java.io.Serializable {
    public int versionCode;
    public String version;
    public String content;
    public int isForceUpdate;
    public String url;
}
