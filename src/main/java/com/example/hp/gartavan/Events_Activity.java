/*
 * Lists a school's events page by page and lets the user download each event's attachment to
 * external storage. AsynDataEvents posts the student id, the school id, a page size of 7 and the
 * running startpoint to the eventJson endpoint. It parses the "SchoolJson" array into Event_Getset
 * rows and appends them to EventAl, which EventAdapter renders. Reaching the end of the list
 * raises startpoint by 7 and fetches again. Tapping an attachment stores its address in the shared
 * Url field and starts DownloadFileFromURL, whose progress calls noti, which ends by opening the
 * saved file as an image.
 */
package com.example.hp.gartavan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.hp.gartavan.GetterSetter.Event_Getset;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Events_Activity extends AppCompatActivity {
    /**
     * startpoint is the offset of the next page to request; it starts at 0 and rises by 7 per
     * load-more. A value of 0 also decides whether the blocking dialog and the adapter are
     * created.
     */
    int startpoint=0;LinearLayout nofoundll;
    Toolbar toolbar;Context context;
    ArrayList<Event_Getset> EventAl;
    EventAdapter adpter;
    ProgressDialog progressDialog;
    LoadMoreListView EventsList;
    /**
     * Url holds the attachment address of the most recently tapped row; doInBackground and noti
     * both read it again, so they use whatever the latest tap set.
     */
    JSONArray jsonArray; int Position=0; String Url="";
    UserSessionManager session;
    ConnectionDetector cd;
    GlobalVariables gv;
    /**
     * Both storage permissions are requested together with request code 1 when the write
     * permission check fails.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_);
        context = Events_Activity.this;
        gv=(GlobalVariables)getApplicationContext();
        session=new UserSessionManager(context);
        cd=new ConnectionDetector(context);
        toolbar =(Toolbar) findViewById(R.id.toolbar); toolbar.setTitle("Events"); setSupportActionBar(toolbar);   getSupportActionBar().setHomeButtonEnabled(true);   getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        EventsList = (LoadMoreListView) findViewById(R.id.EventsList);
        nofoundll = (LinearLayout) findViewById(R.id.nofound);
        nofoundll.setVisibility(View.GONE);
        EventAl = new ArrayList<>();
        // Each load-more advances by the same 7 that is sent as "limit", so requests go 0, 7, 14
        // and so on, and each reply is appended to EventAl rather than replacing it.
        EventsList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener(){
            public void onLoadMore() {
                // Do the work to load more items at the end of list
                startpoint=startpoint+7;
                new AsynDataEvents().execute();
            }
        });
        // The first fetch runs with startpoint 0, which shows the progress dialog and creates the
        // adapter.
        new AsynDataEvents().execute();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_events_, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed and does nothing else.
        if (id == R.id.action_settings) {
            return true;
        }
        else  if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks if the app has permission to write to device storage
     */
    public boolean verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Only the write permission is tested here, even though the read permission is requested
        // alongside it.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission
            return false;
        }else {
            return true;
        }

    }
    /**
     * Builds and posts a notification for a given percent. Below 100 it shows a determinate
     * progress bar; at 100 it tries to open the downloaded file with ACTION_VIEW and posts a
     * "Downloaded" notification whose tap sends the ACTION_GET_CONTENT intent built below.
     */
    public void noti(int progress) {
        final int id = Position;
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;

        // Takes the file name without its extension, e.g. ".../files/notice.jpg" gives "notice".
        // A name with no "." after its last "/" has no extension.
        final int dot = Url.lastIndexOf(".") > Url.lastIndexOf("/") ? Url.lastIndexOf(".") : Url.length();
        // This extension-less path serves only as the data of the notification's content intent;
        // for example, a Url ending "/notice.jpg" gives "notice" under the external storage root.
        File file = new  File(Environment.getExternalStorageDirectory()+"/"+Url.substring(Url.lastIndexOf("/") + 1,dot));
        Log.i("path",file.toString());
        Intent notificationIntent;
        notificationIntent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri selectedUri = Uri.parse(Environment.getExternalStorageDirectory().getPath());
        notificationIntent.setDataAndType(Uri.fromFile(file), "*/*");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(context,
                0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        long when = System.currentTimeMillis();
        if (progress == 100) {
            // Appending Url.substring(dot), which is the extension with its dot, rebuilds the
            // exact name DownloadFileFromURL wrote: "notice" + ".jpg". With no extension, dot
            // equals the length and nothing is appended.
            File flle = new  File(Environment.getExternalStorageDirectory()+"/"+Url.substring(Url.lastIndexOf("/") + 1, dot) + Url.substring(dot));
            Uri selectedUris = Uri.fromFile(flle);
            Log.i("open path", flle.toString());
            Intent intents = new Intent(Intent.ACTION_VIEW);
            intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intents.setDataAndType(selectedUris, "image/*");

            Log.i("url path", Url.substring(dot));
            try {
                startActivity(intents);
            }catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(context, "Can't Open this file.", Toast.LENGTH_SHORT).show();
            }

            notification = new NotificationCompat.Builder(context)
                    .setContentTitle("Downloaded..")
                    .setContentText("Open File..")
                    .setContentIntent(intent)
                    .setSmallIcon(R.drawable.icon)
                    .setWhen(when)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context)
                    .setContentTitle("Downloading File..")
                    .setContentText(String.valueOf(progress+ " %"))
                    .setProgress(100, progress, false)
                    .setSmallIcon(R.drawable.icon)
                    .setWhen(when)
                    .build();
        }

        // Will display the notification in the notification bar
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Every call uses the same id, so each progress update replaces the previous notification
        // in place, and the final one replaces the progress bar.
        notificationManager.notify(id, notification);
    }
    /**
     * Copies the contents at Url to the root of external storage under the text after its last
     * "/". It reports whole percents through publishProgress and returns null on success or the
     * exception text on failure.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(context,"Downloading...",Toast.LENGTH_SHORT).show();
            // Posts the 0% notification before any bytes arrive.
            noti(0);
        }
        /**
         * Appends "?" if needed, then the URL-encoded user id as doc_id; for example, base "a/b"
         * becomes "a/b?doc_id=" followed by the encoded id.
         */
        protected String addLocationToUrl (String url) {
            if(!url.endsWith("?"))
                url += "?";
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            params.add(new BasicNameValuePair("doc_id",session.getUserId()));
            String paramString = URLEncodedUtils.format(params, "utf-8");
            url += paramString;
            return url;
        }
        protected String doInBackground(String... params) {
            try {
                // The address is taken from the shared Url field as it stands; the execute
                // arguments are not read.
                String newUrl = Url;
                Log.i("newUrl",newUrl);
                URL url = new URL(newUrl);

                URLConnection connection = url.openConnection();
                connection.connect();

                // The length reported by the connection becomes the denominator of the percentage.
                int fileLength = connection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // The saved name keeps the extension, which is the name noti(100) reconstructs
                // from Url.
                OutputStream output = new FileOutputStream((Environment.getExternalStorageDirectory()).toString() + "/"+Url.substring(Url.lastIndexOf("/") + 1));

                Log.i("pa",Url.substring(Url.lastIndexOf("/") + 1));

                byte[] data = new byte[1024];

                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The product is formed as a long before division; for example, 512 of 2048
                    // bytes gives 51200 / 2048 = 25. One update is published per chunk of up to
                    // 1024 bytes, and each update posts a notification.
                    publishProgress("" + (int) ((total * 100) / fileLength));
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();

                input.close();
            } catch (Exception e) {
                // A failure is handed to onPostExecute, which then posts and opens nothing.
                Log.e("Error: ", e.getMessage());
                return e.toString();
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {
            // This runs on the UI thread and turns the published text back into the int that noti
            // expects.
            noti(Integer.parseInt(progress[0]));

            Log.i("progress", progress[0]);

        }

        protected void onPostExecute(String file_url) {
            // doInBackground returns null only when the download succeeded.
            if (file_url != null) {
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // A single call both opens the saved file and posts the final notification.
            noti(100);
        }

    }
    /**
     * Fetches one page of events for the current startpoint and merges it into the list, or offers
     * a retry when the reply is not JSON.
     */
    private class AsynDataEvents extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            // Only the first page shows the non-cancellable dialog; later pages load without it.
            if(startpoint==0) {
                progressDialog= new ProgressDialog(context,R.style.MyTheme);
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        }

        /**
         * Builds the query string: studentid, limit=7, startpoint, and the school id under a
         * parameter name read from a string resource. With startpoint 14 it ends
         * "limit=7&startpoint=14&" followed by that name and the school id.
         */
        protected String addLocationToUrl (String url) {
            if(!url.endsWith("?"))
                url += "?";
            List<NameValuePair> params = new LinkedList<NameValuePair>();

            params.add(new BasicNameValuePair("studentid", session.getUserId()));
            params.add(new BasicNameValuePair("limit","7"));
            params.add(new BasicNameValuePair("startpoint",String.valueOf(startpoint)));
            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid),session.getSchoolId()));
            String paramString = URLEncodedUtils.format(params, "utf-8");
            url += paramString;

            return url;
        }
        @Override
        protected String doInBackground(String... params) {
            String newUrl= addLocationToUrl(getResources().getString(R.string.url) + "eventJson.xhtml");
            System.out.print("new url "+newUrl);
            // Sends a POST whose parameters travel in the query string with no body. On a protocol
            // or I/O error, result stays "", which isJSONValid rejects, leading to the retry
            // dialog.
            HttpParams httpParameters = new BasicHttpParams(); HttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpPost httppost = new HttpPost(newUrl); String result = "";
            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                InputStream in = entity.getContent();
                result = inputStreamToString(in).toString();
                System.out.println("Returned Json object hello " + result);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            // An unparseable reply shows a "Connection timeout" dialog. Retry reruns the same page
            // because startpoint is unchanged, and Cancel closes the activity.
            if(isJSONValid(result)) {
                ArrayList<Event_Getset> hml = returnParsedJsonObject(result);
                EventAl.addAll(hml);
                // The test uses the whole accumulated list, so an empty later page keeps the
                // existing rows visible; the "nothing found" layout appears only when no rows were
                // ever loaded.
                if (EventAl.size() > 0) {
                    // The adapter is created once, on the first page; later pages only notify that
                    // same adapter.
                    if(startpoint==0) {
                        adpter = new EventAdapter(context);
                        EventsList.setAdapter(adpter);
                    }
                    // Tells the list the pending load-more has finished, so reaching the end can
                    // trigger the next one.
                    EventsList.onLoadMoreComplete();
                    adpter.notifyDataSetChanged();
                    nofoundll.setVisibility(View.GONE);
                    EventsList.setVisibility(View.VISIBLE);
                } else {
                    nofoundll.setVisibility(View.VISIBLE);
                    EventsList.setVisibility(View.GONE);
                }
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Retry to continue... ").setCancelable(false)
                        .setPositiveButton("Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.dismiss();
                                        new AsynDataEvents().execute();
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        finish();

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
            // The dialog is dismissed after either branch; for later pages this is the dialog
            // created for the first page.
            progressDialog.dismiss();
        }
        /**
         * Joins the reply line by line without newlines; a read error returns whatever was read
         * before it.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            String rLine = "";
            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);  }
            }
            catch (IOException e) {
                e.printStackTrace();
            } return answer;
        }
        private ArrayList<Event_Getset> returnParsedJsonObject(String result) {
            ArrayList<Event_Getset> al=new ArrayList<>();
            // The field is reset on each call, so a reply that fails to parse cannot reuse the
            // previous page's array.
            jsonArray = null;
            try{ JSONObject json = new JSONObject(result);
                 jsonArray =json.optJSONArray("SchoolJson");
            } catch(JSONException e){e.printStackTrace(); }
            // A reply without the "SchoolJson" array gives no rows.
            if (jsonArray == null) {
                return al;
            }
            // Keys must match exactly, including the double space in "Event  Create Date". A row
            // missing any key throws and ends the loop, keeping the rows parsed before it.
            try{ for(int i=0; i<=jsonArray.length()-1;i++) {
                     JSONObject json_data = jsonArray.getJSONObject(i);
                    Event_Getset event=new Event_Getset();
                     event.setDatetime(json_data.getString("Event  Create Date"));
                    event.setDesc(json_data.getString("desc"));
                    event.setName(json_data.getString("event name"));event.setImages(json_data.getString("file"));
                    event.setEventdatetime(json_data.getString("Event Date"));
                    al.add(event);
                 }
            } catch(JSONException e) { e.printStackTrace(); }
            return al;
        }}
    /**
     * Accepts text that parses as either a JSON object or a JSON array; an empty reply fails both.
     */
    public boolean isJSONValid(String test) {
        try { new JSONObject(test); }
        catch (JSONException ex) {
            try {  new JSONArray(test); } catch (JSONException ex1) {
                return false; } }
        return true;
    }
    /**
     * Renders EventAl rows; getView inflates a fresh row on every call instead of reusing
     * convertView.
     */
    public class EventAdapter extends BaseAdapter{
        Context context;
        public EventAdapter(Context c){
            context=c;
        }
        @Override
        public int getCount() {
            return EventAl.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.event_design, null);

            // The icon font lets the fa_ string resources display as glyphs on the icon and
            // download labels.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            TextView eventname=(TextView)convertView.findViewById(R.id.eventname);
            TextView eventdetail=(TextView)convertView.findViewById(R.id.eventdetail);
            TextView postedon=(TextView)convertView.findViewById(R.id.date);
            TextView dayofevent=(TextView)convertView.findViewById(R.id.datecal);
            TextView monthofevent=(TextView)convertView.findViewById(R.id.month);
            TextView yearofevent=(TextView)convertView.findViewById(R.id.year);

            eventname.setText(EventAl.get(position).getName());
            eventdetail.setText(EventAl.get(position).getDesc());
            postedon.setText(EventAl.get(position).getDatetime());

            // The event date is split on "-" and shown as day, month and year in that order, for a
            // form like dd-mm-yyyy; with fewer than three parts, those fields keep their layout
            // text.
            String date= EventAl.get(position).getEventdatetime();
            String[] parts = date.split("-");
            if(parts.length>=3) {
                dayofevent.setText(parts[0]);
                monthofevent.setText(parts[1]);
                yearofevent.setText(parts[2]);
            }
            TextView iconevent = (TextView)convertView.findViewById(R.id.iconevent);
            iconevent.setTypeface(font);
            iconevent.setText(R.string.fa_info_circle);

            final TextView fileoption = (TextView)convertView.findViewById(R.id.fileoption);
            fileoption.setTypeface(font);
            String download=Events_Activity.this.getResources().getString(R.string.fa_download);
            fileoption.setText("Download Attachment  "+download);
            // The download option is hidden when the row's file string is empty. A tap with write
            // permission stores the row's address in Url and starts the download; without it, the
            // tap only requests the permissions.
            fileoption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                if(verifyStoragePermissions(Events_Activity.this)) {
                    Url = EventAl.get(position).getImages();
                    // The thread-pool executor lets the download run alongside a page fetch
                    // instead of waiting behind it on AsyncTask's serial executor.
                    new DownloadFileFromURL().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                else{
                    ActivityCompat.requestPermissions(
                            Events_Activity.this,
                            PERMISSIONS_STORAGE,
                            1
                    );
                }}

            });if(EventAl.get(position).getImages().equals("")) {fileoption.setVisibility(View.GONE);}
            else {fileoption.setVisibility(View.VISIBLE);}
            return convertView;
        }

    }
}
