/*
 * Sends activity requests through one lazily created shared instance. Each method puts its
 * arguments into request parameters and builds the matching command. It then attaches a completion
 * listener whose success and failure runnables both pass getBinding() to the caller's UIListener,
 * with true or false, and executes the command. The list methods page results with page, a size
 * taken from HttpConfig's getPageSize5, and beginTimeStamp. The Bitmap overload of add chains two
 * requests: an image upload first, then the add request carrying the key that the upload returned.
 */
package com.garvolix.practice.network.http.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.db.jobshow.TagModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.activity.add.AddCmd;
import com.garvolix.practice.network.http.activity.delete.DeleteCmd;
import com.garvolix.practice.network.http.activity.getAll.ActivityGetAllCmd;
import com.garvolix.practice.network.http.activity.getByFollow.GetByFollowCmd;
import com.garvolix.practice.network.http.activity.getByFriend.GetByFriendCmd;
import com.garvolix.practice.network.http.activity.getByTag.GetByTagCmd;
import com.garvolix.practice.network.http.activity.getByTeam.GetByTeamCmd;
import com.garvolix.practice.network.http.activity.getByTopic.GetByTopicCmd;
import com.garvolix.practice.network.http.activity.getByUser.GetByUserCmd;
import com.garvolix.practice.network.http.activity.getByUser.GetByUserComplete;
import com.garvolix.practice.network.http.activity.getByUser.GetByUserResult;
import com.garvolix.practice.network.http.activity.getComments.GetCommentsCmd;
import com.garvolix.practice.network.http.activity.getComments.GetCommentsComplete;
import com.garvolix.practice.network.http.activity.getDetails.GetDetailsCmd;
import com.garvolix.practice.network.http.activity.getDetails.GetDetailsComplete;
import com.garvolix.practice.network.http.activity.getLike.GetLikeCmd;
import com.garvolix.practice.network.http.activity.getLike.GetLikeComplete;
import com.garvolix.practice.network.http.activity.like.LikeCmd;
import com.garvolix.practice.network.http.activity.sendComment.SendCommentCmd;
import com.garvolix.practice.network.http.activity.sendComment.SendCommentComplete;
import com.garvolix.practice.network.http.base.ActivityTagType;
import com.garvolix.practice.network.http.user.UploadApiClient;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;

import java.util.List;

/**
 * 活动
 */
public class ActivityApiClient {

    private static ActivityApiClient activityApiClient;

    /**
     * Private, so instances come only from getInstance.
     */
    private ActivityApiClient() {
    }

    /**
     * Returns the shared instance, creating it on the first call and reusing it for every later
     * call.
     */
    public static ActivityApiClient getInstance() {
        if (activityApiClient == null)
            activityApiClient = new ActivityApiClient();
        return activityApiClient;
    }

