/*
 * Search screen that takes a keyword and opens SearchResultActivity with it. onCreate puts a
 * BaseSearchBarFragment into the title container, configured through its Builder with a visible
 * cancel button, focus, a hint and two listeners. Cancel closes the keyboard and finishes. An
 * editor action reads the trimmed text and, when it is not empty, starts the result screen with it
 * under the "keyWord" extra.
 */
package com.garvolix.practice.ui.main.find.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.find.BaseSearchBarFragment;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.Tools;

/**
 * 发现页搜索：输入关键字，搜索后打开搜索结果
 */
public class MasterSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_search_layout);
        replaceFragment(R.id.fl_master_search_title, BaseSearchBarFragment.newInstance(new BaseSearchBarFragment.Builder()
                .setCancelDisplay(true)
                .setFocusable(true)
                .setEditHintRes(R.string.find_master_search_hint_text)
                .setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.closeKeyBoard(MasterSearchActivity.this);
                        finish();
                    }
                })
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        String keyWord = v.getText().toString().trim();
                        if (!StringUtils.isEmpty(keyWord)) {
                            Intent intent = new Intent(MasterSearchActivity.this, SearchResultActivity.class);
                            intent.putExtra("keyWord", keyWord);
                            startActivity(intent);
                        }
                        // Returns true even for an empty keyword, so the action counts as handled;
                        // input of only spaces trims to empty and opens nothing.
                        return true;
                    }
                })));
    }
}
