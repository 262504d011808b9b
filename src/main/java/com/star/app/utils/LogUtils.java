package com.star.app.utils;

import com.logging.core.LogFacade;
import com.logging.core.LogPrinter;

/**
 * 日志工具类
 * 
 */
public class LogUtils {
    public static LogPrinter getLogger() {
		// The tagged printer shows two method frames per line. The info, error and warn methods
		// below call LogFacade directly, not this printer.
		return LogFacade.tag("StarRichApp").methodCount(2);
	}
	public static void info(String log, Object... args) {
		LogFacade.info(log, args);
	}

	public static void error(String log, Object... args){
		LogFacade.error(log, args);
	}
	public static void warn(String log, Object... args){
		LogFacade.warn(log, args);
	}
}
