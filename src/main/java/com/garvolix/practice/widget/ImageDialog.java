/*
 * Bottom sheet of actions for one dynamic item's image. Save and report pass the model given at
 * construction to the listener and then close, while cancel only closes. The layout and button
 * wiring are created in onCreate, which runs on the first show.
 */
package com.garvolix.practice.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;

@SuppressLint("InflateParams")
public class ImageDialog extends Dialog {
	
	/**
	 * The model is handed unchanged to whichever action is chosen, and it is fixed for the
	 * dialog's lifetime because there is no setter.
	 */
	private DynamicModel dynamicModel;
	
	private OnImageLongClickListener onImageLongClickListener;

	public void setOnImageLongClickListener(OnImageLongClickListener onImageLongClickListener) {
		this.onImageLongClickListener = onImageLongClickListener;
	}

	public ImageDialog(Context context, DynamicModel dynamicModel) {
		super(context);
		this.dynamicModel=dynamicModel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_image_popup);
		initWindowParams();
		initView();
	}

	private void initWindowParams() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.icon_transparent);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.PhotoStyle);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	private void initView() {
		Button save_mobile = (Button) findViewById(R.id.bt_save_mobile);
		save_mobile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener, save and report do nothing and the dialog stays open.
				if (onImageLongClickListener != null) {
					onImageLongClickListener.onImageSaveClick(dynamicModel);
					dismiss();
                }
				
			}
		});
		
		Button report = (Button) findViewById(R.id.bt_report);
		report.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Report follows the same order as save: the callback runs first, then dismiss, so
				// the listener runs while the dialog is still showing.
				if (onImageLongClickListener != null) {
					onImageLongClickListener.onImageReportClick(dynamicModel);
					dismiss();
				}
			}
		});
		
		Button cacel = (Button) findViewById(R.id.bt_cancel);
		cacel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	public interface OnImageLongClickListener {
        void onImageReportClick(DynamicModel dynamicModel);

        void onImageSaveClick(DynamicModel dynamicModel);
	}

}
