/*
 * A dialog that changes one field of a single user account on the portal server, either the expiry
 * date or the password, picked by the type string given to the constructor. One text box serves
 * both cases, and its hint is built from type. Pressing the button builds a Volley form POST to
 * updateuser.php with the username and the new value, queued through MySingleton. A reply
 * dismisses the dialog with a toast, while an error only shows its message and leaves the dialog
 * open for another try.
 */
package galverel.gurukulagri.Android_App_Panel;

import galverel.gurukulagri.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateExpiryDialog extends Dialog {

    EditText expiry_date;
    Button update_btn;
    String type ;
    String username;
    /**
     * Only stores the arguments; the views are looked up in onCreate, which runs when the dialog
     * is first shown, so the view fields stay null until then.
     */
    public UpdateExpiryDialog(@NonNull Context context, String username,String type) {
        super(context);

        this.username = username;
        this.type= type;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_expiry_dialog_layout);
        expiry_date = findViewById(R.id.new_expiry_date);
        update_btn = findViewById(R.id.update_expiry_btn);

        // With type "Password" the hint reads "Change Password".
        expiry_date.setHint("Change "+type);
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The match is exact and case-sensitive, so a type other than these two strings
                // makes the button do nothing; type must be non-null or this call throws.
                if(type.equals("Expiry Date")) {
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/portal/updateuser.php",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String ServerResponse) {
                                    // The response body is not inspected, so any successful HTTP
                                    // reply counts as done.
                                    dismiss();
                                    Toast.makeText(getContext(), "Expiry Date Changed", Toast.LENGTH_SHORT).show();
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Toast.makeText(getContext(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() {

                            Map<String, String> params = new HashMap<String, String>();

                            params.put("username", username);
                            // Unlike the password branch, an empty expiry date is sent as it is.
                            params.put("expirydate", expiry_date.getText().toString());

                            return params;
                        }
                    };

                    MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

            } else if (type.equals("Password")) {
                    // Only the exact empty string is refused; a password made of spaces passes and
                    // is sent.
                    if (expiry_date.getText().toString().equals("")) {
                        Toast.makeText(getContext(), "Empty Password", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/portal/updateuser.php",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String ServerResponse) {
                                    dismiss();
                                    Toast.makeText(getContext(), "Password Changed", Toast.LENGTH_SHORT).show();
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Toast.makeText(getContext(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() {

                            Map<String, String> params = new HashMap<String, String>();

                            params.put("username", username);
                            // Only the key differs from the expiry branch: the new value goes
                            // under password instead of expirydate.
                            params.put("password", expiry_date.getText().toString());

                            return params;
                        }
                    };

                    MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

                }
            }
        });
    }
}
