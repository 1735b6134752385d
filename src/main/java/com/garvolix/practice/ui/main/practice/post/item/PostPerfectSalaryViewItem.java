/*
 * Binds a post record's accommodation, insurance and pay figures into an expandable "salary" row.
 * getView inflates the layout once and caches views in a tagged ViewHolder. The insurance flag
 * decides whether four insurance detail rows are shown and filled. Money amounts are rounded to
 * whole numbers with DecimalFormat("0") and Integer.parseInt. As in the other post items, the
 * isExpand field is shared by getView and the click listener it installs.
 */
package com.garvolix.practice.ui.main.practice.post.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PracticePostRecord;
import com.garvolix.practice.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.practice.utils.StringUtils;

import java.text.DecimalFormat;

/**
 * 薪酬信息
 */
public class PostPerfectSalaryViewItem extends BaseAdapterItem {

	/**
	 * Only the constructor below sets this at first; the setter can replace it, and getView reads
	 * it without a null check.
	 */
	private PracticePostRecord practicePostRecord;
	private boolean isExpand = false;

	public PostPerfectSalaryViewItem(PracticePostRecord practicePostRecord) {
		super();
		this.practicePostRecord = practicePostRecord;
	}

	public void setPracticePostRecord(PracticePostRecord practicePostRecord) {
		this.practicePostRecord = practicePostRecord;
	}

	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		// New rows are inflated and their views looked up once; recycled rows get their holder
		// back from the tag.
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_post_perfect_salary, parent, false);
			holder = new ViewHolder();

			holder.salary_live_tv = (TextView) convertView
					.findViewById(R.id.salary_live_tv);
			holder.salary_buy_safe_tv = (TextView) convertView
					.findViewById(R.id.salary_buy_safe_tv);

			holder.salary_content_ll = (LinearLayout) convertView
					.findViewById(R.id.salary_content_ll);
			holder.salary_safe_name_ll = (LinearLayout) convertView
					.findViewById(R.id.salary_safe_name_ll);
			holder.salary_safe_name_tv = (TextView) convertView
					.findViewById(R.id.salary_safe_name_tv);
			holder.salary_safe_people_ll = (LinearLayout) convertView
					.findViewById(R.id.salary_safe_people_ll);
			holder.salary_safe_people_tv = (TextView) convertView
					.findViewById(R.id.salary_safe_people_tv);
			holder.salary_safe_fee_ll = (LinearLayout) convertView
					.findViewById(R.id.salary_safe_fee_ll);
			holder.salary_safe_fee_tv = (TextView) convertView
					.findViewById(R.id.salary_safe_fee_tv);
			holder.salary_hight_fee_ll = (LinearLayout) convertView
					.findViewById(R.id.salary_hight_fee_ll);
			holder.salary_hight_fee_tv = (TextView) convertView
					.findViewById(R.id.salary_hight_fee_tv);

			holder.salary_month_fee_tv = (TextView) convertView
					.findViewById(R.id.salary_month_fee_tv);
			holder.salary_day_fee_tv = (TextView) convertView
					.findViewById(R.id.salary_day_fee_tv);

			holder.salary_opeator_tv = (TextView) convertView
					.findViewById(R.id.salary_opeator_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int accommodateFlag = practicePostRecord.getAccommodateFlag();
		// Accommodation flag: 0 unknown, 1 yes, 2 no; any other value leaves the text unchanged.
		switch (accommodateFlag) {
		case 0:
			// 未知
			holder.salary_live_tv.setText(R.string.unkonwn_text);
			break;
		case 1:
			// 是
			holder.salary_live_tv.setText(R.string.yes_text);
			break;
		case 2:
			// 否
			holder.salary_live_tv.setText(R.string.no_text);
			break;
		default:
			break;
		}
		int insuranceFlag = practicePostRecord.getInsuranceFlag();
		// Controls the four insurance detail rows together: 0 and 2 hide all of them, and 1 shows
		// and fills them. Any other value neither fills them nor changes their visibility, so a
		// recycled row keeps whatever state it had.
		switch (insuranceFlag) {
		case 0:
			// 未知
			holder.salary_buy_safe_tv.setText(R.string.unkonwn_text);
			holder.salary_safe_name_ll.setVisibility(View.GONE);
			holder.salary_safe_people_ll.setVisibility(View.GONE);
			holder.salary_safe_fee_ll.setVisibility(View.GONE);
			holder.salary_hight_fee_ll.setVisibility(View.GONE);
			break;
		case 1:
			// 是
			holder.salary_buy_safe_tv.setText(R.string.yes_text);
			holder.salary_safe_name_ll.setVisibility(View.VISIBLE);
			holder.salary_safe_people_ll.setVisibility(View.VISIBLE);
			holder.salary_safe_fee_ll.setVisibility(View.VISIBLE);
			holder.salary_hight_fee_ll.setVisibility(View.VISIBLE);

			// Name and party fall back to the unknown string when empty.
			String insuranceName = practicePostRecord.getInsuranceName();
			if (!StringUtils.isEmpty(insuranceName)) {
				holder.salary_safe_name_tv.setText(insuranceName);
			} else {
				holder.salary_safe_name_tv.setText(R.string.unkonwn_text);
			}
			String insuranceParty = practicePostRecord.getInsuranceParty();
			if (!StringUtils.isEmpty(insuranceParty)) {
				holder.salary_safe_people_tv.setText(insuranceParty);
			} else {
				holder.salary_safe_people_tv.setText(R.string.unkonwn_text);
			}

			double insuranceAmount = practicePostRecord.getInsuranceAmount();
			// Only an exact 0.0 counts as missing. Nonzero amounts are rounded by
			// DecimalFormat("0") with half-even rounding and parsed back to int: 1234.6 gives
			// "1235", 2.5 gives "2", and 0.3 passes this check yet displays "0". A value outside
			// int range makes parseInt throw NumberFormatException.
			if (insuranceAmount != 0) {
				holder.salary_safe_fee_tv.setText(new StringBuilder()
						.append(Integer
								.parseInt(new DecimalFormat("0")
										.format(insuranceAmount))).toString());
			} else {
				holder.salary_safe_fee_tv.setText(R.string.unkonwn_text);
			}

			// Same zero check and rounding as the insurance amount above.
			double paymentAmount = practicePostRecord.getPaymentAmount();
			if (paymentAmount != 0) {
				holder.salary_hight_fee_tv.setText(new StringBuilder()
						.append(Integer.parseInt(new DecimalFormat("0")
								.format(paymentAmount))).toString());
			} else {
				holder.salary_hight_fee_tv.setText(R.string.unkonwn_text);
			}
			break;
		case 2:
			// 否
			holder.salary_buy_safe_tv.setText(R.string.no_text);
			holder.salary_safe_name_ll.setVisibility(View.GONE);
			holder.salary_safe_people_ll.setVisibility(View.GONE);
			holder.salary_safe_fee_ll.setVisibility(View.GONE);
			holder.salary_hight_fee_ll.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		// Unlike the insurance amounts, there is no zero check here: a salary of 0 shows as "0",
		// not as the unknown string.
		double salary = practicePostRecord.getSalary();
		holder.salary_month_fee_tv.setText(new StringBuilder().append(Integer
				.parseInt(new DecimalFormat("0").format(salary))).toString());

		// Rounded the same way as salary: 99.5 becomes "100", because half-even rounds toward the
		// even neighbour.
		double subsidy = practicePostRecord.getSubsidy();
		holder.salary_day_fee_tv.setText(new StringBuilder().append(Integer
				.parseInt(new DecimalFormat("0").format(subsidy))).toString());

		// Applies this item's stored expand state again, since a recycled row may carry another
		// item's visibility.
		if (isExpand) {
			holder.salary_opeator_tv.setText(R.string.unexpand_text);
			holder.salary_content_ll.setVisibility(View.VISIBLE);
		} else {
			holder.salary_opeator_tv.setText(R.string.expand_text);
			holder.salary_content_ll.setVisibility(View.GONE);
		}

		// Attached anew on each bind so that the listener captures this bind's holder.
		holder.salary_opeator_tv.setOnClickListener(onExpandClick(holder));
		setListener(convertView);
		return convertView;
	}

	/**
	 * 展开按钮点击事件
	 */
	private View.OnClickListener onExpandClick(final ViewHolder holder) {
		// Flips isExpand, then updates the label and content visibility with the same rule getView
		// uses, so the choice survives a rebind.
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				isExpand = !isExpand;
				if (isExpand) {
					holder.salary_opeator_tv.setText(R.string.unexpand_text);
					holder.salary_content_ll.setVisibility(View.VISIBLE);
				} else {
					holder.salary_opeator_tv.setText(R.string.expand_text);
					holder.salary_content_ll.setVisibility(View.GONE);
				}
			}
		};
		return onClickListener;
	}

	/**
	 * The four *_ll fields other than salary_content_ll are the insurance detail rows that the
	 * insurance flag toggles together; salary_content_ll is the block the expand toggle hides.
	 */
	class ViewHolder {
		TextView salary_live_tv;
		TextView salary_buy_safe_tv;

		LinearLayout salary_content_ll;
		LinearLayout salary_safe_name_ll;
		TextView salary_safe_name_tv;
		LinearLayout salary_safe_people_ll;
		TextView salary_safe_people_tv;
		LinearLayout salary_safe_fee_ll;
		TextView salary_safe_fee_tv;
		LinearLayout salary_hight_fee_ll;
		TextView salary_hight_fee_tv;

		TextView salary_month_fee_tv;
		TextView salary_day_fee_tv;

		TextView salary_opeator_tv;
	}
}
