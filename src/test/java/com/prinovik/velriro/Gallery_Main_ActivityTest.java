/*
 * Checks the gallery screen, opened from the student's home tile at index 5, with a photo tab and
 * a video tab. page returns the view of the first fragment of a given class that has one. albums
 * waits until that page's grid lists at least one album, and cell renders one grid cell to read a
 * TextView. The photo tab is read, re-sorted through its sort popup, and read again; the video tab
 * is read last.
 */
package com.prinovik.velriro;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ellano.maplebear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import school.Await;
import school.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Gallery_Main_ActivityTest {

    /**
     * Fragments without a view are skipped, and the error names the missing tab's class.
     */
    static View page(Gallery_Main_Activity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " tab");
    }

    static GridView albums(View page) throws Exception {
        final GridView albums = (GridView) page.findViewById(R.id.gallery);
        // Waits only for a non-empty grid; each caller asserts the exact count itself.
        Await.until("the albums", () -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0);
        return albums;
    }

    static String cell(GridView grid, int position, int id) {
        // A null convertView makes the adapter inflate a fresh cell for that position.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    @Test
    public void theGalleryShowsPhotoAndVideoAlbumsAndSortsByName() throws Exception {
        Gallery_Main_Activity screen = Robolectric.buildActivity(Gallery_Main_Activity.class, Home.tile("9876543210", 5)).setup().get();
        View photos = page(screen, Gallery_Group_Frag.class);
        GridView albums = albums(photos);
        assertEquals(3, albums.getAdapter().getCount());
        // Before sorting, "Annual day" is first and "Sports day" last of the three albums.
        assertEquals("Annual day", cell(albums, 0, R.id.tag));
        assertEquals("Sports day", cell(albums, 2, R.id.tag));
        assertEquals("Total Photos : 3", cell(albums, 2, R.id.tPhoto));

        photos.findViewById(R.id.sort).performClick();
        // ShadowPopupMenu returns the popup most recently shown, here the one opened by the sort
        // button.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // A shadowed popup cannot be tapped, so its click listener is called directly with the
        // azsort item. After that, "Sports day" comes first and "Annual day" last.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.azsort));
        // The same GridView found before sorting is read again, so the sort must update the grid
        // already on screen.
        assertEquals("Sports day", cell(albums, 0, R.id.tag));
        assertEquals("Annual day", cell(albums, 2, R.id.tag));

        // The video tab is looked up by its own fragment class; each of its two albums shows a
        // video total rather than a photo total.
        GridView videos = albums(page(screen, Gallery_Group_Vdo_Frag.class));
        assertEquals(2, videos.getAdapter().getCount());
        assertEquals("Total Videos : 2", cell(videos, 0, R.id.tPhoto));
    }
}
