/*
 * Shows an admin login form and, when the typed username and password equal those under "admin" in
 * a remote JSON document, hides the form and shows a layout of navigation choices. The click
 * handler reads both fields, opens a non-cancelable progress dialog and queues a Volley GET
 * through MySingleton. The success and error callbacks run later, and each of their paths
 * dismisses that dialog. The three navigation buttons are wired in onCreate before any login, and
 * each starts its own activity. loadJSONFromAsset reads a bundled asset into a string and is not
 * part of the login path.
 */
package galverel.gurukulagri;

import galverel.gurukulagri.Android_App_Panel.AndroidAppPanel;
import galverel.gurukulagri.Android_App_Panel.MySingleton;
import galverel.gurukulagri.EncryptData.EncryptData;
import galverel.gurukulagri.Window_Softwere_Panel.WidnowSoftwerePanel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.database.DatabaseReference;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminPanel extends AppCompatActivity {
    EditText admin_username, admin_password;
    Button admin_login_btn, androidapp, encrypt_data, windowsoftwere;
    DatabaseReference databaseReference;
    DatabaseReference databaseReference2;
    /**
     * Only one of these is meant to be visible at a time: a match hides admin_login_layout and
     * shows choose_layout, and nothing here switches them back.
     */
    LinearLayout choose_layout, admin_login_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_panel);
        admin_username = findViewById(R.id.admin_username);
        admin_password = findViewById(R.id.admin_password);
        admin_login_btn = findViewById(R.id.admin_login_btn);
        admin_login_layout = findViewById(R.id.admin_login_layout);
        choose_layout = findViewById(R.id.choose_layout);
        androidapp = findViewById(R.id.androidApp);
        encrypt_data = findViewById(R.id.encrypt_data);
        windowsoftwere = findViewById(R.id.windowSofwere);
        androidapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AdminPanel.this, AndroidAppPanel.class));
            }
        });
        windowsoftwere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AdminPanel.this, WidnowSoftwerePanel.class));
            }
        });
        encrypt_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AdminPanel.this, EncryptData.class));
            }
        });
        admin_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Declared final so the callbacks can dismiss it. It cannot be cancelled, so any
                // callback path that skipped dismiss would leave the screen blocked.
                final ProgressDialog progressDialog = new ProgressDialog(AdminPanel.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Both fields are read once at click time, so edits made while the request is in
                // flight do not change what is compared.
                final String username_txt = admin_username.getText().toString();
                final String password_txt = admin_password.getText().toString();
                JsonObjectRequest jsObjRequest = new JsonObjectRequest
                        (Request.Method.GET, "https://content.example/app/mainjsonfile.json", null, new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    // Expects a top-level "admin" object holding "username" and
                                    // "password" strings. A missing key throws JSONException,
                                    // which the catch below handles by showing its message.
                                    JSONObject jsonObject = response.getJSONObject("admin");
                                    String get_username = jsonObject.getString("username");
                                    String get_password = jsonObject.getString("password");
                                    // This is plain case-sensitive equality with no trimming, so a
                                    // typed "admin " with a trailing space does not match "admin".
                                    if (get_username.equals(username_txt) && get_password.equals(password_txt)) {
                                        admin_login_layout.setVisibility(View.GONE);
                                        choose_layout.setVisibility(View.VISIBLE);
                                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        // Uses the clicked button's window token to close the soft
                                        // keyboard once the form is gone.
                                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        progressDialog.dismiss();
                                    } else {
                                        Toast.makeText(AdminPanel.this, "Wrong username or password", Toast.LENGTH_LONG).show();
                                        progressDialog.dismiss();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                    Toast.makeText(AdminPanel.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                // Network and HTTP failures land here, and the toast shows the
                                // Volley error message after the "err" prefix.
                                Toast.makeText(AdminPanel.this, "err" + error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                // Nothing is sent until the request is added to the queue held by MySingleton,
                // which then delivers one of the two callbacks.
                MySingleton.getInstance(AdminPanel.this).addToRequestQueue(jsObjRequest);
            }
        });
    }

    /**
     * Reads the whole "users.json" asset into a buffer sized by available(), decodes it as UTF-8
     * and returns it. On IOException it prints the stack trace and returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("users.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
