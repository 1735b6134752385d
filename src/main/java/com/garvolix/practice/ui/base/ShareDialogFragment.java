/*
 * Bottom-sheet dialog fragment showing a grid of share targets and image actions. The caller fills
 * a ParamBuilder with flags that pick the tiles, the share title, content, image and link, and a
 * listener for save, report and delete, then passes it to show(manager, builder). onCreateDialog
 * hands the builder to ShareDialog, whose ShareAdapter lists ShareType tiles in a fixed order. A
 * tap maps the tile to a ShareSDK platform name for ShareUtil.showShare or to a listener call,
 * then dismisses the fragment. ShareSDK is started when the dialog starts and stopped when it
 * stops.
 */
package com.garvolix.practice.ui.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ShareUtil;

/**
 * 分享使用类
 */
@SuppressLint("InflateParams")
public class ShareDialogFragment extends DialogFragment {
	private ShareDialog shareDialog;
	private ParamBuilder paramBuilder;

	/**
	 * Implemented by the caller: the Save, Report and Delete tiles call SaveImage, ReportImage and
	 * onDelete; the share tiles never use it.
	 */
	public interface OnDeleteListener {
		public void onDelete();

		public void ReportImage();

		public void SaveImage();
	}

	public ShareDialogFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One that the system recreates, after a rotation or a restart, has lost its builder and
		// with it what to share and whom to tell, so it goes away instead of showing an empty grid.
		if (savedInstanceState != null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A new dialog gets the builder here, so it must be set before showing; show(manager)
		// alone leaves it null unless an earlier call on this instance set it, giving an empty
		// grid whose taps do nothing.
		shareDialog = new ShareDialog(getActivity());
		shareDialog.setParamBuilder(paramBuilder);
		return shareDialog;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	public void show(FragmentManager manager) {
		// The tag is the runtime class's simple name, "ShareDialogFragment" here or a subclass's
		// own name.
		this.show(manager, getClass().getSimpleName());
	}

	public void show(FragmentManager manager, ParamBuilder paramBuilder) {
		this.paramBuilder = paramBuilder;
		this.show(manager, getClass().getSimpleName());
	}

	/**
	 * Lets the inner ShareDialog dismiss through the fragment, so the FragmentManager removes the
	 * fragment as well as closing the dialog.
	 */
	private void dismissFragment() {
		this.dismiss();
	}

	/**
	 * 分享自定义类型
	 */
	public enum ShareType {
		/**
		 * Each constant pairs the tile's icon drawable with its caption string; grid order is set
		 * by ShareAdapter, not by declaration order.
		 */
		WeFriend(R.drawable.icon_shared_friend, R.string.wechatmoments), WeChat(
				R.drawable.icon_shared_wechat, R.string.wechat), Sina(
				R.drawable.icon_shared_sina, R.string.sinaweibo), Qzone(
				R.drawable.icon_shared_qzone, R.string.qzone), QQ(
				R.drawable.icon_shared_qq_square, R.string.qq), Save(
				R.drawable.icon_shared_save, R.string.save_img_text), Report(
				R.drawable.icon_shared_report, R.string.report_img_text), Delete(
				R.drawable.icon_shared_delete, R.string.delete_text);
		private int imageRes;
		private int titleRes;

		private ShareType(int imageRes, int titleRes) {
			this.imageRes = imageRes;
			this.titleRes = titleRes;
		}

		public int getImageRes() {
			return imageRes;
		}

		public int getTitleRes() {
			return titleRes;
		}
	}

	/**
	 * 创建Dialog对象
	 */
	public class ShareDialog extends Dialog {
		/**
		 * The same builder the fragment holds; initView and share both read it.
		 */
		private ParamBuilder paramBuilder;
		private ShareAdapter shareAdapter;

		public void setParamBuilder(ParamBuilder paramBuilder) {
			this.paramBuilder = paramBuilder;
		}

		public ShareDialog(Context context) {
			super(context);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The layout is set first because initView looks its views up by id.
			this.setContentView(R.layout.fragment_share_layout);
			this.initWindowParams();
			this.initView();
		}

		/**
		 * 初始化Window
		 */
		private void initWindowParams() {
			Window window = this.getWindow();
			// 设置显示动画
			window.setWindowAnimations(R.style.ShareStyle);
			// 这一句主要是设置对话框背景为透明并去除Dialog默认边框
			window.setBackgroundDrawableResource(android.R.color.transparent);
			// 设置Gravity
			window.setGravity(Gravity.BOTTOM);
			// Full width and content height with bottom gravity lay the dialog along the bottom
			// edge.
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		}

		/***
		 * 初始化View
		 */
		private void initView() {
			GridView shareGV = (GridView) findViewById(R.id.gv_share);
			// Flags are read once when the adapter is built, so changing the builder after the
			// dialog is created does not change the tiles.
			shareAdapter = new ShareAdapter(getContext(), paramBuilder);
			shareGV.setAdapter(shareAdapter);
			shareGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					share(position);
				}
			});
			this.findViewById(R.id.btn_cancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dismissFragment();
						}
					});
		}

		private void share(int position) {
			// With no builder a tap does nothing and the dialog stays open.
			if (paramBuilder != null) {
				// The position is resolved through the adapter, not the enum ordinal: with
				// isShowOpeator false and only save and delete on, the list is [Save, Delete] and
				// position 1 is Delete.
				ShareType shareType = shareAdapter.getItem(position);
				switch (shareType) {
				case WeFriend:
					// The five share cases differ only in the platform name; each passes title,
					// content, image path, image URL and link as stored, null if never set.
					ShareUtil.showShare(getContext(), WechatMoments.NAME,
							paramBuilder.getShareTitle(),
							paramBuilder.getShareContent(),
							paramBuilder.getShareImagePath(),
							paramBuilder.getShareImageUrl(),
							paramBuilder.getShareUrl());
					break;
				case WeChat:
					ShareUtil.showShare(getContext(), Wechat.NAME,
							paramBuilder.getShareTitle(),
							paramBuilder.getShareContent(),
							paramBuilder.getShareImagePath(),
							paramBuilder.getShareImageUrl(),
							paramBuilder.getShareUrl());
					break;
				case Sina:
					ShareUtil.showShare(getContext(), SinaWeibo.NAME,
							paramBuilder.getShareTitle(),
							paramBuilder.getShareContent(),
							paramBuilder.getShareImagePath(),
							paramBuilder.getShareImageUrl(),
							paramBuilder.getShareUrl());
					break;
				case Qzone:
					ShareUtil.showShare(getContext(), QZone.NAME,
							paramBuilder.getShareTitle(),
							paramBuilder.getShareContent(),
							paramBuilder.getShareImagePath(),
							paramBuilder.getShareImageUrl(),
							paramBuilder.getShareUrl());
					break;
				case QQ:
					ShareUtil.showShare(getContext(), QQ.NAME,
							paramBuilder.getShareTitle(),
							paramBuilder.getShareContent(),
							paramBuilder.getShareImagePath(),
							paramBuilder.getShareImageUrl(),
							paramBuilder.getShareUrl());
					break;
				case Save:
					// The listener is optional; without it Save does nothing, but the dialog is
					// still dismissed below.
					if (paramBuilder.getOnDeleteListener() != null) {
						paramBuilder.getOnDeleteListener().SaveImage();
					}
					break;
				case Report:
					if (paramBuilder.getOnDeleteListener() != null) {
						paramBuilder.getOnDeleteListener().ReportImage();
					}
					break;
				case Delete:
					if (paramBuilder.getOnDeleteListener() != null) {
						paramBuilder.getOnDeleteListener().onDelete();
					}
					break;
				}
				// Every tile closes the fragment after its action, including ones with no
				// listener.
				dismissFragment();
			}
		}

		@Override
		protected void onStart() {
			super.onStart();
			// getActivity() is the enclosing fragment's; ShareSDK is started each time the dialog
			// starts and stopped in onStop, so taps fall between the two.
			ShareSDK.initSDK(getActivity());
		}

		@Override
		protected void onStop() {
			super.onStop();
			ShareSDK.stopSDK(getActivity());
		}
	}

	/**
	 * 分享适配器
	 */
	public static class ShareAdapter extends DefaultAdapter<ShareType> {
		/**
		 * Tiles are added in fixed order: five share targets, then Save, Report, Delete. A default
		 * builder gives the five share tiles; a null builder gives none.
		 */
		public ShareAdapter(Context context, ParamBuilder paramBuilder) {
			super(context);
			if (paramBuilder != null && paramBuilder.isShowOpeator) {
				addModel(ShareType.WeFriend);
				addModel(ShareType.WeChat);
				addModel(ShareType.Sina);
				addModel(ShareType.Qzone);
				addModel(ShareType.QQ);
			}
			if (paramBuilder != null && paramBuilder.isShowSave()) {
				addModel(ShareType.Save);
			}
			if (paramBuilder != null && paramBuilder.isShowReport()) {
				addModel(ShareType.Report);
			}
			if (paramBuilder != null && paramBuilder.isShowDelete()) {
				addModel(ShareType.Delete);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated and looked up only once; a recycled row gets its holder back from
			// the tag.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getInflater().inflate(
						R.layout.layout_item_share, parent, false);
				viewHolder.shareIV = (TextView) convertView
						.findViewById(R.id.bt_share);
				viewHolder.shareTV = (TextView) convertView
						.findViewById(R.id.tv_share);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ShareType shareType = getItem(position);
			// The icon is drawn as the background of a TextView.
			viewHolder.shareIV.setBackgroundResource(shareType.getImageRes());
			viewHolder.shareTV.setText(shareType.getTitleRes());
			return convertView;
		}

		class ViewHolder {
			TextView shareIV;
			TextView shareTV;
		}
	}

	/**
	 * 链式对象生成
	 */
	public static class ParamBuilder {
		// 是否显示可以点击的分享类型
		private boolean isShowOpeator = true;
		// 是否显示可以删除功能
		private boolean isShowDelete;
		// 是否显示可以保存功能
		private boolean isShowSave;
		// 是否显示举报功能
		private boolean isShowReport;
		// 分享标题
		private String shareTitle;
		// 分享资料
		private String shareContent;
		// 分享图片地址
		private String shareImagePath;
		// 分享图片指定图片
		private String shareImageUrl;
		// 分享连接到指定地址
		private String shareUrl;
		// 保存、举报、删除操作监听
		private OnDeleteListener onDeleteListener;

		/**
		 * Defaults: share tiles shown, save, report and delete hidden, every string and the
		 * listener null.
		 */
		public ParamBuilder() {
		}

		public boolean isShowOpeator() {
			return isShowOpeator;
		}

		/**
		 * Each setter returns this so calls chain, as in new
		 * ParamBuilder().setShareTitle(t).setShowSave(true).setOnDeleteListener(l).
		 */
		public ParamBuilder setShowOpeator(boolean isShowOpeator) {
			this.isShowOpeator = isShowOpeator;
			return this;
		}

		public boolean isShowDelete() {
			return isShowDelete;
		}

		public ParamBuilder setShowDelete(boolean isShowDelete) {
			this.isShowDelete = isShowDelete;
			return this;
		}

		public boolean isShowSave() {
			return isShowSave;
		}

		public ParamBuilder setShowSave(boolean isShowSave) {
			this.isShowSave = isShowSave;
			return this;
		}

		public boolean isShowReport() {
			return isShowReport;
		}

		public ParamBuilder setShowReport(boolean isShowReport) {
			this.isShowReport = isShowReport;
			return this;
		}

		public OnDeleteListener getOnDeleteListener() {
			return onDeleteListener;
		}

		public ParamBuilder setOnDeleteListener(
				OnDeleteListener onDeleteListener) {
			this.onDeleteListener = onDeleteListener;
			return this;
		}

		public String getShareTitle() {
			return shareTitle;
		}

		public ParamBuilder setShareTitle(String shareTitle) {
			this.shareTitle = shareTitle;
			return this;
		}

		public String getShareContent() {
			return shareContent;
		}

		public ParamBuilder setShareContent(String shareContent) {
			this.shareContent = shareContent;
			return this;
		}

		public String getShareImagePath() {
			return shareImagePath;
		}

		public ParamBuilder setShareImagePath(String shareImagePath) {
			this.shareImagePath = shareImagePath;
			return this;
		}

		public String getShareImageUrl() {
			return shareImageUrl;
		}

		public ParamBuilder setShareImageUrl(String shareImageUrl) {
			this.shareImageUrl = shareImageUrl;
			return this;
		}

		public String getShareUrl() {
			return shareUrl;
		}

		public ParamBuilder setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
			return this;
		}
	}
}
