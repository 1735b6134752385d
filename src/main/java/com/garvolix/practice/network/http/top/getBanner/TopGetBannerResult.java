/*
 * Response whose result is the top-page banner list of TopBannerModel items; getResult hands back
 * the stored list itself.
 */
package com.garvolix.practice.network.http.top.getBanner;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.TopBannerModel;

import java.util.List;

/**
 * 首页横幅列表
 */
public class TopGetBannerResult extends BaseHttpHeaderResult {

    private List<TopBannerModel> result;

    public List<TopBannerModel> getResult() {
        return result;
    }
}
