package com.telrevex.businessvalidations;

import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedPreferenceData_;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
public class LoginClientValidations {

    private static final String TAG = "LoginClientValidations";
    //Shared Preference
    @Pref
    SharedPreferenceData_ sharedPreferenceData;

    //CAll for non empty field checking
    public boolean isFieldNonEmpty(String text) {
        return text.length() >= 1;
    }

    //CAll for Password non empty field checking
    public boolean passWordTextIsNonEmpty(String password) {
        return isFieldNonEmpty(password);
    }

    //CAll for Password comparision
    public boolean passwordEqualsConfirmPassword(String password, String confirmPassword) {
        return password.equals(confirmPassword);
    }

    //CAll for validating password
    public boolean validatePassword(String password) {
        Pattern pattern;
        Matcher matcher;
        String PASSWORD_PATTERN = "^(?=.*).{6,15}$";
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        return matcher.matches();
    }

    //Call to compare password with old password
    public boolean passwordCompareToOldPassword(String newPassword) {
        String savedPassword = sharedPreferenceData.password().get();
        FNSLogger.i(TAG, "Comparing with saved password");
        return !hashPassword(newPassword).equals(savedPassword);
    }

    //Call to keep a password as its SHA-256 digest, never in plain form
    public static String hashPassword(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
