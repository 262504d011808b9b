/*
 * Gives the same onShare contract a second name and adds no methods.
 */
package com.star.app.callback;

public interface ShareTypeCallback extends ShareCallback {
}
