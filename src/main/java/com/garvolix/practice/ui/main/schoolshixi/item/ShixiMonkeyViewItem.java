/*
 * Shows a single full-width image row in the SchoolShixiAdapter list. The image is sized when the
 * row's layout is initialised, not when a model is bound. Its height is scaled from the screen
 * width at a fixed 547:720 ratio.
 */
package com.garvolix.practice.ui.main.schoolshixi.item;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.schoolshixi.adapter.SchoolShixiAdapter;

public class ShixiMonkeyViewItem extends DefaultViewItem<SchoolShixiAdapter.MeSchoolShixiModel> {

    private ImageView monkey_iv;

    public ShixiMonkeyViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_schoolshixi_monkey;
    }

    @Override
    public void onInitLayout(View convertView) {
        monkey_iv = (ImageView) findViewById(R.id.monkey_iv);
        // The size uses the width of the whole default display, not the parent's width, so the
        // image spans the screen even inside a padded parent.
        int width = getDisplay(getContext()).widthPixels;
        // Multiplying before dividing keeps the integer ratio from truncating to zero. For
        // example, a 720 px width gives 547 px, and a 1080 px width gives 590760 / 720 = 820 px,
        // with the fraction dropped.
        int height = width * 547 / 720;
        android.view.ViewGroup.LayoutParams lp;
        lp = monkey_iv.getLayoutParams();
        lp.height = height;
        lp.width = width;
        monkey_iv.setLayoutParams(lp);
    }

    /**
     * Builds a fresh DisplayMetrics on each call and fills it from the window manager's default
     * display.
     */
    private DisplayMetrics getDisplay(Context context) {
        WindowManager wm = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

}
