/*
 * Adapts AlbumModel items for the album grid, and each item chooses its own row layout through the
 * ViewType enum (camera or photo). getView inflates a row from the item's layout on first use,
 * caches its image and name views in a ViewHolder tag, and reuses that holder for recycled rows.
 * It then fills the image from the item's bitmap and the name from either its text or its string
 * resource.
 */
package com.garvolix.practice.ui.main.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.album.AlbumModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;

public class AlbumAdapter extends DefaultAdapter<AlbumModel> {

    /**
     * Pairs a numeric type with the layout resource used to inflate rows of that kind.
     */
    public enum ViewType {
        Camara(0, R.layout.layout_item_album_camara),
        Photo(1, R.layout.layout_item_album_photo);

        private int type;
        private int layoutRes;

        ViewType(int type, int layoutRes) {
            this.type = type;
            this.layoutRes = layoutRes;
        }

        public int getType() {
            return type;
        }

        public int getLayoutRes() {
            return layoutRes;
        }
    }

    public AlbumAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumModel albumModel = getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The layout comes from the item's own view type, so camera and photo items inflate
            // different row layouts.
            convertView = getInflater().inflate(albumModel.getViewType().getLayoutRes(), parent, false);
            viewHolder.imageIV = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.nameTV = (TextView) convertView.findViewById(R.id.tv_name);
            // The holder is stored as the view's tag so a recycled row can skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A layout may lack either view, so both are null-checked. When the bitmap is null, a photo
        // row's image is cleared, while other layouts keep whatever they already show.
        if (viewHolder.imageIV != null) {
            if (albumModel.getBitmap() != null) {
                viewHolder.imageIV.setImageBitmap(albumModel.getBitmap());
            } else if (albumModel.getViewType() == ViewType.Photo) {
                viewHolder.imageIV.setImageDrawable(null);
            }
        }
        if (viewHolder.nameTV != null) {
            // The resource is used only when the name text is empty and the resource id is
            // non-zero. For example, name "" with a set nameRes shows the resource, while name ""
            // with nameRes 0 falls through and sets "".
            if (TextUtils.isEmpty(albumModel.getName()) && albumModel.getNameRes() != 0) {
                viewHolder.nameTV.setText(albumModel.getNameRes());
            } else {
                viewHolder.nameTV.setText(albumModel.getName());
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView imageIV;
        TextView nameTV;
    }

}
