/*
 * Picks and caches storage locations on Android and moves bytes between bitmaps, streams and
 * files. getSystemDefualtCameraPath and getAppCachePath each probe storage roots in turn: the
 * public DCIM folder, removable SD-card paths from SDCardScanner, then primary external storage.
 * Each keeps the result in a static field and persists it through SPCacheUtil for later runs. The
 * stream helpers buffer all input in memory before writing, close the input but not the output,
 * and mostly report failure with null or false. getCacheDirectory and its siblings build
 * per-package external paths and fall back to the context's internal cache directory.
 */
package com.module.basis.util.file;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.config.BasisConstants;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件读写、缓存目录相关的工具类
 */
public class FileUtils {

    /**
     * 系统相册目录
     */
    private static String SYSTEM_DEFALUT_CAMERA_PATH = null;
    /**
     * Filled lazily by getAppCachePath and reused while non-blank; a null or whitespace-only value
     * makes the next call probe storage again. Because it is public and mutable, whatever is
     * assigned here is returned as-is.
     */
    public static String BASE_CACHE_ROOT = null;
    /**
     * Only read by hasExternalStoragePermission, which gates the external branches of
     * getCacheDirectory and getFileDeviceIdPath.
     */
    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Appended directly to the first removable SD-card root in configAppCachePath, so the
     * resulting cache path ends with a separator.
     */
    public static final String CACHE_ROOT = "/niustudents/";
    /**
     * Matches a run of non-space characters that contains a question mark, so find() succeeds
     * whenever the URL carries a query marker.
     */
    final static Pattern pattern = Pattern.compile("\\S*[?]\\S*");

    /**
     * 获得资源文件的后缀名
     *
     * @param url 资源地址
     * @return 后缀名
     */
    public static String parseSuffix(String url) {
        Matcher mc = FileUtils.pattern.matcher(url);
        // Splitting on "/" drops trailing empty parts, so "a/b/" yields "b". A slash inside the
        // query moves the last segment into the query: "x.php?u=a/b.jpg" gives "b.jpg".
        String[] uri = url.split("/");
        String file_url = uri[uri.length - 1];
        if (mc.find()) {
            String[] suffixs = file_url.split("\\?")[0].split("\\.");
            return suffixs[suffixs.length - 1];
        } else {
            String[] suffixs = file_url.split("\\.");
            return suffixs[suffixs.length - 1];
        }
    }

    /**
     * 获取系统相册目录，如：sdcard/DCIM/Camera
     *
     * @return 相册目录
     */
    public static String getSystemDefualtCameraPath() {
        // The path is resolved once per process. A null result from configCameraPath leaves the
        // field empty, so every later call probes again.
        if (TextUtils.isEmpty(SYSTEM_DEFALUT_CAMERA_PATH)) {
            configCameraPath();
        }
        return SYSTEM_DEFALUT_CAMERA_PATH;
    }

