/*
 * Builds the fragment's module list in one of two ways, chosen by CheckInternet when the view is
 * created. Online, it fetches the remote JSON and walks its "update" object. It adds one "main"
 * row per distinct module prefix, which is the part of the name before the first "_". A row is
 * marked "update" when a listed pdf or video has no .encrypt copy in the GurukulAgri folder on
 * external storage. Offline, it lists that folder's entries, again one row per prefix. Both paths
 * dismiss the progress dialog opened here, and rows are shown through an Interview_RecyclerView
 * that is rebuilt on each addition.
 */
package galverel.gurukulagri;

import galverel.gurukulagri.Android_App_Panel.MySingleton;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.database.DatabaseReference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Ibps_Afo_Main extends Fragment {
    RecyclerView recyclerView;
    List<Interview_List> interview_lists;
    DatabaseReference databaseReference;
    List<String> check = new ArrayList<>();
    /**
     * Each buffer holds "/prefix/" tokens, one per prefix that already has a row, for its own
     * path.
     */
    StringBuilder offline_modules = new StringBuilder();
    StringBuilder online_modules = new StringBuilder();
    /**
     * Per-entry flag: it is reset to "" before each entry is checked and set to "update" when a
     * download is missing.
     */
    String update = "";
    String[] filenames;
    byte[] key;
    byte[] iv;

    public Ibps_Afo_Main() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_ibps__afo__main, container, false);


        recyclerView = v.findViewById(R.id.main_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        interview_lists = new ArrayList<>();


        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        progressDialog.show();

        if (new CheckInternet().isConnected(getContext())) {
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.GET, "https://content.example/app/mainjsonfile.json", null,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {


                                    try {
                                        // Loops over the number of keys in "update", taking the
                                        // i-th key from names(). Each key maps to an object with
                                        // name, type, pdf and video strings. A missing string
                                        // throws, which ends the loop and keeps the rows added so
                                        // far.
                                        for (int i = 0; i < response.getJSONObject("update").length(); i++) {
                                            String filename = response.getJSONObject("update").names().getString(i);
                                            String module = response.getJSONObject("update").getJSONObject(filename).getString("name");
                                            String type = response.getJSONObject("update").getJSONObject(filename).getString("type");
                                            String pdf = response.getJSONObject("update").getJSONObject(filename).getString("pdf");
                                            String video = response.getJSONObject("update").getJSONObject(filename).getString("video");
                                            // subname[0] is the module prefix: "soil_part1" gives
                                            // "soil", and a name with no "_" is its own prefix.
                                            String[] subname = module.split("_");
                                            update = "";
                                            // Local copies are expected at
                                            // GurukulAgri/<name>_videofile.encrypt and
                                            // <name>_pdffile.encrypt, for example
                                            // soil_part1_pdffile.encrypt.
                                            File vidfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/GurukulAgri/" + module + "_videofile" + ".encrypt");
                                            File pdffile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/GurukulAgri/" + module + "_pdffile" + ".encrypt");
                                            // An empty pdf or video string means the entry has
                                            // none, so only a file that is listed but absent sets
                                            // the flag.
                                            if (!pdf.equals("") && !pdffile.exists()) {
                                                update = "update";
                                            }
                                            if (!video.equals("") && !vidfile.exists()) {
                                                update = "update";
                                            }
                                            // each listed module is kept between "/", so one whose name lies inside another's is still listed
                                            if (online_modules.toString().indexOf("/" + subname[0] + "/") == -1) {
                                                Log.e("eerr", filename);
                                                // The row text is the name and type joined with no
                                                // separator, the third argument is the JSON key, and
                                                // the fourth is this entry's flag.
                                                Interview_List interview_list = new Interview_List(module + type, "main", filename, update);
                                                interview_lists.add(interview_list);
                                                // A new adapter over the same list is set after each
                                                // addition, so the view ends up showing every row
                                                // added.
                                                Interview_RecyclerView interview_recyclerView = new Interview_RecyclerView(getContext(), interview_lists);
                                                recyclerView.setAdapter(interview_recyclerView);
                                                online_modules.append("/" + subname[0] + "/");
                                            } else if (update.equals("update")) {
                                                // a later section of a listed module badges that module's row
                                                for (Interview_List interview_list : interview_lists) {
                                                    if (interview_list.getText().split("_")[0].equals(subname[0])) {
                                                        interview_list.update = update;
                                                    }
                                                }
                                            }
                                        }

                                        // Dismissed only after every entry has been processed.
                                        progressDialog.dismiss();

                                    } catch (JSONException e) {

                                        e.printStackTrace();
                                        progressDialog.dismiss();
                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed request leaves the list empty and shows no message.
                            progressDialog.dismiss();
                        }
                    });
            MySingleton.getInstance(getContext()).addToRequestQueue(jsObjRequest);
        } else {
            progressDialog.dismiss();
            // Offline, rows come from the files already downloaded to this folder rather than from
            // the remote list.
            File sd = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/GurukulAgri");
            if (sd.exists()) {
                File[] files = sd.listFiles();
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    String[] file_split = f.getName().split(".");

                    if (file_split.length <= 1) {
                        String[] subname = f.getName().split("_");
                        if (offline_modules.toString().indexOf("/" + subname[0] + "/") == -1) {
                            // Offline rows carry the file name as text, with no JSON key or update
                            // flag.
                            Interview_List interview_list = new Interview_List(f.getName(), "main", "", "");
                            interview_lists.add(interview_list);
                            Interview_RecyclerView interview_recyclerView = new Interview_RecyclerView(getContext(), interview_lists);
                            recyclerView.setAdapter(interview_recyclerView);
                            offline_modules.append("/" + subname[0] + "/");
                        }
                    }
                }
            } else {
                // Shown when the folder does not exist, and the list stays empty.
                Toast.makeText(getContext(), "No File Found. Please download files ", Toast.LENGTH_SHORT).show();
            }
        }


        return v;
    }

}
