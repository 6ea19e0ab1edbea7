package com.pelsato.noticeboard;

import com.pelsato.noticeboard.model.Notice;

import java.util.List;

/**
 * Receives news load, selection, list-bottom, refresh and gallery selection events.
 */
public interface NewsCallback {
    void onNewsLoaded(List<Notice> noticeList);
    void onNewsSelected(Notice item);
    void onBottomStateChanged(boolean atBottom);
    void onRefreshChanged(boolean succeeded);
    void onGalleryItemSelected(int position);
}
