/*
 * Wraps a single list of HotInformation items under the field news.
 */
package com.star.app.bean;

import java.util.ArrayList;

public class AttentionStatusListInfo {

    public ArrayList<HotInformation> news;

}
