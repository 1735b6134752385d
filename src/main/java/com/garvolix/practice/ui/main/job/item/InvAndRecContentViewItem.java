/*
 * Displays a position's details as a content row of the invite and recommend list. The layout id
 * comes from onCreateLayout, and onInitLayout looks up the child views once and keeps them in
 * fields. onRefreshView then fills those views from the PositionModel wrapped in each
 * InvAndRecPosition, so onInitLayout must have run before the first refresh.
 */
package com.garvolix.practice.ui.main.job.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PositionBlip;
import com.garvolix.practice.network.http.base.PositionModel;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.job.adapter.InvAndRecAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.widget.LineBreakLayout;

import java.util.List;

public class InvAndRecContentViewItem extends DefaultViewItem<InvAndRecAdapter.InvAndRecPosition> {

    /**
     * These view references are assigned in onInitLayout and reused on every refresh of this item.
     */
    private ImageView iv_new_job_icon;
    private TextView tv_new_job_name;
    private TextView new_job_type;
    private TextView tv_new_job_company_name;
    private TextView tv_new_job_salary;
    private LineBreakLayout ll_new_advantages;

    public InvAndRecContentViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_job_invite_recommend_item;
    }

    @Override
    public void onInitLayout(View contentView) {
        iv_new_job_icon = (ImageView) contentView.findViewById(R.id.iv_new_job_icon);
        tv_new_job_name = (TextView) contentView.findViewById(R.id.tv_new_job_name);
        tv_new_job_company_name = (TextView) contentView.findViewById(R.id.tv_new_job_company_name);
        new_job_type = (TextView) contentView.findViewById(R.id.new_job_type);
        tv_new_job_salary = (TextView) findViewById(R.id.tv_new_job_salary);
        ll_new_advantages = (LineBreakLayout) findViewById(R.id.ll_new_advantages);
    }

    @Override
    public void onRefreshView(int position, InvAndRecAdapter.InvAndRecPosition model) {
        super.onRefreshView(position, model);
        // A null model leaves every view showing what it was last bound to. A non-null model is
        // expected to wrap a non-null PositionModel, because its getters are called directly.
        if (model != null) {
            PositionModel positionModel = model.getPositionModel();

            String imageUrl = positionModel.getPositionOwnedCompanyLogoURL();

            // When StringUtils reports the URL as empty, the default icon is set, which also
            // clears any logo shown by an earlier bind.
            if (!StringUtils.isEmpty(imageUrl)) {
                ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), imageUrl,
                        iv_new_job_icon);
            } else {
                iv_new_job_icon.setImageResource(R.drawable.mejob_item_default_icon);
            }

            tv_new_job_name.setText(positionModel.getPositionName());

            tv_new_job_company_name.setText(positionModel.getPositionOwnedCompanyName());
            int positionType = positionModel.getPositionType();
            // Each of the three handled values sets both the badge text and its background. Value
            // 0 uses the type3 drawable, value 1 uses type2, and value 2 uses the plain drawable.
            switch (positionType) {
                case 0: // 全职
                    new_job_type.setText("全职");
                    new_job_type.setBackgroundResource(R.drawable.mejob_publish_item_type3);
                    break;

                case 1: // 实习
                    new_job_type.setText("实习");
                    new_job_type.setBackgroundResource(R.drawable.mejob_publish_item_type2);
                    break;

                case 2: // 兼职
                    new_job_type.setText("兼职");
                    new_job_type.setBackgroundResource(R.drawable.mejob_publish_item_type);
                    break;
            }
            tv_new_job_salary.setText(positionModel.getPositionSalary());
            List<PositionBlip> positionBlips = positionModel.getPositionBlips();
            // Old labels are removed first so the new item's labels replace them instead of adding
            // to them, and an item without labels shows none.
            ll_new_advantages.removeAllViews();
            // A null or empty list leaves the label row cleared. Otherwise the labels are added in
            // list order, one per blip.
            if (null != positionBlips && positionBlips.size() != 0) {
                for (int i = 0; i < positionModel.getPositionBlips().size(); i++) {
                    // The inflated root is cast directly to TextView. The label layout's root must
                    // therefore be a TextView, or a ClassCastException is thrown here.
                    TextView positionBlip = (TextView) LayoutInflater
                            .from(getContext())
                            .inflate(
                                    R.layout.layout_item_job_blip_label,
                                    null);
                    positionBlip.setText(positionModel.getPositionBlips().get(
                            i).getBlip());
                    ll_new_advantages.addView(positionBlip);
                }
            }
        }
    }
}
