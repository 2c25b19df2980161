/*
 * Posts a notification text to the server. It refuses an empty text or an exact repeat of the last
 * text that was sent successfully. The click handler validates the text, shows a progress dialog
 * that cannot be cancelled, and sends the text as the single "noti" parameter through the
 * MySingleton queue. The success listener records the text in notification, which is the value the
 * repeat check reads.
 */
package galverel.gurukulagri.Android_App_Panel;

import galverel.gurukulagri.R;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class SendNotification extends AppCompatActivity {

    EditText noti_txt;
    Button send_noti_btn;
    /**
     * Last text the server accepted. It starts empty and lasts only as long as this activity
     * instance, so a new instance allows resending.
     */
    String notification="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notification);

        noti_txt = findViewById(R.id.noti_txt);
        send_noti_btn = findViewById(R.id.send_noti_btn);

        send_noti_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is compared exactly as typed, so extra spaces or a change of case make
                // a different text that passes the repeat check.
                final String noti_txt_txt = noti_txt.getText().toString();
                if (noti_txt_txt.equals("")) {
                    Toast.makeText(getApplicationContext(), "Empty Body", Toast.LENGTH_LONG).show();
                } else if (noti_txt_txt.equals(notification)) {
                    Toast.makeText(SendNotification.this, "Already sent this notification", Toast.LENGTH_LONG).show();
                } else {
                    final ProgressDialog progressDialog = new ProgressDialog(SendNotification.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                            "https://backend.example/api/insertnoti.php",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String ServerResponse) {

                                    progressDialog.dismiss();
                                    // Updated only on success, so after a failed send the same
                                    // text can be tried again.
                                    notification = noti_txt_txt;
                                    Toast.makeText(SendNotification.this, "Notification Sent", Toast.LENGTH_LONG).show();

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    progressDialog.dismiss();
                                    Toast.makeText(SendNotification.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();

                                }
                            }
                    ) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            params.put("noti", noti_txt_txt);
                            return params;
                        }
                    };
                    // Initial timeout of 0 ms with Volley's default retry count and backoff, the
                    // same settings as the add-user insert.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                            0,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    MySingleton.getInstance(SendNotification.this).addToRequestQueue(stringRequest);
                }
            }
        });
    }
}
