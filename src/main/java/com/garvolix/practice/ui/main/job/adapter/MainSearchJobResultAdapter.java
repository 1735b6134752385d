/*
 * Builds each row of the job search result list from a PositionModel, reusing recycled row views
 * through a ViewHolder kept in the view's tag. getView fills in the company logo, name, company,
 * salary and a type badge. It then clears the wrapping label row and adds one view per blip, each
 * made by getLabelView. The holder's view references are looked up once, when a row is first
 * inflated, and are read again on every later reuse of that row.
 */
package com.garvolix.practice.ui.main.job.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PositionBlip;
import com.garvolix.practice.network.http.base.PositionJobType;
import com.garvolix.practice.network.http.base.PositionModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.widget.LineBreakLayout;

import java.util.List;

/**
 * Each list element is a PositionModel, fetched with getItem(position) and rendered into one row.
 */
public class MainSearchJobResultAdapter extends DefaultAdapter<PositionModel> {

    public MainSearchJobResultAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse. The row is inflated with
        // attachToRoot false because the list attaches it itself. The holder is stored in the tag
        // so that later binds can skip findViewById.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.layout_item_main_job_search_result, parent, false);

            holder.iv_new_job_icon = (ImageView) convertView.findViewById(R.id.iv_new_job_icon);
            holder.tv_new_job_name = (TextView) convertView.findViewById(R.id.tv_new_job_name);
            holder.new_job_type = (TextView) convertView.findViewById(R.id.new_job_type);
            holder.tv_new_job_company_name = (TextView) convertView.findViewById(R.id.tv_new_job_company_name);
            holder.tv_new_job_salary = (TextView) convertView.findViewById(R.id.tv_new_job_salary);
            holder.ll_new_advantage = (LineBreakLayout) convertView.findViewById(R.id.ll_new_advantage);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries the holder set in the branch above.
            holder = (ViewHolder) convertView.getTag();
        }
        PositionModel positionModel = getItem(position);
        String positionOwnedCompanyLogoURL = positionModel.getPositionOwnedCompanyLogoURL();
        // A null or empty URL shows the default drawable. Setting it explicitly also replaces a
        // logo left over from the row's previous item.
        if (!TextUtils.isEmpty(positionOwnedCompanyLogoURL)) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(),
                    positionOwnedCompanyLogoURL, holder.iv_new_job_icon);
        } else {
            holder.iv_new_job_icon.setImageResource(R.drawable.mejob_item_default_icon);
        }
        String positionName = positionModel.getPositionName();
        holder.tv_new_job_name.setText(positionName);
        String positionOwnedCompanyName = positionModel.getPositionOwnedCompanyName();
        holder.tv_new_job_company_name.setText(positionOwnedCompanyName);
        String positionSalary = positionModel.getPositionSalary();
        holder.tv_new_job_salary.setText(positionSalary);
        // The type is compared with PositionJobType values. A type equal to ALL gets job_all_text
        // on the type3 background, and one equal to Practice gets job_practice_text on type2. Any
        // other value falls through to job_part_text on the plain background. For example, a type
        // matching neither enum value is shown with the part badge.
        int jobType = positionModel.getPositionType();
        if (jobType == PositionJobType.ALL.getType()) {
            holder.new_job_type.setText(R.string.job_all_text);
            holder.new_job_type.setBackgroundResource(R.drawable.mejob_publish_item_type3);
        } else if (jobType == PositionJobType.Practice.getType()) {
            holder.new_job_type.setText(R.string.job_practice_text);
            holder.new_job_type.setBackgroundResource(R.drawable.mejob_publish_item_type2);
        } else {
            holder.new_job_type.setText(R.string.job_part_text);
            holder.new_job_type.setBackgroundResource(R.drawable.mejob_publish_item_type);
        }
        List<PositionBlip> positionBlips = positionModel.getPositionBlips();
        // Cleared before adding so a recycled row does not keep the previous item's labels on top
        // of the new ones, or in place of none.
        holder.ll_new_advantage.removeAllViews();
        // After the clear above, a null or empty list leaves the label row empty. Otherwise one
        // label view is added per blip, in list order.
        if (null != positionBlips && positionBlips.size() != 0) {
            for (int i=0;i < positionBlips.size(); i++){
                holder.ll_new_advantage.addView(getLabelView(positionBlips.get(i).getBlip()));
            }
        }

        return convertView;
    }

    @SuppressLint("InflateParams")
    private View getLabelView(final String label) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_job_blip_label, null);
        final TextView labelTV = (TextView) view.findViewById(R.id.tv_label);
        if (!TextUtils.isEmpty(label)) {
            labelTV.setText(label);
        }
        return view;
    }

    /**
     * One holder exists per inflated row. Its fields are assigned once and then rebound for each
     * position that the row displays.
     */
    class ViewHolder {
        ImageView iv_new_job_icon;
        TextView tv_new_job_name;
        TextView new_job_type;
        TextView tv_new_job_company_name;
        TextView tv_new_job_salary;
        LineBreakLayout ll_new_advantage;
    }
}
