/*
 * Response carrying a month string, star matches and star trips, and builds the month strip shown
 * alongside them. getMonthList reads month in year-month form and makes one MonthInfo per month,
 * from a fixed start of 2017-10 up to four months past month. It labels the current month 本月 and
 * records that entry's index in curMonthPos. The list is rebuilt and the field overwritten on
 * every call.
 */
package com.star.app.bean;

import android.text.TextUtils;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class MatchTripListInfo extends RxBaseResponse {

    private String month;
    private ArrayList<StarMatchInfo> matchs;
    private ArrayList<StarTripInfo> trips;
    private ArrayList<MonthInfo> monthList;
    /**
     * Index of the 本月 entry in the list from getMonthList. It stays -1 until a call sets it, and a
     * call that takes the single-entry or failure path leaves any earlier value in place.
     */
    public int curMonthPos = -1;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public ArrayList<StarMatchInfo> getMatchs() {
        return matchs;
    }

    public void setMatchs(ArrayList<StarMatchInfo> matchs) {
        this.matchs = matchs;
    }

    public ArrayList<StarTripInfo> getTrips() {
        return trips;
    }

    public void setTrips(ArrayList<StarTripInfo> trips) {
        this.trips = trips;
    }

    /**
     * Expects month as digits, a dash, then digits, for example 2018-03; a null or empty month
     * gives an empty list.
     */
    public ArrayList<MonthInfo> getMonthList() {
        monthList = new ArrayList<>();
        if (!TextUtils.isEmpty(month)) {
            // Fixed first month of the strip, split and parsed the same way as month.
            String init = "2017-10";
            // Every parse runs before the first add, so a malformed month such as 2018 with no
            // dash throws, is printed, and yields an empty list.
            try {
                String[] split = init.split("-");
                int initYear = Integer.parseInt(split[0]);
                int initMonth = Integer.parseInt(split[1]);
                String[] current = month.split("-");
                int curYear = Integer.parseInt(current[0]);
                int curMonth = Integer.parseInt(current[1]);
                // Later year, for example month 2018-03: three entries for 2017-10 through 2017-12
                // go in first.
                if (curYear > initYear) {
                    for (int i = initMonth; i <= 12; i++) {
                        MonthInfo info = new MonthInfo();
                        info.year = "" + initYear;
                        info.month = "" + i;
                        monthList.add(info);
                    }
                    if ((curYear - initYear) >= 1) {
                        // Adds all twelve months of each full year between the start year and
                        // curYear; for 2018 there are none.
                        for (int i = initYear + 1; i <= curYear - 1; i++) {
                            for (int j = 1; j <= 12; j++) {
                                MonthInfo info = new MonthInfo();
                                info.year = "" + i;
                                info.month = "" + j;
                                monthList.add(info);
                            }
                        }
                    }
                    // Then adds months 1 to curMonth+4 of curYear. For 2018-03 that is 1 to 7,
                    // with 本月 at index 5, ten entries in all. Values past 12 roll into the next
                    // year, so 2018-10 ends at 2019-02.
                    for (int i = 1; i <= curMonth + 4; i++) {
                        MonthInfo info = new MonthInfo();
                        if (i <= 12) {
                            info.year = "" + curYear;
                            if (i == curMonth) {
                                info.month = "本月";
                                // The list size before the add is the index this entry will take.
                                curMonthPos = monthList.size();
                            } else {
                                info.month = "" + i;
                            }
                        } else {
                            info.year = "" + (curYear + 1);
                            info.month = "" + (i - 12);
                        }
                        monthList.add(info);
                    }
                } else {
                    // Same or earlier year. A month at or before the start month, such as 2017-10
                    // or 2016-05, gives a single 本月 entry and leaves curMonthPos unchanged.
                    if (curMonth <= initMonth) {
                        MonthInfo info = new MonthInfo();
                        info.year = "" + curYear;
                        info.month = "本月";
                        monthList.add(info);
                    } else {
                        // For example 2017-12: months 10 and 11, then 本月 at index 2, then 2018
                        // months 1 to 4, seven entries in all.
                        for (int i = initMonth; i <= curMonth + 4; i++) {
                            MonthInfo info = new MonthInfo();
                            if (i <= 12) {
                                info.year = "" + curYear;
                                if (i == curMonth) {
                                    info.month = "本月";
                                    curMonthPos = monthList.size();
                                } else {
                                    info.month = "" + i;
                                }
                            } else {
                                info.year = "" + (curYear + 1);
                                info.month = "" + (i - 12);
                            }
                            monthList.add(info);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return monthList;
    }

}
