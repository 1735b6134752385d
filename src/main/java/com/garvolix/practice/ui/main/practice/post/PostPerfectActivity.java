/*
 * Shows a record as a list of five sections (company, contact, post, teacher, salary) and opens
 * the matching editor screen when a row is tapped. The record comes from the intent, is replaced
 * by saved state when that holds one, and is later replaced by each PracticePostRecord delivered
 * through EventBus. initData builds the list once. With no record, every section gets a title row
 * plus an add row. In edit mode each section gets a title plus an add or show row, and in view
 * mode only filled sections appear. The section item fields are shared by the builders, the click
 * listeners and the event handler, which swaps an add row for a show row in place.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PracticePostRecord;
import com.garvolix.practice.network.http.base.PracticePostRecordTag;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.practice.ui.base.adapter.item.BaseAdapterLine15Item;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.post.adapter.PostPerfectAdapter;
import com.garvolix.practice.ui.main.practice.post.item.PostPerfectAddViewItem;
import com.garvolix.practice.ui.main.practice.post.item.PostPerfectCompanyViewItem;
import com.garvolix.practice.ui.main.practice.post.item.PostPerfectContactViewItem;
import com.garvolix.practice.ui.main.practice.post.item.PostPerfectPostViewItem;
import com.garvolix.practice.ui.main.practice.post.item.PostPerfectSalaryViewItem;
import com.garvolix.practice.ui.main.practice.post.item.PostPerfectTeacherViewItem;
import com.garvolix.practice.ui.main.practice.post.item.PostPerfectTitleViewItem;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;

import de.greenrobot.event.EventBus;

/**
 * Registered with EventBus from onCreate until onDestroy. postRecordData is the single record that
 * every click listener reads at the moment of the tap, not when the listener was built.
 */
public class PostPerfectActivity extends BaseActivity {

	private ListView post_perfect_lv;

	private PostPerfectAdapter postPerfectAdapter;

	private LoadingLayout loadingLayout;

	/**
	 * Used three ways: as the incoming intent extra, as the saved-state key, and as the extra that
	 * hands the record to each editor activity.
	 */
	public final static String KEY_POSTRECORD = "postRecord";
	/**
	 * Read with a default of true, so a caller that omits it gets the edit layout.
	 */
	public final static String KEY_IS_EDIT = "isEdit";

	/** true:编辑(包含添加) false:查看(没有添加的) */
	private boolean isEdit = true;
	/**
	 * String resource for the title bar, taken from the "titleRes" extra and defaulting to
	 * post_perfect_title.
	 */
	private int titleRes;

	/**
	 * Kept so the event handler can reset the title text after the company section is filled.
	 */
	private DefaultTitleBarFragment titleFragment;

	/**
	 * Each section keeps three references: a title row, an add row and a show row. An add field is
	 * nulled once its row is removed, so a repeated event does not remove it again. A non-null
	 * show field means the row is already in the list and only needs new data.
	 */
	private PostPerfectTitleViewItem companyTitleItem;
	private PostPerfectAddViewItem companyAddItem;
	private PostPerfectCompanyViewItem companyShowItem;

	private PostPerfectTitleViewItem contactTitleItem;
	private BaseAdapterItem contactAddItem;
	private PostPerfectContactViewItem contactShowItem;

	private PostPerfectTitleViewItem postTitleItem;
	private PostPerfectAddViewItem postAddItem;
	private PostPerfectPostViewItem postShowItem;

	private PostPerfectTitleViewItem teacherTitleItem;
	private BaseAdapterItem teacherAddItem;
	private PostPerfectTeacherViewItem teacherShowItem;

	private PostPerfectTitleViewItem salaryTitleItem;
	private PostPerfectAddViewItem salaryAddItem;
	private PostPerfectSalaryViewItem salaryShowItem;

