package com.norsalix.twittasave.activities_twt_down;

/**
 * One saved row of DownloadDao. fileName holds the history-or-download marker and quality the
 * favourite flag, as DownloadDao maps them.
 */
public class DownloadItem {
    private int index;
    private String title;
    private String thumbUrl;
    private String videoUrl;
    private String fileName;
    private String quality;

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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
