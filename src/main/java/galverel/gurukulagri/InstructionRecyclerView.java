/*
 * Adapter that shows each InstructionList's file name as a tappable row and opens Video_and_Pdf
 * for the tapped file. The list is held by reference, so getItemCount follows whatever that list
 * contains.
 */
package galverel.gurukulagri;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class InstructionRecyclerView extends RecyclerView.Adapter<InstructionRecyclerView.viewHolder> {
    List<InstructionList> list;
    Context context;

    public InstructionRecyclerView(List<InstructionList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated from instruction_recycler_layout without a parent view.
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.instruction_recycler_layout, null));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // Final so the click listener captures this position's item. Rebinding a recycled holder
        // sets a new listener that replaces the old one.
        final InstructionList item = list.get(position);
        holder.textView.setText(item.getFilename());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                Intent intent = new Intent(context, Video_and_Pdf.class);
                // The "filename" extra is always the fixed tag "instructionvideo"; the file itself
                // is identified by the "path" extra.
                intent.putExtra("filename","instructionvideo" );
                intent.putExtra("path",item.getPath().getAbsolutePath());
                context.startActivity(intent);
                // the started screen shows its own loading dialog
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public viewHolder(View itemView) {
            super(itemView);
            // Only this text view is used, and it both shows the name and receives clicks.
            textView = itemView.findViewById(R.id.instruction_modulename);
        }
    }
}
