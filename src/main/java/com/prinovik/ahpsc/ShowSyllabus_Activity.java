/*
 * Fetches the user's syllabus entries through a Retrofit call keyed by school id and user id, then
 * lists them with an inner adapter whose rows open OpenSyllabus_Activity with the entry's file
 * link. One progress dialog is built in onCreate and shared by the request callbacks and the
 * WebView client; showdialog and dissmissdialog need it to exist. A separate path downloads the
 * file at Url on an AsyncTask into external storage. That task reports percent progress through
 * noti, which keeps a single notification current and, whenever it receives 100, opens the saved
 * file as a PDF.
 */
package com.prinovik.ahpsc;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.mskurt.neveremptylistviewlibrary.NeverEmptyListView;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import retrofit2.Response;

public class ShowSyllabus_Activity extends AppCompatActivity {
    /**
     * Taken from the application object in onCreate; it supplies the user id for the syllabus
     * request.
     */
    GlobalVariables gv;
    @BindView(R.id.list)
    NeverEmptyListView list;
    UserSessionManager session;

    /**
     * Both noti and doInBackground take the saved file's name from the text after the last '/' of
     * this value, so they agree on the path.
     */
    String Url = "https://docs.google.com/spreadsheets/d/SPREADSHEET_ID/edit#gid=2047632022";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Null until onCreate builds it. It is shared by the Retrofit callbacks and Webviewclient.
     */
    AlertDialog progressDialog;

    /**
     * Set when the activity is constructed, so inner classes can raise toasts and notifications
     * without naming the outer instance.
     */
    Context context = this;
    String TAG = "Syllabus_Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_syllabus_);
        // Must run before toolbar or list is used, because the @BindView fields stay null until
        // bound.
        ButterKnife.bind(this);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The cast succeeds only when the app's Application class is GlobalVariables; any other
        // class throws ClassCastException here.
        gv = (GlobalVariables) getApplicationContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogContent = getLayoutInflater().inflate(R.layout.progress_layout, null);
        LVCircularJump circleProgress = (LVCircularJump) dialogContent.findViewById(R.id.lv_circularJump);
        circleProgress.setViewColor(Color.parseColor("#ffffff"));
        circleProgress.startAnim();
        builder.setView(dialogContent);
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses cannot close the dialog, and neither can outside taps (set below); only
        // dissmissdialog removes it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);

        // Must exist before loadSyllabus runs, because the request reads the school id from it.
        session = new UserSessionManager(this);

