/*
 * Shows a searchable list of window-software users by joining two sources. A Volley GET returns a
 * JSON array of users, and only then is the window_users node of Firebase read once, so each row
 * pairs the array's fields with that user's date and expirydate from the database. The adapter is
 * created only after both answers arrive, and a progress dialog covers the screen until then.
 * Typing in the search box rebuilds the shown rows from the full list, keeping the users whose
 * phone contains the text.
 */
package galverel.gurukulagri.Window_Softwere_Panel;

import galverel.gurukulagri.Android_App_Panel.MySingleton;
import galverel.gurukulagri.R;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the window-software users from androidjson.php, with the date and expiry date that
 * AddUserWindow keeps under window_users/<username>, and filters them by phone.
 */
public class WindowViewUser extends AppCompatActivity {
    /**
     * Every loaded user; this list is never narrowed. filter reads it and hands the adapter a new
     * list, so clearing the search brings all rows back.
     */
    List<WindowViewUserList> list;
    WidnowRecyclerView adapter;
    RecyclerView recyclerView;
    EditText window_search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_window_view_user);

        recyclerView = findViewById(R.id.window_viewuser_recyclerview);
        window_search = findViewById(R.id.window_search);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        // The dialog cannot be dismissed by the user; the database answer, the database
        // cancellation and the Volley error each dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        JsonArrayRequest jsArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://site.example/Android/androidjson.php", null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(final JSONArray response) {
                        // The database read starts inside the Volley answer, so the JSON array is
                        // complete when the users are joined with their dates.
                        FirebaseDatabase.getInstance().getReferenceFromUrl("https://your-project-id.firebaseio.com/window_users")
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        try {
                                            for (int i = 0; i < response.length(); i++) {
                                                JSONObject user = response.getJSONObject(i);
                                                String username = user.getString("username");
                                                // Rows follow the array's order. String.valueOf
                                                // turns a missing database child into the text
                                                // "null", so a user with no database entry still
                                                // gets a row, showing "null" for both dates.
                                                list.add(new WindowViewUserList(username, user.getString("password"), user.getString("phone"),
                                                        user.getString("email"), user.getString("print"), user.getString("status"),
                                                        String.valueOf(dataSnapshot.child(username).child("date").getValue()),
                                                        String.valueOf(dataSnapshot.child(username).child("expirydate").getValue())));
                                            }
                                            adapter = new WidnowRecyclerView(list, WindowViewUser.this);
                                            recyclerView.setAdapter(adapter);
                                        } catch (JSONException e) {
                                            // If a user object lacks one of the six keys, the loop
                                            // stops: the rows added so far stay in list, but no
                                            // adapter is set and the error text is shown in a
                                            // toast.
                                            e.printStackTrace();
                                            Toast.makeText(WindowViewUser.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                        // A refused database read leaves the list empty and
                                        // without an adapter, so typing in the search box does
                                        // nothing.
                                        progressDialog.dismiss();
                                    }
                                });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // A failed GET never reaches the database read.
                        Toast.makeText(WindowViewUser.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        MySingleton.getInstance(this).addToRequestQueue(jsArrayRequest);

        window_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including deletions, with the box's whole current text.
                filter(editable.toString());
            }
        });
    }

    public void filter(String text) {
        // no adapter until the users have loaded
        if (adapter == null) {
            return;
        }
        List<WindowViewUserList> filterdNames = new ArrayList<>();
        for (WindowViewUserList s : list) {
            // This is a plain substring test on phone: searching "92" keeps "9212" and "1929", and
            // an empty text keeps every user.
            if (s.getPhone().contains(text)) {
                filterdNames.add(s);
            }
        }
        adapter.filterList(filterdNames);
    }
}
