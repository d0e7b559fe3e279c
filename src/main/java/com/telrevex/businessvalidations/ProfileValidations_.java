/*
 * Creates ProfileValidations instances that hold a Context. getInstance_ returns a new object per
 * call, and rebind only swaps the stored context, since init_ does nothing.
 */
package com.telrevex.businessvalidations;

import android.content.Context;

public final class ProfileValidations_ extends ProfileValidations {

	private Context context_;

	private ProfileValidations_(Context context) {
		context_ = context;
		init_();
	}

	public static ProfileValidations_ getInstance_(Context context) {
		return new ProfileValidations_(context);
	}

	private void init_() {
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
