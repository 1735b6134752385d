/*
 * Collects the data for a new team and submits it. A grid holds one logo cell, which starts as a
 * camera placeholder and is replaced by the bitmap once a photo arrives. A list holds a name edit
 * row and an intro row, each followed by a separator. The intro is edited in MultiLineEditActivity
 * and comes back through onActivityResult under code 102. The title bar's done button validates
 * the name and intro, shows progress and sends the request through TeamApiClient. On success the
 * returned team is saved locally with full rights, the manager screen opens, this form closes, and
 * three other screens are told to refresh.
 */
package com.garvolix.practice.ui.main.me.team.create;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.TeamApplyType;
import com.garvolix.practice.network.http.base.TeamType;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getDetails.TeamGetDetailsBinding;
import com.garvolix.practice.ui.base.PhotoActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.edit.MultiLineEditActivity;
import com.garvolix.practice.ui.main.edit.SelectProvinceActivity;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamCreateImageAdapter;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamCreateTextAdapter;
import com.garvolix.practice.ui.main.me.team.manager.TeamManagerActivity;
import com.garvolix.practice.ui.main.practice.PracticementFragment;
import com.garvolix.practice.ui.main.schoolshixi.SchoolShixiManagerActivity;
import com.garvolix.practice.utils.Base64;
import com.garvolix.practice.utils.Cn2Spell;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.scroll.ScrollListView;
import com.garvolix.practice.widget.TeamApplyTypeDialog;

public class TeamCreateActivity extends PhotoActivity {
    private TeamCreateImageAdapter createAdapter;
    private TeamCreateTextAdapter textAdapter;
    private TeamCreateTextAdapter.TeamCreateTextModel teamNameModel;
    private TeamCreateTextAdapter.TeamCreateTextModel teamIntroModel;
    private TeamCreateTextAdapter.TeamCreateTextModel teamTypeModel;
    private TeamCreateTextAdapter.TeamCreateTextModel teamApplyTypeModel;
    /**
     * The placeholder cell shown in the grid until a photo is picked.
     */
    private TeamCreateImageAdapter.TeamCreateImageModel createModel;
    /**
     * Holds the latest picked photo. It stays null until onPhotoResult runs, and clickCarryOut
     * reads it to decide whether to upload an image.
     */
    private TeamCreateImageAdapter.TeamCreateImageModel teamBitmapModel;
    private ProgressDialogFragment.ProgressDialog progressDialog;

    private ScrollListView scrollListView;
    private String tag = "";
    /**
     * Set when a request starts and cleared only in the failure branch. A successful create
     * finishes the activity, so the done button stays inert until then.
     */
    private boolean isClickCreate = false;//防止连续点击
    /**
     * Location values handed to the province picker so it opens on the current choice.
     */
    private String province = "";
    private String provinceCode = "";
    private String county = "";
    private String countyCode = "";
    /**
     * Coordinates sent with the create request as they stand.
     */
    private float lng;
    private float lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getIntent().getStringExtra("tag");
        setContentView(onCreateLayout());

