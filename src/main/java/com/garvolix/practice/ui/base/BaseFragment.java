/*
 * Abstract fragment base: subclasses give a layout id and an init hook, and onCreateView inflates
 * that layout once and reuses the cached view each time the view is rebuilt. Page start and end
 * are reported to analytics on resume and pause. Helpers run fragment transactions through
 * getFragmentManager, pass results to a tagged fragment, and manage a single bottom PopupWindow
 * held in mPopWindow, where each show call first closes any popup already showing.
 */
package com.garvolix.practice.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.UMengConfig;
import com.garvolix.practice.ui.main.TabBarActivity;

public abstract class BaseFragment extends Fragment {

	/**
	 * Only stored and returned here, through setTagId and getTagId.
	 */
	private int tagId;
	private SLApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getActivity() != null) {
			application = (SLApplication) getActivity().getApplication();
	    }
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name is the simple class name, and it pairs with onPageEnd in onPause so each
		// visible period is reported once.
		UMengConfig.getInstance().onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		UMengConfig.getInstance().onPageEnd(getClass().getSimpleName());
	}

	/**
	 * true sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and false clears both. The fragment
	 * must be attached, or getActivity() returns null and this throws.
	 */
	protected void setFeatureNoTitle(boolean isFlag) {
		final WindowManager.LayoutParams attrs = getActivity().getWindow()
				.getAttributes();
		if (isFlag) {
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getActivity().getWindow().setAttributes(attrs);
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); // 隐藏状态栏
		} else {
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getActivity().getWindow().setAttributes(attrs);
			getActivity().getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); // 显示状态栏
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root drops the layout_* attributes of the XML root. onInitView
		// runs once for each fragment instance, not on each rebuild of the view.
		if (view == null) {
			view = inflater.inflate(onCreateLayout(), null);
			onInitView(view);
		}
		// A view can have only one parent. Detaching it from the previous container stops the new
		// container from throwing IllegalStateException when it adds the cached view.
		ViewParent parent = view.getParent();
		if (parent != null) {
			ViewGroup parentGroup = (ViewGroup) parent;
			parentGroup.removeView(view);
			view.invalidate();
		}

		return view;
	}

	public abstract int onCreateLayout();

	public abstract void onInitView(View view);

	/**
	 * Reads the application from the host activity when attached, and otherwise falls back to
	 * SLApplication's static accessor.
	 */
	public SLApplication getApplication() {
		if (getActivity() != null) {
			return (SLApplication)getActivity().getApplication();
		}else{
			return SLApplication.getApplication();
		}
		
	}

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public int getColor(int colorId) {
		return getResources().getColor(colorId);
	}

	private View view;

	public View getLayoutView() {
		return view;
	}

	/**
	 * Searches only the cached layout, so a call before onCreateView has run throws
	 * NullPointerException.
	 */
	public View findViewById(int id) {
		return getLayoutView().findViewById(id);
	}

	/**
	 * Works like BaseActivity.finishFragment, but uses this fragment's FragmentManager.
	 */
	public void finishFragment() {
		getFragmentManager().popBackStack();
		FragmentManager fm = getFragmentManager();
		int entryCount = fm.getBackStackEntryCount();

		final int newCount = entryCount - 1;
		if(getActivity() instanceof TabBarActivity){
			TabBarActivity mainActivity=(TabBarActivity)getActivity();
			mainActivity.remove(mainActivity.getTaskCount()-1);
		}
	}

	/**
	 * poptag is a commit id such as the one startFragment returns. POP_BACK_STACK_INCLUSIVE pops
	 * that entry and every entry above it.
	 */
	public void finishFragment(int poptag) {
		getFragmentManager().popBackStack(poptag,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	public void popBackStackImmediate(String fragmenttag) {
		Fragment addFragment = getFragmentManager()
				.findFragmentByTag(fragmenttag);
		if (addFragment != null) {
			FragmentTransaction transaction = getFragmentManager()
					.beginTransaction();
			transaction.remove(addFragment);
			transaction.commit();
		}
	}

	/**
	 * Returns the back stack commit id, or 0 when a fragment with this tag already exists and
	 * nothing was added.
	 */
	public int startFragment(String fragmenttag, BaseFragment fragment) {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		Fragment addFragment = getFragmentManager()
				.findFragmentByTag(fragmenttag);
		int tag = 0;
		if (addFragment == null) {
			transaction.add(android.R.id.content, fragment, fragmenttag);
			transaction.addToBackStack(null);

			tag = transaction.commit();
		}
		return tag;
	}

	public int startFragment(BaseFragment fragment) {
		return startFragment(fragment.getClass().getSimpleName(), fragment);
	}

	/**
	 * commitAllowingStateLoss does not throw after the activity has saved its state, but the
	 * replacement can then be lost when that state is restored.
	 */
	public void replaceFragment(int resId, BaseFragment fragment) {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();

		transaction.replace(resId, fragment);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * No tag is given and no duplicate check is done, so repeated calls stack more instances.
	 */
	public void addFragment(int resId, BaseFragment fragment) {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		transaction.add(resId, fragment);
		transaction.addToBackStack("");
		transaction.commit();
	}

	/**
	 * The result is delivered synchronously, and only when the target implements
	 * OnDataResultListener. Any fragment under this tag that is not a BaseFragment fails the cast.
	 */
	public void setResult(String fragmentTag, Bundle bundle,int resultCode) {
		BaseFragment fragment = (BaseFragment) getFragmentManager()
				.findFragmentByTag(fragmentTag);
		if (fragment != null && fragment instanceof OnDataResultListener) {
			fragment.onFragmentResult(resultCode, bundle);
		}
	}
	
	/**
	 * Does nothing by default, so subclasses override it to receive results from setResult.
	 */
	public void onFragmentResult(int resultCode, Bundle bundle) {

	}

	private PopupWindow mPopWindow;

	/**
	 * This acts as a toggle: if a popup is showing, the call only closes it. A height of -1 equals
	 * MATCH_PARENT, and the popup is placed at the bottom of the window's decor view.
	 */
	protected void showPopWindow(View view) {
		if (!hidePopWindow()) {
			initPopWindow(view,-1);
			mPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}
	
	protected void showPopWindow(View view,int height) {
		if (!hidePopWindow()) {
			initPopWindow(view,height);
			mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Moves the popup to y=400 at full width and content height. It throws if no popup has been
	 * created.
	 */
	protected void update() {
		mPopWindow.update(0, 400, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Returns true only when a showing popup was closed. The field is then cleared, so the next
	 * show builds a new window.
	 */
	protected boolean hidePopWindow() {
		boolean isShowing = false;
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
			isShowing = true;
		}
		return isShowing;
	}

	/**
	 * The popup is created focusable, and the content view is made focusable, so key events reach
	 * the listener. Setting a background is what lets outside touches close it.
	 */
	private void initPopWindow(View view,int height) {
		mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				height, true);
		mPopWindow.setAnimationStyle(R.style.PopAnimationFade);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.photo_transparent));
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back is consumed only when a popup was actually showing and was closed.
				// Otherwise it passes through.
				return keyCode == KeyEvent.KEYCODE_BACK && hidePopWindow();
			}
		});
	}
	
	
}
