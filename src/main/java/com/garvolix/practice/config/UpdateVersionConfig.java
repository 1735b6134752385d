/*
 * Persists the last update-check result and the time of that check in a preferences file of its
 * own, separate from PreferenceConfig. It uses the same pattern: a lazy singleton, a single shared
 * Editor, setters that commit immediately, and getters that read with defaults.
 * setUpdateVersionModel takes text that is already serialized as JSON, and getUpdateVersionModel
 * parses it back with Gson into an UpdateVersionModel.
 */
package com.garvolix.practice.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garvolix.practice.update.UpdateVersionModel;

public class UpdateVersionConfig {
    private static final String SP_NAME = "updateVersionInfo";
    private static final String KEY_UPDATE_VERSION_MODEL = "update_version_model";
    private static final String KEY_UPDATE_VERSION_TIME = "update_version_time";

    private static UpdateVersionConfig mInstance = null;
    private SharedPreferences mSharePre;
    private SharedPreferences.Editor mEditor;

    /**
     * The Editor is created once here and reused by every setter, each of which commits its own
     * write.
     */
    @SuppressLint("CommitPrefEdits")
    private UpdateVersionConfig(Context contenxt) {
        mSharePre = contenxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mEditor = mSharePre.edit();
    }

    public static UpdateVersionConfig getInstance(Context contenxt) {
        if (mInstance == null) {
            mInstance = new UpdateVersionConfig(contenxt);
        }
        return mInstance;
    }

    public void save(String key, String value) {
        mEditor.putString(key, value).commit();
    }

    public String getValue(String key) {
        return mSharePre.getString(key, "");
    }

    public void setUpdateVersionModel(String update_version_model) {
        mEditor.putString(KEY_UPDATE_VERSION_MODEL, update_version_model).commit();
    }

    /**
     * Returns null when the stored text is not valid JSON for the model, because the
     * JsonSyntaxException is caught and only logged, so callers must null-check the result. A new
     * Gson instance is built on each call.
     */
    public UpdateVersionModel getUpdateVersionModel() {
        UpdateVersionModel updateVersionModel = null;
        try {
            String json = mSharePre.getString(KEY_UPDATE_VERSION_MODEL, "");
            Gson gson	= new Gson();
            updateVersionModel = gson.fromJson(json, UpdateVersionModel.class);
        } catch (JsonSyntaxException  e) {
            e.printStackTrace();
        }
        return updateVersionModel;
    }

    public void setUpdateVersionTime(long updateVersionTime) {
        mEditor.putLong(KEY_UPDATE_VERSION_TIME, updateVersionTime).commit();
    }

    /**
     * Returns 0 when no time has been saved yet. The unit is whatever the caller passed to
     * setUpdateVersionTime.
     */
    public long getUpdateVersionTime() {
        return mSharePre.getLong(KEY_UPDATE_VERSION_TIME, 0);
    }
}
