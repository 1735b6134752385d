/*
 * An editable text row on the team-create form. On refresh it copies the title, existing content,
 * hint and an optional maximum length from the model into the views, and a text watcher copies
 * every edit back into the model's content. A content limit of zero means unlimited. A non-zero
 * limit is enforced both by a LengthFilter and by trimming inside the watcher.
 */
package com.garvolix.practice.ui.main.me.team.create.item.create;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamCreateTextAdapter;

public class TeamEditViewItem extends DefaultViewItem<TeamCreateTextAdapter.TeamCreateTextModel> {

    private EditText contentET;

    private TextView titleTV;

    public TeamEditViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_team_edit;
    }

    @Override
    public void onInitLayout(View parentView) {
        titleTV = (TextView) parentView.findViewById(R.id.tv_title);
        contentET = (EditText) parentView.findViewById(R.id.et_content);

        // onTextChanged keeps the latest text so that afterTextChanged can compare its length
        // against the limit.
        contentET.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getModel() != null) {
                    int num = getModel().getContentNum();
                    if (num != 0) {
                        /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
                        selectionStart = contentET.getSelectionStart();
                        selectionEnd = contentET.getSelectionEnd();
                        // The character just before the cursor is removed. For example, with a
                        // limit of 10 and the cursor at 11 after an eleventh character is typed,
                        // the range 10 to 11 is deleted.
                        if (temp.length() > num) {
                            s.delete(selectionStart - 1, selectionEnd);
                            int tempSelection = selectionStart;
                            // setText runs this watcher again on the shortened text, which is now
                            // within the limit and so is only saved.
                            contentET.setText(s);
                            contentET.setSelection(tempSelection);
                            getModel().setContent(s.toString());
                        }
                    }
                    // Content is saved on every change, limited or not, and this runs after the
                    // trimming branch so the model holds the shortened text.
                    getModel().setContent(s.toString());
                }
            }
        });

    }

    @Override
    public void onRefreshView(int position, TeamCreateTextAdapter.TeamCreateTextModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            if (model.getTitleRes() != 0)
                titleTV.setText(model.getTitleRes());

            // Empty model content does not clear the EditText, so any text it already shows stays.
            if (!TextUtils.isEmpty(model.getContent()))
                contentET.setText(model.getContent());

            if (model.getHintRes() != 0)
                contentET.setHint(model.getHintRes());

            int num = model.getContentNum();

            // A zero limit installs no filter, and a filter set by an earlier refresh is left in
            // place.
            if (num != 0)
                contentET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
        }
    }
}
