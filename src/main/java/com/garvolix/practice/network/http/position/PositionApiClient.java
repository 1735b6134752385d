/*
 * Singleton client for five position requests: search, detail, tag version, tag list, and
 * recommended or invited positions. Each method turns its arguments into string parameters and
 * builds the matching command. It then attaches that command's own completion class with a new
 * Handler and two runnables, and executes. Both runnables forward the binding that the completion
 * class chose to the caller's UIListener, with true for success and false for failure. Because new
 * Handler() uses the calling thread's Looper, every method must be called from a thread that has
 * one.
 */
package com.garvolix.practice.network.http.position;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.position.detail.PositionDetailCmd;
import com.garvolix.practice.network.http.position.detail.PositionDetailComplete;
import com.garvolix.practice.network.http.position.recommendAndInvitationList.RecommendAndInvitationListCmd;
import com.garvolix.practice.network.http.position.recommendAndInvitationList.RecommendAndInvitationListComplete;
import com.garvolix.practice.network.http.position.search.PositionSearchCmd;
import com.garvolix.practice.network.http.position.search.PositionSearchComplete;
import com.garvolix.practice.network.http.position.tagList.TagListCmd;
import com.garvolix.practice.network.http.position.tagList.TagListComplete;
import com.garvolix.practice.network.http.position.tagVersion.TagVersionCmd;
import com.garvolix.practice.network.http.position.tagVersion.TagVersionComplete;

public class PositionApiClient {

    /**
     * Created on the first getInstance call and reused after that; no per-request state is kept
     * here, since each call builds its own command and listener.
     */
    private static PositionApiClient positionApiClient;

    private PositionApiClient(){

    }

    public static PositionApiClient getInstance(){
        if(positionApiClient == null){
            positionApiClient = new PositionApiClient();
        }

        return positionApiClient;
    }

    /**
     * 职位搜索
     *
     * @param location 定位地点
     * @param keyword  搜索关键字
     * @param labelID  标签ID
     * @param latitude 纬度
     * @param longitude 经度
     * @param page 请求第几页
     * @param size 每页的数据
     * @param uiListener 加载监听
     */
    public void positionSearch(Context context,String location, final String keyword, final String labelID, final float longitude, final float latitude, final String beginTimeStamp, final int page, final int size, final UIListener uiListener){
        // Numbers are sent as decimal text via String.valueOf. For example, page 2 and size 20 go
        // out as "2" and "20". Text arguments such as keyword and labelID go in as given.
        RequestParameters requestParam = new RequestParameters();
        requestParam.put("location", location);
        requestParam.put("keyword", keyword);
        requestParam.put("labelID", labelID);
        // The Longitude and Latitude keys are capitalised, unlike the other keys; keep the exact
        // spelling when editing. These arguments are floats, so for example 116.5f is sent as
        // "116.5".
        requestParam.put("Longitude", String.valueOf(longitude));
        requestParam.put("Latitude", String.valueOf(latitude));
        // beginTimeStamp is passed through unformatted, exactly as the caller supplied it.
        requestParam.put("beginTimeStamp", beginTimeStamp);
        requestParam.put("page", String.valueOf(page));
        requestParam.put("size", String.valueOf(size));

        final HttpCommand command = PositionSearchCmd.create(context, requestParam);
        // PositionSearchComplete picks the binding that getBinding() returns inside each runnable;
        // the runnables only forward it with the success flag.
        ICompleteListener completeListener = new PositionSearchComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(),true);
            }
        },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(),false);
            }
        }
        );
        // The listener is attached before execute so the reply has a handler to reach.
        command.setCompleteListener(completeListener);
        command.execute();
    }

    /**
     * 职位详细
     * @param positionID 职位ID
     * @param uiListener 加载监听
     */
    public void positionDetail(Context context, final String positionID, final UIListener uiListener){
        RequestParameters requestParam = new RequestParameters();
        // positionID is the only parameter; it is sent as the caller's string unchanged.
        requestParam.put("positionID", positionID);

        final HttpCommand command = PositionDetailCmd.create(context, requestParam);
        // PositionDetailComplete, not the default handler, decides the success or failure binding
        // for this reply.
        ICompleteListener completeListener = new PositionDetailComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(),true);
            }
        },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(),false);
                    }
                }
        );
        command.setCompleteListener(completeListener);
        command.execute();
    }

    /**
     * 标签版本
     * @param uiListener 加载监听
     */
    public void tagVersion(Context context, final UIListener uiListener){
        // The tag version request carries an empty parameter set from this method.
        RequestParameters requestParam = new RequestParameters();

        final HttpCommand command = TagVersionCmd.create(context, requestParam);
        // TagVersionComplete chooses the binding; the caller receives it through UIListener with
        // the success flag.
        ICompleteListener completeListener = new TagVersionComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(),true);
            }
        },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(),false);
                    }
                }
        );
        command.setCompleteListener(completeListener);
        command.execute();
    }

    /**
     * 标签列表
     * @param version 标签版本
     * @param uiListener 加载监听
     */
    public void tagList(Context context, final long version, final UIListener uiListener){
        RequestParameters requestParam = new RequestParameters();
        // The long version is sent as decimal text; for example, 12L becomes "12".
        requestParam.put("version", String.valueOf(version));

        final HttpCommand command = TagListCmd.create(context, requestParam);
        // TagListComplete decides which binding the runnables forward.
        ICompleteListener completeListener = new TagListComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(),true);
            }
        },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(),false);
                    }
                }
        );
        command.setCompleteListener(completeListener);
        command.execute();
    }

    /**
     * 推荐职位和邀请职位
     *
     * @param type
     *            类型
     * @param keyword
     *            自动搜索关键字
     * @param location
     *            定位地点
     * @param longitude
     *            经度
     * @param latitude
     *            纬度
     * @param beginTimeStamp
     *            时间戳
     * @param page
     *            请求页数
     * @param size
     *            每页数据量
     * @param uiListener 加载监听
     */
	public void recommendAndInvitationList(Context context, final int type,final String keyword,final String location, final double longitude, final double latitude, final String beginTimeStamp, final int page, final int size, final UIListener uiListener){
        // Coordinates arrive as doubles here rather than floats as in positionSearch.
        // String.valueOf therefore writes the full double form, with up to about 17 significant
        // digits instead of about 7.
        RequestParameters requestParam = new RequestParameters();
        // type is sent as decimal text; for example, 1 becomes "1". Parameter order here has no
        // effect on the keys, which match positionSearch's spelling, including capitalised
        // Longitude and Latitude.
        requestParam.put("type", String.valueOf(type));
        requestParam.put("keyword", keyword);
        requestParam.put("beginTimeStamp", beginTimeStamp);
        requestParam.put("page", String.valueOf(page));
        requestParam.put("size",String.valueOf(size));
        requestParam.put("location", location);
        requestParam.put("Longitude", String.valueOf(longitude));
        requestParam.put("Latitude", String.valueOf(latitude));

        final HttpCommand command = RecommendAndInvitationListCmd.create(context, requestParam);
        // RecommendAndInvitationListComplete chooses the binding for the reply; each runnable
        // passes it to UIListener with true or false.
        ICompleteListener completeListener = new RecommendAndInvitationListComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(),true);
            }
        },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(),false);
                    }
                }
        );
        // As in the other methods, the listener must be set before execute, because execute starts
        // the request that the listener answers.
        command.setCompleteListener(completeListener);
        command.execute();
    }

}
