/*
 * Lets the user pick a video, play it, and build timed caption lines while it plays, then save
 * those lines to a text file. onCreate wires the two buttons and at once opens a file chooser.
 * onActivityResult loads the chosen file into the VideoView and, once it is prepared, stores its
 * MediaPlayer in mediaPlayer. The add button reads the player position to close the current
 * caption span and appends the line to sb. The file button writes the shown caption text to
 * external storage. Lines can only be added after a video has been prepared, because mediaPlayer
 * stays null until then.
 */
package galverel.gurukulagri.Android_App_Panel;

import galverel.gurukulagri.R;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AddCC extends AppCompatActivity {

    VideoView videoView;
    MediaPlayer mediaPlayer;
    Button add_btn;
    Uri uri;
    EditText add_cc_editTxt,show_cc;
    MediaController mediacontroller;
    Button create_file;
    /**
     * Collects every added caption as "start-end=text/". It is only appended to and never cleared
     * while the activity lives.
     */
    StringBuilder sb = new StringBuilder();
    /**
     * Playback positions in milliseconds that bound the next caption. start begins at 0 and moves
     * to the previous end after each accepted line.
     */
    int start=0,end=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cc);

        videoView = findViewById(R.id.add_cc_videoview);
        add_cc_editTxt = findViewById(R.id.add_cc_editTxt);
        add_btn = findViewById(R.id.add_btn);
        show_cc = findViewById(R.id.show_cc);
        create_file = findViewById(R.id.create_file);

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // no player until a chosen video is prepared
                if (mediaPlayer == null) {
                    Toast.makeText(AddCC.this, "Please choose a video", Toast.LENGTH_SHORT).show();
                    return;
                }
                // end is read before the empty check, but start only advances on an accepted line.
                // A rejected click therefore leaves the next span starting where the last accepted
                // one ended.
                end = mediaPlayer.getCurrentPosition();
                if(add_cc_editTxt.getText().toString().equals(""))
                {
                    Toast.makeText(AddCC.this, "Empty CC", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Example: with start 0, the player at 4200 ms and the text "Hello", this
                    // appends "0-4200=Hello/", and the next line then starts at 4200.
                    sb.append(start + "-" + end + "=" + add_cc_editTxt.getText().toString() + "/");
                    start = end;
                    add_cc_editTxt.setText("");
                    Toast.makeText(AddCC.this, "Line Added", Toast.LENGTH_SHORT).show();
                    show_cc.setText(sb.toString());
                }
                Log.e("check",sb.toString());
            }
        });

        create_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Creates the folder if needed. The result is not checked, because mkdirs also
                    // returns false when the folder already exists.
                    new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/GurukulAgri").mkdirs();
                    // The file is opened without append mode, so any earlier ccfile.txt is
                    // replaced and each tap saves the whole current caption text again.
                    FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/GurukulAgri/ccfile.txt");
                    // Writes whatever show_cc currently displays. That is the sb text unless the
                    // user has edited the field.
                    fos.write(show_cc.getText().toString().getBytes());
                    fos.close();
                    Toast.makeText(AddCC.this, "File Created ", Toast.LENGTH_SHORT).show();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(AddCC.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(AddCC.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //get video file
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any openable file can be picked, including one that is not a video. If it never
        // prepares, mediaPlayer stays null and the add button keeps asking for a video.
        intent.setType("*/*"); //any file
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // onActivityResult checks request code 2 to recognise this chooser's answer. Because the
        // chooser is started from onCreate, it opens as soon as the screen is created.
        startActivityForResult(Intent.createChooser(intent, "Choose video file"), 2);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a chooser result that carries a picked file is handled. A cancel or any other
        // result shows the error toast and leaves the player unset.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {   //if you selected video
            uri = data.getData();
            
            mediacontroller = new MediaController(this);
            mediacontroller.setAnchorView(videoView);
            videoView.setMediaController(mediacontroller);
            videoView.setVideoURI(uri);
            videoView.requestFocus();
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Storing the prepared player is what enables the add button, which needs
                    // getCurrentPosition for caption times.
                    mediaPlayer = mp;
                    mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                            // When the video size becomes known or changes, the controller is
                            // attached again and playback restarted, so the controls stay anchored
                            // to the resized view.
                            videoView.setMediaController(mediacontroller);
                            mediacontroller.setAnchorView(videoView);
                            videoView.start();
                        }
                    });
                }
            });
        } else {
            //if you didnt select any file

            Toast.makeText(AddCC.this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
