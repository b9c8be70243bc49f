/*
 * Keeps the basic calculator's history as one JSON array of History records, written with Gson
 * under a single WTMmkvUtil key. Every change loads the whole list with loadAll, edits it in
 * memory and writes it back through saveAll, so records are matched by id against the stored list
 * rather than a cached copy. Adding a record whose id is already stored drops the older copy and
 * appends the new one at the end. Clearing, or removing the last record, stores an empty string,
 * which loadAll reads back as an empty list.
 */
package app.calculator.ui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kc.calendar.clud.bean.History;
import com.kc.calendar.clud.util.WTMmkvUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BasicHistoryManager {

    public static final BasicHistoryManager INSTANCE = new BasicHistoryManager();
    private static final String SP_NAME = "basic_history_manager";



    /**
     * 保存历史记录
     */
    public void saveAll(List<History> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // An empty list is never written, so the previous value stays stored; callers that empty
        // the list must write "" themselves, as clearHistory and removeHistory do.
        if (list.isEmpty()) return;
        Gson gson = new Gson();
        String str = gson.toJson(list);
        WTMmkvUtil.set(SP_NAME, str);
    }

    /**
     * 添加一条历史记录
     */
    public void addHistory(History historyEntity) {
        Intrinsics.checkNotNullParameter(historyEntity, "historyEntity");
        List<History> historyEntityList = loadAll();
        // Removing through the iterator lets entries be dropped while looping without a
        // ConcurrentModificationException; every stored entry with the new entry's id goes, so
        // that id ends up once, at the end.
        for (Iterator<History> iterator = historyEntityList.iterator(); iterator.hasNext(); ) {
            History entity = iterator.next();
            if (entity.getId() == historyEntity.getId()) {
                iterator.remove();
            }
        }
        historyEntityList.add(historyEntity);
        saveAll(historyEntityList);
    }

    /**
     * 根据id找到历史记录
     */
    public History findHistoryById(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        List<History> historyEntityList = loadAll();
        History result = null;
        if (historyEntityList.size() > 0) {
            for (History entity : historyEntityList) {
                // The given text is compared with each id's decimal text, so "42" finds id 42; the
                // loop does not stop early, so the last match wins, and null comes back when
                // nothing matches or the list is empty.
                if (TextUtils.equals(id, String.valueOf(entity.getId()))) {
                    result = entity;
                }
            }
        }
        return result;
    }

    /**
     * 清除历史记录
     */
    public void clearHistory() {
        WTMmkvUtil.set(SP_NAME, "");
    }

    /**
     * 从存储中读取所有记录
     */
    public List<History> loadAll() {
        String historyStr = WTMmkvUtil.getString(SP_NAME);

        List<History> list;
        // A missing or empty stored value, as left by clearHistory, gives a new mutable list, so
        // callers can always add or remove.
        if (TextUtils.isEmpty(historyStr)){
            list = new ArrayList<>();
        } else {
            Type listType = new TypeToken<List<? extends History>>() {
            }.getType();

            Gson gson = new Gson();
            list = gson.fromJson(historyStr, listType);
        }

        return list;
    }

    /**
     * 删除一条历史记录
     */
    public boolean removeHistory(History bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        try {
            List<History> historyEntityList = loadAll();
            History result = null;
            // The last record with the same id is chosen, and only that one is removed.
            for (History entity : historyEntityList) {
                if (entity.getId() == bean.getId()) {
                    result = entity;
                }
            }
            if (result != null) {
                historyEntityList.remove(result);
            }
            // Writing "" here is needed because saveAll ignores an empty list; without it,
            // deleting the only record would leave it stored.
            if (historyEntityList.size() > 0) {
                saveAll(historyEntityList);
            } else {
                WTMmkvUtil.set(SP_NAME, "");
            }

        } catch (Exception e) {
            // Any failure, such as stored text that Gson cannot parse, is reported as false and
            // leaves storage as it was.
            return false;
        }
        return true;
    }
}
