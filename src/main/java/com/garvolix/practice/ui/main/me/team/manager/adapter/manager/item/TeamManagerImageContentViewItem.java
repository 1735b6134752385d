/*
 * Binds the image-with-text row. The content line comes from the model's content resource, and the
 * picture comes from a bitmap, then a URL, then a default logo, in that order of preference. The
 * arrow is always hidden.
 */
package com.garvolix.practice.ui.main.me.team.manager.adapter.manager.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.item.BaseImageContentViewItem;
import com.garvolix.practice.ui.main.me.team.manager.adapter.TeamManagerAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;

public class TeamManagerImageContentViewItem
    extends BaseImageContentViewItem<TeamManagerAdapter.TeamManagerModel> {

  public TeamManagerImageContentViewItem(Context context,
                                     ViewGroup parent) {
    super(context, parent);
  }

  @Override
  public Drawable getDrawable() {
    return getDrawable(getModel().getImageRes());
  }

  @Override
  public String getContent() {
    return getString(getModel().getContentRes());
  }

  @Override
  public void onRefreshView(int position, TeamManagerAdapter.TeamManagerModel model) {
    super.onRefreshView(position, model);

    if(null != model){
      int contentRes = model.getContentRes();
      // An id of 0 means no content resource was given, so setText is skipped and the text is left
      // as it stands.
      if(0 != contentRes){
        getContentTV().setText(contentRes);
      }

      Bitmap bitmap = model.getBitmap();
      // An existing bitmap wins over any URL. A null or empty URL falls through to the bundled
      // default logo.
      if (null != bitmap) {
        getImageIV().setImageBitmap(bitmap);
      }else{
        String imageUrl = model.getImageUrl();
        if (!StringUtils.isEmpty(imageUrl)) {
          ImageLoaderUtil.getInstance().displaySmallTeamImage(getContext(),
              imageUrl, getImageIV());
        }else{
          getImageIV().setImageResource(R.drawable.icon_team_default_logo);
        }
      }

      // Hidden for every image row, whatever the model's hideArrow flag says.
      getArrowIV().setVisibility(View.GONE);
    }
  }
}
