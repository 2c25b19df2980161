package galverel.gurukulagri.Android_App_Panel;

import galverel.gurukulagri.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ShowAdvertiesment extends AppCompatActivity {
    EditText img_link, url;
    Button submit;
    Button ad_show_hide;

    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReferenceFromUrl("https://YOUR_PROJECT_ID.firebaseio.com/Ad");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_advertiesment);
        img_link = findViewById(R.id.ad_img_url);
        url = findViewById(R.id.ad_destination_url);
        submit = findViewById(R.id.ad_submit_btn);
        ad_show_hide = findViewById(R.id.ad_show_hide);
    }
}
