/*
 * Shows a search title bar made of a left text button, a search field, a cancel text and a clear
 * icon, all configured from a Builder handed over before the view is built. newInstance stores the
 * builder. onInitView finds the four views, then initData applies each builder setting once. Where
 * the builder gives no listener, initData installs a default: a watcher that shows the clear icon
 * only while the field holds text, a cancel that finishes the fragment, and a clear that empties
 * the field, makes it unfocusable and closes the keyboard. The public setters change views
 * directly afterward.
 */
package com.garvolix.practice.ui.main.find;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseTitleBarFragment;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.Tools;

@SuppressLint("InflateParams")
public class BaseSearchBarFragment extends BaseTitleBarFragment
{
    
    private EditText search_et;
    
    private TextView cancel_title_tv;
    
    private ImageView search_cancel_iv;
    
    /**
     * Read only inside initData. If it is still null when the view is built, nothing is configured
     * and every view keeps its layout defaults.
     */
    private Builder builder;
    
    private TextView left_tv;
    
    /**
     * The builder must be in place before onInitView runs, since later changes to it are never
     * re-applied to the views.
     */
    public static BaseSearchBarFragment newInstance(BaseSearchBarFragment.Builder builder)
    {
        BaseSearchBarFragment titleBarFragment = new BaseSearchBarFragment();
        titleBarFragment.setBuilder(builder);
        return titleBarFragment;
    }
    
    public void setBuilder(Builder builder)
    {
        this.builder = builder;
    }
    
    @Override
    public int onCreateLayout()
    {
        return R.layout.fragment_search_title_bar_layout;
    }
    
    @Override
    public void onInitView(View v)
    {
        left_tv = (TextView) v.findViewById(R.id.left_tv);
        search_et = (EditText) v.findViewById(R.id.search_et);
        cancel_title_tv = (TextView) v.findViewById(R.id.cancel_title_tv);
        search_cancel_iv = (ImageView) v.findViewById(R.id.search_cancel_iv);
        // Must follow the four lookups, because initData uses every one of these views without
        // null checks.
        initData();
    }
    
    private void initData()
    {
        if (null != builder)
        {
            // setCompoundDrawablesWithIntrinsicBounds replaces all four sides at once. If both
            // left and right image ids are set, the right-image call below clears the left image,
            // and only the right one shows.
            if (0 != builder.leftItemLeftImageRes)
            {
                left_tv.setVisibility(View.VISIBLE);
                left_tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(builder.leftItemLeftImageRes),
                        null, null, null);
            }
            if (0 != builder.leftItemRightImageRes)
            {
                left_tv.setVisibility(View.VISIBLE);
                left_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(builder.leftItemRightImageRes), null);
            }
            if (null != builder.leftOnClickListener)
            {
                left_tv.setVisibility(View.VISIBLE);
                left_tv.setOnClickListener(builder.leftOnClickListener);
            }
            
            // Both text settings may be given. The string is applied second, so a non-empty
            // leftTextStr replaces leftTextRes; with its default "", the resource text stays.
            if (0 != builder.leftTextRes)
            {
                left_tv.setVisibility(View.VISIBLE);
                left_tv.setText(builder.leftTextRes);
            }
            if (!StringUtils.isEmpty(builder.leftTextStr))
            {
                left_tv.setVisibility(View.VISIBLE);
                left_tv.setText(builder.leftTextStr);
            }
            // This makes the cancel text visible, but the cancelDisplay check further down sets
            // its visibility again. A rightTextRes with cancelDisplay false therefore ends up
            // hidden.
            if (0 != builder.rightTextRes)
            {
                cancel_title_tv.setVisibility(View.VISIBLE);
                cancel_title_tv.setText(builder.rightTextRes);
            }
            
            if (null != builder.searchOnClickListener)
            {
                search_et.setOnClickListener(builder.searchOnClickListener);
            }
            // A custom watcher replaces the default one entirely, so the clear icon no longer
            // follows the text on its own. The caller must then call setSearchCancelIVDisplay.
            if (null != builder.textWatcher)
            {
                search_et.addTextChangedListener(builder.textWatcher);
            }
            else
            {
                search_et.addTextChangedListener(new TextWatcher()
                {
                    
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {
                        // Typing "a" shows the clear icon; deleting back to an empty field hides
                        // it again.
                        if (!StringUtils.isEmpty(s.toString()))
                        {
                            setSearchCancelIVDisplay(true);
                        }
                        else
                        {
                            setSearchCancelIVDisplay(false);
                        }
                    }
                    
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {
                    }
                    
                    @Override
                    public void afterTextChanged(Editable s)
                    {
                    }
                });
            }
            
