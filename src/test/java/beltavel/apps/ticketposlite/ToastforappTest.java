/*
 * Checks Toastforapp.toastNow through Robolectric's toast and media player shadows, and provides
 * assertToast, which MainActivityTest also uses. addBeeps registers media info for both beep
 * resources. It also records every MediaPlayer shadow created afterwards in the static players
 * list, so a test can inspect the latest player's data source and state. assertToast reads the
 * toast's custom LinearLayout: an optional FrameLayout whose background is the image, followed by
 * the message TextView as the last child.
 */
package beltavel.apps.ticketposlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToastforappTest {

    /**
     * Static and shared across test classes, and cleared by addBeeps; the create listener appends
     * in creation order, so the last entry is the most recent sound.
     */
    static final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        addBeeps();
    }

    /** The host's media info for the beeps. Each player made after this is kept in players. */
    static void addBeeps() {
        for (int id : new int[]{R.raw.beep8, R.raw.beep10}) {
            // Without media info the shadow player cannot handle these sources; each gets a
            // duration of 100 ms and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound(id)), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        players.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    static String sound(int id) {
        // The resource URI each sound is expected to play from, built from the package name and
        // the raw resource id.
        return "android.resource://beltavel.apps.ticketposlite/" + id;
    }

    /** The latest toast shows text, the image (0: none) and plays the sound (0: none). */
    static void assertToast(String text, int image, int sound) {
        LinearLayout layout = (LinearLayout) ShadowToast.getLatestToast().getView();
        // With image 0 the layout holds only the TextView; otherwise it has two children, with the
        // image first.
        assertEquals(image == 0 ? 1 : 2, layout.getChildCount());
        if (image != 0) {
            FrameLayout framel = (FrameLayout) layout.getChildAt(0);
            assertEquals(image, shadowOf(framel.getBackground()).getCreatedFromResId());
        }
        assertEquals(text, ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString());
        if (sound == 0) {
            // Sound 0 means no player at all was created since addBeeps ran.
            assertTrue(players.isEmpty());
        } else {
            ShadowMediaPlayer player = players.get(players.size() - 1);
            assertEquals(DataSource.toDataSource(sound(sound)), player.getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        }
    }

    @Test
    public void toastNowShowsMessageImageAndSound() {
        Toastforapp.toastNow("Only text", RuntimeEnvironment.getApplication(), Toast.LENGTH_SHORT, 0, 0);
        assertToast("Only text", 0, 0);
        Toast toast = ShadowToast.getLatestToast();
        // The first toast has no image or sound; it is used to check the centred gravity and the
        // yellow bold text.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, toast.getGravity());
        TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
        assertEquals(Color.YELLOW, v.getCurrentTextColor());
        assertEquals(Typeface.BOLD, v.getTypeface().getStyle());

        Toastforapp.toastNow("With both", RuntimeEnvironment.getApplication(), Toast.LENGTH_SHORT, R.drawable.greencm_225x225, R.raw.beep8);
        assertToast("With both", R.drawable.greencm_225x225, R.raw.beep8);

        // A second beep while the first plays releases the first: one player at a time.
        Toastforapp.toastNow("Again", RuntimeEnvironment.getApplication(), Toast.LENGTH_SHORT, R.drawable.redx_225x225, R.raw.beep10);
        assertToast("Again", R.drawable.redx_225x225, R.raw.beep10);
        // The toast without sound made no player, so players.get(0) is the beep8 player, and END
        // is the state a MediaPlayer enters after release.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
