/*
 * Wraps each team, practice-log, sign-in, notice and organisation endpoint in one method that
 * always follows the same path. It fills a parameter object, builds a command through that
 * endpoint's static create factory, attaches a completion listener and calls execute().
 * Query-style calls use RequestParameters with string values. Calls that send lists, numbers or
 * long text use JsonRequestParameters. Every listener gets a new Handler plus two
 * BaseRefreshUIRunnable objects: the first reports getBinding() to the caller's UIListener with
 * true, the second with false. The class itself shares no state beyond its lazily created
 * singleton. The Bitmap overload of update chains two requests, uploading the image first and
 * sending the team update only after the upload succeeds.
 */
package com.garvolix.practice.network.http.team;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.TeamApplyType;
import com.garvolix.practice.network.http.base.TeamMemberType;
import com.garvolix.practice.network.http.base.TeamType;
import com.garvolix.practice.network.http.team.addPracticeLog.AddPracticeLogCmd;
import com.garvolix.practice.network.http.team.addPracticeLog.AddPracticeLogComplete;
import com.garvolix.practice.network.http.team.allow.TeamAllowCmd;
import com.garvolix.practice.network.http.team.apply.TeamApplyCmd;
import com.garvolix.practice.network.http.team.applylist.TeamApplyListCmd;
import com.garvolix.practice.network.http.team.applylist.TeamApplyListComplete;
import com.garvolix.practice.network.http.team.commentPracticeLog.CommentPracticeLogCmd;
import com.garvolix.practice.network.http.team.commentSummarize.CommentSummarizeCmd;
import com.garvolix.practice.network.http.team.delNotice.DelNoticeCmd;
import com.garvolix.practice.network.http.team.delPracticeLog.DelPracticeLogCmd;
import com.garvolix.practice.network.http.team.dissolve.TeamDissolveCmd;
import com.garvolix.practice.network.http.team.findNextOrganizationList.FindNextOrganizationListCmd;
import com.garvolix.practice.network.http.team.findSecondaryCollegeList.FindSecondaryCollegeListCmd;
import com.garvolix.practice.network.http.team.findSecondaryCollegeList.FindSecondaryCollegeListComplete;
import com.garvolix.practice.network.http.team.getByUser.TeamGetByUserCmd;
import com.garvolix.practice.network.http.team.getByUser.TeamGetByUserComplete;
import com.garvolix.practice.network.http.team.getDetails.TeamGetDetailsCmd;
import com.garvolix.practice.network.http.team.getDetails.TeamGetDetailsComplete;
import com.garvolix.practice.network.http.team.getFileList.TeamGetFileListCmd;
import com.garvolix.practice.network.http.team.getFileList.TeamGetFileListComplete;
import com.garvolix.practice.network.http.team.getMembers.TeamGetMembersCmd;
import com.garvolix.practice.network.http.team.getMembers.TeamGetMembersComplete;
import com.garvolix.practice.network.http.team.getNoticeFile.TeamGetNoticeFileCmd;
import com.garvolix.practice.network.http.team.getNoticeFile.TeamGetNoticeFileComplete;
import com.garvolix.practice.network.http.team.getPracticeLog.GetPracticeLogCmd;
import com.garvolix.practice.network.http.team.getPracticeLog.GetPracticeLogComplete;
import com.garvolix.practice.network.http.team.getSignList.GetSignListCmd;
import com.garvolix.practice.network.http.team.getSignList.GetSignListComplete;
import com.garvolix.practice.network.http.team.getUserSign.GetUserSignCmd;
import com.garvolix.practice.network.http.team.getUserSign.GetUserSignComplete;
import com.garvolix.practice.network.http.team.invite.TeamInviteCmd;
import com.garvolix.practice.network.http.team.manyTimesNoSigned.ManyTimesNoSignedCmd;
import com.garvolix.practice.network.http.team.manyTimesNoSigned.ManyTimesNoSignedComplete;
import com.garvolix.practice.network.http.team.manyTimesNoWriteLog.ManyTimesNoWriteLogCmd;
import com.garvolix.practice.network.http.team.noticeReadNum.NoticeCalReadedNumCmd;
import com.garvolix.practice.network.http.team.noticeReadNum.NoticeCalReadedNumComplete;
import com.garvolix.practice.network.http.team.notify.TeamGetNotifyCmd;
import com.garvolix.practice.network.http.team.notify.TeamNotifyComplete;
import com.garvolix.practice.network.http.team.pullInTeam.PullInTeamCmd;
import com.garvolix.practice.network.http.team.saveGroupNotice.saveGroupNoticeCmd;
import com.garvolix.practice.network.http.team.saveNotice.SaveNoticeComplete;
import com.garvolix.practice.network.http.team.sign.TeamSignCmd;
import com.garvolix.practice.network.http.team.update.TeamUpdateCmd;
import com.garvolix.practice.network.http.team.updateMembers.UpdateMembersCmd;
import com.garvolix.practice.network.http.team.updatePracticeLog.UpdatePracticeLogCmd;
import com.garvolix.practice.network.http.team.upload.UploadCmd;
import com.garvolix.practice.network.http.user.UploadApiClient;
import com.garvolix.practice.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-request fields. Each method builds its own parameters, command and listener, so
 * nothing from one call is kept here for the next.
 */
