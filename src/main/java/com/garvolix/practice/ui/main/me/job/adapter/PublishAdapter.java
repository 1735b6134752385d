/*
 * Binds each JobPublishModel to a recycled row of the layout_item_mejob_publish layout, with icon,
 * job name, type badge, company, time, location and salary. getView creates and caches a
 * ViewHolder only when no recycled view is given. It loads the icon through the shared ImageLoader
 * or shows a default drawable, fills every text field from the model, and sets the badge
 * background by job type. Its binding steps match CompanyOtherAdapter's; the two differ in the
 * inflated layout.
 */
package com.garvolix.practice.ui.main.me.job.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.me.job.model.JobPublishModel;

public class PublishAdapter extends DefaultAdapter<JobPublishModel> {

    Context context;
    private LinearLayout llPublishAdvantage;

    public PublishAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Inflating with attachToRoot false gives the row the parent's layout parameters without
        // adding it, leaving the ListView to add it. The holder is stored as the tag so later
        // calls for this row skip the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.getInflater().inflate(R.layout.layout_item_mejob_publish, parent, false);
            viewHolder.jobIcon = (ImageView)convertView.findViewById(R.id.iv_publish_job_icon);
            viewHolder.jobName = (TextView)convertView.findViewById(R.id.tv_publish_job_name);
            viewHolder.jobType = (TextView)convertView.findViewById(R.id.mejob_publish_type);
            viewHolder.companyName = (TextView)convertView.findViewById(R.id.tv_publish_job_company_name);
            viewHolder.jobTime = (TextView)convertView.findViewById(R.id.tv_publish_job_time);
            viewHolder.jobLoaction = (TextView)convertView.findViewById(R.id.tv_publish_job_location);
            viewHolder.jobSalary = (TextView)convertView.findViewById(R.id.tv_me_publish_job_salary);
            llPublishAdvantage = (LinearLayout)convertView.findViewById(R.id.ll_publish_advantage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        JobPublishModel jobPublishModel = this.getItem(position);
        // Because rows are recycled, both branches must set the image: an empty or null URL resets
        // it to the default rather than leaving the previous item's icon.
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
        String JobType = jobPublishModel.getJobType();
        // The badge background follows an exact string match on the type: "全职" gives type3, "实习"
        // gives type2, and anything else gets the base drawable. Setting it in every branch resets
        // recycled rows, and the type must be non-null for equals to be called.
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
