/*
 * RecyclerView adapter that draws the user list as a table and lets an admin edit accounts from
 * it. Each row shows one ViewUserList, and its print and status cells are toggles that flip at
 * once between "activate" and "deactivate". Each flip posts the new value with the username to
 * updateuser.php through MySingleton, and on error puts the old value back on the record and
 * rebinds. Tapping the username or password cell opens UpdateExpiryDialog for that user.
 * filterList swaps the list the adapter reads from, so counting and binding follow the current
 * search result.
 */
package galverel.gurukulagri.Android_App_Panel;

import galverel.gurukulagri.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewUserRecyclerView extends RecyclerView.Adapter<ViewUserRecyclerView.viewHolder> {
    /**
     * ViewUser passes itself here; it serves for toasts, the request queue and the dialogs opened
     * from the rows.
     */
    Context context;
    /**
     * At first this is the same List object that ViewUser fills, so users added after construction
     * show up here; after filterList it points to the filtered list instead.
     */
    List<ViewUserList> list;
    /**
     * Counts calls to onBindViewHolder; the serial number shown in each row is derived from
     * position instead.
     */
    int sno = 0;

    public ViewUserRecyclerView(List<ViewUserList> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewUserRecyclerView.viewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewuser_recycler_layout, null));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder, int position) {
        // Captured as final so the click handlers below toggle and restore this row's own record.
        final ViewUserList viewUser = list.get(position);

        // header labels are shown on the first row only, also when a row's holder is reused there
        int header = position > 0 ? View.GONE : View.VISIBLE;
        holder.h_sno.setVisibility(header);
        holder.h_username.setVisibility(header);
        holder.h_phone.setVisibility(header);
        holder.h_password.setVisibility(header);
        holder.h_videoview.setVisibility(header);
        holder.h_pdfview.setVisibility(header);
        holder.h_admin_ac_dec_txt.setVisibility(header);
        holder.h_update_txt.setVisibility(header);
        holder.h_print.setVisibility(header);

        sno++;
        // Serial numbers are 1-based and follow the current list, so a search that leaves two rows
        // numbers them 1 and 2.
        holder.sno.setText("" + (position + 1));
        // The username cell holds three lines: the username, then the date and the expiry date
        // with their labels.
        holder.username.setText(viewUser.getUsername()+"\n date : "+viewUser.getDate()+"\n Ex : "+viewUser.getExpirydate());
        holder.update.setText(viewUser.getUpdate_detail());
        holder.password.setText(viewUser.getPassword());
        holder.videoview.setText(viewUser.getVideoview());

        holder.pdfview.setText(viewUser.getPdfview());
        // Phone and email share one cell on two lines.
        holder.phone.setText(viewUser.getPhone()+"\n"+viewUser.getEmail());

        holder.print.setText(viewUser.getPrint());
        // A recycled holder gets its listener replaced on every bind, so the handler always acts
        // on the record bound last.
        holder.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch is chosen from the text on screen, not from the record; any other
                // text, such as an empty print value, makes the click do nothing.
                if (holder.print.getText().toString().equals("activate")) {

                    holder.print.setText("deactivate");
                    // The record changes along with the text before the request is sent, so the
                    // new value survives the row being scrolled away and rebound.
                    viewUser.print = "deactivate";

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/portal/updateuser.php",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String ServerResponse) {
                                    Toast.makeText(ViewUserRecyclerView.this.context, "Print Deactivated"+viewUser.getUsername(), Toast.LENGTH_LONG).show();
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // the request failed, so the row shows the user's value again
                                    viewUser.print = "activate";
                                    // Rebinding every visible row from its record is what resets
                                    // this cell's text.
                                    notifyDataSetChanged();
                                    Toast.makeText(ViewUserRecyclerView.this.context, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() {

                            Map<String, String> params = new HashMap<String, String>();

                            params.put("username", viewUser.getUsername());
                            // The value sent is fixed per branch, so it always matches the text
                            // just set above.
                            params.put("print", "deactivate");
                            return params;
                        }
                    };

                    MySingleton.getInstance(ViewUserRecyclerView.this.context).addToRequestQueue(stringRequest);
                } else if (holder.print.getText().toString().equals("deactivate")) {
                    // Mirror of the branch above with the two values swapped.
                    holder.print.setText("activate");
                    viewUser.print = "activate";

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/portal/updateuser.php",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String ServerResponse) {
                                    Toast.makeText(ViewUserRecyclerView.this.context, "Print Activated", Toast.LENGTH_LONG).show();
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    viewUser.print = "deactivate";
                                    notifyDataSetChanged();
                                    Toast.makeText(ViewUserRecyclerView.this.context, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() {

                            Map<String, String> params = new HashMap<String, String>();

                            params.put("username", viewUser.getUsername());
                            params.put("print", "activate");

                            return params;
                        }
                    };

                    MySingleton.getInstance(ViewUserRecyclerView.this.context).addToRequestQueue(stringRequest);
                }
            }
        });
        // The status cell follows the same immediate toggle as print, with the status key instead.
        holder.admin_ac_dec_btn.setText(viewUser.getStatus());

        FirebaseDatabase.getInstance().getReferenceFromUrl("https://YOUR_PROJECT_ID.firebaseio.com/users");

        holder.admin_ac_dec_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Again the displayed text picks the branch; a status other than the two values
                // leaves the click without effect.
                if (holder.admin_ac_dec_btn.getText().toString().equals("activate")) {

                    holder.admin_ac_dec_btn.setText("deactivate");
                    viewUser.status = "deactivate";

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/portal/updateuser.php",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String ServerResponse) {
                                    Toast.makeText(ViewUserRecyclerView.this.context, "User Deactivated", Toast.LENGTH_LONG).show();
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // Restores the record to its value before the click, as in the
                                    // print handlers.
                                    viewUser.status = "activate";
                                    notifyDataSetChanged();
                                    Toast.makeText(ViewUserRecyclerView.this.context, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() {

                            Map<String, String> params = new HashMap<String, String>();

                            params.put("username", viewUser.getUsername());
                            params.put("status", "deactivate");
                            return params;
                        }
                    };

                    // The click returns at once; Volley delivers the reply or error later on the
                    // main thread.
                    MySingleton.getInstance(ViewUserRecyclerView.this.context).addToRequestQueue(stringRequest);

                } else if (holder.admin_ac_dec_btn.getText().toString().equals("deactivate")) {
                    holder.admin_ac_dec_btn.setText("activate");
                    viewUser.status = "activate";


                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/portal/updateuser.php",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String ServerResponse) {
                                    Toast.makeText(ViewUserRecyclerView.this.context, "User Activated", Toast.LENGTH_LONG).show();
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    viewUser.status = "deactivate";
                                    notifyDataSetChanged();
                                    Toast.makeText(ViewUserRecyclerView.this.context, volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() {

                            Map<String, String> params = new HashMap<String, String>();

                            params.put("username", viewUser.getUsername());
                            params.put("status", "activate");
                            return params;
                        }
                    };

                    MySingleton.getInstance(ViewUserRecyclerView.this.context).addToRequestQueue(stringRequest);
                }

            }
        });
        // The dialog changes only the server, and this row's record is not updated, so the old
        // expiry date stays shown until ViewUser reloads the list.
        holder.username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UpdateExpiryDialog(context, viewUser.getUsername(),"Expiry Date").show();
            }
        });

        // Same dialog in password mode, where an empty entry is refused before any request is
        // made.
        holder.password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new UpdateExpiryDialog(context, viewUser.getUsername(),"Password").show();
            }
        });


    }

    /**
     * Takes the caller's list as it is rather than copying it, then rebinds every row; an empty
     * list leaves zero rows.
     */
    public void filterList(List<ViewUserList> filterdNames) {
        this.list = filterdNames;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Follows whichever list is current, full or filtered.
        return list.size();
    }

    /**
     * Holds the row's cells, looked up once per inflated row; the h_ fields are the header labels
     * that onBindViewHolder shows only on the first row.
     */
    class viewHolder extends RecyclerView.ViewHolder {
        TextView admin_ac_dec_btn, sno, username, password, videoview, pdfview, phone, update, print, email;
        TextView h_admin_ac_dec_txt, h_sno, h_username, h_password, h_videoview, h_pdfview, h_phone, h_update_txt,  h_print, h_admin_email_txt;



        public viewHolder(final View itemView) {
            super(itemView);
            h_sno = itemView.findViewById(R.id.admin_sno_txt);
            h_username = itemView.findViewById(R.id.admin_username_txt);
            h_phone = itemView.findViewById(R.id.admin_phone_txt);
            h_password = itemView.findViewById(R.id.admin_password_txt);
            h_videoview = itemView.findViewById(R.id.admin_videoview_txt);
            h_pdfview = itemView.findViewById(R.id.admin_pdfviewes_txt);
            h_update_txt = itemView.findViewById(R.id.admin_update_txt);
            h_print = itemView.findViewById(R.id.admin_print_txt);
            sno = itemView.findViewById(R.id.admin_s_no);
            username = itemView.findViewById(R.id.admin_username);
            phone = itemView.findViewById(R.id.admin_phone);
            password = itemView.findViewById(R.id.admin_password);
            videoview = itemView.findViewById(R.id.admin_videoviewes);
            pdfview = itemView.findViewById(R.id.admin_pdfviwes);
            h_admin_ac_dec_txt = itemView.findViewById(R.id.admin_ac_dec_txt);
            admin_ac_dec_btn = itemView.findViewById(R.id.admin_ac_dec_btn);
            update = itemView.findViewById(R.id.admin_update);
            print = itemView.findViewById(R.id.admin_print);

        }
    }
}
