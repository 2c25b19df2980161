/*
 * Adapter for the top-level interview module list. Each row shows the part of the module text
 * before the first "_" and a badge when the module is marked as updated. Tapping a row opens
 * Interview_innermodule_Dialog for that module.
 */
package galverel.gurukulagri;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class Interview_RecyclerView extends RecyclerView.Adapter<Interview_RecyclerView.viewHolder> {

    List<Interview_List>list;
    Context context;
    int extend_check=0;


    public Interview_RecyclerView(Context context,List<Interview_List> list) {
        this.context=context;
        this.list = list;

    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.interview_recycler_layout,null));
    }

    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder, int position) {
        final Interview_List interview_list=list.get(position);
       // A text with no "_" gives a single element, so the whole text is shown. "Agronomy_Basics"
       // shows "Agronomy".
       final String [] filename=interview_list.getText().split("_");
        holder.interview_module_text.setText(filename[0]);
        // The badge appears only when the flag equals "update", and any other value hides it.
        if(interview_list.getUpdate().equals("update")){

            holder.new_update.setVisibility(View.VISIBLE);
        }
        else{

            holder.new_update.setVisibility(View.GONE);
        }



        holder.interview_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The heading passed on is the shown text. The dialog matches it against the part
                // before the first "_" of each section name.
                new Interview_innermodule_Dialog(context,holder.interview_module_text.getText().toString(),interview_list.getTabname(),interview_list.getKey()).show();
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder{
        TextView interview_module_text,new_update;
        ImageView extend_icon;
        RelativeLayout interview_module;

        public viewHolder(View itemView) {
            super(itemView);
            interview_module_text=itemView.findViewById(R.id.interview_module_text);
            extend_icon=itemView.findViewById(R.id.extend_icon);
            interview_module=itemView.findViewById(R.id.interview_module);
            new_update=itemView.findViewById(R.id.new_update);

        }
    }
}