        onInitView();
        onLoadData();
    }

    private void onLoadData() {

    }

    private int onCreateLayout() {
        return R.layout.activity_team_create_layout;
    }

    private void onInitView() {
        initTitleBar();
        initContentView();
    }

    private void initTitleBar() {
        Builder builder = new Builder().setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setTitleRes(R.string.team_create_title_text).setRightItemTextRes(R.string.carry_out_text)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isClickCreate) {
                            clickCarryOut();
                        }
                    }
                }).setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        replaceFragment(R.id.fl_team_create_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initContentView() {
        GridView listView = (GridView) this
                .findViewById(R.id.gv_grid);
        createAdapter = new TeamCreateImageAdapter(this);
        // The grid starts with only the camera placeholder; onPhotoResult later swaps it out.
        createAdapter.addModel(getCamaraModel());
        listView.setAdapter(createAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the soft keyboard first, so one left open by the name row does not cover
                // the photo chooser.
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                showPhoto(true);
            }
        });

        scrollListView = (ScrollListView) this
                .findViewById(R.id.sv_list);
        textAdapter = new TeamCreateTextAdapter(this);
        // Row order is name, separator, intro, separator, and the adapter shows them in that
        // order.
        textAdapter.addModel(getTeamNameModel());
        textAdapter.addModel(new TeamCreateTextAdapter.TeamCreateTextModel(TeamCreateTextAdapter.ViewType.Line));
        textAdapter.addModel(getTeamIntroModel());
        textAdapter.addModel(new TeamCreateTextAdapter.TeamCreateTextModel(TeamCreateTextAdapter.ViewType.Line));
        textAdapter.setOnSelectLocationClick(new TeamCreateTextAdapter.OnSelectLocationClick() {
            @Override
            public void onLocationClick() {
                LocationModel locationModel = ((SLApplication) getApplication()).getLocation();
                String locationProvince = locationModel.getProvince();
                Intent intent = new Intent();
                // Only ask for a manual choice when no location is known
                if (StringUtils.isEmpty(locationProvince)) {
                    intent.setClass(TeamCreateActivity.this, SelectProvinceActivity.class);
                    intent.putExtra("Province", province);
                    intent.putExtra("ProvinceCode", provinceCode);
                    intent.putExtra("County", county);
                    intent.putExtra("CountyCode", countyCode);
                    // The picker is told to answer with 107, the same value used as the request
                    // code.
                    intent.putExtra("resultCode", 107);
                    startActivityForResult(intent, 107);
                }
            }

            @Override
            public void onApplyTypeClick() {
                showApplyTypeDialog();
            }

            @Override
            public void onIntroClick() {
                Intent intent = new Intent();
                // Passes the current intro as "value", so editing resumes from the existing text.
                // Passing "resultCode" 102 matters because onActivityResult accepts the reply only
                // when both the request code and the result code are 102.
                intent.putExtra("count", 50);
                intent.putExtra("hintRes", R.string.team_description_hint_text);
                intent.putExtra("title", teamIntroModel.getTitleRes());
                intent.putExtra("resultCode", 102);
                intent.putExtra("tag", TeamManagerActivity.class.getSimpleName());
                intent.putExtra("value", teamIntroModel.getContent());
                intent.setClass(TeamCreateActivity.this, MultiLineEditActivity.class);
                startActivityForResult(intent, 102);
            }
        });
        scrollListView.setAdapter(textAdapter);
    }

    private TeamCreateImageAdapter.TeamCreateImageModel getCamaraModel() {
        // Built lazily once, so every later call returns the same placeholder instance.
        if (createModel == null) {
            createModel = new TeamCreateImageAdapter.TeamCreateImageModel(TeamCreateImageAdapter.ViewType.Camara, R.drawable.icon_team_default_logo, R.string.shixi_team_head_tip_text);
        }

        return createModel;
    }

    /**
     * A new model is built on every call and replaces the field. If two photos are picked in turn,
     * only the second reaches the upload.
     */
    private TeamCreateImageAdapter.TeamCreateImageModel getBitmapModel(Bitmap bitmap) {
        teamBitmapModel = new TeamCreateImageAdapter.TeamCreateImageModel(TeamCreateImageAdapter.ViewType.Bitmap, bitmap);

        return teamBitmapModel;
    }

    private TeamCreateTextAdapter.TeamCreateTextModel getTeamNameModel() {
        // The name row is an edit row; its last constructor argument is 20, while the intro editor
        // receives 50 under "count".
        if (teamNameModel == null) {
            teamNameModel = new TeamCreateTextAdapter.TeamCreateTextModel(TeamCreateTextAdapter.ViewType.Edit, R.string.team_name_text, R.string.team_name_hint_text, 20);
        }

        return teamNameModel;
    }

    private TeamCreateTextAdapter.TeamCreateTextModel getTeamIntroModel() {
        if (teamIntroModel == null) {
            // The intro row is a tappable text row flagged as the intro. Tapping it goes through
            // onIntroClick rather than inline editing.
            teamIntroModel = new TeamCreateTextAdapter.TeamCreateTextModel(TeamCreateTextAdapter.ViewType.Text, R.string.team_description_text, R.string.team_description_hint_text2);
            teamIntroModel.setIntro(true);
        }

        return teamIntroModel;
    }


    private TeamCreateTextAdapter.TeamCreateTextModel getTeamApplyTypeModel() {
        // Built lazily and flagged as the apply-type row; repeat calls return the same instance.
        if (teamApplyTypeModel == null) {
            teamApplyTypeModel = new TeamCreateTextAdapter.TeamCreateTextModel(TeamCreateTextAdapter.ViewType.Text, R.string.team_applytype_text, R.string.team_applytype_hint_text, false);
            teamApplyTypeModel.setApplyType(true);
        }


        return teamApplyTypeModel;
    }

    private TeamCreateTextAdapter.TeamCreateTextModel getTeamTypeModel() {
        // Lazily built radio-style row; the same instance comes back on each call.
        if (teamTypeModel == null) {
            teamTypeModel = new TeamCreateTextAdapter.TeamCreateTextModel(TeamCreateTextAdapter.ViewType.Radio, R.string.team_type_text);
        }

        return teamTypeModel;
    }

    private void showApplyTypeDialog() {
        TeamApplyTypeDialog dialog = new TeamApplyTypeDialog(this);
        dialog.setOnTeamApplyTypeListener(new TeamApplyTypeDialog.OnTeamApplyTypeListener() {
            @Override
            public void onSelectTeamApplyType(TeamApplyType teamApplyType) {
                // Stores both the chosen enum and its display text on the row model.
                teamApplyTypeModel.setApplytype(teamApplyType);
                teamApplyTypeModel.setContent(getTeamApplyTypeStr(teamApplyType));
                // Setting the adapter again makes the list rebuild its rows, so the new content is
                // shown.
                scrollListView.setAdapter(textAdapter);
            }
        });
        dialog.show();
    }

    /**
     * Maps each apply type to its display string; for example, Verification gives
     * team_applytype_verfication_text. Any value matching none of the three branches gives an
     * empty string.
     */
    private String getTeamApplyTypeStr(TeamApplyType teamApplyType) {
        String str = "";
        if (teamApplyType == TeamApplyType.Default) {
            str = getString(R.string.team_applytype_default_text);
        } else if (teamApplyType == TeamApplyType.Verification) {
            str = getString(R.string.team_applytype_verfication_text);
        } else if (teamApplyType == TeamApplyType.NotAllowed) {
            str = getString(R.string.team_applytype_notalllow_text);
        }

        return str;
    }

    private void clickCarryOut() {
        // The name is checked before the intro, so only the first missing field is reported. When
        // both are empty, the user sees only the name message.
        if (StringUtils.isEmpty(teamNameModel.getContent())) {
            ToastUtil.show(this, R.string.team_name_empty_text);
        } else if (StringUtils.isEmpty(teamIntroModel.getContent())) {
            ToastUtil.show(this, R.string.team_description_hint_text2);
        } else {
            isClickCreate = true;
            // The dialog is created once and reused when a failed attempt is retried.
            if (progressDialog == null) {
                progressDialog = new ProgressDialogFragment.ProgressDialog(this);
            }
            progressDialog.show(R.string.team_create_title_text);

            String teamName = teamNameModel.getContent();
            String teamIntro = teamIntroModel.getContent();
            String teamAdress = "";
            // The request is always sent with the Default apply type and the Public team type.
            TeamApplyType teamApplyType = TeamApplyType.Default;
            TeamType teamType = TeamType.Public;
            String teamImgBase64 = "";
            // Without a picked photo the image field goes out as an empty string. With one, the
            // bitmap is turned into bytes by ImageLoaderUtil and then Base64-encoded.
            if (teamBitmapModel != null) {
                teamImgBase64 = Base64.encodeToString(
                        ImageLoaderUtil.getInstance().Bitmap2Bytes(teamBitmapModel.getBitmap()),
                        0);

            }

            String secondaryCollegeCode = "";
            String secondaryCollegeName = "";
            String majorCode = "";
            String majorName = "";
            String classCode = "";
            String className = "";
            // Creation goes through update, with empty strings for the leading string argument,
            // the one after the intro, the address, and every college, major and class code and
            // name.
            TeamApiClient.getInstance().update(
                    this, "",
                    teamName,
                    teamImgBase64,
                    teamIntro,
                    "",
                    teamAdress, teamType,
                    teamApplyType, lng, lat,
                    secondaryCollegeCode, secondaryCollegeName, majorCode, majorName,
                    classCode, className,
                    new UIListener() {
                        @Override
                        public void callBack(IModelBinding<?, ?> modelBinding,
                                             boolean isSuccess) {
                            // The progress dialog is closed before the outcome is handled, for
                            // both success and failure.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if (isSuccess) {
                                // On success the binding is a TeamGetDetailsBinding. The creator
                                // is marked admin, leader and member, the record is stamped with
                                // the current time and given the first-letter spelling of the team
                                // name from Cn2Spell, and it is then inserted or updated in the
                                // local team table.
                                TeamGetDetailsBinding getDetailsBinding = (TeamGetDetailsBinding) modelBinding;
                                TeamChatModel displayData = getDetailsBinding.getDisplayData();
                                displayData.setAdmin(true);
                                displayData.setLeader(true);
                                displayData.setMember(true);
                                TeamChatTable teamChatTable = new TeamChatTable(TeamCreateActivity.this);
                                displayData.setUpdatTime(System.currentTimeMillis());
                                displayData.setTeamNameFrist(Cn2Spell.converterToFirst1(displayData.getTeamName()));
                                teamChatTable.insertOrUpdate(displayData);

                                // Passes the ID, the name and the whole model to the manager
                                // screen. Finishing this form keeps back navigation from returning
                                // to it.
                                Intent intent = new Intent();
                                intent.putExtra("teamID",displayData.getTeamID());
                                intent.putExtra("teamName",displayData.getTeamName());
                                intent.putExtra("teamChatModel",displayData);
                                intent.setClass(TeamCreateActivity.this, SchoolShixiManagerActivity.class);
                                startActivity(intent);
                                finish();
                                // Runs after finish() because finish does not stop the current
                                // method and the context can still send broadcasts.
                                sendPracticeBroadcastReceiver(PracticementFragment.PRACTICE_REFRESH_TYPE_CREATE);
                            } else {
                                // Clearing the flag re-enables the done button so the user can
                                // retry.
                                isClickCreate = false;
                                // On failure the binding's display data is shown as text through
                                // its toString.
                                ToastUtil.show(TeamCreateActivity.this, modelBinding.getDisplayData().toString());
                            }
                        }
                    });
        }
    }

    private void sendPracticeBroadcastReceiver(String refresh_type) {
        // One intent carrying the refresh type is sent three times, tagged Practice, SchoolShixi
        // and MeTeam, so that each screen listening for one of those types can refresh its team
        // list.
        Intent data = new Intent();
        data.putExtra("refresh_type", refresh_type);
        UpdateBroadcastReceiver.sendTeamReceive(this,
                UpdateBroadcastReceiver.UpdateType.Practice, data);
        UpdateBroadcastReceiver.sendTeamReceive(this,
                UpdateBroadcastReceiver.UpdateType.SchoolShixi, data);
        UpdateBroadcastReceiver.sendTeamReceive(this,
                UpdateBroadcastReceiver.UpdateType.MeTeam, data);
    }

    @Override
    public void onPhotoResult(Bitmap bitmap, String imagePath) {
        // Clearing first keeps the grid at one cell: a new photo replaces either the placeholder
        // or the previous photo.
        createAdapter.clearModel();
        createAdapter.addModel(getBitmapModel(bitmap));
        createAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the intro editor's reply is handled, and only when both codes are 102. The returned
        // text then replaces the intro, and the list is rebuilt.
        if (requestCode == 102 && resultCode == 102) {
            String teamDescription = data.getStringExtra("value");
            teamIntroModel.setContent(teamDescription);
            scrollListView.setAdapter(textAdapter);
        }
    }
}
