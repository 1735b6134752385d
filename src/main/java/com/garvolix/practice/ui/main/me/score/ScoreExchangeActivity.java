/*
 * Lets the user choose one of three phone-credit exchange options and shows whether their score
 * covers the chosen cost. totalScore, costScore and lastScore are shared state: the radio group
 * listener writes them, and changeView reads them to set the remainder text and choose which of
 * the two frames is visible. onCreate runs initView before initData and initListener, because both
 * of those touch the views. initData preselects the first option before the listener is attached,
 * so that preselection does not reach the listener.
 */
package com.garvolix.practice.ui.main.me.score;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;

public class ScoreExchangeActivity extends BaseActivity {

    private TextView     tvSocreExchangeTotalScore;
    private RadioGroup   rgExchangeMoney;
    private TextView     tvExchangeCostScore;
    private TextView     tvLastSocreReminder;
    private FrameLayout  flScoreEnough;
    private FrameLayout  flScoreNotEnough;
    private RadioButton  rbExchange30yuan;
    private RadioButton  rbExchange50yuan;
    private RadioButton  rbExchange100yuan;

    /**
     * Score shown at the top. initData fixes it at 1000, and after that it is only read.
     */
    private int          totalScore = 0;
    /**
     * Cost of the currently selected option. Its starting value of 1000 matches the option that
     * initData preselects.
     */
    private int          costScore  = 1000;
    /**
     * totalScore minus costScore. It goes negative when the score falls short, for example 1000 -
     * 3500 = -2500.
     */
    private int          lastScore  = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_exchange_layout);
        initTitleBar();
        initView();
        // initData comes before initListener, so its check() call is made while no change listener
        // is set yet.
        initData();
        initListener();
    }

    private void initTitleBar() {
        this.replaceFragment(R.id.fl_score_exchange_title, DefaultTitleBarFragment.newInstance(new Builder().
                setTitleRes(R.string.score_exchange_title).
                setLeftItemLeftImageRes(R.drawable.icon_back_black).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })));
    }

    private void initView() {
        tvSocreExchangeTotalScore = (TextView) findViewById(R.id.tv_socre_exchange_total_score);
        rgExchangeMoney = (RadioGroup) findViewById(R.id.rg_exchange_money);
        tvExchangeCostScore = (TextView) findViewById(R.id.tv_exchange_cost_score);
        tvLastSocreReminder = (TextView) findViewById(R.id.tv_last_socre_reminder);
        flScoreEnough = (FrameLayout) findViewById(R.id.fl_score_enough);
        flScoreNotEnough = (FrameLayout) findViewById(R.id.fl_score_not_enough);

        rbExchange30yuan = (RadioButton) findViewById(R.id.rb_exchange_30yuan);
        rbExchange50yuan = (RadioButton) findViewById(R.id.rb_exchange_50yuan);
        rbExchange100yuan = (RadioButton) findViewById(R.id.rb_exchange_100yuan);
    }

    private void initData() {
        rgExchangeMoney.check(R.id.rb_exchange_30yuan);
        totalScore = 1000;
        tvSocreExchangeTotalScore.setText(String.valueOf(totalScore));
    }

    private void initListener() {
        rgExchangeMoney.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                System.out.println("checkedId" + String.valueOf(checkedId));
                System.out.println("checkedRadioButtonId" + String.valueOf(checkedRadioButtonId));
                // The decision uses the checkedId argument; the value read from the group is only
                // printed. Each branch sets the cost and the remainder for one option. For
                // example, the middle option with a total of 1000 gives lastScore = 1000 - 1800 =
                // -800, so the inner if is skipped.
                if(checkedId == R.id.rb_exchange_30yuan){
                    costScore = 1000;
                    lastScore = totalScore - costScore;

                    // This option's cost label comes from a string resource, while the other two
                    // branches set literal text.
                    tvExchangeCostScore.setText(R.string.score_exchange_need_score);

                    // When the score is enough, the remainder text is written here, and changeView
                    // writes the same text again right after.
                    if(totalScore >= costScore){
                        tvLastSocreReminder.setText("剩余积分:" + lastScore);
                    }
                }else if(checkedId == R.id.rb_exchange_50yuan){
                    costScore = 1800;
                    lastScore = totalScore - costScore;
                    tvExchangeCostScore.setText("话费需要兑换积分:1800");
                    if(totalScore >= costScore){
                        tvLastSocreReminder.setText("剩余积分:" + lastScore);
                    }

                }else if(checkedId == R.id.rb_exchange_100yuan){
                    costScore = 3500;
                    lastScore = totalScore - costScore;
                    tvExchangeCostScore.setText("话费需要兑换积分:3500");

                    if(totalScore >= costScore){
                        tvLastSocreReminder.setText("剩余积分:" + lastScore);
                    }
                }
                // Runs after every change. For an id that matches no branch, it reuses the
                // previous costScore and lastScore.
                changeView();
            }
        });
    }

    /**
     * Exactly one of the two frames is shown. Because the test is >=, a total of 1000 against a
     * cost of 1000 counts as enough, with a remainder of 0.
     */
    private void changeView() {
        if(totalScore >= costScore){
            tvLastSocreReminder.setText("剩余积分:" + lastScore);
            flScoreEnough.setVisibility(View.VISIBLE);
            flScoreNotEnough.setVisibility(View.GONE);
        }else{
            // For a shortfall, the reminder shows an insufficient-score message instead of a
            // negative remainder.
            tvLastSocreReminder.setText("您的积分不足");
            flScoreEnough.setVisibility(View.GONE);
            flScoreNotEnough.setVisibility(View.VISIBLE);

        }

    }


}
