/*
 * Serves canned responses for the app's server calls. Each method reads one fixed JSON file from
 * the assets under jsonresponses/, logs the raw text and maps it with Jackson onto a model type.
 * Every method follows the same failure rule: if the asset text is null or Jackson throws, the
 * stack trace is printed and null is returned, so callers must handle null. No state is kept
 * between calls; each call builds its own ObjectMapper and reads the asset manager stored in
 * SharedInstance, which must be set before any method runs.
 */
package com.telrevex.services;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telrevex.models.ChangePassword;
import com.telrevex.models.FNSProgramsData;
import com.telrevex.models.FeedsComments;
import com.telrevex.models.ForgotPassword;
import com.telrevex.models.Messages.MessageUsers;
import com.telrevex.models.MyProgramsData;
import com.telrevex.models.Profile;
import com.telrevex.models.RoleUser;
import com.telrevex.models.Roles;
import com.telrevex.models.Status;
import com.telrevex.models.User;
import com.telrevex.models.VideoTagNew;
import com.telrevex.models.VideoTags;
import com.telrevex.models.Videos;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;

import java.io.IOException;

import org.androidannotations.annotations.EBean;

/**
 * Marked as an AndroidAnnotations bean; MockDataClient_ extends it and supplies getInstance_ for
 * obtaining instances.
 */
