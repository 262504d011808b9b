/*
 * Standings split into eight groups, one ScoreInfo list per field A through H; a group that is
 * never assigned stays null.
 */
package com.star.app.bean;

import java.util.ArrayList;

public class ScoreListInfo {

    public ArrayList<ScoreInfo> A;
    public ArrayList<ScoreInfo> B;
    public ArrayList<ScoreInfo> C;
    public ArrayList<ScoreInfo> D;
    public ArrayList<ScoreInfo> E;
    public ArrayList<ScoreInfo> F;
    public ArrayList<ScoreInfo> G;
    public ArrayList<ScoreInfo> H;

}
