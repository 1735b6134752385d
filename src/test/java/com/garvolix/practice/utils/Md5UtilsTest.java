/*
 * Pins Md5Utils.md5 to the standard MD5 digest of "123456", written as 32 lower-case hex digits.
 */
package com.garvolix.practice.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** 登录、注册、找回密码发送的是密码的MD5 */
public class Md5UtilsTest {

    @Test
    public void passwordDigestIsLowercaseHexMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Utils.md5("123456"));
    }
}
