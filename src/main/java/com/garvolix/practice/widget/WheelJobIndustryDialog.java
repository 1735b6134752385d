/*
 * Shows a dialog anchored to the bottom of the screen with one non-cyclic wheel listing the label
 * names of a list of PositionTagModel entries, and reports the chosen position to a listener. The
 * list is passed to the constructor, while the title and starting index come from setters.
 * initView reads all of them once during onCreate. The index passed on confirm follows the order
 * of tagModelList, so it can be used with get on that same list.
 */
package com.garvolix.practice.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.position.PositionTagModel;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.date.ArrayWheelAdapter;
import com.garvolix.practice.views.date.WheelView;

import java.util.List;

public class WheelJobIndustryDialog extends Dialog {

    private WheelView wheel_industry;
    private String title;
    /**
     * Position the wheel starts on, counted in tagModelList order; defaults to the first entry.
     */
    private int currentItem = 0;

    private List<PositionTagModel> tagModelList;

    private OnDilaogActionListener onDilaogActionListener;

    /**
     * The list is kept by reference, so changes made to it before the dialog is created appear on
     * the wheel.
     */
    public WheelJobIndustryDialog(Context context, List<PositionTagModel> tagModelList) {
        super(context);
        this.tagModelList = tagModelList;
    }

    public void setOnDilaogActionListener(OnDilaogActionListener onDilaogActionListener) {
        this.onDilaogActionListener = onDilaogActionListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_job_industry);
        initWindowParams();
        initView();


    }

    private void initWindowParams() {
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.PhotoStyle);
    }

    public void initView() {
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        if (!StringUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        Button bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dismisses only when a listener is set; without one, a confirm tap
                // does nothing.
                if (onDilaogActionListener != null) {
                    onDilaogActionListener.onConfirmClick(wheel_industry.getCurrentItem());
                    dismiss();
                }
            }
        });

        wheel_industry = (WheelView) findViewById(R.id.wheel_industry);
        // Copies each label name into an array in list order, so a wheel position equals the index
        // in tagModelList; an empty list gives an empty array.
        String[] items = new String[tagModelList.size()];
        for (int i = 0; i < tagModelList.size(); i++) {
            PositionTagModel positionTagModel = tagModelList.get(i);
            items[i] = positionTagModel.getLabelName();
        }
        ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<>(items, 10);
        wheel_industry.setAdapter(arrayWheelAdapter);
        wheel_industry.setCurrentItem(this.currentItem);
        wheel_industry.setCyclic(false);
        wheel_industry.setLabel("");
        // Converts 20sp into pixels for this device before storing it in the wheel's TEXT_SIZE
        // field.
        int textSize = Tools.sp2px(getContext(), 20f);
        wheel_industry.TEXT_SIZE = textSize;
    }

    /**
     * index is the wheel's current position, which equals the position in tagModelList.
     */
    public interface OnDilaogActionListener {
        void onConfirmClick(int index);
    }
}
