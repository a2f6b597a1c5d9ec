package com.selvavik.hotel.model;

public class MainNotice$HpPic implements InnModel {
    public String picUrl;
    public String url;


    /**
     * Two pictures are equal when both picUrl and url match, and a null field equals only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MainNotice$HpPic hpPic = (MainNotice$HpPic) o;

        if (picUrl != null ? !picUrl.equals(hpPic.picUrl) : hpPic.picUrl != null) return false;
        return url != null ? url.equals(hpPic.url) : hpPic.url == null;

    }

    /**
     * Uses the same two fields as equals, so equal pictures get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = picUrl != null ? picUrl.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
