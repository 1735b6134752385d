/*
 * Shows a bottom-anchored dialog for picking a TeamApplyType: Default, Verification or NotAllowed.
 * It also has a cancel button. The layout, window settings and buttons are set up in onCreate,
 * which runs on the first show, so the button fields stay null until then. All four buttons share
 * the same click logic, which maps the clicked view id to a TeamApplyType, passes it to the
 * listener and then dismisses the dialog.
 */
package com.garvolix.practice.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.TeamApplyType;

public class TeamApplyTypeDialog extends Dialog {
	  
	
	private Button btn_default;
	private Button btn_verfication;
	private Button btn_noAllow;
	private Button btn_cancel; 
    /**
     * Read when a button is clicked, so it can be set any time before the user's choice.
     */
    private OnTeamApplyTypeListener onTeamApplyTypeListener;  
    
    public void setOnTeamApplyTypeListener(OnTeamApplyTypeListener onTeamApplyTypeListener) {
		this.onTeamApplyTypeListener = onTeamApplyTypeListener;
	}

	public TeamApplyTypeDialog(Context context) {  
        super(context);  
    } 
	
    /**
	 * 提示弹出框监听事件
	 * 
	 */
	public interface OnTeamApplyTypeListener {
		/** 选择的申请类型 */
		void onSelectTeamApplyType(TeamApplyType teamApplyType);
	}
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        // Dialog.onCreate runs once, on first show, so the views are inflated at that point rather
        // than in the constructor.
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.dialog_team_apply_type_layout);  
        initWindowParams();
        initView();
    } 
    
    // 初始window属性
  	private void initWindowParams(){
  		Window window = getWindow();  
  		window.setBackgroundDrawableResource(R.drawable.icon_transparent);
  		// Bottom gravity with full width and wrapped height pins the dialog to the bottom edge. It
  		// stays cancelable, so the back key closes it with no callback.
  		window.setGravity(Gravity.BOTTOM);
  		window.setWindowAnimations(R.style.PhotoStyle);
  		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
  	}
    
    private void initView() {
    	btn_default = (Button) findViewById(R.id.btn_default);
    	btn_default.setOnClickListener(setClick());
    	btn_verfication = (Button) findViewById(R.id.btn_verfication);
    	btn_verfication.setOnClickListener(setClick());
    	btn_noAllow = (Button) findViewById(R.id.btn_notAllowed);
    	btn_noAllow.setOnClickListener(setClick());
    	btn_cancel = (Button) findViewById(R.id.btn_cancel);
    	btn_cancel.setOnClickListener(setClick());
	}  
    
	/**
	 * Each call returns a new listener, but they all behave the same because they switch on the
	 * clicked view's id.
	 */
	private View.OnClickListener setClick() {
		View.OnClickListener onclick = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			    // Without a listener, the three option buttons neither report a choice nor close
			    // the dialog.
			    if(onTeamApplyTypeListener != null){
			    	switch (v.getId()) {
					case R.id.btn_default:
						// The listener runs before dismiss here, the opposite order from the
						// constructor-built dialogs.
						onTeamApplyTypeListener.onSelectTeamApplyType(TeamApplyType.Default);
						TeamApplyTypeDialog.this.dismiss();
						break;
                    case R.id.btn_verfication:
                    	onTeamApplyTypeListener.onSelectTeamApplyType(TeamApplyType.Verification);
    					TeamApplyTypeDialog.this.dismiss();
						break;
                    case R.id.btn_notAllowed:
                    	onTeamApplyTypeListener.onSelectTeamApplyType(TeamApplyType.NotAllowed);
    					TeamApplyTypeDialog.this.dismiss();
						break;
					default:
						break;
					}
			    }
			    // Checked outside the listener test, so cancel closes the dialog whether or not a
			    // listener is set, and never reports a choice.
			    if(v.getId() == R.id.btn_cancel){
			    	TeamApplyTypeDialog.this.dismiss();
			    }
			}
		};
		
		return onclick;
	}  
    
    @Override
    public void dismiss() {
    	super.dismiss();
    }
}
