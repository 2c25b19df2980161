/*
 * Robolectric tests of the student side, signed in as student7. They post updates to the backend,
 * put empty or encrypted files in the GurukulAgri folder on external storage, and drive
 * MainActivity's module list, each module's section dialog and the Video_and_Pdf viewer. A file
 * named after an update plus _pdffile.encrypt or _videofile.encrypt counts as that section's
 * download, and the part of an update name before its first underscore names the module. Helpers
 * find rows by text, open a module's first section and look up an update's backend key. headset
 * sends the plug broadcasts the video screen reacts to, and sized hands that screen a prepared
 * player.
 */
package galverel.gurukulagri;

import static android.os.Looper.getMainLooper;
import static galverel.gurukulagri.Screens.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StudentTest {
    /**
     * Key given to MyEncryption.EncryptFile wherever a test writes its own encrypted pdf or video;
     * the checks on the decrypted copies pass only if the app reads these files back with the same
     * key.
     */
    static final byte[] KEY = "YOUR_16_BYTE_KEY".getBytes();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Up to nine digits, put into module and caption names: the backend keeps the updates posted
     * by earlier tests, so the stamp keeps one test's modules apart from the rest.
     */
    final String stamp = String.valueOf(System.nanoTime() % 1_000_000_000L);
    File gurukul;

    @Before
    public void signedInStudent() {
        // commit rather than apply writes the user name synchronously, so it is in place before
        // any activity the test builds reads it.
        app.getSharedPreferences(Memory_Data.PREFS, Context.MODE_PRIVATE).edit().putString(Memory_Data.USERNAME, "student7").commit();
        // The folder the badges, the offline list and downloads work with; mkdirs does nothing
        // when an earlier test already made it.
        gurukul = new File(Environment.getExternalStorageDirectory(), "GurukulAgri");
        gurukul.mkdirs();
    }

    static void addUpdate(String name, String pdf, String video, String ccfile) throws Exception {
        // Every caller sends type empty; a pdf or video URL is left empty when the section has
        // only the other kind.
        Backend.post("https://backend.example/api/insertupdates.php", "name", name, "type", "", "pdfurl", pdf, "vidurl", video, "ccfile", ccfile);
    }

    /** The module list of the student's start, once it has loaded. */
    static RecyclerView modules(MainActivity main) throws Exception {
        // Both conditions are needed: the view can be missing at first, and a list without an
        // adapter has no item count to read.
        Backend.idleUntil(() -> main.findViewById(R.id.main_recycler_view) != null
                && ((RecyclerView) main.findViewById(R.id.main_recycler_view)).getAdapter() != null);
        return main.findViewById(R.id.main_recycler_view);
    }

    static View rowWithText(RecyclerView list, int textId, String text) {
        // Goes over every adapter position, not just the rows on screen, asking Screens.row for
        // the view of position i.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
                return row;
            }
        }
        // A missing row fails the test with its text rather than with a null view further on.
        throw new AssertionError("no row " + text);
    }

    /** Taps the module, then the first of its sections, and gives that section's row. */
    static View openSection(MainActivity main, String module) throws Exception {
        // The row's text only locates it; the click goes to its interview_module view, and the
        // latest dialog is then taken as the module's section list and checked by its heading.
        rowWithText(modules(main), R.id.interview_module_text, module).findViewById(R.id.interview_module).performClick();
        RecyclerView sections = ShadowDialog.getLatestDialog().findViewById(R.id.interview_innermodule_recyclerview);
        assertEquals(module, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.heading)).getText().toString());
        // The dialog's list can get its adapter after the dialog shows, so it is awaited before
        // row 0 is read.
        Backend.idleUntil(() -> sections.getAdapter() != null);
        View section = row(sections, 0);
        // Clicking the first section's name opens it, which shows the pdffile and vidfile icons
        // that callers click next.
        section.findViewById(R.id.interview_innermodule_text).performClick();
        return section;
    }

    static String keyOf(String name) throws Exception {
        // Reads the same course file the app reads; the backend keeps each posted update under its
        // own key, and the download report checked at the end must carry that key.
        JSONObject updates = Backend.getJson("https://courses.example/app/mainjsonfile.json").getJSONObject("update");
        for (Iterator<String> keys = updates.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (updates.getJSONObject(key).getString("name").equals(name)) {
                return key;
            }
        }
        throw new AssertionError("no update " + name);
    }

    @Test
    public void onlineModulesWithTheirBadgesAndSections() throws Exception {
        // Three modules: Agro with the pdfs Soils and Water, Dairy with the pdf Milk, Herb with
        // the pdf Neem and the video Tulsi.
        addUpdate("Agro" + stamp + "_Soils", "https://site.example/soils.pdf", "", "");
        addUpdate("Agro" + stamp + "_Water", "https://site.example/water.pdf", "", "");
        // With no underscore after the stamp this update's module is Dairy<stamp>Goat, so Dairy
        // holds only Milk, whose file is on the device, and its badge stays hidden.
        addUpdate("Dairy" + stamp + "Goat_Feed", "https://site.example/feed.pdf", "", "");
        addUpdate("Dairy" + stamp + "_Milk", "https://site.example/milk.pdf", "", "");
        addUpdate("Herb" + stamp + "_Neem", "https://site.example/neem.pdf", "", "");
        addUpdate("Herb" + stamp + "_Tulsi", "", "https://site.example/tulsi.mp4", "");
        // Empty files are enough, since only the names are looked at: Water, Milk and Neem count
        // as downloaded, leaving Soils and Tulsi missing, so Agro and Herb get badges.
        for (String onDevice : new String[] {"Agro" + stamp + "_Water_pdffile", "Dairy" + stamp + "_Milk_pdffile", "Herb" + stamp + "_Neem_pdffile"}) {
            new File(gurukul, onDevice + ".encrypt").createNewFile();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView modules = modules(main);
        // a module is badged while any of its sections is missing a file, whichever section comes first
        assertEquals(View.VISIBLE, rowWithText(modules, R.id.interview_module_text, "Agro" + stamp).findViewById(R.id.new_update).getVisibility());
        assertEquals(View.GONE, rowWithText(modules, R.id.interview_module_text, "Dairy" + stamp).findViewById(R.id.new_update).getVisibility());
        assertEquals(View.VISIBLE, rowWithText(modules, R.id.interview_module_text, "Herb" + stamp).findViewById(R.id.new_update).getVisibility());

        View section = openSection(main, "Agro" + stamp);
        // Soils was posted before Water, so it comes first.
        assertEquals("Soils", ((TextView) section.findViewById(R.id.interview_innermodule_text)).getText().toString());
        assertEquals(View.VISIBLE, section.findViewById(R.id.pdffile).getVisibility());
        // scrolling hands the open row's holder to the next section: it shows that section, closed
        RecyclerView sections = ShadowDialog.getLatestDialog().findViewById(R.id.interview_innermodule_recyclerview);
        sections.getAdapter().bindViewHolder(sections.getChildViewHolder(section), 1);
        assertEquals("Water", ((TextView) section.findViewById(R.id.interview_innermodule_text)).getText().toString());
        // Water's pdf is on the device, so the hidden icon can only come from the row being shown
        // closed.
        assertEquals(View.GONE, section.findViewById(R.id.pdffile).getVisibility());
    }

    @Test
    public void offlineModulesAndSectionsFromTheFiles() throws Exception {
        // With no active network the start builds its lists from the encrypt files in the folder.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // each of these names lies inside another or inside two joined, in whatever order the folder lists them
        String[] names = {"Fish", "Pond", "FishPond", "PondFish"};
        // Eight pdfs: Fish, Pond, FishPond and PondFish each get an Intro section of their own and
        // are each a section of Aqua.
        for (String name : names) {
            new File(gurukul, name + "_Intro_pdffile.encrypt").createNewFile();
            new File(gurukul, "Aqua_" + name + "_pdffile.encrypt").createNewFile();
        }
        // A video for Aqua_Pond adds a file to an existing section, not a new section.
        new File(gurukul, "Aqua_Pond_videofile.encrypt").createNewFile();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fish, Pond, FishPond, PondFish and Aqua make five modules; none is merged with another
        // whose name contains it.
        assertEquals(5, modules(main).getAdapter().getItemCount());
        View section = openSection(main, "Aqua");
        // The first section depends on the folder's listing order, so any of the four names is
        // accepted.
        assertTrue(Arrays.asList(names).contains(((TextView) section.findViewById(R.id.interview_innermodule_text)).getText().toString()));
        // Four sections, because Aqua_Pond's pdf and video count as one.
        assertEquals(4, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.interview_innermodule_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void openADownloadedPdfStampedWithTheUserName() throws Exception {
        addUpdate("Crop" + stamp + "_Pests_Aphids", "https://site.example/pests.pdf", "", "");
        File pdf = new File(gurukul, "plain.pdf");
        Document document = new Document();
        // Builds a two-page pdf with the lowagie library, Aphids on page one and Locusts on page
        // two, then encrypts it under the section's file name.
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        document.add(new Paragraph("Aphids"));
        document.newPage();
        document.add(new Paragraph("Locusts"));
        document.close();
        MyEncryption.EncryptFile(pdf, new File(gurukul, "Crop" + stamp + "_Pests_Aphids_pdffile.encrypt"), KEY);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSection(main, "Crop" + stamp).findViewById(R.id.pdffile).performClick();
        // The started intent is kept so the viewer can be built by hand from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Unplugged before the viewer exists; the broadcast is sticky, so the viewer still gets it
        // when it registers, and an unchanged latest dialog shows that a pdf asks for no
        // headphones.
        headset(0);
        Dialog sections = ShadowDialog.getLatestDialog();
        ActivityController<Video_and_Pdf> screen = Robolectric.buildActivity(Video_and_Pdf.class, intent).setup();
        Video_and_Pdf viewer = screen.get();
        // The view's file is the decrypted copy the screen made, read back with PdfReader.
        File shown = ((PDFView) viewer.findViewById(R.id.pdfView)).getFile();
        PdfReader reader = new PdfReader(shown.getPath());
        assertEquals(2, reader.getNumberOfPages());
        // PdfReader numbers pages from 1; each page must carry both the stamp text and the user
        // name.
        for (int page = 1; page <= 2; page++) {
            String text = new PdfTextExtractor(reader).getTextFromPage(page);
            // The page text is the failure message, so a failing run shows what the page holds.
            assertTrue(text, text.contains("AFO 2019-20 #") && text.contains("student7"));
        }
        // The stamp is added to the page's content, not put in its place.
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(2).contains("Locusts"));
        assertSame("a pdf gets no headphone check", sections, ShadowDialog.getLatestDialog());
        reader.close();
        viewer.finish();
        // The lifecycle is driven through to destroy so the screen's cleanup has run before the
        // file is checked.
        screen.pause().stop().destroy();
        assertFalse("left other than by back, the screen takes its decrypted copies along", shown.exists());
    }

    @Test
    public void playADownloadedVideoWithSpeedAndCaptions() throws Exception {
        // Captions are start-end=text pieces in milliseconds, each ended by a slash: Hello from 0
        // to 2000, nothing from 2000 to 2400, World from 2400 to 4000. The file goes where the
        // ccfile URL below is served from.
        Files.write(new File(Backend.SERVED, "cc" + stamp + ".txt").toPath(), "0-2000=Hello/2000-2400=/2400-4000=World/\n".getBytes());
        addUpdate("Vet" + stamp + "_Cattle", "", "https://site.example/cattle.mp4", "https://site.example/cc" + stamp + ".txt");
        // The exact bytes don't matter; the check is that the decrypted copy equals them.
        byte[] video = new byte[300_000];
        video[7] = 42;
        File plain = new File(gurukul, "plain.mp4");
        Files.write(plain.toPath(), video);
        MyEncryption.EncryptFile(plain, new File(gurukul, "Vet" + stamp + "_Cattle_videofile.encrypt"), KEY);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSection(main, "Vet" + stamp).findViewById(R.id.vidfile).performClick();
        // The caption file is fetched in the background and stored through Memory_Data; once it is
        // there, the next check shows the trailing newline was dropped.
        Backend.idleUntil(() -> !new Memory_Data().getVideoCC(app).isEmpty());
        assertEquals("0-2000=Hello/2000-2400=/2400-4000=World/", new Memory_Data().getVideoCC(app));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent names the file kind, and under path a decrypted copy equal to the original
        // video.
        assertEquals("videofile.encrypt", intent.getStringExtra("filename"));
        assertArrayEquals(video, Files.readAllBytes(new File(intent.getStringExtra("path")).toPath()));

        // Plugged in before the player is built, so it starts without a warning.
        headset(1);
        ActivityController<Video_and_Pdf> screen = Robolectric.buildActivity(Video_and_Pdf.class, intent).setup();
        Video_and_Pdf player = screen.get();
        MediaPlayer mediaPlayer = sized(player);
        player.findViewById(R.id.two_speed).performClick();
        // two_speed gives 1.07 times; four_speed gives 1.25, as the instruction test checks.
        assertEquals(1.07f, mediaPlayer.getPlaybackParams().getSpeed(), 0.001f);

        TextView captions = player.findViewById(R.id.cc_txt);
        player.findViewById(R.id.enable_cc).performClick();
        // Once enabled, captions begin with Hello at 0 ms; moving the main looper on 2500 ms lands
        // in the 2400 to 4000 span, so World follows after the blank 2000 to 2400 span.
        Backend.idleUntil(() -> captions.getText().toString().equals("Hello") && captions.getVisibility() == View.VISIBLE);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        Backend.idleUntil(() -> captions.getText().toString().equals("World"));

        VideoView videoView = player.findViewById(R.id.videoView);
        // Unplugging while playing shows the warning and pauses the video.
        headset(0);
        AlertDialog unplugged = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(unplugged.isShowing());
        assertEquals("Headphones not detected ! Please use headphones", shadowOf(unplugged).getMessage().toString());
        assertEquals(ShadowVideoView.PAUSE, shadowOf(videoView).getCurrentVideoState());
        // A pause and resume while unplugged must leave the screen reacting: plugging in again
        // closes the warning and starts the video.
        screen.pause().resume();
        headset(1);
        assertFalse(unplugged.isShowing());
        // The newest alert is checked as well, in case resuming under the still unplugged sticky
        // state showed a second warning.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());

        // once the screen is gone its caption timer runs no more
        player.finish();
        screen.pause().stop().destroy();
        // Real sleeps let a timer thread run by the clock, and each idle then runs what it posted
        // to the main looper; the visibility set between them would change if the caption timer
        // were still working.
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        captions.setVisibility(View.VISIBLE);
        Thread.sleep(1500);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, captions.getVisibility());
    }

    @Test
    public void aVideoThatFailsToDecryptFreesTheScreen() throws Exception {
        addUpdate("Bee" + stamp + "_Hives", "", "https://site.example/hives.mp4", "");
        // a download cut short
        Files.write(new File(gurukul, "Bee" + stamp + "_Hives_videofile.encrypt").toPath(), new byte[100]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSection(main, "Bee" + stamp).findViewById(R.id.vidfile).performClick();
        // The latest dialog after the click is the decrypting one, which must close although
        // decryption fails.
        Dialog decrypting = ShadowDialog.getLatestDialog();
        Backend.idleUntil(() -> !decrypting.isShowing());
        // Counting toasts before and after 1.5 s of real time and an idle shows that no progress
        // toast keeps coming after the failure.
        int toasts = ShadowToast.shownToastCount();
        Thread.sleep(1500);
        shadowOf(getMainLooper()).idle();
        assertEquals("no more progress toasts", toasts, ShadowToast.shownToastCount());
        // No viewer is started for a file that failed.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** Hands the screen's video view a playing player that takes speeds, and tells it the video's size. */
    static MediaPlayer sized(Video_and_Pdf player) throws Exception {
        // The subclass keeps the PlaybackParams it is given, starting at speed 1, so the speed a
        // button sets can be read back.
        MediaPlayer mediaPlayer = Screens.playing(new MediaPlayer() {
            PlaybackParams params = new PlaybackParams().setSpeed(1f);

            @Override
            public PlaybackParams getPlaybackParams() {
                return params;
            }

            @Override
            public void setPlaybackParams(PlaybackParams params) {
                this.params = params;
            }
        });
        // The prepared call must come first: it lets the screen set its size-changed listener on
        // the player, which is then read from MediaPlayer's private field and fired with 640 by
        // 360.
        shadowOf((VideoView) player.findViewById(R.id.videoView)).getOnPreparedListener().onPrepared(mediaPlayer);
        MediaPlayer.OnVideoSizeChangedListener sized = ReflectionHelpers.getField(mediaPlayer, "mOnVideoSizeChangedListener");
        sized.onVideoSizeChanged(mediaPlayer, 640, 360);
        return mediaPlayer;
    }

    @Test
    public void instructionVideosFromTheCard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Shown first without a card, then with a card that has no GurukulAgri folder; neither may
        // fail.
        new Instruction_Dialog(main).show();
        // card sits beside GurukulAgri under external storage and serves as the removable card.
        File card = new File(gurukul.getParentFile(), "card");
        File cardCache = new File(card, "Android/data/galverel.gurukulagri/cache");
        cardCache.mkdirs();
        // Reports the card's cache dir as the second external cache dir, the way a device with a
        // card lists its volumes; the dialog is expected to reach the card's GurukulAgri folder
        // from it.
        ContextWrapper withCard = new ContextWrapper(main) {
            @Override
            public File[] getExternalCacheDirs() {
                return new File[] {main.getExternalCacheDir(), cardCache};
            }
        };
        new Instruction_Dialog(withCard).show();
        new File(card, "GurukulAgri").mkdirs();
        new File(card, "GurukulAgri/Intro.mp4").createNewFile();
        Instruction_Dialog videos = new Instruction_Dialog(withCard);
        videos.show();
        // Clicking the first video's name starts the video screen with the instructionvideo file
        // kind.
        row(videos.findViewById(R.id.interview_innermodule_recyclerview), 0).findViewById(R.id.instruction_modulename).performClick();
        assertFalse("the loading dialog goes once the video screen is asked for", ShadowDialog.getLatestDialog().isShowing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("instructionvideo", intent.getStringExtra("filename"));

        // the instruction video takes speeds too
        Video_and_Pdf player = Robolectric.buildActivity(Video_and_Pdf.class, intent).setup().get();
        MediaPlayer mediaPlayer = sized(player);
        player.findViewById(R.id.videoView).performClick();
        player.findViewById(R.id.four_speed).performClick();
        assertEquals(1.25f, mediaPlayer.getPlaybackParams().getSpeed(), 0.001f);
    }

    void headset(int state) {
        // state 0 means unplugged and 1 plugged; a sticky broadcast stays for receivers registered
        // later, and the idle delivers it on the main looper now.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The app targets SDK 28, so the platform keeps its legacy external storage and makes any public
     * folder a download asks for; Robolectric's request (SDK 35) takes only the standard folders.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // Makes the public folder first, then hands folder and subPath to
            // setDestinationFromBase; the download test reads the resulting destination back.
            File folder = Environment.getExternalStoragePublicDirectory(dirType);
            folder.mkdirs();
            setDestinationFromBase(folder, subPath);
            return request;
        }
    }

    @Test
    @Config(shadows = LegacyStorageRequest.class)
    public void fetchASectionThatIsNotOnTheDevice() throws Exception {
        String name = "Seed" + stamp + "_Wheat";
        addUpdate(name, "", "https://site.example/wheat.mp4", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View section = openSection(main, "Seed" + stamp);
        // Wheat has only a video and no file on the device: its pdf icon reports no file, and its
        // video icon starts a download.
        section.findViewById(R.id.pdffile).performClick();
        assertTrue(ShadowToast.showedToast("No pdf file found"));
        section.findViewById(R.id.vidfile).performClick();
        assertTrue(ShadowToast.showedToast("Downloading Start.."));

        DownloadManager.Request request = null;
        // The download id the shadow assigns is not known here, so ids 0 to 9 are tried and the
        // first request found is used.
        for (long id = 0; request == null && id < 10; id++) {
            request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        }
        assertEquals("https://site.example/wheat.mp4", shadowOf(request).getUri().toString());
        // The destination follows the same name pattern the folder is read by, so a finished
        // download counts as this section's file.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/GurukulAgri/" + name + "_videofile.encrypt"));
        String key = keyOf(name);
        // The app reports the download with the update's backend key and the user; either field
        // order is accepted.
        Backend.idleUntil(() -> Backend.log().contains("POST courses.example/app/newupdates.php {id=" + key + ", user=student7}")
                || Backend.log().contains("POST courses.example/app/newupdates.php {user=student7, id=" + key + "}"));
    }
}