public class TeamApiClient {
    /**
     * The single shared instance. It stays null until the first getInstance call creates it.
     */
    private static TeamApiClient teamApiClient;

    /**
     * Private, so instances come only from getInstance.
     */
    private TeamApiClient() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TeamApiClient getInstance() {
        if (teamApiClient == null) {
            teamApiClient = new TeamApiClient();
        }
        return teamApiClient;
    }

    /**
     * 获取该用户的所有班组
     *
     * @param context
     * @param userID
     * @param uiListener
     */
    public void getByUser(Context context, String userID, final UIListener uiListener) {
        // Plain RequestParameters hold string key-value pairs. Here the only pair is the user
        // whose teams are listed.
        RequestParameters parameters = new RequestParameters();
        parameters.put("userID", userID);
        HttpCommand httpCmd = TeamGetByUserCmd.create(context, parameters);

        // The no-argument Android Handler constructor binds to the calling thread's Looper, so
        // this method, like every request method here, must be called on a thread that has one,
        // such as the main thread. The first runnable is the success path and the second the
        // failure path.
        ICompleteListener completeListener = new TeamGetByUserComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
            @Override
            public void run() {
                // getBinding() returns the model binding the completion listener produced from the
                // reply. The true flag tells the UIListener the request succeeded.
                uiListener.callBack(getBinding(), true);
            }
        }, new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                // The failure runnable reports to the same UIListener with false. Its binding is
                // typed with a String first parameter, as it is in most methods below.
                uiListener.callBack(getBinding(), false);
            }
        });
        // The listener is attached before execute() so it is already in place when the command
        // starts. Every request method below ends with the same two steps in this order.
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    /**
     * 班组详细信息
     *
     * @param context
     * @param teamID
     * @param uiListener
     */
    public void getDetails(Context context, String teamID, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();
        // Only the team ID is sent. TeamGetDetailsComplete parses the reply, and the first update
        // overload reuses that same listener type.
        parameters.put("teamID", teamID);
        HttpCommand httpCmd = TeamGetDetailsCmd.create(context, parameters);
        ICompleteListener completeListener = new TeamGetDetailsComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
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

    /**
     * Builds a partial update as a JSON body. Text fields and both type enums are added only when
     * set. The college, major and class code/name pairs are always written, even when null or
     * empty.
     */
    public void update(Context context, final String teamID, final String teamName, final String teamImgKey,
                       final String teamDescription, final String teamNotice,
                       final String teamLocation, final TeamType teamType, final TeamApplyType teamApplyType, float longitude, float latitude,
                       final String secondaryCollegeCode, final String secondaryCollegeName,
                       final String majorCode, final String majorName,
                       final String classCode, final String className,
                       final UIListener uiListener) {
        // JsonRequestParameters takes non-string values such as the float coordinates and the enum
        // type values. The RequestParameters-based methods here pass only strings.
        JsonRequestParameters params = new JsonRequestParameters();
        // teamID is put unconditionally because it names the team being changed.
        params.put("teamID", teamID);
        // StringUtils.isEmpty gates each optional text field, so an empty string leaves that key
        // out instead of sending a blank value.
        if (!StringUtils.isEmpty(teamName)) {
            params.put("teamName", teamName);
        }
        if (!StringUtils.isEmpty(teamImgKey)) {
            // The value passed as teamImgKey goes out under the key teamImgBase64, not teamImgKey
            // as in the Bitmap overload.
            params.put("teamImgBase64", teamImgKey);
        }
        if (!StringUtils.isEmpty(teamDescription)) {
            params.put("teamDescription", teamDescription);
        }
        if (!StringUtils.isEmpty(teamNotice)) {
            params.put("teamNotice", teamNotice);
        }
        // Each enum is sent as its getType() value. A null enum leaves its key out of the body.
        if (teamType != null) {
            params.put("teamType", teamType.getType());
        }
        if (teamApplyType != null) {
            params.put("teamApplyType", teamApplyType.getType());
        }

        if (!StringUtils.isEmpty(teamLocation)) {
            params.put("teamLocation", teamLocation);
        }
        // A coordinate of exactly 0 is treated as "not given." For example, longitude 0 with
        // latitude 31.5 sends only latitude, so a real zero coordinate cannot be sent through this
        // method.
        if (latitude != 0) {
            params.put("latitude", latitude);
        }
        if (longitude != 0) {
            params.put("longitude", longitude);
        }
        // No emptiness check applies to these six keys. They are put exactly as passed, null
        // included.
        params.put("secondaryCollegeCode", secondaryCollegeCode);
        params.put("secondaryCollegeName", secondaryCollegeName);
        params.put("majorCode", majorCode);
        params.put("majorName", majorName);
        params.put("classCode", classCode);
        params.put("className", className);

        HttpCommand httpCommand = TeamUpdateCmd.create(context, params);
        // The reply is handled by TeamGetDetailsComplete, the listener type getDetails uses,
        // rather than DefaultHttpComplete.
        ICompleteListener completeListener = new TeamGetDetailsComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 更新班组信息，如果更换了班组头像，需要先上传班组头像获取到班组头像key
     *
     * @param context
     * @param teamID
     * @param teamName
     * @param bitmap
     * @param teamDescription
     * @param teamNotice
     * @param teamLocation
     * @param teamType
     * @param teamApplyType
     * @param uiListener
     */
    public void update(final Context context, final String teamID, final String teamName, Bitmap bitmap,
                       final String teamDescription, final String teamNotice,
                       final String teamLocation, final TeamType teamType, final TeamApplyType teamApplyType,
                       final UIListener uiListener) {

        // 上传班组图片
        UploadApiClient.getInstance().uploadTeamImage(context, bitmap, new UploadApiClient.OnUploadListener() {
            @Override
            public void onComplete(String key, boolean isSuccess) {
                // The update request is built only after the upload reports success, because the
                // returned key is what the update carries. The two requests therefore run strictly
                // one after the other.
                if (isSuccess) {
                    JsonRequestParameters params = new JsonRequestParameters();
                    // Unlike the other update overload, this one puts every field as given, with
                    // no emptiness checks and no coordinate or college fields.
                    params.put("teamID", teamID);
                    params.put("teamName", teamName);
                    // The upload key is sent under teamImgKey. The other overload sends its image
                    // value under teamImgBase64.
                    params.put("teamImgKey", key);
                    params.put("teamDescription", teamDescription);
                    params.put("teamNotice", teamNotice);
                    // teamType and teamApplyType must be non-null here, since getType() is called
                    // on them directly inside the callback.
                    params.put("teamType", teamType.getType());
                    params.put("teamApplyType", teamApplyType.getType());
                    params.put("teamLocation", teamLocation);

                    HttpCommand httpCommand = TeamUpdateCmd.create(context, params);
                    // DefaultHttpComplete is used, so the caller gets the default success binding
                    // rather than parsed team details.
                    ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
                    // When the upload fails, no update request is sent. A header result carrying
                    // the error message is built locally and wrapped in DefaultFailModelBinding,
                    // so the UI still gets a failure binding of the usual kind.
                    BaseHttpHeaderResult headerResult = new BaseHttpHeaderResult();
                    headerResult.setErrorMsg("图片上传失败");

                    // callBack runs directly inside onComplete, not through a completion listener
                    // and its Handler, so it runs on whatever thread the upload listener calls
                    // back on.
                    uiListener.callBack(new DefaultFailModelBinding(context, headerResult), false);
                }
            }
        });
    }

    /**
     * 新增班组
     *
     * @param context
     * @param teamName
     * @param teamImgBase64
     * @param teamDescription
     * @param teamNotice
     * @param teamLocation
     * @param teamType
     * @param teamApplyType
     * @param uiListener
     */
    public void add(Context context, String teamName, String teamImgBase64, String teamDescription,
                    String teamNotice, String teamLocation, TeamType teamType, TeamApplyType teamApplyType,
                    UIListener uiListener) {

    }

    /**
     * 更新班组成员
     *
     * @param context
     * @param teamID
     * @param teamMembers
     * @param uiListener
     */
    public void updateMembers(Context context, String teamID, List<TeamMemberType> teamMembers, final UIListener uiListener) {
        // A JSON body lets the member list be sent as one structured value under teamMembers, next
        // to the team ID.
        JsonRequestParameters params = new JsonRequestParameters();
        params.put("teamID", teamID);
        params.put("teamMembers", teamMembers);

        HttpCommand httpCommand = UpdateMembersCmd.create(context, params);
        // DefaultHttpComplete reports only success or failure. No member data is parsed from the
        // reply.
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 发送邀请
     *
     * @param context
     * @param phoneList
     * @param uiListener
     */
    public void invite(Context context, String teamID, ArrayList<String> phoneList, final UIListener uiListener) {
        // The phone list is put unconditionally next to the team ID, with no check for an empty or
        // null list.
        JsonRequestParameters params = new JsonRequestParameters();
        params.put("teamID", teamID);
        params.put("phoneList", phoneList);

        HttpCommand httpCommand = TeamInviteCmd.create(context, params);
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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

    public void getMembers(Context context, String teamID, final UIListener uiListener) {
        // Queries by team ID alone. TeamGetMembersComplete parses the reply into the success
        // binding.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);

        HttpCommand httpCommand = TeamGetMembersCmd.create(context, params);
        ICompleteListener completeListener = new TeamGetMembersComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 申请入群
     *
     * @param context
     * @param teamID
     * @param uiListener
     */
    public void apply(Context context, String teamID, final UIListener uiListener) {
        // Only the team ID is put; unlike allow and pullInTeam, no user ID is included.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        HttpCommand httpCommand = TeamApplyCmd.create(context, params);

        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 允许加入该班组
     *
     * @param context
     * @param teamID
     * @param userID
     * @param uiListener
     */
    public void allow(Context context, String teamID, String userID, final UIListener uiListener) {
        // Needs both the team ID and the applicant's user ID. DefaultHttpComplete reports only
        // success or failure.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        params.put("userID", userID);
        HttpCommand httpCommand = TeamAllowCmd.create(context, params);
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 加入该班组的申请列表
     *
     * @param context
     * @param teamID
     * @param uiListener
     */
    public void applylist(Context context, String teamID, final UIListener uiListener) {
        // TeamApplyListComplete parses the team's application list into the success binding.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);

        HttpCommand httpCommand = TeamApplyListCmd.create(context, params);
        ICompleteListener completeListener = new TeamApplyListComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 班组签到
     *
     * @param context
     * @param teamID
     * @param signTimeStamp
     * @param longitude
     * @param latitude
     * @param uiListener
     */
    public void sign(Context context, String teamID, String signTimeStamp, String longitude, String latitude,
                     String signLocation, final UIListener uiListener) {
        // The timestamp and coordinates are passed through as the caller's strings. Nothing here
        // converts or checks them, so their format is the caller's responsibility.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        params.put("signTimeStamp", signTimeStamp);
        params.put("longitude", longitude);
        params.put("latitude", latitude);

        // signLocation is optional: null or empty leaves the key out. The other four keys are
        // always sent.
        if (!StringUtils.isEmpty(signLocation)) {
            params.put("signLocation", signLocation);
        }
        HttpCommand httpCommand = TeamSignCmd.create(context, params);

        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 解散班组
     *
     * @param context
     * @param teamID
     * @param uiListener
     */
    public void dissolve(Context context, String teamID, final UIListener uiListener) {
        // Same shape as apply: team ID only, with the result reported through DefaultHttpComplete.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);

        HttpCommand httpCommand = TeamDissolveCmd.create(context, params);
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 获取通知
     *
     * @param context
     * @param teamID
     * @param beginTimeStamp
     * @param page
     * @param uiListener
     */
    public void getNotify(Context context, String teamID, String beginTimeStamp, int page, int pageSize, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        params.put("beginTimeStamp", beginTimeStamp);
        // The paging ints become decimal strings, for example page 2 and pageSize 20 become "2"
        // and "20". The size key comes from the caller here, while getPracticeLog2 and getFileList
        // read it from HttpConfig.
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));

        // The factory returns the concrete TeamGetNotifyCmd type, which is then used like the
        // HttpCommand in other methods.
        TeamGetNotifyCmd httpCommand = TeamGetNotifyCmd.create(context, params);

        ICompleteListener completeListener = new TeamNotifyComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 获取组内学生实习总结
     *
     * @param context
     * @param teamID
     * @param page
     * @param userIDs
     * @param logType
     * @param uiListener
     */
    public void getPracticeLog2(Context context, String teamID, int page, String beginTimeStamp,
                                String userIDs, String logType, String beginTime, String endTime, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        params.put("page", String.valueOf(page));
        // Page size comes from the shared HttpConfig instance, so every page requested here has
        // the app-wide size no matter what the caller wants.
        params.put("size", String.valueOf(HttpConfig.getInstance().getPageSize()));
        params.put("beginTimeStamp", beginTimeStamp);
        params.put("userIDs", userIDs);
        params.put("logType", logType);
        // The beginTime and endTime arguments go out as logBeginTime and logEndTime, separate from
        // beginTimeStamp. Every filter key here is put even when its value is null.
        params.put("logBeginTime", beginTime);
        params.put("logEndTime", endTime);

        GetPracticeLogCmd httpCommand = GetPracticeLogCmd.create(context, params);

        ICompleteListener completeListener = new GetPracticeLogComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 新增一篇实习总结
     *
     * @param context
     * @param teamID
     * @param logTitle
     * @param logContent
     * @param logBeginTime
     * @param logEndTime
     * @param uiListener
     */
    public void addPracticeLog(Context context, String teamID, String logTitle, String logContent,
                               String logBeginTime, String logEndTime, int logType, final UIListener uiListener) {
        JsonRequestParameters params = new JsonRequestParameters();
        params.put("teamID", teamID);
        params.put("logTitle", logTitle);
        params.put("logContent", logContent);
        params.put("logBeginTime", logBeginTime);
        params.put("logEndTime", logEndTime);
        // logType arrives as an int but is stored as its decimal string, so 2 is put as "2" inside
        // the JSON body.
        params.put("logType", String.valueOf(logType));

        AddPracticeLogCmd httpCommand = AddPracticeLogCmd.create(context, params);
        // AddPracticeLogComplete handles the reply. updatePracticeLog, commentPracticeLog,
        // commentSummarize and delPracticeLog reuse this same listener type.
        ICompleteListener completeListener = new AddPracticeLogComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 修改总结
     *
     * @param context
     * @param teamID
     * @param logTitle
     * @param logContent
     * @param logUUID
     * @param uiListener
     */
    public void updatePracticeLog(Context context, String teamID, String logTitle, String logContent, String logUUID, final UIListener uiListener) {
        // logUUID selects the entry to change. Only title and content travel with it; dates and
        // type are not part of this request.
        JsonRequestParameters params = new JsonRequestParameters();
        params.put("teamID", teamID);
        params.put("logUUID", logUUID);
        params.put("logTitle", logTitle);
        params.put("logContent", logContent);

        UpdatePracticeLogCmd httpCommand = UpdatePracticeLogCmd.create(context, params);
        ICompleteListener completeListener = new AddPracticeLogComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 评论针对单个学生的实习总结
     *
     * @param context
     * @param logUUID
     * @param logComment
     * @param logScore
     * @param uiListener
     */
    public void commentPracticeLog(Context context, String logUUID, String logComment, String logScore, final UIListener uiListener) {
        JsonRequestParameters params = new JsonRequestParameters();
        params.put("logUUID", logUUID);
        params.put("logComment", logComment);
        // The logScore argument is sent under the key score as the caller's string, unparsed.
        params.put("score", logScore);

        CommentPracticeLogCmd httpCommand = CommentPracticeLogCmd.create(context, params);
        ICompleteListener completeListener = new AddPracticeLogComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 评论班级的周总结月总结
     *
     * @param context
     * @param logUUID
     * @param logComment
     * @param logScore
     * @param uiListener
     */
    public void commentSummarize(Context context, String logUUID, String logComment, String logScore, final UIListener uiListener) {
        // Uses the same three keys as commentPracticeLog; only the command class differs.
        JsonRequestParameters params = new JsonRequestParameters();
        params.put("logUUID", logUUID);
        params.put("logComment", logComment);
        params.put("score", logScore);

        CommentSummarizeCmd httpCommand = CommentSummarizeCmd.create(context, params);
        ICompleteListener completeListener = new AddPracticeLogComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 删除一篇总结
     *
     * @param context
     * @param logUUID
     * @param uiListener
     */
    public void delPracticeLog(Context context, String logUUID, final UIListener uiListener) {
        // Only the entry's UUID is sent, inside a JSON body.
        JsonRequestParameters params = new JsonRequestParameters();
        params.put("logUUID", logUUID);

        DelPracticeLogCmd httpCommand = DelPracticeLogCmd.create(context, params);
        ICompleteListener completeListener = new AddPracticeLogComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 上传文件
     *
     * @param context
     * @param file
     * @param uiListener
     */
    public void upload(Context context, String teamID, String file, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        // The file argument is a path registered with putFilePath rather than put, unlike teamID,
        // which stays an ordinary string pair.
        params.putFilePath("file", file);

        UploadCmd httpCommand = UploadCmd.create(context, params);

        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 获取该班组所有的文件
     *
     * @param context
     * @param teanID
     * @param beginTimeStamp
     * @param page
     * @param uiListener
     */
    public void getFileList(Context context, String teanID, String beginTimeStamp, int page, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();
        // This method fills its parameters with add instead of put. The teanID argument is sent
        // under the key teamID.
        parameters.add("teamID", teanID);
        parameters.add("page", String.valueOf(page));
        parameters.add("size", String.valueOf(HttpConfig.getInstance().getPageSize()));
        parameters.add("beginTimeStamp", beginTimeStamp);

        HttpCommand httpCommand = TeamGetFileListCmd.create(context, parameters);
        // Both runnables are typed with IModelBinding<?, ?>, so the failure binding is not
        // narrowed to a String first parameter as it is in most other methods.
        ICompleteListener completeListener = new TeamGetFileListComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {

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
     * 新增群发通知
     *
     * @param context
     * @param userUUID
     * @param teamUUIDs
     * @param noticeTitle
     * @param noticeContent
     * @param publisher
     * @param uiListener
     */
    public void saveGroupNotice(Context context, String userUUID, String teamUUIDs, String noticeTitle, String noticeContent, String publisher, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();

        // teamUUIDs is sent as a single string value, so one request carries every target team the
        // caller put into it.
        params.put("userUUID", userUUID);
        params.put("teamUUIDs", teamUUIDs);
        params.put("noticeTitle", noticeTitle);
        params.put("noticeContent", noticeContent);
        params.put("publisher", publisher);

        saveGroupNoticeCmd httpCommand = saveGroupNoticeCmd.create(context, params);
        // SaveNoticeComplete parses the reply; no other method here uses it.
        ICompleteListener completeListener = new SaveNoticeComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 删除群发通知
     *
     * @param context
     * @param id
     * @param uiListener
     */
    public void delNotice(Context context, String id, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();

        // The notice is addressed only by id; no team ID is sent.
        params.put("id", id);
        DelNoticeCmd httpCommand = DelNoticeCmd.create(context, params);
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 获取组内学生签到数
     *
     * @param context
     * @param userIDs
     * @param uiListener
     */
    public void getSignList2(Context context, String userIDs, String teamID, String signTimeStamp, String endTimeStamp, Integer page, Integer size,
                             final UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        // page and size are Integer, so String.valueOf resolves to its Object overload. A null
        // argument is sent as the text "null" instead of throwing, and 3 becomes "3".
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        // userIDs is one string. signTimeStamp and endTimeStamp are passed through unchanged, and
        // all six keys are put even when null.
        params.put("userIDs", userIDs);
        params.put("signTimeStamp", signTimeStamp);
        params.put("endTimeStamp", endTimeStamp);

        GetSignListCmd httpCommand = GetSignListCmd.create(context, params);

        ICompleteListener completeListener = new GetSignListComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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

    public void getUserSignList(Context context, String teamID, String userID,
                                String signTimeStamp, final UIListener uiListener) {
        // Takes a single userID plus the team and one signTimeStamp. GetUserSignComplete parses
        // the reply.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        params.put("userID", userID);
        params.put("signTimeStamp", signTimeStamp);

        GetUserSignCmd httpCommand = GetUserSignCmd.create(context, params);

        ICompleteListener completeListener = new GetUserSignComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 二级学院搜索
     */
    public void findSecondaryCollegeList(Context context, String collegeName, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        // The search text is sent as collegeName. FindSecondaryCollegeListComplete parses the
        // reply into the success binding.
        params.put("collegeName", collegeName);

        FindSecondaryCollegeListCmd httpCommand = FindSecondaryCollegeListCmd.create(context, params);
        ICompleteListener completeListener = new FindSecondaryCollegeListComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 获取当前组织机构下一级组织机构列表
     * 该参数用于获取当前组织机构的下一级组织机构代码
     * 比如在查询专业列表时使用
     */
    public void findNextOrganizationList(Context context, String parentCode, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        params.put("parentCode", parentCode);

        FindNextOrganizationListCmd httpCommand = FindNextOrganizationListCmd.create(context, params);
        // Reuses FindSecondaryCollegeListComplete, so this reply is parsed by the same listener
        // type as the college search.
        ICompleteListener completeListener = new FindSecondaryCollegeListComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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
     * 拉入班组并认证
     *
     * @param context
     * @param teamID
     * @param userID
     * @param uiListener
     */
    public void pullInTeam(Context context, String teamID, String userID, final UIListener uiListener) {
        // Sends team and user IDs like allow, but through PullInTeamCmd. DefaultHttpComplete
        // reports only success or failure.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        params.put("userID", userID);

        HttpCommand httpCommand = PullInTeamCmd.create(context, params);
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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

    public void noticeCalReadedNum(Context context, String teamID, String noticeID, final UIListener uiListener) {
        // Both the team ID and the notice ID are sent. NoticeCalReadedNumComplete parses the
        // reply.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        params.put("noticeID", noticeID);

        HttpCommand httpCommand = NoticeCalReadedNumCmd.create(context, params);
        ICompleteListener completeListener = new NoticeCalReadedNumComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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


    public void manyTimesNoSigned(Context context, String teamID, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        // The team ID is the only parameter. ManyTimesNoSignedComplete parses the reply into the
        // success binding.
        params.put("teamID", teamID);

        HttpCommand httpCommand = ManyTimesNoSignedCmd.create(context, params);
        ICompleteListener completeListener = new ManyTimesNoSignedComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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

    public void manyTimesNoWriteLog(Context context, String teamID, final UIListener uiListener) {
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);

        HttpCommand httpCommand = ManyTimesNoWriteLogCmd.create(context, params);
        // Shares ManyTimesNoSignedComplete with manyTimesNoSigned, so both replies are parsed by
        // the same listener type; only the command differs.
        ICompleteListener completeListener = new ManyTimesNoSignedComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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


    public void getNoticeFile(Context context, String teamID, String groupId, final UIListener uiListener) {
        // Team ID and groupId are both put unconditionally. TeamGetNoticeFileComplete parses the
        // reply into the success binding.
        RequestParameters params = new RequestParameters();
        params.put("teamID", teamID);
        params.put("groupId", groupId);

        HttpCommand httpCommand = TeamGetNoticeFileCmd.create(context, params);
        ICompleteListener completeListener = new TeamGetNoticeFileComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {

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

}
