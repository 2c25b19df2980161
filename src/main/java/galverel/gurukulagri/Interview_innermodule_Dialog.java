/*
 * Dialog that lists the sections of one module, identified by the heading text. When online, it
 * downloads a JSON index and keeps the entries under "update" whose name starts with the heading
 * before the first "_". Each kept entry becomes a row with its key and its pdf, video and caption
 * URLs. When offline, it builds rows from the encrypted files already in /GurukulAgri, one row per
 * section. Either way the rows go to Interview_Innermodule_recycler, and the progress layout is
 * hidden once rows are set.
 */
package galverel.gurukulagri;

import galverel.gurukulagri.Android_App_Panel.MySingleton;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Interview_innermodule_Dialog extends Dialog {
    RecyclerView recyclerView;
    List<Interview_Innermodule_List>list;
     LinearLayout linearLayout;
    TextView heading_textView;
    String    heading,tabname,key;
    String   []files2= new String[3];
    StringBuilder sb = new StringBuilder();
    StringBuilder sb2 = new StringBuilder();
    public Interview_innermodule_Dialog(@NonNull Context context,String heading,String tabname,String key) {
        super(context);
        this.heading=heading;
        this.tabname=tabname;
        this.key=key;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this order matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.interview_innermodule_dialog_layout);
        recyclerView=findViewById(R.id.interview_innermodule_recyclerview);
        heading_textView=findViewById(R.id.heading);
        linearLayout=findViewById(R.id.progressBar);
        heading_textView.setText(heading);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(Interview_innermodule_Dialog.this.getContext()));
        // The list is created fresh on each onCreate, so rows are never carried over from an
        // earlier showing.
        list=new ArrayList<>();
        files2[0]="";
        files2[1]="";
        files2[2]="";
        if(new CheckInternet().isConnected(getContext())){
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, "https://courses.example/app/mainjsonfile.json", null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {


                    try {
                        // Entries are walked by index, and names() gives the key for each index.
                        for (int i=0;i<response.getJSONObject("update").length();i++){
                        String key= response.getJSONObject("update").names().getString(i);
                        String name= response.getJSONObject("update").getJSONObject(key).getString("name");
                        String ccfile= response.getJSONObject("update").getJSONObject(key).getString("ccfile");
                        // getString throws JSONException when "type" is missing, so such an entry
                        // ends the loop even though the value is not used.
                        response.getJSONObject("update").getJSONObject(key).getString("type");
                        String pdf= response.getJSONObject("update").getJSONObject(key).getString("pdf");
                        String video= response.getJSONObject("update").getJSONObject(key).getString("video");
                        // "Agronomy_Soils" gives "Agronomy", which must equal the heading for the
                        // entry to be kept.
                        String filename=name.split("_")[0];
                        if(filename.equals(heading)){
                            // The full JSON name becomes the row's section name, and the JSON key
                            // is the id the recycler later posts to the server.
                            list.add(new Interview_Innermodule_List(name,key,pdf,video,ccfile));
                            // A new adapter is set after each added row, and it is handed the same
                            // growing list.
                            recyclerView.setAdapter(new Interview_Innermodule_recycler(list,getContext()));
                            linearLayout.setVisibility(View.GONE);
                            files2[0]="";
                            files2[1]="";
                            files2[2]="";
                        }

                        }
                    }
                    catch (JSONException e){
                        // A JSON error stops the loop. Rows already added stay, and the rest are
                        // skipped.
                        e.printStackTrace();
                        Toast.makeText(getContext(),"e"+e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getContext(),"err"+error.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });

            MySingleton.getInstance(getContext()).addToRequestQueue(jsObjRequest);

        }
        else {
            // Offline rows come only from files downloaded earlier, which the recycler saved under
            // names like "<section>_pdffile.encrypt".
            File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/GurukulAgri");
            File[] files = file.listFiles();
            // listFiles returns null when the folder does not exist yet
            if (files == null) {
                files = new File[0];
            }
           for(int i =0;i<files.length;i++){

               // For "Agronomy_Soils_pdffile.encrypt", part 0 is "Agronomy" (the module) and part
               // 1 is "Soils" (the section).
               final String [] filename=files[i].getName().split("_");
                   if(filename[0].equals(heading)){
                      // sb collects section names already added, each between "/", so the pdf and
                      // video of one section give one row, and "Soil" after "Soils" still gets its own.
                      if(sb.toString().indexOf("/"+filename[1]+"/")==-1){
                          // Offline rows keep the file name and have empty URLs and key. The
                          // recycler strips the suffix to find the local files.
                          list.add(new Interview_Innermodule_List(files[i].getName(),"","","",""));
                          recyclerView.setAdapter(new Interview_Innermodule_recycler(list, getContext()));
                          sb.append("/"+filename[1]+"/");
                      }
                   }
           }
           // The progress layout is hidden after the scan, even when no file matched.
           linearLayout.setVisibility(View.GONE);

        }

    }


}
