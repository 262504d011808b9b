/*
 * Mirrors TextWatcher's first two callbacks with the same arguments.
 */
package com.star.app.listener;

public interface TextChangeListener {
    void beforeTextChanged(CharSequence s, int start, int count, int after);

    void onTextChanged(CharSequence s, int start, int before, int count);
}
