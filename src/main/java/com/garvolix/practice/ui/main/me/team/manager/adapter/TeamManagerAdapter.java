/*
 * Supplies rows for a list in which each row's model carries its own ViewType, and that enum
 * constant both reports the row's integer type code and builds the matching row view.
 * getItemViewType and getViewItemAdapter both read the type from the item at the given position,
 * so a row's code and its view class always come from the same constant. TeamManagerModel holds
 * each row's text resources, literal strings, image sources, fragment class and display flags.
 * Each item view reads only the parts it needs when it is refreshed.
 */
package com.garvolix.practice.ui.main.me.team.manager.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.garvolix.practice.network.http.base.TeamApplyType;
import com.garvolix.practice.network.http.base.TeamType;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.team.manager.adapter.manager.item.TeamManagerImageContentViewItem;
import com.garvolix.practice.ui.main.me.team.manager.adapter.manager.item.TeamManagerLabelViewItem;
import com.garvolix.practice.ui.main.me.team.manager.adapter.manager.item.TeamManagerLineViewItem;
import com.garvolix.practice.ui.main.me.team.manager.adapter.manager.item.TeamManagerTextContentViewItem;
import com.garvolix.practice.ui.main.me.team.manager.adapter.manager.item.TeamManagerTextLocationViewItem;
import com.garvolix.practice.ui.main.me.team.manager.adapter.manager.item.TeamManagerTextVerticalViewItem;
import com.garvolix.practice.ui.main.me.team.manager.adapter.manager.item.TeamManagerTextViewItem;

