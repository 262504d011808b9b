// Stand-in for the logging library the app calls as com.logging.core (a Logger-style facade over
// android.util.Log); no such package is served, so written here from the calls the app makes.
package com.logging.core;

/**
 * Settings of the shared printer: the tag every line carries and how many caller frames follow
 * each message.
 */
public class LogPrinter {

    String tag = "LOGGER";
    int methodCount = 2;

    public LogPrinter methodCount(int count) {
        methodCount = Math.max(count, 0);
        return this;
    }
}
