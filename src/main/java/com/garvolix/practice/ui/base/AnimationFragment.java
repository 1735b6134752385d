/*
 * Base fragment that, while isAnimation is true (the default), slides in from the right on enter
 * and plays exit_from_left on exit. It calls onLoadData only after the enter animation ends. On
 * start it registers its simple class name with a host activity that implements
 * BackHandledFragment, which BackActivity uses to track fragments for Back navigation. onBack
 * always returns true, so the host may pop it, and onDestroy closes the keyboard.
 */
package com.garvolix.practice.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garvolix.practice.R;
import com.garvolix.practice.utils.Tools;

/**
 * 动画面板
 *
 */
public abstract class AnimationFragment extends BaseFragment implements Animation.AnimationListener , OnFragmentBackListener{
    private boolean isAnimation = true;

    public boolean isAnimation() {
        return isAnimation;
    }

    public void setAnimation(boolean isAnimation) {
        this.isAnimation = isAnimation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        if (isAnimation()) {
            if (enter) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.open_from_right);
            } else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_from_left);
            }
            // The listener is attached only to the enter animation, so onLoadData runs once after
            // entering and not on exit. With animation turned off, this class never calls
            // onLoadData.
            if (animation != null && enter) {
                animation.setAnimationListener(this);
            }
        } else {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        onLoadData();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * 加载数据
     */
    protected abstract void onLoadData();

    @Override
    public void onStart() {
        super.onStart();
        // The tag is the simple class name, so two instances of one subclass share a tag.
        // Registration is skipped when animation is off.
        if (getActivity() instanceof BackHandledFragment && isAnimation) {
            BackHandledFragment fragment = (BackHandledFragment) getActivity();
            fragment.setFragment(AnimationFragment.this.getClass().getSimpleName());
        }
    }

    @Override
    public boolean onBack() {
        // Always agreeing to leave lets BackActivity pop this fragment on every Back press that
        // reaches it.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Tools.closeKeyBoard(getActivity());
    }

}
