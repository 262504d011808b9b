/*
 * Shows and hides the soft keyboard and gives EditTexts focus, using the input method service from
 * the application instance. The focus helpers post their work 50 ms later on a Handler bound to
 * the calling thread's Looper. They must therefore be called from a thread that has one, normally
 * the main thread.
 */
package com.star.app.utils;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.star.app.context.MyApplication;

/**
 * 打开键盘
 * 
 */
public class KeyboardUtils {

	/**
	 * 自动弹出键盘
	 * */
	public static void showKeyboard(EditText editText) {
		if (null == editText) {
			return;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
		// showSoftInput needs the field to be focused and attached to a window, while the
		// toggleSoftInput that follows does not depend on the field.
		inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * 让输入框隐藏键盘
	 * */
	public static void hideKeyboard(EditText editText) {
		if (null == editText) {
			return;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the field's window token, so a field that is not attached to a window gives a null
		// token and hides nothing.
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/***
	 * 设置EditText得焦点
	 * */
	public static void focusEditText(final EditText editText) {
		if (null == editText) {
			return;
		}
		// The 50 ms delay lets a field that was just added finish attaching before it requests
		// focus.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				editText.requestFocus();
				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);
			}
		}, 50);
	}

	/**
	 * 设置EditText得焦点并打开软键盘
	 * */
	public static void focusAndShowKeyboard(final EditText editText) {
		if (null == editText) {
			return;
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				editText.requestFocus();
				editText.setFocusable(true);
				editText.setFocusableInTouchMode(true);
				// The keyboard is requested in the same posted runnable, only after focus is set,
				// because showSoftInput works on a focused view.
				showKeyboard(editText);
			}
		}, 50);
	}

	/**
	 * 设置EditText得完成按钮点击操作
	 * */
	public static void setImeAction(EditText editText, int actionType) {
		if (null == editText) {
			return;
		}
		// actionType is an EditorInfo IME_ACTION_ value, such as IME_ACTION_DONE, which sets the
		// action key on the keyboard.
		editText.setImeOptions(actionType);
	}
}
