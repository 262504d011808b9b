/*
 * Reports the chosen round label and its index.
 */
package com.star.app.listener;

public interface RoundClickListener {
    void onRoundSelected(String round, int index);
}
