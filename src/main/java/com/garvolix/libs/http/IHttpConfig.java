/*
 * Read/write version, plus read-only server address, user name, password and access token.
 */
package com.garvolix.libs.http;

/**
 * 请求配置：服务器地址、版本与认证信息
 */
public interface IHttpConfig {

    void setCurrentVersion(String version);

    String getCurrentVersion();

    String getUserName();

    String getEncryptPassword();

    String getServerAddress();

    String getAccessToken();
}
