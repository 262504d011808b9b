package com.star.app.utils;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;

/**
 * 日志工具类
 * 
 */
public class LogUtils {
    public static Settings getLogger() {
		// Gives Logger a new shared printer, tagged, with two method frames per line; the info,
		// error and warn methods below print through whichever printer Logger holds.
		return Logger.init("StarRichApp").methodCount(2);
	}
	public static void info(String log, Object... args) {
		Logger.i(log, args);
	}

	public static void error(String log, Object... args){
		Logger.e(log, args);
	}
	public static void warn(String log, Object... args){
		Logger.w(log, args);
	}
}