public class TeamManagerAdapter extends
    DefaultAdapter<TeamManagerAdapter.TeamManagerModel> {

  public TeamManagerAdapter(Context context) {
    super(context);
  }

  @Override
  public int getViewTypeCount() {
    // The count is the number of ViewType constants, 7 here. The codes 0 to 6 stay inside it only
    // while every constant's code is below the count, so a new constant should take the next free
    // code.
    return ViewType.values().length;
  }

  @Override
  public int getItemViewType(int position) {
    // Reads the type code stored on the row's model, for example 4 for a Line row. Rows with the
    // same code can therefore reuse one another's views.
    return getItem(position).getViewType().getType();
  }

  @Override
  public IViewItemAdapter<TeamManagerModel> getViewItemAdapter(int position) {
    // The enum constant is itself the IViewItemAdapter, so the item's own ViewType decides which
    // item view class is built for it.
    return getItem(position).getViewType();
  }

  /**
   * Row data shared by all seven item views. Fields a constructor does not set keep Java defaults:
   * 0 for resource ids, and null for strings, the class and the bitmap. Several views skip part of
   * a row when its id is 0 or its string is empty.
   */
  public static class TeamManagerModel {

    private ViewType viewType;

    private int titleRes;

    private int contentRes;

    private int imageRes;

    /**
     * Fragment class for this row. getFragment instantiates it, and a null class means the row
     * yields no fragment.
     */
    private Class<?> clazz;

    private String content;

    private String imageUrl;

    private Bitmap bitmap;

    private int resultCode;

    private TeamType teamType;

    private TeamApplyType teamApplyType;

    /**
     * When true, TextContent and TextContentVertical rows hide their arrow. ImageContent rows hide
     * the arrow regardless of this flag.
     */
    private boolean hideArrow;

    /**
     * Read only by TextContent rows, to decide whether the red dot is shown.
     */
    private boolean displayRedPoint = false;

    /**
     * For title-only rows. The content, image and flag fields stay at their defaults.
     */
    public TeamManagerModel(ViewType viewType, Class<?> clazz, int titleRes, int resultCode){
      super();
      this.viewType = viewType;
      this.titleRes = titleRes;
      this.clazz = clazz;
      this.resultCode = resultCode;
    }

    /**
     * Adds a literal content string. The text item views put this string on their content line in
     * onRefreshView.
     */
    public TeamManagerModel(ViewType viewType, Class<?> clazz, int titleRes, String content, int resultCode) {
      super();
      this.viewType = viewType;
      this.titleRes = titleRes;
      this.content = content;
      this.clazz = clazz;
      this.resultCode = resultCode;
    }

    /**
     * For rows that carry no data, such as Line. Every other field stays at its default.
     */
    public TeamManagerModel(ViewType viewType) {
      super();
      this.viewType = viewType;
    }

    /**
     * For the image row. contentRes gives its text, and imageUrl gives its picture unless a bitmap
     * is set later.
     */
    public TeamManagerModel(ViewType viewType, Class<?> clazz, int titleRes, int contentRes, String imageUrl, int resultCode) {
      super();
      this.viewType = viewType;
      this.titleRes = titleRes;
      this.contentRes = contentRes;
      this.clazz = clazz;
      this.resultCode = resultCode;
      this.imageUrl =imageUrl;
    }

    public ViewType getViewType() {
      return viewType;
    }

    public void setViewType(ViewType viewType) {
      this.viewType = viewType;
    }

    public int getTitleRes() {
      return titleRes;
    }

    public void setTitleRes(int titleRes) {
      this.titleRes = titleRes;
    }

    public int getContentRes() {
      return contentRes;
    }

    public void setContentRes(int contentRes) {
      this.contentRes = contentRes;
    }

    public int getImageRes() {
      return imageRes;
    }

    public void setImageRes(int imageRes) {
      this.imageRes = imageRes;
    }

    public Class<?> getClazz() {
      return clazz;
    }

    public void setClazz(Class<?> clazz) {
      this.clazz = clazz;
    }

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public Bitmap getBitmap() {
      return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    public int getResultCode() {
      return resultCode;
    }

    public void setResultCode(int resultCode) {
      this.resultCode = resultCode;
    }

    public BaseFragment getFragment() {
      try {
        // A null class returns null without trying to instantiate anything.
        if (null != clazz) {
          // Each call builds a new instance through the public no-argument constructor. A class
          // without that constructor, or one that is not a BaseFragment, throws; the catch turns
          // this into a printed stack trace and a null return, so callers must check for null.
          return (BaseFragment) clazz.newInstance();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    public TeamApplyType getTeamApplyType() {
      return teamApplyType;
    }

    public void setTeamApplyType(TeamApplyType teamApplyType) {
      this.teamApplyType = teamApplyType;
    }

    public TeamType getTeamType() {
      return teamType;
    }

    public void setTeamType(TeamType teamType) {
      this.teamType = teamType;
    }

    public boolean isHideArrow() {
      return hideArrow;
    }

    public void setHideArrow(boolean hideArrow) {
      this.hideArrow = hideArrow;
    }

    public boolean isDisplayRedPoint() {
      return displayRedPoint;
    }

    public void setDisplayRedPoint(boolean displayRedPoint) {
      this.displayRedPoint = displayRedPoint;
    }
  }

  /**
   * Each constant pairs a fixed type code with a factory for its row view. getViewItem builds a
   * new item view for the given context and parent on every call.
   */
  public enum ViewType implements IViewItemAdapter<TeamManagerModel> {
    ImageContent(0) {
      @Override
      public IViewItem<TeamManagerModel> getViewItem(Context context,
                                                 ViewGroup parent) {
        return new TeamManagerImageContentViewItem(context, parent);
      }

    },
    Text(1) {
      @Override
      public IViewItem<TeamManagerModel> getViewItem(Context context,
                                                 ViewGroup parent) {
        return new TeamManagerTextViewItem(context, parent);
      }
    },

    TextContent(2) {
      @Override
      public IViewItem<TeamManagerModel> getViewItem(Context context,
                                                 ViewGroup parent) {
        return new TeamManagerTextContentViewItem(context, parent);
      }
    },

    TextContentVertical(3) {
      @Override
      public IViewItem<TeamManagerModel> getViewItem(Context context,
                                                 ViewGroup parent) {
        return new TeamManagerTextVerticalViewItem(context, parent);
      }
    },

    Line(4) {
      @Override
      public IViewItem<TeamManagerModel> getViewItem(Context context,
                                                 ViewGroup parent) {
        return new TeamManagerLineViewItem(context, parent);
      }
    },

    Label(5) {
      @Override
      public IViewItem<TeamManagerModel> getViewItem(Context context,
                                                 ViewGroup parent) {
        return new TeamManagerLabelViewItem(context, parent);
      }
    },

    TextLocation(6) {
      @Override
      public IViewItem<TeamManagerModel> getViewItem(Context context,
                                                 ViewGroup parent) {
        return new TeamManagerTextLocationViewItem(context, parent);
      }
    }

    ;
    /**
     * Code returned by getItemViewType. It matches declaration order 0 to 6 but is set explicitly,
     * so reordering the constants does not change it.
     */
    private int type;

    ViewType(int type) {
      this.type = type;
    }

    public int getType() {
      return type;
    }

  }
}
