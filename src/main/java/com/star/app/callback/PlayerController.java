/*
 * Adds stop to the landscape live controls, for the object that drives the player itself.
 */
package com.star.app.callback;

public interface PlayerController extends LiveControlListener {
    void stop();
}
