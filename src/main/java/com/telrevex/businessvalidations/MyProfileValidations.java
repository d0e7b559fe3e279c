package com.telrevex.businessvalidations;

import com.telrevex.models.RoleUser;
import com.telrevex.models.Roles;
import com.telrevex.utils.Constants.RolesEnum;
import com.telrevex.utils.SharedInstance;

import org.androidannotations.annotations.EBean;

@EBean
public class MyProfileValidations {
	/***
	 * Here we validate the all the roles which we are getting from the server.
	 * Whether any user eliminate from the role or roles deleted will be
	 * validating in this method.
	 * 
	 * @param roles
	 *            Roles
	 * @return it returns an Enum to its presenter.
	 */
	public RolesEnum ValidateRoles(Roles roles) {
		RolesEnum programEnum = RolesEnum.DATANULL;
		if (roles != null && roles.getRoles() != null) {

			if (roles.getRoles().size() > 0) {
				programEnum = RolesEnum.SUCCESS;
				SharedInstance.getInstance().setRoles(roles);
			} else if (roles.getStatus().compareToIgnoreCase("901") == 0) {
				programEnum = RolesEnum.UNAUTHORIZED_ACCESS;
			} else if (roles.getStatus().compareToIgnoreCase("902") == 0) {
				programEnum = RolesEnum.SESSION_EXPIRED;
			} else if (roles.getStatus().compareToIgnoreCase("999") == 0) {
				programEnum = RolesEnum.UNKNOWN_SERVER_ERROR;
			} else {
				programEnum = RolesEnum.NO_ROLES;
			}

		}
		
		return programEnum;
	}

	/***
	 * Here we validate the all the users of particular role that we getting it
	 * from the server.
	 * 
	 * @param roles
	 *            RoleUser
	 * @return it returns an Enum to its presenter.
	 **/

	public RolesEnum ValidateFeedsUsers(RoleUser roles) {
		RolesEnum programEnum = RolesEnum.DATANULL;

		if (roles != null && roles.getUsers() != null) {

			if (roles.getUsers().size() > 0) {
				programEnum = RolesEnum.SUCCESS;
				SharedInstance.getInstance().setRolesUser(roles);
			} else if (roles.getStatus().compareToIgnoreCase("901") == 0) {
				programEnum = RolesEnum.UNAUTHORIZED_ACCESS;
			} else if (roles.getStatus().compareToIgnoreCase("902") == 0) {
				programEnum = RolesEnum.SESSION_EXPIRED;

			} else if (roles.getStatus().compareToIgnoreCase("999") == 0) {
				programEnum = RolesEnum.UNKNOWN_SERVER_ERROR;
			} else {
				programEnum = RolesEnum.NO_ROLES;
			}

		}
		return programEnum;

	}

	
}
