/*
 * Holds process-wide state: a static handle to this Application, the logged-in UserBean, and a
 * search history kept in SharedPreferences. attachBaseContext sets the handle before onCreate
 * runs. onCreate starts xUtils and Universal Image Loader and then restores the saved user.
 */
package com.garribex.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.garribex.R;
import com.garribex.model.entity.UserBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * The logged-in user, never null: an empty UserBean (empty userId) when nobody is logged in.
     */
    public static UserBean userBean = new UserBean();

    private static final String SEARCH = "search";

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here rather than in onCreate, so getInstance is already non-null during the earliest
        // application callback.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        UserBean saved = UserBean.read(this);
        // The code treats a null from UserBean.read as "nothing saved" and falls back to an empty
        // bean, which keeps userBean non-null.
        userBean = saved != null ? saved : new UserBean();
    }

    public String getAuthority() {
        return getString(R.string.authority);
    }

    private SharedPreferences searchPreferences() {
        return getSharedPreferences(SEARCH, MODE_PRIVATE);
    }

    /** The search history, oldest first, separated by commas; "" when there is none. */
    public String getSearchValue() {
        return searchPreferences().getString(SEARCH, "");
    }

    public void setSearchValue(String value) {
        // Appends "," plus the value to what is stored, so the first entry begins with a comma: ""
        // then ",shoes" then ",shoes,bag". Duplicates are kept.
        searchPreferences().edit().putString(SEARCH, getSearchValue() + "," + value).commit();
    }

    public void setSearchValueClear() {
        // Removes the key, so getSearchValue returns "" again.
        searchPreferences().edit().remove(SEARCH).commit();
    }
}
