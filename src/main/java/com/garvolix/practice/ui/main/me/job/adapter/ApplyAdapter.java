/*
 * Binds each JobApplyModel to a recycled row showing a job icon, job name, company, salary, time
 * and a checked-status text. getView inflates the row layout only for new rows and caches its six
 * views in a ViewHolder kept as the row's tag. The icon is loaded from the model's URL through the
 * shared Universal Image Loader instance, or set to a default drawable when there is no URL.
 */
package com.garvolix.practice.ui.main.me.job.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.me.job.model.JobApplyModel;

public class ApplyAdapter extends DefaultAdapter<JobApplyModel> {

    Context context;

    public ApplyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a null convertView triggers inflation and view lookup. A recycled row already
        // carries its holder in the tag, which is why the tag is set before the row is first
        // returned.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.getInflater().inflate(R.layout.layout_item_mejob_apply, parent, false);
            viewHolder.jobIcon = (ImageView)convertView.findViewById(R.id.iv_applyjob_icon);
            viewHolder.jobName = (TextView)convertView.findViewById(R.id.tv_applyjob_name);
            viewHolder.companyName = (TextView)convertView.findViewById(R.id.tv_applyjob_company_name);
            viewHolder.jobSalary = (TextView)convertView.findViewById(R.id.tv_apply_job_salary);
            viewHolder.jobTime = (TextView)convertView.findViewById(R.id.tv_apply_job_time);
            viewHolder.jobIsChecked = (TextView)convertView.findViewById(R.id.tv_apply_job_isChecked);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        JobApplyModel jobApplyModel = this.getItem(position);
        // TextUtils.isEmpty is true for both null and an empty string, so either falls back to the
        // default drawable. Setting it explicitly also clears an image left over from the row's
        // previous item.
        if (!TextUtils.isEmpty(jobApplyModel.getJboIcon())) {
            ImageLoader.getInstance().displayImage(jobApplyModel.getJboIcon(),viewHolder.jobIcon);
        } else {
            viewHolder.jobIcon.setImageResource(R.drawable.mejob_item_default_icon);
        }
        viewHolder.jobName.setText(jobApplyModel.getJobName());
        viewHolder.companyName.setText(jobApplyModel.getCompanyName());
        viewHolder.jobSalary.setText(jobApplyModel.getSalary());
        viewHolder.jobTime.setText(jobApplyModel.getTime());
        viewHolder.jobIsChecked.setText(jobApplyModel.getIsChacked());
        return convertView;
    }

    class ViewHolder {
        ImageView jobIcon;
        TextView jobName;
        TextView companyName;
        TextView jobSalary;
        TextView jobTime;
        TextView jobIsChecked;
    }

}
