/*
 * Lists each entry of a GurukulAgri/interview folder on the removable card as an "interview" row
 * in an Interview_RecyclerView. The card is located through getExternalCacheDirs, whose first
 * element is primary storage. A single element therefore means there is no card, and only a toast
 * is shown.
 */
package galverel.gurukulagri;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class Ibps_afo_interview extends Fragment {

    RecyclerView recyclerView;
    List<Interview_List> interview_lists;
    DatabaseReference databaseReference;

    public Ibps_afo_interview() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_ibps_afo_interview, container, false);
        recyclerView=v.findViewById(R.id.interview_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        interview_lists=new ArrayList<>();



        File[] folders=getContext().getExternalCacheDirs();
        if(folders.length==1)
            Toast.makeText(getContext(), "MemoryCard not detected!", Toast.LENGTH_LONG).show();

        else {
            // folders[1] is the card's app cache directory, <card>/Android/data/<package>/cache.
            // The four getParent steps below climb to <card>, so the folder read is
            // <card>/GurukulAgri/interview.
            File f1=new File(folders[1].getAbsolutePath());
            String filepath=new File(new File(new File(f1.getParent()).getParent()).getParent()).getParent()+"/GurukulAgri/interview";
            File sd = new File(filepath);
            // When the folder is missing, the list stays empty and no message is shown.
            if (sd.exists()) {
                File[] files = sd.listFiles();
                if (!sd.exists())
                    sd.mkdirs();
                for (int i = 0; i < files.length; i++) {
                    File interview_file = files[i];
                    Interview_List interview_list = new Interview_List(interview_file.getName(), "interview", "", "");
                    interview_lists.add(interview_list);
                    // A fresh adapter is set after each file, so the final one shows them all.
                    // Rows carry the file name and no key or flag.
                    Interview_RecyclerView interview_recyclerView = new Interview_RecyclerView(getContext(), interview_lists);
                    recyclerView.setAdapter(interview_recyclerView);

                }
            }

        }

        return v;
    }

}