@EBean
public class MockDataClient {
    /**
     * Maps login.json onto User; no credentials are taken, so the result never depends on what the
     * user typed.
     */
    public User doLogin(){
        User loginResponse = null;
        // A new ObjectMapper per call keeps calls independent, at the cost of building the mapper
        // each time.
        ObjectMapper mapper = new ObjectMapper();
        // The asset manager comes from SharedInstance, so it must be set before this runs; the
        // path is relative to the assets root.
        String loginJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/login.json");

        FNSLogger.i(SharedInstance.getTag(), "forgotPasswordJson = " + loginJson);
        // A null from readAsset skips parsing and leaves the result null.
        if (loginJson != null) {
            try {
                // All three catch blocks handle subclasses of IOException in the same way, so a
                // malformed file, JSON that Jackson cannot map onto User, or a read error all end
                // with the result still null.
                loginResponse = mapper.readValue(loginJson, User.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Null means either that the asset was missing or that mapping failed; the two cases are
        // not told apart.
        return loginResponse;
    }
    /**
     * Reads forgotpassword.json into ForgotPassword under the same null-on-failure rule as
     * doLogin; no email or other input is taken, so the answer is fixed by the file.
     */
    public ForgotPassword forgotPassword(){
        ForgotPassword forgotPasswordResponse = null;
        ObjectMapper mapper = new ObjectMapper();
        String forgotPasswordJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/forgotpassword.json");

        FNSLogger.i(SharedInstance.getTag(), "forgotPasswordJson = " + forgotPasswordJson);
        if (forgotPasswordJson != null) {
            try {
                forgotPasswordResponse = mapper.readValue(forgotPasswordJson, ForgotPassword.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return forgotPasswordResponse;
    }

    /**
     * Returns the ChangePassword parsed from changepassword.json, or null; old and new passwords
     * are not inputs, so the answer does not depend on anything the user enters.
     */
    public ChangePassword changePassword(){
        ChangePassword changePasswordResponse = null;
        ObjectMapper mapper = new ObjectMapper();
        String changePasswordJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/changepassword.json");

        FNSLogger.i(SharedInstance.getTag(), "changePasswordJson = " + changePasswordJson);
        if (changePasswordJson != null) {
            try {
                changePasswordResponse = mapper.readValue(changePasswordJson, ChangePassword.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return changePasswordResponse;
    }

    /**
     * Parses postcomment.json into a Status; the comment text is not an input and nothing is
     * written anywhere, so posting has no effect beyond returning the file's content.
     */
    public Status postFeedComment(){
        Status changePasswordResponse = null;
        ObjectMapper mapper = new ObjectMapper();
        String postFeedCommentJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/postcomment.json");

        FNSLogger.i(SharedInstance.getTag(), "postFeedCommentJson = " + postFeedCommentJson);
        if (postFeedCommentJson != null) {
            try {
                changePasswordResponse = mapper.readValue(postFeedCommentJson, Status.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return changePasswordResponse;
    }

    /**
     * Like postFeedComment, this returns a Status, here read from joinus.json, so both calls share
     * one result type while reading different files.
     */
    public Status joinUs(){
        Status joinUsResponse = null;
        ObjectMapper mapper = new ObjectMapper();
        String changePasswordJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/joinus.json");

        FNSLogger.i(SharedInstance.getTag(), "changePasswordJson = " + changePasswordJson);
        if (changePasswordJson != null) {
            try {
                joinUsResponse = mapper.readValue(changePasswordJson, Status.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return joinUsResponse;
    }


    /**
     * Maps videoslist.json onto Videos; there are no paging or filter arguments, so the whole file
     * is a single response.
     */
    public Videos getVideos(){
        Videos videosResponse = null;
        ObjectMapper mapper = new ObjectMapper();
        String videosJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/videoslist.json");

        FNSLogger.i(SharedInstance.getTag(), "videosJson = " + videosJson);
        if (videosJson != null) {
            try {
                videosResponse = mapper.readValue(videosJson, Videos.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return videosResponse;
    }

    /**
     * TagId only picks the asset: a non-empty value such as "12" loads videotagsbytagId.json, and
     * null or "" loads videotags.json. The id itself is never used to filter, so any two non-empty
     * ids give the same result.
     */
    public VideoTags videosTagById(String TagId){
        VideoTags videosByIdResponse = null;
        ObjectMapper mapper = new ObjectMapper();
        String videosJson;
        // The null check comes first so that isEmpty is never called on null.
        if(TagId != null && !TagId.isEmpty()){
            videosJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/videotagsbytagId.json");
        }else {
            videosJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(), "jsonresponses/videotags.json");
        }
        FNSLogger.i(SharedInstance.getTag(), "videosJson = " + videosJson);
        if (videosJson != null) {
            try {
                // Both branches map onto VideoTags, so the two files must share a shape Jackson
                // can map onto that type.
                videosByIdResponse = mapper.readValue(videosJson, VideoTags.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return videosByIdResponse;
    }

    /**
     * Parses videotagsnew.json into VideoTagNew, a separate type from the VideoTags returned by
     * videosTagById.
     */
    public VideoTagNew videosTagCallNew(){
        VideoTagNew VideotagResponse = null;
        ObjectMapper mapper = new ObjectMapper();
        String videosJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/videotagsnew.json");

        FNSLogger.i(SharedInstance.getTag(), "videosJson = " + videosJson);
        if (videosJson != null) {
            try {
                VideotagResponse = mapper.readValue(videosJson, VideoTagNew.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return VideotagResponse;
    }

    /**
     * Reads programslist.json into MyProgramsData under the shared null-on-failure rule.
     */
    public MyProgramsData getMyPrograms(){
        MyProgramsData programsResponse = null;
        ObjectMapper mapper = new ObjectMapper();
        String programJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/programslist.json");

        FNSLogger.i(SharedInstance.getTag(), "programJson = " + programJson);
        if (programJson != null) {
            try {
                programsResponse = mapper.readValue(programJson, MyProgramsData.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return programsResponse;
    }
    /**
     * Reads the same programslist.json as getMyPrograms but maps it onto FNSProgramsData, so one
     * file must hold JSON that both types accept. A shape that only one type can map makes only
     * that method return null.
     */
    public FNSProgramsData getFNSPrograms(){
        FNSProgramsData programsResponse = null;
        ObjectMapper mapper = new ObjectMapper();
        String programJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/programslist.json");

        FNSLogger.i(SharedInstance.getTag(), "programJson = " + programJson);
        if (programJson != null) {
            try {
                programsResponse = mapper.readValue(programJson, FNSProgramsData.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return programsResponse;
    }

    /**
     * Maps profile.json onto Profile; no user id is passed, so every caller gets the same profile
     * or null.
     */
    public Profile getProfile(){
        Profile profileResponse = null;
        ObjectMapper mapper = new ObjectMapper();
        String profileJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/profile.json");

        FNSLogger.i(SharedInstance.getTag(), "profileJson = " + profileJson);
        if (profileJson != null) {
            try {
                profileResponse = mapper.readValue(profileJson, Profile.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return profileResponse;
    }

    /**
     * Loads feedscomment.json as FeedsComments; the profileJson local here holds the comments
     * text, not profile data.
     */
    public FeedsComments getFeedsComments(){
        FeedsComments feedsResponse = null;
        ObjectMapper mapper = new ObjectMapper();
        String profileJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/feedscomment.json");

        FNSLogger.i(SharedInstance.getTag(), "profileJson = " + profileJson);
        if (profileJson != null) {
            try {
                feedsResponse = mapper.readValue(profileJson, FeedsComments.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return feedsResponse;
    }

    /**
     * Parses roles.json into Roles; no filter is applied here, so the roles returned are whatever
     * the file lists.
     */
    public Roles getActiveRoles(){
        Roles rolesResponse = null;
        ObjectMapper mapper = new ObjectMapper();
        String rolesJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/roles.json");

        FNSLogger.i(SharedInstance.getTag(), "rolesJson = " + rolesJson);
        if (rolesJson != null) {
            try {
                rolesResponse = mapper.readValue(rolesJson, Roles.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return rolesResponse;
    }
    /**
     * Returns a RoleUser parsed from feedsuser.json; the rolesJson local holds that file's text.
     */
    public RoleUser getRoleUser(){
        RoleUser rolesResponse = null;
        ObjectMapper mapper = new ObjectMapper();
        String rolesJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/feedsuser.json");

        FNSLogger.i(SharedInstance.getTag(), "rolesJson = " + rolesJson);
        if (rolesJson != null) {
            try {
                rolesResponse = mapper.readValue(rolesJson, RoleUser.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return rolesResponse;
    }


    /**
     * Returns MessageUsers parsed from msguser.json under the same null-on-failure rule.
     */
    public MessageUsers getMessagesUser(){
        MessageUsers rolesResponse = null;
        ObjectMapper mapper = new ObjectMapper();
        String rolesJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/msguser.json");

        FNSLogger.i(SharedInstance.getTag(), "rolesJson = " + rolesJson);
        if (rolesJson != null) {
            try {
                rolesResponse = mapper.readValue(rolesJson, MessageUsers.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return rolesResponse;
    }

    /**
     * Reads callmarketing.json but maps it onto ForgotPassword, so the file must match that type's
     * fields, and callers receive a ForgotPassword object.
     */
    public ForgotPassword callMarketingNotify(){
        ForgotPassword callMarketingNotifyResponse = null;
        ObjectMapper mapper = new ObjectMapper();
        String callMarketingNotifyJson = Utilities.readAsset(SharedInstance.getInstance().getAssetManager(),"jsonresponses/callmarketing.json");

        FNSLogger.i(SharedInstance.getTag(), "callMarketingNotifyJson = " + callMarketingNotifyJson);
        if (callMarketingNotifyJson != null) {
            try {
                callMarketingNotifyResponse = mapper.readValue(callMarketingNotifyJson, ForgotPassword.class);
            } catch (JsonGenerationException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return callMarketingNotifyResponse;
    }
}
