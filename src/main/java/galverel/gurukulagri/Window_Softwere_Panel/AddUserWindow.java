/*
 * Collects a new user's details, start and expiry dates, and a print setting chosen with two
 * toggle buttons, then saves them in two places. The dates are written to a Firebase node under
 * the username after one read of the parent node. The other fields go in one form POST to the app
 * server, and that server's response closes the screen. print_option starts empty and only the
 * toggle buttons set it, so the add button does nothing but warn until one of them has been
 * pressed.
 */
package galverel.gurukulagri.Window_Softwere_Panel;

import galverel.gurukulagri.Android_App_Panel.MySingleton;
import galverel.gurukulagri.R;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AddUserWindow extends AppCompatActivity {

    EditText username, name, password, phone, email,windowdate,windowExpirydate;
    Button adduser_btn,print_activate,print_deactivate;
    /**
     * Empty until a print button is pressed, then "true" or "false"; sent as the print parameter.
     */
    String print_option="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user_window);

        username = findViewById(R.id.window_username);
        name = findViewById(R.id.window_name);
        password = findViewById(R.id.window_password);
        phone = findViewById(R.id.window_phone);
        email = findViewById(R.id.window_email);
        windowdate=findViewById(R.id.window_date);
        windowExpirydate=findViewById(R.id.window_expirydate);
        adduser_btn = findViewById(R.id.window_add_user_btn);
        print_activate=findViewById(R.id.print_activate_btn);
        print_deactivate=findViewById(R.id.print_deactivate_btn);

        // Three y letters still format the full year, since SimpleDateFormat shortens the year to
        // two digits only for exactly "yy".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyy", Locale.getDefault());
        Date date = new Date();
        String date_today = simpleDateFormat.format(date);
        windowdate.setText(date_today);


        adduser_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String username_txt = username.getText().toString();
                String name_txt = name.getText().toString();
                String password_txt = password.getText().toString();
                String phone_txt = phone.getText().toString();
                String email_txt = email.getText().toString();
                // Read at click time, so an edited date replaces the prefilled one.
                final String date_txt = windowdate.getText().toString();
                // Neither date field is in the required-field check below, so either may be stored
                // empty.
                final String expirydate_txt = windowExpirydate.getText().toString();

                // don't allow an empty print option
                 if (print_option.equals(""))
                    Toast.makeText(AddUserWindow.this, "Please select print option", Toast.LENGTH_LONG).show();
                else   if (username_txt.equals("") || name_txt.equals("") || password_txt.equals("") || phone_txt.equals("") || email_txt.equals(""))
                    Toast.makeText(AddUserWindow.this, "All Fields Required !", Toast.LENGTH_LONG).show();
                else {

                    // A single read of window_users supplies a snapshot whose child refs are then
                    // written, so the Firebase writes happen only after that read completes.
                    FirebaseDatabase.getInstance().getReferenceFromUrl("https://your-project-id.firebaseio.com/window_users").
                            addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                    // Writes land at window_users/<username>/date and /expirydate,
                                    // creating the node if absent and replacing the dates of an
                                    // existing username.
                                    dataSnapshot.child(username_txt).child("date").getRef().setValue(date_txt);
                                    dataSnapshot.child(username_txt).child("expirydate").getRef().setValue(expirydate_txt);

                                }

                                // A cancelled read writes no dates and shows nothing.
                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {

                                }
                            });

                    // Queued without waiting for the Firebase read, so the dates can be stored
                    // even when this POST fails, and the reverse.
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://app-server.example/Android/insertdata.php", new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any response body counts as success; its text is not examined.
                            Toast.makeText(AddUserWindow.this, "User added sucessfully", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(AddUserWindow.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }){
                        @Override
                        public Map<String, String> getParams() {
                            Map<String,String> parms=new HashMap<>();
                            parms.put("username",username_txt);
                            parms.put("password",password_txt);
                            parms.put("phone",phone_txt);
                            parms.put("email",email_txt);
                            parms.put("name",name_txt);
                            parms.put("print",print_option);
                            parms.put("status","activate");
                            return parms;
                        }
                    };
                    // The toast and finish() wait for the server's answer, so a server error is shown.
                    MySingleton.getInstance(AddUserWindow.this).addToRequestQueue(stringRequest);
                }
            }
        });

        // Marks this button as chosen with the filled colours and greys the other; the deactivate
        // handler below mirrors it with "false".
        print_activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                print_option="true";
                print_activate.setBackgroundColor(Color.parseColor("#3F51B5"));
                print_activate.setTextColor(Color.parseColor("#FFFFFF"));
                print_deactivate.setBackgroundColor(Color.parseColor("#e0e0e0"));
                print_deactivate.setTextColor(Color.parseColor("#212121"));
            }
        });

        print_deactivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                print_option="false";
                print_deactivate.setBackgroundColor(Color.parseColor("#3F51B5"));
                print_deactivate.setTextColor(Color.parseColor("#FFFFFF"));
                print_activate.setBackgroundColor(Color.parseColor("#e0e0e0"));
                print_activate.setTextColor(Color.parseColor("#212121"));
            }
        });

    }

    /**
     * Leaving by back sends nothing and writes nothing to Firebase.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
