/*
 * Manages the on-disk layout and bookkeeping for hot updates: every hot path helper builds on a
 * "hot" folder under the app's internal files directory, which holds version.json, temp, assets
 * and lib/libapp.so. version.json is a small JSON object that getJsonFile reads and writeJsonFile
 * rewrites whole. The two setters read it, change one key and write it back, so the version and
 * userId keys survive each other's updates. Downloaded archives are unpacked by
 * unzipFileAndDelete, which vets each entry with checkEntryInsideFolder and maps names through
 * getRealFileName before writing. APK downloads go to the folder from getSDPath and are handed to
 * the system installer by installApk.
 */
package com.garvolix.practice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class HotCommon {

    /**
     * Removes the whole hot folder, version.json included, so getLocalHotVersion then reports 0;
     * the path is returned even when there was nothing to delete.
     */
    public static String deleteHotDir(Context context) {
        String path = getHotDir(context);
        deleteFolder(path);
        return path;
    }

    /**
     * 删除指定文件夹
     *
     * @param folderPath 文件夹完整绝对路径
     */
    public static void deleteFolder(String folderPath) {
        File file = new File(folderPath);
        deleteFile(file);
    }

    /**
     * 删除指定文件（目录则递归删除）
     */
    public static void deleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            // listFiles returns null on an I/O error; that case and an empty directory delete the
            // directory at once. Otherwise the children go first, because File.delete fails on a
            // non-empty directory. Results of delete are not checked, so a file that cannot be
            // removed is left without notice.
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        }
    }

    /**
     * 获取当前设备支持的 ABI
     */
    public static String getAbis() {
        String abi = null;
        // Only the first entry of SUPPORTED_ABIS is kept, which is the device's preferred ABI:
        // {"arm64-v8a","armeabi-v7a"} gives "arm64-v8a", and an empty array leaves null. Releases
        // before Lollipop fall back to CPU_ABI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] AbiArr = Build.SUPPORTED_ABIS;
            for (String ABI : AbiArr) {
                if (abi == null) {
                    abi = ABI;
                }
            }
        } else {
            abi = Build.CPU_ABI;
        }


        return abi;
    }

    public static String getHotDir(Context context) {
        // Root of all hot-update paths; being under getFilesDir it is private to the app and is
        // removed with the app's data.
        return context.getFilesDir().getAbsolutePath() + File.separator + "hot";
    }

    public static String getHotVersionPath(Context context) {
        return getHotDir(context) + File.separator + "version.json";
    }

    public static String getHotTempDir(Context context) {
        return getHotDir(context) + File.separator + "temp";
    }

    public static String getApkDownLoadDir(Context context) {
        return getSDPath(context);
    }

    public static String getHotAssetsDir(Context context) {
        return getHotDir(context) + File.separator + "assets";
    }

    public static String getHotLibDir(Context context) {
        return getHotDir(context) + File.separator + "lib";
    }

    /**
     * HotFlutterLoader checks for this exact file, and whether it exists decides if the hot
     * library is loaded at all.
     */
    public static String getHotLibAppSo(Context context) {
        return getHotLibDir(context) + File.separator + "libapp.so";
    }

    /**
     * 将文件转成json
     */
    public static JSONObject getJsonFile(File file) {
        // Returns null when the file is missing or unreadable (FileNotFoundException is an
        // IOException) or when its text is not a JSON object, so callers treat null as no stored
        // data. Lines are joined without separators, which leaves JSON valid because newlines are
        // only whitespace between tokens.
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            BufferedReader br = new BufferedReader(reader);
            String line = "";
            StringBuilder result = new StringBuilder();
            while ((line = br.readLine()) != null) {
                result.append(line);
            }
            br.close();
            reader.close();
            return new JSONObject(result.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void writeJsonFile(String path, String str) throws IOException {
        File versionFile = new File(path);
        // createNewFile throws IOException when the parent folder does not exist, so the hot
        // folder has to be in place first. FileOutputStream then truncates any old content, so the
        // file holds only str.
        if (!versionFile.isFile()) {
            versionFile.createNewFile();
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(versionFile))) {
            out.write(str.getBytes("UTF-8"));
        }
    }

    public static int getLocalHotVersion(Context context) {
        File versionFile = new File(getHotVersionPath(context));
        // A missing file, an unparsable file or a missing "version" key all yield 0. The value
        // must be stored as a JSON integer because it is cast to Integer.
        if (versionFile.exists()) {
            try {
                JSONObject json = getJsonFile(versionFile);
                if (json == null) {
                    return 0;
                }
                int localVersion = (Integer) json.get("version");
                return localVersion;
            } catch (JSONException e) {

            }
        }
        return 0;
    }

    public static String getUserId(Context context) {
        File versionFile = new File(getHotVersionPath(context));
        // Same lookup as getLocalHotVersion but for the "userId" key, with "" standing for an
        // absent or unreadable value.
        if (versionFile.exists()) {
            try {
                JSONObject json = getJsonFile(versionFile);
                if (json == null) {
                    return "";
                }
                String userId = (String) json.get("userId");
                return userId;
            } catch (JSONException e) {

            }
        }
        return "";
    }

    public static void setLocalHotVersion(Context context, int version) throws IOException {
        File versionFile = new File(getHotVersionPath(context));
        // Read-modify-write, so the existing keys are kept: {"userId":"u1"} becomes
        // {"userId":"u1","version":3}. A missing or corrupt file starts from an empty object.
        JSONObject json = getJsonFile(versionFile);
        if (json == null) {
            json = new JSONObject();
        }


        try {
            json.put("version", version);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = json.toString();
        writeJsonFile(getHotVersionPath(context), str);
    }

    public static void setUserId(Context context, String userId) throws IOException {
        File versionFile = new File(getHotVersionPath(context));
        // Mirrors setLocalHotVersion for "userId", so the stored version is preserved.
        JSONObject json = getJsonFile(versionFile);
        if (json == null) {
            json = new JSONObject();
        }


        try {
            json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = json.toString();
        writeJsonFile(getHotVersionPath(context), str);
    }

    /**
     * 解压文件到指定目录，完成后删除压缩包
     *
     * @param zipfile    压缩包
     * @param folderPath 解压目标目录
     */
    public static int unzipFileAndDelete(File zipfile, String folderPath)
            throws ZipException, IOException {
        // Any entry that fails checkEntryInsideFolder, and any write error, aborts with an
        // exception. Files already written stay in place, and the archive is kept because deletion
        // only follows a complete pass. A normal return is always 0.
        ZipFile zfile = new ZipFile(zipfile);
        try {
            Enumeration zList = zfile.entries();
            ZipEntry ze = null;
            byte[] buf = new byte[1024];

            while (zList.hasMoreElements()) {
                ze = (ZipEntry) zList.nextElement();
                // Each entry is checked before anything is written for it.
                checkEntryInsideFolder(folderPath, ze.getName());
                if (ze.isDirectory()) {
                    String dirstr = folderPath + ze.getName();

                    // Directory names are re-read by taking their ISO-8859-1 bytes and decoding
                    // them as GB2312, the same mapping that getRealFileName applies to each path
                    // segment.
                    dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");

                    File f = new File(dirstr);
                    f.mkdir();
                    continue;
                }
                // getRealFileName creates any missing parent folders, so file entries unpack even
                // when the archive lists no directory entries.
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(
                        getRealFileName(folderPath, ze.getName())));
                     InputStream is = new BufferedInputStream(zfile.getInputStream(ze))) {
                    int readLen = 0;
                    // Copies through one 1 KB buffer that is reused for every entry.
                    while ((readLen = is.read(buf, 0, 1024)) != -1) {
                        os.write(buf, 0, readLen);
                    }
                    is.close();
                    os.close();
                }
            }
        } finally {
            // The ZipFile is closed before the archive is deleted, because the deletion comes
            // after this finally block.
            zfile.close();
        }
        if (zipfile.exists()) {
            zipfile.delete();
        }
        return 0;
    }

    private static void checkEntryInsideFolder(String folderPath, String entryName) throws IOException {
        // Canonical paths resolve ".." and symlinks. With folder /data/hot, the entry "../x"
        // resolves to /data/x, which neither equals the base nor starts with "/data/hot/", so it
        // throws. The trailing separator in the prefix keeps a sibling such as /data/hotter from
        // counting as inside /data/hot.
        String base = new File(folderPath).getCanonicalPath();
        String target = new File(folderPath, entryName).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new ZipException("Entry is outside of the target folder: " + entryName);
        }
    }

    /**
     * 给定根目录，返回一个相对路径所对应的实际文件名.
     *
     * @param baseDir     指定根目录
     * @param absFileName 相对路径名，来自于ZipEntry中的name
     * @return java.io.File 实际的文件
     */
    public static File getRealFileName(String baseDir, String absFileName) {
        // Splits the entry name on "/" and rebuilds it under baseDir: "lib/arm64/libapp.so" gives
        // baseDir/lib/arm64/libapp.so after creating baseDir/lib/arm64. Every segment gets the
        // ISO-8859-1 to GB2312 re-decoding, and a segment keeps its text if the charset is
        // unsupported. A name without "/" maps straight to baseDir/name, and no folders are
        // created.
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        String substr = null;

        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = dirs[i];
                try {
                    substr = new String(substr.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, substr);
            }
            if (!ret.exists())
                ret.mkdirs();
            substr = dirs[dirs.length - 1];
            try {
                substr = new String(substr.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, substr);
            return ret;
        } else {
            substr = dirs[0];
            try {
                substr = new String(substr.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, substr);
        }
        return ret;
    }

    public static String getFileMD5(File file) {
        // Returns null for a missing path or a directory; otherwise MD5Util gives a lowercase hex
        // digest, or null if reading fails.
        if (!file.isFile()) {
            return null;
        }
        return MD5Util.getFileMD5(file);
    }

    public static void installApk(Context context, String apkFilePath) {
        File apkFile = new File(apkFilePath);
        // A missing or zero-length APK is ignored without notice.
        if (!apkFile.exists() || apkFile.length() <= 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the context may be an Application rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

//        设置intent的data和Type属性
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) // 判断版本是否在7.0以上
        {
            //   7.0以下
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");

        } else {

            //  7.0及以上需通过 FileProvider 提供文件 Uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileProvider" and must match the provider
            // declared in the manifest. The APK must lie in a folder that the provider shares,
            // otherwise getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    public static String getSDPath(Context context) {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);//判断sd卡  是否存在
        if (sdCardExist) {
            // getExternalFilesDir can still return null even when storage reports as mounted; the
            // null check below covers that case.
            sdDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        // Without external storage the APK goes to the app's own files; file_paths.xml shares
        // both folders with the installer.
        if (sdDir == null) {
            sdDir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }

        return sdDir.toString();
    }

    public static String getApkCodeVersion() {
        return "140";

    }

}
