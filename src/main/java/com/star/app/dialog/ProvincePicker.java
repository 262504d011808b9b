/*
 * Loads a province, city and area list from the province.json asset and shows it in a two-level
 * OptionsPickerView, reporting the chosen province and city to an AreaSelectListener. The first
 * show call only starts loadData. Parsing runs inside an Rx Observable, and when its observer
 * finishes, dataLoaded is set and show runs again, this time building the picker and displaying
 * it. Later calls reuse the same picker. parseData fills provinces, cityNames and areaNames in
 * matching order, one entry per province.
 */
package com.star.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;

import rx.Observable;
import rx.Subscriber;

import com.google.gson.Gson;
import com.star.app.bean.ProvinceJsonBean;
import com.star.app.listener.AreaSelectListener;
import com.star.app.rxjava.LoadingObserver;
import com.star.app.rxjava.RxSchedulers;
import com.star.app.widgets.pickerview.OptionsPickerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;

public class ProvincePicker {
    private Context context = null;
    private ArrayList<ProvinceJsonBean> provinces = new ArrayList<>();//省份
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();//每个省份的所有城市
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();//城市对应的区域
    private OptionsPickerView picker = null;
    private AreaSelectListener listener = null;
    /**
     * This flag is set only in onFinish; until then show() starts loading instead of displaying
     * anything.
     */
    private boolean dataLoaded = false;

    public ProvincePicker(Context context, AreaSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void loadData() {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                parseData();
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(new LoadingObserver<Object>((Activity) context, true) {
            @Override
            public void onFinish() {
                ProvincePicker.this.dataLoaded = true;
                ProvincePicker.this.show();
            }

            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    public void show() {
        if (dataLoaded) {
            if (picker == null) {
                picker = new OptionsPickerView.OptionsPickerBuilder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(String province, String city, View v) {
                        if (listener != null) {
                            listener.onAreaSelected(province, city);
                        }
                    }
                }).setTitleText("请选择区域").setLineSpacingMultiplier(4f)
                        .build();
                // The first wheel lists provinces and the second lists the cityNames entry at the
                // same index, which is why both lists must stay aligned by province.
                picker.setPicker(provinces, cityNames);
            }
            picker.show();
        } else {
            loadData();
        }
    }

    private void parseData() {
        String JsonData = readAssetFile(context, "province.json");//获取assets目录下的json文件数据

        ArrayList<ProvinceJsonBean> jsonBean = parseProvinceJson(JsonData);//用Gson 转成实体

        provinces = jsonBean;

        //遍历一级
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>(); //该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            //遍历二级
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                // A province with exactly one city is flattened: that city's areas, if it has any,
                // become the second-level list, and otherwise the city name alone does. E.g. one
                // city with areas A, B, C gives CityList [A, B, C]; Province_AreaList stays empty
                // because the loop breaks before adding to it.
                if (jsonBean.get(i).getCityList().size() == 1) {
                    /* 来到这里说明二级只有一项 */
                    if (jsonBean.get(i).getCityList().get(c).getArea() != null
                            && jsonBean.get(i).getCityList().get(c).getArea().size() != 0) {
                        /* 有三级数据，本着三级存在而二级不呈现的原则，将三级数据呈现到二级视图上 */
                        for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
                            /* 遍历三级 */
                            CityList.add(jsonBean.get(i).getCityList().get(c).getArea().get(d));
                        }
                    } else {
                        /* 完全不存在三级数据 */
                        CityList.add(jsonBean.get(i).getCityList().get(c).getName());
                    }
                    break;
                }

                // Otherwise each city name is listed and paired with its own area list, and a city
                // with null or no areas gets one placeholder entry so that every city has a list.
                // E.g. city X with areas P, Q and city Y with none give CityList [X, Y] and two
                // area lists, the second holding only the placeholder.
                CityList.add(jsonBean.get(i).getCityList().get(c).getName());

                ArrayList<String> City_AreaList = new ArrayList<>(); //该城市的所有地区列表
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);
            }

            /* 添加城市数据 */
            cityNames.add(CityList);
            /* 添加地区数据 */
            areaNames.add(Province_AreaList);
        }
    }

    /**
     * Parses the JSON array element by element with Gson; any exception stops parsing and returns
     * the provinces read so far, so bad or empty input yields a shorter or empty list rather than
     * an error.
     */
    public ArrayList<ProvinceJsonBean> parseProvinceJson(String result) {
        ArrayList<ProvinceJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * 读取 assets的json文件数据
     *
     * @param fileName json带.json后缀名
     */
    public String readAssetFile(Context context, String fileName) {
        // Lines are appended without separators, so the result is the whole file with its line
        // breaks removed; on an IOException, whatever was read before the error is returned.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
