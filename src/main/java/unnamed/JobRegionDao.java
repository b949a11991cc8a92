/*
 * Reads child regions from a bundled job database by parent id and maps each row to a RegionInfo.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrifen.pluginimpl.ui.areapick.RegionInfo;

import java.util.ArrayList;

public class JobRegionDao{
    /**
     * 根据id获取省，市名称
     */
    public static ArrayList<RegionInfo> getRegionsByPid(AssetsDbManager assetsDbManager, String pid)
    {
        ArrayList<RegionInfo> regionInfoList = new ArrayList<> ();
        SQLiteDatabase db = assetsDbManager.openAssetDatabase ("job.db");
        // When the database can't be opened, the empty list is returned, so callers can't tell a
        // failed open from a parent with no children.
        if (db != null)
        {
            Cursor cursor = db.rawQuery ("select * from t_cpdaily_jobfind_region where region_pid=?", new String[]{pid});
            while (cursor.moveToNext ())
            {
                String regionId = cursor.getString (cursor.getColumnIndex ("region_id"));
                String regionPid = cursor.getString (cursor.getColumnIndex ("region_pid"));
                String regionName = cursor.getString (cursor.getColumnIndex ("region_name"));
                // RegionInfo takes the name first, then the id and then the parent id.
                RegionInfo regionInfo = new RegionInfo (regionName, regionId, regionPid);
                regionInfoList.add (regionInfo);
            }
            cursor.close ();
        }
        return regionInfoList;
    }
}
