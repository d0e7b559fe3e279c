/*
 * Checks the full-screen picture viewer, ViewProfilePicActivity_, reached two ways: by tapping the
 * own avatar on the profile screen, and by starting it directly with a CHAT_IMAGE extra. The first
 * case expects the viewer to reuse the cached avatar bitmap and to show the profile name as its
 * title; the second waits for the image to download.
 */
package com.telrevex.account;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.telrevex.R;
import com.telrevex.activities.MyProfileActivity_;
import com.telrevex.activities.ViewProfilePicActivity_;
import com.telrevex.utils.SharedInstance;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class PictureTest extends AccountTestCase {

    @Test
    public void theOwnProfilePictureOpensFullScreen() {
        tap(loginAs(MEMBER, PASSWORD), R.id.headerTextView);
        MyProfileActivity_ profile = next(MyProfileActivity_.class);
        // The viewer shows the cached avatar, so it must exist before the tap or the identity
        // check below could fail.
        waitFor("the avatar", () -> SharedInstance.getInstance().getLoginDetails().getUserImage() != null);
        tap(profile, R.id.myProfileImageView);
        ViewProfilePicActivity_ picture = next(ViewProfilePicActivity_.class);
        ImageView image = picture.findViewById(R.id.imageprofilepic);
        assertSame(SharedInstance.getInstance().getLoginDetails().getUserImage(), ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals("Alex Morgan", picture.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aChatImageOpensFullScreen() {
        loginAs(MEMBER, PASSWORD);
        // as a chat's image message opens it (MessageRecyclerViewAdapter)
        ViewProfilePicActivity_ picture = (ViewProfilePicActivity_) start(new Intent(app, ViewProfilePicActivity_.class)
                .putExtra("CHAT_IMAGE", "https://api.portal.example/api/messages/m1/media"));
        ImageView image = picture.findViewById(R.id.imageprofilepic);
        // The chat image is fetched over the network, so the drawable becomes a BitmapDrawable
        // only once the GET below has been answered.
        waitFor("the picture", () -> image.getDrawable() instanceof BitmapDrawable);
        waitForServerCall("GET /api/messages/m1/media -> 200");
    }
}
