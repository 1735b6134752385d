/*
 * Handles the Back key for activities that host tab fragments plus stacked AnimationFragments. A
 * Back press first tries to pop the most recently registered fragment. Once the back stack is down
 * to the tab fragments and isExit is set, the first press shows a toast, and a second press within
 * 3600 ms sends the task to the background and finishes. taskList holds fragment tags in order of
 * first registration through setFragment, and its last entry is treated as the top fragment.
 */
package com.garvolix.practice.ui.base;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.Toast;

import com.garvolix.practice.R;
import com.garvolix.practice.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回Activity
 *
 */
public class BackActivity extends PhotoActivity implements BackHandledFragment {

    /**
     * 返回事件类型
     */
    private enum BackType {
        Back, Exit
    }

    private List<String> taskList;
    /**
     * Volatile because a background thread resets it to Back after the double-press window ends.
     */
    private volatile BackType exit = BackType.Back;
    /**
     * When false, Back at the tab level uses the default key handling instead of the double-press
     * exit.
     */
    public boolean isExit = true;
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flage = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isFragmentBack = isFragmentBack();
            if (!isFragmentBack) {
                int count = getSupportFragmentManager().getBackStackEntryCount();
                // The exit path applies only at or below the tab count. For example, with 3 tabs
                // and 3 entries it runs; with 4 entries and no fragment popped, the key is still
                // consumed because flage stays true.
                if (count <= getTabItemCount()) {
                    if (isExit) {
                        flage = exit(keyCode, event);
                    } else {
                        flage = super.onKeyDown(keyCode, event);
                    }
                }

            }
        } else {
            flage = super.onKeyDown(keyCode, event);
        }
        return flage;
    }

    /**
     * Empty hook for subclasses, called when a fragment pop empties the back stack.
     */
    public void onBack() {
    }

    /**
     * onKeyDown 退出操作
     *
     * @param keyCode
     * @param event
     * @return
     */
    private boolean exit(int keyCode, KeyEvent event) {
        // A second press while still in the Exit state leaves the app; the first press only arms
        // the state and starts the timer.
        if (exit == BackType.Exit) {
            this.moveTaskToBack(false);
            this.finish();
        } else {
            exit = BackType.Exit;
            ToastUtil.show(this, getString(R.string.app_quit_text), Toast.LENGTH_SHORT);
            new Thread() {
                @Override
                public void run() {
                    try {
                        // After 3600 ms the state returns to Back, so a later press shows the
                        // toast again instead of exiting.
                        sleep(3600);
                        exit = BackType.Back;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
        return true;
    }

    public boolean isFragmentBack() {
        boolean flage = false;
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // Only stacked fragments above the tab fragments can be popped here, and only once at
        // least one tag has been registered.
        if (count > getTabItemCount() && null != taskList) {
            int size = taskList.size();
            if (size >= 1) {
                String tag = taskList.get(taskList.size() - 1);
                // The lookup uses the stored tag, so this finds the fragment only if it was added
                // under that same tag.
                BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment != null) {
                    if(fragment instanceof AnimationFragment) {
                        AnimationFragment aFragment = (AnimationFragment) fragment;
                        boolean isBackFlag = aFragment.onBack();
                        // The tag is dropped together with the pop, keeping taskList's last entry
                        // aligned with the top of the back stack.
                        if (isBackFlag) {
                            taskList.remove(tag);
                            getSupportFragmentManager().popBackStack();
                            // count is the value before the pop, so this fires when the pop
                            // empties the stack, for example count 1 with zero tab items.
                            if (count - 1 == 0) {
                                onBack();
                            }
                            flage = true;
                        }
                    }
                }
            }
        }
        return flage;
    }

    @Override
    public void setFragment(String tag) {
        if (null == taskList) {
            taskList = new ArrayList<String>();
        }
        // A null tag is ignored, and a tag that is already listed is not added again, so each tag
        // appears once in first-registration order.
        if (null != tag) {
            boolean istrue = false;
            for (int i = 0; i < taskList.size(); i++) {
                String temp = taskList.get(i);
                if (temp.equals(tag)) {
                    istrue = true;
                    break;
                }
            }
            if (null != taskList) {
                if (!istrue) {
                    taskList.add(tag);
                }
            }
        }
    }

    public void remove(int index) {
        // Out-of-range indexes are ignored, so the list is left unchanged.
        if(index >= 0 && index < taskList.size()) {
            taskList.remove(index);
        }
    }

    public int getTaskCount() {
        return taskList.size();
    }

    /**
     * 重写图片获取回调
     */
    @Override
    public void onPhotoResult(Bitmap bitmap, String filePath) {
    }
}
