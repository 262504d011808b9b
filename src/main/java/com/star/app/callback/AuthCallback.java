/*
 * Tells a listener, with no arguments, that authorization has completed.
 */
package com.star.app.callback;

public interface AuthCallback {
    void onAuthorized();
}
