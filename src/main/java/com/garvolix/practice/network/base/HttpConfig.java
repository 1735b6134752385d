/*
 * Process-wide network settings reached through getInstance, which creates the single object on
 * its first call. Two addresses both start at OUTER_SERVER_ADDRESS: the outer address for college
 * lookups, and the main server address the command bases build URLs from. Several IHttpConfig
 * methods are empty or return null. The page helpers compute the next page number for lists of 10
 * or 5 items.
 */
package com.garvolix.practice.network.base;

import android.content.Context;

import com.garvolix.libs.http.IHttpConfig;
import com.garvolix.practice.config.UserConfig;

public class HttpConfig implements IHttpConfig {

    private static HttpConfig mInstance = null;

    public static final String KEY_COLLECT = "collect";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TITLE = "title";

    public static final String VERSION = "1.0";
    public static final String OUTER_SERVER_ADDRESS = "http://app.server.example";

    private String outerServerAddress = OUTER_SERVER_ADDRESS;

    private String serverAddress = OUTER_SERVER_ADDRESS;

    public static HttpConfig getInstance() {
        if (mInstance == null) {
            mInstance = new HttpConfig();
        }
        return mInstance;
    }

    protected HttpConfig() {
    }

    @Override
    public void setCurrentVersion(String version) {
    }

    @Override
    public String getCurrentVersion() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getEncryptPassword() {
        return null;
    }

    @Override
    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String severAddress) {
        // Changes only the main address; the outer address keeps its value.
        this.serverAddress = severAddress;
    }

    public String getOuterServerAddress() {
        return outerServerAddress;
    }

    /**
     * 外网服务器地址（学校列表等），未选学校前也作为服务器地址；运行或测试时可指向本机
     */
    public void setOuterServerAddress(String outerServerAddress) {
        // Setting the outer address also resets the main address to it, so call setServerAddress
        // afterwards if the two must differ.
        this.outerServerAddress = outerServerAddress;
        this.serverAddress = outerServerAddress;
    }

    @Override
    public String getAccessToken() {
        return null;
    }

    public String getKey(Context context) {
        return UserConfig.getInstance(context).getKey();
    }

    public int getPageSize() {
        return 10;
    }

    public int getPageSize5() {
        return 5;
    }

    public int resetPage(int page, int count) {
        // The page advances only when a full page came back: with page 2, a count of 10 gives 3,
        // and a count of 7 keeps 2.
        int newPage = page;
        if (count >= getPageSize()) {
            newPage++;
        }

        return newPage;
    }

    public int resetPage5(int page, int count) {
        // Same rule with a page size of 5: page 1 with a count of 5 gives 2, and a count of 4
        // keeps 1.
        int newPage = page;
        if (count >= getPageSize5()) {
            newPage++;
        }

        return newPage;
    }

}
