/*
 * Form that posts an update's name and link to the app server's update endpoint through the shared
 * Volley queue. Both fields must be non-empty, otherwise a toast asks for them and nothing is
 * sent. On an error the message is shown and the filled fields stay, so the same update can be
 * sent again with one more click.
 */
package galverel.gurukulagri.Window_Softwere_Panel;

import galverel.gurukulagri.Android_App_Panel.MySingleton;
import galverel.gurukulagri.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class WindowSendUpdates extends AppCompatActivity {

    EditText updatename,updatelink;
    Button sendupdate_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_window_send_updates);

        updatename=findViewById(R.id.window_update_name);
        updatelink=findViewById(R.id.window_update_link);
        sendupdate_btn=findViewById(R.id.window_send_update_btn);

        sendupdate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read once per click and final so the request's getParams can use them when
                // Volley builds the body.
                final String updatename_txt = updatename.getText().toString();
                final String update_link_txt = updatelink.getText().toString();

                // Only zero-length text fails; a field of spaces passes and is sent as it is.
                if (updatename_txt.equals("")||update_link_txt.equals(""))
                Toast.makeText(getApplicationContext(), "All fields required!", Toast.LENGTH_LONG).show();
                else {

                    // Any response body counts as success; its text is not examined.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://app-server.example/Android/setupdate.php", new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Toast.makeText(WindowSendUpdates.this, "Update sent", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(WindowSendUpdates.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> parms = new HashMap<>();
                            parms.put("name", updatename_txt);
                            parms.put("url", update_link_txt);

                            return parms;
                        }
                    };
                    // "Update sent" and finish() wait for the server's answer; an error keeps the screen.
                    MySingleton.getInstance(WindowSendUpdates.this).addToRequestQueue(stringRequest);
                }
            }
        });

    }
}
