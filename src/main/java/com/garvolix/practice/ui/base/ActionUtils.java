/*
 * Helps screens share, like and comment on a job show. Sharing reuses one lazily created
 * ShareDialogFragment. Liking calls ActivityApiClient and either runs the optional refresh
 * callback or toasts the error text. Both comment methods store the context, ids and listener in
 * fields, and the single CommentDialog's listener reads those fields when the user sends. Each
 * call therefore retargets the same dialog, and whichever overload creates the dialog first
 * decides whether the keyboard is closed after sending.
 */
package com.garvolix.practice.ui.base;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.activity.ActivityApiClient;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.widget.CommentDialog;

/**
 * job操作
 *
 */
public class ActionUtils {

    public interface OnUIRefreshListener {
        void onUIRefresh();
    }
    /**
     * Created on first share and reused for later ones; each show gets the new paramBuilder.
     */
    private ShareDialogFragment shareDialogFragment;
    public void share(FragmentManager fragmentManager, ShareDialogFragment.ParamBuilder paramBuilder) {
        if (shareDialogFragment == null) {
            shareDialogFragment = new ShareDialogFragment();
        }
        shareDialogFragment.show(fragmentManager, paramBuilder);
    }

    public void like(final Context context, String jobShowID,final OnUIRefreshListener onUIRefreshListener) {
        ActivityApiClient.getInstance().like(context, jobShowID, new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if(isSuccess) {
                    if(onUIRefreshListener != null) {
                        // The refresh callback is optional; a null listener means a successful
                        // like updates nothing on screen.
                        onUIRefreshListener.onUIRefresh();
                    }
                } else {
                    // On failure the message comes from the response's display data, shown through
                    // toString.
                    ToastUtil.show(context, modelBinding.getDisplayData().toString());
                }
            }

        });
    }

    private CommentDialog commentDialog;
    private Context context;
    private String jobshowID;
    private String commentID;
    private UIListener uiListener;

    /**
     * These fields are overwritten on every call, so a send always uses the ids and listener from
     * the most recent comment call.
     */
    public void comment(Context c, String jId, String cId, UIListener l) {
        context = c;
        jobshowID = jId;
        commentID = cId;
        uiListener = l;
        // The dialog is built once with the first context passed in; later calls reuse it even
        // when a different context is supplied.
        if(commentDialog == null) {
            commentDialog = new CommentDialog(context);
            commentDialog.setOnCommentListener(new CommentDialog.OnCommentListener() {
                @Override
                public void onComment(String content) {
                    ActivityApiClient.getInstance().sendComment(context, jobshowID, commentID, content, uiListener );
                }
            });
        }
        commentDialog.show();
    }

    public void comment(Context c, String hintText, String jId, String cId, UIListener l) {
        context = c;
        jobshowID = jId;
        commentID = cId;
        uiListener = l;
        if(commentDialog == null) {
            commentDialog = new CommentDialog(context);
            commentDialog.setOnCommentListener(new CommentDialog.OnCommentListener() {
                @Override
                public void onComment(String content) {
                    ActivityApiClient.getInstance().sendComment(context, jobshowID, commentID, content, uiListener );
                    Tools.closeKeyBoard(context);
                }
            });
        }
        // A null or empty hint leaves the dialog's hint untouched rather than clearing it.
        if(!TextUtils.isEmpty(hintText)) {
            commentDialog.setHintText(hintText);
        }
        commentDialog.show();
    }
}