	/**
	 * The current record. It is replaced by intent data, saved state and EventBus events, in that
	 * order of arrival.
	 */
	private PracticePostRecord postRecordData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_perfect);
		// Pairs with the unregister in onDestroy, so events reach this instance only while it
		// exists.
		EventBus.getDefault().register(this);

		getBundleData();
		// Saved state wins over the intent extra because it is read after getBundleData. It holds
		// the latest record from events, while the intent holds the record as first opened.
		if (savedInstanceState != null
		        && savedInstanceState.containsKey(KEY_POSTRECORD)) {
			postRecordData = (PracticePostRecord) savedInstanceState
			        .getSerializable(KEY_POSTRECORD);
		}
		// Order matters. initData calls loadingLayout.hideLoading, so the loading layout must
		// exist first. initData also creates the adapter that initContentView sets on the
		// ListView.
		initLoadingLayout();
		initTitleBar();
		initData();
		initContentView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, EventBus would keep delivering events to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for each posted PracticePostRecord. The record's tag
	 * picks the section to refresh, and a section whose key data is empty is left unchanged.
	 */
	public void onEventMainThread(PracticePostRecord recordData) {
		try {
			if (recordData != null) {
				// Stored before any tag check, so later taps hand the newest record to the editors
				// even when no row changes.
				postRecordData = recordData;
				String tag = recordData.getTag();
				int comeFromFlag = recordData.getComefromFlag();
				if (PracticePostRecordTag.Company.getType().equals(tag)) {
					String organName = recordData.getOrganName();
					// A blank organ name leaves the company add row in place.
					if (StringUtils.isEmpty(organName)) {
						// Empty operate
					} else {
						// Only the company branch resets the title bar, replacing any custom
						// titleRes from the intent.
						titleFragment
						        .resetTitleText(R.string.post_perfect_title);
						
						// add
						if (companyAddItem != null) {
							// Removing the add row first frees its list slot for the show row
							// inserted below.
							postPerfectAdapter.removeModel(companyAddItem);
							companyAddItem = null;
						}
						// A comeFromFlag of 1 hides the edit action. The show row's click listener
						// also checks isShowEdit, so the company section becomes read-only.
						if (comeFromFlag == 1) {
							companyTitleItem.setShowEdit(false);
						} else {
							companyTitleItem.setShowEdit(true);
						}
						// show
						if (companyShowItem == null) {
							// Position 1 is the slot right after the company title in the edit and
							// empty layouts. The company title is at 0, and its add row, removed
							// above, sat at 1.
							postPerfectAdapter
							        .addModels(
							                1,
							                getCompanyShowViewItem(recordData));
						} else {
							// The row already exists, so only its data changes and the list
							// positions stay the same.
							companyShowItem.setPracticePostRecord(recordData);
						}
						// Needed so the ListView redraws after the models change.
						postPerfectAdapter.notifyDataSetChanged();
					}
				}
				if (PracticePostRecordTag.Linkman.getType().equals(tag)) {
					// Same pattern as the company branch, applied to the contact section. That
					// section's title sits at position 2.
					String linkmanName = recordData.getLinkmanName();
					if (StringUtils.isEmpty(linkmanName)) {
						// Empty operate
					} else {
						// add
						if (contactAddItem != null) {
							postPerfectAdapter.removeModel(contactAddItem);
							contactAddItem = null;
						}
						if (comeFromFlag == 1) {
							contactTitleItem.setShowEdit(false);
						} else {
							contactTitleItem.setShowEdit(true);
						}
						// show
						if (contactShowItem == null) {
							// Position 3 follows the contact title at 2 in the layout of company
							// title, company row, contact title, contact row.
							postPerfectAdapter
							        .addModels(
							                3,
							                getContactShowViewItem(recordData));
						} else {
							contactShowItem.setPracticePostRecord(recordData);
						}
						postPerfectAdapter.notifyDataSetChanged();
					}
				}

				if (PracticePostRecordTag.Post.getType().equals(tag)) {
					String postName = recordData.getPostName();
					if (StringUtils.isEmpty(postName)) {
						// Empty operate
					} else {
						// add
						if (postAddItem != null) {
							postPerfectAdapter.removeModel(postAddItem);
							postAddItem = null;
						}
						// Unlike company and contact, the post section is always made editable,
						// whatever comeFromFlag says.
						postTitleItem.setShowEdit(true);
						// show
						if (postShowItem == null) {
							// Position 5 is the slot after the post title at 4.
							postPerfectAdapter.addModels(5,
							        getPostShowViewItem(recordData));
						} else {
							postShowItem.setPracticePostRecord(recordData);
						}
						postPerfectAdapter.notifyDataSetChanged();
					}
				}

				if (PracticePostRecordTag.Teacher.getType().equals(tag)) {
					String instructorName = recordData.getInstructorName();
					if (StringUtils.isEmpty(instructorName)) {
						// Empty operate
					} else {
						// add
						if (teacherAddItem != null) {
							postPerfectAdapter.removeModel(teacherAddItem);
							teacherAddItem = null;
						}
						// The teacher section, like post, is always editable once it is filled.
						teacherTitleItem.setShowEdit(true);
						// show
						if (teacherShowItem == null) {
							// Position 7 is the slot after the teacher title at 6.
							postPerfectAdapter.addModels(7,
							        getTeacherShowViewItem(recordData));
						} else {
							teacherShowItem.setPracticePostRecord(recordData);
						}
						postPerfectAdapter.notifyDataSetChanged();
					}
				}

				if (PracticePostRecordTag.Salary.getType().equals(tag)) {
					int accommodateFlag = recordData.getAccommodateFlag();
					int insuranceFlag = recordData.getInsuranceFlag();
					String insuranceName = recordData.getInsuranceName();
					String insuranceParty = recordData.getInsuranceParty();
					double insuranceAmount = recordData.getInsuranceAmount();
					double paymentAmount = recordData.getPaymentAmount();
					double salary = recordData.getSalary();
					double subsidy = recordData.getSubsidy();
					// The salary section counts as empty only when all eight values are zero or
					// empty. For example, a salary of 3000 with every other value zero fails this
					// test and shows the salary row.
					if (accommodateFlag == 0 && insuranceFlag == 0
					        && StringUtils.isEmpty(insuranceName)
					        && StringUtils.isEmpty(insuranceParty)
					        && insuranceAmount == 0 && paymentAmount == 0
					        && salary == 0 && subsidy == 0) {
						// Empty operate
					} else {
						// add
						if (salaryAddItem != null) {
							postPerfectAdapter.removeModel(salaryAddItem);
							salaryAddItem = null;
						}
						salaryTitleItem.setShowEdit(true);
						// show
						if (salaryShowItem == null) {
							// Position 9 is the slot after the salary title at 8. The separator
							// line built last in initData follows at 10.
							postPerfectAdapter.addModels(9,
							        getSalaryShowViewItem(recordData));
						} else {
							salaryShowItem.setPracticePostRecord(recordData);
						}
						postPerfectAdapter.notifyDataSetChanged();
					}

				}
			}
		} catch (Exception e) {
			// An exception from any branch is printed and swallowed, leaving the list as it was
			// when the exception was thrown.
			e.printStackTrace();
		}
	}

	private void getBundleData() {
		Intent intent = getIntent();
		// The caller may pass its own title. Otherwise the default title resource is used.
		titleRes = intent.getIntExtra("titleRes",
		        R.string.post_perfect_title);
		isEdit = intent.getBooleanExtra(KEY_IS_EDIT, true);
		// When the extra is absent, postRecordData stays null and initData builds the all-add
		// layout.
		if (intent.hasExtra(KEY_POSTRECORD)) {
			postRecordData = (PracticePostRecord) intent
			        .getSerializableExtra(KEY_POSTRECORD);
		}
	}

	private void initTitleBar() {
		// The left back arrow just calls finish. No result is returned to the caller.
		titleFragment = DefaultTitleBarFragment
		        .newInstance(new Builder()
		                .setTitleRes(titleRes)
		                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
		                .setLeftOnClickListener(new View.OnClickListener() {
			                @Override
			                public void onClick(View v) {
				                finish();
			                }
		                }));
		// Puts the title fragment into the title container of activity_post_perfect.
		replaceFragment(R.id.fl_post_perfect_title, titleFragment);
	}

	private void initLoadingLayout() {
		// The null check keeps a repeated call from wrapping the content view twice.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout
			        .wrap(findViewById(R.id.post_perfect_content_ll));
			loadingLayout
			        .setReloadOnClickViewListener(new View.OnClickListener() {
				        @Override
				        public void onClick(View v) {
					        // Both the reload and the empty handlers only hide the clickable
					        // state. No data is fetched again.
					        loadingLayout.hideClickView();
				        }
			        });
			loadingLayout
			        .setEmptyOnClickViewListener(new View.OnClickListener() {
				        @Override
				        public void onClick(View v) {
					        loadingLayout.hideClickView();
				        }
			        });
			// The loading view stays visible until initData calls hideLoading.
			loadingLayout.showLoading();
		}
	}

	private void initContentView() {
		post_perfect_lv = (ListView) findViewById(R.id.post_perfect_lv);
		// The adapter already holds every model at this point, so the list draws complete on its
		// first layout.
		post_perfect_lv.setAdapter(postPerfectAdapter);
	}

	private void initData() {
		// A fresh adapter is made here, so calling initData twice would drop the first list.
		postPerfectAdapter = new PostPerfectAdapter(this);
		if (postRecordData != null) {
			if (isEdit) {
				// Edit mode shows add rows for empty sections, while view mode leaves empty
				// sections out.
				showEditPerfectPost();
			} else {
				lookPerfectPost();
			}
		} else {
			showEmptyPerfectPost();
		}
		// The separator item is added after all sections, so section positions 0 to 9 stay fixed
		// for the event handler.
		postPerfectAdapter.addModel(new BaseAdapterLine15Item());
		postPerfectAdapter.notifyDataSetChanged();
		loadingLayout.hideLoading();
	}

	/**
	 * Each filled section gets a title with edit hidden plus a show row. Show rows open an editor
	 * only when their title's isShowEdit is true, so taps do nothing here.
	 */
	private void lookPerfectPost() {
		String organName = postRecordData.getOrganName();
		if (StringUtils.isEmpty(organName)) {
			// Empty operate
		} else {
			postPerfectAdapter.addModel(getCompanyTitleViewItem(false));
			postPerfectAdapter.addModel(getCompanyShowViewItem(postRecordData));
		}
		String linkmanName = postRecordData.getLinkmanName();
		if (StringUtils.isEmpty(linkmanName)) {
			// Empty operate
		} else {
			postPerfectAdapter.addModel(getContactTitleViewItem(false));
			postPerfectAdapter.addModel(getContactShowViewItem(postRecordData));
		}
		String postName = postRecordData.getPostName();
		if (StringUtils.isEmpty(postName)) {
			// Empty operate
		} else {
			postPerfectAdapter.addModel(getPostTitleViewItem(false));
			postPerfectAdapter.addModel(getPostShowViewItem(postRecordData));
		}
		String instructorName = postRecordData.getInstructorName();
		if (StringUtils.isEmpty(instructorName)) {
			// Empty operate
		} else {
			postPerfectAdapter.addModel(getTeacherTitleViewItem(false));
			postPerfectAdapter.addModel(getTeacherShowViewItem(postRecordData));
		}

		int accommodateFlag = postRecordData.getAccommodateFlag();
		int insuranceFlag = postRecordData.getInsuranceFlag();
		String insuranceName = postRecordData.getInsuranceName();
		String insuranceParty = postRecordData.getInsuranceParty();
		double insuranceAmount = postRecordData.getInsuranceAmount();
		double paymentAmount = postRecordData.getPaymentAmount();
		double salary = postRecordData.getSalary();
		double subsidy = postRecordData.getSubsidy();
		// The salary emptiness test here matches the one in onEventMainThread.
		if (accommodateFlag == 0 && insuranceFlag == 0
		        && StringUtils.isEmpty(insuranceName)
		        && StringUtils.isEmpty(insuranceParty) && insuranceAmount == 0
		        && paymentAmount == 0 && salary == 0 && subsidy == 0) {
			// Empty operate
		} else {
			postPerfectAdapter.addModel(getSalaryTitleViewItem(false));
			postPerfectAdapter.addModel(getSalaryShowViewItem(postRecordData));
		}
	}

	/**
	 * For each section, empty data gives a title without edit plus an add row, and filled data
	 * gives a show row. Company and contact show edit only when comeFromFlag is not 1.
	 */
	private void showEditPerfectPost() {
		int comeFromFlag = postRecordData.getComefromFlag();
		String organName = postRecordData.getOrganName();
		if (StringUtils.isEmpty(organName)) {
			postPerfectAdapter.addModel(getCompanyTitleViewItem(false));
			postPerfectAdapter.addModel(getCompanyAddViewItem());
		} else {
			// A comeFromFlag of 1 makes the company section read-only. The contact check below
			// follows the same rule.
			if (comeFromFlag == 1) {
				postPerfectAdapter.addModel(getCompanyTitleViewItem(false));
			} else {
				postPerfectAdapter.addModel(getCompanyTitleViewItem(true));
			}
			postPerfectAdapter.addModel(getCompanyShowViewItem(postRecordData));
		}
		String linkmanName = postRecordData.getLinkmanName();
		if (StringUtils.isEmpty(linkmanName)) {
			postPerfectAdapter.addModel(getContactTitleViewItem(false));
			postPerfectAdapter.addModel(getContactAddViewItem());
		} else {
			if (comeFromFlag == 1) {
				postPerfectAdapter.addModel(getContactTitleViewItem(false));
			} else {
				postPerfectAdapter.addModel(getContactTitleViewItem(true));
			}
			postPerfectAdapter.addModel(getContactShowViewItem(postRecordData));
		}
		String postName = postRecordData.getPostName();
		if (StringUtils.isEmpty(postName)) {
			postPerfectAdapter.addModel(getPostTitleViewItem(false));
			postPerfectAdapter.addModel(getPostAddViewItem());
		} else {
			// The post, teacher and salary sections ignore comeFromFlag and are always editable
			// when filled.
			postPerfectAdapter.addModel(getPostTitleViewItem(true));
			postPerfectAdapter.addModel(getPostShowViewItem(postRecordData));
		}
		String instructorName = postRecordData.getInstructorName();
		if (StringUtils.isEmpty(instructorName)) {
			postPerfectAdapter.addModel(getTeacherTitleViewItem(false));
			postPerfectAdapter.addModel(getTeacherAddViewItem());
		} else {
			postPerfectAdapter.addModel(getTeacherTitleViewItem(true));
			postPerfectAdapter.addModel(getTeacherShowViewItem(postRecordData));
		}

		int accommodateFlag = postRecordData.getAccommodateFlag();
		int insuranceFlag = postRecordData.getInsuranceFlag();
		String insuranceName = postRecordData.getInsuranceName();
		String insuranceParty = postRecordData.getInsuranceParty();
		double insuranceAmount = postRecordData.getInsuranceAmount();
		double paymentAmount = postRecordData.getPaymentAmount();
		double salary = postRecordData.getSalary();
		double subsidy = postRecordData.getSubsidy();
		// A record whose salary values are all zero or empty gets the salary add row. Any non-zero
		// value gets the show row.
		if (accommodateFlag == 0 && insuranceFlag == 0
		        && StringUtils.isEmpty(insuranceName)
		        && StringUtils.isEmpty(insuranceParty) && insuranceAmount == 0
		        && paymentAmount == 0 && salary == 0 && subsidy == 0) {
			postPerfectAdapter.addModel(getSalaryTitleViewItem(false));
			postPerfectAdapter.addModel(getSalaryAddViewItem());
		} else {
			postPerfectAdapter.addModel(getSalaryTitleViewItem(true));
			postPerfectAdapter.addModel(getSalaryShowViewItem(postRecordData));
		}
	}

	/**
	 * With no record, every section starts as a title plus an add row. Each adding step is then
	 * guarded by the checks in the add listeners.
	 */
	private void showEmptyPerfectPost() {
		postPerfectAdapter.addModel(getCompanyTitleViewItem(false));
		postPerfectAdapter.addModel(getCompanyAddViewItem());
		postPerfectAdapter.addModel(getContactTitleViewItem(false));
		postPerfectAdapter.addModel(getContactAddViewItem());
		postPerfectAdapter.addModel(getPostTitleViewItem(false));
		postPerfectAdapter.addModel(getPostAddViewItem());
		postPerfectAdapter.addModel(getTeacherTitleViewItem(false));
		postPerfectAdapter.addModel(getTeacherAddViewItem());
		postPerfectAdapter.addModel(getSalaryTitleViewItem(false));
		postPerfectAdapter.addModel(getSalaryAddViewItem());
	}

	/**
	 * Also stores the new item in companyTitleItem, which the show row's listener and the event
	 * handler read later.
	 */
	private BaseAdapterItem getCompanyTitleViewItem(boolean isShowEdit) {
		// Company, contact and post titles pass must_write_b and true. Teacher and salary titles
		// pass 0 and false.
		companyTitleItem = new PostPerfectTitleViewItem(
		        R.string.post_company_basic_title, R.string.must_write_b, true,
		        isShowEdit);
		companyTitleItem
		        .setOnPostPerfectActionListener(new PostPerfectTitleViewItem.OnPostPerfectActionListener() {
			        @Override
			        public void onEditClick() {
				        // With no record there is nothing to edit, so the tap is ignored.
				        if (postRecordData != null) {
					        Intent intent = new Intent();
					        intent.putExtra(KEY_POSTRECORD, postRecordData);
					        intent.setClass(PostPerfectActivity.this,
					                PostCompanyEditActivity.class);
					        startActivity(intent);
				        }
			        }
		        });
		return companyTitleItem;
	}

	private BaseAdapterItem getCompanyAddViewItem() {
		// The company add row has no prerequisite and opens the editor without a record extra.
		companyAddItem = new PostPerfectAddViewItem(
		        R.string.post_company_basic_add, 0, false);
		companyAddItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(PostPerfectActivity.this,
				        PostCompanyEditActivity.class);
				startActivity(intent);
			}
		});
		return companyAddItem;
	}

	private BaseAdapterItem getCompanyShowViewItem(PracticePostRecord recordData) {
		companyShowItem = new PostPerfectCompanyViewItem(recordData);
		companyShowItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check reads the title item at click time, so any later setShowEdit change
				// takes effect without rebuilding this row.
				if (companyTitleItem.isShowEdit() && postRecordData != null) {
					Intent intent = new Intent();
					intent.putExtra(KEY_POSTRECORD, postRecordData);
					intent.setClass(PostPerfectActivity.this,
					        PostCompanyEditActivity.class);
					startActivity(intent);
				}
			}
		});
		return companyShowItem;
	}

	private BaseAdapterItem getContactTitleViewItem(boolean isShowEdit) {
		contactTitleItem = new PostPerfectTitleViewItem(
		        R.string.post_contact_title, R.string.must_write_b, true,
		        isShowEdit);
		contactTitleItem
		        .setOnPostPerfectActionListener(new PostPerfectTitleViewItem.OnPostPerfectActionListener() {
			        @Override
			        public void onEditClick() {
				        if (postRecordData != null) {
					        Intent intent = new Intent();
					        intent.putExtra(KEY_POSTRECORD, postRecordData);
					        intent.setClass(PostPerfectActivity.this,
					                PostContactEditActivity.class);
					        startActivity(intent);
				        }
			        }
		        });
		return contactTitleItem;
	}

	private BaseAdapterItem getContactAddViewItem() {
		contactAddItem = new PostPerfectAddViewItem(
		        R.string.post_contact_add, 0, false);
		contactAddItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A contact can be added only after the company name is filled. Otherwise a toast
				// asks for the company first.
				if (postRecordData != null) {
					String organName = postRecordData.getOrganName();
					if (StringUtils.isEmpty(organName)) {
						ToastUtil.show(PostPerfectActivity.this,
						        "请先"+getString(R.string.post_company_basic_add));
					} else {
						Intent intent = new Intent();
						intent.putExtra(KEY_POSTRECORD, postRecordData);
						intent.setClass(PostPerfectActivity.this,
						        PostContactEditActivity.class);
						startActivity(intent);
					}
				} else {
					// With no record at all, the same company-first prompt is shown.
					ToastUtil.show(PostPerfectActivity.this,
					        "请先"+getString(R.string.post_company_basic_add));
				}
			}
		});
		return contactAddItem;
	}

	private BaseAdapterItem getContactShowViewItem(PracticePostRecord recordData) {
		contactShowItem = new PostPerfectContactViewItem(recordData);
		contactShowItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (contactTitleItem.isShowEdit() && postRecordData != null) {
					Intent intent = new Intent();
					intent.putExtra(KEY_POSTRECORD, postRecordData);
					intent.setClass(PostPerfectActivity.this,
					        PostContactEditActivity.class);
					startActivity(intent);
				}
			}
		});
		return contactShowItem;
	}

	private BaseAdapterItem getPostTitleViewItem(boolean isShowEdit) {
		postTitleItem = new PostPerfectTitleViewItem(R.string.post_basic_title,
		        R.string.must_write_b, true, isShowEdit);
		postTitleItem
		        .setOnPostPerfectActionListener(new PostPerfectTitleViewItem.OnPostPerfectActionListener() {
			        @Override
			        public void onEditClick() {
				        if (postRecordData != null) {
					        Intent intent = new Intent();
					        intent.putExtra(KEY_POSTRECORD, postRecordData);
					        intent.setClass(PostPerfectActivity.this,
					                PostEditActivity.class);
					        startActivity(intent);
				        }
			        }
		        });
		return postTitleItem;
	}

	private BaseAdapterItem getPostAddViewItem() {
		postAddItem = new PostPerfectAddViewItem(R.string.post_basic_add, 0,
		        false);
		postAddItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (postRecordData != null) {
					// A post can be added only after the company name is filled, the same rule as
					// the contact add row.
					String organName = postRecordData.getOrganName();
					if (StringUtils.isEmpty(organName)) {
						ToastUtil.show(PostPerfectActivity.this,
						        "请先"+getString(R.string.post_company_basic_add));
					} else {
						Intent intent = new Intent();
						intent.putExtra(KEY_POSTRECORD, postRecordData);
						intent.setClass(PostPerfectActivity.this,
						        PostEditActivity.class);
						startActivity(intent);
					}
				} else {
					ToastUtil.show(PostPerfectActivity.this,
							"请先"+getString(R.string.post_company_basic_add));
				}
			}
		});
		return postAddItem;
	}

	private BaseAdapterItem getPostShowViewItem(PracticePostRecord recordData) {
		postShowItem = new PostPerfectPostViewItem(recordData);
		postShowItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (postTitleItem.isShowEdit() && postRecordData != null) {
					Intent intent = new Intent();
					intent.putExtra(KEY_POSTRECORD, postRecordData);
					intent.setClass(PostPerfectActivity.this,
					        PostEditActivity.class);
					startActivity(intent);
				}
			}
		});
		return postShowItem;
	}

	private BaseAdapterItem getTeacherTitleViewItem(boolean isShowEdit) {
		// The teacher title is built without the must_write_b marker.
		teacherTitleItem = new PostPerfectTitleViewItem(
		        R.string.post_teacher_title, 0, false, isShowEdit);
		teacherTitleItem
		        .setOnPostPerfectActionListener(new PostPerfectTitleViewItem.OnPostPerfectActionListener() {
			        @Override
			        public void onEditClick() {
				        if (postRecordData != null) {
					        Intent intent = new Intent();
					        intent.putExtra(KEY_POSTRECORD, postRecordData);
					        intent.setClass(PostPerfectActivity.this,
					                PostTeacherEditActivity.class);
					        startActivity(intent);
				        }
			        }
		        });
		return teacherTitleItem;
	}

	private BaseAdapterItem getTeacherAddViewItem() {
		// The teacher add row passes a tips string and true, unlike the company, contact and post
		// add rows.
		teacherAddItem = new PostPerfectAddViewItem(R.string.post_teacher_add,
		        R.string.post_teacher_add_tips, true);
		teacherAddItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (postRecordData != null) {
					String organName = postRecordData.getOrganName();
					String postName = postRecordData.getPostName();
					// A teacher can be added only after both the company and the post are filled.
					// The toast joins both add labels into one prompt.
					if (StringUtils.isEmpty(organName)
					        || StringUtils.isEmpty(postName)) {
						ToastUtil.show(PostPerfectActivity.this,
						        "请先"+getString(R.string.post_company_basic_add)+"和"+
						        getString(R.string.post_basic_add));
					} else {
						Intent intent = new Intent();
						intent.putExtra(KEY_POSTRECORD, postRecordData);
						intent.setClass(PostPerfectActivity.this,
						        PostTeacherEditActivity.class);
						startActivity(intent);
					}
				} else {
					ToastUtil.show(PostPerfectActivity.this,
					        "请先"+getString(R.string.post_company_basic_add)+"和"+
							getString(R.string.post_basic_add));
				}
			}
		});
		return teacherAddItem;
	}

	private BaseAdapterItem getTeacherShowViewItem(PracticePostRecord recordData) {
		teacherShowItem = new PostPerfectTeacherViewItem(recordData);
		teacherShowItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row opens the teacher editor only while its title shows edit, which is
				// always the case in edit mode once filled.
				if (teacherTitleItem.isShowEdit() && postRecordData != null) {
					Intent intent = new Intent();
					intent.putExtra(KEY_POSTRECORD, postRecordData);
					intent.setClass(PostPerfectActivity.this,
					        PostTeacherEditActivity.class);
					startActivity(intent);
				}
			}
		});
		return teacherShowItem;
	}

	private BaseAdapterItem getSalaryTitleViewItem(boolean isShowEdit) {
		salaryTitleItem = new PostPerfectTitleViewItem(
		        R.string.post_salary_title, 0, false, isShowEdit);
		salaryTitleItem
		        .setOnPostPerfectActionListener(new PostPerfectTitleViewItem.OnPostPerfectActionListener() {
			        @Override
			        public void onEditClick() {
				        if (postRecordData != null) {
					        Intent intent = new Intent();
					        intent.putExtra(KEY_POSTRECORD, postRecordData);
					        intent.setClass(PostPerfectActivity.this,
					                PostSalaryEditActivity.class);
					        startActivity(intent);
				        }
			        }
		        });
		return salaryTitleItem;
	}

	private BaseAdapterItem getSalaryAddViewItem() {
		// Built like the teacher add row, with its own tips string.
		salaryAddItem = new PostPerfectAddViewItem(R.string.post_salary_add,
		        R.string.post_salary_add_tips, true);
		salaryAddItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (postRecordData != null) {
					String organName = postRecordData.getOrganName();
					String postName = postRecordData.getPostName();
					// Salary shares the teacher rule: both the company and the post must be filled
					// before the editor opens.
					if (StringUtils.isEmpty(organName)
					        || StringUtils.isEmpty(postName)) {
						ToastUtil.show(PostPerfectActivity.this,
								"请先"+getString(R.string.post_company_basic_add)+"和"+
						        getString(R.string.post_basic_add));
					} else {
						Intent intent = new Intent();
						intent.putExtra(KEY_POSTRECORD, postRecordData);
						intent.setClass(PostPerfectActivity.this,
						        PostSalaryEditActivity.class);
						startActivity(intent);
					}
				} else {
					ToastUtil.show(PostPerfectActivity.this,
							"请先"+getString(R.string.post_company_basic_add)+"和"+
						        getString(R.string.post_basic_add));
				}
			}
		});
		return salaryAddItem;
	}

	private BaseAdapterItem getSalaryShowViewItem(PracticePostRecord recordData) {
		salaryShowItem = new PostPerfectSalaryViewItem(recordData);
		salaryShowItem.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In view mode salaryTitleItem has edit hidden, so the tap does nothing.
				if (salaryTitleItem.isShowEdit() && postRecordData != null) {
					Intent intent = new Intent();
					intent.putExtra(KEY_POSTRECORD, postRecordData);
					intent.setClass(PostPerfectActivity.this,
					        PostSalaryEditActivity.class);
					startActivity(intent);
				}
			}
		});
		return salaryShowItem;
	}

	/**
	 * This runs after onCreate, which already built the list from the same saved record.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// There is no containsKey check here. Bundle.getSerializable returns null for a missing
		// key, which would clear the record.
		postRecordData = (PracticePostRecord) savedInstanceState
		        .getSerializable(KEY_POSTRECORD);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the latest record, including any received through EventBus, so onCreate can
		// rebuild the same list after recreation.
		outState.putSerializable(KEY_POSTRECORD, postRecordData);
		super.onSaveInstanceState(outState);
	}
}
