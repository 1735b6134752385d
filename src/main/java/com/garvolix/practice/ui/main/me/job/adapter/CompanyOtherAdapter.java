/*
 * Binds each JobPublishModel to a recycled row of the layout_item_mejob_company_other layout, as
 * used by JobCompanyOtherActivity's list. getView inflates and caches the seven views in a
 * ViewHolder on first use and reuses them for recycled rows. It loads the icon by URL or shows a
 * default, fills the texts, and chooses the type badge background from the job type.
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
import com.garvolix.practice.ui.main.me.job.model.JobPublishModel;

public class CompanyOtherAdapter extends DefaultAdapter<JobPublishModel> {

    Context context;

    public CompanyOtherAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Rows handed back by the ListView keep their holder in the tag, so the findViewById
        // lookups run only once per inflated row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.getInflater().inflate(R.layout.layout_item_mejob_company_other, parent, false);
            viewHolder.jobIcon = (ImageView)convertView.findViewById(R.id.iv_publish_job_icon);
            viewHolder.jobName = (TextView)convertView.findViewById(R.id.tv_publish_job_name);
            viewHolder.jobType = (TextView)convertView.findViewById(R.id.mejob_publish_type);
            viewHolder.companyName = (TextView)convertView.findViewById(R.id.tv_publish_job_company_name);
            viewHolder.jobTime = (TextView)convertView.findViewById(R.id.tv_publish_job_time);
            viewHolder.jobLoaction = (TextView)convertView.findViewById(R.id.tv_publish_job_location);
            viewHolder.jobSalary = (TextView)convertView.findViewById(R.id.tv_me_publish_job_salary);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        JobPublishModel jobPublishModel = this.getItem(position);
        // Null or empty URLs fall to the default drawable, which also overwrites the image a
        // recycled row was still showing.
        if (!TextUtils.isEmpty(jobPublishModel.getImageUrl())) {
            ImageLoader.getInstance().displayImage(jobPublishModel.getImageUrl(), viewHolder.jobIcon);
        } else {
            viewHolder.jobIcon.setImageResource(R.drawable.mejob_item_default_icon);
        }
        viewHolder.jobName.setText(jobPublishModel.getJobName());
        viewHolder.companyName.setText(jobPublishModel.getCompanyName());
        viewHolder.jobType.setText(jobPublishModel.getJobType());
        viewHolder.jobTime.setText(jobPublishModel.getTime());
        viewHolder.jobLoaction.setText(jobPublishModel.getLocation());
        viewHolder.jobSalary.setText(jobPublishModel.getSalary());
        // For example, a type of "兼职" matches neither literal and takes the else branch, so it
        // gets mejob_publish_item_type. Only the exact strings "全职" and "实习" select type3 and
        // type2. Each branch sets a background so recycled rows are reset. The type must be
        // non-null since equals is called on it.
        String JobType = jobPublishModel.getJobType();
        if (JobType.equals("全职")) {
            viewHolder.jobType.setBackgroundResource(R.drawable.mejob_publish_item_type3);
        } else if (JobType.equals("实习")) {
            viewHolder.jobType.setBackgroundResource(R.drawable.mejob_publish_item_type2);
        } else {
            viewHolder.jobType.setBackgroundResource(R.drawable.mejob_publish_item_type);
        }

        return convertView;
    }



    class ViewHolder {
        TextView jobType;
        ImageView jobIcon;
        TextView jobName;
        TextView jobLoaction;
        TextView companyName;
        TextView jobSalary;
        TextView jobTime;
    }

}
