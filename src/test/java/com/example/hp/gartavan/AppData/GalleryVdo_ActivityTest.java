/*
 * Follows the gallery from the video albums grid into an album's videos and then the player sheet.
 * Tapping the first album records an intent carrying the album's name. The videos screen built
 * from that intent lists the links. Tapping the second link shows a "video" BlogSheetFragment
 * whose first child text starts with the id taken from that link, and the tapped row stays
 * checked.
 */
package com.example.hp.gartavan.AppData;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.maplebear.R;
import com.prinovik.velriro.BlogSheetFragment;
import com.prinovik.velriro.Gallery_Group_Vdo_Frag;
import com.prinovik.velriro.Gallery_Main_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import school.Await;
import school.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryVdo_ActivityTest {

    @Test
    public void aVideoAlbumListsItsVideosAndATapOpensThePlayerSheet() throws Exception {
        Gallery_Main_Activity gallery = Robolectric.buildActivity(Gallery_Main_Activity.class, Home.tile("9876543210", 5)).setup().get();
        View page = null;
        // Takes the view of the Gallery_Group_Vdo_Frag among the gallery's fragments; the grid of
        // video albums is looked up in it.
        for (Fragment f : gallery.getSupportFragmentManager().getFragments()) {
            if (f instanceof Gallery_Group_Vdo_Frag) {
                page = f.getView();
            }
        }
        final GridView albums = (GridView) page.findViewById(R.id.gallery);
        Await.until("the video albums", () -> albums.getAdapter() != null && albums.getAdapter().getCount() == 2);
        // performItemClick with a null view is enough to fire the grid's item listener for
        // position 0.
        albums.performItemClick(null, 0, 0);
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals("annual day videos", open.getStringExtra("name"));

        final GalleryVdo_Activity videos = Robolectric.buildActivity(GalleryVdo_Activity.class, open).setup().get();
        // The videos ListView is the first child of the activity's content frame.
        ListView list = (ListView) ((android.view.ViewGroup) videos.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        // Each adapter item is the link string itself, here the second album video with a time
        // parameter.
        assertEquals("https://youtu.be/annualDay02?t=42", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        // The sheet is added by tag, so the wait needs both the fragment and its created view.
        Await.until("the player sheet", () -> videos.getSupportFragmentManager().findFragmentByTag("video") instanceof BlogSheetFragment
                && videos.getSupportFragmentManager().findFragmentByTag("video").getView() != null);
        View sheet = videos.getSupportFragmentManager().findFragmentByTag("video").getView();
        // The player's first child is a TextView. Its text starts with the id cut from the link,
        // annualDay02, without the host or the "?t=42" part.
        Await.until("the video's id", () -> ((TextView) ((android.view.ViewGroup) sheet.findViewById(R.id.youtube_view)).getChildAt(0))
                .getText().toString().startsWith("Video annualDay02 "));
        // The tapped row stays the list's checked item.
        assertEquals(1, list.getCheckedItemPosition());
    }
}
