package com.obraren.callshow.base.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * One call-show theme: a video with its cover, author, share link and like state, or an ad slot in
 * a theme list.
 */
public class ThemeData implements Serializable {

    private String id;
    private String title;
    private String author;
    private String videoUrl;
    private String shareUrl;
    private int likeCount;
    private boolean liked;
    private boolean currentTheme;
    /** An ad shown in the list. */
    private boolean ad;
    /** A place kept for an ad at the head of the list. */
    private boolean adPosition;
    private transient boolean setShowAnimated;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getVideoPath() {
        return videoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /** The like count as it is shown. */
    public String getLikeCount() {
        return String.valueOf(likeCount);
    }

    public int getLikeNum() {
        return likeCount;
    }

    public void setLikeNum(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isCurrentTheme() {
        return currentTheme;
    }

    public boolean isAd() {
        return ad;
    }

    public boolean isAdPosition() {
        return adPosition;
    }

    public void setSetShowAnimated(boolean setShowAnimated) {
        this.setShowAnimated = setShowAnimated;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ThemeData)) {
            return false;
        }
        ThemeData other = (ThemeData) o;
        return Objects.equals(id, other.id) && ad == other.ad && adPosition == other.adPosition;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, ad, adPosition);
    }
}
