/*
 * A mutable bean with no logic. Main_videoresult_tw_dow fills one after a finished download and
 * passes it to DownloadDao.saveDownload. The DAO's list methods hand back the same type to the
 * grids and the tests.
 */
package com.norsalix.twittasave.activities_twt_down;

/**
 * One saved row of DownloadDao.
 */
public class DownloadItem {
    /**
     * The row id as read back from the DAO. updateFavorite takes it as a string and deleteDownload
     * is called with the item. An item built by hand keeps 0 until setIndex.
     */
    private int index;
    private String title;
    private String thumbUrl;
    /**
     * After a download this holds the absolute path of the local file, not a web address.
     */
    private String videoUrl;
    /**
     * Holds "download" or "history". getDownloads lists only "download" rows.
     */
    private String historyOrDownload;
    /**
     * The favourite flag is kept as the string "0" or "1", not as a boolean.
     */
    private String favorite;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getHistoryOrDownload() {
        return historyOrDownload;
    }

    public void setHistoryOrDownload(String historyOrDownload) {
        this.historyOrDownload = historyOrDownload;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }
}
