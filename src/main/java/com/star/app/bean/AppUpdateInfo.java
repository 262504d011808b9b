/*
 * Plain holder with public fields and no methods; callers set and read them directly.
 */
package com.star.app.bean;

/**
 * Filled on the client from a version check; forceUpdate is the only non-string value.
 */
public class AppUpdateInfo {

    public String version;
    public String message;
    public String downloadUrl;
    public boolean forceUpdate;

}
