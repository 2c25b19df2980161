/*
 * Admin screen that downloads every user account as JSON from the portal and shows the accounts in
 * a RecyclerView through ViewUserRecyclerView, with a search box that narrows the rows by phone
 * number. onCreate binds the views, blocks the screen with a progress dialog and queues one GET
 * request. The reply is parsed into the list field, which the adapter shares, and the dialog is
 * dismissed on success, on a parse error or on a network error. filter later reads that full list
 * and hands the matching subset to the adapter, which only works once a reply has created the
 * adapter.
 */
package galverel.gurukulagri.Android_App_Panel;

import galverel.gurukulagri.R;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewUser extends AppCompatActivity  {
    /**
     * Full set of loaded users; filter always scans this, never the adapter's current subset, so
     * clearing the search brings every row back.
     */
    List<ViewUserList> list;
    DatabaseReference databaseReference ;
    /**
     * Stays null until the first user is parsed, which filter checks for.
     */
    ViewUserRecyclerView adapter;
    RecyclerView recyclerView;
    EditText android_search;
    TextView android_view_user_print;

    String url = "https://site.example/Android/androidjson.php";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_user);

        recyclerView = findViewById(R.id.viewuser_recyclerview);
        android_search = findViewById(R.id.android_search);
        recyclerView.setHasFixedSize(true);
        android_view_user_print = findViewById(R.id.android_view_user_print);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Parcelable listState = recyclerView.getLayoutManager().onSaveInstanceState();
        recyclerView.getLayoutManager().onRestoreInstanceState(listState);

        list = new ArrayList<>();

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        // Not cancelable, so the screen stays blocked until one of the three dismiss calls below
        // runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, "https://portal.example/portal/user.json", null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Walks the keys of the users object by index through names(); a
                            // missing users key throws JSONException into the catch, and an empty
                            // users object skips the loop.
                            for (int i = 0; i < response.getJSONObject("users").length(); i++) {
                                String username = response.getJSONObject("users").names().getString(i);
                                // Each getString throws if its field is missing, which ends the
                                // whole loop; users added before that stay in the list and on
                                // screen.
                                String date = response.getJSONObject("users").getJSONObject(username).getString("date");
                                String email = response.getJSONObject("users").getJSONObject(username).getString("email");
                                String expirydate = response.getJSONObject("users").getJSONObject(username).getString("expirydate");
                                response.getJSONObject("users").getJSONObject(username).getString("name");
                                String password = response.getJSONObject("users").getJSONObject(username).getString("password");
                                String phone = response.getJSONObject("users").getJSONObject(username).getString("phone");
                                String print = response.getJSONObject("users").getJSONObject(username).getString("print");
                                String status = response.getJSONObject("users").getJSONObject(username).getString("status");
                                String videoview = response.getJSONObject("users").getJSONObject(username).getString("videoview");
                                String pdfview = response.getJSONObject("users").getJSONObject(username).getString("pdfview");

                                // The constructor's argument order differs from the JSON field
                                // order, and update_detail is always the empty string here.
                                list.add(new ViewUserList(username, videoview, pdfview, phone, password, status, "", date, expirydate, email, print));

                                // A new adapter is made and attached on every pass over the same
                                // list, so with three users three adapters are built and the last
                                // one shows all three.
                                adapter = new ViewUserRecyclerView(list, ViewUser.this);
                                recyclerView.setAdapter(adapter);

                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(ViewUser.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(ViewUser.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
        MySingleton.getInstance(this).addToRequestQueue(jsObjRequest);
        // The watcher is registered before the reply arrives; text typed earlier is ignored by
        // filter, and once loaded the full list shows until the text changes again.
        android_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filter(editable.toString());
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Keeps users whose phone contains text as a case-sensitive substring anywhere, so "98"
     * matches both 9876 and 1298; an empty text matches every user.
     */
    public void filter(String text) {
        // no adapter yet when the user list is empty or failed to load
        if (adapter == null) {
            return;
        }
        List<ViewUserList> filterdNames = new ArrayList<>();
        for (ViewUserList s : list) {
            if (s.getPhone().contains(text)) {
                filterdNames.add(s);
            }
        }

        // Hands over a new list each time, so the master list is never shortened by a search.
        adapter.filterList(filterdNames);
    }
}
