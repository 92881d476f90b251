/*
 * Shows one student's profile details fetched from the server, with an icon-font glyph beside each
 * field. onCreateView binds the views, sets the glyph font and text, and starts
 * AsynDataClassuserdetail only when ConnectionDetector reports a connection; with no connection it
 * shows a warning dialog instead. The task posts to a URL built from the admission id held in
 * GlobalVariables and reads the reply body. It parses the "SchoolJson" array into UserDetail_Al,
 * then fills the text views from the first record. Along the way it stores the section id and
 * class id in the shared GlobalVariables object.
 */
package com.example.hp.gartavan.Fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.R;
import com.example.hp.gartavan.UserDetail_Getset;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherDetails extends Fragment {
    SweetAlertDialog progressDialog;
    GlobalVariables gv;
    Context context;
    /**
     * Set by returnParsedJsonObject on each reply; it stays null until a reply with a "SchoolJson"
     * array arrives.
     */
    JSONArray jsonArray = null;

    TextView name, father, mother, standard, number, gender, dob, address, doa, blood;

    TextView transpo, caste, categoery, religion;

    Button performance, attendence, chart, changepass;
    Bitmap bitmap1;
    ConnectionDetector cd;
    Toolbar toolbar;

    ImageView ppimage;
    /**
     * Holds every parsed record, but onPostExecute reads only index 0.
     */
    ArrayList<UserDetail_Getset> UserDetail_Al;
    TextView iconname, iconfather, iconmother, iconstandard, iconnumber, icongender, icondob, iconaddress, icondoa, iconblood;

    TextView icontransport, iconcaste, iconcategoery, iconreligon;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.otherdetails, null);
        context = getActivity();

        gv = (GlobalVariables) context.getApplicationContext();
        cd = new ConnectionDetector(context);

        iconname = view.findViewById(R.id.nameIcon);
        iconfather = view.findViewById(R.id.fatherIcon);
        iconmother = view.findViewById(R.id.motherIcon);
        iconnumber = view.findViewById(R.id.numberIcon);
        iconstandard = view.findViewById(R.id.classIcon);
        icongender = view.findViewById(R.id.genderIcon);
        iconblood = view.findViewById(R.id.bloodIcon);
        icondob = view.findViewById(R.id.dobIcon);
        iconaddress = view.findViewById(R.id.addressIcon);
        icondoa = view.findViewById(R.id.addDateIcon);

        icontransport = view.findViewById(R.id.transporticon);
        iconcaste = view.findViewById(R.id.casteicon);
        iconcategoery = view.findViewById(R.id.categoeryicon);
        iconreligon = view.findViewById(R.id.religcon);


        name = view.findViewById(R.id.student_name);
        father = view.findViewById(R.id.father_name);
        mother = view.findViewById(R.id.mother_name);
        number = view.findViewById(R.id.number);
        standard = view.findViewById(R.id.class_name);
        gender = view.findViewById(R.id.gender);
        dob = view.findViewById(R.id.dob);


        address = view.findViewById(R.id.address);
        doa = view.findViewById(R.id.doa);

        transpo = view.findViewById(R.id.transport);
        caste = view.findViewById(R.id.caste);
        categoery = view.findViewById(R.id.categoery);
        religion = view.findViewById(R.id.religion);

        // The icon views show glyphs only because this font maps the fa_ string resources to
        // icons. Without setTypeface they would show the raw characters.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        iconname.setTypeface(font);
        iconfather.setTypeface(font);
        iconmother.setTypeface(font);
        iconstandard.setTypeface(font);
        icongender.setTypeface(font);
        iconblood.setTypeface(font);
        icondob.setTypeface(font);
        iconaddress.setTypeface(font);
        iconnumber.setTypeface(font);
        icondoa.setTypeface(font);

        icontransport.setTypeface(font);
        iconcaste.setTypeface(font);
        iconcategoery.setTypeface(font);
        iconreligon.setTypeface(font);

        iconname.setText(R.string.fa_user);
        iconmother.setText(R.string.fa_female);
        iconfather.setText(R.string.fa_male);
        iconstandard.setText(R.string.fa_university);
        iconnumber.setText(R.string.fa_mobile_phone);
        icongender.setText(R.string.fa_transgender);
        icondob.setText(R.string.fa_calendar_o);
        iconblood.setText(R.string.fa_tint);
        iconaddress.setText(R.string.fa_globe);
        icondoa.setText(R.string.fa_calendar);

        icontransport.setText(R.string.fa_bus);
        iconcaste.setText(R.string.fa_asterisk);
        iconcategoery.setText(R.string.fa_bars);
        iconreligon.setText(R.string.fa_certificate);


        // Without a connection no request is made and the detail views keep the text from their
        // layout.
        if (cd.isConnectingToInternet()) {
            new AsynDataClassuserdetail().execute();
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setContentText("You Don't have a active internet connection.").setTitleText("No internet").show();
        }
        return view;
    }

    private class AsynDataClassuserdetail extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... arg0) {
            // The admission number comes from the shared GlobalVariables user id and is placed
            // straight into the query string.
            String url = getResources().getString(R.string.url) + "student_Details_Json.xhtml?addmission=" + gv.getUserid();
            System.out.print("new url " + url);
            HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            HttpPost httpPost = new HttpPost(url);
            String json = "";
            try {
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                // A failed request leaves json empty; onPostExecute does not check it first, so
                // the parser gets the empty string.
                json = inputStreamToString(httpEntity.getContent()).toString();
                System.out.println("Returned Json object hello " + json);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Please Wait");
            // Back and outside touches cannot close this dialog, so it stays until onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String json) {

            // No validity check happens here. For an empty or non-object reply the parser catches
            // the JSONException and returns an empty list, so no view changes and the dialog is
            // still dismissed.
            UserDetail_Al = returnParsedJsonObject(json);

            // Only the first record fills the views. With two records, the second is parsed and
            // kept in the list but never shown.
            if (UserDetail_Al.size() > 0) {
                name.setText(UserDetail_Al.get(0).getName());
                mother.setText(UserDetail_Al.get(0).getMothername());
                father.setText(UserDetail_Al.get(0).getFathername());
                standard.setText(UserDetail_Al.get(0).getClassname());
                number.setText(UserDetail_Al.get(0).getPhno());
                gender.setText(UserDetail_Al.get(0).getGender());
                dob.setText(UserDetail_Al.get(0).getDob());
                address.setText(UserDetail_Al.get(0).getAddress());


                // The class id stored here is the first record's, while the section id was set in
                // the parser for each record.
                gv.setClassid(UserDetail_Al.get(0).getClassid());
            }

            progressDialog.dismiss();

        }

        /**
         * Reads the whole reply into one string, joining the lines without any separator.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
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
            ArrayList<UserDetail_Getset> Get_userd = new ArrayList<>();
            JSONObject resultObject = null;

            try {

                resultObject = new JSONObject(result);

                // optJSONArray gives null when the key is absent or not an array, which the check
                // below turns into an empty result.
                jsonArray = resultObject.optJSONArray("SchoolJson");
                // A reply without the record array gives no record.
                if (jsonArray == null) {
                    return Get_userd;
                }

                System.out.print("slength2     =" + jsonArray.length());

                // getString throws if any listed key is missing. That exception ends the loop and
                // keeps only the records completed before it.
                for (int i = 0; i <= jsonArray.length() - 1; i++) {

                    JSONObject JO = jsonArray.getJSONObject(i);

                    UserDetail_Getset userdetailgetset = new UserDetail_Getset();

                    userdetailgetset.setGender(JO.getString("gender"));
                    userdetailgetset.setName(JO.getString("studentname"));
                    userdetailgetset.setMothername(JO.getString("mothersname"));
                    userdetailgetset.setFathername(JO.getString("fathername"));
                    userdetailgetset.setClassname(JO.getString("classname"));
                    userdetailgetset.setAddress(JO.getString("address"));
                    userdetailgetset.setDob(JO.getString("DOB"));
                    userdetailgetset.setPhno(JO.getString("Phoneno"));
                    userdetailgetset.setClassid(JO.getString("classid"));

                    // This is written to the shared object once per element, so with several
                    // records the last record's section id is the one that stays.
                    gv.setSectionid(JO.getString("sectionid"));

                    Get_userd.add(userdetailgetset);

                }

            } catch (JSONException e) {

                e.printStackTrace();
            }
            return Get_userd;
        }

    }
}