        // The request is queued, and Retrofit delivers its callback later on the main thread, so
        // showdialog still runs before the callback can dismiss the dialog.
        loadSyllabus();
        showdialog();

    }

    public void loadSyllabus() {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        retrofit2.Call<ArrayList<Syllabus_GetSet>> call = api.getSyllabuslink(session.getSchoolId(), gv.getUserid());
        call.enqueue(new retrofit2.Callback<ArrayList<Syllabus_GetSet>>() {
            @Override
            public void onResponse(retrofit2.Call<ArrayList<Syllabus_GetSet>> call, Response<ArrayList<Syllabus_GetSet>> response) {
                dissmissdialog();
                Log.i(TAG, response.toString());

                // Retrofit gives a null body for an error response; the adapter then reports 0
                // rows instead of failing.
                ExpandableGrid_Adapter courseAdapter = new ExpandableGrid_Adapter(response.body());
                list.setAdapter(courseAdapter);
                dissmissdialog();
            }

            @Override
            public void onFailure(retrofit2.Call<ArrayList<Syllabus_GetSet>> call, Throwable t) {
                dissmissdialog();
                Toast.makeText(context, "Something Went wrong. Retrying please wait.", Toast.LENGTH_SHORT).show();
                // Each failure queues the same request again, so requests repeat until one gets a
                // response. The dialog was already dismissed and is not shown again for the
                // retries.
                loadSyllabus();
                Log.i(TAG, t.toString());
            }
        });
    }


    /**
     * Only checks the permission and never requests it. Returns true only when
     * WRITE_EXTERNAL_STORAGE is granted.
     */
    public boolean verifyStoragePermissions(Activity activity) {
// Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
// We don't have permission
            return false;
        } else {
            return true;
        }
    }

    /**
     * The read and write storage permissions held as one array, the form
     * ActivityCompat.requestPermissions takes.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Keeps navigation inside the WebView. Each link shows the progress dialog and loads in the
     * same view, and onPageFinished hides the dialog. Returning true tells the WebView that the
     * URL was handled here.
     */
    public class Webviewclient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            showdialog();
            view.loadUrl(url);

            return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            dissmissdialog();
            super.onPageFinished(view, url);
        }

    }

    /**
     * Every call posts under id 888, so each progress update replaces the previous notification.
     * The file name comes from Url. For ".../files/notes.pdf" the base name is "notes" and the
     * full name is "notes.pdf"; a name with no '.' after its last '/' has no extension.
     */
    public void noti(int progress) {
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final int dot = Url.lastIndexOf(".") > Url.lastIndexOf("/") ? Url.lastIndexOf(".") : Url.length();
        File file = new File(Environment.getExternalStorageDirectory(), Url.substring(Url.lastIndexOf("/") + 1, dot));
        Log.i("path", file.toString());
        Intent notificationIntent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri fileuri = Uri.parse(Environment.getExternalStorageDirectory().getPath());
        notificationIntent.setDataAndType(Uri.fromFile(file),
                "*/*");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification n;
        long when = System.currentTimeMillis();
        // At 100 the method starts a viewer at once and also posts a finished notification whose
        // tap starts the same viewing intent.
        if (progress == 100) {
            // Rebuilds the full name as the base name plus Url.substring(dot), which is the
            // extension or nothing, matching the file that doInBackground writes.
            File path = new File(Environment.getExternalStorageDirectory(), Url.substring(Url.lastIndexOf("/") + 1, dot) + Url.substring(dot));
            Uri myuri = Uri.fromFile(path);
            Log.i("open path",path.toString());
            Intent iIntent = new Intent(Intent.ACTION_VIEW);
            iIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The MIME type is fixed to PDF, whatever the file's extension.
            iIntent.setDataAndType(myuri,"application/pdf");

            Log.i("url path",Url.substring(dot));


            PendingIntent iintent = PendingIntent.getActivity(context,0,iIntent,0);

            // If no installed app can view PDFs, startActivity throws ActivityNotFoundException;
            // the toast reports it, and the finished notification is still posted.
            try {
                startActivity(iIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context, "Can't Open this file.", Toast.LENGTH_SHORT).show();
            }
            n = new NotificationCompat.Builder(context).setContentTitle("Downloaded.")
                    .setContentText("File Saved in external storage.")
                    .setContentIntent(iintent)
                    .setSmallIcon(R.drawable.icon)
                    .setWhen(when).build();
        } else {

            // Determinate bar with a maximum of 100, so the progress value is used directly as a
            // percent.
            n = new NotificationCompat.Builder(context)
                    .setContentTitle("Downloading File..")
                    .setContentText(progress + " %")
                    .setProgress(100,progress,false)
                    .setSmallIcon(R.drawable.icon)
                    .setWhen(when)
                   .build();

        }
        // The notification goes away when the user taps it.
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotifyManager.notify(888, n);

    }

    /**
     * doInBackground runs on a worker thread; onPreExecute, onProgressUpdate and onPostExecute run
     * on the main thread. The result string is null on success and the exception text on failure,
     * and onPostExecute branches on that.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show the download notification
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
            noti(0);
        }
        /**
         * Appends '?' unless the url already ends with one, then appends the form-encoded doc_id
         * pair produced by URLEncodedUtils.
         */
        protected String addLocationToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> params = new LinkedList<NameValuePair>();

            params.add(new BasicNameValuePair("doc_id", ""));
            String paramString = URLEncodedUtils.format(params, "utf-8");

            url += paramString;
            return url;
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                String newUrl = Url;
                Log.i("newUrl",newUrl);

                // The address comes from the Url field.
                URL url = new URL(newUrl);

                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream to write file
                OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().toString()+"/"+Url.substring(Url.lastIndexOf("/")+1));
                Log.i("pa",Url.substring(Url.lastIndexOf("/")+1));
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress(""+(int)((total*100)/lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }
                // The output is closed before null is returned, so the file is complete by the
                // time onPostExecute opens it.
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                    // A failure is handed to onPostExecute, which then posts and opens nothing.
                    Log.e("Error: ", e.getMessage());
                    return e.toString();
                }

            // null tells onPostExecute the download succeeded.
            return null;
        }

        /**
         * Updating progress notification
         * */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage

            noti(Integer.parseInt(progress[0]));
            // The percent string from publishProgress is parsed back to an int for noti.
            Log.i("progress",progress[0]);
        }

        /**
         * After completing background task
         * Show the finished notification
         * ***/
        @Override
        protected void onPostExecute(String file_url) {
            // Runs on the main thread once doInBackground returns; null means it succeeded.
            if (file_url != null) {
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Opens the saved file and replaces the progress notification with the finished one.
            noti(100);

        }

    }


    /**
     * Shows the shared dialog. onCreate must have built it first.
     */
    void showdialog(){
        progressDialog.show();

        }
       void dissmissdialog(){
           progressDialog.dismiss();
        }

    /**
     * Flat list adapter over the syllabus entries, with one row per entry in body order.
     */
    public class ExpandableGrid_Adapter extends BaseAdapter {
        ArrayList<Syllabus_GetSet> body;

        public ExpandableGrid_Adapter(ArrayList<Syllabus_GetSet> body) {
            this.body = body;
        }

        @Override
        public int getCount() {
            // A null body gives 0 rows, so getView is never called on it.
            return body == null ? 0 : body.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Each call inflates a new ratelist row; the view passed in is replaced.
            LayoutInflater inflter = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflter.inflate(R.layout.ratelist, null);
            TextView cname = (TextView)view.findViewById(R.id.cname);
            TextView price = (TextView)view.findViewById(R.id.price);
            TextView unit = (TextView)view.findViewById(R.id.unit);
            TextView syllabustype = (TextView)view.findViewById(R.id.sTYpe);
            TextView desc = (TextView)view.findViewById(R.id.desc);


            // The cname and price views show the term and the subject.
            cname.setText("Term : " + body.get(position).getTerm());
            price.setText("Subject : "+body.get(position).getSubject());
            syllabustype.setText("Syllabus Type : "+ body.get(position).getSyllabus_type());
            desc.setText("Description : " + body.get(position).getDescription());

            // The type is shown without a label.
            unit.setText(body.get(position).getType());


            // position is final, so the listener opens the entry of the row that was tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ShowSyllabus_Activity.this, OpenSyllabus_Activity.class);
                    // The entry's file link is passed under the extra key "url".
                    intent.putExtra("url", body.get(position).getFile());
                    startActivity(intent);
                }
            });

            return view;
        }
    }
}
