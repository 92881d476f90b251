/*
 * Walks from the dashboard's gallery icon to the album grid, then one album's photos, then one
 * photo at full size. Each screen is built by hand from the intent the previous one started.
 * Gallery_Activity serves both the album list and an album's photos, depending on its intent. The
 * chosen photo's address is checked in GlobalVariables before the full-size screen must show a
 * bitmap 32 pixels wide.
 */
package com.example.hp.gartavan;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.VelriRo.Novice.AhpsBki.WelcomeMain_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import school.Await;
import school.Home;
import school.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Gallery_ActivityTest {

    @Test
    public void fromTheBottomBarAnAlbumOpensItsPhotosAndAPhotoOpensFullSize() throws Exception {
        WelcomeMain_Activity home = Home.open(Login.home("9876543210", 0));
        Home.started(home);
        ((View) home.findViewById(R.id.galleryicon).getParent()).performClick();
        // The intent returned by this second Home.started call, after the icon click, is the one
        // used to build the album screen.
        Intent chooser = Home.started(home);
        final Gallery_Activity albums = Robolectric.buildActivity(Gallery_Activity.class, chooser).setup().get();
        final GridView groups = (GridView) albums.findViewById(R.id.gallery);
        Await.until("the albums", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
        // Position and id 2 select the third of the three albums.
        groups.performItemClick(null, 2, 2);
        Intent album = shadowOf(albums).getNextStartedActivity();
        assertEquals("Sports day", album.getStringExtra("name"));

        // Given the album intent, the same Gallery_Activity fills its photos grid with that
        // album's three photos.
        Gallery_Activity photos = Robolectric.buildActivity(Gallery_Activity.class, album).setup().get();
        GridView grid = (GridView) photos.findViewById(R.id.photos);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent full = shadowOf(photos).getNextStartedActivity();
        assertEquals(DretailImageActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(((GlobalVariables) photos.getApplication()).getImage().endsWith("galleryImage.xhtml?name=sports2.png"));
        final ImageView shown = (ImageView) Robolectric.buildActivity(DretailImageActivity.class, full).setup().get()
                .findViewById(R.id.grid_item_image);
        // The photo may arrive after setup, so the wait checks for a 32-pixel-wide bitmap.
        Await.until("the photo from the server", () -> {
            Drawable d = shown.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 32;
        });
    }
}
