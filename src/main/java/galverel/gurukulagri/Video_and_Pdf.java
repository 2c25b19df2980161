/*
 * Shows one piece of downloaded course content, chosen by the "filename" extra. An encrypted PDF
 * is decrypted into the cache, stamped with the user's name and shown in a PDFView. The two video
 * cases play the cached MP4 in a VideoView with a user-name overlay. For the lesson video, a
 * once-per-second timer walks the stored caption list in step with the MediaPlayer position, and
 * six buttons set the playback speed. While a video screen is in the foreground, a headset-plug
 * receiver pauses playback behind a blocking dialog when headphones are unplugged, and leaving the
 * screen clears the stored captions and deletes the decrypted files.
 */
package galverel.gurukulagri;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.itextpdf.text.DocumentException;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class Video_and_Pdf extends AppCompatActivity {
    VideoView videoView;
    PDFView pdfView;
    /**
     * The player behind videoView. It is assigned only in the size-change callbacks, so it is null
     * until the first one fires, and both the speed buttons and the caption timer read it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Key bytes handed to MyEncryption.DecryptFile; only the PDF branch uses them.
     */
    byte[] key;
    /**
     * Set by both video branches. onResume and onPause register and unregister the headset
     * receiver only when it is true, and it is fixed in onCreate, so the two calls stay paired.
     */
    boolean isVideo = false;
    TextView video_watermark,cctxt;
    /**
     * The chosen playback rate, kept here so the size-change callback can reapply it to a new
     * player (API 23+ only).
     */
    float speed = 1.0f;
    LinearLayout linearLayout;
    Button normal_speed,two_speed,three_speed,four_speed,minus_two,minus_three,enable_cc;
    /**
     * Tracks whether the speed bar is visible. It starts true because the video branch shows the
     * bar at first, and a tap on the video flips it.
     */
    boolean speed_view_show=true;
    AlertDialog alertDialog;
    AlertDialog.Builder builder;
    MusicIntentReceiver myReceiver;
    /**
     * Caption entries split on '/'. They are re-read from Memory_Data on every timer tick, because
     * captions may be stored after onCreate.
     */
    String[] ccData;
    /**
     * Index into ccData of the caption being shown. It only moves forward, one step per tick, and
     * is reset to 0 when the video completes.
     */
    int line_no=0;
    String main_cc="";
    /**
     * The user's caption toggle; while false, the caption text is hidden even if the entry has
     * text.
     */
    boolean cc_enable=false;
    /**
     * Scratch arrays for the current entry: time_and_cc holds the range and the text, and time
     * holds start and end. Only the end value is read.
     */
    String time_and_cc[],time[];
    /**
     * At most one live timer: it is replaced whenever the video size changes and cancelled in
     * onDestroy.
     */
    Timer timer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before any content is shown, so the window is kept out of
        // screenshots, screen recordings and non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_and__pdf);

        videoView = findViewById(R.id.videoView);
        pdfView=findViewById(R.id.pdfView);
        linearLayout=findViewById(R.id.speed_layout);
        normal_speed=findViewById(R.id.normal_speed);
        two_speed=findViewById(R.id.two_speed);
        three_speed=findViewById(R.id.three_speed);
        four_speed=findViewById(R.id.four_speed);
        minus_two=findViewById(R.id.minus_two_speed);
        minus_three=findViewById(R.id.minus_three_speed);
        enable_cc=findViewById(R.id.enable_cc);
        video_watermark=findViewById(R.id.video_watermark);
        cctxt=findViewById(R.id.cc_txt);
        // The user name shown above the video acts as a visible watermark.
        video_watermark.setText(new Memory_Data().GetUserName(Video_and_Pdf.this));
        // Normal speed starts highlighted to match the initial rate of 1.0f.
        normal_speed.setBackgroundColor(Color.parseColor("#50000000"));

        // Captions are stored as "start-end=text" entries separated by '/'
        ccData = new Memory_Data().getVideoCC(Video_and_Pdf.this).split("/");
        Log.e("ccdataa", "Data is=" + new Memory_Data().getVideoCC(Video_and_Pdf.this));


        // Each speed button hides the bar, stores its rate, highlights itself with #50000000 and
        // resets the other five to #01000000, then applies the rate. The six rates are 0.85, 0.93,
        // 1.0, 1.07, 1.15 and 1.25.
        minus_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout.setVisibility(View.GONE);
                speed = 0.93f;
                speed_view_show = false;
                minus_three.setBackgroundColor(Color.parseColor("#01000000"));
                minus_two.setBackgroundColor(Color.parseColor("#50000000"));
                normal_speed.setBackgroundColor(Color.parseColor("#01000000"));
                two_speed.setBackgroundColor(Color.parseColor("#01000000"));
                three_speed.setBackgroundColor(Color.parseColor("#01000000"));
                four_speed.setBackgroundColor(Color.parseColor("#01000000"));
                // setPlaybackParams exists only from API 23 (M). On older versions the rate is
                // still stored in speed, but only a toast is shown.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                }else {
                    Toast.makeText(Video_and_Pdf.this,"Your android version not supporting this feature",Toast.LENGTH_SHORT).show();
                }
            }
        });
        minus_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout.setVisibility(View.GONE);
                speed_view_show = false;
                speed = 0.85f;
                minus_three.setBackgroundColor(Color.parseColor("#50000000"));
                minus_two.setBackgroundColor(Color.parseColor("#01000000"));
                normal_speed.setBackgroundColor(Color.parseColor("#01000000"));
                two_speed.setBackgroundColor(Color.parseColor("#01000000"));
                three_speed.setBackgroundColor(Color.parseColor("#01000000"));
                four_speed.setBackgroundColor(Color.parseColor("#01000000"));
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                }else {
                    Toast.makeText(Video_and_Pdf.this,"Your android version not supporting this feature",Toast.LENGTH_SHORT).show();
                }
            }
        });
        normal_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout.setVisibility(View.GONE);
                speed_view_show = false;
                speed = 1f;
                minus_three.setBackgroundColor(Color.parseColor("#01000000"));
                minus_two.setBackgroundColor(Color.parseColor("#01000000"));
                normal_speed.setBackgroundColor(Color.parseColor("#50000000"));
                two_speed.setBackgroundColor(Color.parseColor("#01000000"));
                three_speed.setBackgroundColor(Color.parseColor("#01000000"));
                four_speed.setBackgroundColor(Color.parseColor("#01000000"));
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                }else {
                    Toast.makeText(Video_and_Pdf.this,"Your android version not supporting this feature",Toast.LENGTH_SHORT).show();
                }
            }
        });
        two_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout.setVisibility(View.GONE);
                speed = 1.07f;
                speed_view_show = false;
                minus_three.setBackgroundColor(Color.parseColor("#01000000"));
                minus_two.setBackgroundColor(Color.parseColor("#01000000"));
                normal_speed.setBackgroundColor(Color.parseColor("#01000000"));
                two_speed.setBackgroundColor(Color.parseColor("#50000000"));
                three_speed.setBackgroundColor(Color.parseColor("#01000000"));
                four_speed.setBackgroundColor(Color.parseColor("#01000000"));
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                }else {
                    Toast.makeText(Video_and_Pdf.this,"Your android version not supporting this feature",Toast.LENGTH_SHORT).show();
                }
            }
        });
        three_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout.setVisibility(View.GONE);
                speed_view_show = false;
                speed = 1.15f;
                minus_three.setBackgroundColor(Color.parseColor("#01000000"));
                minus_two.setBackgroundColor(Color.parseColor("#01000000"));
                normal_speed.setBackgroundColor(Color.parseColor("#01000000"));
                two_speed.setBackgroundColor(Color.parseColor("#01000000"));
                three_speed.setBackgroundColor(Color.parseColor("#50000000"));
                four_speed.setBackgroundColor(Color.parseColor("#01000000"));
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                }else {
                    Toast.makeText(Video_and_Pdf.this,"Your android version not supporting this feature",Toast.LENGTH_SHORT).show();
                }
            }
        });
        four_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout.setVisibility(View.GONE);
                speed_view_show = false;
                speed = 1.25f;
                minus_three.setBackgroundColor(Color.parseColor("#01000000"));
                minus_two.setBackgroundColor(Color.parseColor("#01000000"));
                normal_speed.setBackgroundColor(Color.parseColor("#01000000"));
                two_speed.setBackgroundColor(Color.parseColor("#01000000"));
                three_speed.setBackgroundColor(Color.parseColor("#01000000"));
                four_speed.setBackgroundColor(Color.parseColor("#50000000"));
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                }else {
                    Toast.makeText(Video_and_Pdf.this,"Your android version not supporting this feature",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Toggles captions. The timer reads cc_enable on its next tick, so the change appears
        // within about a second.
        enable_cc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cc_enable==false) {
                    enable_cc.setBackgroundColor(Color.parseColor("#50000000"));
                    cc_enable = true;
                }
                else
                {
                    enable_cc.setBackgroundColor(Color.parseColor("#01000000"));
                    cc_enable = false;
                }
            }
        });
        // Tapping the video toggles the speed bar and keeps speed_view_show in step with its
        // visibility.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (speed_view_show == false) {
                        linearLayout.setVisibility(View.VISIBLE);
                        speed_view_show = true;
                    } else {
                        linearLayout.setVisibility(View.GONE);
                        speed_view_show = false;
                    }
            }
        });

        // One builder is reused: each unplug calls builder.show(), which creates a fresh dialog
        // and stores it in alertDialog, so later dismiss calls act on the latest dialog.
        builder = new AlertDialog.Builder((this));
        builder.setMessage("Headphones not detected ! Please use headphones");
        alertDialog = builder.create();
        myReceiver = new MusicIntentReceiver();
        key ="YOUR_16_BYTE_KEY".getBytes();
        // Both extras are read unconditionally, but path is used only by the PDF branch. A
        // filename matching none of the three cases configures no content at all.
        String sdpath = getIntent().getExtras().getString("path");
        String filename = getIntent().getExtras().getString("filename");

        // PDF branch: the screen is locked to portrait, and the speed bar, captions and video view
        // are hidden.
        if(filename.equals("pdffile.encrypt")) {
            linearLayout.setVisibility(View.GONE);
            cctxt.setVisibility(View.GONE);
            Video_and_Pdf.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoView.setVisibility(View.GONE);
            try {
                File file = new File(sdpath);
                // Decryption writes a plain copy to the app cache. The watermark step reads that
                // copy and writes a second file carrying the user name, and only the watermarked
                // file is loaded.
                final File decryptedpdffile = new File(getCacheDir().getAbsolutePath() + "/pdffile.pdf");
                MyEncryption.DecryptFile(Video_and_Pdf.this,file,decryptedpdffile, key);
                File watermarked=new File(getCacheDir().getAbsolutePath() + "/pdffile2.pdf");
                new ShowWatermark().showWatermark(decryptedpdffile,watermarked,new Memory_Data().GetUserName(Video_and_Pdf.this));


                 // Pages scroll vertically, each page is fitted to the screen width, there are no
                 // gaps between pages and annotations are not drawn.
                 pdfView.fromFile(watermarked).enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .enableAnnotationRendering(false).password(null).scrollHandle(null).enableAntialiasing(true).spacing(0).pageFitPolicy(FitPolicy.WIDTH).load();


            } catch (IllegalBlockSizeException e) {
                // Any failure in decryption, watermarking or file access leaves pdfView empty and
                // only shows a toast.
                e.printStackTrace();
                Toast.makeText(Video_and_Pdf.this,"Something Went Wrong",Toast.LENGTH_LONG).show();
            } catch (BadPaddingException e) {
                e.printStackTrace();
                Toast.makeText(Video_and_Pdf.this,"Something Went Wrong",Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(Video_and_Pdf.this,"Something Went Wrong",Toast.LENGTH_LONG).show();
            } catch (DocumentException e) {
                e.printStackTrace();
                Toast.makeText(Video_and_Pdf.this,"Something Went Wrong",Toast.LENGTH_LONG).show();
            }

        }
        else if(filename.equals("videofile.encrypt"))
        {
            // Lesson video branch: the speed bar and captions start visible, and the timer below
            // drives the caption text.
            linearLayout.setVisibility(View.VISIBLE);
            cctxt.setVisibility(View.VISIBLE);
            // Fullscreen landscape with immersive flags hides the status and navigation bars;
            // SYSTEM_UI_FLAG_IMMERSIVE lets a swipe bring them back.
            Video_and_Pdf.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Video_and_Pdf.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);

            final MediaController mediacontroller = new MediaController(Video_and_Pdf.this);

            // The dialog stays up until the first video size callback, not until onPrepared.
            final ProgressDialog progressDialog=new ProgressDialog(Video_and_Pdf.this);
            progressDialog.setMessage("Decrypting...");
            progressDialog.show();

            pdfView.setVisibility(View.GONE);
            isVideo = true;
            // Plays the MP4 expected in the first external cache directory, the same path that
            // onBackPressed and onDestroy delete.
            File decryptedvideofile = new File(getExternalCacheDirs()[0].getAbsolutePath() + "/videofile.mp4");

            mediacontroller.setAnchorView(videoView);
            videoView.setMediaController(mediacontroller);
            videoView.setVideoURI(Uri.parse(String.valueOf(decryptedvideofile)));
            videoView.requestFocus();
            // Calling start() before preparation is accepted: VideoView records the request and
            // begins playback once the player is prepared.
            videoView.start();


            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The setup waits for a size change rather than running in onPrepared. It runs
                    // again on every size change, so each step inside must tolerate repeats, which
                    // is why the old timer is cancelled first.
                    mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(final MediaPlayer mp, int width, int height) {
                            // Captures the player for the speed buttons and the caption timer.
                            mediaPlayer = mp;
                            videoView.setMediaController(mediacontroller);
                            mediacontroller.setAnchorView(videoView);

                            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                                // Reapplies any speed picked before this player existed, since a
                                // new player starts at normal rate.
                                mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(speed));
                            }

                            progressDialog.dismiss();
                            // Refresh the caption line once per second, with one timer however often the size changes
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer=new Timer();
                            // The first tick comes after 1000 ms, then one every 1000 ms.
                            // TimerTask runs on a background thread, so the view updates are
                            // posted with runOnUiThread.
                            timer.scheduleAtFixedRate(new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!(new Memory_Data().getVideoCC(Video_and_Pdf.this).equals(""))) {
                                                // the captions are saved a few seconds after the screen starts
                                                ccData = new Memory_Data().getVideoCC(Video_and_Pdf.this).split("/");
                                                // The -1 limit keeps a trailing empty string, so
                                                // "1000-2000=" yields text "" instead of a
                                                // one-element array.
                                                time_and_cc = ccData[line_no].split("=", -1);
                                                time = time_and_cc[0].split("-");
                                                main_cc = time_and_cc[1];
                                                // The end time is compared with getCurrentPosition,
                                                // which is in milliseconds. Example with entries
                                                // "0-4000=Hi/4000-9000=There": at position 4500 with
                                                // line_no 0, 4500 > 4000 and 1 < 2, so line_no
                                                // becomes 1, but this tick still shows "Hi" and the
                                                // next tick shows "There".
                                                int end_time = Integer.parseInt(time[1]);
                                                // Advances at most one entry per tick and never past
                                                // the last entry. After a forward seek the captions
                                                // catch up one entry per second, and the last text
                                                // stays on screen.
                                                if (mediaPlayer.getCurrentPosition() > end_time && (line_no + 1) < ccData.length) {
                                                    line_no++;
                                                }
                                                if (main_cc.equals("")) {
                                                    cctxt.setVisibility(View.GONE);
                                                } else {
                                                    cctxt.setVisibility(View.VISIBLE);
                                                }
                                                // This check runs after the empty-text check and
                                                // overrides it, so visibility ends up following
                                                // cc_enable alone.
                                                if (cc_enable == false) {
                                                    cctxt.setVisibility(View.GONE);
                                                } else {
                                                    cctxt.setVisibility(View.VISIBLE);
                                                }
                                                cctxt.setText(main_cc);
                                            }
                                            else{
                                                // No captions are stored, so the view stays hidden;
                                                // line_no is left unchanged.
                                                cctxt.setVisibility(View.GONE);
                                            }
                                        }


                                    });
                                }
                            }, 1000, 1000);
                        }
                    });
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Rewinds to the start and resets line_no so captions restart from the first
                    // entry; playback itself is not restarted here.
                    mp.seekTo(0);
                    line_no=0;
                    Toast.makeText(getApplicationContext(),"Videos completed",Toast.LENGTH_LONG).show();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override

                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Toast.makeText(getApplicationContext(),"Something Went Wrong",Toast.LENGTH_LONG).show();
                    // Returning false reports the error as not handled by this listener.
                    return false;
                }
            });
        }
        else if (filename.equals("instructionvideo"))
        {

            // Instruction video: the same fullscreen landscape setup and cached file path, but
            // there is no caption timer or speed reapply, and the speed bar and caption views are
            // not set here.
            Video_and_Pdf.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Video_and_Pdf.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);

            final ProgressDialog progressDialog=new ProgressDialog(Video_and_Pdf.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            File decryptedvideofile = new File(getExternalCacheDirs()[0].getAbsolutePath() + "/videofile.mp4");
            pdfView.setVisibility(View.GONE);
            isVideo = true;
            final MediaController mediacontroller=new MediaController(Video_and_Pdf.this);
            mediacontroller.setAnchorView(videoView);
            videoView.setMediaController(mediacontroller);
            videoView.setVideoURI(Uri.parse(String.valueOf(decryptedvideofile)));
            videoView.requestFocus();
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                            mediaPlayer = mp;
                            videoView.setMediaController(mediacontroller);
                            mediacontroller.setAnchorView(videoView);
                            // Dismisses the loading dialog and captures the player, which the
                            // speed buttons then act on.
                            progressDialog.dismiss();
                        }
                    });
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Only rewinds, since this branch keeps no caption position.
                    mp.seekTo(0);
                    Toast.makeText(getApplicationContext(),"Videos completed",Toast.LENGTH_LONG).show();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override

                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Toast.makeText(getApplicationContext(),"Something Went Wrong",Toast.LENGTH_LONG).show();
                    return false;
                }
            });
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears stored captions so the next video does not pick up this list. It then deletes all
        // three possible decrypted files whichever branch ran; deleting a missing file just
        // returns false.
        new Memory_Data().saveVideoCC("",Video_and_Pdf.this);
        new File(getCacheDir().getAbsolutePath() + "/pdffile.pdf").delete();
        new File(getCacheDir().getAbsolutePath() + "/pdffile2.pdf").delete();
        new File(getExternalCacheDirs()[0].getAbsolutePath() + "/videofile.mp4").delete();
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the caption ticks so no updates are posted once the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        // however the screen is left, the decrypted copies go with it
        if (isFinishing()) {
            // isFinishing is false when the system destroys the activity only to recreate it, so
            // the files and captions survive a recreation.
            new Memory_Data().saveVideoCC("",Video_and_Pdf.this);
            new File(getCacheDir().getAbsolutePath() + "/pdffile.pdf").delete();
            new File(getCacheDir().getAbsolutePath() + "/pdffile2.pdf").delete();
            new File(getExternalCacheDirs()[0].getAbsolutePath() + "/videofile.mp4").delete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVideo) {
            // ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current state
            // at once, and an already unplugged headset shows the dialog right away.
            registerReceiver(myReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVideo) {
            // Mirrors the registration in onResume, so each resume's registration is matched by
            // this unregister.
            unregisterReceiver(myReceiver);
            // onResume gets the headset state again and shows the dialog anew if still unplugged
            alertDialog.dismiss();
        }
    }



    /**
     * Listens for headset plug changes and makes plugged-in headphones a condition of video
     * playback.
     */
    private class MusicIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {

            if (intent.getAction().equals(
                    Intent.ACTION_HEADSET_PLUG)) {
                // state is 0 when unplugged and 1 when plugged; -1 (a missing extra) and any other
                // value fall to default and do nothing.
                int state = intent.getIntExtra("state", -1);
                switch (state) {

                    case 0:
                        // Non-cancelable, so back presses and outside taps cannot close it; only a
                        // plug event or onPause dismisses it.
                        builder.setCancelable(false);
                        alertDialog=builder.show();
                        videoView.pause();
                        break;
                    case 1:
                        alertDialog.dismiss();
                        // Resumes playback on each plug event, even if the user had paused before
                        // unplugging.
                        videoView.start();
                        break;
                    default:
                }
            }
        }
    }


}
