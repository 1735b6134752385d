/*
 * Lets the user write an explanation of at most 200 characters and pick one image for a team
 * authorization screen. onCreate sets the layout, builds the title bar, grid and text field, then
 * calls onLoadData. The grid starts with a single camera tile, and tapping any tile opens the
 * photo picker inherited from PhotoActivity. onPhotoResult then replaces the tile with the chosen
 * bitmap. A TextWatcher trims input past the limit and keeps the counter under the field current.
 */
package com.garvolix.practice.ui.main.me.team.manager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.PhotoActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamCreateImageAdapter;
import com.garvolix.practice.utils.StringUtils;

/**
 * Inherits showPhoto and the onPhotoResult callback from PhotoActivity, which together drive the
 * image tile.
 */
public class TeamAuthActivity extends PhotoActivity {

    /**
     * Holds the grid's tiles: the camera tile at first, and after a pick only the picked bitmap
     * tile.
     */
    private TeamCreateImageAdapter createAdapter;
    /**
     * Latest bitmap tile built by getBitmapModel; a new one replaces it on every photo result.
     */
    private TeamCreateImageAdapter.TeamCreateImageModel teamBitmapModel;
    /**
     * Camera tile, built lazily by getCamaraModel and reused afterwards.
     */
    private TeamCreateImageAdapter.TeamCreateImageModel createModel;
    private EditText et_explain;
    private TextView tv_num;
    //说明最多输入多少个字符
    private int num = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before onInitView, because the views it looks up come from this
        // layout.
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private void onLoadData() {

    }

    private int onCreateLayout() {
        return R.layout.activity_me_team_manager_auth_layout;
    }

    private void onInitView() {
        initTitleBar();
        initContentView();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_team_create_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTitleRes(R.string.team_auth_text)
                .setRightItemTextRes(R.string.save_text)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })));
    }

    private void initContentView() {
        GridView listView = (GridView) findViewById(R.id.gv_grid);
        createAdapter = new TeamCreateImageAdapter(this);
        // The camera tile is the only initial entry, so the grid first shows one tile.
        createAdapter.addModel(getCamaraModel());
        listView.setAdapter(createAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the soft keyboard raised for et_explain hidden when the window regains
                // focus after the picker.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Every tile opens the picker, including a bitmap tile, so tapping the chosen
                // image lets the user replace it.
                showPhoto(true);
            }
        });
        tv_num = (TextView) findViewById(R.id.tv_num);
        // Shows 0 against the limit, the same values the watcher writes for empty text.
        tv_num.setText(getString(R.string.team_manager_explain_num_text, "0", String.valueOf(num)));
        et_explain = (EditText) findViewById(R.id.et_explain);
        setExplain();
    }

    /**
     * 计算输入字符个数
     */
    private void setExplain() {
        et_explain.addTextChangedListener(new TextWatcher() {
            // Latest text from onTextChanged, read in afterTextChanged to test it against the
            // limit.
            private CharSequence temp;

            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                System.out.println("s=" + s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = num - s.length();
                tv_num.setText(number + "");
                selectionStart = et_explain.getSelectionStart();
                selectionEnd = et_explain.getSelectionEnd();
                // Runs only when the text is longer than num, the 200-character limit.
                if (temp.length() > num) {
                    // Removes the character just before the cursor, which is the one just typed;
                    // e.g. typing a 201st character with the cursor ending at 50 gives delete(49,
                    // 50), bringing the length back to 200.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    // setText fires this watcher again, and with the length now at the limit the
                    // second pass only refreshes the counter.
                    et_explain.setText(s);
                    et_explain.setSelection(tempSelection);
                }
                // Fills the counter string with the current length and the limit, for example 37
                // and 200, and uses 0 when the field is empty.
                tv_num.setText(getString(R.string.team_manager_explain_num_text, !StringUtils.isEmpty(et_explain.getText().toString()) ? String.valueOf(et_explain.length()) : "0", String.valueOf(num)));
            }
        });
    }

    /**
     * Creates the camera tile on first call and returns the same instance later.
     */
    private TeamCreateImageAdapter.TeamCreateImageModel getCamaraModel() {
        if (createModel == null)
            createModel = new TeamCreateImageAdapter.TeamCreateImageModel(TeamCreateImageAdapter.ViewType.Camara, R.drawable.icon_photo_img, R.string.team_manager_addimage_text);
        return createModel;
    }

    /**
     * Builds a new bitmap tile on each call and also stores it in teamBitmapModel.
     */
    private TeamCreateImageAdapter.TeamCreateImageModel getBitmapModel(Bitmap bitmap) {
        teamBitmapModel = new TeamCreateImageAdapter.TeamCreateImageModel(TeamCreateImageAdapter.ViewType.Bitmap, bitmap);
        return teamBitmapModel;
    }

    @Override
    public void onPhotoResult(Bitmap bitmap, String imagePath) {
        // Clearing first drops the camera tile or an earlier bitmap, so the grid holds exactly the
        // latest picked image.
        createAdapter.clearModel();
        createAdapter.addModel(getBitmapModel(bitmap));
        createAdapter.notifyDataSetChanged();
    }
}
