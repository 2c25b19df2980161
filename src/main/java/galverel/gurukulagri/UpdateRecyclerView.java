/*
 * Adapts a list of UpdateList entries to a RecyclerView. Each row is inflated from
 * update_recyclerview_layout into a viewHolder that looks up its text view and download icon once.
 * The row count always equals the current size of the list passed to the constructor.
 */
package galverel.gurukulagri;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;

import java.util.List;

public class UpdateRecyclerView extends RecyclerView.Adapter<UpdateRecyclerView.viewHolder> {

    /**
     * The caller's list is stored, not copied, so getItemCount reflects later additions to it.
     */
    List<UpdateList> list;
    DatabaseReference databaseReference,databaseReference2;
    Context context;

    public UpdateRecyclerView(List<UpdateList> list, Context context) {      //constructor
        this.list = list;
        this.context = context;
    }

    @Override
    @NonNull
    public UpdateRecyclerView.viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {    //inflating the item layout (xml) into a viewHolder
        // With a null parent, the layout params declared on the XML root are not applied to the
        // row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.update_recyclerview_layout,null);
        return new UpdateRecyclerView.viewHolder(v);         //return the created viewHolder inflated with the item xml file
    }

    @Override
    public void onBindViewHolder(@NonNull UpdateRecyclerView.viewHolder holder, final int position) {

        // The position runs from 0 to getItemCount()-1, so this lookup stays in range.
        final UpdateList updateList = list.get(position);                  // getting the UpdateList object
    }


    @Override
    public int getItemCount() {
        return list.size();                                  // return the list size
    }

    /**
     * Holds the row's views so that findViewById runs once per created row rather than on every
     * bind.
     */
    class viewHolder extends RecyclerView.ViewHolder {

        ImageView download_icon;
        TextView textView;

        public viewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.update_textView);
            download_icon = itemView.findViewById(R.id.downlaod_icon);
        }
    }



}
