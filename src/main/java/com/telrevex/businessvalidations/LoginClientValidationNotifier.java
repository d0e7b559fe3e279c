/*
 * Turns a bit-flag validation code for the new-password and confirm-password checks into a single
 * modal alert. showAlertForValidations skips codes that are zero or negative. Otherwise it builds
 * a dialog that cannot be cancelled, with its message taken from alertMessageWithValidations, and
 * shows it. It then sets the font of that message from a bundled asset.
 */
package com.telrevex.businessvalidations;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class LoginClientValidationNotifier {
    private Context mContext;

    public LoginClientValidationNotifier(Context mContext) {
        this.mContext = mContext;
    }

    public void showAlertForValidations(int errorCode) {
        // Zero means no validation flag is set, so there is nothing to report.
        if (errorCode <= 0) {
            return;
        }
        // The button listener is empty, so the button only closes the dialog, and
        // setCancelable(false) makes that the only way to close it.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setCancelable(
                false).setMessage(alertMessageWithValidations(errorCode)).setPositiveButton(
                mContext.getResources().getString(R.string.ok), (dialog, which) -> {
                }).show();
        // The message view exists only once show() has built the dialog's content, so this lookup
        // must come after show().
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        Typeface face = Typeface.createFromAsset(mContext.getAssets(), "fonts/Lato-Regular.ttf");
        textView.setTypeface(face);
    }

    // Only the first matching validation message is shown
    private String alertMessageWithValidations(int errorCode)
    {
        List<String> alerts = new ArrayList<String>();


        // Flags are checked in a fixed order and the first set flag wins. For example, a code with
        // both the ConfirmPasswordEmpty and PasswordMisMatch bits set shows only
        // ConfirmPasswordBlankMessage.
        if ((Constants.Validation.ValidationNewPasswordEmpty.getValue() & errorCode) > 0) {
            alerts.add(mContext.getResources().getString(R.string.newPasswordBlankMessage));
        }
        else if ((Constants.Validation.ValidationNewPasswordIncorrect.getValue() & errorCode) > 0) {
            alerts.add(mContext.getResources().getString(R.string.newPasswordIncorrectMessage));
        }
        else if ((Constants.Validation.ValidationSamePasswordAsDefault.getValue() & errorCode) > 0) {
            alerts.add(mContext.getResources().getString(R.string.NewAndCurrentPasswordNotSameMessage));
        }
        else if ((Constants.Validation.ValidationConfirmPasswordEmpty.getValue() & errorCode) > 0) {
            alerts.add(mContext.getResources().getString(R.string.ConfirmPasswordBlankMessage));
        }
        else if ((Constants.Validation.ValidationConfirmPasswordIncorrect.getValue() & errorCode) > 0) {
            alerts.add(mContext.getResources().getString(R.string.confirmPasswordIncorrectMessage));
        }
        else if ((Constants.Validation.ValidationPasswordMisMatch.getValue() & errorCode) > 0) {
            alerts.add(mContext.getResources().getString(R.string.PasswordMismatchMessage));
        }
        // The code must carry at least one of the six flags checked above. Otherwise the list
        // stays empty and get(0) throws IndexOutOfBoundsException.
        return alerts.get(0);
    }
}
