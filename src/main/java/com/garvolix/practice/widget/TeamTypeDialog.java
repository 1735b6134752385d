/*
 * Shows a bottom-anchored dialog for picking a TeamType, Private or Public, with a cancel button.
 * Like TeamApplyTypeDialog, it builds its layout, window settings and buttons in onCreate on first
 * show. It uses one click logic that switches on the view id, reports the choice to the listener
 * and then dismisses the dialog.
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
import com.garvolix.practice.network.http.base.TeamType;

public class TeamTypeDialog extends Dialog {
	  
	
	private Button btn_private;
	private Button btn_public;
	private Button btn_cancel; 
    /**
     * Read when a button is clicked, so it may be set after construction or even after show.
     */
    private OnTeamTypeListener onTeamTypeListener;  
    
    public void setOnTeamTypeListener(OnTeamTypeListener onTeamTypeListener) {
		this.onTeamTypeListener = onTeamTypeListener;
	}

	public TeamTypeDialog(Context context) {  
        super(context);  
    } 
	
    /**
	 * 提示弹出框监听事件
	 * 
	 */
	public interface OnTeamTypeListener {
		/** 选择的群组类型 */
		void onSelectTeamType(TeamType teamType);
	}
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        // Inflated on first show; the button fields are null before that.
        setContentView(R.layout.dialog_team_type_layout);  
        initWindowParams();
        initView();
    } 
    
    // 初始window属性
  	private void initWindowParams(){
  		Window window = getWindow();  
  		window.setBackgroundDrawableResource(R.drawable.icon_transparent);
  		// Full-width window that wraps its height and sits at the bottom. It stays cancelable, so
  		// the back key closes it with no callback.
  		window.setGravity(Gravity.BOTTOM);
  		window.setWindowAnimations(R.style.PhotoStyle);
  		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  
  	}
    
    private void initView() {
    	btn_private = (Button) findViewById(R.id.btn_private);
    	btn_private.setOnClickListener(setClick());
    	btn_public = (Button) findViewById(R.id.btn_public);
    	btn_public.setOnClickListener(setClick());
    	btn_cancel = (Button) findViewById(R.id.btn_cancel);
    	btn_cancel.setOnClickListener(setClick());
	}  
    
	/**
	 * Each call creates a separate listener, and its behavior depends only on the clicked view's
	 * id.
	 */
	private View.OnClickListener setClick() {
		View.OnClickListener onclick = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			    // With no listener set, Private and Public clicks are ignored and the dialog stays
			    // open.
			    if(onTeamTypeListener != null){
			    	switch (v.getId()) {
                     case R.id.btn_private:
                    	onTeamTypeListener.onSelectTeamType(TeamType.Private);
    					TeamTypeDialog.this.dismiss();
						break;
                     case R.id.btn_public:
                    	 onTeamTypeListener.onSelectTeamType(TeamType.Public);
    					TeamTypeDialog.this.dismiss();
						break;
					default:
						break;
					}
			    }
			    // Handled apart from the listener check, so cancel always closes the dialog
			    // without a callback.
			    if(v.getId() == R.id.btn_cancel){
			    	TeamTypeDialog.this.dismiss();
			    }
			}
		};
		
		return onclick;
	}  

}
