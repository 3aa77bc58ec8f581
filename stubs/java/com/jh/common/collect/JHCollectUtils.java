package com.jh.common.collect;

import android.util.Log;

import com.jh.common.collect.db.task.bean.locationinfo.CollectLocationDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's analytics collector (com.jh.common.collect): keeps the collected page and click
 * events in memory, in order, and logs them; nothing is uploaded.
 */
public class JHCollectUtils {
    private static final List<CollectLocationDto> COLLECTED = new ArrayList<>();

    public static synchronized void collectData(CollectLocationDto dto) {
        COLLECTED.add(dto);
        Log.i("JHCollectUtils", dto.getSys_name() + "/" + dto.getService_type() + "/" + dto.getOper_type() + " " + dto.getActionid());
    }

    public static synchronized List<CollectLocationDto> getCollected() {
        return new ArrayList<>(COLLECTED);
    }
}
