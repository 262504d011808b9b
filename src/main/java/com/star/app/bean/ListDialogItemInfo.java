/*
 * Immutable pair set once by the constructor. Nothing enforces unique codes, so two rows with the
 * same code cannot be told apart when reported.
 */
package com.star.app.bean;

/**
 * One dialog row: the text shown and the code reported when it is tapped.
 */
public class ListDialogItemInfo {

    private int code;
    private String text;

    public ListDialogItemInfo(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

}
