/*
 * Converts JSON text into nested maps with Object keys and values, either by walking it with
 * org.json or by handing it to Gson. In the org.json path, nested objects and arrays become nested
 * maps and leaf values become strings.
 */
package com.draderel.doormutual.Utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Array elements are keyed by their index as a string, e.g. [5,{"a":1}] gives
     * {"0":"5","1":{"a":"1"}}. Text that starts with neither [ nor { is logged and gives an empty
     * map, a JSONException gives null, and a null argument throws on trim().
     */
    public static Map<Object,Object> jsonToMap (String json){

        json = json.trim();
        Map<Object,Object>map = new HashMap<>();
        try {
            if(json.startsWith("[")){
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    Object obj = array.get(i);
                    //如果是数组或者是json对象，进行递归
                    if(obj instanceof JSONArray|| obj instanceof JSONObject){
                        // The child is re-serialised with toString and parsed again by the
                        // recursive call, so the same rules apply at every depth.
                        map.put(i+"",jsonToMap(obj.toString().trim()));
                    }else {
                        map.put(i+"",array.getString(i));
                    }
                }
            }else if(json.startsWith("{")){
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while(keys.hasNext()){
                    Object key = keys.next();
                    Object obj = object.get(String.valueOf(key));
                    //如果是数组或者是json对象，进行递归
                    if(obj instanceof JSONArray|| obj instanceof JSONObject){
                        map.put(key,jsonToMap(obj.toString().trim()));
                    }else {
                        map.put(key,obj.toString().trim());
                    }
                }
            }else{
                Log.e("异常", "json2Map: 字符串格式错误");
            }

        } catch (JSONException e) {
            Log.e("异常", "json2Map: ", e);
            map = null;
        }
        return map;
    }

    /**
     * Gson builds its own map types here; with Object as the value type, JSON numbers come back as
     * Double (1 becomes 1.0) and nested objects come back as maps.
     */
    public static Map<Object,Object> jsonToMap_02 (String json){
        json = json.trim();
        Map<Object,Object>map = new HashMap<>();
        Type type = new TypeToken<Map<Object,Object>>(){}.getType();
        Gson gson = new Gson();
        Map<Object,Object> dataMap = gson.fromJson(json,type);
        return dataMap;
    }
}
