/*
 * Runs an incremental resource update on a pooled background thread. It asks the game server for
 * patches newer than the current version. For each patch it downloads a zip, extracts it into the
 * resource folder under the files dir, deletes the zip and records the new version. The
 * constructor must run on the UI thread because it replaces the Activity's content view and looks
 * up the progress views; all later UI changes are posted back with runOnUiThread. On success the
 * listener gets the final version and resource path. On any exception an error dialog matched to
 * the failing step is shown and updateError is called.
 */
package com.zalrilin.qile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.dialog.ExectionDialog;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.listener.IncreaseUpdateListener;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 资源增量更新：向游戏服务器请求比当前版本新的补丁，逐个下载并解压到资源目录
 */
public class VersionControllerActivity implements Runnable, HttpURL.DownloadListener {
	private static final String TAG = "VersionControllerActivity";
	/**
	 * SharedPreferences key for the last fully applied patch version, so a restart resumes after
	 * it.
	 */
	private static final String RUNNING_VERSION = "running_version";

	private Activity activity;
	private IncreaseUpdateListener listener;
	private ProgressBar progress;
	private TextView percent;
	private TextView tips;
	private SharedPreferences preferences;
	private File resourceDir;
	/**
	 * Version sent to the server; starts at the larger of the saved and installed versions and
	 * moves forward after each applied patch.
	 */
	private int versionCode;

	/**
	 * The constructor runs on the calling thread, then run() executes on the cached thread pool.
	 */
	public static void increaseUpdate(Activity activity, IncreaseUpdateListener listener) {
		ThreadPoolUtil.threadCachedPool().execute(new VersionControllerActivity(activity, listener));
	}

	private VersionControllerActivity(Activity activity, IncreaseUpdateListener listener) {
		this.activity = activity;
		this.listener = listener;
		// Swaps in the update layout first, because the three views below are looked up inside it.
		activity.setContentView(GetResource.getResourceLayoutID(activity, "twzw_versioncontroller"));
		progress = activity.findViewById(GetResource.getResourceViewID(activity, "progress"));
		percent = activity.findViewById(GetResource.getResourceViewID(activity, "percent"));
		tips = activity.findViewById(GetResource.getResourceViewID(activity, "tips"));
		tips.setText(GetResource.getResourceString(activity, "version_checkserver"));
		resourceDir = new File(activity.getFilesDir(), "resource");
		// 从上次更新到的版本和安装包版本中较大的开始
		preferences = activity.getSharedPreferences("twzw_version", Context.MODE_PRIVATE);
		// Example: saved 12 and installed 10 gives 12; a newer install with version 15 and saved
		// 12 gives 15.
		versionCode = Math.max(preferences.getInt(RUNNING_VERSION, 0), PackageBean.getInstance(activity).getVersionCode());
	}

	@Override
	public void run() {
		// Holds the resource names for the dialog's title, message and button. It is reassigned
		// before each step, so the catch block reports the step that failed.
		String[] error = {"exection_network_title", "exection_network_content", "exection_network_bt"};
		try {
			// GET with the current version; the body must be a JSON array of objects carrying
			// version and url.
			String list = HttpURL.request(HttpURL.BASE_URL + "/update/list?version=" + versionCode, null);
			error = new String[]{"exection_updatelist_title", "exection_updatelist_content", "exection_updatelist_bt"};
			// An empty array skips the loop and goes straight to updateFinish with the unchanged
			// version.
			JSONArray patches = new JSONArray(list);
			LogUtil.i(TAG, "当前版本 " + versionCode + " ,补丁 : " + list);
			for (int i = 0; i < patches.length(); i++) {
				JSONObject patch = patches.getJSONObject(i);
				int version = patch.getInt("version");
				// Each patch goes to download/<version>.zip under the files dir; a zip left over
				// from an earlier failed run is overwritten.
				File zipFile = new File(activity.getFilesDir(), "download/" + version + ".zip");
				error = new String[]{"exection_downloadfile_title", "exection_downloadfile_content", "exection_downloadfile_bt"};
				// Shows the position out of the total, e.g. 2 and 3 for the second of three
				// patches, so the format string must take two integers.
				showTips(String.format(GetResource.getResourceString(activity, "version_downloadfile_tip"), i + 1, patches.length()));
				HttpURL.download(patch.getString("url"), zipFile, this);
				error = new String[]{"unzip_error_dialog_title", "unzip_error_unzipfile_fail", "unzip_error_dialog_bt"};
				showTips(GetResource.getResourceString(activity, "unzip_file_tip"));
				unzip(zipFile, resourceDir);
				zipFile.delete();
				// The version is saved only after extraction completes. A failure mid-patch
				// therefore retries that patch next time, while earlier patches stay applied.
				versionCode = version;
				preferences.edit().putInt(RUNNING_VERSION, version).apply();
			}
			// The listener runs on the UI thread and receives the folder path with a trailing
			// slash appended.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listener.updateFinish(versionCode, resourceDir.getPath() + "/");
				}
			});
		} catch (Exception e) {
			LogUtil.i(TAG, "更新失败 : " + e);
			// Copied to a final local so the anonymous Runnable can capture it.
			final String[] names = error;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ExectionDialog.showExectionDialog(activity, GetResource.getResourceString(activity, names[0]),
							GetResource.getResourceString(activity, names[1]), GetResource.getResourceString(activity, names[2]));
					listener.updateError();
				}
			});
		}
	}

	/**
	 * tips is a view, so the worker thread posts text changes to the UI thread.
	 */
	private void showTips(final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				tips.setText(text);
			}
		});
	}

	@Override
	public void onProgress(long current, long total) {
		// Percent of bytes received, computed in long so the multiply cannot overflow. Example:
		// 3,000 of 12,000 bytes gives 25. When the length is unknown, total is -1, giving 0.
		final int value = total > 0 ? (int) (current * 100 / total) : 0;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progress.setProgress(value);
				percent.setText(value + "%");
			}
		});
	}

	/**
	 * Extracts every entry under toDir, keeping its relative path and overwriting existing files;
	 * directory entries only create folders.
	 */
	private static void unzip(File zipFile, File toDir) throws Exception {
		ZipFile zip = new ZipFile(zipFile);
		byte[] buffer = new byte[8192];
		Enumeration<? extends ZipEntry> entries = zip.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();
			File file = new File(toDir, entry.getName());
			if (entry.isDirectory()) {
				file.mkdirs();
				continue;
			}
			// Needed because a file entry may come before, or without, an entry for its folder.
			file.getParentFile().mkdirs();
			InputStream in = zip.getInputStream(entry);
			FileOutputStream out = new FileOutputStream(file);
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
		}
		zip.close();
	}
}
