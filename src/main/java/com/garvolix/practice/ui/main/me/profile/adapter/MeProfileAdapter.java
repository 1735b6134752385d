/*
 * Backs a profile list whose rows come in several kinds, each described by a MeProfileModel. The
 * model's ViewType does two jobs: its position number is reported to the list as the row type, so
 * recycled views are reused only for rows of the same kind, and the constant itself builds the
 * view item that renders the row. Phone-public title rows get the listener stored on this adapter
 * attached each time their view is handed out, so a listener set after the list is first shown
 * still reaches them on the next bind.
 */
package com.garvolix.practice.ui.main.me.profile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.main.item.PhonePublicTextViewItem;
import com.garvolix.practice.ui.main.me.main.item.PhonePublicTitleViewItem;
import com.garvolix.practice.ui.main.me.profile.item.ContentViewItem;
import com.garvolix.practice.ui.main.me.profile.item.HeaderViewItem;
import com.garvolix.practice.ui.main.me.profile.item.LabelViewItem;
import com.garvolix.practice.ui.main.me.profile.item.Line15ViewItem;

import java.util.List;

public class MeProfileAdapter extends DefaultAdapter<MeProfileAdapter.MeProfileModel> {
	/**
	 * Handed to phone-public title rows in getView. If it was never set, those rows receive null.
	 */
	private OnProfileActionListener onProfileActionListener;

	/**
	 * Row kinds. Each constant creates its row's view item and carries the integer type that
	 * getItemViewType reports.
	 */
	public enum ViewType implements IViewItemAdapter<MeProfileModel> {
		Header(0) {
			@Override
			public IViewItem<MeProfileModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new HeaderViewItem(context, viewGroup);
			}
		},
		Label(1) {
			@Override
			public IViewItem<MeProfileModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new LabelViewItem(context, viewGroup);
			}
		},
		Content(2) {
			@Override
			public IViewItem<MeProfileModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new ContentViewItem(context, viewGroup);
			}
		},
		Line_15dip(3) {
			@Override
			public IViewItem<MeProfileModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new Line15ViewItem(context, viewGroup);
			}
		},
        PhonePublic(4) {
			@Override
			public IViewItem<MeProfileModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new PhonePublicTitleViewItem(context, viewGroup);
			}
		},
        PhonePublicText(5) {
			@Override
			public IViewItem<MeProfileModel> getViewItem(Context context, ViewGroup viewGroup) {
				return new PhonePublicTextViewItem(context, viewGroup);
			}
		};

		/**
		 * Row type id. getViewTypeCount reports one type per constant (six here), and the list
		 * expects ids from 0 to that count minus one. A new constant therefore needs the next
		 * unused number.
		 */
		private int position;

		private ViewType(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
	}

	public MeProfileAdapter(Context context) {
		super(context);
	}

    public void setOnProfileActionListener(
            OnProfileActionListener onProfileActionListener) {
        this.onProfileActionListener = onProfileActionListener;
    }

    @Override
	public int getViewTypeCount() {
		// Must cover the full span of position numbers used by the constants above.
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// Each item needs a non-null ViewType, since its position is read directly.
		MeProfileModel profileModel = getItem(position);
		return profileModel.getViewType().getPosition();
	}

	@Override
	public IViewItemAdapter<MeProfileModel> getViewItemAdapter(int position) {
		// The row's own ViewType acts as the factory, so the built item always matches the type id
		// reported for the same row.
		return getItem(position).getViewType();
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class creates or reuses the row view, and the tag checked below holds that
        // row's view item.
        View view = super.getView(position, convertView, parent);
        // The listener is attached again on every call, not only when the view is created. This
        // way recycled title rows, and rows bound before setOnProfileActionListener was called,
        // still get the current listener. The instanceof test is false for a null tag, so other
        // row kinds are left alone.
        if (view != null && view.getTag() != null && view.getTag() instanceof PhonePublicTitleViewItem) {
            PhonePublicTitleViewItem phonePublicTitleViewItem = (PhonePublicTitleViewItem) view.getTag();
            phonePublicTitleViewItem.setOnProfileActionListener(onProfileActionListener);
        }
        return view;
    }

    /**
     * Data for one row. Which fields are read depends on the row kind, and fields a kind does not
     * use keep their initial values.
     */
    public static class MeProfileModel {
        private ViewType viewType;

        private int titleRes;

        private List<String> list;

        private String content;

        private String imagePath;

        private Bitmap bitmap;

        private int contentRes;

        private String key;

        private Class<?> clazz;

        private int resultCode;

        /**
         * Starts as true, so a row counts as editable unless setEidt(false) is called. Content
         * rows show their arrow only while this is true.
         */
        private boolean isEidt = true;

        private int hintRes;

        /**
         * Zero unless set, and passed as-is to content rows as their hint colour.
         */
        private int contentHintColor;

        public MeProfileModel(ViewType viewType) {
            this.viewType = viewType;
        }

        /**
         * Full form for content rows. The text can come from content or, when that is empty, from
         * the string resource contentRes.
         */
        public MeProfileModel(ViewType viewType, String key, int resultCode, int titleRes, int contentRes, String content, Class<?> clazz) {
            this.viewType = viewType;
            this.key = key;
            this.resultCode = resultCode;
            this.titleRes = titleRes;
            this.contentRes = contentRes;
            this.content = content;
            this.clazz = clazz;
        }

        /**
         * Has the same argument types as the next constructor, except that resultCode comes before
         * key. With this order the string is stored as content. With key first and resultCode
         * second, the next overload stores it as imagePath instead.
         */
        public MeProfileModel(ViewType viewType, int resultCode, String key, int titleRes, String content, Class<?> clazz) {
            this.viewType = viewType;
            this.titleRes = titleRes;
            this.content = content;
            this.clazz = clazz;
            this.resultCode = resultCode;
            this.key = key;
        }

        /**
         * Choosing key then resultCode selects this overload, which stores the string as the
         * header image path rather than as content.
         */
        public MeProfileModel(ViewType viewType, String key, int resultCode, int titleRes, String imagePath, Class<?> clazz) {
            this.viewType = viewType;
            this.key = key;
            this.titleRes = titleRes;
            this.imagePath = imagePath;
            this.clazz = clazz;
            this.resultCode = resultCode;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        /**
         * Builds a new instance of clazz through its no-argument constructor, so each call gives a
         * fresh fragment. Returns null when clazz is unset or when creating it or casting it to
         * BaseFragment throws. The exception is only printed.
         */
        public BaseFragment getFragment() {
            try {
                if (clazz != null) {
                    return (BaseFragment) clazz.newInstance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void setClazz(Class<?> clazz) {
            this.clazz = clazz;
        }

        public Class<?> getClazz() {
            return clazz;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getContentRes() {
            return contentRes;
        }

        public void setContentRes(int contentRes) {
            this.contentRes = contentRes;
        }

        public boolean isEidt() {
            return isEidt;
        }

        public void setEidt(boolean eidt) {
            isEidt = eidt;
        }

        public int getHintRes() {
            return hintRes;
        }

        public void setHintRes(int hintRes) {
            this.hintRes = hintRes;
        }

        public int getContentHintColor() {
            return contentHintColor;
        }

        public void setContentHintColor(int contentHintColor) {
            this.contentHintColor = contentHintColor;
        }
    }

    /**
     * Set through setOnProfileActionListener and handed to each phone-public title row in getView.
     */
    public interface OnProfileActionListener {
        // 更改手机号隐私
        public void onUserPhonePublic(boolean isPublic);
    }
}
