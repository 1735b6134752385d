/*
 * Shows the details of one post whose ID arrives in the Intent under "oppotunityID". It first
 * fills the list with a fixed sequence of label/value rows and separator lines, each holding a
 * placeholder value, and keeps a field reference to every value row. A single positions-details
 * request then writes the response's values into those same row objects and refreshes the adapter.
 * Because the rows are mutated in place, the adapter's list never changes length or order after
 * initData. The LoadingLayout covers the content until the request returns, and its retry view
 * re-sends the request without rebuilding the rows.
 */
package com.garvolix.practice.ui.main.practice.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.InternshipPositions.InternshipPositionsApiClient;
import com.garvolix.practice.network.http.InternshipPositions.positionsDetails.PositionsDetailsBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PostModel;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.apply.adapter.PostDetailAdapter;
import com.garvolix.practice.ui.main.practice.apply.adapter.PostDetailAdapter.ViewType;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.views.loading.LoadingLayout;

public class PostDetailActivity extends BaseActivity {
    private ListView post_detail_lv;
    private PostDetailAdapter postDetailAdapter;

    private LoadingLayout loadingLayout;

    /**
     * Read from the Intent in initData and sent with every detail request, including retries.
     */
    private String oppotunityID;

    /**
     * One reference per value row, kept so the request callback can change a row's text after the
     * row is already in the adapter.
     */
    private PostDetailAdapter.PostDetailModel postTypeModel, dateModel, companyModel, jobModel, requireCountModel,
            jobDescriptionModel, interviewModel, salaryModel, companyTeacherModel, teacherPhoneModel, baseModel, companyLocationModel,
            companyAddrModel, organModel, siteModel, contactModel, contactPhoneModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_post_detail);

        // initContentView must come before initData, because initData attaches the adapter to
        // post_detail_lv and needs the view to be looked up first.
        initTitleBar();
        initContentView();
        initData();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_post_detail_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setTitleRes(R.string.shixi_post_detail).setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PostDetailActivity.this.finish();
                    }
                })));
    }

    private void initContentView() {
        post_detail_lv = (ListView) findViewById(R.id.post_detail_lv);
    }

    /**
     * Each getXxxModel call both builds a row and stores it in its field, so the callback can only
     * update rows whose getter ran here.
     */
    private void initData() {
        oppotunityID = getIntent().getStringExtra("oppotunityID");

        postDetailAdapter = new PostDetailAdapter(this);

        // The add order is the on-screen order: type, date, job block, mentor block, company
        // block, then two trailing separators.
        postDetailAdapter.addModel(getPostTypeModel());
        // Separator rows carry only a view type and have no field reference, so the callback never
        // touches them.
        postDetailAdapter.addModel(new PostDetailAdapter.PostDetailModel(ViewType.Line_10dip));
        postDetailAdapter.addModel(getDateModel());
        postDetailAdapter.addModel(new PostDetailAdapter.PostDetailModel(ViewType.Line_10dip));
        postDetailAdapter.addModel(getCompanyModel());
        postDetailAdapter.addModel(getJobModel());
        postDetailAdapter.addModel(getRequireCountModel());
        postDetailAdapter.addModel(getJobDescriptionModel());
        postDetailAdapter.addModel(getInterviewModel());
        postDetailAdapter.addModel(getSalaryModel());
        postDetailAdapter.addModel(new PostDetailAdapter.PostDetailModel(ViewType.Line_10dip));
        postDetailAdapter.addModel(getCompanyTeacherModel());
        postDetailAdapter.addModel(getTeacherPhoneModel());
        postDetailAdapter.addModel(new PostDetailAdapter.PostDetailModel(ViewType.Line_10dip));
        postDetailAdapter.addModel(getBaseModel());
        postDetailAdapter.addModel(getCompanyLocationModel());
        postDetailAdapter.addModel(getCompanyAddrModel());
        postDetailAdapter.addModel(getOrganModel());
        postDetailAdapter.addModel(getSiteModel());
        postDetailAdapter.addModel(getContactModel());
        postDetailAdapter.addModel(getContactPhoneModel());
        postDetailAdapter.addModel(new PostDetailAdapter.PostDetailModel(ViewType.Line_10dip));
        postDetailAdapter.addModel(new PostDetailAdapter.PostDetailModel(ViewType.Line_10dip));

        // The adapter is attached with placeholder rows before any data arrives, so the list can
        // render its labels at once.
        post_detail_lv.setAdapter(postDetailAdapter);

        // The layout is wrapped and set to loading before the request is sent, so the callback can
        // hide it.
        initLoadingLayout();
        requestHttpPostDetail();
    }

    /**
     * The null check makes the wrap and listener setup happen only once.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_post_detail_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the request is repeated on retry; the row objects and their current
                    // texts stay as they are.
                    loadingLayout.hideClickView();
                    requestHttpPostDetail();
                }
            });
            loadingLayout.showLoading();
        }
    }

    /**
     * The type row starts with type 0, which is also the value the callback uses when the response
     * has no practice type.
     */
    private PostDetailAdapter.PostDetailModel getPostTypeModel() {
        postTypeModel = new PostDetailAdapter.PostDetailModel(ViewType.PostType, false, R.string.shixi_apply_type_text, "", 0);
        postTypeModel.setType(0);
        return postTypeModel;
    }

    private PostDetailAdapter.PostDetailModel getDateModel() {
        dateModel = new PostDetailAdapter.PostDetailModel(ViewType.Content, false, R.string.shixi_date, "", 0);
        return dateModel;
    }

    private PostDetailAdapter.PostDetailModel getCompanyModel() {
        companyModel = new PostDetailAdapter.PostDetailModel(ViewType.Content, false, R.string.shixi_companyName, "", 0);
        return companyModel;
    }

    private PostDetailAdapter.PostDetailModel getJobModel() {
        jobModel = new PostDetailAdapter.PostDetailModel(ViewType.Content, false, R.string.shixi_post_name, "", 0);
        return jobModel;
    }

    private PostDetailAdapter.PostDetailModel getRequireCountModel() {
        requireCountModel = new PostDetailAdapter.PostDetailModel(ViewType.Content, false, R.string.shixi_require_count, "", 0);
        return requireCountModel;
    }

    private PostDetailAdapter.PostDetailModel getJobDescriptionModel() {
        jobDescriptionModel = new PostDetailAdapter.PostDetailModel(ViewType.Content_Vertical, false, R.string.shixi_post_des, "", 0);
        return jobDescriptionModel;
    }

    private PostDetailAdapter.PostDetailModel getInterviewModel() {
        // Starts with the same text the callback writes when isInterview is 0, so the row reads
        // the same before and after such a response.
        interviewModel = new PostDetailAdapter.PostDetailModel(ViewType.Content, false, R.string.shixi_apply_interview, "不需要", 0);
        return interviewModel;
    }

    private PostDetailAdapter.PostDetailModel getSalaryModel() {
        salaryModel = new PostDetailAdapter.PostDetailModel(ViewType.Content, false, R.string.shixi_apply_salary, "", 0);
        return salaryModel;
    }

    private PostDetailAdapter.PostDetailModel getCompanyTeacherModel() {
        companyTeacherModel = new PostDetailAdapter.PostDetailModel(ViewType.Content, false, R.string.shixi_apply_company_teach, "", 0);
        return companyTeacherModel;
    }

    private PostDetailAdapter.PostDetailModel getTeacherPhoneModel() {
        teacherPhoneModel = new PostDetailAdapter.PostDetailModel(ViewType.Content, false, R.string.shixi_post_teacher_phone, "", 0);
        return teacherPhoneModel;
    }

    private PostDetailAdapter.PostDetailModel getBaseModel() {
        // Starts with the same text the callback writes when isBase is empty or 0.
        baseModel = new PostDetailAdapter.PostDetailModel(ViewType.Content, false, R.string.shixi_post_base, "否", 0);
        return baseModel;
    }

    private PostDetailAdapter.PostDetailModel getCompanyLocationModel() {
        companyLocationModel = new PostDetailAdapter.PostDetailModel(ViewType.Content, false, R.string.shixi_apply_companyArea, "", 0);
        return companyLocationModel;
    }

    private PostDetailAdapter.PostDetailModel getCompanyAddrModel() {
        companyAddrModel = new PostDetailAdapter.PostDetailModel(ViewType.Content, false, R.string.shixi_companyAddress, "", 0);
        return companyAddrModel;
    }

    private PostDetailAdapter.PostDetailModel getOrganModel() {
        organModel = new PostDetailAdapter.PostDetailModel(ViewType.Content, false, R.string.shixi_organCode, "", 0);
        return organModel;
    }

    private PostDetailAdapter.PostDetailModel getSiteModel() {
        siteModel = new PostDetailAdapter.PostDetailModel(ViewType.Content, false, R.string.shixi_apply_companySite, "", 0);
        return siteModel;
    }

    private PostDetailAdapter.PostDetailModel getContactModel() {
        contactModel = new PostDetailAdapter.PostDetailModel(ViewType.Content, false, R.string.shixi_contact, "", 0);
        return contactModel;
    }

    private PostDetailAdapter.PostDetailModel getContactPhoneModel() {
        contactPhoneModel = new PostDetailAdapter.PostDetailModel(ViewType.Content, false, R.string.shixi_contactPhone, "", 0);
        return contactPhoneModel;
    }

    /**
     * Each row is updated only from its own response field, and the adapter is refreshed once
     * after all rows are set.
     */
    private void requestHttpPostDetail() {
        InternshipPositionsApiClient.getInstance().positionsDetails(this, oppotunityID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> IModelBinding, boolean result) {
                if (result) {
                    PositionsDetailsBinding binding = (PositionsDetailsBinding) IModelBinding;
                    PostModel postModel = binding.getDisplayData();
                    // With a failed result or a null model no row changes, and the flow goes
                    // straight to hiding the loading view.
                    if (postModel != null) {
                        String practiceTypeStr = postModel.getPracticeType();
                        // An empty practice type string leaves the type at 0; for example, "2" is
                        // parsed and setType(2) is called.
                        int practiceType = 0;
                        if (!StringUtils.isEmpty(practiceTypeStr)) {
                            practiceType = Integer.parseInt(practiceTypeStr);
                        }
                        postTypeModel.setType(practiceType);

                        long startTime = postModel.getStartTime();
                        long endTime = postModel.getEndTime();
                        // Both timestamps are formatted with the pattern "yyyy.MM.dd" and joined
                        // by "-" into one text, written even when either time is 0.
                        String time = TimesUtils.getDateLong(startTime, "yyyy.MM.dd") + "-" +
                                TimesUtils.getDateLong(endTime, "yyyy.MM.dd");
                        dateModel.setContentText(time);

                        String companyName = postModel.getCompanyName();
                        // Text fields like this one are written only when non-empty, so an empty
                        // value leaves the row's current text, either the initial empty string or
                        // a value from an earlier response.
                        if (!StringUtils.isEmpty(companyName)) {
                            companyModel.setContentText(companyName);
                        }

                        String job = postModel.getJob();
                        if (!StringUtils.isEmpty(job)) {
                            jobModel.setContentText(job);
                        }

                        int headCount = postModel.getHeadCount();
                        // The head count is written in every case; for example, 3 becomes the text
                        // "3" and 0 becomes "0".
                        requireCountModel.setContentText(String.valueOf(headCount));

                        String jobDescription = postModel.getJobDescription();
                        if (!StringUtils.isEmpty(jobDescription)) {
                            jobDescriptionModel.setContentText(jobDescription);
                        }

                        int isInterview = postModel.getIsInterview();
                        // Only 0 selects the first text; any other value, such as 1 or -1, selects
                        // the second.
                        if (isInterview == 0) {
                            interviewModel.setContentText("不需要");
                        } else {
                            interviewModel.setContentText("需要");
                        }

                        // Unlike most text rows, an empty salary is not skipped but replaced with
                        // a fixed fallback text.
                        String salary = postModel.getSalary();
                        if (!StringUtils.isEmpty(salary)) {
                            salaryModel.setContentText(salary);
                        } else {
                            salaryModel.setContentText("面议");
                        }

                        String mentor = postModel.getMentor();
                        if (!StringUtils.isEmpty(mentor)) {
                            companyTeacherModel.setContentText(mentor);
                        }

                        String mentorPhone = postModel.getMentorPhone();
                        if (!StringUtils.isEmpty(mentorPhone)) {
                            teacherPhoneModel.setContentText(mentorPhone);
                        }

                        // Parsed the same way as the practice type: an empty string counts as 0,
                        // and for example "1" becomes 1.
                        String isBaseStr = postModel.getIsBase();
                        int isBase = 0;
                        if (!StringUtils.isEmpty(isBaseStr)) {
                            isBase = Integer.parseInt(isBaseStr);
                        }
                        // 0 selects the same text the row was built with; any non-zero value
                        // selects the other text.
                        if (isBase == 0) {
                            baseModel.setContentText("否");
                        } else {
                            baseModel.setContentText("是");
                        }

                        String companyLocation = postModel.getCompanyLocation();
                        if (!StringUtils.isEmpty(companyLocation)) {
                            companyLocationModel.setContentText(companyLocation);
                        }

                        String companyAddress = postModel.getCompanyAddress();
                        if (!StringUtils.isEmpty(companyAddress)) {
                            companyAddrModel.setContentText(companyAddress);
                        }

                        String serialNumber = postModel.getSerialNumber();
                        if (!StringUtils.isEmpty(serialNumber)) {
                            organModel.setContentText(serialNumber);
                        }

                        String website = postModel.getWebsite();
                        if (!StringUtils.isEmpty(website)) {
                            siteModel.setContentText(website);
                        }

                        String contact = postModel.getContact();
                        if (!StringUtils.isEmpty(contact)) {
                            contactModel.setContentText(contact);
                        }

                        String contactPhone = postModel.getContactPhone();
                        if (!StringUtils.isEmpty(contactPhone)) {
                            contactPhoneModel.setContentText(contactPhone);
                        }

                        // One refresh after all updates redraws every row with its new text.
                        postDetailAdapter.notifyDataSetChanged();
                    }
                }

                // Runs on success and failure alike, so the loading view is hidden even when the
                // request failed and no row was updated.
                loadingLayout.hideLoading();
            }
        });
    }
}
