/*
 * Two-level tree: a province holds CityBean entries, and each city holds a list of area names. All
 * fields are read-only.
 */
package com.star.app.bean;

import java.util.List;

/**
 * One province of the province.json asset, with its cities and each city's areas.
 */
public class ProvinceJsonBean {

    private String name;
    private List<CityBean> city;

    /**
     * Returns the list stored under the field named city. Either level may be null if the asset
     * omits it.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * Text the picker shows for this province.
     */
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }

}
