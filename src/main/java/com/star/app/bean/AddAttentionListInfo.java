/*
 * Groups CountryInfo entries into six lists, one per continent field; a list that is never
 * assigned stays null.
 */
package com.star.app.bean;

import java.util.ArrayList;

public class AddAttentionListInfo {

    public ArrayList<CountryInfo> africa;
    public ArrayList<CountryInfo> asia;
    public ArrayList<CountryInfo> europe;
    public ArrayList<CountryInfo> northAmerica;
    public ArrayList<CountryInfo> oceania;
    public ArrayList<CountryInfo> southAmerica;

}
