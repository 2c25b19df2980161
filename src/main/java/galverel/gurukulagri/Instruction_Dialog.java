/*
 * Title-less dialog that, when created, lists the regular files directly inside the GurukulAgri
 * folder at the root of the removable card. It shows them through InstructionRecyclerView. The
 * card root is derived from the second external cache directory, and with no card or no folder the
 * list stays empty.
 */
package galverel.gurukulagri;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Instruction_Dialog extends Dialog {
    List<InstructionList> list=new ArrayList<>();
    RecyclerView recyclerView;
    public Instruction_Dialog(@NonNull Context context) {

        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.interview_innermodule_dialog_layout);
        recyclerView=findViewById(R.id.interview_innermodule_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/GurukulAgri");
        File[] folders=getContext().getExternalCacheDirs();
        // with no removable card mounted there is nothing to list
        if (folders.length < 2 || folders[1] == null) {
            return;
        }
        File f1=new File(folders[1].getAbsolutePath());
        // Walk up from the card's app cache directory to the card's root
        File sd_folder=new File(f1.getParent()).getParentFile().getParentFile().getParentFile();
        File sd=new File(sd_folder+"/GurukulAgri");
        File[] files=sd.listFiles();
        // listFiles returns null when the card has no GurukulAgri folder
        if (files == null) {
            files = new File[0];
        }
        for (File f:files){
            // Subdirectories are skipped, so only files become rows.
            if(f.isFile()){
                String filename=f.getName();
                // The stored path climbs the same four levels from f1, so it equals sd plus this
                // file name.
                list.add(new InstructionList(filename,new File(new File(new File(new File(f1.getParent()).getParent()).getParent()).getParent()+"/GurukulAgri/"+filename)));
                // The adapter is replaced after each file, so the list always shows every entry so
                // far.
                recyclerView.setAdapter(new InstructionRecyclerView(list,getContext()));
            }
        }
    }
}
