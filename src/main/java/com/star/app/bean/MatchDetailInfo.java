/*
 * Detail of one match, including per-side like counts and liked flags (islike1, islike2), each
 * held as a string rather than a number or boolean.
 */
package com.star.app.bean;

public class MatchDetailInfo {

    public String state;
    public String result;
    public String desc;
    public String time;
    public String logo1;
    public String logo2;
    public String player1;
    public String player2;
    public String info;
    public String date;
    public String islike1;
    public String islike2;
    public String like1;
    public String like2;

}
