/*
 * Lets a signed-in user file a concern or feedback about their school, optionally with a photo,
 * and then view, sort, edit or delete the ones already filed. The activity first fetches the
 * user's feedback list through the Retrofit `ApiInterface`. Only when that succeeds does it store
 * the list in `GlobalVariables` and build a two-tab pager. The first tab, `Feedback`, validates
 * the text, turns a gallery or camera picture into a Base64 string and posts both with an
 * `AsyncTask`. The second tab, `OtherReview`, shows the shared list with per-status actions. Each
 * successful submit, edit or delete relaunches this activity and passes an `Intent` extra that
 * picks the tab to open.
 */
package com.example.hp.gartavan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.GetterSetter.OtherReview_Getset;
import com.ldoublem.loadingviewlib.view.LVCircularJump;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Hosts the toolbar and the tabbed pager. The tabs are not built in `onCreate`; they appear only
 * after the feedback list has loaded, so a failed load leaves the screen without tabs until Retry
 * succeeds.
 */
public class School_Feedback_Activity extends AppCompatActivity {
    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    Context context;
    ConnectionDetector cd;
    UserSessionManager session;
    private static final String TAG = "Error";
    /**
     * Holds the spinner from the most recent `startprogress` call. Each call replaces it, so
     * `dismissdialog` and the load callbacks only close the latest one.
     */
    AlertDialog progressDialog;

