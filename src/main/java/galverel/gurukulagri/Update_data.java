/*
 * Fragment that shows a vertical list of update entries. onCreateView inflates the layout and
 * gives the RecyclerView a linear layout manager. MyTask sends an HTTP HEAD request off the main
 * thread and, only on a 200 reply, appends an UpdateList to the fragment's list and installs a new
 * adapter over it. recyclerView is set only in onCreateView, so a task must finish after the view
 * exists.
 */
package galverel.gurukulagri;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DatabaseReference;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Update_data extends Fragment {

    RecyclerView recyclerView;
    /**
     * Accumulates entries across every finished task, and each new adapter wraps this same list.
     */
    List<UpdateList> list = new ArrayList<>();
    DatabaseReference databaseReference,databaseReference2;
    int update_count = 0;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_update_data, container, false);
        recyclerView = v.findViewById(R.id.update_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return v;
    }

    // Checks with a HEAD request whether the file url is reachable and, if so, adds it to the list
    private class MyTask extends AsyncTask<String, Void, Boolean> {

        /**
         * These values go into the UpdateList, but the address actually probed is params[0] passed
         * to execute.
         */
        String name,url,key,type,user;

        public MyTask(String name, String url, String key, String user, String type) {
            this.name = name;
            this.url = url;
            this.type = type;
            this.key = key;
            this.user = user;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpURLConnection con ;
            Boolean b;
            try {
                // This is a static setting for all HttpURLConnection use in the process, so a 301
                // or 302 reply yields false instead of being followed.
                HttpURLConnection.setFollowRedirects(false);
                con = (HttpURLConnection) new URL(params[0]).openConnection();
                con.setRequestMethod("HEAD");
                System.out.println(con.getResponseCode());
                // Only exactly 200 passes. For example, a 404 or 302 reply gives false.
                b = (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            }
            catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a malformed URL or a network error, counts as unreachable.
                b = false;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the main thread, so the list and the view can be touched here.
            if(result)
            {
                UpdateList updateList = new UpdateList(url,name,key,user,type);
                list.add(updateList);
                // A fresh adapter is built over the whole list after each successful check.
                recyclerView.setAdapter(new UpdateRecyclerView(list, getContext()));
            }
        }
    }

}
