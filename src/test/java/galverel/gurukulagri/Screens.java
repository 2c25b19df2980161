package galverel.gurukulagri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Walks the app's screens as a person would. */
public final class Screens {
    private Screens() {
    }

    /** Starts the screen that the last click asked for, checking that it is the given one. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** AdminPanel after logging in with the stand-in's admin pair. */
    public static AdminPanel loggedInAdmin() throws Exception {
        AdminPanel panel = Robolectric.buildActivity(AdminPanel.class).setup().get();
        type(panel, R.id.admin_username, "admin");
        type(panel, R.id.admin_password, "gurukul@123");
        panel.findViewById(R.id.admin_login_btn).performClick();
        Backend.idleUntil(() -> panel.findViewById(R.id.choose_layout).getVisibility() == View.VISIBLE);
        return panel;
    }

    /** The screen that a button of the logged-in AdminPanel opens. */
    public static <T extends Activity> T fromAdmin(int button, Class<T> screen) throws Exception {
        AdminPanel admin = loggedInAdmin();
        admin.findViewById(button).performClick();
        return next(admin, screen);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Lays the list out so that its rows stand as views, and gives the row at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The player that the host hands a VideoView once a video is prepared, playing from 0. */
    public static MediaPlayer playing(MediaPlayer player) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("video.mp4"), new ShadowMediaPlayer.MediaInfo(600000, 0));
        player.setDataSource("video.mp4");
        player.prepare();
        player.start();
        return player;
    }

    /** What the database keeps at the URL's path. */
    public static Object databaseValue(String url) throws Exception {
        Object[] value = new Object[2];
        FirebaseDatabase.getInstance().getReferenceFromUrl(url).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
                value[1] = Boolean.TRUE;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        Backend.idleUntil(() -> value[1] != null);
        return value[0];
    }
}
