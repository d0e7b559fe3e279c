/*
 * Maps parsed video and tag responses to Constants enum results and, on success, keeps the
 * response in the SharedInstance singleton for later readers. Each method returns DATANULL for a
 * null argument and SUCCESS when its list is non-null and non-empty. Otherwise it picks a result
 * from the status string, falling back to NO_VIDEOS or NO_TAGS. Nothing is written to a database
 * here, and status "401" is not singled out.
 */
package com.telrevex.businessvalidations;

import com.telrevex.models.VideoTagNew;
import com.telrevex.models.VideoTags;
import com.telrevex.models.Videos;
import com.telrevex.utils.Constants;
import com.telrevex.utils.SharedInstance;

import org.androidannotations.annotations.EBean;

@EBean
public class VideosValidations {

    /**
     * isSearch only chooses the shared slot. true stores into the searched-videos slot and false
     * into the listed-videos slot, which are set through separate setters.
     */
    public Constants.VideosEnum ValidateVideos(final Videos videos, boolean isSearch) {

        Constants.VideosEnum videosEnum = Constants.VideosEnum.DATANULL;

        if (videos == null) {
            return videosEnum;
        } else {

            if (videos.getData() != null && !videos.getData().isEmpty()) {//checking null for successful repsonse


                videosEnum = Constants.VideosEnum.SUCCESS;

                if (isSearch) {
                    SharedInstance.getInstance().setSearchedVideos(videos);
                } else {
                    SharedInstance.getInstance().setListedVideos(videos);
                }

            } else if (videos.getStatus().compareToIgnoreCase("901") == 0) {
                videosEnum = Constants.VideosEnum.UNAUTHORIZED_ACCESS;
            } else if (videos.getStatus().compareToIgnoreCase("902") == 0) {
                videosEnum = Constants.VideosEnum.SESSION_EXPIRED;
            } else if (videos.getStatus().compareToIgnoreCase("999") == 0) {
                videosEnum = Constants.VideosEnum.UNKNOWN_SERVER_ERROR;
            } else {
                // An empty or null data list with status "401", or with any other unmatched
                // status, ends here.
                videosEnum = Constants.VideosEnum.NO_VIDEOS;
            }
        }

        return videosEnum;
    }

    /**
     * The two address arguments only choose which tag level a successful response is stored at.
     * Their contents are not otherwise read.
     */
    public Constants.VideosTagsEnum ValidateVideoTagsById(final VideoTags videoTags, final String mainAddressOfTagsAPI, final String sedondAddressOfTagsAPI) {

        Constants.VideosTagsEnum mTagsEnum = Constants.VideosTagsEnum.DATANULL;

        if (videoTags == null) {
            return mTagsEnum;
        } else {

            if (videoTags.getVideoTags() != null && !videoTags.getVideoTags().isEmpty()) {   //checking null for successful repsonse

                mTagsEnum = Constants.VideosTagsEnum.SUCCESS;

                // A null or empty main address gives the top level, whatever the second address
                // is. A main address with an empty second address gives the next level, and both
                // present gives the level after that. For example, main "a" with second "" stores
                // through setVideoTagsNextLevel.
                if (mainAddressOfTagsAPI == null || mainAddressOfTagsAPI.isEmpty()) {
                    SharedInstance.getInstance().setVideoTags(videoTags);
                } else if (sedondAddressOfTagsAPI == null || sedondAddressOfTagsAPI.isEmpty()) {
                    SharedInstance.getInstance().setVideoTagsNextLevel(videoTags);
                } else {
                    SharedInstance.getInstance().setVideoTagsNextNextLevel(videoTags);
                }

            } else if (videoTags.getStatus().compareToIgnoreCase("901") == 0) {
                mTagsEnum = Constants.VideosTagsEnum.UNAUTHORIZED_ACCESS;
            } else if (videoTags.getStatus().compareToIgnoreCase("902") == 0) {
                mTagsEnum = Constants.VideosTagsEnum.SESSION_EXPIRED;
            } else if (videoTags.getStatus().compareToIgnoreCase("999") == 0) {
                mTagsEnum = Constants.VideosTagsEnum.UNKNOWN_SERVER_ERROR;
            } else {
                mTagsEnum = Constants.VideosTagsEnum.NO_TAGS;
            }
        }

        return mTagsEnum;
    }

    /**
     * Same flow for the newer tag model, with a single shared slot and no level choice.
     */
    public Constants.VideosTagsEnum ValidateVideoTagsNew(final VideoTagNew videoTags) {

        Constants.VideosTagsEnum mTagsEnum = Constants.VideosTagsEnum.DATANULL;

        if (videoTags == null) {
            return mTagsEnum;
        } else {

            if (videoTags.getTags() != null && !videoTags.getTags().isEmpty()) {   //checking null for successful repsonse

                mTagsEnum = Constants.VideosTagsEnum.SUCCESS;
                SharedInstance.getInstance().setVideoTagNew(videoTags);

            } else if (videoTags.getStatus().compareToIgnoreCase("901") == 0) {
                // Reached only when getTags() is null or empty, because only then is the status
                // consulted.
                mTagsEnum = Constants.VideosTagsEnum.UNAUTHORIZED_ACCESS;
            } else if (videoTags.getStatus().compareToIgnoreCase("902") == 0) {
                mTagsEnum = Constants.VideosTagsEnum.SESSION_EXPIRED;
            } else if (videoTags.getStatus().compareToIgnoreCase("999") == 0) {
                mTagsEnum = Constants.VideosTagsEnum.UNKNOWN_SERVER_ERROR;
            } else {
                mTagsEnum = Constants.VideosTagsEnum.NO_TAGS;
            }
        }

        return mTagsEnum;
    }

}
