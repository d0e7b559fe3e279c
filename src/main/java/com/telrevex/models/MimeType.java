/*
 * Holds the header of a post, its avatar, posting time and user name, together with an ordered map
 * from media URL to media type. Callers add items with setMediaTypeUrl and read them back by
 * position with getMediaTypeUrl and getMediaType, using getCount as the upper bound. The class is
 * Serializable, so the whole holder, map included, can be passed where a Serializable is needed.
 */
package com.telrevex.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MimeType implements Serializable {

    private String avatar;
    private String postedOn;
    private String userName;
    /**
     * A LinkedHashMap keeps entries in the order they were added, which the positional getters
     * rely on; a map given to the setter brings its own iteration order.
     */
    private HashMap<String,String> mediaCollageUrlList = new LinkedHashMap<String,String>();

    public String getPostedOn() {
        return postedOn;
    }

    public void setPostedOn(String postedOn) {
        this.postedOn = postedOn;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public HashMap<String, String> getMediaCollageUrlList() {
        return mediaCollageUrlList;
    }

    public void setMediaCollageUrlList(HashMap<String, String> mediaCollageUrlList) {
        this.mediaCollageUrlList = mediaCollageUrlList;
    }

    public void setMediaTypeUrl(String type, String url){
        // keyed by url, so several items of one type all stay, in the order they were added
        mediaCollageUrlList.put(url,type);
    }

    /**
     * Walks the entries and counts until it reaches the position, then returns that entry's URL
     * key. With url1 then url2 added, position 1 gives url2. A negative position, or one equal to
     * or greater than getCount, gives null. Adding a URL that is already present keeps its first
     * position and only changes its type.
     */
    public String getMediaTypeUrl(int position) {
        int count = 0;
        for (Map.Entry m : mediaCollageUrlList.entrySet()) {
            if(count == position){

                return m.getKey().toString();
            }
            count++;
        }
        return null;
    }

    /**
     * Uses the same walk as getMediaTypeUrl but returns the type stored for that position, so the
     * same index links a URL to its type.
     */
    public String getMediaType(int position) {
        int count = 0;
        for (Map.Entry m : mediaCollageUrlList.entrySet()) {
            if(count == position){

                return m.getValue().toString();
            }
            count++;
        }
        return null;
    }

    public int getCount() {
        return mediaCollageUrlList.size();
    }

}
