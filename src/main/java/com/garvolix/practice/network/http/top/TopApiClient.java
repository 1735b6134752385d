/*
 * Issues the user list, banner, found, recommend, news detail and hot requests through one shared
 * instance. Every method follows the same path: it fills a RequestParameters, builds the matching
 * command through its create factory, and wraps a new Handler and two BaseRefreshUIRunnable
 * objects in that command's complete listener. It then attaches the listener and calls execute.
 * The first runnable reports its binding to the UIListener with true and the second with false, so
 * callers tell the two outcomes apart by that flag. Apart from the singleton itself, no state is
 * kept between calls.
 */
package com.garvolix.practice.network.http.top;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.UserListComplete;
import com.garvolix.practice.network.http.top.found.TopFoundCmd;
import com.garvolix.practice.network.http.top.found.TopFoundComplete;
import com.garvolix.practice.network.http.top.getBanner.TopGetBannerCmd;
import com.garvolix.practice.network.http.top.getBanner.TopGetBannerComplete;
import com.garvolix.practice.network.http.top.getHot.GetHotCmd;
import com.garvolix.practice.network.http.top.getHot.GetHotComplete;
import com.garvolix.practice.network.http.top.getNewsDetail.NewsDetailCmd;
import com.garvolix.practice.network.http.top.getNewsDetail.NewsDetailComplete;
import com.garvolix.practice.network.http.top.getUser.TopGetUserCmd;
import com.garvolix.practice.network.http.top.recommend.TopRecommendCmd;
import com.garvolix.practice.network.http.top.recommend.TopRecommendComplete;

public class TopApiClient {

    /**
     * Holds the single instance; it stays null until getInstance is first called.
     */
    private static TopApiClient topApiClient;


    private TopApiClient() {};


    /**
     * Creates the instance on the first call and returns that same object afterwards. Because the
     * constructor is private, this method is the only way to obtain an instance.
     */
    public static TopApiClient getInstance() {
        if (topApiClient == null) {
            topApiClient = new TopApiClient();
        }
        return topApiClient;
    }


