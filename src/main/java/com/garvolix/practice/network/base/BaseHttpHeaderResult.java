/*
 * Holds the code and memo shared by every response and derives from them the ok flag and error
 * message inherited from BaseHttpResult. setStatus has to run after both are filled, because
 * setCode alone does not update them.
 */
package com.garvolix.practice.network.base;

import java.io.Serializable;

/**
 * 服务器返回的公共部分：code、memo；result由子类定义
 */
public class BaseHttpHeaderResult extends BaseHttpResult {

    /** 请求成功的返回码 **/
    public static final String SUCCESS_CODE = "000000";

    /** 服务器没有给出说明时的失败提示 **/
    public static final String FAIL_TEXT = "网络请求失败，请稍后重试";

    /**
     * An empty default never equals SUCCESS_CODE, so a missing code reads as failure.
     */
    private String code = "";

    private String memo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * 按返回码设置是否成功；失败时错误信息为memo，没有memo时为默认提示
     */
    public void setStatus() {
        setOk(SUCCESS_CODE.equals(code));
        // Example: code "000123" with memo null gives ok false and FAIL_TEXT; code "000000" with
        // memo null gives ok true and a null message.
        setErrorMsg(isOk() || (memo != null && memo.length() > 0) ? memo : FAIL_TEXT);
    }

    /**
     * 分页数据的公共字段
     */
    public static class BaseHttpResultData implements Serializable {

        private static final long serialVersionUID = 1L;

        private int totalPages;
        private int totalElements;
        private int numberOfElements;
        private boolean first;
        private boolean last;

        public int getTotalPages() {
            return totalPages;
        }

        public int getTotalElements() {
            return totalElements;
        }

        public int getNumberOfElements() {
            return numberOfElements;
        }

        public boolean isFirst() {
            return first;
        }

        public boolean isLast() {
            return last;
        }
    }
}
