/*
 * Groups the MatchReportInfo entries of one round under its round label.
 */
package com.star.app.bean;

import java.util.ArrayList;

public class MatchReportListInfo {

    public String round;
    public ArrayList<MatchReportInfo> list;

}
