/*
 * Shows a centred toast with a custom view, an optional image above large yellow-on-blue text, and
 * optionally plays a raw sound resource. One static MediaPlayer is shared by all calls. A call
 * that arrives while a sound is still playing stops and releases that player before creating the
 * next, and each player releases itself and clears the field when playback ends.
 */
package beltavel.apps.ticketposlite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Toastforapp {
    private static MediaPlayer mp;
    public static void toastNow(String strmsg, Context context, int duracion, int iddrawable, int idsound) {
        // custom toast

        Toast toast = Toast.makeText(context, strmsg, duracion);
        // Centred both ways, with the toast's default offsets halved.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, toast.getXOffset() / 2, toast.getYOffset() / 2);

        TextView v = new TextView(context);
        v.setBackgroundColor(Color.BLUE);
        v.setTextColor(Color.YELLOW);
        v.setTextSize(30);
        Typeface myTypeface = Typeface.create("serif", Typeface.BOLD);
        v.setTypeface(myTypeface);
        v.setPadding(10, 10, 10, 10);
        v.setText(strmsg);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        // An id of 0 means no image; otherwise the drawable is shown as the background of a frame
        // above the text.
        if (iddrawable != 0) {
            FrameLayout framel = new FrameLayout(context);
            framel.setBackgroundResource(iddrawable);
            layout.addView(framel);
        }
        layout.addView(v);
        toast.setView(layout);
        toast.show();

        // An id of 0 means no sound is played.
        if (idsound != 0) {
            if (mp != null) {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.reset();
                    mp.release();
                    mp = null;
                }
            }
            mp = MediaPlayer.create(context, idsound);
            // When the clip ends the player is released and the shared field cleared, so the next
            // call starts with no player held.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (mp != null) {
                        mp.stop();
                        mp.reset();
                        mp.release();
                        mp = null;
                    }

                }
            });
            mp.start();
        }

    }
}
