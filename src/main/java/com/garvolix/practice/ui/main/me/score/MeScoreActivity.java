/*
 * Shows the user's score page and routes to its two sub-screens. onCreate inflates the layout,
 * looks up the views, installs a title bar whose back item finishes the activity, and registers
 * this activity as the click listener for the exchange button and the introductions text. onClick
 * then dispatches on the clicked view's id, opening ScoreExchangeActivity or
 * ScoreIntroductionActivity.
 */
package com.garvolix.practice.ui.main.me.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;

public class MeScoreActivity extends BaseActivity implements View.OnClickListener {

    private TextView     tvTotalScore;
    private Button       btScoreExchange;
    private TextView     tvScoreIntroductions;
    private LinearLayout llScoreRecode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_job_myscore);
        // initView has to run before initListener, because initListener calls setOnClickListener
        // on fields that stay null until findViewById assigns them.
        initView();
        initTitleBar();
        initListener();
    }

    private void initTitleBar() {
        this.replaceFragment(R.id.me_job_myscore_title, DefaultTitleBarFragment.newInstance(new Builder().
                setTitleRes(R.string.me_score_title).
                setLeftItemLeftImageRes(R.drawable.icon_back_black).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })));
    }

    private void initView() {
        tvTotalScore = (TextView) findViewById(R.id.tv_total_score);

        btScoreExchange = (Button) findViewById(R.id.bt_score_exchange);

        tvScoreIntroductions = (TextView) findViewById(R.id.tv_score_introductions);

        llScoreRecode = (LinearLayout) findViewById(R.id.ll_score_recode);

    }

    /**
     * Both views share this activity as their listener, so onClick has to tell them apart by view
     * id.
     */
    private void initListener() {
        btScoreExchange.setOnClickListener(this);
        tvScoreIntroductions.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in initListener send clicks here; any other id reaches the
        // default branch and does nothing.
        switch (v.getId()) {
            case R.id.bt_score_exchange:
                startActivity(new Intent(this, ScoreExchangeActivity.class));
                break;

            case R.id.tv_score_introductions:
                startActivity(new Intent(this, ScoreIntroductionActivity.class));
                break;

            default:
                break;
        }
    }
}
