/*
 * Popup listing image folders; each row shows the first image's thumbnail and the folder name with
 * its image count. Tapping a row reports that folder to the select listener but does not close the
 * popup. The content view and adapter are built once in the constructor, while a new PopupWindow
 * is created on every show and dropped on hide. showPopWindow toggles: if the popup is already up,
 * the call just closes it.
 */
package com.garvolix.practice.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.clip.ImageFloder;
import com.garvolix.practice.views.clip.download.ImageFileLoader;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ImageListDirPopupWindow {
	private Context context;
	private View view;
	private PopupWindow mPopWindow;
	private ArrayList<ImageFloder> mImageFloders;
	private ImageListAdapter adapter;

	/**
	 * Picked up only when the window is created, so it must be set before calling showPopWindow to
	 * affect that showing.
	 */
	private PopupWindow.OnDismissListener onDismissListener;

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	public ImageListDirPopupWindow(Context context, ArrayList<ImageFloder> mImageFloders,OnActionImageSelectListener onActionImageSelectListener) {
		this.context = context;
		this.mImageFloders = mImageFloders;
		this.onActionImageSelectListener=onActionImageSelectListener;
		initView();
	}

	private Resources getResources() {
		return context.getResources();
	}

	private OnActionImageSelectListener onActionImageSelectListener;

	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.layout_image_list_dir_popup, null);
		ListView listLV = (ListView) view.findViewById(R.id.lv_list);
		adapter = new ImageListAdapter(context);
		adapter.addModels(mImageFloders);
		listLV.setAdapter(adapter);
		listLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageFloder imageFloder=adapter.getItem(position);
                    if (onActionImageSelectListener!=null) {
						onActionImageSelectListener.imageDirSelectClick(imageFloder);
					}
            }
        });
	}

	public void showPopWindow(View parent, int gravity, int x, int y) {
		if (!hidePopWindow()) {
			// The context must be an Activity here. The popup spans the full width and 70% of the
			// height; for example, a window 1920 px tall gives 1344 px.
			int width = Tools.getWindowSize((Activity) context).widthPixels;
			int height = (int) (Tools.getWindowSize((Activity) context).heightPixels * 0.7);
			initPopWindow(view, width, height);
			// A gravity of -1 anchors the popup below parent, offset by x and y. Any other value
			// places it in parent's window at that gravity.
			if (-1 == gravity) {
				mPopWindow.showAsDropDown(parent, x, y);
			} else {
				mPopWindow.showAtLocation(parent, gravity, x, y);
			}
		}
	}

	/**
	 * Returns true only when it actually closed a visible popup, which lets showPopWindow and the
	 * back key treat the call as a toggle.
	 */
	public boolean hidePopWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
			return true;
		}
		return false;
	}

	private void initPopWindow(View view, int width, int height) {
		// Focusable so that the content view can receive the back key handled below.
		mPopWindow = new PopupWindow(view, width, height, true);
		mPopWindow.setAnimationStyle(R.style.JobShowPopAnimationFade);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.photo_fragment_bg));
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		if (onDismissListener != null) {
			mPopWindow.setOnDismissListener(onDismissListener);
		}

		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Consumes back only when it closed the popup; otherwise the key passes on.
				return keyCode == KeyEvent.KEYCODE_BACK && hidePopWindow();
			}
		});
	}
	
	public class ImageListAdapter extends DefaultAdapter<ImageFloder> {

		public ImageListAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are inflated once with their views cached in a ViewHolder tag, then reused for
			// later positions.
			if (convertView == null) {
				convertView = getInflater().inflate(R.layout.layout_image_list_dir_popup_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.image_iv = (ImageView) convertView.findViewById(R.id.image_iv);
				viewHolder.dir_tv = (TextView) convertView.findViewById(R.id.dir_tv);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ImageFloder imageFloder = getItem(position);
			// The label reads name(count), for example "Camera(12)".
			viewHolder.dir_tv.setText(new StringBuilder(imageFloder.getName() + "(").append(imageFloder.getCount()).append(")").toString());
			// The thumbnail request is made on every bind, recycled rows included.
			ImageFileLoader.getInstance(3, ImageFileLoader.Type.LIFO).loadImage(imageFloder.getFirstImagePath(), viewHolder.image_iv);
			return convertView;
		}

		class ViewHolder {
			ImageView image_iv;
			TextView dir_tv;
		}

	}

	    public interface OnActionImageSelectListener{
	        void imageDirSelectClick(ImageFloder imageFloder);
	    }

}
