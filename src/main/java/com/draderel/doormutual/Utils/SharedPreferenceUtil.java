/*
 * Stores a list as Gson JSON under tag and the class name of its first element under tag_class,
 * and reads it back by rebuilding ArrayList of that class. A null or empty list removes both keys;
 * a missing or blank value, or an unknown class, reads as a new empty list. Every element is read
 * back as the first element's class.
 */
package com.draderel.doormutual.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps lists in a preferences file as JSON. The element class is stored beside the list, so the
 * list is read back with its own element type.
 */
public class SharedPreferenceUtil {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SharedPreferenceUtil(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public <T> void setDataList(String tag, List<T> datalist) {
        SharedPreferences.Editor editor = preferences.edit();
        if (datalist == null || datalist.isEmpty()) {
            editor.remove(tag).remove(tag + "_class");
        } else {
            editor.putString(tag, gson.toJson(datalist));
            editor.putString(tag + "_class", datalist.get(0).getClass().getName());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        String className = preferences.getString(tag + "_class", null);
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(className)) {
            return new ArrayList<>();
        }
        try {
            Class<?> cls = Class.forName(className);
            // getParameterized builds the ArrayList<cls> type at run time, because the generic T
            // is erased.
            return (List<T>) gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
