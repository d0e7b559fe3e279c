/*
 * Wraps the profile requests: reading profile data and images, changing profile data, and
 * uploading an avatar. Each method calls FNSDataSource, usually passes the reply to
 * ProfileValidations for classification, and turns an IOException into a REQUEST_TIMEOUT enum
 * value after logging it. Other exceptions in the throws clauses propagate to the caller.
 * getProfileImage and getUserRoleProfileImage share one data call but use different validators and
 * result enums.
 */
package com.telrevex.businessevents;

import android.graphics.Bitmap;

import com.telrevex.businessvalidations.ProfileValidations;
import com.telrevex.exceptions.DataNullException;
import com.telrevex.exceptions.HeadersNullException;
import com.telrevex.exceptions.NoNetConnectionException;
import com.telrevex.models.ChangeProfileData;
import com.telrevex.services.FNSDataSource;
import com.telrevex.utils.Constants;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.web.client.ResourceAccessException;

@EBean
public class ProfileEvents {

    /**
     * The generated subclass fills this before use, and every method calls it without a null
     * check.
     */
    @Bean
    FNSDataSource dataSource;

    /**
     * Classifies the replies for every method except uploadProfileImage.
     */
    @Bean
    ProfileValidations profileValidations;

    /**
     * @param userId
     * @return the ProfileEnum value.
     */

    public Constants.ProfileEnum getProfile(String userId) throws DataNullException,
            ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException, IllegalArgumentException {
        Constants.ProfileEnum pe;
        pe = Constants.ProfileEnum.DATANULL;

        try {
            // userId is passed through unchanged, and the validator decides the ProfileEnum value
            // from the reply.
            pe = profileValidations.ValidateProfileData(dataSource.getProfile(userId));
        } catch (IOException e) {
            pe = Constants.ProfileEnum.REQUEST_TIMEOUT;
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        }

        return pe;
    }

    /**
     * @param userId
     * @return the ProfileImageEnum value.
     */
    public Constants.ProfileImageEnum getProfileImage(String userId)
            throws DataNullException, ResourceAccessException,
            HeadersNullException, NoNetConnectionException,
            NumberFormatException, HttpMessageNotReadableException {
        Constants.ProfileImageEnum pie;
        pie = Constants.ProfileImageEnum.DATANULL;

        try {
            // Uses the same data call as getUserRoleProfileImage, but ValidateProfileImageData
            // classifies the reply into a ProfileImageEnum.
            pie = profileValidations.ValidateProfileImageData(dataSource.getProfileImageData(userId));
        } catch (IOException e) {
            // The log line uses the shared tag and the exception message, which Java allows to be
            // null for an IOException.
            pie = Constants.ProfileImageEnum.REQUEST_TIMEOUT;
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        }

        return pie;
    }

    /**
     *
     * @param profilePost
     * @return the ChangeProfileEnum value.
     */
    public Constants.ChangeProfileEnum changeProfileData(ChangeProfileData profilePost)
            throws DataNullException, ResourceAccessException,
            HeadersNullException, NoNetConnectionException,
            NumberFormatException {
        Constants.ChangeProfileEnum pe;

        pe = Constants.ChangeProfileEnum.DATANULL;

        try {
            // The ChangeProfileData is sent as given; nothing here checks its fields before the
            // request.
            pe = profileValidations.ValidateChangeProfileData(dataSource.changeProfileData(profilePost));
        } catch (IOException e) {
            pe = Constants.ChangeProfileEnum.REQUEST_TIMEOUT;
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        }

        return pe;
    }

    /**
     * @param userId
     * @return the ProfileEnum value.
     */
    public Constants.ProfileEnum getUserRoleProfileImage(String userId)
            throws DataNullException, ResourceAccessException,
            HeadersNullException, NoNetConnectionException {
        Constants.ProfileEnum pe;
        pe = Constants.ProfileEnum.DATANULL;

        try {
            // Reuses getProfileImageData but classifies with validateUserRoleProfileImageData, so
            // the caller receives a ProfileEnum rather than a ProfileImageEnum.
            pe = profileValidations.validateUserRoleProfileImageData(dataSource.getProfileImageData(userId));
        } catch (IOException e) {
            pe = Constants.ProfileEnum.REQUEST_TIMEOUT;
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        }

        return pe;
    }

    /**
     * uploadProfileImage method is used to upload the profile image through FNSDataSource
     *
     * @return the UploadAvatarEnum enum.
     * @throws DataNullException,          ResourceAccessException,
     *                                     HeadersNullException,
     *                                     NoNetConnectionException,
     *                                     NumberFormatException
     */
    public Constants.UploadAvatarEnum uploadProfileImage(String userIdForUrl, Bitmap postImage) throws DataNullException, ResourceAccessException,
            HeadersNullException, NoNetConnectionException,
            NumberFormatException, FileNotFoundException {
        Constants.UploadAvatarEnum ae;

        ae = Constants.UploadAvatarEnum.DATANULL;

        try {
            // The data source already returns an UploadAvatarEnum, so no validator runs here;
            // handleImageUploadThroughOkHttpCall is the variant whose reply goes through
            // ProfileValidations.
            ae = dataSource.uploadProfileImageData(userIdForUrl, postImage);
        } catch (IOException e) {
            // FileNotFoundException extends IOException, so one thrown by the upload call is also
            // caught here and reported as REQUEST_TIMEOUT.
            ae = Constants.UploadAvatarEnum.REQUEST_TIMEOUT;
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();

        }

        return ae;
    }

    /**
     * Uploads postImage for userIdForUrl and classifies the reply with
     * validateUserUploadAvtarResponse; as in uploadProfileImage, a FileNotFoundException from the
     * call lands in the IOException handler.
     */
    public Constants.UploadAvatarEnum handleImageUploadThroughOkHttpCall(String userIdForUrl, Bitmap postImage) throws DataNullException, ResourceAccessException, HeadersNullException, NoNetConnectionException, NumberFormatException, FileNotFoundException {
        Constants.UploadAvatarEnum ae;

        ae = Constants.UploadAvatarEnum.DATANULL;

        try {
            ae = profileValidations.validateUserUploadAvtarResponse(dataSource.handleImageUploadThroughOkHttpCall(userIdForUrl, postImage));
        } catch (IOException e) {
            ae = Constants.UploadAvatarEnum.REQUEST_TIMEOUT;
            FNSLogger.e(SharedInstance.getTag(), e.getMessage());
            e.printStackTrace();
        }

        return ae;
    }


}
