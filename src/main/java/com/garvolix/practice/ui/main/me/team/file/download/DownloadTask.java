/*
 * Downloads a team file from its URL into the /practice/file/ folder under the SD path on a
 * background thread, and resumes from the bytes already on disk when the server answers a Range
 * request with partial content. doInBackground first settles the total size, then download() opens
 * the connection and checks free storage, and copy() streams the body into a RandomAccessFile
 * subclass whose writes publish percent progress. The interrupt flag stops the copy loop;
 * onCancelled sets it, and so do the storage and network checks. errStausCode then decides whether
 * onPostExecute calls the listener's errorDownload or finishDownload.
 */
package com.garvolix.practice.ui.main.me.team.file.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.garvolix.libs.db.ITable;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.team.TeamFileModel;
import com.garvolix.practice.utils.FileUtils;
import com.garvolix.practice.utils.Tools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class DownloadTask extends AsyncTask<Void, Integer, Long> {
	/**
	 * Milliseconds that copy() allows a zero measured speed while online before it sets
	 * ERROR_BLOCK_INTERNET and stops.
	 */
	public static final int TIME_OUT = 30000;
	public static final int ERROR_NONE = 0;
	public static final int ERROR_SD_NO_MEMORY = 1;
	public static final int ERROR_BLOCK_INTERNET = 2;
	public static final int ERROR_UNKONW = 3;

	private RandomAccessFile outputStream;
	/**
	 * Byte count behind the progress percent; it starts at the model's complete size and grows
	 * with each write of the progress-reporting file.
	 */
	private long previousFileSize;
	private long totalSize;
	/**
	 * Average bytes per second since copy() started.
	 */
	private long networkSpeed;
	/**
	 * Shared by getNetworkFileSize and download so that the catch in doInBackground can close
	 * whichever client is open.
	 */
	private AndroidHttpClient client = null;
	private DownloadTaskListener listener;
	private TeamFileModel teamFileModel;
	private ITable<TeamFileModel> teamFileTable;
	private Context context;
	private File file;
	/**
	 * Holds one of the ERROR_ constants; a set code reaches the listener through errorDownload.
	 */
	private int errStausCode = ERROR_NONE;
	/**
	 * Volatile because onCancelled sets it on the UI thread while the copy loop reads it on the
	 * background thread.
	 */
	private volatile boolean interrupt = false;
	private Throwable exception;

	private final static int BUFFER_SIZE = 8192;

	/**
	 * Last percent passed to the listener.
	 */
	private int progress = 0;

	public DownloadTask(Context context, TeamFileModel teamFileModel,
			DownloadTaskListener listener) throws MalformedURLException {
		this.totalSize = 0;
		this.teamFileTable = TableFactory.getInstance().getTeamFileTable(
				context);
		this.context = context;
		this.teamFileModel = teamFileModel;
		this.listener = listener;
	}

	public int getDownloadPercent() {
		return progress;
	}

	public TeamFileModel getTeamFileModel() {
		return teamFileModel;
	}

	public long getTotalSize() {
		return this.totalSize;
	}

	public long getDownloadSpeed() {
		return this.networkSpeed;
	}

	@Override
	protected void onPreExecute() {
		this.totalSize = 0;
		this.progress = 0;
		this.previousFileSize = 0;

		if (listener != null) {
			listener.preDownload();
		}
	}

	@Override
	protected Long doInBackground(Void... params) {
		long result = 0;
		try {
			// When the model has no size, the Content-Length of a GET is used and stored in the
			// table; getNetworkFileSize gives 0 if the request fails.
			totalSize = teamFileModel.getFileSize();
			if (totalSize == 0) {
				totalSize = getNetworkFileSize(teamFileModel.getFilePath());
				teamFileModel.setFileSize(totalSize);
				teamFileTable.update(teamFileModel);
			}

			previousFileSize = teamFileModel.getCompleteSize();
			// Example: a complete size of 2500 out of 10000 publishes 25.
			publishProgress((int) ((previousFileSize * 100) / totalSize));

			if (interrupt) {
				return result;
			}

			if (previousFileSize < totalSize) { // 已下载大小小于文件实际大小 继续下载
				result += download();
			} else {
				// The file is already complete, so its stored size is reported without any
				// request.
				result = teamFileModel.getFileSize();
			}
		} catch (Exception e) {
			if (client != null) {
				client.close();
			}

			exception = e;
			errStausCode = ERROR_UNKONW;
			// A null result with ERROR_UNKONW set makes onPostExecute call errorDownload.
			return null;
		}

		return result;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Only a jump of more than 1 point is forwarded: from 25, a value of 26 is dropped and 27
		// is passed on.
		if (values[0] - progress > 1) {
			progress = values[0];

			if (listener != null && !interrupt) {
				listener.updateProcess(this);
			}
		}
	}

	@Override
	protected void onPostExecute(Long result) {
		// When the task is interrupted, the listener hears only an error code set by the storage
		// or network checks; an interrupt with no code reports nothing.
		if (interrupt) {
			if (errStausCode != ERROR_NONE && listener != null) {
				listener.errorDownload(errStausCode);
			}
		} else {
			if (exception != null) {
				Log.v(null, "Download failed.", exception);
			}

			// An end without interrupt reaches errorDownload when an error code is set, else
			// finishDownload.
			if (listener != null) {
				if (errStausCode != ERROR_NONE) {
					listener.errorDownload(errStausCode);
				} else {
					listener.finishDownload(this);
				}
			}
		}
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		interrupt = true;
	}

	/**
	 * Returns 0 when the request fails, and records the exception and ERROR_UNKONW.
	 */
	private long getNetworkFileSize(String netFileUrl) {
		long fileSize = 0;
		try {
			client = AndroidHttpClient.newInstance("DownloadTask");

			HttpGet request = new HttpGet(netFileUrl);
			HttpResponse response = client.execute(request);
			fileSize = response.getEntity().getContentLength();
			client.close();
		} catch (Exception e) {
			if (client != null) {
				client.close();
			}

			exception = e;
			errStausCode = ERROR_UNKONW;
		}

		return fileSize;
	}

	private long download() throws Exception {
		long tempSize = 0;

		FileUtils.createSDDir("/practice/file/");
		File downloadDir = new File(Tools.SD_PATH + "/practice/file/");
		file = new File(downloadDir, teamFileModel.getFileName());
		// Comparing canonical paths stops a file name such as one with "../" from resolving
		// outside downloadDir.
		if (!file.getCanonicalPath().startsWith(
				downloadDir.getCanonicalPath() + File.separator)) {
			throw new IOException("Invalid file name: "
					+ teamFileModel.getFileName());
		}
		HttpGet request = new HttpGet(teamFileModel.getFilePath());

		client = AndroidHttpClient.newInstance("DownloadTask");

		HttpResponse response = client.execute(request);

		// Resumes only when a partial local file is shorter than the expected size. Example: 4000
		// local bytes of 10000 sends "bytes=4000-" and sets tempSize to 4000.
		if (file.length() > 0 && teamFileModel.getFileSize() > 0
				&& teamFileModel.getFileSize() > file.length()) {
			// 断点续传：从本地已有长度处继续请求
			request.addHeader("Range", "bytes=" + file.length() + "-");
			tempSize = file.length();
			response = client.execute(request);
			// 服务器不支持断点续传时，返回的是整个文件
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_PARTIAL_CONTENT) {
				tempSize = 0;
			}
		} else if (file.exists()
				&& (teamFileModel.getCompleteSize() == file.length())
				&& teamFileModel.getCompleteSize() > 0) { // 文件已存在
			Log.v(null, "Output file already exists. Skipping download.");
			return 0;
		}

		// Compares the bytes still needed with the free external storage; if there is too little,
		// the error code and interrupt make onPostExecute report ERROR_SD_NO_MEMORY.
		long requiredStorage = teamFileModel.getFileSize()
				- file.length();
		long availableStorage = getAvailableStorage();
		if (requiredStorage > availableStorage) {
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
		outputStream.setLength(tempSize);

		InputStream input;
		try {
			input = response.getEntity().getContent();
		} catch (IOException e) {
			errStausCode = ERROR_UNKONW;
			outputStream.close();
			client.close();
			return 0;
		}

		// copy() seeks to the end of the file, so after setLength(tempSize) the new bytes follow
		// the resumed part.
		int read = copy(input, outputStream);
		// A size of -1 (unknown) or an interrupt skips this check; a mismatch throws into
		// doInBackground's catch and becomes ERROR_UNKONW.
		if ((read + tempSize != teamFileModel.getFileSize() && teamFileModel
				.getFileSize() != -1) && !interrupt) {
			throw new IOException("Download incomplete: " + read + " != "
					+ teamFileModel.getCompleteSize());
		}

		if (read > 0) {
			// The stored complete size is the resume offset plus this run's bytes, and it is the
			// offset used next time.
			teamFileModel.setCompleteSize(tempSize + read);
			teamFileTable.update(teamFileModel);
		}
		outputStream.close();
		client.close();
		client = null;

		Log.v(null, "Download completed successfully.");
		return read;
	}

	@SuppressWarnings("resource")
	public int copy(InputStream input, RandomAccessFile out)
			throws Exception, IOException {
		byte[] buffer = new byte[BUFFER_SIZE];

		BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);

		int count = 0, n = 0;
		long errorBlockTimePreviousTime = -1, expireTime = TIME_OUT;
		long startTime = System.currentTimeMillis();

		Log.v(null, "length" + out.length());
		out.seek(out.length());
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
					// Example: 16384 bytes in 2000 ms gives 8192 bytes per second.
					networkSpeed = count * 1000L / elapsedTime;
				}

				if (isOnline()) {
					if (networkSpeed == 0) {
						if (errorBlockTimePreviousTime > 0) {
							long expired = System.currentTimeMillis()
									- errorBlockTimePreviousTime;
							if (expired > expireTime) {
								errStausCode = ERROR_BLOCK_INTERNET;
								interrupt = true;
							}
						} else {
							errorBlockTimePreviousTime = System
									.currentTimeMillis();
						}
					} else {
						errorBlockTimePreviousTime = -1;
					}
				} else {
					interrupt = true;
					errStausCode = ERROR_BLOCK_INTERNET;
					break;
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

	/**
	 * Publishes progress from inside write, on the background thread, after each block; when
	 * totalSize is 0 it skips this to avoid dividing by zero.
	 */
	private final class ProgressReportingRandomAccessFile extends
			RandomAccessFile {
		public ProgressReportingRandomAccessFile(File file, String mode)
				throws FileNotFoundException {
			super(file, mode);
		}

		@Override
		public void write(byte[] buffer, int byteOffset, int byteCount)
				throws IOException {
			super.write(buffer, byteOffset, byteCount);
			if (totalSize > 0) {
				previousFileSize += byteCount;
				publishProgress((int) ((previousFileSize * 100) / totalSize));
			}
		}
	}

	/**
	 * Free external bytes are available blocks times block size, both cast to long before
	 * multiplying so that large cards do not overflow an int; it returns 0 if StatFs throws.
	 */
	public static long getAvailableStorage() {
		String storageDirectory = Environment.getExternalStorageDirectory()
				.toString();
		Log.v(null, "getAvailableStorage. storageDirectory : "
				+ storageDirectory);
		try {
			StatFs stat = new StatFs(storageDirectory);
			long avaliableSize = ((long) stat.getAvailableBlocks() * (long) stat
					.getBlockSize());
			Log.v(null, "getAvailableStorage. avaliableSize : " + avaliableSize);
			return avaliableSize;
		} catch (RuntimeException ex) {
			Log.e(null, "getAvailableStorage - exception. return 0");
			return 0;
		}
	}

	/**
	 * True only when an active network is connected or connecting; any exception gives false.
	 */
	private boolean isOnline() {
		boolean result = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isConnectedOrConnecting()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
