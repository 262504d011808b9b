/*
 * Receives the picked date or time already formatted as a string.
 */
package com.star.app.listener;

/**
 * Result of DatePickerDialog and TimePickerDialog.
 */
public interface OnDatePickedListener {
    void onPicked(String value);
}
