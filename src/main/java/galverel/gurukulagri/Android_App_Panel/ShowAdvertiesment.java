/*
 * Lets an admin publish one advertisement through a Firebase Realtime Database node. The submit
 * button writes the two text fields as the node's image-link and destination-URL children. The
 * toggle button reads the node's show flag once and writes back its opposite. Both handlers share
 * the single databaseReference field, and neither depends on the other having run first.
 */
package galverel.gurukulagri.Android_App_Panel;

import galverel.gurukulagri.R;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ShowAdvertiesment extends AppCompatActivity {
    EditText img_link, url;
    Button submit;
    Button ad_show_hide;

    /**
     * Resolved when the activity object is constructed, before onCreate; every read and write
     * below goes to a child of this one node.
     */
    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReferenceFromUrl("https://YOUR_PROJECT_ID.firebaseio.com/Ad");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_advertiesment);
        img_link = findViewById(R.id.ad_img_url);
        url = findViewById(R.id.ad_destination_url);
        submit = findViewById(R.id.ad_submit_btn);
        ad_show_hide = findViewById(R.id.ad_show_hide);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two children are written by separate setValue calls, and the toast below is
                // shown at once rather than when the writes complete.
                databaseReference.child("img_link").setValue(img_link.getText().toString());
                databaseReference.child("url").setValue(url.getText().toString());
                Toast.makeText(ShowAdvertiesment.this, "Advertisement Submitted", Toast.LENGTH_SHORT).show();
            }
        });

        ad_show_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                databaseReference.child("show").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // A stored true becomes false; false, a missing node (null) or any
                        // non-Boolean value such as the string "true" becomes true, so the first
                        // press on a fresh database shows the ad.
                        boolean show = !Boolean.TRUE.equals(dataSnapshot.getValue());
                        // Writes back through the snapshot's own reference, which is the same show
                        // child that was just read.
                        dataSnapshot.getRef().setValue(show);
                        Toast.makeText(ShowAdvertiesment.this, show ? "Advertisement Shown" : "Advertisement Hidden", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }
        });
    }
}
