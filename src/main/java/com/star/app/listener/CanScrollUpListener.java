/*
 * Answers whether the content can still scroll further upward.
 */
package com.star.app.listener;

public interface CanScrollUpListener {
    boolean canScrollUp();
}