    GlobalVariables gv;
    JSONArray jsonArray;
    /**
     * Holds the list from the last successful load. The same reference is handed to
     * `GlobalVariables`, and the `OtherReview` tab reads it from there.
     */
    ArrayList<OtherReview_Getset> OtherReviewAl;
    /**
     * Wires the toolbar's back arrow to `finish()` and then starts the load. `viewPager` and
     * `tabLayout` are looked up before `LoadFeedback` runs because its response callback uses
     * both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school__feedback_);

        context = this;
        gv = (GlobalVariables) getApplicationContext();
        session = new UserSessionManager(context);
        cd = new ConnectionDetector(context);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LoadFeedback();
    }
    /**
     * Shows the spinner, then asks the server asynchronously for the feedback of the current user
     * at the session's school. Retrofit delivers `onResponse` and `onFailure` on the main thread,
     * so both can touch views directly.
     */
    public void LoadFeedback() {
        startprogress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The user id comes from the application-wide `GlobalVariables`, and the school id comes
        // from the stored session.
        Call<ArrayList<OtherReview_Getset>> call = apiInterface.getFeedback(gv.getUserid(), session.getSchoolId());
        call.enqueue(new Callback<ArrayList<OtherReview_Getset>>() {
            @Override
            public void onResponse(Call<ArrayList<OtherReview_Getset>> call, Response<ArrayList<OtherReview_Getset>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                // The spinner is closed before the pager is built, so it never hides the tabs.
                progressDialog.dismiss();
                OtherReviewAl = response.body();
                // This must come before the adapter is set: the `OtherReview` fragment reads its
                // list from `GlobalVariables` in `onCreateView` and would find nothing otherwise.
                gv.setOtherReviewAl(OtherReviewAl);
                // A new adapter is built on each successful load, so a retry replaces any earlier
                // pages rather than adding to them.
                viewPager.setAdapter(new School_Feedback_Activity.SectionPagerAdapter(getSupportFragmentManager()));
                // Must follow `setAdapter`: the tab labels are taken from the adapter's
                // `getPageTitle`.
                tabLayout.setupWithViewPager(viewPager);
                Log.i("CheckINtent", String.valueOf(getIntent().getStringExtra("Intent")));
                // The "Intent" extra picks the starting tab. "2" opens the View tab at index 1,
                // and any other value, or none, opens the Concern/Feedback tab. Edit and delete
                // relaunch with "2"; a new submission relaunches with "1".
                if("2".equalsIgnoreCase(getIntent().getStringExtra("Intent"))){
                    viewPager.setCurrentItem(1);
                }
                else{
                    viewPager.setCurrentItem(0);

                }
            }
            @Override
            public void onFailure(Call<ArrayList<OtherReview_Getset>> call, Throwable t) {

                // Failures from the network and the null-body case above both end here. Both close
                // the spinner and offer a retry.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                // The dialog can't be dismissed by back or outside taps, so the user must choose
                // Retry or Cancel.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                builder.setMessage("Retry to continue... ").setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Retry calls `LoadFeedback` again from the start, which shows a fresh
                        // spinner and sends a new request.
                        LoadFeedback();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // The Cancel handler is empty. The alert still closes on its own as an
                    // `AlertDialog` button, and the activity stays open with no tabs.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                android.app.AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }


        });
    }
    /**
     * Builds and shows a full-screen loading spinner on a transparent background and stores it in
     * `progressDialog`. Callers must pair each call with one dismiss, or the spinner stays on
     * screen.
     */
    public void startprogress() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.progress_layout, null);
        LVCircularJump lv_circularJump = (LVCircularJump) v.findViewById(R.id.lv_circularJump);
        lv_circularJump.setViewColor(Color.parseColor("#ffffff"));
        lv_circularJump.startAnim();
        mBuilder.setView(v);
        progressDialog = mBuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelable off, back can't close the spinner; only an explicit `dismiss()` removes
        // it.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
    /**
     * Closes the spinner from the last `startprogress` call. It must not run before
     * `startprogress` has set the field.
     */
    public void dismissdialog(){
        progressDialog.dismiss();
    }
    /**
     * Supplies the two tab pages. Being a state adapter, it may destroy pages that are off screen
     * and ask `getItem` for them again later.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        /**
         * Returns a new fragment on each call. The fragments hold no arguments; `OtherReview`
         * rebuilds its view from `GlobalVariables` instead.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {

                case 0:
                    fragment = new Feedback();
                    break;

                // Every position other than 0 yields the list tab. With `getCount` fixed at 2,
                // that means only position 1.
                default:
                    fragment = new OtherReview();

            }
            return fragment;
        }

        @Override
        public int getCount() {

            // Fixed at two pages. The titles in `getPageTitle` and the `setCurrentItem` choices
            // above assume indexes 0 and 1.
            return 2;
        }

        /**
         * The tab labels follow the same position mapping as `getItem`: 0 is the entry form and
         * anything else is the list.
         */
        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "Concern/Feedback";
                default:
                    return "View";
            }
        }
    }
    /**
     * The entry tab. The user types a concern, may attach one picture, and submits. Text and
     * picture are sent together in one POST, and the result shows a success or error dialog.
     */
    public static class Feedback extends Fragment
    {
        Context context;
        EditText Review;
        TextView rate, submit;
        ImageView img;
        String Concern, Questionid;
        Snackbar snackbar;
        /**
         * Set while the "No internet" snackbar is showing. The next online submit then dismisses
         * it before uploading.
         */
        boolean check = false;

        /**
         * The attached picture as Base64 text. It stays empty until a picture passes the size
         * check in `onActivityResult`, and an empty value is sent as `image=`.
         */
        String Simage = "";
        /**
         * Holds a `file:` URI string for the camera output. It is set by `createImageFile` and
         * read back when the camera returns with request code 4.
         */
        String mCurrentPhotoPath = "";

        /**
         * `Rating` is updated by the rating bar as a float string, for example "3.5". `review`
         * takes the text at submit time and is read by the upload task to build the query.
         */
        String review, Rating = "0";

        LinearLayout mainLayout;
        UserSessionManager session;
        RatingBar ratebar;
        AlertDialog progressDialog;
        JSONArray jsonArray;

        GlobalVariables gv;
        /**
         * Builds the form and its spinner, then wires three controls: the rating bar echoes its
         * value, the image opens the picture chooser, and submit validates before the connectivity
         * check.
         */
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            context=getActivity();

            Typeface tp = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
            View rootView = inflater.inflate(R.layout.feedbakschool, container, false);
            session = new UserSessionManager(context);
            gv = ((GlobalVariables) context.getApplicationContext());
            // The spinner is only built here. The upload task shows it in `onPreExecute` and
            // dismisses it in `onPostExecute`, and the same dialog is reused for every submit.
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
            View v = getActivity().getLayoutInflater().inflate(R.layout.progress_layout, null);
            LVCircularJump lv_circularJump = (LVCircularJump) v.findViewById(R.id.lv_circularJump);
            lv_circularJump.setViewColor(Color.parseColor("#ffffff"));
            lv_circularJump.startAnim();
            mBuilder.setView(v);
            progressDialog = mBuilder.create();
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);

            mainLayout = (LinearLayout)rootView.findViewById(R.id.mainLayout);
            ratebar = (RatingBar)rootView.findViewById(R.id.ratebar);
            rate = (TextView)rootView.findViewById(R.id.textrate);
            Review = (EditText)rootView.findViewById(R.id.review);
            submit = (TextView)rootView.findViewById(R.id.submit);
            img = (ImageView)rootView.findViewById(R.id.img);
            // Each change rewrites both the label and `Rating`. A half-star step of 2.5 shows "You
            // Rated - 2.5".
            ratebar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
            {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
                {
                    rate.setText("You Rated - "+rating);
                    Rating = String.valueOf(rating);
                }
            });


            submit.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    review = Review.getText().toString();
                    // The limit counts characters of the trimmed text, not words. A blank entry
                    // and a 265-character entry are both refused, while 264 characters pass.
                    if(review.trim().equals("")||review.trim().length()>264) {
                        Review.requestFocus();
                        Review.setError("Please Enter Concern/Feedback Under 264 Words Limit.");
                    }else {
                        // Valid text goes on to the connectivity check, which decides whether the
                        // upload runs or a snackbar is shown.
                        internet();
                    }
                }
            });

            // Tapping the preview opens the camera-or-gallery chooser. The same view later shows
            // the chosen picture.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectImage();
                }
            });
            return rootView;
        }
        /**
         * Checks connectivity right before uploading. When offline it shows an indefinite snackbar
         * instead, and the user submits again once connected.
         */
        public void internet()
        {
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            if (cd.isConnectingToInternet()) {
                // Clears the offline snackbar from an earlier attempt. `check` guards this, so
                // `snackbar` is only dismissed when it was actually shown.
                if (check) {
                    check = false;
                    snackbar.dismiss();

                }
                // A new task object is made each time because an `AsyncTask` instance can be
                // executed only once.
                new School_Feedback_Activity.Feedback.AsynTaskUploadImage().execute();

            } else {
                // Please connect to internet

                snackbar = Snackbar
                        .make(mainLayout,
                                "No internet connection!", Snackbar.LENGTH_INDEFINITE);

                snackbar.setActionTextColor(Color.RED);

                snackbar.show();
                // Records that the snackbar is showing, so the next successful attempt knows to
                // remove it.
                check = true;
            }
        }
        /**
         * Shows a small chooser dialog with camera and gallery rows. Each row closes the dialog
         * first and then launches its picker, using request code 4 for the camera and 1 for the
         * gallery.
         */
        public void selectImage()
        {
            String url = "Rate us";
            Html.fromHtml(url);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.picimage, null);
            final LinearLayout camerall = (LinearLayout) layout.findViewById(R.id.camerall);
            final LinearLayout gallerayll = (LinearLayout) layout.findViewById(R.id.galleryll);

            builder.setView(layout);
            final android.app.AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Sets the chooser window to a fixed 600 by 400 pixels, whatever the screen density.
            dialog.getWindow().setLayout(600, 400);
            dialog.show();
            camerall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The camera path needs two grants, checked in order: CAMERA, then
                    // WRITE_EXTERNAL_STORAGE. A missing grant triggers a request for that one
                    // permission, and the capture is not retried here, so the user taps the camera
                    // row again afterwards.
                    if (checkPermission()) {
                        if(checkPermissionStorage()) {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // When no app can handle image capture, the tap does nothing further.
                            if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
                                File photoFile = null;
                                try {
                                    // An `IOException` while creating the output file ends the tap
                                    // silently after logging it.
                                    photoFile = createImageFile();
                                } catch (IOException ex) {
                                    Log.i("excep", String.valueOf(ex));
                                    // Error occurred while creating the File
                                    return;
                                }
                                // Continue only if the File was successfully created
                                if (photoFile != null) {
                                    Uri photoURI = null;
                                    try {
                                        // This second `createImageFile` call makes a new file and
                                        // rewrites `mCurrentPhotoPath`. The path remembered for
                                        // request code 4 therefore matches the file whose URI is
                                        // handed to the camera.
                                        photoURI = FileProvider.getUriForFile(context, "com.ellano.maplebear.provider", createImageFile());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    // Request code 4 sends the result to the camera branch of
                                    // `onActivityResult`, which reads the photo from
                                    // `mCurrentPhotoPath` rather than from the returned intent.
                                    startActivityForResult(takePictureIntent, 4);
                                }
                            }
                        }
                        else
                        {
                            // Request code 1 here belongs to the permission callback, which is
                            // separate from the gallery's activity-result code 1.
                            ActivityCompat.requestPermissions(getActivity(), new String[]{WRITE_EXTERNAL_STORAGE},
                                    1);
                        }

                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{CAMERA},
                                1);
                    }


                }
            });
            gallerayll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    // Request code 1 routes the picked image to the gallery branch of
                    // `onActivityResult`.
                    startActivityForResult(i, 1);

                }
            });
        }
        /**
         * Creates an empty, uniquely named JPEG in the public DCIM/Camera folder and remembers its
         * path. `createTempFile` adds random digits between the prefix and `.jpg`, so two calls in
         * the same second still get different names.
         */
        private File createImageFile() throws IOException {
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Camera"
            );
            // `createTempFile` throws `IOException` when the file can't be made, for example when
            // the Camera folder is missing, and callers treat that as "no capture".
            File image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );

            // Remember the file: path of the new photo
            mCurrentPhotoPath = "file:" + image.getAbsolutePath();
            return image;
        }
        /**
         * Turns a picked or captured picture into a preview plus the Base64 `Simage`, provided the
         * file is at most 4096 KB. The two request codes take separate branches, and other codes
         * or cancelled results change nothing.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            super.onActivityResult(requestCode, resultCode, data);

            // Gallery pick. The picture arrives as a content URI in `data`.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK)
            {

                Uri selectedImage = data.getData();

                // The preview is set before the size check, so the encoding below can read the
                // bitmap back from the ImageView.
                img.setImageURI(selectedImage);
                String[] filePathColumn = {MediaStore.Images.Media.DATA};


                // Resolves the content URI to a file path through the legacy DATA column, so the
                // file can be measured.
                Cursor cursor = context.getContentResolver()
                        .query(selectedImage, filePathColumn, null, null,
                                null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                System.out.println("picturePath +" + picturePath);
                // A provider with no path (a cloud photo) leaves the size unknown, read as 0.
                final File file = new File(picturePath != null ? picturePath : "");
                // Integer division rounds down to whole KB. For example, 4,195,328 bytes gives
                // 4097 KB and is refused, while 4,194,304 bytes gives exactly 4096 KB and passes
                // the check below.
                long fileSizeInKB = file.length() / 1024;
                System.out.println("File Path : " + file.getPath() + ", File size : " + fileSizeInKB + " KB");
                // 1024 * 4 = 4096 KB. Only files strictly larger than that are refused.
                if (fileSizeInKB > 1024 * 4) {
                    // A refused picture puts the placeholder camera image back in the preview
                    // before the alert is shown.
                    img.setImageResource(R.drawable.camera);
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity());
                    pDialog.setTitle("Picture Uploading Error");

                    pDialog.setContentText("File is greater then 5 MB.");

                    pDialog.show();

                } else {

                    // The encoded data comes from the decoded preview bitmap, not the original
                    // file bytes, so the upload is a re-encoding of what is on screen.
                    Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, and `Bitmap.compress` ignores the quality value 50 for it.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);

                    // `Base64.DEFAULT` inserts line breaks. `hashMapToUrl` later percent-encodes
                    // them along with the `+`, `/` and `=` characters.
                    Simage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);


                }
            }
            // Camera capture. The photo was written to the file prepared before launch, so `data`
            // is not used.
            if (requestCode == 4 && resultCode == Activity.RESULT_OK ) {
                // The stored string starts with `file:`, so parsing it gives a file URI whose
                // `getPath()` is the absolute path.
                Uri photoUri = Uri.parse(mCurrentPhotoPath);
                File mImageFile = new File(photoUri.getPath());
                long fileSizeInKB = mImageFile.length() / 1024;
                System.out.println("File Path : " + mImageFile.getPath() + ", File size : " + fileSizeInKB + " KB");
                // The same 4096 KB rule as the gallery branch applies to the captured photo.
                if (fileSizeInKB > 1024 * 4) {
                    img.setImageResource(R.drawable.camera);
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity());
                    pDialog.setTitle("Picture Uploading Error");

                    pDialog.setContentText("File is greater then 5 MB.");

                    pDialog.show();

                } else {
                    try {
                        FileInputStream in = new FileInputStream(mImageFile);

                        // Decodes the photo at full size into the preview. The encoding below
                        // reads it back from there.
                        img.setImageBitmap(BitmapFactory.decodeStream(in));

                        Bitmap bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Unlike the gallery branch, this re-encodes as JPEG at quality 50, which
                        // usually makes the upload much smaller than the camera file.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

                        Simage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                    } catch (FileNotFoundException e) {
                        // A missing photo file ends the handler early: `Simage` is left unchanged
                        // and the media scan is skipped.
                        return;
                    }

                    // Asks the media scanner to index the new photo so it shows up in gallery
                    // apps. The completion callback is empty.
                    MediaScannerConnection.scanFile(getActivity(),
                            new String[]{photoUri.getPath()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                }
            }

        }
        /**
         * Returns true only when CAMERA is granted to this app or to its caller.
         */
        private boolean checkPermission()
        {
            int result = context.getApplicationContext().checkCallingOrSelfPermission(CAMERA);
            if (result == PackageManager.PERMISSION_GRANTED)
            {
                return true;
            }
            else
            {

                return false;
            }

        }
        /**
         * Returns true only when WRITE_EXTERNAL_STORAGE is granted, which the camera path needs
         * before it writes into DCIM.
         */
        private boolean checkPermissionStorage()
        {
            int result = context.getApplicationContext().checkCallingOrSelfPermission(WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED)
            {
                return true;
            }
            else
            {

                return false;
            }

        }
        /**
         * Uploads one concern. The text fields go in the query string, the picture goes in a
         * form-encoded POST body, and `onPostExecute` shows the outcome dialog.
         */
        public class AsynTaskUploadImage extends AsyncTask<Void, Void, String>
        {
            /**
             * Adds `?` unless the URL already ends with one, then appends the encoded parameters.
             * For example, `base?` with a review of "a b&c" gains `...&review=a+b%26c&...`.
             */
            protected String addLocationToUrl(String url) {
                if (!url.endsWith("?"))
                    url += "?";

                List<NameValuePair> params = new LinkedList<NameValuePair>();
                params.add(new BasicNameValuePair("studentid", gv.getUserid()));
                params.add(new BasicNameValuePair("review", review));
                // The school-id parameter name is read from a string resource, not written inline
                // like the other two.
                params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));


                // Form encoding turns spaces into `+` and reserved characters into `%XX`, so any
                // review text stays a single query value.
                String paramString = URLEncodedUtils.format(params, "utf-8");
                url += paramString;


                return url;
            }

            @Override
            protected void onPreExecute()
            {
                // Shows the spinner built in `onCreateView`, on the main thread before the
                // background work starts.
                progressDialog.show();
            }

            @Override
            protected String doInBackground(Void... params)
            {

                // The endpoint is the configured base URL from resources plus a fixed page name.
                String url = getResources().getString(R.string.url)
                        + "schoolFeedBackJson.xhtml";

                url = addLocationToUrl(url);

                HashMap<String,String> hashMap = new HashMap<>();
                // Only the picture goes in the body, under the key `image`. It is empty when no
                // picture was accepted.
                hashMap.put("image",Simage);
                Log.i("check",Simage);


                try {
                    // Gives a body such as `image=iVBOR...%0A...`, because each Base64 newline
                    // becomes `%0A`.
                    String content = hashMapToUrl(hashMap);
                    // Any exception makes the task result empty, which shows the error dialog.
                    String response = Request.post(url,content);
                    System.out.println(url+content);
                    return response;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("s", "ERROR  " + e);
                    return "";
                }
            }

            /**
             * Joins the entries as `key=value` pairs separated by `&`, URL-encoding keys and
             * values as UTF-8. `HashMap` iteration order is unspecified, which makes no difference
             * here with the single `image` entry.
             */
            private String hashMapToUrl(HashMap<String, String> params) throws UnsupportedEncodingException {
                StringBuilder result = new StringBuilder();
                boolean first = true;
                for(Map.Entry<String, String> entry : params.entrySet()){
                    // Puts the separator before every entry except the first, so the result never
                    // starts or ends with `&`.
                    if (first)
                        first = false;
                    else
                        result.append("&");
                    result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    System.out.println("entry.getkey    =" + entry.getKey() +"   set" + params.entrySet());
                    result.append("=");
                    result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                System.out.println("result     " + result);
                return result.toString();
            }


            /**
             * Runs on the main thread after the upload. It closes the spinner and shows success
             * only when the parsed status equals "updated", ignoring case.
             */
            @Override
            protected void onPostExecute(String result)
            {
                progressDialog.dismiss();
                // An empty or malformed response parses to an empty status, which falls through to
                // the error dialog.
                String status=returnParsedJsonObject(result);
                Log.i("test",result);
                if(status.equalsIgnoreCase("updated"))
                {
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText("Concern/Feedback Added Successfully.");
                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();
                            // The relaunch passes `Intent` = "1", which is not "2", so the new
                            // activity reloads the list and opens on the entry tab.
                            Intent intent = new Intent(getActivity(), School_Feedback_Activity.class);
                            intent.putExtra("Intent", "1");
                            startActivity(intent);
                            // Finishing the current activity stops a second copy from staying on
                            // the back stack.
                            getActivity().finish();

                        }
                    });
                    pDialog.setCancelable(false);
                    pDialog.show();
                }
                else
                {
                    // Any status other than "updated", including an empty one, shows this error.
                    // The typed text stays in the form so the user can resend it.
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText("Some error occur Please try Again");
                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog dialog) {
                            dialog.dismiss();

                        }
                    });
                    pDialog.setCancelable(false);
                    pDialog.show();
                }
            }
            //Parsing json Object
            public String returnParsedJsonObject(String result) {
                // Expects a body shaped like `{"SchoolJson":[{"status":"updated"}]}` and returns
                // that status. Text that isn't JSON makes the constructor throw, leaving
                // `statusArray` null.
                JSONObject resultObject = null;
                JSONArray statusArray=null;

                try {
                    resultObject = new JSONObject(result);
                    statusArray = resultObject.optJSONArray("SchoolJson");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // No status array: nothing was added.
                if (statusArray == null) {
                    return "";
                }

                try {

                    // Only the first array element is read. An empty array or a missing `status`
                    // key throws, and this method then returns "".
                    JSONObject jsonOutput = statusArray.getJSONObject(0);
                    String status = jsonOutput.getString("status");

                    return status;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "";
                }

            }


        }
    }
    /**
     * The list tab. It shows every fetched concern as a card coloured by status. Only pending ones
     * offer edit and delete, and a floating button re-sorts the list by status text or by date.
     */
    @SuppressLint("ValidFragment")
    public static class OtherReview  extends Fragment
    {
        Context context;
        String review, Rating = "0";
        FloatingActionButton sort;
        ListView reviewList;
        ArrayList<OtherReview_Getset> OtherReviewAl;
        JSONArray jsonArray;
        /**
         * Tracks the date-sort toggle. Starting at "desc" means the first date tap takes the
         * branch that sorts newest first and then sets "asc".
         */
        String sortByPoint = "desc";
        /**
         * Tracks the status-sort toggle. "a" means the next tap sorts A to Z and switches to "z";
         * the tap after that sorts Z to A.
         */
        String sortByName="a";


        LinearLayout nofoundll;
        String Concern, Questionid;
        UserSessionManager session;
        GlobalVariables gv;
        SweetAlertDialog progressDialog;
        /**
         * The spinner from this fragment's own `startprogress`, used around edit and delete calls.
         */
        AlertDialog progressDialog1;
        /**
         * Reads the list that the activity stored in `GlobalVariables` before it built the pager.
         * An empty list shows the "nothing found" layout in place of the list view.
         */
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            context = getActivity();
            gv = ((GlobalVariables) context.getApplicationContext());
            OtherReviewAl=gv.getOtherReviewAl();

            Typeface tp = Typeface.createFromAsset(context.getAssets(),
                    "fontawesome-webfont.ttf");
            View rootView = inflater.inflate(R.layout.otherreviewdesign, container, false);
            nofoundll=(LinearLayout)rootView.findViewById(R.id.nofound);
            reviewList=(ListView)rootView.findViewById(R.id.reviewList);
            sort=(FloatingActionButton) rootView.findViewById(R.id.sort);
            // The list is expected to be non-null: the activity only builds this tab after a
            // response with a body.
            if (OtherReviewAl.size() > 0) {
                nofoundll.setVisibility(View.GONE);
                reviewList.setVisibility(View.VISIBLE);
                reviewList.setAdapter(new OtherReviewAdapter(context));
            } else {

                nofoundll.setVisibility(View.VISIBLE);
                reviewList.setVisibility(View.GONE);

            }
            // Opens a popup with two sort choices. Each choice sorts `OtherReviewAl` in place,
            // flips its toggle and sets a new adapter so the rows redraw in the new order.
            sort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popupMenu = new PopupMenu(getActivity(),v);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId())
                            {
                                case R.id.azsort :
                                    // Each tap reverses the order of the previous status sort, so
                                    // the first tap gives A to Z.
                                    if(sortByName.equals("a"))
                                    {
                                        Collections.sort(OtherReviewAl, new Comparator<OtherReview_Getset>() {
                                            @Override
                                            public int compare(OtherReview_Getset lhs, OtherReview_Getset rhs) {
                                                // The first character is upper-cased, and anything
                                                // outside A–Z has the value of 'Z' added to it. A
                                                // leading '1' (49) becomes 139, above 'Z' (90), so
                                                // such statuses sort after all letters. Each status
                                                // must have at least one character.
                                                char lo1 = Character.toUpperCase(lhs.getStatus().charAt(0));
                                                if (lo1 < 'A' || lo1 > 'Z')
                                                    lo1+='Z';
                                                char lo2 = Character.toUpperCase(rhs.getStatus().charAt(0));
                                                if (lo2 < 'A' || lo2 > 'Z')
                                                    lo2+='Z';

                                                // Compares the adjusted first letter plus the rest
                                                // of the text. "pending" and "approve" become
                                                // "Pending" and "Approve", so "approve" comes first.
                                                return (lo1+lhs.getStatus().substring(1)).compareTo(lo2+rhs.getStatus().substring(1));
                                            }
                                        });
                                        sortByName = "z";
                                    }
                                    else
                                    {
                                        Collections.sort(OtherReviewAl, new Comparator<OtherReview_Getset>() {
                                            @Override
                                            public int compare(OtherReview_Getset lhs, OtherReview_Getset rhs) {
                                                char lo1 = Character.toUpperCase(lhs.getStatus().charAt(0));
                                                if (lo1 < 'A' || lo1 > 'Z')
                                                    lo1+='Z';
                                                char lo2 = Character.toUpperCase(rhs.getStatus().charAt(0));
                                                if (lo2 < 'A' || lo2 > 'Z')
                                                    lo2+='Z';

                                                // The same key as above with the sides swapped,
                                                // which gives the reverse, Z to A, order.
                                                return (lo2+rhs.getStatus().substring(1)).compareTo(lo1+lhs.getStatus().substring(1));
                                            }
                                        });
                                        sortByName = "a";
                                    }

                                    // A new adapter makes the list redraw from the re-sorted data.
                                    reviewList.setAdapter(new OtherReviewAdapter(context));
                                    return true;
                                case R.id.date:
                                    // "asc" means the last date sort was newest-first, so this
                                    // branch sorts oldest first.
                                    if(sortByPoint.equals("asc"))
                                    {
                                        sortByPoint="desc";
                                        Collections.sort(OtherReviewAl, new Comparator<OtherReview_Getset>() {
                                            // Dates must match the `dd-MMM-yyyy` pattern, with a
                                            // two-digit day, a month abbreviation and a four-digit
                                            // year.
                                            DateFormat f = new SimpleDateFormat("dd-MMM-yyyy");
                                            @Override
                                            public int compare(OtherReview_Getset lhs, OtherReview_Getset rhs) {
                                                try {
                                                    return f.parse(lhs.getDate()).compareTo(f.parse(rhs.getDate()));
                                                } catch (ParseException e) {
                                                    // One date that won't parse aborts the whole sort
                                                    // with an unchecked exception.
                                                    throw new IllegalArgumentException(e);
                                                }
                                            }
                                        });
                                    }
                                    else
                                    {
                                        // This is the first-tap path: it compares rhs to lhs, so
                                        // later dates come first.
                                        sortByPoint="asc";
                                        Collections.sort(OtherReviewAl, new Comparator<OtherReview_Getset>() {
                                            DateFormat f = new SimpleDateFormat("dd-MMM-yyyy");
                                            @Override
                                            public int compare(OtherReview_Getset lhs, OtherReview_Getset rhs) {
                                                try {
                                                    return f.parse(rhs.getDate()).compareTo(f.parse(lhs.getDate()));
                                                } catch (ParseException e) {
                                                    throw new IllegalArgumentException(e);
                                                }
                                            }
                                        });
                                    }
                                    reviewList.setAdapter(new OtherReviewAdapter(context));
                                    return true;
                                default:return false;
                            }
                        }
                    });

                    MenuInflater menuInflater = popupMenu.getMenuInflater();
                    // The popup items come from this menu resource. Their ids, `azsort` and
                    // `date`, select the switch branches above.
                    menuInflater.inflate(R.menu.menu_school__feedback_,popupMenu.getMenu());
                    popupMenu.show();
                }
            });
            return rootView;

        }
        /**
         * Draws one card per entry of the fragment's `OtherReviewAl`. It reads the list live, so a
         * re-sort shows up once a new adapter is set.
         */
        public class OtherReviewAdapter extends BaseAdapter {
            Context context;

            public OtherReviewAdapter(Context context) {
                this.context = context;
            }

            @Override
            public int getCount() {
                return OtherReviewAl.size();
            }

            @Override
            public Object getItem(int i) {
                // Always returns null; `getView` reads the list by position instead.
                return null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            /**
             * Fills one card: name, concern text, capitalised status, date, school reply and an
             * optional picture button. It also sets the card's colour and whether edit and delete
             * show, based on the status.
             */
            @SuppressLint("ResourceAsColor")
            @Override
            public View getView(final int position, View view, ViewGroup viewGroup) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new row is inflated for every call, and the recycled `view` argument is not
                // reused.
                View gridView = inflater.inflate(R.layout.otherreview, null);
                CardView lay = (CardView) gridView.findViewById(R.id.mainLayout);
                LinearLayout img = (LinearLayout) gridView.findViewById(R.id.img);
                LinearLayout edit=(LinearLayout) gridView.findViewById(R.id.edit);
                LinearLayout dlt=(LinearLayout) gridView.findViewById(R.id.dlt);
                TextView Name = (TextView) gridView.findViewById(R.id.name);
                TextView Detail = (TextView) gridView.findViewById(R.id.detail);
                TextView status = (TextView) gridView.findViewById(R.id.status);
                TextView date = (TextView) gridView.findViewById(R.id.date);
                TextView remark = (TextView) gridView.findViewById(R.id.remark);
                Name.setText(OtherReviewAl.get(position).getStudentname());
                Detail.setText("Concern/Feedback : \n"+OtherReviewAl.get(position).getReview());
                // Upper-cases the first letter only, so "pending" shows as "Pending". An empty
                // status would make `substring(0,1)` throw.
                String one=OtherReviewAl.get(position).getStatus().substring(0,1).toUpperCase();
                String two = OtherReviewAl.get(position).getStatus().substring(1);
                String data=one+two;
                status.setText(""+data);
                date.setText(""+OtherReviewAl.get(position).getDate());
                // A remark of exactly one space counts as no reply yet, and the card says "Not
                // Reviewed".
                if(OtherReviewAl.get(position).getRemark().equalsIgnoreCase(" ")){
                    remark.setText("Reply from school : \nNot Reviewed");
                }
                else{
                    remark.setText("Reply from school : \n"+OtherReviewAl.get(position).getRemark());

                }
                // A non-empty file value shows the picture button; an empty string hides it.
                if(!OtherReviewAl.get(position).getFile().equals("")){
                img.setVisibility(View.VISIBLE);
                }
                else
                    img.setVisibility(View.GONE);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                        View v = getActivity().getLayoutInflater().inflate(R.layout.image_popup, null);
                        final ImageView img=(ImageView) v.findViewById(R.id.img);
                        // Picasso fetches the stored file location asynchronously into the popup's
                        // ImageView.
                        Picasso.get().load(OtherReviewAl.get(position).getFile()).into(img);

                        mBuilder.setView(v);
                        AlertDialog mDialog = mBuilder.create();
                        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.show();
                    }
                });
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // The edit box starts with the current concern text, and the user changes
                        // it in place.
                        final EditText input = new EditText(context);
                        input.setText(OtherReviewAl.get(position).getReview());
                        final SweetAlertDialog sDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                        sDialog.setTitle("Edit Concern/Feedback");
                        sDialog.setCustomView(input);
                        sDialog.setConfirmButton("Done", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Blank text only shows a toast. The dialog stays open, so the
                                // user can correct it or cancel.
                                if(input.getText().toString().trim().equals(""))
                                {
                                    Toast.makeText(context, "Please enter description", Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    sDialog.dismissWithAnimation();
                                    // The dialog closes before the update request, and `loadEdit`
                                    // then shows its own spinner.
                                    loadEdit(OtherReviewAl.get(position).getId(),input.getText().toString());

                                }
                            }
                        });
                        sDialog.setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });

                        sDialog.show();

                    }
                });
                dlt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        final SweetAlertDialog sDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                        sDialog.setTitle("Do you want to delete this ?");
                        sDialog.setConfirmButton("Yes", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sDialog.dismissWithAnimation();
                                // Deletion runs only after "Yes". Cancel just closes the
                                // confirmation.
                                deleteFeedback(OtherReviewAl.get(position).getId());

                            }
                        });
                        sDialog.setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });

                        sDialog.show();
                    }
                });
                // Pending entries get their own card colour and are the only ones with edit and
                // delete.
                if(OtherReviewAl.get(position).getStatus().equalsIgnoreCase("pending")){
                   lay.setCardBackgroundColor(Color.parseColor("#e99b00"));
                    edit.setVisibility(View.VISIBLE);
                    dlt.setVisibility(View.VISIBLE);
                }
                else if(OtherReviewAl.get(position).getStatus().equalsIgnoreCase("approve")){
                    // Approved entries get a different colour and cannot be edited or deleted.
                    lay.setCardBackgroundColor(Color.parseColor("#29c40e"));
                    dlt.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                }
                else{
                    // Every other status, including any the server adds later, gets the third
                    // colour and no actions.
                    lay.setCardBackgroundColor(Color.parseColor("#e90000"));
                    dlt.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                }
                return gridView;
            }
        }
        /**
         * Sends a delete request for one entry id. On a "deleted" status it shows success and
         * relaunches the activity on the list tab; any other result shows a toast and leaves the
         * list as it is.
         */
        public void deleteFeedback(String id) {
            startprogress();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<ArrayList<OtherReview_Getset>> call = apiInterface.DltFeedback(id);
            call.enqueue(new Callback<ArrayList<OtherReview_Getset>>() {
                @Override
                public void onResponse(Call<ArrayList<OtherReview_Getset>> call, Response<ArrayList<OtherReview_Getset>> response) {
                    // The spinner is closed first, so it never stays up whatever the outcome.
                    dismissdialog();
                    Log.i("leavefag", response.toString());
                    // An error status has no body, and an empty list no status: both are failures.
                    String status=response.body()!=null && !response.body().isEmpty()?response.body().get(0).getStatus():"";
                    Log.i("leavefag", status);
                    // The status comes from the first element of the returned list, matched
                    // without regard to case.
                    if(status.equalsIgnoreCase("deleted")){
                        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                        pDialog.setTitleText("Concern/Feedback Deleted Successfully.");
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                // `Intent` = "2" makes the relaunched activity reload the list and
                                // open on the View tab.
                                Intent intent = new Intent(getActivity(), School_Feedback_Activity.class);
                                intent.putExtra("Intent", "2");
                                startActivity(intent);
                                ((Activity) context).finish();
                                ((Activity) context).overridePendingTransition(0, 0);
                                // The dialog is dismissed after `finish()` and the disabled
                                // transition animation, so the swap to the relaunched activity is
                                // not animated.
                                dialog.dismiss();

                            }
                        });
                        pDialog.setCancelable(false);
                        pDialog.show();
                    }
                    else {

                        Toast.makeText(getContext(), "Something Went Wrong . Please Try Again Later.", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<OtherReview_Getset>> call, Throwable t) {
                    // A transport failure only closes the spinner and shows a short toast. The
                    // entry is left unchanged.
                    dismissdialog();
                    Toast.makeText(getContext(), "Something Went wrong. Retrying please wait.", Toast.LENGTH_SHORT).show();

                    Log.i("", t.toString());
                }


            });
        }
        /**
         * Sends the edited text for one entry id. It follows the same flow as `deleteFeedback`,
         * but looks for the status "updated".
         */
        public void loadEdit(String id, String review) {
            startprogress();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The third argument is sent as an empty string. The edit dialog offers no way to
            // change the picture.
            Call<ArrayList<OtherReview_Getset>> call = apiInterface.UpdateFeedback(id,review,"");
            call.enqueue(new Callback<ArrayList<OtherReview_Getset>>() {
                @Override
                public void onResponse(Call<ArrayList<OtherReview_Getset>> call, Response<ArrayList<OtherReview_Getset>> response) {
                    dismissdialog();
                    Log.i("leavefag", response.toString());
                    // An error status has no body, and an empty list no status: both are failures.
                    String status=response.body()!=null && !response.body().isEmpty()?response.body().get(0).getStatus():"";
                    Log.i("leavefag", status);
                    // Only "updated", ignoring case, counts as success. An empty list, an error
                    // body or any other status shows the toast.
                    if(status.equalsIgnoreCase("updated")){
                        SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                        pDialog.setTitleText("Concern/Feedback Updated Successfully.");
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                Intent intent = new Intent(getActivity(), School_Feedback_Activity.class);
                                // Passes "2" so the user returns to the list and can see the
                                // edited text after the reload.
                                intent.putExtra("Intent", "2");
                                startActivity(intent);
                                ((Activity) context).finish();
                                ((Activity) context).overridePendingTransition(0, 0);
                                dialog.dismiss();

                            }
                        });
                        pDialog.setCancelable(false);
                        pDialog.show();
                    }
                    else {

                        Toast.makeText(getContext(), "Something Went Wrong . Please Try Again Later.", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<OtherReview_Getset>> call, Throwable t) {
                    dismissdialog();
                    Toast.makeText(getContext(), "Something Went wrong. Retrying please wait.", Toast.LENGTH_SHORT).show();

                    Log.i("", t.toString());
                }


            });
        }
        /**
         * Works like the activity's `startprogress` but stores the dialog in `progressDialog1`, so
         * edit and delete calls in this fragment don't touch the activity's spinner.
         */
        public void startprogress() {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
            View v = getActivity().getLayoutInflater().inflate(R.layout.progress_layout, null);
            LVCircularJump lv_circularJump = (LVCircularJump) v.findViewById(R.id.lv_circularJump);
            lv_circularJump.setViewColor(Color.parseColor("#ffffff"));
            lv_circularJump.startAnim();
            mBuilder.setView(v);
            progressDialog1 = mBuilder.create();
            progressDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog1.setCancelable(false);
            progressDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog1.setCanceledOnTouchOutside(false);
            progressDialog1.show();
        }
        /**
         * Closes the spinner from this fragment's last `startprogress`. Each edit or delete
         * callback calls it exactly once.
         */
        public void dismissdialog(){
            progressDialog1.dismiss();
        }
    }
}
