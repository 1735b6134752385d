/*
 * Downloads one notice attachment on an AsyncTask into the practice/file folder on external
 * storage. When the server answers a Range request with partial content, it resumes from the bytes
 * already on disk. doInBackground fills in the total size, publishes the saved progress and calls
 * download, which prepares the file and the response and passes the stream to copy. The file
 * wrapper publishes progress on every write. copy stops early on cancel, loss of network or a
 * stalled transfer by setting interrupt and an error code, and onPostExecute turns the flag, code
 * and exception into one listener call. The model passed in is updated in place with the total and
 * completed sizes.
 */
package com.garvolix.practice.ui.main.me.team.notity.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.garvolix.practice.db.team.TeamNotifyFileModel;
import com.garvolix.practice.ui.main.me.team.file.download.AndroidHttpClient;
import com.garvolix.practice.utils.FileUtils;
import com.garvolix.practice.utils.Md5Utils;
import com.garvolix.practice.utils.Tools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class NotifyDownloadTask extends AsyncTask<Void, Integer, Long> {

	/** 错误码 0正常 1 sd内存不足 2阻塞网络 3未知错误 **/
	public final static int ERROR_NONE = 0, ERROR_SD_NO_MEMORY = 1,
			ERROR_BLOCK_INTERNET = 2, ERROR_UNKONW = 3;
	private static final int BUFFER_SIZE = 8192;
	/** 超时时间 */
	public static final int TIME_OUT = 30 * 1000;
	private Context context;
	private RandomAccessFile outputStream;
	private File file;
	private AndroidHttpClient client = null;
	private Throwable exception;
	private NotifyDownloadTaskListener listener;
	/**
	 * The file wrapper reads this to work out percentages; while it is zero, the wrapper reports
	 * no progress.
	 */
	private long totalSize = 0;
	private TeamNotifyFileModel teamNotifyFileModel;
	/** 错误码 **/
	private int errStausCode = ERROR_NONE;
	/** 子线程状态 **/
	private volatile boolean interrupt = false;
	/** 下载百分比 **/
	private int progress = 0;
	/**
	 * The average number of bytes per second since copy started, not the rate of the latest read.
	 */
	private long networkSpeed;
	/**
	 * Running count of the bytes on disk. It starts at the model's completed size, grows with each
	 * write, and is the numerator of every published percentage.
	 */
	private long previousFileSize;

	public NotifyDownloadTask(Context context,
			TeamNotifyFileModel teamNotifyFileModel,
			NotifyDownloadTaskListener listener) throws MalformedURLException {
		this.context = context;
		this.teamNotifyFileModel = teamNotifyFileModel;
		this.listener = listener;
	}

	public int getDownloadPercent() {

		return progress;
	}

	public TeamNotifyFileModel getTeamNotifyFileModel() {
		return teamNotifyFileModel;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getDownloadSpeed() {
		return networkSpeed;
	}

	protected void onPreExecute() {
		totalSize = teamNotifyFileModel.getFileSize();
		progress = 0;
		previousFileSize = 0;
		if (listener != null) {
			listener.preDownload();
		}
	}

	protected Long doInBackground(Void... params) {

		long downloadSize = 0;

		try {
			// 获取下载文件的总大小
			totalSize = teamNotifyFileModel.getFileSize();
			// A size of zero in the model means the size is unknown, so it is fetched from the
			// server and stored back. If that lookup fails it returns zero, the division below
			// then throws ArithmeticException, and the catch turns that into ERROR_UNKONW.
			if (totalSize == 0) {
				totalSize = getNetworkFileSize(teamNotifyFileModel.getFileUrl());
				teamNotifyFileModel.setFileSize(totalSize);
			}
			previousFileSize = teamNotifyFileModel.getCompleteSize();
			// Publishes the resumed percentage first; for example, 300000 of 1200000 bytes gives
			// 25.
			publishProgress((int) (previousFileSize * 100 / totalSize));
			// 如果已中断
			if (interrupt)
				return downloadSize;

			// 未下载完则继续下载
			if (previousFileSize < totalSize) {
				downloadSize += download();
			} else {
				downloadSize = teamNotifyFileModel.getFileSize();
			}
		} catch (Exception e) {
			if (client != null) {
				client.close();
			}
			this.exception = e;
			errStausCode = ERROR_UNKONW;
			return null;
		}
		return downloadSize;
	}

	protected void onProgressUpdate(Integer... progress) {
		// A value is stored and reported only when it rises by more than one point. With 40
		// stored, 41 is dropped and 42 passes, and a last step from 99 to 100 is not reported
		// here.
		if (progress[0] - this.progress > 1) {
			this.progress = progress[0];
			if (listener != null && !interrupt) {
				listener.updateProcess(this);
			}
		}
	}

	protected void onPostExecute(Long result) {

		// interrupt is set by onCancelled and also by the space, network and stall checks inside
		// the task. The listener hears only when an error code was set. An exception leaves
		// interrupt false and sets an error code, so it ends in errorDownload.
		if (interrupt) {
			if (errStausCode != ERROR_NONE) {
				if (listener != null) {
					listener.errorDownload(errStausCode);
				}
			}
		} else {

			if (exception != null) {
				Log.v(null, "Download failed.", exception);
			}

			if (listener != null) {
				if (errStausCode != ERROR_NONE) {
					listener.errorDownload(errStausCode);
				} else {
					listener.finishDownload(this);
				}
			}
		}
	}

	public void onCancelled() {
		super.onCancelled();
		interrupt = true;
	}

	/**
	 * Sends a full GET only to read its Content-Length. On failure it records the exception and
	 * ERROR_UNKONW and returns zero.
	 */
	private long getNetworkFileSize(String fileUrl) {
		long httpFileSize = 0;
		try {
			client = AndroidHttpClient.newInstance("DownloadTask");
			HttpGet get = new HttpGet(fileUrl);
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			httpFileSize = entity.getContentLength();
			client.close();
		} catch (Exception e) {
			if (client != null) {
				client.close();
			}
			this.exception = e;
			errStausCode = ERROR_UNKONW;
		}
		return httpFileSize;
	}

	private long download() throws Exception {
		// 以url的md5作为文件名

		String fileUrl = teamNotifyFileModel.getFileUrl();
		long fileSize = teamNotifyFileModel.getFileSize();
		long completeSize = teamNotifyFileModel.getCompleteSize();
		long offsetSize = 0;
		// 建立一个文件
		FileUtils.createSDDir("/practice/file/");
		// Naming the file after the MD5 of its URL maps one URL to one file, which lets a later
		// task find the file and resume it.
		String md5Name = Md5Utils.md5(fileUrl);
		String sdPath = Tools.SD_PATH;
		file = new File(sdPath + "/practice/file/", md5Name + "."
				+ teamNotifyFileModel.getFileExtName());
		// 获取Http连接的返回数据
		HttpGet get = new HttpGet(fileUrl);
		client = AndroidHttpClient.newInstance("DownloadTask");
		HttpResponse response = client.execute(get);

		// 如果文件已有部分内容，则从已有长度处继续下载
		if (file.length() > 0 && fileSize > 0 && fileSize > file.length()) {
			get.addHeader("Range", "bytes=" + file.length() + "-"); // 断点续传
			offsetSize = file.length();
			response = client.execute(get);
			// 服务器不支持断点续传时，返回的是整个文件
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_PARTIAL_CONTENT) {
				offsetSize = 0;
			}
		} else if (file.exists() && completeSize == file.length()
				&& completeSize > 0) {
			Log.v(null, "Output file already exists. Skipping download.");
			return 0;
		}

		long storage = getAvailableStorage();
		// Compares the bytes still missing with the free space. If getAvailableStorage returned
		// zero, any missing bytes stop the task with ERROR_SD_NO_MEMORY.
		if ((fileSize - file.length()) > storage) { // 如果sd卡空间不够
			errStausCode = ERROR_SD_NO_MEMORY;
			interrupt = true;
			client.close();
			return 0;
		}
		try {
			outputStream = new ProgressReportingRandomAccessFile(file, "rw");
		} catch (FileNotFoundException e) {
			Log.v(null, "OutputStream Error");
			throw e;
		}
		// 续传时保留已下载的部分，从头下载时覆盖文件里原有的内容
		outputStream.setLength(offsetSize);
		InputStream input = null;
		try {
			input = response.getEntity().getContent();
		} catch (IOException e) {
			errStausCode = ERROR_UNKONW;
			outputStream.close();
			client.close();
			return 0;
		}

		int bytesCopied = copy(input, outputStream);

		// A short copy is an error unless the size is -1 or the copy was interrupted; in those
		// cases the partial count is still saved below.
		if ((bytesCopied + offsetSize) != fileSize && fileSize != -1
				&& !interrupt) {
			throw new IOException("Download incomplete: " + bytesCopied
					+ " != " + completeSize);
		}

		// The completed size is the total on disk; for example, 1000000 bytes already present plus
		// 500000 copied gives 1500000.
		if (bytesCopied > 0) {
			teamNotifyFileModel.setCompleteSize(bytesCopied + offsetSize);
		}

		outputStream.close();
		client.close();
		client = null;
		Log.v(null, "Download completed successfully.");

		return bytesCopied;
	}

	/**
	 * Appends the stream to the end of the file until the stream ends or interrupt is set, and
	 * returns the number of bytes written by this call. Both streams are closed in finally even
	 * when a read or write throws, and a failed close sets ERROR_UNKONW.
	 */
	public int copy(InputStream input, RandomAccessFile out) throws Exception,
			IOException {
		byte[] buffer = new byte[BUFFER_SIZE];

		BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
		Log.v(null, "length" + out.length());
		out.seek(out.length());

		long errorBlockTimePreviousTime = -1, expireTime = 0;
		int count = 0, n = 0;
		long startTime = System.currentTimeMillis();
		try {
			while (!interrupt) {

				n = in.read(buffer, 0, BUFFER_SIZE);
				if (n == -1) {
					break;
				}
				out.write(buffer, 0, n);
				count += n;
				long elapsedTime = System.currentTimeMillis() - startTime;
				if (elapsedTime > 0) {
					// Integer average since the start; for example, 16384 bytes after 500 ms gives
					// 32768 bytes per second.
					networkSpeed = count * 1000L / elapsedTime;
				}

				// 判断网络是否已经断开
				if (!isOnline()) {
					interrupt = true;
					errStausCode = ERROR_BLOCK_INTERNET;
					break;
				}

				// The first zero reading starts a timer, and a later zero reading more than
				// TIME_OUT after it sets interrupt with ERROR_BLOCK_INTERNET. Any nonzero speed
				// clears the timer. The check runs only after a read returns.
				if (networkSpeed == 0) { // 没有流入速度
					if (errorBlockTimePreviousTime > 0) {
						expireTime = System.currentTimeMillis()
								- errorBlockTimePreviousTime;
						if (expireTime > TIME_OUT) { // 判断网络超时
							errStausCode = ERROR_BLOCK_INTERNET;
							interrupt = true;
						}
						expireTime = 0;
					} else {
						errorBlockTimePreviousTime = System.currentTimeMillis();
					}
				} else { // 有流入速度
					if (errorBlockTimePreviousTime > 0)
						errorBlockTimePreviousTime = -1;

				}

			}
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				errStausCode = ERROR_UNKONW;
				Log.e(null, e.getMessage(), e);
			}
			try {
				in.close();
			} catch (IOException e) {
				errStausCode = ERROR_UNKONW;
				Log.e(null, e.getMessage(), e);
			}

		}
		return count;
	}

	private final class ProgressReportingRandomAccessFile extends
			RandomAccessFile {

		public ProgressReportingRandomAccessFile(File file, String mode)
				throws FileNotFoundException {
			super(file, mode);
		}

		/**
		 * Each write adds its bytes to previousFileSize and publishes the percentage, for example
		 * 600000 of 1200000 gives 50; onProgressUpdate decides whether the listener hears it.
		 */
		public void write(byte[] buffer, int offset, int count)
				throws IOException {
			super.write(buffer, offset, count);

			if (totalSize > 0) {
				previousFileSize += count;
				publishProgress((int) (previousFileSize * 100 / totalSize));
			}
		}
	}

	/**
	 * Returns the free bytes on the external storage volume. The block count is widened to long
	 * before the multiply so large volumes don't overflow int. A RuntimeException from StatFs
	 * gives zero.
	 */
	public static long getAvailableStorage() {
		String storageDirectory = null;
		// 得到Sd卡的路径
		storageDirectory = Environment.getExternalStorageDirectory().toString();
		Log.v(null, "getAvailableStorage. storageDirectory : "
				+ storageDirectory);
		long avaliableSize;
		try {
			StatFs stat = new StatFs(storageDirectory);
			// 剩余大小的计算，通过StatFs类来实现
			avaliableSize = (long) (stat.getAvailableBlocks())
					* (long) stat.getBlockSize();
			Log.v(null, "getAvailableStorage. avaliableSize : " + avaliableSize);
		} catch (RuntimeException ex) {
			Log.e(null, "getAvailableStorage - exception. return 0");
			avaliableSize = 0;
		}

		return avaliableSize;
	}

	/**
	 * 检查网络状态
	 * 
	 * @return
	 */
	private boolean isOnline() {
		// Reports offline when there is no active network or when the lookup throws.
		boolean netState = false;

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null) {
				netState = info.isConnectedOrConnecting();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return netState;
	}
}
