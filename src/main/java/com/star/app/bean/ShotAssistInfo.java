/*
 * One player entry with count num, player and nation names, and id.
 */
package com.star.app.bean;

public class ShotAssistInfo {

    public String num;
    public String playerName;
    public String nationName;
    public String id;

}
