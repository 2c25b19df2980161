/*
 * Adapter for the section rows inside one interview module, shown by Interview_innermodule_Dialog.
 * Tapping a row's title opens or closes it, showing or hiding its pdf and video entries. Tapping
 * an entry looks for the encrypted file under /GurukulAgri on external storage. If the file is
 * there, the pdf path goes straight to Video_and_Pdf, while the video is first decrypted on a
 * worker thread into the cache folder, with timer-driven progress toasts, and its captions are
 * then fetched and saved through Memory_Data. If the file is missing and the device is online,
 * DownloadManager fetches it into that folder, and the item key and user name are posted to the
 * server.
 */
package galverel.gurukulagri;

import galverel.gurukulagri.Android_App_Panel.MySingleton;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Each position shows the list element at the same index, and the row's open state is kept on that
 * element.
 */
public class Interview_Innermodule_recycler extends  RecyclerView.Adapter<Interview_Innermodule_recycler.viewHolder> {
  /**
   * The dialog passes the same list instance to every adapter it creates, so rows it added earlier
   * stay in place.
   */
  List<Interview_Innermodule_List>list;
   Context context;

    public Interview_Innermodule_recycler(List<Interview_Innermodule_List> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the layout_width and layout_height of the row's root are not applied
        // by the inflater.
        return new viewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.interview_innermodule_layout,null));
    }

    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder, int position) {
    final Interview_Innermodule_List list_item=list.get(position);
    // The section name must contain at least one "_", otherwise filename[1] throws. For example,
    // "Agronomy_Soils" splits into [Agronomy, Soils]; only parts 0 and 1 are shown below.
    final String [] filename=list_item.getInnermodule().split("_");
    // The whole section name, without the suffix that an offline row's file name carries.
    final String section=list_item.getInnermodule().replaceFirst("_(pdf|video)file\\.encrypt$","");
        holder.interview_innermodule_text.setText(filename[1]);
        // A reused holder starts closed, so no entry of the item bound before it stays tappable.
        holder.imageView.setImageResource(R.drawable.plus_icon);
        holder.vidfile.setVisibility(View.GONE);
        holder.pdffile.setVisibility(View.GONE);
        list_item.setOpen(false);
        // Only the title text reacts to taps, and each tap flips the item's isOpen flag together
        // with the icon and the visibility of the two entries.
        holder.interview_innermodule_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!list_item.isOpen)
                {
                    holder.imageView.setImageResource(R.drawable.minus_icon);
                    holder.vidfile.setVisibility(View.VISIBLE);
                    holder.pdffile.setVisibility(View.VISIBLE);
                    list_item.setOpen(true);
                }
                else if(list_item.isOpen){

                    holder.imageView.setImageResource(R.drawable.plus_icon);
                    holder.vidfile.setVisibility(View.GONE);
                    holder.pdffile.setVisibility(View.GONE);
                    list_item.setOpen(false);
                }
                // Both entry listeners are set inside the title's click handler and replaced on
                // every tap. The entries stay hidden until a first tap, so they are wired before
                // they can be pressed.
                holder.pdffile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This path matches the download destination below, so a finished download
                        // is found here on the next tap.
                        File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/GurukulAgri/"+section+"_pdffile.encrypt");
                        if(file.exists())
                        {

                           // The dialog covers the screen while the viewer activity starts, and
                           // the thread below dismisses it after 5000 ms.
                           final ProgressDialog progressDialog=new ProgressDialog(context);
                           progressDialog.setMessage("Loading...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            Intent intent=new Intent(view.getContext(),Video_and_Pdf.class);
                            intent.putExtra("path",file.getAbsolutePath());
                            // For the pdf, "filename" carries a fixed kind name and not the
                            // section's file name. The real location travels in "path".
                            intent.putExtra("filename","pdffile.encrypt");
                            view.getContext().startActivity(intent);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(5000);
                                        progressDialog.dismiss();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }).start();

                        }
                        else{
                            // With no local file and no connection, nothing can be opened, so the
                            // user only sees the toast in the else branch.
                            if(new CheckInternet().isConnected(context)){
                                // An empty URL means the row has no pdf. Rows built offline by the
                                // dialog always carry "", so tapping such a row's pdf later while
                                // online shows this toast.
                                if(list_item.getPdf().equals("")){
                                    Toast.makeText(context,"No pdf file found",Toast.LENGTH_LONG).show();
                                }
                                else {

                                    // This dialog and the toast below are only notices. The
                                    // download itself runs in DownloadManager and does not wait
                                    // for them.
                                    new AlertDialog.Builder(context).setMessage("Downloading started")
                                            .setTitle("Please wait")
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                    String url=list_item.getPdf();
                                    Toast.makeText(context,"Downloading Start..",Toast.LENGTH_SHORT).show();
                                    DownloadManager.Request request=new DownloadManager.Request(Uri.parse(url));
                                    request.setDescription("Gurukulagri");
                                    // The first two parts of the section name are joined with no
                                    // separator, so "Agronomy_Soils" gets the notification title
                                    // "AgronomySoils".
                                    request.setTitle(filename[0]+filename[1]);
                                    // Media scanning and notification visibility are set only on
                                    // API level 11 or later.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        request.allowScanningByMediaScanner();
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                    }
                                    // The file lands in /GurukulAgri under the external storage
                                    // root. For rows from the server, getInnermodule() has no file
                                    // suffix, so this name equals the one looked up from section.
                                    request.setDestinationInExternalPublicDir("/GurukulAgri", list_item.getInnermodule()+"_pdffile.encrypt");

                                    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                                    // enqueue returns at once while the download goes on in the
                                    // background. A later tap finds the finished file and takes
                                    // the open branch.
                                    manager.enqueue(request);
                                    // The report is sent right after the download is queued, not
                                    // when it ends. Both the reply and any error are ignored.
                                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://courses.example/app/newupdates.php", new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String ServerResponse) {


                                        }
                                    },
                                            new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError volleyError) {
                                                }
                                            }) {

                                        @Override
                                        protected Map<String, String> getParams() {
                                            // Volley calls this when it builds the request body,
                                            // and the map is sent as form fields.
                                            Map<String, String> params = new HashMap<String, String>();
                                            //Adding parameters to request

                                            params.put("id", list_item.getKey());
                                            params.put("user",new Memory_Data().GetUserName(context));

                                            //returning parameter
                                            return params;
                                        }
                                    };
                                    // The request goes through the shared queue from MySingleton,
                                    // the same queue the dialog uses for its JSON fetch.
                                    MySingleton.getInstance(context).addToRequestQueue(stringRequest);

                                }
                            }
                            else{
                                Toast.makeText(context,"No Pdf file found for  this  module",Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                });
                // Mirrors the pdf handler, but an existing video file must be decrypted before the
                // viewer can open it.
                holder.vidfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {

                        // The encrypted video is looked up under the same naming rule as the pdf.
                        final File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/GurukulAgri/"+section+"_videofile.encrypt");
                        if(file.exists())
                        {

                            final ProgressDialog progressDialog=new ProgressDialog(context);
                            progressDialog.setMessage("Decrypting...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            final Intent intent=new Intent(view.getContext(),Video_and_Pdf.class);

                            // The output has a fixed name in the first external cache folder, so
                            // each decryption overwrites the previous video.
                            final File decryptedvideofile=new File(context.getExternalCacheDirs()[0].getAbsolutePath()+"/videofile.mp4");
                            // Decryption, the sleep and the caption download all run on this
                            // thread, off the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final Timer timerObj = new Timer();
                                    try {
                                        TimerTask timerTaskObj = new TimerTask() {
                                            public void run() {
                                                // The timer fires on its own thread, so each toast
                                                // is posted to the view to run on the main thread.
                                                view.post(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        // The output length is multiplied before the
                                                        // division so integer math keeps whole percents.
                                                        // With 48 MB written of a 50 MB file, 4800 / 50
                                                        // gives 96, which the check below then shows as 100.
                                                        long percentages = (decryptedvideofile.length() * 100) / file.length();
                                                            if (percentages > 95) {// treat a nearly complete decryption as complete
                                                                percentages = 100;
                                                            }
                                                        Toast.makeText(context, "Decrypted = " + percentages + " %", Toast.LENGTH_SHORT).show();

                                                    }
                                                });



                                            }

                                        };
                                        // The first progress toast comes one second after the
                                        // start, and another follows every second until the timer
                                        // is cancelled.
                                        timerObj.scheduleAtFixedRate(timerTaskObj, 1000, 1000);
                                        // DecryptFile blocks until it is done. If it throws,
                                        // control jumps to the catches below, so the viewer is not
                                        // started and only the finally block runs.
                                        MyEncryption.DecryptFile(context,file,decryptedvideofile,"YOUR_16_BYTE_KEY".getBytes());
                                        intent.putExtra("filename", "videofile.encrypt");
                                        // The viewer gets the decrypted mp4 in the cache folder,
                                        // not the encrypted file found above.
                                        intent.putExtra("path",decryptedvideofile.getAbsolutePath());
                                        view.getContext().startActivity(intent);
                                        // The timer is stopped once decryption has returned, so no
                                        // toasts appear during the wait and the caption fetch.
                                        timerObj.purge();
                                        timerObj.cancel();
                                        // The progress dialog stays up for another 5000 ms after
                                        // the viewer starts, before the captions are fetched.
                                        Thread.sleep(5000);


                                        // Captions are read line by line and stored joined, as the
                                        // "start-end=text/" pieces that AddCC writes.
                                        ArrayList<String>cc_lines=new ArrayList<>();
                                        try {
                                            // Rows built offline carry an empty caption URL, so
                                            // new URL("") throws here. The inner catch logs it and
                                            // the rest of the method still runs.
                                            URL urlc = new URL(list_item.getCcfile());

                                            HttpURLConnection conn = (HttpURLConnection) urlc.openConnection();
                                            BufferedReader in = new BufferedReader(
                                                    new InputStreamReader(conn.getInputStream()));
                                            String str = "";
                                            // readLine drops line breaks, so the joined text is
                                            // split only by separators inside the caption file
                                            // itself.
                                            while ((str = in.readLine()) != null) {

                                               cc_lines.add(str);
                                            }
                                            Log.d("tagtag", cc_lines.toString());
                                        new Memory_Data().saveVideoCC(TextUtils.join("", cc_lines), context);


                                            in.close();
                                        } catch (Exception e) {
                                            Log.d("MyTag", e.toString());
                                        }

                                        progressDialog.dismiss();
                                    } catch (IllegalBlockSizeException e) {
                                        e.printStackTrace();
                                    } catch (BadPaddingException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    } finally {
                                        // also when decryption fails: no more progress toasts, and the screen is free
                                        timerObj.cancel();
                                        progressDialog.dismiss();
                                    }

                                }
                            }).start();

                        }
                        else{
                            // The same checks as the pdf entry: if the device is offline, or the
                            // URL is empty, a toast is shown.
                            if(new CheckInternet().isConnected(context)){
                                if(list_item.getVideo().equals("")){
                                    Toast.makeText(context,"No video file found",Toast.LENGTH_SHORT).show();
                                }
                                else {

                                    new AlertDialog.Builder(context).setMessage("Downloading started")
                                            .setTitle("Please wait")
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                    // Same download and report steps as the pdf entry, with
                                    // "_videofile.encrypt" as the file suffix.
                                    String url=list_item.getVideo();
                                    Toast.makeText(context,"Downloading Start..",Toast.LENGTH_SHORT).show();
                                    DownloadManager.Request request=new DownloadManager.Request(Uri.parse(url));
                                    request.setDescription("Gurukulagri");
                                    request.setTitle(filename[0]+filename[1]);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        request.allowScanningByMediaScanner();
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                    }
                                    // This name matches the file that the existence check at the
                                    // top of this handler looks for.
                                    request.setDestinationInExternalPublicDir("/GurukulAgri", list_item.getInnermodule()+"_videofile.encrypt");

                                    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                                    manager.enqueue(request);
                                    StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://courses.example/app/newupdates.php", new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String ServerResponse) {


                                        }
                                    },
                                            new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError volleyError) {
                                                }
                                            }) {

                                        @Override
                                        protected Map<String, String> getParams() {
                                            Map<String, String> params = new HashMap<String, String>();
                                            //Adding parameters to request

                                            params.put("id", list_item.getKey());
                                            params.put("user",new Memory_Data().GetUserName(context));

                                            //returning parameter
                                            return params;
                                        }
                                    };
                                    MySingleton.getInstance(context).addToRequestQueue(stringRequest);

                                }
                            }
                            else{
                                Toast.makeText(context,"No Video file found for  this  module",Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                });

            }
        });


    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * Holds the title, the two entry views and the plus/minus icon of one row.
     */
    class viewHolder extends RecyclerView.ViewHolder{
        TextView interview_innermodule_text,vidfile,pdffile;
        ImageView imageView,vid_download_icon,pdf_download_icon;

        public viewHolder(View itemView) {
            super(itemView);
            interview_innermodule_text=itemView.findViewById(R.id.interview_innermodule_text);
            vidfile=itemView.findViewById(R.id.vidfile);
            pdffile=itemView.findViewById(R.id.pdffile);
            imageView=itemView.findViewById(R.id.plusminusicon);
        }
    }
}
