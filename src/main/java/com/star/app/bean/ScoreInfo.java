/*
 * One standings row with name, image, matches, wins, draws, losses, points, and goals for and
 * against, all as strings.
 */
package com.star.app.bean;

public class ScoreInfo {

    public String name;
    public String image;
    public String matchSum;
    public String winNum;
    public String drawNum;
    public String loseNum;
    public String point;
    public String goal;
    public String loseGoal;

}
