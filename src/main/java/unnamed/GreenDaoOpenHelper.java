/*
 * On a schema upgrade, first creates any table the new schema needs that does not yet exist, then
 * has GreenDaoMigrationHelper carry the InnerInfoDao data over to the new table layout.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belnevia.solrifen.plus.model.DaoMaster;
import com.belnevia.solrifen.plus.model.InnerInfoDao;
import com.belnevia.solrifen.plus.utils.GreenDaoMigrationHelper;

public class GreenDaoOpenHelper extends DaoMaster.OpenHelper {

    public GreenDaoOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Passing true creates only missing tables, so tables already there are left intact for
        // the migration below.
        DaoMaster.createAllTables(wrap(db), true);

        // 通过Helper工具类将旧表的数据迁移到新表
        GreenDaoMigrationHelper.getInstance(new GreenDaoMigrationHelper.UpdateCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String msg) {

            }
        }).migrate(db, InnerInfoDao.class);
    }
}
