/*
 * Fetches a file over HTTP with Retrofit, saves it to a folder on external storage, then opens it
 * in a viewer and posts a "Downloaded" notification. The constructor joins the base URL and file
 * path and calls downloadFile. On a successful response, downloadFile has an AsyncTask write the
 * body through saveToDisk off the main thread. saveToDisk passes two fields on to the later steps:
 * destinationFile, the file written, and progress, set to 100 once copying ends. onPostExecute
 * calls noti only when progress is 100. noti then launches an ACTION_VIEW intent for the file,
 * asks the media scanner to index it and posts a notification under id Position.
 */
package com.ellano.newera;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.paytm.pgsdk.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Downloads filePath relative to baseUrl into the "CB <app_name>" folder on external storage,
 * then opens the file and posts a notification. The constructor starts the download at once.
 */
public class FileDowloadAny {
    String TAG = "Download Any File";
    String Url = "";
    String baseUrl = "";
    String filePath = "";
    /**
     * Used as the notification id and never changed in this class, so each new notification
     * replaces the previous one.
     */
    int Position = 0;
    Context context;
     /**
      * count holds the size of the latest read; progress adds up the bytes written and is then
      * overwritten with 100 as a completion flag.
      */
     int count,progress=0;
    /**
     * 10240-byte buffer reused by every read in saveToDisk.
     */
    byte data[] = new byte[1024 * 10];
    /**
     * Set by saveToDisk just before writing; noti reads it to open, scan and name the file.
     */
    File destinationFile;


    public FileDowloadAny(String userData, String url, Context c) {

        // Retrofit.Builder.baseUrl rejects a base URL that does not end in "/", so callers must
        // supply one that does.
        baseUrl = userData ;
        filePath = url;

        Url = baseUrl + filePath;
        context = c;
        // The download begins inside the constructor and continues asynchronously after it
        // returns.
        downloadFile();
    }

