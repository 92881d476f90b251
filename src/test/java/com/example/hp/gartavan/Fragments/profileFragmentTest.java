/*
 * Checks the student profile reached from the dashboard: its detail fields, its last "Other
 * Details" page, a photo upload through Uploading_Activity, and the notifications shortcut.
 * openProfile swaps the fragment in the pager container and is called twice. The upload feeds a
 * made-up PNG through Robolectric's content resolver and activity-result shadows, and the reopened
 * profile must then show a bitmap of that PNG's width.
 */
package com.example.hp.gartavan.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.VelriRo.Novice.AhpsBki.WelcomeMain_Activity;
import com.ellano.Uploading_Activity;
import com.ellano.maplebear.R;
import com.ellano.newera.AllNotification_Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import school.Await;
import school.Login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class profileFragmentTest {

    private static View openProfile(final WelcomeMain_Activity home) throws Exception {
        // Remembers the fragment now in the pager container, so the wait only passes once the
        // click has replaced it. Without this, the second call could return the old profile view
        // before the new one loads.
        final Fragment before = home.getSupportFragmentManager().findFragmentById(R.id.pager);
        ((View) home.findViewById(R.id.protext).getParent()).performClick();
        Await.until("the profile's details", () -> home.getSupportFragmentManager().findFragmentById(R.id.pager) != before
                && home.findViewById(R.id.student_name) != null);
        return home.getSupportFragmentManager().findFragmentById(R.id.pager).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsTheStudentAndAnUploadedPhoto() throws Exception {
        WelcomeMain_Activity home = Robolectric.buildActivity(WelcomeMain_Activity.class, Login.home("9876543210", 0)).setup().get();
        View profile = openProfile(home);
        assertEquals("asha verma", text(profile, R.id.textView3));
        assertEquals("Class : V", text(profile, R.id.class_name));
        assertEquals("Rakesh Verma", text(profile, R.id.father_name));
        assertEquals("Sunita Verma", text(profile, R.id.mother_name));
        assertEquals("9876543210", text(profile, R.id.number));
        assertEquals("2015-04-02", text(profile, R.id.dob));
        assertEquals("12 Park Road", text(profile, R.id.address));
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) profile.findViewById(R.id.pager);
        // The last page's title must be "Other Details", and that page is then selected.
        assertEquals("Other Details", pages.getAdapter().getPageTitle(pages.getAdapter().getCount() - 1));
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        final Fragment profileFragment = home.getSupportFragmentManager().findFragmentById(R.id.pager);
        Await.until("the other details", () -> {
            // OtherDetails lives in the profile fragment's child manager, not the activity's, and
            // counts only once its view exists.
            for (Fragment page : profileFragment.getChildFragmentManager().getFragments()) {
                if (page instanceof OtherDetails && page.getView() != null) {
                    return text(page.getView(), R.id.student_name).equals("asha verma")
                            && text(page.getView(), R.id.father_name).equals("Rakesh Verma");
                }
            }
            return false;
        });

        profile.findViewById(R.id.upload).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Skips implicit intents until the explicit one for Uploading_Activity. If the queue runs
        // out, next becomes null and this throws.
        while (next.getComponent() == null) {
            next = shadowOf(home).getNextStartedActivity();
        }
        final Uploading_Activity upload = Robolectric.buildActivity(Uploading_Activity.class, next).setup().get();
        upload.findViewById(R.id.choose).performClick();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Writes a 13 by 9 RGB PNG in memory. Its width of 13 is what later identifies the
        // uploaded photo.
        ImageIO.write(new BufferedImage(13, 9, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers the PNG bytes as the content of the picked Uri, so reading that Uri through
        // the resolver returns them.
        shadowOf(upload.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Answers the picker intent started by the choose button with RESULT_OK and the picked
        // Uri.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        upload.findViewById(R.id.upload).performClick();
        Await.until("the upload", upload::isFinishing);

        View reopened = openProfile(home);
        final ImageView photo = (ImageView) reopened.findViewById(R.id.studentimg);
        // Only a BitmapDrawable 13 pixels wide counts, which shows the picture came from the
        // upload.
        Await.until("the uploaded photo", () -> {
            Drawable shown = photo.getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 13;
        });

        reopened.findViewById(R.id.noty).performClick();
        // The notifications icon must replace the pager content with AllNotification_Fragment.
        Await.until("the notifications", () -> home.getSupportFragmentManager().findFragmentById(R.id.pager) instanceof AllNotification_Fragment);
    }
}
