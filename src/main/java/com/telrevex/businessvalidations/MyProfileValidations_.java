/*
 * Creates MyProfileValidations instances that hold a Context. getInstance_ returns a new object
 * per call, and rebind only swaps the stored context, since init_ does nothing.
 */
package com.telrevex.businessvalidations;

import android.content.Context;

public final class MyProfileValidations_ extends MyProfileValidations {

	private Context context_;

	private MyProfileValidations_(Context context) {
		context_ = context;
		init_();
	}

	public static MyProfileValidations_ getInstance_(Context context) {
		return new MyProfileValidations_(context);
	}

	private void init_() {
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
