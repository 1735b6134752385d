/*
 * Lets the user tag the cropped image before publishing. onCreate sets the layout, then builds the
 * title bar, then the content view, which shows the bitmap from ClipImageCache in a TagsView. A
 * tap on the image opens AddLabelDialog; each confirmed label becomes a TagInfo at the tap's pixel
 * position, is appended to tagInfos, and every tag is redrawn at positions expressed as fractions
 * of the view size. The next button hands the pixel tags and the view size to
 * JobShowPublishFragment.
 */
package com.garvolix.practice.ui.main.jobshow.show;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.garvolix.label.model.TagInfoModel;
import com.garvolix.label.tagview.TagInfo;
import com.garvolix.label.tagview.TagsView;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.views.clip.ClipImageCache;
import com.garvolix.practice.widget.AddLabelDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 实习秀：在裁好的图片上点一下加标签，下一步进入发布
 */
public class JobShowAddTagsActivity extends BaseActivity {
    /**
     * Holds both the image and the drawn tags; its width and height are the reference for every
     * proportional position.
     */
    private TagsView tagsView;
    /** 已加的标签，位置是在图片上的像素 */
    private ArrayList<TagInfo> tagInfos = new ArrayList<TagInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_show_add_tags_layout);
        initTitleBar();
        initContentView();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_job_show_add_tags_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setTitleText("添加标签")
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightItemTextRes(R.string.next_text).setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 发布页按图片宽高把标签位置换成比例
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("tagInfo", tagInfos);
                        // The size is read when the button is pressed, after layout, so it is the
                        // same size the tag pixels were measured against.
                        bundle.putFloat("imageWidth", tagsView.getWidth());
                        bundle.putFloat("imageHeight", tagsView.getHeight());
                        JobShowPublishFragment publishFragment = new JobShowPublishFragment();
                        publishFragment.setArguments(bundle);
                        startFragment(publishFragment);
                    }
                })));
    }

    private void initContentView() {
        tagsView = (TagsView) findViewById(R.id.tagsView);
        tagsView.getBackImageView().setImageBitmap(ClipImageCache.getInstance().getBitmap());
        tagsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_UP opens one dialog per tap; returning true keeps the
                // gesture, which is what lets the up event arrive at all.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showAddLabelDialog((int) event.getX(), (int) event.getY());
                }
                return true;
            }
        });
    }

    private void showAddLabelDialog(final int x, final int y) {
        AddLabelDialog dialog = new AddLabelDialog(this);
        // The names of existing labels are rebuilt from tagInfos each time and handed to the
        // dialog.
        List<String> labels = new ArrayList<String>();
        for (TagInfo tagInfo : tagInfos) {
            labels.add(tagInfo.bname);
        }
        dialog.setLabels(labels);
        dialog.setOnAddListener(new AddLabelDialog.OnAddListener() {
            @Override
            public void onAdd(String label) {
                TagInfo tagInfo = new TagInfo();
                tagInfo.bname = label;
                tagInfo.leftMargin = x;
                tagInfo.topMargin = y;
                // 点在右半边的标签朝左
                tagInfo.direct = x < tagsView.getWidth() / 2 ? TagInfo.Direction.Right : TagInfo.Direction.Left;
                tagInfos.add(tagInfo);
                refreshTags();
            }
        });
        dialog.show();
    }

    private void refreshTags() {
        List<TagInfoModel> tagInfoModels = new ArrayList<TagInfoModel>();
        float width = tagsView.getWidth();
        float height = tagsView.getHeight();
        for (TagInfo tagInfo : tagInfos) {
            // Each call rebuilds the whole list, so the view always shows every tag. Top comes
            // first and left second; dividing by the float size gives a fraction instead of a
            // truncated integer, so a top of 250 on a view 500 high gives 0.5.
            tagInfoModels.add(new TagInfoModel(tagInfo.topMargin / height, tagInfo.leftMargin / width, tagInfo.bname, tagInfo.direct));
        }
        tagsView.setTagInfoModels(tagInfoModels);
    }
}
