/*
 * Drives the own-profile screen, opened by tapping the drawer header's text after login, through
 * two paths: editing and saving the interest field, and uploading a new avatar. Each test waits on
 * the profile's asynchronous load before it asserts. The saved result is then checked in two
 * places: on the server through ProfileEvents_, and in the SharedInstance singleton that the
 * header and profile read from.
 */
package com.telrevex.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.telrevex.R;
import com.telrevex.activities.FNSActivity_;
import com.telrevex.activities.MyProfileActivity_;
import com.telrevex.businessevents.ProfileEvents_;
import com.telrevex.utils.Constants;
import com.telrevex.utils.SharedInstance;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyProfileTest extends AccountTestCase {

    @Test
    public void myProfileIsShownEditedAndSaved() throws Exception {
        tap(loginAs(MEMBER, PASSWORD), R.id.headerTextView);
        MyProfileActivity_ profile = next(MyProfileActivity_.class);
        // The fields fill asynchronously, so the interest text arriving is taken as the sign that
        // the whole profile has loaded; the other fields are then read without waiting.
        waitFor("the profile", () -> "Cycling".equals(text(profile, R.id.myInterestEditText)));
        assertEquals("Lost 8 kg in six months", text(profile, R.id.successStoryEditText));
        assertEquals("Alex Morgan", text(profile, R.id.myProfileNameTextView));
        // Fields start read-only; the edit button makes them editable, and a second tap on the
        // same button saves and locks them again.
        assertFalse(profile.findViewById(R.id.myInterestEditText).isEnabled());

        tap(profile, R.id.myProfileEditButton);
        assertTrue(profile.findViewById(R.id.myInterestEditText).isEnabled());
        type(profile, R.id.myInterestEditText, "Swimming");
        tap(profile, R.id.myProfileEditButton);
        assertEquals(app.getString(R.string.profile_changed), closeAlert());
        assertFalse(profile.findViewById(R.id.myInterestEditText).isEnabled());

        // After the save, getProfile for user id 8 must answer SUCCESS, and the singleton's
        // profile must then hold the new interest.
        assertEquals(Constants.ProfileEnum.SUCCESS, ProfileEvents_.getInstance_(app).getProfile("8"));
        assertEquals("Swimming", SharedInstance.getInstance().getProfileData().getMyInterest());
    }

    @Test
    public void aNewAvatarIsUploadedAndShownInTheDrawerHeader() {
        FNSActivity_ main = loginAs(MEMBER, PASSWORD);
        tap(main, R.id.headerTextView);
        MyProfileActivity_ profile = next(MyProfileActivity_.class);

        ImageView header = main.findViewById(R.id.headerProfileImage);
        // The old avatar loads asynchronously after login; capturing it before the upload lets the
        // end of the test compare object identity.
        waitFor("the old avatar", () -> SharedInstance.getInstance().getLoginDetails().getUserImage() != null);
        Bitmap before = SharedInstance.getInstance().getLoginDetails().getUserImage();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x40 ARGB bitmap compressed to PNG at quality 100 becomes the bytes the content
        // resolver returns for the picked URI.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/1");
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));

        tap(profile, R.id.myProfileChangePictureTextView);
        // Tapping change-picture must start an activity for result with ACTION_GET_CONTENT; the
        // test answers that request itself, with RESULT_OK and the registered URI.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        assertEquals(app.getString(R.string.profile_picture_changed), closeAlert());
        waitForServerCall("POST /api/users/8/avatar -> 200 status=530");
        Bitmap shown = ((BitmapDrawable) header.getDrawable()).getBitmap();
        // The header must show a new Bitmap object, and it must be the same instance the login
        // details now hold, not the one captured before.
        assertNotSame(before, shown);
        assertSame(SharedInstance.getInstance().getLoginDetails().getUserImage(), shown);
    }
}
