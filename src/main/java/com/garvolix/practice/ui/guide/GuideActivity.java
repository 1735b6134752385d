/*
 * An activity with no members of its own; all behaviour comes from BaseActivity.
 */
package com.garvolix.practice.ui.guide;

import com.garvolix.practice.ui.base.BaseActivity;

public class GuideActivity extends BaseActivity {
}
