/*
 * Loads local image files into ImageViews off the main thread. loadImage first checks an LRU
 * memory cache; on a miss it queues a decode task in a shared deque and submits one pool job,
 * which polls whichever task is then at the head of the deque. LIFO inserts at the head, so the
 * newest request runs next; FIFO appends. Each ImageView's tag holds its latest requested path,
 * and a decoded bitmap is shown only if the tag still matches.
 */
package com.garvolix.practice.views.clip.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片加载：后台线程按ImageView大小缩小解码，内存缓存；LIFO时后提交的先加载（先显示屏幕上的）
 */
public class ImageFileLoader {

	public enum Type {
		FIFO, LIFO
	}

	private static ImageFileLoader instance;

	/**
	 * Fixed at construction, so later getInstance calls cannot change it.
	 */
	private final Type type;
	private final ExecutorService threadPool;
	/**
	 * Guarded by its own lock, since the caller's thread adds and pool threads poll.
	 */
	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	/**
	 * Bound to the main looper so results are set on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Capped at one eighth of the maximum heap, measured in bytes.
	 */
	private final LruCache<String, Bitmap> cache;

	/**
	 * 第一次调用时的参数决定线程数和顺序
	 */
	public static synchronized ImageFileLoader getInstance(int threadCount, Type type) {
		if (instance == null) {
			instance = new ImageFileLoader(threadCount, type);
		}
		return instance;
	}

	private ImageFileLoader(int threadCount, Type type) {
		this.type = type;
		threadPool = Executors.newFixedThreadPool(threadCount);
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Bytes per row times rows gives each bitmap's pixel memory.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/**
	 * Must be called on the main thread, since it touches the ImageView directly.
	 */
	public void loadImage(final String path, final ImageView imageView) {
		// 复用的ImageView以最后一次请求的路径为准
		imageView.setTag(path);
		Bitmap bitmap = cache.get(path);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Clears any image from the view's previous use while the new one loads.
		imageView.setImageBitmap(null);
		// The target size is read now, on the caller's thread, while the view's size is
		// accessible.
		final int size = getTargetSize(imageView);
		Runnable task = new Runnable() {
			@Override
			public void run() {
				final Bitmap bm = decode(path, size);
				// A file that fails to decode is not cached, and the view stays empty.
				if (bm == null) {
					return;
				}
				// The bitmap is cached even when the view has moved on, so a later request for the
				// same path hits the cache.
				cache.put(path, bm);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bm);
						}
					}
				});
			}
		};
		synchronized (tasks) {
			if (type == Type.LIFO) {
				tasks.addFirst(task);
			} else {
				tasks.addLast(task);
			}
		}
		// One job is submitted per task, so the deque empties as jobs run; the job does not carry
		// its own task but takes whichever is at the head when it starts.
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				Runnable next;
				synchronized (tasks) {
					next = tasks.poll();
				}
				if (next != null) {
					next.run();
				}
			}
		});
	}

	private int getTargetSize(ImageView imageView) {
		int size = imageView.getWidth();
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// Only a positive params width is used; MATCH_PARENT and WRAP_CONTENT are negative.
		if (size <= 0 && params != null) {
			size = params.width;
		}
		if (size <= 0) {
			// The fallback is a third of the screen width.
			size = imageView.getContext().getResources().getDisplayMetrics().widthPixels / 3;
		}
		return size;
	}

	/**
	 * 缩小到宽高都不小于size的最大倍数后解码
	 */
	private static Bitmap decode(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubling continues while both halved dimensions stay at least size. Example: 3000x2000
		// with size 360 passes at 2 (1500x1000) and 4 (750x500) but stops at 8 (250 < 360), so it
		// decodes at 750x500.
		while (options.outWidth / (sampleSize * 2) >= size && options.outHeight / (sampleSize * 2) >= size) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
