/*
 * Admin form that creates a new app user after checking that the username is not taken. onCreate
 * fills the date field with today's date and wires three buttons. Two of them set the shared print
 * field and recolour themselves. The send button runs a chain of two Volley requests: a GET
 * fetches the whole user list as JSON, and only when the typed username is absent from its "users"
 * object does a POST send the form fields to an insert endpoint. One progress dialog covers both
 * requests and is dismissed on every success, error or parse-failure path. The screen closes only
 * after a successful insert.
 */
package galverel.gurukulagri.Android_App_Panel;

import galverel.gurukulagri.R;

import android.app.ProgressDialog;
import android.graphics.Color;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.database.DatabaseReference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddUser extends AppCompatActivity {

    EditText setusername,setPassword,setDate,setExpiryDate,setPhone,setName,setEmail;
    Button send_user_btn;
    DatabaseReference databaseReference;
    Button activate_btn,deactivate_btn;
    /**
     * Print setting sent with a new user. It starts as "activate" and only the two toggle buttons
     * change it.
     */
    String print="activate";

    @Override
   public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);

        setusername = findViewById(R.id.setUsername);
        setDate = findViewById(R.id.setDate);
        setExpiryDate = findViewById(R.id.setExpiry_date);
        setPassword = findViewById(R.id.setPassword);
        send_user_btn = findViewById(R.id.send_user_btn);
        setPhone = findViewById(R.id.setPhone);
        activate_btn = findViewById(R.id.android_print_activate_btn);
        deactivate_btn = findViewById(R.id.android_print_deactivate_btn);
        setName = findViewById(R.id.setName);
        setEmail = findViewById(R.id.setEmail);


        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c);
        // Pre-fills the registration date with the device's current date in the default locale.
        // The field stays editable, and its text is sent as typed.
        setDate.setText(new SimpleDateFormat("dd-MM-yyy", Locale.getDefault()).format(new Date()));


        send_user_btn.setOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View view)
            {
                final ProgressDialog progressDialog = new ProgressDialog(AddUser.this);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                // The dialog cannot be cancelled, so the user cannot start a second submission
                // while it is up. Every branch below must dismiss it.
                progressDialog.show();

                // Field values are captured once, at click time, into finals. Both nested
                // listeners and getParams then send the same snapshot even if the user edits the
                // form meanwhile.
                final String username_txt = setusername.getText().toString();
                final String password_txt = setPassword.getText().toString();
                final String phone_txt = setPhone.getText().toString();
                final String email_txt = setEmail.getText().toString();
                final String date_txt = setDate.getText().toString();
                final String name_txt= setName.getText().toString();
                final String expirydate_txt = setExpiryDate.getText().toString();

                JsonObjectRequest jsObjRequest = new JsonObjectRequest
                        (Request.Method.GET, "https://backend.example/api/user.json", null, new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // The lookup is by exact key, so the reply must hold a "users"
                                    // object keyed by username. If "users" is missing,
                                    // getJSONObject throws and the catch below reports it.
                                    if(response.getJSONObject("users").has(username_txt))
                                    {
                                        Toast.makeText(AddUser.this, "User Already Exists", Toast.LENGTH_LONG).show();
                                        progressDialog.dismiss();
                                    }
                                    else
                                    {
                                        // The insert is built only inside the lookup's success
                                        // listener, so it is never sent before the existence check
                                        // completes.
                                        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                                                "https://backend.example/api/insertuser.php",
                                                new Response.Listener<String>() {
                                                    @Override
                                                   public void onResponse(String ServerResponse) {
                                                        progressDialog.dismiss();
                                                        Toast.makeText(AddUser.this, "User Added Sucessfully", Toast.LENGTH_LONG).show();
                                                        // The form closes only on a successful server reply.
                                                        // On error it stays filled so it can be submitted
                                                        // again.
                                                        finish();
                                                    }
                                                },
                                                new Response.ErrorListener() {
                                                    @Override
                                                   public void onErrorResponse(VolleyError volleyError) {
                                                        progressDialog.dismiss();

                                                        Toast.makeText(AddUser.this, "Error Volley"+volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                        ) {
                                            @Override
                                            protected Map<String, String> getParams()
                                            {
                                                // Volley calls this when it builds the POST body, so
                                                // print is read at send time and holds whichever
                                                // toggle was tapped last.
                                                Map<String, String> params = new HashMap<>();
                                                params.put("username", username_txt);
                                                params.put("name", name_txt);
                                                params.put("password", password_txt);
                                                params.put("phone", phone_txt);
                                                params.put("email", email_txt);
                                                params.put("date", date_txt);
                                                params.put("expirydate", expirydate_txt);
                                                params.put("print",print);
                                                // Every new account starts with status "activate",
                                                // an empty device id and both view flags at "0",
                                                // whatever the form shows.
                                                params.put("status", "activate");
                                                params.put("deviceid", "");
                                                params.put("videoview", "0");
                                                params.put("pdfview", "0");
                                                return params;
                                            }
                                        };
                                        // The first argument is the initial timeout in
                                        // milliseconds, here 0, combined with Volley's default
                                        // retry count and backoff multiplier.
                                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                                0,
                                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                                        // The insert goes through the same MySingleton queue as
                                        // the lookup request.
                                        MySingleton.getInstance(AddUser.this).addToRequestQueue(stringRequest);
                                    }

                                } catch (JSONException e) {
                                    // Reached when the lookup reply does not have the expected
                                    // shape. The dialog is dismissed here too; otherwise it would
                                    // stay on screen with cancel disabled.
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                    Toast.makeText(AddUser.this, "e"+e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The lookup failed, so no insert is attempted.
                        progressDialog.dismiss();

                        Toast.makeText(AddUser.this, "err"+error.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });

                MySingleton.getInstance(AddUser.this).addToRequestQueue(jsObjRequest);

            }
        });

        activate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected button gets the filled colour and the other one grey, so the pair
                // shows which value print holds.
                print="activate";
                activate_btn.setBackgroundColor(Color.parseColor("#3F51B5"));
                activate_btn.setTextColor(Color.parseColor("#FFFFFF"));
                deactivate_btn.setBackgroundColor(Color.parseColor("#e0e0e0"));
                deactivate_btn.setTextColor(Color.parseColor("#212121"));
            }
        });
         deactivate_btn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Mirrors the activate toggle: sets print to "deactivate" and swaps the colours.
                 print="deactivate";
                 deactivate_btn.setBackgroundColor(Color.parseColor("#3F51B5"));
                 deactivate_btn.setTextColor(Color.parseColor("#FFFFFF"));
                 activate_btn.setBackgroundColor(Color.parseColor("#e0e0e0"));
                 activate_btn.setTextColor(Color.parseColor("#212121"));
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
