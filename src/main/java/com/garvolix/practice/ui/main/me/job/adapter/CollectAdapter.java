/*
 * Binds each JobCollectModel to a recycled row showing icon, job name, type badge, company, time,
 * location and salary. getView reuses the row's cached ViewHolder when the ListView passes a
 * recycled view. It loads the icon by URL with the shared ImageLoader or shows a default drawable,
 * sets every text, and then picks the type badge's background from the job type string.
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
import com.garvolix.practice.ui.main.me.job.model.JobCollectModel;

public class CollectAdapter extends DefaultAdapter<JobCollectModel> {

    public CollectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated without attaching it to the parent, since the ListView adds rows
        // itself. Its seven views are looked up once and cached in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.getInflater().inflate(R.layout.layout_item_mejob_collect, parent, false);
            viewHolder.jobIcon = (ImageView)convertView.findViewById(R.id.iv_collect_job_icon);
            viewHolder.jobName = (TextView)convertView.findViewById(R.id.tv_collect_job_name);
            viewHolder.jobType = (TextView)convertView.findViewById(R.id.mejob_collect_type);
            viewHolder.companyName = (TextView)convertView.findViewById(R.id.tv_collect_job_company_name);
            viewHolder.jobTime = (TextView)convertView.findViewById(R.id.tv_collect_job_time);
            viewHolder.jobLoaction = (TextView)convertView.findViewById(R.id.tv_collect_job_location);
            viewHolder.jobSalary = (TextView)convertView.findViewById(R.id.tv_me_collect_job_salary);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        JobCollectModel jobCollectModel = this.getItem(position);
        // A null or empty URL shows the default icon, which also replaces any image still shown
        // from the recycled row's last item.
        if (!TextUtils.isEmpty(jobCollectModel.getImageUrl())) {
            ImageLoader.getInstance().displayImage(jobCollectModel.getImageUrl(),viewHolder.jobIcon);
        } else {
            viewHolder.jobIcon.setImageResource(R.drawable.mejob_item_default_icon);
        }
        viewHolder.jobName.setText(jobCollectModel.getJobName());
        viewHolder.companyName.setText(jobCollectModel.getCompanyName());
        viewHolder.jobType.setText(jobCollectModel.getJobType());
        String JobType = jobCollectModel.getJobType();
        viewHolder.jobTime.setText(jobCollectModel.getTime());
        viewHolder.jobLoaction.setText(jobCollectModel.getLocation());
        viewHolder.jobSalary.setText(jobCollectModel.getSalary());
        // Type strings are matched exactly. "全职" selects type3, "实习" selects type2, and any other
        // value, including one with extra spaces, gets the base background. Every branch sets a
        // background so a recycled badge never keeps the previous row's. The type must be non-null
        // because equals is called on it.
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