    /***
     * 返回用户列表
     * 
     * @param context
     * @param uiListener
     */
    public void getUser(final Context context, final UIListener uiListener) {
        // getUser sends no parameters, but an empty RequestParameters is still built because
        // create requires one.
        RequestParameters param = new RequestParameters();

        // 构造请求
        HttpCommand http = TopGetUserCmd.create(context, param);

        // 注册返回响应
        ICompleteListener completeListener = new UserListComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    // The second runnable's binding is typed IModelBinding<String, ?>, and its run
                    // method reports that binding with false.
                    public void run() {
                        uiListener.callBack(this.getBinding(), false);
                    }
                });

        // The listener is attached before execute, so it is already in place when the request
        // starts.
        http.setCompleteListener(completeListener);

        // 开始请求数据
        http.execute();

    }


    /***
     * 返回轮播条消息体
     * 
     * @param context
     * @param collegeName
     * @param uiListener
     */
    public void getBanner(final Context context, String collegeName, final UIListener uiListener) {
        RequestParameters param = new RequestParameters();
        // collegeName is the only parameter; apart from it, the banner request is built the same
        // way as getUser.
        param.put("collegeName", collegeName);
        // 构造请求
        HttpCommand http = TopGetBannerCmd.create(context, param);

        // 注册返回响应
        ICompleteListener completeListener = new TopGetBannerComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    public void run() {
                        uiListener.callBack(this.getBinding(), false);
                    }
                });

        http.setCompleteListener(completeListener);

        // 开始请求数据
        http.execute();
    }


    /***
     * 返回发现的信息
     */

    public void found(final Context context, int page, String beginTimeStamp, String type, String keyword,
            String schoolName, double Longitude, double Latitude, final UIListener uiListener) {
        // Every value is put in as a string. For example, page 2 becomes "2", a Longitude of 116.4
        // becomes "116.4", and size is read from HttpConfig on each call, so a page size of 20
        // sends "20".
        RequestParameters param = new RequestParameters();
        param.put("keyword", keyword);
        param.put("Longitude", String.valueOf(Longitude));
        param.put("Latitude", String.valueOf(Latitude));
        param.put("page", String.valueOf(page));
        param.put("size", String.valueOf(HttpConfig.getInstance().getPageSize()));
        param.put("type", type);
        // schoolName is sent here and by the second recommend overload, but the first recommend
        // overload omits it.
        param.put("schoolName", schoolName);
        param.put("beginTimeStamp", beginTimeStamp);

        // 构造请求
        HttpCommand http = TopFoundCmd.create(context, param);

        // Same listener pattern as getUser, with TopFoundComplete wrapping the two runnables.
        ICompleteListener completeListener = new TopFoundComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    public void run() {
                        uiListener.callBack(this.getBinding(), false);
                    }
                });
        http.setCompleteListener(completeListener);
        // 开始请求数据
        http.execute();
    }


    /***
     * 返回推荐的信息
     */
    public void recommend(final Context context, int page, String beginTimeStamp, String type, String keyword,
            double Longitude, double Latitude, final UIListener uiListener) {
        // Sends the same fields as found except schoolName, so this overload puts no schoolName
        // key at all.
        RequestParameters param = new RequestParameters();
        param.put("keyword", keyword);
        param.put("Longitude", String.valueOf(Longitude));
        param.put("Latitude", String.valueOf(Latitude));
        param.put("page", String.valueOf(page));
        param.put("size", String.valueOf(HttpConfig.getInstance().getPageSize()));
        param.put("type", type);
        param.put("beginTimeStamp", beginTimeStamp);

        // 构造请求
        HttpCommand http = TopRecommendCmd.create(context, param);

        // Both recommend overloads hand their runnables to TopRecommendComplete.
        ICompleteListener completeListener = new TopRecommendComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    public void run() {
                        uiListener.callBack(this.getBinding(), false);
                    }
                });

        http.setCompleteListener(completeListener);
        // 开始请求数据
        http.execute();
    }


    /**
     * Identical to the overload above except that it also puts schoolName; both build
     * TopRecommendCmd with the same page size lookup.
     */
    public void recommend(final Context context, int page, String beginTimeStamp, String type, String keyword,
            String schoolName, double Longitude, double Latitude, final UIListener uiListener) {
        RequestParameters param = new RequestParameters();
        param.put("keyword", keyword);
        param.put("Longitude", String.valueOf(Longitude));
        param.put("Latitude", String.valueOf(Latitude));
        param.put("page", String.valueOf(page));
        param.put("size", String.valueOf(HttpConfig.getInstance().getPageSize()));
        param.put("type", type);
        param.put("beginTimeStamp", beginTimeStamp);
        param.put("schoolName", schoolName);

        // 构造请求
        HttpCommand http = TopRecommendCmd.create(context, param);

        ICompleteListener completeListener = new TopRecommendComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    public void run() {
                        uiListener.callBack(this.getBinding(), false);
                    }
                });

        http.setCompleteListener(completeListener);
        // 开始请求数据
        http.execute();
    }


    /***
     * 返回新闻详情信息
     * 
     * @param context
     * @param newsID
     * @param uiListener
     */
    public void getNewsDetail(final Context context, String newsID, final UIListener uiListener) {
        RequestParameters param = new RequestParameters();
        // newsID is passed through as given; this method makes no check for a null or empty value.
        param.put("newsID", newsID);

        // 构造请求
        HttpCommand http = NewsDetailCmd.create(context, param);

        // NewsDetailComplete receives the runnables, and the true and false callbacks follow the
        // same convention as the other methods.
        ICompleteListener completeListener = new NewsDetailComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    public void run() {
                        uiListener.callBack(this.getBinding(), false);
                    }
                });

        http.setCompleteListener(completeListener);
        // 开始请求数据
        http.execute();
    }


    /***
     * 返回热门的信息
     */
    public void getHot(final Context context, final UIListener uiListener) {
        // Like getUser, getHot sends an empty parameter set and relies on the command alone to
        // select the data.
        RequestParameters param = new RequestParameters();

        // 构造请求
        HttpCommand http = GetHotCmd.create(context, param);

        ICompleteListener completeListener = new GetHotComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    public void run() {
                        uiListener.callBack(this.getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    public void run() {
                        uiListener.callBack(this.getBinding(), false);
                    }
                });

        // Same attach-then-execute order as in the other methods.
        http.setCompleteListener(completeListener);
        // 开始请求数据
        http.execute();
    }

}
