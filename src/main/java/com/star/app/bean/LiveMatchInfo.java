/*
 * One match entry with both sides' logos and names, date, name, result, state and id, all as
 * strings.
 */
package com.star.app.bean;

public class LiveMatchInfo {

    public String logo1;
    public String logo2;
    public String player1;
    public String player2;
    public String matchDate;
    public String name;
    public String result;
    public String state;
    public String id;

}
