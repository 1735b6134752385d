// Stand-in for Umeng feedback's com.umeng.fb.fragment.FeedbackFragment (the feedback service's
// conversation screen): a plain support Fragment.
package com.umeng.fb.fragment;

import android.support.v4.app.Fragment;

public class FeedbackFragment extends Fragment {

    public static FeedbackFragment newInstance(String conversationId) {
        return new FeedbackFragment();
    }
}
