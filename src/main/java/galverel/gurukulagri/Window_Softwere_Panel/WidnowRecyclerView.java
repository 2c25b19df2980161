/*
 * Adapter that shows window users as table rows and lets an admin flip each user's print option
 * and account status in place. Each toggle first changes the cell label and the WindowViewUserList
 * item, then POSTs username, print and status to the server through the shared Volley queue. A
 * failed request puts the item's old value back and calls notifyDataSetChanged, so the row is
 * bound again from the item. Because each post carries both fields, the untouched one is resent
 * from the item. filterList swaps in another list and redraws every row, so row numbers and
 * headers follow whichever list is current.
 */
package galverel.gurukulagri.Window_Softwere_Panel;

import galverel.gurukulagri.Android_App_Panel.MySingleton;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidnowRecyclerView extends RecyclerView.Adapter<WidnowRecyclerView.viewHolder> {

    /**
     * Replaced whole by filterList; every position indexes into whichever list is current.
     */
    List<WindowViewUserList> list;
    /**
     * Used for toasts and to reach the shared request queue.
     */
    Context context;
    int sno = 0;

    public WidnowRecyclerView(List<WindowViewUserList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder inflates the same row layout, which holds both the header cells and the
        // data cells.
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.window_recyclerview_layout, null));
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder, final int position) {
        // The listeners below keep this object, so each toggle edits the list's own item, not a
        // copy.
        final WindowViewUserList viewUser = list.get(position);

        // column headers are shown only on the first row, also when a row's holder is reused there
        int header = position > 0 ? View.GONE : View.VISIBLE;
        holder.h_sno.setVisibility(header);
        holder.h_username.setVisibility(header);
        holder.h_phone.setVisibility(header);
        holder.h_password.setVisibility(header);
        holder.h_name.setVisibility(header);
        holder.h_printoption.setVisibility(header);
        holder.h_admin_ac_dec_txt.setVisibility(header);

        sno = sno + 1;
        // Serial number is position + 1, so it renumbers after filterList; e.g. the third row of a
        // filtered list shows 3.
        holder.sno.setText(position + 1 + "");
        // One cell stacks username, date and expiry on three lines.
        holder.username.setText(viewUser.getUsername() +"\ndate = "+ viewUser.getDate()+"\nEx = "+viewUser.getExpirydate());
        holder.password.setText(viewUser.getPassword());
        holder.phone.setText(viewUser.getPhone());
        holder.email.setText(viewUser.getEmail());
        // The status button's text is the raw status string, which its click handler compares with
        // "activate" and "deactivate".
        holder.admin_ac_dec_btn.setText(viewUser.getStatus());

        // A print value other than "true" or "false" leaves whatever label a reused holder last
        // had.
        if(viewUser.getPrintoption().equals("true"))
            holder.window_printoption.setText("Activate");
        else if(viewUser.getPrintoption().equals("false"))
            holder.window_printoption.setText("Deactivate");

        // Set again on every bind, replacing the old listener, so a clicked cell acts on the item
        // last bound to it.
        holder.window_printoption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Held in a final local so both request callbacks post the same username.
                final String username = viewUser.getUsername();

                // The cell's own label is the state. "Activate" posts print=false and switches to
                // "Deactivate", and the reverse. The label changes before the request is sent and
                // is put back if the request fails.
                if(holder.window_printoption.getText().toString().equals("Activate")){

                    holder.window_printoption.setText("Deactivate");
                    viewUser.printoption = "false";

                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://app-server.example/Android/insertdata.php", new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Toast.makeText(context, "Print option Deactivated", Toast.LENGTH_LONG).show();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // the row shows the user's value again
                            viewUser.printoption = "true";
                            // Rebinding rewrites every row's label from its item's printoption,
                            // which is how the restored value reaches the screen.
                            notifyDataSetChanged();
                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }){
                        @Override
                        public Map<String, String> getParams() {
                            Map<String,String> parms=new HashMap<>();
                            parms.put("username",username);
                            parms.put("print","false");
                            // Each post carries both print and status. The field not being toggled
                            // is resent from viewUser, which each toggle keeps in step with its cell.
                            parms.put("status",viewUser.getStatus());
                            return parms;
                        }
                    };
                    // Queued on the app-wide singleton; the label has already flipped before any
                    // answer arrives.
                    MySingleton.getInstance(context).addToRequestQueue(stringRequest);



                }else if(holder.window_printoption.getText().toString().equals("Deactivate")){

                    // Mirror of the branch above: "Deactivate" becomes "Activate", the item
                    // becomes "true", and a failure restores "false".
                    holder.window_printoption.setText("Activate");
                    viewUser.printoption = "true";

                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://app-server.example/Android/insertdata.php", new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Toast.makeText(context, "Print option Activated", Toast.LENGTH_LONG).show();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            viewUser.printoption = "false";
                            notifyDataSetChanged();
                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }){
                        @Override
                        public Map<String, String> getParams() {
                            Map<String,String> parms=new HashMap<>();
                            parms.put("username",username);
                            parms.put("print","true");
                            parms.put("status",viewUser.getStatus());

                            return parms;
                        }
                    };
                    MySingleton.getInstance(context).addToRequestQueue(stringRequest);

                }

            }
        });
        // Same pattern as the print toggle, keyed on the lower-case labels "activate" and
        // "deactivate"; any other text makes a click do nothing.
        holder.admin_ac_dec_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final String username = viewUser.getUsername();

                if (holder.admin_ac_dec_btn.getText().toString().equals("activate")) {

                    holder.admin_ac_dec_btn.setText("deactivate");
                    // Updated with the label so a later print toggle resends status as
                    // "deactivate".
                    viewUser.status = "deactivate";
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://app-server.example/Android/insertdata.php", new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Toast.makeText(context, "User Deactivated", Toast.LENGTH_LONG).show();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Restores the item and rebinds, so the button shows "activate" again.
                            viewUser.status = "activate";
                            notifyDataSetChanged();
                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }){
                        @Override
                        public Map<String, String> getParams() {
                            Map<String,String> parms=new HashMap<>();
                            parms.put("username",username);
                            // print is read from the item when the body is built, so it matches
                            // the print cell at that moment.
                            parms.put("status","deactivate");
                            parms.put("print",viewUser.getPrintoption());
                            return parms;
                        }
                    };
                    MySingleton.getInstance(context).addToRequestQueue(stringRequest);

                }
                else if (holder.admin_ac_dec_btn.getText().toString().equals("deactivate")) {
                    holder.admin_ac_dec_btn.setText("activate");
                    // Mirror of the branch above, with failure restoring "deactivate".
                    viewUser.status = "activate";
                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://app-server.example/Android/insertdata.php", new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Toast.makeText(context, "User Activated", Toast.LENGTH_LONG).show();
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            viewUser.status = "deactivate";
                            notifyDataSetChanged();
                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }){
                        @Override
                        public Map<String, String> getParams() {
                            Map<String,String> parms=new HashMap<>();
                            parms.put("username",username);
                            parms.put("status","activate");
                            parms.put("print",viewUser.getPrintoption());
                            return parms;
                        }
                    };
                    MySingleton.getInstance(context).addToRequestQueue(stringRequest);

                }


            }
        });

    }


    /**
     * Keeps the caller's list by reference, then redraws all rows, so row numbers and the header
     * row follow the new list.
     */
    public void filterList(List<WindowViewUserList> filterdNames) {
        this.list = filterdNames;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Row count is the current list's size; an empty list shows no rows and so no header row
        // either.
        return list.size();
    }

    /**
     * Holds one row's header cells and data cells, each looked up once when the view is created.
     */
    class viewHolder extends RecyclerView.ViewHolder {

        /**
         * admin_ac_dec_btn is a TextView whose text holds the user's status and also serves as the
         * button.
         */
        TextView sno,username,phone,password,email,window_printoption,admin_ac_dec_btn;

        /**
         * Header cells, made visible only on the first row by onBindViewHolder.
         */
        TextView h_sno,h_username,h_phone,h_password,h_name,h_printoption,h_admin_ac_dec_txt;

        public viewHolder(View itemView) {
            super(itemView);

            h_sno = itemView.findViewById(R.id.window_sno_txt);
            h_username = itemView.findViewById(R.id.window_username_txt);
            h_phone = itemView.findViewById(R.id.window_phone_txt);
            h_password = itemView.findViewById(R.id.window_password_txt);
            h_name = itemView.findViewById(R.id.window_name_txt);
            h_printoption = itemView.findViewById(R.id.window_print_txt);
            h_admin_ac_dec_txt = itemView.findViewById(R.id.window_ac_dec_txt);

            sno = itemView.findViewById(R.id.window_s_no);
            username = itemView.findViewById(R.id.window_username);
            phone = itemView.findViewById(R.id.window_phone);
            password = itemView.findViewById(R.id.window_password);
            email = itemView.findViewById(R.id.window_email_id);
            window_printoption = itemView.findViewById(R.id.window_print);
            admin_ac_dec_btn = itemView.findViewById(R.id.window_ac_dec_btn);

        }
    }
}
