/*
 * Builds MessageValidations with both @Bean fields created from a Context. getInstance_ returns a
 * new instance on every call, and rebind swaps the context and re-creates both dependencies.
 */
package com.telrevex.businessvalidations;

import android.content.Context;

import com.telrevex.BusinessLogic.MessagesLogic_;
import com.telrevex.database.OrmLiteDBManager_;

public final class MessageValidations_ extends MessageValidations {

	private Context context_;

	private MessageValidations_(Context context) {
		context_ = context;
		init_();
	}

	public static MessageValidations_ getInstance_(Context context) {
		return new MessageValidations_(context);
	}

	private void init_() {
		msgLogic = MessagesLogic_.getInstance_(context_);
		dbManager = OrmLiteDBManager_.getInstance_(context_);
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

}
