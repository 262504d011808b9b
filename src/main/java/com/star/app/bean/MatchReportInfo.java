/*
 * One match in a report: both players, logos, name, result, state, id and date, all as strings.
 */
package com.star.app.bean;

public class MatchReportInfo {

    public String player1;
    public String player2;
    public String name;
    public String result;
    public String state;
    public String id;
    public String matchDate;
    public String logo1;
    public String logo2;

}
