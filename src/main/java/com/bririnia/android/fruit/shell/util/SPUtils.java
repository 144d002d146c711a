/*
 * Wraps one private SharedPreferences file behind a singleton, storing simple values and lists
 * serialized as JSON. getInstance must run before any other method, because it is what opens the
 * file into the static mSp, and that needs MainActivity.appContext to be set. Writes go through
 * apply, so they are queued and persisted asynchronously.
 */
package com.bririnia.android.fruit.shell.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.bririnia.android.fruit.shell.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class SPUtils {
    /**
     * Name of the preferences file that every key of this class shares.
     */
    private static final String SP = "KLQQ_SP";
    private static SPUtils instance = new SPUtils();
    private static SharedPreferences mSp = null;

    public static SPUtils getInstance() {
        if (mSp == null) {
            mSp = MainActivity.appContext.getSharedPreferences(SP, Context.MODE_PRIVATE);
        }
        return instance;
    }

    private SPUtils() {
    }

    /**
     * Only String, Boolean and Integer values are written; any other type, such as a Long or null,
     * is dropped without notice.
     */
    public void save(String key, Object value) {
        if (value instanceof String) {
            mSp.edit().putString(key, (String) value).apply();
        } else if (value instanceof Boolean) {
            mSp.edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Integer) {
            mSp.edit().putInt(key, (Integer) value).apply();
        }
    }

    public String getString(String key, String defaultValue) {
        return mSp.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mSp.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mSp.getInt(key, defaultValue);
    }

    /**
     * 保存对象到SP，只支持Java自带数据类型和自定义实体类数据
     */
    public <T> void  setDataList(String tag, List<T> datalist) {
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        mSp.edit().clear();
        // The whole list is stored as one JSON string under tag, replacing any earlier value for
        // that key.
        mSp.edit().putString(tag, strJson).apply();
    }

    /**
     * 从缓存读取对象，只支持Java自带数据类型和自定义实体类数据
     *
     * @param cls 读取的实体类class
     * @param tag 对应缓存Tag标识
     * @param <T> 类型
     * @return 集合，如果没有数据，返回空集合
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getDataList(Class<T> cls, String tag) {
        // Returned as is when tag was never saved, so callers get an empty mutable list rather
        // than null.
        List<T> datalist = new ArrayList<>();
        String strJson = mSp.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // Builds the runtime type ArrayList<cls>, since T is erased; without it Gson would yield
        // maps instead of cls instances.
        datalist = gson.fromJson(strJson, $Gson$Types.newParameterizedTypeWithOwner(null,
                ArrayList.class, cls));
        return datalist;
    }

}
