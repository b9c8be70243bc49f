/*
 * Keeps the scientific calculator's history as one JSON array of History records under its own
 * WTMmkvUtil key, kept apart from the basic calculator's key. Each change reads the full list with
 * loadAll, edits it in memory and writes it back through saveAll. A record added with an id
 * already stored replaces the older copy, which moves to the end of the list. Clearing, or
 * deleting the final record, stores an empty string, which loadAll turns back into an empty list.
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

public final class ScienceHistoryManager {

    public static final ScienceHistoryManager INSTANCE = new ScienceHistoryManager();
    private static final String SP_NAME = "science_history_manager";



    /**
     * 保存历史记录
     */
    public void saveAll(List<History> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Nothing is written for an empty list, so the old value survives; emptying the history
        // needs an explicit "" as in clearHistory and removeHistory.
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
        // The iterator's remove allows dropping entries mid-loop without a
        // ConcurrentModificationException; every entry with the incoming id goes, leaving that id
        // once, at the end.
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
                // The id is matched as text, so "7" finds id 7; scanning continues past a match,
                // so the last one wins, and null is returned when none matches or nothing is
                // stored.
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
        // Nothing stored, or the "" left by clearHistory, yields a new mutable list, so callers
        // can always add or remove.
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
            // The last record sharing the id is picked, and only that one is removed.
            for (History entity : historyEntityList) {
                if (entity.getId() == bean.getId()) {
                    result = entity;
                }
            }
            if (result != null) {
                historyEntityList.remove(result);
            }
            // "" has to be written directly because saveAll skips empty lists; otherwise the
            // deleted last record would remain stored.
            if (historyEntityList.size() > 0) {
                saveAll(historyEntityList);
            } else {
                WTMmkvUtil.set(SP_NAME, "");
            }

        } catch (Exception e) {
            // Any exception, such as unparseable stored JSON, becomes false and leaves storage
            // untouched.
            return false;
        }
        return true;
    }
}