    public void downloadFile() {


        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // A new Retrofit instance is built for each download and bound to this object's baseUrl.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient.build())
                .build();

        ApiInterface downloadService = retrofit.create(ApiInterface.class);

        Call<ResponseBody> call = downloadService.downloadFileByUrl(filePath);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    Log.d(TAG, "Got the body for the file ");

                    // Retrofit delivers enqueue callbacks on the main thread on Android, so the
                    // body is streamed to disk in doInBackground to keep network and file I/O off
                    // that thread.
                    new AsyncTask<Void, Long, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            try {
                                // Errors are only printed here; onPostExecute decides from
                                // progress whether to continue.
                                saveToDisk(response.body());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            // On the main thread, where noti can show its toast; only a saved
                            // file is opened.
                            if (progress == 100) {
                                noti();
                            }
                        }
                    }.execute();
                } else {
                    // A non-2xx response is only logged: no file, toast or notification follows.
                    Log.d(TAG, "onFailure: Connecion Failed");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are only logged, with no retry.
                t.printStackTrace();
                Log.e(TAG, "onFailure: " + t.getMessage());
            }
        });


    }

    public void saveToDisk(ResponseBody body) throws IOException {
        try {

            // The folder is "CB " plus the app_name string at the root of external storage. mkdir
            // creates only that one level. The canRead, canWrite and canExecute results are not
            // used.
            File folder = new File(Environment.getExternalStorageDirectory(), File.separator + "CB " + context.getResources().getString(R.string.app_name) + "/");
            if (!folder.exists()) {
                folder.mkdir();
                folder.canRead();
                folder.canWrite();
                folder.canExecute();
            }

            File targetFile = new File(folder, filePath);
            String folderPath = folder.getCanonicalPath();
            // Accepts the target only when its canonical path lies inside the folder. The
            // separator is appended so that a sibling such as "CB App2" does not count as inside
            // "CB App". For example, with folder /sdcard/CB App and filePath "../x.pdf", the path
            // resolves to /sdcard/x.pdf, fails the prefix test and throws.
            if (!targetFile.getCanonicalPath().startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator)) {
                // The outer catch swallows this exception, so nothing is written and
                // destinationFile keeps its earlier value.
                throw new IOException("Invalid file name: " + filePath);
            }
            destinationFile = targetFile;
            InputStream inputStream = null;
            OutputStream outputStream = null;


            try {
                Log.d(TAG, "saveToDisk: File size: " + body.contentLength());

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(destinationFile);

                // read returns up to 10240 bytes, or -1 at the end. Only count bytes are written,
                // because the last read usually fills part of the buffer. For example, a
                // 25000-byte body reads as 10240, 10240 and 4520.
                while ((count = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                    progress+=count;

                    Log.d(TAG, "saveToDisk: Progress");
                    // contentLength returns -1 when the length is unknown, which makes this ratio
                    // negative; it is used only in the log.
                    Log.d(TAG, "saveToDisk: Progress: " + progress + "/" + body.contentLength() + ">>>>" + (float) progress / body.contentLength());
                }
                outputStream.flush();
                Log.d(TAG, "saveToDisk: File Saved Successfully");
                // 100 is used as a completion flag, which the task checks before noti() builds
                // the notification.
                progress =100 ;

            } catch (FileNotFoundException e) {
                // A folder that is missing or cannot be written lands here; the error is logged
                // and progress keeps its byte count.
                e.printStackTrace();
                Log.d(TAG, "saveToDisk: Failed to save file");
            } finally {
                if (inputStream != null) {
                    // Both streams close in finally whether or not the copy succeeded; a failure
                    // while closing goes to the outer catch.
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // I/O failures are ignored
        }
    }

    /**
     * Only reports whether WRITE_EXTERNAL_STORAGE is granted; it does not request the permission.
     */
    public boolean verifyStoragePermissions(Activity context1) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(context1, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission == PackageManager.PERMISSION_GRANTED) {
            // We have permission
            return true;
        } else {
            // We do not have permission. Return false
            return false;

        }
    }

    public void noti(){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent1 = new Intent();
        // setFlags replaces flags rather than adding to them, so on API 24 and above the next
        // branch overwrites these.
        intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent ;
        if(Build.VERSION.SDK_INT >= 24) {

            intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Both branches build the same PendingIntent from intent1, which carries no action or
            // data. Request code 0 with FLAG_UPDATE_CURRENT updates one shared PendingIntent
            // rather than creating another.
            contentIntent = PendingIntent.getActivity(context,0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            Log.i("here ","here");

        }

        else {

            contentIntent = PendingIntent.getActivity(context,0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        long when = System.currentTimeMillis();

        Notification notification=null;
        if(progress == 100) {

            // The file that saveToDisk wrote, opened as the type that its extension names.
            final File mFile = destinationFile;
            String fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(mFile).toString()));
            if (fileType == null) {
                fileType = "*/*";
            }
            Uri mUri = Uri.fromFile(mFile);

            Log.i("open path", String.valueOf(mFile));

            Intent mIntent = new Intent(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= 24) {
                Log.i("here ", "here");
                Uri urlPAth = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", mFile);
                Log.i("urlPAth", String.valueOf(urlPAth));
                String strType = fileType;
                mIntent.setDataAndType(urlPAth, strType);
                // Grants the viewing app access to the content URI.
                mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                try {
                    context.startActivity(mIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    ex.printStackTrace();

                    // Shown when no installed app handles the type. onPostExecute runs noti on the
                    // main thread, which the toast needs.
                    Toast.makeText(context, "Can't Open this file.", Toast.LENGTH_SHORT).show();
                }
            }

            else {

                // Below API 24 the plain file URI is handed over directly.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String strType = fileType;

                mIntent.setDataAndType(mUri, strType);
                Log.i("url path", fileType);




                try {
                    context.startActivity(mIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    Toast.makeText(context, "Can't Open this file.", Toast.LENGTH_SHORT).show();
                }
            }

            // Asks the media scanner to index the file so it shows up in other apps; no completion
            // callback is used.
            MediaScannerConnection.scanFile(context, new String[]{String.valueOf(mFile)},new String[] {fileType}, null);


             notification = new NotificationCompat.Builder(context)
                    .setContentTitle("Downloaded..")
                    .setContentText("Open File.." + destinationFile.toString())
                    .setContentIntent(contentIntent)
                    .setSmallIcon(com.ellano.maplebear.R.drawable.icon)
                    .setWhen(when)
                    .build();

            // Auto-cancel removes the notification once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        manager.notify(Position, notification);
    }


}
