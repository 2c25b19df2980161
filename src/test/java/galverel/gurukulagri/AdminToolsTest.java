/*
 * Drives three admin screens in Robolectric the way a person would and checks their results. The
 * caption writer is tested against a video held at a known playback position, the advertisement
 * form against values read back from the database, and the file encryptor by decrypting its output
 * with MyEncryption and comparing bytes. Screens and Backend supply navigation, typing and waiting
 * on the main looper.
 */
package galverel.gurukulagri;

import static android.os.Looper.getMainLooper;
import static galverel.gurukulagri.Screens.databaseValue;
import static galverel.gurukulagri.Screens.next;
import static galverel.gurukulagri.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;
import android.widget.VideoView;

import galverel.gurukulagri.Android_App_Panel.AddCC;
import galverel.gurukulagri.Android_App_Panel.AndroidAppPanel;
import galverel.gurukulagri.Android_App_Panel.ShowAdvertiesment;
import galverel.gurukulagri.EncryptData.EncryptData;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdminToolsTest {
    /**
     * Database path that holds the advertisement; the test reads img_link, url and show beneath
     * it.
     */
    static final String AD = "https://YOUR_PROJECT_ID.firebaseio.com/Ad";

    /**
     * Clicks the button that opens a chooser, then feeds the chooser's result back to the screen
     * as if the user had picked the given Uri.
     */
    static void pick(Activity screen, int button, Uri picked) {
        screen.findViewById(button).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void writeCaptionsForAPlayingVideo() throws Exception {
        AndroidAppPanel panel = AndroidUsersTest.androidPanel();
        panel.findViewById(R.id.add_cc).performClick();
        AddCC cc = next(panel, AddCC.class);
        Intent chooser = shadowOf(cc).getNextStartedActivityForResult().intent;
        shadowOf(cc).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/lecture.mp4")));
        VideoView video = cc.findViewById(R.id.add_cc_videoview);
        assertEquals("file:///sdcard/lecture.mp4", shadowOf(video).getVideoURIString());
        // The player is prepared and started at position 0, so caption times are measured from the
        // start of the video.
        shadowOf(video).getOnPreparedListener().onPrepared(Screens.playing(new MediaPlayer()));

        // Advances the main looper's clock by 2,000 ms while the video plays, before the first
        // caption is typed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        type(cc, R.id.add_cc_editTxt, "Hello");
        cc.findViewById(R.id.add_btn).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        // A second add, with the box now empty, is refused with a toast and adds nothing.
        cc.findViewById(R.id.add_btn).performClick();
        assertTrue(ShadowToast.showedToast("Empty CC"));
        type(cc, R.id.add_cc_editTxt, "World");
        cc.findViewById(R.id.add_btn).performClick();
        // Each caption is written as start-end=text followed by a slash, in milliseconds: Hello
        // covers 0 to 2000 and World covers 2000 to 4000.
        assertEquals("0-2000=Hello/2000-4000=World/", ((TextView) cc.findViewById(R.id.show_cc)).getText().toString());

        File folder = new File(Environment.getExternalStorageDirectory(), "GurukulAgri");
        cc.findViewById(R.id.create_file).performClick();
        // create_file writes the same text shown on screen to ccfile.txt in the GurukulAgri folder
        // of external storage.
        assertEquals("0-2000=Hello/2000-4000=World/", new String(Files.readAllBytes(new File(folder, "ccfile.txt").toPath())));

        panel.findViewById(R.id.add_cc).performClick();
        AddCC cancelled = next(panel, AddCC.class);
        // A cancelled pick with no data leaves the screen without a video, so adding a caption is
        // refused.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        cancelled.findViewById(R.id.add_btn).performClick();
        assertTrue(ShadowToast.showedToast("Please choose a video"));
    }

    @Test
    public void submitAndShowOrHideTheAdvertisement() throws Exception {
        AndroidAppPanel panel = AndroidUsersTest.androidPanel();
        panel.findViewById(R.id.show_ad).performClick();
        ShowAdvertiesment ad = next(panel, ShowAdvertiesment.class);
        type(ad, R.id.ad_img_url, "https://site.example/banner.png");
        type(ad, R.id.ad_destination_url, "https://site.example/offer");
        ad.findViewById(R.id.ad_submit_btn).performClick();
        assertTrue(ShadowToast.showedToast("Advertisement Submitted"));
        // The submit writes both links under the Ad path; these asserts read them back through the
        // database.
        assertEquals("https://site.example/banner.png", databaseValue(AD + "/img_link"));
        assertEquals("https://site.example/offer", databaseValue(AD + "/url"));

        ad.findViewById(R.id.ad_show_hide).performClick();
        // Each click flips show and answers with a toast, so the test waits for the toast before
        // reading the value.
        Backend.idleUntilToast("Advertisement Shown");
        assertEquals(Boolean.TRUE, databaseValue(AD + "/show"));
        ad.findViewById(R.id.ad_show_hide).performClick();
        Backend.idleUntilToast("Advertisement Hidden");
        assertEquals(Boolean.FALSE, databaseValue(AD + "/show"));
    }

    @Test
    public void encryptAPdfAndAVideoForTheApp() throws Exception {
        EncryptData encrypt = Screens.fromAdmin(R.id.encrypt_data, EncryptData.class);
        encrypt.findViewById(R.id.encrypt_data_btn).performClick();
        assertTrue(ShadowToast.showedToast("Please choose a file"));
        // a picked path without "/storage/" is taken whole
        File storage = Environment.getExternalStorageDirectory();
        File pdf = new File(storage, "notes.pdf"), video = new File(storage, "lecture.mp4");
        Files.write(pdf.toPath(), "%PDF-1.4 notes".getBytes());
        // 70,000 zero bytes are more than one 64 KiB read in MyEncryption, so the video crosses a
        // buffer boundary.
        Files.write(video.toPath(), new byte[70_000]);

        pick(encrypt, R.id.choose_file_btn, Uri.fromFile(pdf));
        encrypt.findViewById(R.id.encrypt_data_btn).performClick();
        // A picked file is not enough; the export folder name is required too.
        assertTrue(ShadowToast.showedToast("Please enter export path"));
        type(encrypt, R.id.exportpath_editText, "Batch1");
        encrypt.findViewById(R.id.encrypt_data_btn).performClick();
        pick(encrypt, R.id.choose_file_btn, Uri.fromFile(video));
        // The second pick reuses the export path typed before, so both files land in the same
        // folder.
        encrypt.findViewById(R.id.encrypt_data_btn).performClick();

        // Output goes to AppFiles/<export path> under external storage, named pdffile.encrypt or
        // videofile.encrypt by file type.
        File out = new File(storage, "AppFiles/Batch1");
        File decrypted = new File(storage, "decrypted");
        MyEncryption.DecryptFile(encrypt, new File(out, "pdffile.encrypt"), decrypted, "YOUR_16_BYTE_KEY".getBytes());
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(decrypted.toPath()));
        MyEncryption.DecryptFile(encrypt, new File(out, "videofile.encrypt"), decrypted, "YOUR_16_BYTE_KEY".getBytes());
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(decrypted.toPath()));

        // a document whose path is no file on the device: the failure is shown and the screen is free again
        pick(encrypt, R.id.choose_file_btn, Uri.parse("content://com.android.providers.downloads.documents/document/12"));
        encrypt.findViewById(R.id.encrypt_data_btn).performClick();
        // After a failed encryption the progress dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The toast carries the failure message, which begins with the path part of the content
        // Uri.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("/document/12"));
    }
}
