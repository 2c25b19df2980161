/*
 * Admin home screen that routes to the other panel screens and can switch printing on or off for
 * all users at once. Most buttons just start another activity. The two bulk print buttons each
 * POST a single print value to the user update endpoint through the MySingleton queue. A progress
 * dialog that cannot be cancelled stays up until Volley reports success or error. This screen does
 * not wait for the screens it opens to return.
 */
package galverel.gurukulagri.Android_App_Panel;

import galverel.gurukulagri.Android_App_Panel.DeleteUpdate.SendNotifications;
import galverel.gurukulagri.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidAppPanel extends AppCompatActivity {

    /**
     * Each button is looked up in onCreate. If a view id is missing from the layout, findViewById
     * returns null and the matching setOnClickListener call throws.
     */
    Button adduser, viewusers, send_noti_btn, send_updates, add_cc, activate_all_print,
            deactivate_all_print, show_ad, send_noti;
    List<String> list2 = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_app_panel);

        adduser = findViewById(R.id.aduser_btn);
        viewusers = findViewById(R.id.viewusers_btn);
        send_noti_btn = findViewById(R.id.send_noti_btn);
        send_updates = findViewById(R.id.send_updates);
        add_cc = findViewById(R.id.add_cc);
        activate_all_print = findViewById(R.id.activate_all_print_btn);
        send_noti = findViewById(R.id.send_noti);
        show_ad = findViewById(R.id.show_ad);
        deactivate_all_print = findViewById(R.id.deactivate_all_print_btn);

        adduser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the form that creates one user after checking that the name is free.
                startActivity(new Intent(AndroidAppPanel.this, AddUser.class));
            }
        });

        viewusers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AndroidAppPanel.this, ViewUser.class));
            }
        });

        send_noti_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two different notification screens exist: send_noti_btn opens SendNotification
                // from this package, while send_noti opens SendNotifications from the DeleteUpdate
                // subpackage.
                startActivity(new Intent(AndroidAppPanel.this, SendNotification.class));
            }
        });

        send_updates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the form that posts a new update with its name, its video and pdf links,
                // and an optional cc file.
                startActivity(new Intent(AndroidAppPanel.this, SendUpdates.class));
            }
        });

        add_cc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the caption builder, which asks for a video file right away.
                startActivity(new Intent(AndroidAppPanel.this, AddCC.class));
            }
        });


        activate_all_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ProgressDialog progressDialog = new ProgressDialog(AndroidAppPanel.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                // The dialog cannot be cancelled, so it blocks repeat taps until one of the two
                // listeners below dismisses it.
                progressDialog.show();
                list2.clear();
                // Only print=activate is posted, with no user identifier in the params. The
                // success toast reports that all users were activated.
                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        "https://backend.example/api/updateuser.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String ServerResponse) {

                                progressDialog.dismiss();
                                Toast.makeText(AndroidAppPanel.this, "All users print activated", Toast.LENGTH_SHORT).show();

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                progressDialog.dismiss();
                                // On failure only the message is shown; nothing is retried from
                                // this screen.
                                Toast.makeText(AndroidAppPanel.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("print", "activate");
                        return params;
                    }
                };
                // Unlike the add-user and send screens, this request sets no custom retry policy,
                // so it uses Volley's default timeout and retries.
                MySingleton.getInstance(AndroidAppPanel.this).addToRequestQueue(stringRequest);
            }
        });


        deactivate_all_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ProgressDialog progressDialog = new ProgressDialog(AndroidAppPanel.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                list2.clear();

                // Same request as the activate button except that print is "deactivate". Each of
                // the two sends only that one parameter.
                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        "https://backend.example/api/updateuser.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String ServerResponse) {

                                progressDialog.dismiss();
                                Toast.makeText(AndroidAppPanel.this, "All users print deactivated", Toast.LENGTH_SHORT).show();

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                progressDialog.dismiss();
                                Toast.makeText(AndroidAppPanel.this, volleyError.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("print", "deactivate");

                        return params;
                    }
                };

                // Also uses Volley's default retry policy, since none is set.
                MySingleton.getInstance(AndroidAppPanel.this).addToRequestQueue(stringRequest);
            }
        });

        show_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the advertisement screen.
                startActivity(new Intent(AndroidAppPanel.this, ShowAdvertiesment.class));
            }
        });


        send_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SendNotifications from the DeleteUpdate package, which is a different
                // class from the SendNotification opened by send_noti_btn.
                startActivity(new Intent(AndroidAppPanel.this, SendNotifications.class));
            }
        });

    }


    @Override
    public void onBackPressed() {
        // After the default back handling, finish closes the panel.
        super.onBackPressed();
        finish();
    }
}
