/*
 * Loads the GBK-encoded geo-zh.json asset and turns it into a list of province names, a map from
 * each province to its cities and a city code map. Given two WheelView controls, it then drives
 * them as a linked province and city picker. Each constructor runs loadGeoData first, because both
 * parse passes read the provinceData it fills, and the raw array is dropped after parsing. A
 * change on the province wheel rebuilds the city wheel and sets it to its first item. A change on
 * either wheel ends in updateSelection, which sets the static current city and city code.
 */
package com.app.bizutil;

import android.content.Context;

import com.zalrara.base.widgets.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A city picker widget.
 */

public class CityPicker implements WheelChangeListener {
    
    private WheelView provinceWheel;
    private WheelView cityWheel;
    /**
     * Maps a province name to its city names in file order; a province whose citylist could not be
     * read has no entry here.
     */
    private Map cityMap = new HashMap();
    /**
     * Holds code-to-name pairs after parseProvinces but name-to-code pairs after
     * parseCitiesReversed, so the key that lookupCode and updateSelection expect depends on which
     * constructor built the picker.
     */
    private Map codeMap = new HashMap();
    private String[] provinceNames;
    private Context context;
    private JSONArray provinceData;
    /**
     * Static, so every CityPicker shares them, and they hold whatever the most recent
     * updateSelection or updateCities wrote; they stay null until one of them runs.
     */
    public static String currentProvince, currentCity, currentCityCode;
    
    public CityPicker(Context ctx) {
        this.context = ctx;
        // This constructor leaves the wheel fields null, so updateCities and updateSelection must
        // not be called on such an instance.
        loadGeoData();
        parseProvinces();
    }

    /**
     * @Title: CityPicker
     * @Description: Create city picker with provided province and city wheel views
     * @param ctx 上下文对象
     * @param provinceWheel 省份列表控件
     * @param cityWheel 城市列表控件
     */
    @SuppressWarnings("unchecked")
    public CityPicker(Context ctx, WheelView provinceWheel, WheelView cityWheel) {
        this.context = ctx;
        this.provinceWheel = provinceWheel;
        this.cityWheel = cityWheel;
        loadGeoData();
        parseCitiesReversed();
        provinceWheel.setAdapter(new ArrayWheelAdapter(provinceNames));
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        provinceWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);
        // Fills the city wheel for the province wheel's starting item and sets the static
        // selection fields before any change event arrives.
        updateCities();
        
    }
    
    /**
     * @Title: lookupCode
     * @Description: 在城市名称与代码的对应表中查询
     * @param name 查询的键
     * @return 对应的值
     */
    public String lookupCode(String name) {
        if(codeMap != null) {
            // With the three-argument constructor, passing a cname returns its zd; a key not in
            // the map returns null.
            return (String) codeMap.get(name);
        }
        return null;
    }
    
    public void updateCities() {
        int pCurrent = provinceWheel.getCurrentItem();
        currentProvince = provinceNames[pCurrent];
        String[] cities = (String[]) cityMap.get(currentProvince);
        // The one-blank-item array keeps the city wheel from being empty, so index 0 stays valid.
        if (cities == null) {
            cities = new String[] { "" };
        }
        cityWheel.setAdapter(new ArrayWheelAdapter(cities));
        // updateSelection indexes the new city list with the wheel position, so that position must
        // fit the new list; 0 fits any list, including the one-blank fallback.
        cityWheel.setCurrentItem(0);
        updateSelection();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateSelection();
        }
    }
    
    public void updateSelection() {
        int cCurrent = cityWheel.getCurrentItem();
        String[] cities = (String[]) cityMap.get(currentProvince);
        // 没有城市列表的省份显示为空
        currentCity = cities == null ? "" : cities[cCurrent];
        // The name-to-code lookup gives the selected city's zd, and a blank city gives null. If
        // two provinces list the same city name, both get the zd that was stored last.
        currentCityCode = (String)codeMap.get(currentCity);
    }
    
    /**
     * @Title: parseProvinces
     * @Description: 加载城市表
     * @throws
     */
    private void parseProvinces() {
        try {
            provinceNames = new String[provinceData.length()];
            for (int i = 0; i < provinceData.length(); i++) {
                JSONObject p = provinceData.getJSONObject(i);
                String pName = p.getString("pname");
                provinceNames[i] = pName;
                JSONArray ca = null;
                try {
                    // A missing or non-array citylist throws here, and the province keeps its name
                    // in provinceNames but gets no cityMap entry.
                    ca = p.getJSONArray("citylist");
                } catch (Exception e) {
                    continue;
                }
                String[] cityList = new String[ca.length()];
                for (int j = 0; j < ca.length(); j++) {
                    JSONObject c = ca.getJSONObject(j);
                    String cityName = c.getString("cname");
                    String cityCodeStr = c.getString("zd");
                    cityList[j] = cityName;
                    // Keyed by zd, so a repeated code keeps only the name parsed last.
                    codeMap.put(cityCodeStr, cityName);
                }
                cityMap.put(pName, cityList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Releases the raw array once its contents are in provinceNames, cityMap and codeMap.
        provinceData = null;
    }
    
    private void parseCitiesReversed() {
        try {
            provinceNames = new String[provinceData.length()];
            for (int i = 0; i < provinceData.length(); i++) {
                JSONObject p = provinceData.getJSONObject(i);
                String pName = p.getString("pname");
                provinceNames[i] = pName;
                JSONArray ca = null;
                try {
                    ca = p.getJSONArray("citylist");
                } catch (Exception e) {
                    continue;
                }
                String[] cityList = new String[ca.length()];
                for (int j = 0; j < ca.length(); j++) {
                    JSONObject c = ca.getJSONObject(j);
                    String cityName = c.getString("cname");
                    String cityCodeStr = c.getString("zd");
                    cityList[j] = cityName;
                    // Keyed by cname, so when two cities share a name, the later zd overwrites the
                    // earlier one.
                    codeMap.put(cityName, cityCodeStr);
                }
                cityMap.put(pName, cityList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        provinceData = null;
    }
    
    /**
     * @Title: loadGeoData
     * @Description: 加载assets目录geo-zh.json中存储的城市信息
     * @throws
     */
    private void loadGeoData() {
        InputStream in = null;
        // The bytes are decoded as GBK once they are all read, so no character is split.
        byte[] buff = new byte[1024];
        int len = -1;
        ByteArrayOutputStream sb = new ByteArrayOutputStream();
        try {
            in = context.getAssets().open("geo-zh.json");
            // Copies only the len bytes that each read returned; -1 marks the end of the stream.
            while((len = in.read(buff)) != -1) {
                sb.write(buff, 0, len);
            }
            in.close();
            // On an IOException or JSONException the stack trace is printed and provinceData stays
            // null.
            provinceData = new JSONArray(sb.toString("gbk"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
			e.printStackTrace();
		}
    }

}