    /**
     * 获取活动评论列表
     *
     * @param context
     * @param actID
     * @param uiListener
     */
    public void getComments(Context context,
                            String actID,
                            UIListener uiListener) {

        // Only actID is sent; the comment list reaches uiListener through the binding that
        // GetCommentsComplete builds.
        RequestParameters parameters = new RequestParameters();
        parameters.add("actID", actID);
        HttpCommand httpCmd = GetCommentsCmd.create(context, parameters);

        // The no-argument Handler binds to the Looper of the calling thread, so this method, like
        // every other request method here, must run on a thread that has a Looper, such as the
        // main thread; otherwise the Handler constructor throws.
        ICompleteListener completeListener = new GetCommentsComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        // The success runnable passes true and the failure runnable passes false,
                        // so callers tell the outcome from the flag rather than from the type of
                        // the binding.
                        uiListener.callBack(getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });
        // The listener is attached before execute so that it is already in place when the command
        // finishes.
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    /**
     * 对活动进行评论
     *
     * @param context
     * @param actID
     * @param commentID
     * @param actComment
     * @param uiListener
     */
    public void sendComment(Context context,
                            String actID,
                            String commentID,
                            String actComment,
                            UIListener uiListener) {

        RequestParameters parameters = new RequestParameters();
        // actID, commentID and actComment go under their own keys; a null commentID is passed to
        // add as it is.
        parameters.add("actID", actID);
        parameters.add("commentID", commentID);
        parameters.add("actComment", actComment);
        HttpCommand httpCommand = SendCommentCmd.create(context, parameters);

        // SendCommentComplete decides which binding is built; the two runnables here only forward
        // it with the outcome flag.
        ICompleteListener completeListener = new SendCommentComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 获取对活动点过赞的用户名列表
     *
     * @param context
     * @param actID
     * @param uiListener
     */
    public void getLike(Context context,
                        String actID,
                        UIListener uiListener) {

        RequestParameters parameters = new RequestParameters();
        // Same flow as getComments, with GetLikeCmd as the command and GetLikeComplete as the
        // listener.
        parameters.add("actID", actID);
        HttpCommand httpCommand = GetLikeCmd.create(context, parameters);

        ICompleteListener completeListener = new GetLikeComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 对活动进行赞
     *
     * @param context
     * @param actID
     * @param uiListener
     */
    public void like(Context context,
                     String actID,
                     UIListener uiListener) {

        RequestParameters parameters = new RequestParameters();
        parameters.add("actID", actID);
        // Only actID is sent for a like.
        HttpCommand httpCommand = LikeCmd.create(context, parameters);

        // Uses the base DefaultHttpComplete rather than an endpoint-specific subclass, so the
        // caller receives whatever binding it produces, together with the flag.
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });

        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 删除活动
     *
     * @param context
     * @param actID
     * @param uiListener
     */
    public void delete(Context context,
                       String actID,
                       UIListener uiListener) {

        RequestParameters parameters = new RequestParameters();
        parameters.add("actID", actID);
        // Delete carries only actID and, like like(), uses the base DefaultHttpComplete.
        HttpCommand httpCommand = DeleteCmd.create(context, parameters);

        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });

        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 发布新活动
     *
     * @param context
     * @param actImgBase64
     * @param actDescription
     * @param uiListener
     */
    public void add(Context context,
                    String actImgBase64,
                    String actDescription,
                    List<TagModel> actTags,
                    String topicID,
                    int privacy,
                    String priceInfo,
                    UIListener uiListener) {

        // Built with JsonRequestParameters and put, unlike the reads, which use RequestParameters
        // and add.
        JsonRequestParameters parameters = new JsonRequestParameters();
        parameters.put("actImgBase64", actImgBase64);
        parameters.put("actDescription", actDescription);
        // The cast to Object makes the call resolve to the put overload declared for Object, so
        // the TagModel list is passed in as a list.
        parameters.put("actTags", (Object) actTags);
        parameters.put("topicID",topicID);
        // privacy is sent as its decimal string; for example, 2 becomes "2".
        parameters.put("privacy",String.valueOf(privacy));
        parameters.put("priceInfo",priceInfo);
        // This overload sends the image as a string in actImgBase64; the Bitmap overload below
        // sends an uploaded image key instead.
        HttpCommand httpCommand = AddCmd.create(context, parameters);

        // The add result is bound by DefaultHttpComplete, the same listener used by like and
        // delete.
        ICompleteListener completeListener = new DefaultHttpComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });

        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 上传图片获取活动图片Key，再发布新活动
     *
     * @param context
     * @param bitmap 图片
     * @param actDescription 描述
     * @param uiListener
     */
    public void add(Context context, Bitmap bitmap,
                    String actDescription,
                    List<ActivityTagType> actTags,
                    final UIListener uiListener) {

        // The image is uploaded first, and only the key from a successful upload reaches the add
        // request; the Bitmap itself is never put into the add parameters.
        UploadApiClient.getInstance().uploadJobShowImage(context, bitmap, new UploadApiClient.OnUploadListener() {
            @Override
            public void onComplete(String key, boolean isSuccess) {
                if (isSuccess) {
                    JsonRequestParameters parameters = new JsonRequestParameters();
                    // The key name is ActImgKey, with a capital A. Only ActImgKey, actDescription
                    // and actTags are sent here, so this path carries no topicID, privacy or
                    // priceInfo.
                    parameters.put("ActImgKey", key);
                    parameters.put("actDescription", actDescription);
                    // actTags here is a list of ActivityTagType, not of TagModel as in the other
                    // add overload.
                    parameters.put("actTags", (Object) actTags);
                    HttpCommand httpCommand = AddCmd.create(context, parameters);

                    // This Handler is created inside onComplete, so it binds to the Looper of
                    // whichever thread delivers the upload callback.
                    ICompleteListener completeListener = new DefaultHttpComplete(context,
                            new Handler(),
                            new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                                @Override
                                public void run() {
                                    uiListener.callBack(getBinding(), true);
                                }
                            }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

                        @Override
                        public void run() {
                            uiListener.callBack(getBinding(), false);
                        }
                    });

                    httpCommand.setCompleteListener(completeListener);
                    httpCommand.execute();
                } else {
                    // On upload failure no add request is made. A header result with a fixed
                    // request-failed message is wrapped in a DefaultFailModelBinding and passed
                    // with false straight to uiListener, on the upload callback's thread.
                    BaseHttpHeaderResult baseHttpHeaderResult = new BaseHttpHeaderResult();
                    baseHttpHeaderResult.setErrorMsg("请求失败！");
                    uiListener.callBack(new DefaultFailModelBinding(context, baseHttpHeaderResult), false);
                }
            }
        });

    }

    /**
     * 获取某公司活动信息
     * 将当前活动时间戳作为参索传人，以获取最新活动
     *
     * @param context
     * @param beginTimeStamp
     * @param page
     * @param uiListener
     */
    public void getByTeam(Context context,
                          String teamID,
                          String beginTimeStamp,
                          int page,
                          final UIListener uiListener) {

        // Paging example: page 3 is sent as "3", while size always comes from
        // HttpConfig.getPageSize5(), so callers cannot choose the page size.
        RequestParameters parameters = new RequestParameters();
        parameters.add("teamID", teamID);
        parameters.add("page", String.valueOf(page));
        parameters.add("size", String.valueOf(HttpConfig.getInstance().getPageSize5()));
        parameters.add("beginTimeStamp", beginTimeStamp);
        HttpCommand httpCommand = GetByTeamCmd.create(context, parameters);

        // Reuses GetByUserComplete, so team results are bound the same way as the user feed. The
        // runnables' type argument only shapes the compile-time type of getBinding(), because
        // generics are erased at runtime.
        ICompleteListener completeListener = new GetByUserComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });

        // As in every method here, the listener is set before execute.
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 获取指定标签的动态
     *
     * @param context
     * @param tag
     * @param beginTimeStamp
     * @param page
     * @param uiListener
     */
    public void getByTag(Context context,
                         String tag,
                         String beginTimeStamp,
                         int page,
                         final UIListener uiListener){

        RequestParameters parameters = new RequestParameters();

        // Same paging keys as getByTeam, with tag in place of teamID; the result is also bound by
        // GetByUserComplete.
        parameters.add("tag",tag);
        parameters.add("page", String.valueOf(page));
        parameters.add("size", String.valueOf(HttpConfig.getInstance().getPageSize5()));
        parameters.add("beginTimeStamp", beginTimeStamp);
        HttpCommand httpCommand = GetByTagCmd.create(context, parameters);

        ICompleteListener completeListener = new GetByUserComplete(context,
                                                    new Handler(),
                                            new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                                                @Override
                                                public void run() {
                                                    uiListener.callBack(getBinding(), true);
                                                }
                                            }, new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                                                            @Override
                                                            public void run() {
                                                                uiListener.callBack(getBinding(), false);
                                                            }
                                                        });

        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }


    /**
     *  获取组织内动态信息
     *
     * @param context
     * @param page
     * @param beginTimeStamp
     * @param uiListener
     */
    public void getByTeam(Context context,
                          int page,
                          String beginTimeStamp,
                          final UIListener uiListener) {

        // Delegates with teamID set to null. In this overload page comes before beginTimeStamp,
        // while the five-argument one takes them the other way round; because their types differ,
        // a swap does not compile.
        getByTeam(context, null, beginTimeStamp, page, uiListener);
    }

    /**
     * 获取用户关注的好友列表动态信息
     *
     * @param context
     * @param userID
     * @param page
     * @param beginTimeStamp
     * @param uiListener
     */
    public void getByFriend(Context context,
                            String userID,
                            String beginTimeStamp,
                            int page,
                            final UIListener uiListener) {

        RequestParameters parameters = new RequestParameters();
        // Same paging keys and GetByUserComplete binding as getByUser; only the command differs.
        parameters.add("userID", userID);
        parameters.add("page", String.valueOf(page));
        parameters.add("size", String.valueOf(HttpConfig.getInstance().getPageSize5()));
        parameters.add("beginTimeStamp", beginTimeStamp);
        HttpCommand httpCommand = GetByFriendCmd.create(context, parameters);

        ICompleteListener completeListener = new GetByUserComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });

        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 获取指定用户的动态信息
     *
     * @param context
     * @param userID
     * @param page
     * @param beginTimeStamp
     * @param uiListener
     */
    public void getByUser(Context context,
                          String userID,
                          String beginTimeStamp,
                          int page,
                          final UIListener uiListener) {

        RequestParameters parameters = new RequestParameters();
        parameters.add("userID", userID);
        parameters.add("page", String.valueOf(page));
        // Every list call asks for the same page size, so callers can detect the last page by
        // comparing the number of items returned with getPageSize5.
        parameters.add("size", String.valueOf(HttpConfig.getInstance().getPageSize5()));
        parameters.add("beginTimeStamp", beginTimeStamp);
        HttpCommand httpCommand = GetByUserCmd.create(context, parameters);

        ICompleteListener completeListener = new GetByUserComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<List<DynamicModel>, GetByUserResult>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });

        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();

    }

    /**
     * 获取所有的动态信息
     *
     * @param context
     * @param beginTimeStamp
     * @param page
     * @param uiListener
     */
    public void getAll(Context context,
                       String beginTimeStamp,
                       int page,
                       final UIListener uiListener) {

        // No filter key is sent: only page, size and beginTimeStamp.
        RequestParameters parameters = new RequestParameters();
        parameters.add("page", String.valueOf(page));
        parameters.add("size", String.valueOf(HttpConfig.getInstance().getPageSize5()));
        parameters.add("beginTimeStamp", beginTimeStamp);
        HttpCommand httpCommand = ActivityGetAllCmd.create(context, parameters);

        // Bound by GetByUserComplete, like every other list call, so getAll results reach the UI
        // in the same form as a single user's feed.
        ICompleteListener completeListener = new GetByUserComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<List<DynamicModel>, GetByUserResult>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });

        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 获取关注企业的消息
     *
     * @param context
     * @param uiListener
     */
    public void getByFollow(Context context,
                            String userID,
                            String beginTimeStamp,
                            int page,
                            final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();
        // Sends userID plus the usual paging keys; the result goes through GetByUserComplete like
        // the other list calls.
        parameters.add("userID", userID);
        parameters.add("page", String.valueOf(page));
        parameters.add("size", String.valueOf(HttpConfig.getInstance().getPageSize5()));
        parameters.add("beginTimeStamp", beginTimeStamp);
        HttpCommand httpCommand = GetByFollowCmd.create(context, parameters);

        ICompleteListener completeListener = new GetByUserComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });

        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * Fetches one activity by actID. GetDetailsComplete builds the binding, and the runnables
     * forward it with the outcome flag.
     */
    public void getDetails(Context context, String actID, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        params.add("actID", actID);
        HttpCommand httpCommand = GetDetailsCmd.create(context, params);

        ICompleteListener completeListener = new GetDetailsComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });
        httpCommand.setCompleteListener(completeListener);
        httpCommand.execute();
    }

    /**
     * 获取指定话题的动态
     *
     * @param context
     * @param topicID
     * @param beginTimeStamp
     * @param page
     * @param uiListener
     */
    public void getByTopic(Context context,
                         String topicID,
                           String beginTimeStamp,
                           int page,
                         final UIListener uiListener){

        RequestParameters parameters = new RequestParameters();

        // The same four values as in the other list calls are set here with put calls; the size
        // again comes from getPageSize5.
        parameters.put("topicID",topicID);
        parameters.put("beginTimeStamp",beginTimeStamp);
        parameters.put("page", String.valueOf(page));
        parameters.put("size", String.valueOf(HttpConfig.getInstance().getPageSize5()));

        HttpCommand httpCmd = GetByTopicCmd.create(context, parameters);

        // The success runnable accepts any binding and the failure runnable a String binding; both
        // forward getBinding() with the flag.
        ICompleteListener completeListener = new GetByUserComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

            @Override
            public void run() {
                uiListener.callBack(getBinding(), false);
            }
        });
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }
}
