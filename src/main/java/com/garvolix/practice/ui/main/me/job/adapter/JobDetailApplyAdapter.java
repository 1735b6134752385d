/*
 * Binds each applicant slot to one image. A null item stands for the apply icon, an applicant
 * without a picture URL gets the default contact photo, and any other applicant's picture is
 * loaded from its URL. For a list such as [user, null], the second cell shows the apply icon.
 */
package com.garvolix.practice.ui.main.me.job.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;

/**
 * 职位详情里的申请人头像，空的一项显示申请图标
 */
public class JobDetailApplyAdapter extends DefaultAdapter<HttpUserModel> {

    public JobDetailApplyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is recycled; each branch below then sets the image, so
        // a reused cell is rebound on every call.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_job_detail_apply_item, parent, false);
        }
        ImageView applyIV = (ImageView) convertView.findViewById(R.id.job_apply_iv);
        HttpUserModel userModel = getItem(position);
        if (userModel == null) {
            applyIV.setImageResource(R.drawable.icon_job_apply);
        } else if (StringUtils.isEmpty(userModel.getUserImgUrl())) {
            applyIV.setImageResource(R.drawable.icon_me_contact_photo);
        } else {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), userModel.getUserImgUrl(), applyIV);
        }
        return convertView;
    }
}
