/*
 * Shows a centred list dialog offering every TeamLogType value and passes the tapped value to an
 * OnListItemClickListener. The layout, window settings and list are all built in the constructor,
 * so the dialog is ready before show is called. A tap closes the dialog first and then notifies
 * the listener, if one is set; the back key and a touch outside also close it without any
 * callback.
 */
package com.garvolix.practice.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.TeamLogType;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;

import java.util.ArrayList;

public class LogTypeDialog extends Dialog {

    private ListView dialog_list_lv;

    private OnListItemClickListener onListItemClickListener;

    public void setOnListItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    public LogTypeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_log_type_layout);
        initWindowParams();
        initContentView();
    }

    private void initWindowParams() {
        Window window = getWindow();
        // Transparent window background so only the layout's own shape shows; full width, height
        // wrapped to the list.
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.PhotoStyle);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initContentView() {
        dialog_list_lv = (ListView) findViewById(R.id.dialog_list_lv);
        final DialogAdapter adapter = new DialogAdapter(getContext());
        ArrayList<TeamLogType> typeList = new ArrayList<>();
        // Values are added in enum declaration order, which becomes the row order.
        for (TeamLogType teamLogType : TeamLogType.values()) {
            typeList.add(teamLogType);
        }
        adapter.addModels(typeList);
        dialog_list_lv.setAdapter(adapter);
        dialog_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the listener runs, and the item is read from the
                // adapter by the tapped position.
                dismiss();
                TeamLogType item = adapter.getItem(position);
                if (onListItemClickListener != null) {
                    onListItemClickListener.onItemClick(item);
                }
            }
        });
    }


    /**
     * Each row shows the getValue text of its TeamLogType.
     */
    @SuppressLint("InflateParams")
    public static class DialogAdapter extends DefaultAdapter<TeamLogType> {

        public DialogAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is made and the text view looked up on every call; a recycled
            // convertView is reused when given, otherwise a row is inflated without a parent.
            ViewHolder viewHolder = null;
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                if (convertView == null) {
                    convertView = getInflater().inflate(R.layout.dialog_log_type_item_layout, null);
                }
                viewHolder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            TeamLogType teamLogType = getItem(position);
            viewHolder.tv_text.setText(teamLogType.getValue());
            return convertView;
        }

        public class ViewHolder {
            private TextView tv_text;
        }

    }

    public interface OnListItemClickListener {
        /**
         * Receives the TeamLogType of the tapped row.
         */
        void onItemClick(TeamLogType type);
    }
}
