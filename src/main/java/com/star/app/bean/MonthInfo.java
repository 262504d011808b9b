/*
 * Two public text fields with no methods; code fills both directly.
 */
package com.star.app.bean;

/**
 * Month tab built on the client; month is a number such as "3" or the label "本月".
 */
public class MonthInfo {

    public String year;
    public String month;

}
