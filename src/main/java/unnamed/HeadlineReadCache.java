/*
 * Holds the ids of headlines the current user has read, loaded from the NewsRecord table when the
 * cache is created and again on reset. add records a new id in memory and in the database, and
 * posts an ApmHeadReadEvent when the insert returns a positive row id. isRead answers from memory
 * only.
 */
package unnamed;

import com.belnevia.solrifen.campus.application.MyApplication;
import com.belnevia.solrifen.campus.manager.SystemManager;
import com.belnevia.solrifen.plus.model.NewsRecord;
import com.belnevia.solrifen.plus.model.NewsRecordDao;
import com.belnevia.solrifen.user.bean.event.ApmHeadReadEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HeadlineReadCache {
    /**
     * add keeps duplicates out, while loadReadRecords adds every row returned without checking.
     */
    private List<String> readHeadlineIds = new ArrayList<>();

    private HeadlineReadCache() {
        reset();
    }

    /**
     * With the holder pattern, the instance, and with it the first database load, is created on
     * the first getInstance call.
     */
    private static final class SingletonHolder {
        private static final HeadlineReadCache INSTANCE = new HeadlineReadCache();
    }

    public static final HeadlineReadCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 新增一个阅读记录
     */
    public void add(String headlineId) {
        // An id already in the list causes no write and no event.
        if(!readHeadlineIds.contains(headlineId)) {
            readHeadlineIds.add(headlineId);
            saveRecord(headlineId);
        }
    }

    /**
     * 查询某条头条是否已阅读
     */
    public boolean isRead(String headlineId) {
        return readHeadlineIds.contains(headlineId);
    }

    public void reset() {
        // Clears and reloads, so the cache follows whichever user SystemManager reports at the
        // time of the call.
        readHeadlineIds.clear();
        loadReadRecords();
    }

    /**
     * 加载当前用户阅读记录
     */
    private void loadReadRecords() {
        String userId = SystemManager.getInstance().getUserId();
        List<NewsRecord> records = MyApplication.getApplication().getDaoSession().getNewsRecordDao()
                .queryBuilder()
                .where(NewsRecordDao.Properties.UserId.eq(userId),
                        NewsRecordDao.Properties.HeadlineId.isNotNull()
                )
                .list();

        if(records != null) {
            for(NewsRecord record : records) {
                readHeadlineIds.add(record.getHeadlineId());
            }
        }
    }

    /**
     * 针对新增的阅读记录保存数据库
     */
    private void saveRecord(String headlineId) {
        String userId = SystemManager.getInstance().getUserId();
        NewsRecordDao dao = MyApplication.getApplication().getDaoSession().getNewsRecordDao();

        NewsRecord record = new NewsRecord();
        record.setUserId(userId);
        record.setHeadlineId(headlineId);
        long id = dao.insertOrReplace(record);
        // The event is posted only when insertOrReplace returns a row id above 0.
        if(id > 0) {
            EventBus.getDefault().post(new ApmHeadReadEvent(headlineId));
        }
    }
}
