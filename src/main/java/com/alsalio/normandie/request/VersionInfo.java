package com.alsalio.normandie.request;

/**
 * The reply type named by VersionInfoRequest.
 */
public class VersionInfo implements java.io.Serializable {
}
