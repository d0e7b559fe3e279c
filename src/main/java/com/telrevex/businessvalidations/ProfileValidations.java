package com.telrevex.businessvalidations;

import android.graphics.Bitmap;

import com.telrevex.models.ChangeProfileResponse;
import com.telrevex.models.Profile;
import com.telrevex.models.Status;
import com.telrevex.utils.Constants.ChangeProfileEnum;
import com.telrevex.utils.Constants.ProfileEnum;
import com.telrevex.utils.Constants.ProfileImageEnum;
import com.telrevex.utils.Constants.UploadAvatarEnum;
import com.telrevex.utils.SharedInstance;

import org.androidannotations.annotations.EBean;

@EBean
public class ProfileValidations {
	/**
	 * Validating profile data return it to its respective presenters and
	 * storing it to shared instance.
	 * 
	 * @param profile
	 *            Profile
	 * @return it returns an Enum to its presenter.
	 */
	public ProfileEnum ValidateProfileData(Profile profile) {
		ProfileEnum profileEnum = ProfileEnum.DATANULL;
		if (profile != null && profile.getStatus() != null) {
			// empty status means success
			if (profile.getStatus().isEmpty()) {
				profileEnum = ProfileEnum.SUCCESS;
				SharedInstance.getInstance().setProfileData(profile);
			} else if (profile.getStatus().compareToIgnoreCase("541") == 0) {
				profileEnum = ProfileEnum.INVALID_PROFILE_ACCESS;
			} else if (profile.getStatus().compareToIgnoreCase("901") == 0) {
				profileEnum = ProfileEnum.UNAUTHORIZED_ACCESS;
			} else if (profile.getStatus().compareToIgnoreCase("902") == 0) {
				profileEnum = ProfileEnum.SESSION_EXPIRED;
			} else if (profile.getStatus().compareToIgnoreCase("999") == 0) {
				profileEnum = ProfileEnum.UNKNOWN_SERVER_ERROR;
			} else {
				profileEnum = ProfileEnum.UNKNOWN_SERVER_ERROR;
			}

		}
		return profileEnum;
	}

	/***
	 * Validating users update user avatar response.
	 * 
	 * @param status
	 *            Status
	 * @return it returns an Enum to its presenter.
	 */
	public UploadAvatarEnum validateUserUploadAvtarResponse(Status status){
		UploadAvatarEnum profileEnum = UploadAvatarEnum.DATANULL;
		if (status != null) {
			//530 Profile image has been changed
			if (status.getStatus().compareToIgnoreCase("530") == 0) {
				profileEnum = UploadAvatarEnum.CHANGED;
			}
			else if (status.getStatus()
					.compareToIgnoreCase("901") == 0) {
				profileEnum = UploadAvatarEnum.UNAUTHORIZED_ACCESS;
			} else if (status.getStatus()
					.compareToIgnoreCase("902") == 0) {
				profileEnum = UploadAvatarEnum.SESSION_EXPIRED;
			} 
			else if (status.getStatus()
					.compareToIgnoreCase("999") == 0) {
				profileEnum = UploadAvatarEnum.UNKNOWN_SERVER_ERROR;
			} 
			else{
				profileEnum = UploadAvatarEnum.UNKNOWN_SERVER_ERROR;
			}
		}
		return profileEnum;
	}

	/***
	 * Validating the users picture in my profile return it to its respective
	 * presenters and storing it to shared instance.
	 * 
	 * @param Bitmap
	 *            profileImage
	 * @return it returns an Enum to its presenter.
	 */
	public ProfileImageEnum ValidateProfileImageData(Bitmap profileImage) {
		ProfileImageEnum pie = ProfileImageEnum.DATANULL;
		ProfileImageEnum profileEnum;
		if (profileImage != null) {
			profileEnum = ProfileImageEnum.SUCCESS;
			if(SharedInstance.getInstance().getLoginDetails()!=null){
				SharedInstance.getInstance().getLoginDetails().setUserImage(profileImage);
			}
		} else {
			profileEnum = ProfileImageEnum.UNKNOWN_SERVER_ERROR;
		}

		return profileEnum;
	}

	/***
	 * Validating users image instance.
	 * 
	 * @param userImage
	 * @return it returns an Enum to its presenter.
	 */
	public ProfileEnum validateUserRoleProfileImageData(Bitmap userImage) {
		ProfileEnum pe = ProfileEnum.DATANULL;
		ProfileEnum profileEnum;
		if (userImage != null) {
			profileEnum = ProfileEnum.SUCCESS;
			SharedInstance.getInstance().getProfileData()
					.setUserImage(userImage);
		} else {
			profileEnum = ProfileEnum.UNKNOWN_SERVER_ERROR;
		}

		return profileEnum;
	}

	/***
	 * Validating the response after updating user's profile.
	 * 
	 * @param profile
	 * @return it returns an Enum to its presenter.
	 */
	public ChangeProfileEnum ValidateChangeProfileData(
			ChangeProfileResponse profile) {
		ChangeProfileEnum profileEnum = ChangeProfileEnum.DATANULL;
		if (profile != null) {
			if (profile.getStatus().compareToIgnoreCase("540") == 0) {
				profileEnum = ChangeProfileEnum.CHANGED;
			} else if (profile.getStatus().compareToIgnoreCase("901") == 0) {
				profileEnum = ChangeProfileEnum.UNAUTHORIZED_ACCESS;
			} else if (profile.getStatus().compareToIgnoreCase("902") == 0) {
				profileEnum = ChangeProfileEnum.SESSION_EXPIRED;
			} else if (profile.getStatus().compareToIgnoreCase("999") == 0) {
				profileEnum = ChangeProfileEnum.UNKNOWN_SERVER_ERROR;
			} else {
				profileEnum = ChangeProfileEnum.UNKNOWN_SERVER_ERROR;
			}
		}
		return profileEnum;
	}

}
