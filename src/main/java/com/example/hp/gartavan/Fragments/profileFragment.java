/*
 * Shows the student's profile: onCreateView first fills the name and class header from
 * GlobalVariables, wires the upload button and icon font, then starts AsynDataClassuserdetail.
 * That task shows a blocking progress dialog, posts the school id and admission id to the student
 * details endpoint and parses the JSON reply into UserDetail_Getset records. Its onPostExecute
 * uses the first record for the photo and header, stores the list in GlobalVariables and only then
 * attaches the two-tab SectionPagerAdapter. logout unsubscribes from messaging topics built from
 * session and global values before ending the session and clearing the task.
 */
package com.example.hp.gartavan.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.VelriRo.Novice.AhpsBki.WelcomeTab_Activity;
import com.ellano.Uploading_Activity;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.Gallery_Activity;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.R;
import com.example.hp.gartavan.UserDetail_Getset;
import com.example.hp.gartavan.UserSessionManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melberen.psckha.LoginUser_Activity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

public class profileFragment extends Fragment {


    GlobalVariables gv;
    ConnectionDetector cd;
    TextView name;
    LinearLayout upload;
    UserSessionManager session;
    CircleImageView studentimg;
    TabLayout tabLayout;
    TextView homeicon, myclassicon, galleryicon, logouticon, noty;
    TextView class_name;
    SweetAlertDialog progressDialog;
    Context context;
    /**
     * Set by returnParsedJsonObject to the reply's SchoolJson array, or to null when the reply has
     * no such array.
     */
    JSONArray jsonArray = null;
    ViewPager viewPager;
    /**
     * Records from the latest reply; only index 0 is ever read, by onPostExecute and by the photo
     * click listener.
     */
    ArrayList<UserDetail_Getset> UserDetail_Al;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_profile, null);
        context = getActivity();

        name = rootView.findViewById(R.id.textView3);
        gv = (GlobalVariables) getActivity().getApplicationContext();
        session = new UserSessionManager(context);
        cd = new ConnectionDetector(context);

        class_name = rootView.findViewById(R.id.class_name);
        // Shows the cached name and class at once; onPostExecute overwrites both with the server's
        // values when a non-empty reply arrives.
        name.setText(gv.getName());
        class_name.setText("Class : " + gv.getClassname());


        upload = rootView.findViewById(R.id.upload);

        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.pager);

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Uploading_Activity.class));
            }
        });


        studentimg = rootView.findViewById(R.id.studentimg);

        // Each icon TextView below gets this asset font, so its string resource is drawn as a Font
        // Awesome glyph rather than as plain text.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");


        homeicon = rootView.findViewById(R.id.homeicon);
        homeicon.setTypeface(font);
        homeicon.setText(R.string.fa_home);

        myclassicon = rootView.findViewById(R.id.myclassicon);
        myclassicon.setTypeface(font);
        myclassicon.setText(R.string.fa_graduation_cap);

        galleryicon = rootView.findViewById(R.id.galleryicon);
        galleryicon.setTypeface(font);
        galleryicon.setText(R.string.fa_github_alt);

        logouticon = rootView.findViewById(R.id.logouticon);
        logouticon.setTypeface(font);
        logouticon.setText(R.string.fa_lock);

        noty = rootView.findViewById(R.id.noty);
        noty.setTypeface(font);
        noty.setText(R.string.fa_bell);


        // The tabs are attached only in this task's onPostExecute, so the pager stays empty until
        // the reply arrives, and stays empty if the reply yields no record.
        new AsynDataClassuserdetail().execute();


        return rootView;
    }

    public void home(View v) {
        Intent i = new Intent(context, WelcomeTab_Activity.class);
        startActivity(i);
    }

    public void profile(View v) {

    }

    public void gallery(View v) {
        Intent i = new Intent(context, Gallery_Activity.class);
        startActivity(i);
    }


    public void logout(View v) {
        // Every topic name is built from session and gv values, so all unsubscribes run before
        // logoutUser and the gv resets below. Example: mobile "98", user "5" and school "3" give
        // the topic "98-5-3".
        FirebaseMessaging.getInstance().unsubscribeFromTopic("gartavan");
        FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getSectionid());
        FirebaseMessaging.getInstance().unsubscribeFromTopic(session.getMobileno() + "-" + session.getUserId() + "-" + session.getSchoolId());
        FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getSectionid() +
                "-" + gv.getClassid() + "-" + session.getSchoolId() + "");
        FirebaseMessaging.getInstance().unsubscribeFromTopic(gv.getClassid() + "-" + session.getSchoolId() + "");
        FirebaseMessaging.getInstance().unsubscribeFromTopic(session.getSchoolId());
        session.logoutUser();
        gv.setNamearr(null);
        gv.setIdarr(null);
        Intent in = new Intent(context, LoginUser_Activity.class);
        startActivity(in);
        // finishAffinity closes this activity and those below it in the same task, so Back from
        // the login screen does not lead to the signed-in screens.
        getActivity().finishAffinity();

    }


    private class AsynDataClassuserdetail extends AsyncTask<String, Void, String> {
        /**
         * Appends "?" only when it is missing, then the form-encoded school id and admission
         * pairs. Example: school id "3" and user id "A 7" add "=3&addmission=A+7" after the school
         * id key, which comes from a string resource.
         */
        protected String addLocationToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> params = new LinkedList<NameValuePair>();

            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));
            params.add(new BasicNameValuePair("addmission", gv.getUserid()));

            String paramString = URLEncodedUtils.format(params, "utf-8");

            url += paramString;
            return url;
        }

        @Override
        protected String doInBackground(String... params) {

            // Stays empty when the request throws, so the JSONObject constructor fails in
            // returnParsedJsonObject and an empty list comes back.
            String data = "";
            String url = getString(R.string.url) + "student_Details_Json.xhtml";
            url = addLocationToUrl(url);


            System.out.print("new url " + url);

            StringBuilder inputStr = new StringBuilder();
            HttpParams httpParams = new BasicHttpParams();
            HttpClient client = new DefaultHttpClient(httpParams);
            // Both parameters travel in the query string; the POST itself carries no body.
            HttpPost request = new HttpPost(url);


            HttpResponse response = null;
            try {
                response = client.execute(request);

                HttpEntity responseEntity = response.getEntity();
                InputStream in = responseEntity.getContent();
                inputStr = inputStreamToString(in);

                data = inputStr.toString();
                System.out.println("Returned Json object hello " + data);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return data;
        }

        @Override
        protected void onPreExecute() {
            // A fresh non-cancelable dialog on each run, kept in the field so that onPostExecute
            // can dismiss it.
            progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);

            progressDialog.setTitleText("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();


        }

        @Override
        protected void onPostExecute(final String result) {
            // A fragment that has left its screen has no views or pages to fill.
            if (!isAdded()) {
                return;
            }

            UserDetail_Al = returnParsedJsonObject(result);
            // Nothing was parsed (e.g. request failed): only close the progress dialog
            if (UserDetail_Al.isEmpty()) {
                progressDialog.dismiss();
                return;
            }
            // Only the first record drives the photo; an empty img leaves the image the layout
            // already shows.
            if (!UserDetail_Al.get(0).getImg().equals("")) {
                Picasso.get()
                        .load(UserDetail_Al.get(0).getImg())
                        .placeholder(R.drawable.noimage)
                        .into(studentimg);
            }

            // The listener reads UserDetail_Al at tap time, so it uses the list assigned by the
            // latest completed task.
            studentimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserDetail_Al.get(0).getImg().equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        View view = getLayoutInflater().inflate(R.layout.image_popup, null);
                        ImageView im = view.findViewById(R.id.img);
                        Picasso.get()
                                .load(UserDetail_Al.get(0).getImg())
                                .placeholder(R.drawable.noimage)
                                .into(im);
                        builder.setView(view);
                        final AlertDialog dialog = builder.create();
                        // The transparent window background leaves only the popup layout visible;
                        // the next line stops a tap outside from closing it.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        Toast.makeText(gv, "Image Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            name.setText(UserDetail_Al.get(0).getName());
            class_name.setText("Class : " + UserDetail_Al.get(0).getClassname());
            // Kept in the application object, so the list outlives this fragment.
            gv.setUserDetail_Al(UserDetail_Al);
            // getChildFragmentManager makes the tab fragments children of this fragment rather
            // than of the activity.
            viewPager.setAdapter(new SectionPagerAdapter(getChildFragmentManager()));
            tabLayout.setupWithViewPager(viewPager);

            progressDialog.dismiss();
        }

        /**
         * readLine strips line terminators, so lines are joined with no separator, and bytes are
         * decoded with the platform default charset. A read error returns whatever was read up to
         * that point.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();

            BufferedReader rd = new BufferedReader
                    (new InputStreamReader(is));

            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            } catch (IOException e) {

                e.printStackTrace();
            }


            return answer;

        }

        private ArrayList<UserDetail_Getset> returnParsedJsonObject(String result) {

            ArrayList<UserDetail_Getset> students = new ArrayList<UserDetail_Getset>();


            JSONObject resultObject = null;
            JSONObject jsonObject = null;
            try {
                resultObject = new JSONObject(result);
                jsonArray = resultObject.optJSONArray("SchoolJson");
                // A reply without the array gives no record.
                if (jsonArray == null) {
                    return students;
                }
                System.out.print("slength2     =" + jsonArray.length());


                // Every key read below must be present: getString throws JSONException on a
                // missing one, which ends the loop and returns the records already added.
                for (int i = 0; i <= jsonArray.length() - 1; i++) {
                    jsonObject = jsonArray.getJSONObject(i);

                    UserDetail_Getset student = new UserDetail_Getset();
                    student.setGender(jsonObject.getString("gender"));
                    student.setName(jsonObject.getString("studentname"));
                    student.setMothername(jsonObject.getString("mothersname"));
                    student.setFathername(jsonObject.getString("fathername"));
                    student.setClassname(jsonObject.getString("classname"));
                    student.setAddress(jsonObject.getString("address"));
                    student.setDob(jsonObject.getString("DOB"));
                    student.setPhno(jsonObject.getString("Phoneno"));
                    student.setClassid(jsonObject.getString("classid"));
                    student.setImg(jsonObject.getString("img"));
                    // Written for each element, so with several records the last one's sectionid
                    // is the one left in gv.
                    gv.setSectionid(jsonObject.getString("sectionid"));

                    students.add(student);

                }
            } catch (JSONException e) {

                e.printStackTrace();
            }

            return students;
        }


    }


    /**
     * Maps pager positions to tab fragments and titles, with position 0 for Personal Details and
     * position 1 for Other Details.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {


        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {


            switch (position) {
                case 0:
                    return new PersonalDetail();

                case 1:
                    return new OtherDetails();
                default:
                    return new DailyDiary_Activity();
            }
        }

        @Override
        public int getCount() {
            // Personal Details and Other Details.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return "Personal Details";

                case 1:
                    return "Other Details";

                default:
                    return "My Profile";
            }
        }
    }


}