            if (null != builder.onFocusChangeListener)
            {
                search_et.setOnFocusChangeListener(builder.onFocusChangeListener);
            }
            
            if (null != builder.onEditorActionListener)
            {
                search_et.setOnEditorActionListener(builder.onEditorActionListener);
            }
            if (null != builder.cancelOnClickListener)
            {
                cancel_title_tv.setOnClickListener(builder.cancelOnClickListener);
            }
            else
            {
                // With no cancel listener given, tapping cancel closes this fragment through
                // finishFragment.
                cancel_title_tv.setOnClickListener(new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        finishFragment();
                    }
                });
            }
            if (null != builder.searchCancelClickListener)
            {
                search_cancel_iv.setOnClickListener(builder.searchCancelClickListener);
            }
            else
            {
                search_cancel_iv.setOnClickListener(new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        // Clearing the text also fires the default watcher, which hides the clear
                        // icon. Focusability is set to false here and nothing in this class turns
                        // it back on later.
                        search_et.setText("");
                        search_et.setFocusable(false);
                        Tools.closeKeyBoard(getActivity());
                    }
                });
            }
            // This runs after rightTextRes and decides the cancel text's final starting
            // visibility.
            if (builder.cancelDisplay)
            {
                cancel_title_tv.setVisibility(View.VISIBLE);
            }
            else
            {
                cancel_title_tv.setVisibility(View.GONE);
            }
            // Only the starting state of the icon. The setText just below runs after it, so with
            // the default watcher a non-empty editText shows the icon even when
            // searchCancelDisplay is false.
            if (builder.searchCancelDisplay)
            {
                search_cancel_iv.setVisibility(View.VISIBLE);
            }
            else
            {
                search_cancel_iv.setVisibility(View.GONE);
            }
            String editText = builder.getEditText();
            if (!StringUtils.isEmpty(editText))
            {
                search_et.setText(editText);
            }
            // A hint id of 0 keeps the hint from the layout.
            if (0 != builder.editHintRes)
            {
                search_et.setHint(builder.editHintRes);
            }
            // Applied last, and only at setup. Because focusable defaults to false, the field
            // cannot take focus unless the builder asks for it.
            search_et.setFocusable(builder.isFocusable());
        }
    }
    
    /**
     * Empties the field and closes the keyboard but leaves focusability as it is, unlike the
     * default clear icon action. It does not check for null, so call it only after onInitView.
     */
    public void setSearchEditClear()
    {
        search_et.setText("");
        Tools.closeKeyBoard(getActivity());
    }
    
    /**
     * Does nothing before onInitView because of the null check, and any later initData run would
     * overwrite it with builder.cancelDisplay.
     */
    public void setCancelTitleTVDisplay(boolean isDisplay)
    {
        if (null != cancel_title_tv)
        {
            if (isDisplay)
            {
                cancel_title_tv.setVisibility(View.VISIBLE);
            }
            else
            {
                cancel_title_tv.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Also called by the default text watcher, so manual calls can be undone by the next text
     * change when that watcher is active.
     */
    public void setSearchCancelIVDisplay(boolean isDisplay)
    {
        if (null != search_cancel_iv)
        {
            if (isDisplay)
            {
                search_cancel_iv.setVisibility(View.VISIBLE);
            }
            else
            {
                search_cancel_iv.setVisibility(View.GONE);
            }
        }
    }
    
    public String getSearchText()
    {
        // Returns "" when the view has not been built yet, never null.
        return (null != search_et) ? search_et.getText().toString() : "";
    }
    
    /**
     * No null check here: this needs left_tv to have been found in onInitView first.
     */
    public void setLeftStr(String leftStr)
    {
        left_tv.setText(leftStr);
    }
    
    /**
     * Fluent options for the bar, where each setter returns this so calls can be chained. A
     * resource id of 0 or a null listener means "keep the layout or default behavior". The three
     * booleans default to false, so the cancel text and clear icon start hidden and the field
     * starts unfocusable.
     */
    public static class Builder
    {
        private int rightTextRes = 0;
        
        private int editHintRes;
        
        private int leftItemLeftImageRes = 0;
        
        private int leftItemRightImageRes = 0;
        
        private View.OnClickListener leftOnClickListener;
        
        private String editText;
        
        private int leftTextRes = 0;
        
        /**
         * Defaults to "" rather than null, so an unset value never passes the non-empty check that
         * would override leftTextRes.
         */
        private String leftTextStr = "";
        
        private TextWatcher textWatcher;
        
        private View.OnClickListener searchOnClickListener;
        
        private View.OnClickListener cancelOnClickListener;
        
        private View.OnClickListener searchCancelClickListener;
        
        private boolean cancelDisplay;
        
        private boolean searchCancelDisplay;
        
        private boolean focusable;
        
        private View.OnFocusChangeListener onFocusChangeListener;
        
        private TextView.OnEditorActionListener onEditorActionListener;
        
        public boolean isFocusable()
        {
            return focusable;
        }
        
        /**
         * Takes effect only during initData, when the fragment's view is created.
         */
        public Builder setFocusable(boolean focusable)
        {
            this.focusable = focusable;
            return this;
        }
        
        public String getEditText()
        {
            return editText;
        }
        
        public Builder setEditText(String editText)
        {
            this.editText = editText;
            return this;
        }
        
        public TextWatcher getTextWatcher()
        {
            return textWatcher;
        }
        
        public Builder setTextWatcher(TextWatcher textWatcher)
        {
            this.textWatcher = textWatcher;
            return this;
        }
        
        public View.OnClickListener getSearchOnClickListener()
        {
            return searchOnClickListener;
        }
        
        public Builder setSearchOnClickListener(View.OnClickListener searchOnClickListener)
        {
            this.searchOnClickListener = searchOnClickListener;
            return this;
        }
        
        public View.OnClickListener getCancelOnClickListener()
        {
            return cancelOnClickListener;
        }
        
        public Builder setCancelOnClickListener(View.OnClickListener cancelOnClickListener)
        {
            this.cancelOnClickListener = cancelOnClickListener;
            return this;
        }
        
        public View.OnClickListener getSearchCancelClickListener()
        {
            return searchCancelClickListener;
        }
        
        public Builder setSearchCancelClickListener(View.OnClickListener searchCancelClickListener)
        {
            this.searchCancelClickListener = searchCancelClickListener;
            return this;
        }
        
        public boolean isCancelDisplay()
        {
            return cancelDisplay;
        }
        
        public Builder setCancelDisplay(boolean cancelDisplay)
        {
            this.cancelDisplay = cancelDisplay;
            return this;
        }
        
        public boolean isSearchCancelDisplay()
        {
            return searchCancelDisplay;
        }
        
        public Builder setSearchCancelDisplay(boolean searchCancelDisplay)
        {
            this.searchCancelDisplay = searchCancelDisplay;
            return this;
        }
        
        public View.OnFocusChangeListener getOnFocusChangeListener()
        {
            return onFocusChangeListener;
        }
        
        public Builder setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener)
        {
            this.onFocusChangeListener = onFocusChangeListener;
            return this;
        }
        
        public TextView.OnEditorActionListener getOnEditorActionListener()
        {
            return onEditorActionListener;
        }
        
        public Builder setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener)
        {
            this.onEditorActionListener = onEditorActionListener;
            return this;
        }
        
        public int getLeftItemLeftImageRes()
        {
            return leftItemLeftImageRes;
        }
        
        public View.OnClickListener getLeftOnClickListener()
        {
            return leftOnClickListener;
        }
        
        public Builder setLeftOnClickListener(View.OnClickListener leftOnClickListener)
        {
            this.leftOnClickListener = leftOnClickListener;
            return this;
        }
        
        public Builder setLeftItemLeftImageRes(int leftItemLeftImageRes)
        {
            this.leftItemLeftImageRes = leftItemLeftImageRes;
            return this;
        }
        
        public int getRightTextRes()
        {
            return rightTextRes;
        }
        
        public Builder setRightTextRes(int rightTextRes)
        {
            this.rightTextRes = rightTextRes;
            return this;
        }
        
        public int getEditHintRes()
        {
            return editHintRes;
        }
        
        public Builder setEditHintRes(int editHintRes)
        {
            this.editHintRes = editHintRes;
            return this;
        }
        
        public int getLeftTextRes()
        {
            return leftTextRes;
        }
        
        public Builder setLeftTextRes(int leftTextRes)
        {
            this.leftTextRes = leftTextRes;
            return this;
        }
        
        public String getLeftTextStr()
        {
            return leftTextStr;
        }
        
        public Builder setLeftTextStr(String leftTextStr)
        {
            this.leftTextStr = leftTextStr;
            return this;
        }
        
        public int getLeftItemRightImageRes()
        {
            return leftItemRightImageRes;
        }
        
        public Builder setLeftItemRightImageRes(int leftItemRightImageRes)
        {
            this.leftItemRightImageRes = leftItemRightImageRes;
            return this;
        }
        
    }
}
