/*
 * Form that posts a new update record to the server. The click handler reads the four text fields
 * and rejects the submission unless the name, video link and pdf link are all filled. It then
 * sends those fields with a type value in one POST through the MySingleton queue. A progress
 * dialog that cannot be cancelled covers the request, and the screen closes after a successful
 * reply.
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
import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

public class SendUpdates extends AppCompatActivity {

    EditText video_link, pdf_link, updatename, cc_file;
    Button send_update_btn;
    DatabaseReference databaseReference;
    String lastupdatename = "";
    String vid_or_pdf = "",type = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_updates);

        updatename = findViewById(R.id.update_name);
        video_link = findViewById(R.id.video_link);
        pdf_link = findViewById(R.id.pdf_link);
        cc_file = findViewById(R.id.cc_file);
        send_update_btn = findViewById(R.id.send_update_btn);

        send_update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are captured into finals at click time, so getParams sends what was typed
                // when the button was pressed.
                final String updatename_txt = updatename.getText().toString();
                final String vid_link_txt = video_link.getText().toString();
                final String pdf_link_txt = pdf_link.getText().toString();
                final String cc_file_txt = cc_file.getText().toString();

                // The cc file field is not checked, so an update can be sent with an empty cc
                // value. Text made only of spaces counts as filled.
                if (updatename_txt.equals("") || vid_link_txt.equals("") || pdf_link_txt.equals("")) {
                    Toast.makeText(SendUpdates.this, "All Fields are required !", Toast.LENGTH_LONG).show();
                } else {


                    final ProgressDialog progressDialog = new ProgressDialog(SendUpdates.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    // Because the dialog cannot be cancelled, further taps are blocked until the
                    // reply arrives.
                    progressDialog.show();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                            "https://backend.example/api/insertupdates.php",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String ServerResponse) {

                                    progressDialog.dismiss();
                                    Toast.makeText(SendUpdates.this, "Update Sent Sucessfully", Toast.LENGTH_SHORT).show();
                                    // The screen closes only after success. On error it stays open
                                    // with the fields intact for another try.
                                    finish();

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    progressDialog.dismiss();
                                    Toast.makeText(SendUpdates.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();

                                }
                            }
                    ) {
                        @Override
                        protected Map<String, String> getParams() {
                            // These keys (name, type, pdfurl, vidurl, ccfile) are what the insert
                            // endpoint receives. The two links are sent as plain text with no
                            // format check.
                            Map<String, String> params = new HashMap<>();
                            params.put("name", updatename_txt);
                            params.put("type", type);
                            params.put("pdfurl", pdf_link_txt);
                            params.put("vidurl", vid_link_txt);
                            params.put("ccfile", cc_file_txt);
                            return params;
                        }
                    };
                    // Same initial timeout of 0 ms and default retry settings as the other POST
                    // forms.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                            0,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    MySingleton.getInstance(SendUpdates.this).addToRequestQueue(stringRequest);

                }

            }
        });
    }



    @Override
    public void onBackPressed() {
        // After the default back handling, finish closes this form.
        super.onBackPressed();
        finish();
    }
}