    /**
     * 查看文件大小
     *
     * @param s 字节数
     * @return 格式化后的大小
     */
    public static String formetFileSize(long s) {
        // The thresholds 1024, 1024² and 1024³ pick the unit. "#.00" always prints two decimals
        // and no leading zero, e.g. 1536 -> 1.5 -> "1.50K", 512 -> "512.00B", 0 -> ".00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (s < 1024) {
            fileSizeString = df.format((double) s) + "B";
        } else if (s < 1048576) {
            fileSizeString = df.format(s / 1024.0) + "K";
        } else if (s < 1073741824) {
            fileSizeString = df.format(s / 1048576.0) + "M";
        } else {
            fileSizeString = df.format(s / 1073741824.0) + "G";
        }
        return fileSizeString;
    }

    /**
     * 过滤文件名
     *
     * @param name 文件名
     * @return 去掉非法字符后的文件名
     */
    public static String filenameFilter(String name) {
        // Uses the FilePattern regex declared further down. It strips every backslash, slash,
        // colon, asterisk, question mark, double quote, angle bracket and pipe, e.g. "a/b:c?.txt"
        // -> "abc.txt". A null name passes through as null.
        return (name == null ? null : FilePattern.matcher(name)
                .replaceAll(""));
    }

    /**
     * 配置相册路径
     */
    private static void configCameraPath() {
        File file;
        String cachePath = null;
        try {
            // The first choice is the public DCIM directory. Any Throwable in this block just
            // leaves cachePath null, so the fallback chain below runs.
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (file != null && file.exists()) {
                cachePath = file.getAbsolutePath();
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i("系统返回相册目录---" + cachePath);
                }
                // endsWith is case-sensitive, so a DCIM path ending in "camera" still gets
                // "/Camera" appended and created.
                if (!TextUtils.isEmpty(cachePath) && cachePath.endsWith("Camera") == false) {
                    cachePath += File.separator + "Camera";
                    file = new File(cachePath);
                    if (file.exists() == false) {
                        file.mkdirs();
                    }
                }
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i("系统返回相册目录---" + cachePath);
                }
            }
        } catch (Throwable e) {
        }
        try {
            if (TextUtils.isEmpty(cachePath)) {
                // A non-blank value saved by an earlier run is used as-is. Only when nothing is
                // saved does the SD-card probe run and store its result.
                cachePath = SPCacheUtil.getString("system_default_camera_path", null);
                if (cachePath == null || cachePath.trim().length() == 0) {
                    try {
                        Set<String> externalSdPaths = SDCardScanner.getExtSDCardPaths(BasisApplication.getApplication());
                        if (externalSdPaths == null || externalSdPaths.size() == 0) {
                        } else {
                            // Each removable root gets "/DCIM/Camera" appended, and the loop stops
                            // at the first usable directory. If none qualifies, cachePath stays at
                            // the last candidate, which the isUsableDir check below then rejects.
                            for (Iterator<String> ite = externalSdPaths.iterator(); ite.hasNext(); ) {
                                cachePath = ite.next().toString();
                                cachePath += "/DCIM/Camera";
                                file = new File(cachePath);
                                if (file.exists() && file.canRead() && file.canWrite() && file.isDirectory()) {
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // This falls back to primary external storage plus "/DCIM/Camera" without
                        // creating it, so the existence check that follows discards it if that
                        // folder is absent.
                        if (!isUsableDir(cachePath) && Environment.getExternalStorageDirectory().exists()) {
                            cachePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                            cachePath += "/DCIM/Camera";
                        }
                    } catch (Exception e) {
                    }

                    if (cachePath == null || cachePath.trim().length() == 0) {
                    } else {
                        try {
                            file = new File(cachePath);
                            // This is the final gate: a path that does not exist or cannot be both
                            // read and written becomes null.
                            if (file.exists() == false || file.canRead() == false || file.canWrite() == false) {
                                cachePath = null;
                            }
                        } catch (Exception e) {
                            cachePath = null;
                        }
                    }
                    // The result is stored even when null. Since a null saved value reads back as
                    // nothing saved, the next run probes again instead of reusing a bad path.
                    SPCacheUtil.putString("system_default_camera_path", cachePath);
                }
            }
            // This line is also reached when the DCIM branch succeeded, and in that case nothing
            // is written to SPCacheUtil.
            SYSTEM_DEFALUT_CAMERA_PATH = cachePath;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static boolean isUsableDir(String path) {
        // Null or blank paths are rejected before any File is built; otherwise the result is true
        // only for an existing, readable, writable directory.
        if (path == null || path.trim().length() == 0) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.canRead() && file.canWrite() && file.isDirectory();
    }

    /**
     * 获取外置sd卡路径  返回的路径下，有可读写权限
     *
     * @return 可读写的外置sd卡路径，没有则返回null
     */
    public static String getValidRootPath() {
        try {
            // The result is the first removable SD-card root that is an existing readable and
            // writable directory. An empty or null set, no match, or any Exception from the scan
            // gives null. Unlike the cache probes, nothing is appended or persisted.
            Set<String> externalSdPaths = SDCardScanner.getExtSDCardPaths(BasisApplication.getApplication());
            if (externalSdPaths == null || externalSdPaths.size() == 0) {
            } else {
                for (Iterator<String> ite = externalSdPaths.iterator(); ite.hasNext(); ) {
                    String cachePath = ite.next().toString();
                    File file = new File(cachePath);
                    if (file.exists() && file.canRead() && file.canWrite() && file.isDirectory()) {
                        return cachePath;
                    }
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    public static String getAppCachePath() {
        // The root is resolved only on the first call, or after the field is blanked. hiddenMedia
        // then creates the directory if needed and adds a .nomedia marker.
        if (BASE_CACHE_ROOT == null || BASE_CACHE_ROOT.trim().length() == 0) {
            BASE_CACHE_ROOT = configAppCachePath() + BasisConstants.APP_CACHE_PATH;
            hiddenMedia(new File(BASE_CACHE_ROOT));
        }
        return BASE_CACHE_ROOT;
    }

    private static String configAppCachePath() {
        String cachePath = null;
        try {
            // A saved path is reused only if it exists, is readable and writable, and is not the
            // internal cache directory. An internal fallback saved earlier is therefore rejected,
            // so external storage gets another try each time the root is resolved.
            cachePath = SPCacheUtil.getString("cache_path", null);
            if (cachePath == null || cachePath.trim().length() == 0) {
            } else {
                File file = new File(cachePath);
                if (file.exists() == false || file.canRead() == false || file.canWrite() == false) {
                    cachePath = null;
                } else if (cachePath.equals(UIUtils.getContext().getCacheDir().getPath())) {
                    cachePath = null;
                }
            }
            if (cachePath == null || cachePath.trim().length() == 0) {
                try {
                    Set<String> externalSdPaths = SDCardScanner.getExtSDCardPaths(BasisApplication.getApplication());
                    if (externalSdPaths == null || externalSdPaths.size() == 0) {
                    } else {
                        // Only the first path in the set's iteration order is tried, with
                        // CACHE_ROOT appended. Unlike the camera probe, the other paths are never
                        // checked.
                        cachePath = externalSdPaths.toArray()[0].toString();
                        cachePath += CACHE_ROOT;
                    }
                } catch (Exception e) {
                }
                try {
                    // If that candidate is not a usable directory, the primary external storage
                    // root itself is used, without CACHE_ROOT.
                    if (!isUsableDir(cachePath) && Environment.getExternalStorageDirectory().exists()) {
                        cachePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    }
                } catch (Exception e) {
                }
                if (cachePath == null || cachePath.trim().length() == 0) {
                } else {
                    try {
                        File file = new File(cachePath);
                        if (file.exists() == false || file.canRead() == false || file.canWrite() == false) {
                            cachePath = null;
                        }
                    } catch (Exception e) {
                        cachePath = null;
                    }
                }
                // The internal cache directory is the last resort, so cachePath is non-null once
                // this block completes, and that value is persisted for the next resolution.
                if (cachePath == null || cachePath.trim().length() == 0) {
                    cachePath = UIUtils.getContext().getCacheDir().getPath();
                }
                SPCacheUtil.putString("cache_path", cachePath);
            }
            return cachePath;
        } catch (Throwable e) {
            // A Throwable thrown before the return leaves cachePath at whatever value it had
            // reached by then.
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        }
        return cachePath;
    }

    /**
     * file 文件过滤
     */
    private static Pattern FilePattern = Pattern.compile("[\\\\/:*?\"<>|]");

    /**
     * 快速 复制
     *
     * @param s 源文件
     * @param t 目标文件
     */
    public static void fileChannelCopy(File s, File t) {
        // Both files are opened as streams and copied through their channels. FileOutputStream
        // creates or truncates the target. Any failure, including a missing source, is swallowed
        // and printed only in debug mode, so callers get nothing to check.
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            fi = new FileInputStream(s);
            fo = new FileOutputStream(t);
            in = fi.getChannel();
            out = fo.getChannel();
            // The copy is a single transferTo call starting at position 0 and covering the
            // source's size as measured at this moment.
            in.transferTo(0, in.size(), out);
        } catch (Throwable e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        } finally {
            // Each close sits in its own try, so a failure on one (including a stream that was
            // never opened) does not skip the remaining closes.
            try {
                fi.close();
            } catch (Throwable e) {
            }
            try {
                if (in != null)
                    in.close();
            } catch (Throwable e) {
            }
            try {
                fo.close();
            } catch (Throwable e) {
            }
            try {
                if (out != null)
                    out.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 获取  file 后缀
     *
     * @param fileName 文件名
     * @return 后缀，没有则返回空串
     */
    public static String getExtName(String fileName) {
        // The last dot is used, so "a.tar.gz" gives "gz" and "name." gives "". A dot in a
        // directory part also counts: "dir.v2/file" gives "v2/file". A null name throws
        // NullPointerException.
        int ind = fileName.lastIndexOf('.');
        return ind == -1 ? "" : fileName.substring(ind + 1);
    }

    /**
     * 隐藏多媒体目录
     *
     * @param folder 目录
     */
    public static void hiddenMedia(File folder) {
        // Makes sure folder exists as a directory containing an empty ".nomedia" file, the Android
        // marker that keeps media scanners from indexing it. A null folder is ignored.
        if (folder == null) {
            return;
        }
        try {
            // A regular file at this path is deleted first so a directory can take its place; when
            // nothing exists, the delete has no effect.
            if (!folder.isDirectory()) {
                folder.delete();
            }
            // mkdir creates only the last level and mkdirs creates the whole chain; which one runs
            // depends on whether the absolute path ends in a separator.
            if (!folder.exists() && !folder.getAbsolutePath().endsWith(File.separator)) {
                folder.mkdir();
            } else if (!folder.exists() && folder.getAbsolutePath().endsWith(File.separator)) {
                folder.mkdirs();
            }
            String canonicalPath = folder.getAbsolutePath();
            // The separator is added only when missing, so the marker lands inside the folder:
            // "/a/cache" -> "/a/cache/.nomedia".
            if (!canonicalPath.endsWith(File.separator)) {
                canonicalPath += File.separator;
            }
            File mediafile = new File(canonicalPath + ".nomedia");
            if (mediafile.exists() == false) {
                mediafile.createNewFile();
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        }
    }

    /**
     * MD5加密
     */
    @SuppressLint("DefaultLocale")
    public static String  md5sum(Bitmap bitmap, Bitmap.CompressFormat cf) {
        try {
            // The digest covers the bytes compressed at quality 80, not the raw pixels, so the
            // same bitmap hashes differently under another format or quality. The result is 32
            // lowercase hex characters, or null on any Exception.
            MessageDigest md = MessageDigest.getInstance("MD5");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(cf, 80, baos);
            md.update(baos.toByteArray());
            byte[] md5 = md.digest();
            String info = toHexString(md5).toLowerCase();
            return info;
        } catch (Exception e) {
            LogUtil.e("MD5加密出错", e);
            return null;
        }
    }
    /**
     * The digits are uppercase, so md5sum and computeMD5AndSaveFile lowercase the result
     * themselves.
     */
    private static char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static String toHexString(byte[] md5) {
        // Each byte becomes two characters, high nibble first. Masking with 0xf0 before the
        // unsigned shift keeps negative bytes in range, e.g. (byte)0xAB (-85) -> indices 10 and 11
        // -> "AB".
        StringBuilder sb = new StringBuilder(md5.length * 2);
        for (byte b : md5) {
            sb.append(HEX_DIGITS[(b & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }

      /**
      * 通过MD5计算 文件名 ，并保存图片文件
      *
      * @param dir       cachedir
      * @param bitmap
      * @param quality
      * @param cf
      * @return file
      **/
      public static String computeMD5AndSaveFile(String dir, Bitmap bitmap, int quality, Bitmap.CompressFormat cf) {
          ByteArrayOutputStream baos = null;
          FileOutputStream fs = null;
          ByteArrayOutputStream tempBaos = null;
          try {
             // The file name is the MD5 of the compressed bytes, so identical content saved with
             // the same format and quality into the same dir lands on the same file and overwrites
             // it.
             baos = new ByteArrayOutputStream();
              bitmap.compress(cf, quality, baos);
              MessageDigest md = MessageDigest.getInstance("MD5");
             md.update(baos.toByteArray());
              byte[] md5 = md.digest();
              String info = toHexString(md5).toLowerCase();
              // dir is concatenated as-is, so it must end with a separator. PNG gets ".png" and
              // every other format, including WEBP, gets ".jpg": dir "/c/" with PNG gives "/c/" +
              // 32 hex + ".png".
              String path = dir + info + (cf == Bitmap.CompressFormat.JPEG ? ".jpg" : (cf == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
              File file = new File(path);
              fs = new FileOutputStream(file);
             // The compressed bytes are copied into a second buffer, and the file is written from
             // that buffer.
             tempBaos = new ByteArrayOutputStream();
              byte[] bytes = baos.toByteArray();
              tempBaos.write(bytes);
              tempBaos.writeTo(fs);
              return path;
          } catch (Exception e) {
             if (LogUtil.DEBUG_MODE) {
                 e.printStackTrace();
             }
          } finally {
             try {
                 if (fs != null) {
                      fs.close();
                 }
              } catch (IOException e) {
             } finally {
                 try {
                     if (tempBaos != null)
                         tempBaos.close();
                  } catch (IOException e) {
                 }
             }
             try {
                 if (baos != null)
                     baos.close();
              } catch (IOException e) {
             }
         }
          // This is reached only when an Exception was caught; the path is returned only after all
          // bytes were written.
          return null;
     }

    /**
     * 保存图片到文件中
     *
     * @param bitmap  图片
     * @param picpath 保存路径
     */
    public static void saveBitmap(Bitmap bitmap, String picpath) {
        ByteArrayOutputStream baos = null;
        FileOutputStream fs = null;
        ByteArrayOutputStream tempBaos = null;
        try {
            // The bitmap is always saved as JPEG at quality 100, whatever picpath's extension
            // says. The file is created or overwritten, and failures are swallowed with a
            // debug-only stack trace.
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            File file = new File(picpath);
            fs = new FileOutputStream(file);
            tempBaos = new ByteArrayOutputStream();

            byte[] bytes = baos.toByteArray();
            tempBaos.write(bytes);
            tempBaos.writeTo(fs);
        } catch (Throwable e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        } finally {
            try {
                if (baos != null)
                    baos.close();
            } catch (IOException e) {
            }
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (Throwable e) {
                if (LogUtil.DEBUG_MODE) {
                    e.printStackTrace();
                }
            } finally {
                try {
                    if (tempBaos != null)
                        tempBaos.close();
                } catch (Throwable e) {
                    if (LogUtil.DEBUG_MODE) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 保存文流到文件中
     */
    public static void saveFile(OutputStream fs, InputStream inputStream) throws IOException {
        // fs is never closed here, so the caller owns it. inputStream is always closed, on success
        // and on failure.
        ByteArrayOutputStream tempBaos = null;
        try {
            tempBaos = new ByteArrayOutputStream();
            byte[] buffer = new byte[10240]; // 10K
            int len = 0;
            // The whole stream is buffered in memory before anything reaches fs. Out-of-memory and
            // all other errors reach the caller as an IOException.
            while ((len = inputStream.read(buffer)) != -1) {
                tempBaos.write(buffer, 0, len);
            }
            tempBaos.writeTo(fs);
        } catch (OutOfMemoryError e) {
            System.gc();
            throw new IOException(e);
        } catch (Throwable e) {
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Throwable e) {
            }
            try {
                if (tempBaos != null)
                    tempBaos.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 文件到字节
     */
    public static byte[] readStreamToBytes(InputStream inputStream) {
        // Behaves as readStreamToBytesAndSave with no output. It returns the stream's full
        // contents, or null for an empty stream, a failure or a null stream, and it always closes
        // the stream.
        return readStreamToBytesAndSave(null, inputStream);
    }


    public static byte[] readStreamToBytesAndSave(OutputStream fs, InputStream inputStream) {
        // keep is true, so the bytes are both written to fs (when non-null) and returned.
        return readStreamToBytesAndSave(fs, inputStream, true);
    }

    /**
     * 从inputstream中读取byte数据
     *
     * @param fs
     * @param inputStream
     * @param keep 在保存outputstream之后，是否保留byte数据
     * @return byte数据
     */
    public static byte[] readStreamToBytesAndSave(OutputStream fs, InputStream inputStream, boolean keep) {
        if (inputStream == null) {
            return null;
        }
        // Locking on the stream object makes concurrent calls that pass the same stream run one
        // after another instead of interleaving reads.
        synchronized (inputStream) {
            ByteArrayOutputStream tempBaos = null;
            try {
                tempBaos = new ByteArrayOutputStream();
                byte[] buffer = new byte[10240]; // 10K
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    tempBaos.write(buffer, 0, len);
                }
                // fs receives the whole content in one write after reading finishes; flushing and
                // closing fs are left to the caller.
                if (fs != null) {
                    tempBaos.writeTo(fs);
                }
                byte[] bytes = null;
                // With keep false the result is null even on success, so the return value cannot
                // tell success from failure.
                if (!keep) {
                    return bytes;
                }
                bytes = tempBaos.toByteArray();
                // An empty stream returns null rather than an empty array, the same result as a
                // failure.
                if (bytes != null && bytes.length != 0) {
                    return bytes;
                }
                return null;
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (Throwable e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
            } finally {
                // Both closes run on every path, including the early returns inside the try block.
                closeIO(inputStream);
                closeIO(tempBaos);
            }
            return null;
        }
    }

    public static byte[] streamToBytes(InputStream inputStream) {
        // Reading, locking and closing work exactly as in readStreamToBytesAndSave, with no
        // output. Empty input, an OutOfMemoryError or any other Throwable all give null.
        if (inputStream == null) {
            return null;
        }
        synchronized (inputStream) {
            ByteArrayOutputStream tempBaos = null;
            try {
                tempBaos = new ByteArrayOutputStream();
                byte[] buffer = new byte[10240]; // 10K
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    tempBaos.write(buffer, 0, len);
                }
                byte[] bytes = null;
                bytes = tempBaos.toByteArray();
                if (bytes != null && bytes.length != 0) {
                    return bytes;
                }
                return null;
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (Throwable e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
            } finally {
                closeIO(inputStream);
                closeIO(tempBaos);
            }
            return null;
        }
    }

    /**
     * 文件流到文件
     *
     * @param fs
     * @param inputStream
     */
    public static boolean saveStreamToFile(OutputStream fs, InputStream inputStream) {
        ByteArrayOutputStream tempBaos = null;
        // Returns true once the whole stream was read and, if fs is non-null, written; a null fs
        // still yields true with the data discarded. A null inputStream fails inside the try and
        // gives false. Unlike the byte-reading helpers, this one takes no lock.
        try {
            tempBaos = new ByteArrayOutputStream();
            byte[] buffer = new byte[10240]; // 10K
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                tempBaos.write(buffer, 0, len);
            }
            if (fs != null) {
                tempBaos.writeTo(fs);
            }
            return true;
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Throwable e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        } finally {
            closeIO(inputStream);
            closeIO(tempBaos);
        }
        return false;
    }

    /**
     * 保存byte 到文件
     *
     * @param fs
     * @param bytes
     * @return true
     */
    public static boolean saveBytesToFile(OutputStream fs, byte[] bytes) {
        // Null bytes give false. An empty array writes nothing and returns true.
        if (bytes == null) {
            return false;
        }
        // Locking on the array object makes concurrent calls with the same array serialize. fs is
        // left open for the caller.
        synchronized (bytes) {
            ByteArrayOutputStream tempBaos = null;
            try {
                tempBaos = new ByteArrayOutputStream();
                tempBaos.write(bytes);
                if (fs != null) {
                    tempBaos.writeTo(fs);
                }
                return true;
            } catch (OutOfMemoryError e) {
                System.gc();
            } catch (Throwable e) {
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i(e.getMessage(), e);
                }
            } finally {
                closeIO(tempBaos);
            }
        }
        return false;
    }

    /**
     * 关闭传入的流
     *
     * @param s
     */
    public static void closeIO(Closeable s) {
        // Null is ignored and close failures are swallowed (logged only in debug mode), so this
        // can run in finally blocks without replacing the original error.
        try {
            if (s != null) {
                s.close();
            }
        } catch (Throwable e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
    }

    public static String getAppDataPath(Context context) {
        // Builds "<cache dir>/js/appdata" on top of getCacheDirectory with both external flags
        // set. Only getCacheDirectory's helpers create directories; these suffixes are not
        // created.
        return getFileJsPath(context) + "/appdata";
    }

    public static String getFileJsPath(Context context) {
        // A File's string form is its path, so this gives "<external>/wismcp/<package>/cache/js"
        // when external storage is mounted and permitted, and the internal cache path plus "/js"
        // otherwise.
        return getCacheDirectory(context, true, true) + "/js";
    }

    public static String getFileJsAppPath(Context context) {
        return getFileJsPath(context) + "/apps";
    }

    public static String getFileDeviceIdPath(Context context, boolean preferExternal, boolean useExternal) {
        // Same selection as getCacheDirectory, except that useExternal picks the "wismcp/device"
        // folder, whose name leaves out the package.
        String defstate = "";
        try {
            // A NullPointerException from the state query leaves defstate empty, which counts as
            // not mounted.
            defstate = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        }
        File appCacheDir = null;
        // External directories are used only when preferExternal is set, storage is mounted and
        // WRITE_EXTERNAL_STORAGE is granted. A null result from a helper falls through to internal
        // storage.
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(defstate) && hasExternalStoragePermission(context)) {
            if (useExternal) {
                appCacheDir = getExternalDeviceIdCacheDir(context);
            } else {
                appCacheDir = getExternalCacheDir(context);
            }
        }

        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            // The last fallback is the conventional internal cache path built from the package
            // name; it is not created here.
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }
        // Concatenating with "" turns the File into its path string.
        return appCacheDir + "";
    }

    public static File getCacheDirectory(Context context, boolean preferExternal, boolean useExternal) {
        // The choice has three steps. First an external directory when allowed: useExternal
        // selects wismcp/<package>/cache, otherwise Android/data/<package>/cache. Then
        // context.getCacheDir(), then a hard-coded /data/data/<package>/cache/ path.
        String defstate = "";
        try {
            defstate = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
        }
        File appCacheDir = null;
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(defstate) && hasExternalStoragePermission(context)) {
            if (useExternal) {
                appCacheDir = getExternalPersistCacheDir(context);
            } else {
                appCacheDir = getExternalCacheDir(context);
            }
        }

        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    private static File getExternalDeviceIdCacheDir(Context context) {
        // The path is wismcp/device under the external storage root, and context is not read. The
        // directory is created on first use, and null is returned if that fails.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "wismcp"), "device");
        if (!dataDir.exists()) {
            // The .nomedia marker is written only when the directory is created here; an existing
            // directory is returned unchanged.
            if (!dataDir.mkdirs()) {
                LogUtil.i("Unable to create external cache directory");
                return null;
            }
            try {
                new File(dataDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                LogUtil.i("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return dataDir;
    }

    private static File getExternalPersistCacheDir(Context context) {
        // This lives under wismcp/<package>/cache in the external storage root, outside
        // Android/data.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "wismcp"), context.getPackageName());
        File appCacheDir = new File(dataDir, "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                LogUtil.i("Unable to create external cache directory");
                return null;
            }
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                LogUtil.i("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    private static File getExternalCacheDir(Context context) {
        // Follows the platform's app-specific external cache layout, Android/data/<package>/cache,
        // built by hand from the storage root.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                LogUtil.i("Unable to create external cache directory");
                return null;
            }
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                LogUtil.i("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    private static boolean hasExternalStoragePermission(Context context) {
        // checkCallingOrSelfPermission checks the caller of a current IPC call, or this app when
        // there is none. Any result other than PERMISSION_GRANTED gives false.
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

}
