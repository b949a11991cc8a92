/*
 * Copies a SQLite database bundled in the app's assets into the app's database directory and opens
 * it, caching each opened handle by asset name for the life of the manager. A SharedPreferences
 * flag, keyed by asset name plus app version, records a finished copy. The asset is therefore
 * copied again after the version value changes or when the file is gone, and otherwise the
 * existing file is reused. A failure to create the folder or copy the file returns null instead of
 * throwing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.module.basis.util.ui.UIUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetsDbManager {

    private String tag = "AssetsDbManager";
    /**
     * Holds the open handle for each asset name. Nothing here closes or removes entries, so
     * repeated calls with the same name return the same database object.
     */
    private Map<String, SQLiteDatabase> databaseCache = new HashMap<>();
    private Context context = null;


    public AssetsDbManager(Context context) {
        this.context = context;
    }

    /**
     * 将Asset中的数据库复制到应用数据库目录并打开
     */
    public SQLiteDatabase openAssetDatabase(String assetName) {
        // A cached handle is returned before the context is checked, so a hit works even when the
        // context is null.
        if (databaseCache.get(assetName) != null) {
            return databaseCache.get(assetName);
        }

        if (context == null) {
            return null;
        }

        // getDatabasePath resolves the asset name inside the app's databases directory. Its parent
        // folder is created below if it is missing.
        String dbPath = context.getDatabasePath(assetName).getPath();
        String dbFolder = context.getDatabasePath(assetName).getParent();

        File dbFile = new File(dbPath);
        SharedPreferences prf = context.getSharedPreferences("AssetsDbManager",
                Context.MODE_PRIVATE);
        // For asset "job.db" and a version value "2.1", the key is "job.db2.1". After the version
        // changes, the new key is unset, so the file is copied again over the old one.
        String spKey = assetName + UIUtils.getAppVersion();
        Logger.logInfo(tag, "spKey=" + spKey);
        // Either condition alone triggers a copy: the flag is unset for this version, or the file
        // was deleted while the flag stayed true.
        if (!prf.getBoolean(spKey, false) || !dbFile.exists()) {
            // 创建数据库文件夹
            File dir = new File(dbFolder);
            // mkdirs is only attempted when the folder is missing, so an existing folder never
            // counts as a failure.
            if (!dir.exists() && !dir.mkdirs()) {
                Log.i(tag, "Create \"" + dbFolder + "\" fail!");
                return null;
            }

            // 导入资源文件
            if (!copyAssetToFile(assetName, dbPath)) {
                Logger.logInfo(tag, String.format("Copy %s to %s fail!", assetName, dbPath));
                return null;
            }

            // The flag is set only after a successful copy, so a failed copy is retried on the
            // next call. apply() writes it asynchronously.
            prf.edit().putBoolean(spKey, true).apply();

        }
        // Without OPEN_READONLY the file opens read-write, and NO_LOCALIZED_COLLATORS skips the
        // localized collator setup. An open failure surfaces as a SQLiteException to the caller.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        if (db != null) {
            databaseCache.put(assetName, db);
        }
        return db;
    }


    /**
     * 复制Asset资源文件到指定目录
     *
     * @param assetsName 资源文件名
     * @param path       目标文件路径
     * @return 是否复制成功
     */
    private boolean copyAssetToFile(String assetsName, String path) {
        // Streams the named asset into the target path in 1024-byte chunks through a buffered
        // stream, returning true only when every step completes.
        Logger.logInfo(tag, "Copy " + assetsName + " to " + path);
        InputStream in = null;
        OutputStream out = null;
        BufferedOutputStream bufferedOut = null;
        int count = 0;
        try {
            in = context.getAssets().open(assetsName);
            // Append is false, so an existing file at the path is truncated and fully replaced.
            out = new FileOutputStream(path, false);
            bufferedOut = new BufferedOutputStream(out);
            byte buffer[] = new byte[1024];
            // read returns -1 at end of stream, which ends the loop.
            while ((count = in.read(buffer)) > 0)
                bufferedOut.write(buffer, 0, count);
            // The flush must come first because the underlying stream is closed before the
            // buffered one. Without it, bytes still in the buffer would never reach the file.
            bufferedOut.flush();
            in.close();
            out.close();
            bufferedOut.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
                if (bufferedOut != null)
                    bufferedOut.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }
}
