/*
 * Response whose result lists the address strings of uploaded files; it stays null until the field
 * is written.
 */
package com.garvolix.practice.network.http.file.uploads;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;

import java.util.List;

/**
 * 上传后文件的地址
 */
public class UploadsResult extends BaseHttpHeaderResult {

    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
