/*
 * Shows practice management functions as icon-and-label items, where each item is a
 * PracticeManagerType constant carrying a drawable ID and a string resource ID. getView inflates
 * practice_functions_item_layout only when no recycled view is given. It caches the icon and name
 * views in a ViewHolder stored as the tag, then fills both from the constant at that position.
 */
package com.garvolix.practice.ui.main.practice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;

public class PracticeManagementAdapter extends DefaultAdapter<PracticeManagementAdapter.PracticeManagerType> {

    public PracticeManagementAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.practice_functions_item_layout, parent, false);
            holder.functionIcon = (ImageView) convertView.findViewById(R.id.iv_practice_function_icon);
            holder.functionName = (TextView) convertView.findViewById(R.id.iv_practice_function_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PracticeManagerType managerType = getItem(position);
        // Both values are resource IDs, so the icon is set from a drawable resource and setText
        // resolves the label from a string resource.
        holder.functionIcon.setImageResource(managerType.getImageRes());
        holder.functionName.setText(managerType.getNameRes());

        return convertView;
    }

    class ViewHolder {
        private ImageView functionIcon;
        private TextView functionName;
    }

    /**
     * Each constant pairs the drawable for its icon with the string resource for its label; the
     * adapter shows whichever constants it was given, in the order they were added.
     */
    public enum PracticeManagerType {
        Member(R.drawable.icon_practice_team_member, R.string.practice_function_team_member),
        Show(R.drawable.icon_practice_show, R.string.practice_function_show), Experience(R.drawable.icon_practice_experience,
                R.string.practice_function_apply), File(R.drawable.icon_practice_shared_file, R.string.practice_function_shared_file),
        Infomation(R.drawable.icon_practice_recruitment_information, R.string.practice_function_recruitment_information),
        Manager(R.drawable.icon_practice_team_manage, R.string.practice_function_team_manage),
        Task(R.drawable.icon_practice_task, R.string.shixi_task_text),
        /**
         * Evaluate uses the same icon drawable as Task, with a different label.
         */
        Evaluate(R.drawable.icon_practice_task, R.string.shixi_evaluate_title);

        private int imageRes;
        private int nameRes;

        PracticeManagerType(int imageRes, int nameRes) {
            this.imageRes = imageRes;
            this.nameRes = nameRes;
        }

        public int getNameRes() {
            return nameRes;
        }

        public int getImageRes() {
            return imageRes;
        }
    }
}
