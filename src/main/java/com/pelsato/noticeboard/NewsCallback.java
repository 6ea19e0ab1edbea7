package com.pelsato.noticeboard;

import com.pelsato.noticeboard.model.Notice;

import java.util.List;

/**
 * Receives news load, selection, bottom-visibility, refresh and count events.
 */
public interface NewsCallback {
    void onNewsLoaded(List<Notice> noticeList);
    void onNewsSelected(Notice item);
    void onBottomStateChanged(boolean visible);
    void onRefreshChanged(boolean action);
    void onCountChanged(int newCount);
}
