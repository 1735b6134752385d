/*
 * Shows the score introduction page with a title bar whose back item finishes the activity. It
 * fills one question's answer from a string resource that is rendered as HTML. The views are
 * looked up before initData writes to them.
 */
package com.garvolix.practice.ui.main.me.score;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;

public class ScoreIntroductionActivity extends BaseActivity {

    private TextView tv_score_invite_question4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_introduction);
        initTitleBar();
        // initData uses the field that initView assigns, so this order has to stay.
        initView();
        initData();
    }

    private void initView() {
        tv_score_invite_question4 = (TextView) findViewById(R.id.tv_score_invite_question4);
    }

    private void initTitleBar() {
        this.replaceFragment(R.id.score_introduction_title, DefaultTitleBarFragment.newInstance(new Builder().
                setTitleRes(R.string.score_introduce_title).
                setLeftItemLeftImageRes(R.drawable.icon_back_black).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })));
    }

    private void initData() {
        String exchange = getResources().getString(R.string.score_introduce_question4_content);
        // Html.fromHtml parses the resource text as HTML, so the markup in the string is rendered
        // as styling instead of appearing as literal tags.
        tv_score_invite_question4.setText(Html.fromHtml(exchange));
    }
}
