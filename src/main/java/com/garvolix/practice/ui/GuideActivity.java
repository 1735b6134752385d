/*
 * Shows a swipeable introduction of four full-screen images with a row of page dots, and offers
 * register, login and "look around" actions. initView binds the views and gives each button its
 * own click listener; initData then builds the pager adapter and the dots. The page-change
 * listener keeps the selected dot and the action row in step with the current page, and stores
 * that page in currentPhotoPosition. The "look around" link and a tap on the last image both go
 * through startActiviyMethod, which clears the first-use flag that WelcomeActivity checks, opens
 * login and closes this screen.
 */
package com.garvolix.practice.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.login.LoginActivity;
import com.garvolix.practice.ui.regist.RegistActivity;

import java.util.ArrayList;

/**
 * 引导页
 *
 */
public class GuideActivity extends BaseActivity {

    private Button register_btn;// 注册
    private Button login_btn;// 登录
    private TextView look_around_tv;// 随便看看
    private ViewPager guide_viewpager;
    private LinearLayout guideFlagView;
    private LinearLayout guide_opearation_ll;
    private ArrayList<Integer> imageList;
    private ImageView[] ivPages;
    /**
     * Index of the page the user last swiped to; starts at 0 and changes only in onPageSelected,
     * so tap handling on the images relies on it.
     */
    private int currentPhotoPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first_guide);

        // initView must run first, because initData and fillViewPagerData use guide_viewpager and
        // guideFlagView, which are still null until the views are bound.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        guide_viewpager = (ViewPager) findViewById(R.id.guidePages);
        guideFlagView = (LinearLayout) findViewById(R.id.viewGroup);
        guide_opearation_ll = (LinearLayout) findViewById(R.id.guide_opearation_ll);
        register_btn = (Button) findViewById(R.id.register_btn);
        // Each onClick() call builds a new listener, and every listener dispatches on the clicked
        // view's id, so the three views share the same switch logic.
        register_btn.setOnClickListener(onClick());
        login_btn = (Button) findViewById(R.id.login_btn);
        login_btn.setOnClickListener(onClick());
        look_around_tv = (TextView) findViewById(R.id.look_around_tv);
        look_around_tv.setOnClickListener(onClick());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        imageList = new ArrayList<Integer>();
        imageList.add(R.drawable.guide1);
        imageList.add(R.drawable.guide2);
        imageList.add(R.drawable.guide3);
        imageList.add(R.drawable.guide4);

        // 初始化滑动图片
        fillViewPagerData(imageList);

        // 初始化页码标识
        ivPages = new ImageView[imageList.size()];
        // One dot per image, in the same order; dot 0 starts selected to match setCurrentItem(0).
        for (int i = 0; i < ivPages.length; i++) {
            ImageView ivFlag = new ImageView(GuideActivity.this);
            if (i == 0) {
                ivFlag.setBackgroundResource(R.drawable.ic_point_select);
            } else {
                ivFlag.setBackgroundResource(R.drawable.ic_point_normal);
            }
            ivPages[i] = ivFlag;
            // 将标记添加到标识容器中
            guideFlagView.addView(ivPages[i]);
        }
    }

    /**
     * 初始化滑动的图片
     */
    private void fillViewPagerData(final ArrayList<Integer> imageList) {
        GuideAdapter guideAdapter = new GuideAdapter(this, imageList);
        guide_viewpager.setAdapter(guideAdapter);
        // Returning false leaves the touch unconsumed, so the pager still handles swipes and the
        // image click listeners still fire.
        guide_viewpager.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Page 0 is set before the change listener is attached, so onPageSelected does not run for
        // it; until the first swipe the action row keeps its visibility from the layout.
        guide_viewpager.setCurrentItem(0);
        guide_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                currentPhotoPosition = arg0;
                // Resets every dot and highlights only the new one. For example, swiping to page 2
                // of four highlights dot 2 and sets dots 0, 1 and 3 to normal.
                for (int i = 0; i <= imageList.size() - 1; i++) {
                    if (arg0 == i) {
                        ivPages[arg0].setBackgroundResource(R.drawable.ic_point_select);
                    } else {
                        ivPages[i].setBackgroundResource(R.drawable.ic_point_normal);
                    }
                }
                // The action row shows only on the last page (index 3 with four images) and is
                // GONE on every other page; the dots stay visible on all pages.
                if (currentPhotoPosition == imageList.size() - 1) {
                    guideFlagView.setVisibility(View.VISIBLE);
                    guide_opearation_ll.setVisibility(View.VISIBLE);
                } else {
                    guideFlagView.setVisibility(View.VISIBLE);
                    guide_opearation_ll.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Builds every page's ImageView up front and keeps it for the adapter's lifetime, so the pager
     * adds and removes the same view instance for a given position.
     */
    private class GuideAdapter extends PagerAdapter {
        private ArrayList<View> view_lists = new ArrayList<View>();

        public GuideAdapter(Context mContext, ArrayList<Integer> imageList) {
            for (int i = 0; i < imageList.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(imageList.get(i));
                view_lists.add(imageView);
            }
        }

        @Override
        public int getCount() {
            return view_lists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // its key object.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(view_lists.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = view_lists.get(position);
            ((ViewPager) container).addView(view);
            // A new listener replaces the old one each time the page is instantiated. A tap leaves
            // the guide only when the last page is current, for example currentPhotoPosition 3
            // with four pages.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    System.out.println("currentPhotoPosition---------" + currentPhotoPosition);
                    if (currentPhotoPosition == view_lists.size() - 1) {
                        startActiviyMethod();
                    }
                }
            });
            return view;
        }

    }

    /**
     * 控件事件监听
     */
    private View.OnClickListener onClick() {
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent;
                // Register and login open their screens on top of the guide with a slide
                // transition, so Back returns here. "Look around" goes through startActiviyMethod,
                // which closes the guide.
                switch (view.getId()) {
                    // 点击了注册
                    case R.id.register_btn:
                        intent = new Intent(GuideActivity.this, RegistActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_to_left, R.anim.open_from_right);
                        break;
                    // 点击了登录
                    case R.id.login_btn:
                        intent = new Intent(GuideActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_to_left, R.anim.open_from_right);
                        break;
                    // 点击了随便看看
                    case R.id.look_around_tv:
                        startActiviyMethod();
                        break;

                    default:
                        break;
                }
            }

        };
        return onClickListener;
    }

    /**
     * 标记已使用过并跳转到登录界面
     */
    private void startActiviyMethod() {
        // Clearing the first-use flag before leaving means the next launch's welcome check skips
        // the guide.
        PreferenceConfig.getInstance(GuideActivity.this).setFirst(false);
        SLApplication.startLogin(GuideActivity.this);
        // finish removes the guide, so Back from the login screen does not return to it.
        finish();
        overridePendingTransition(R.anim.open_to_left, R.anim.open_from_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
