/*
 * Fetches a list of student names with image links from the server for the signed-in student and
 * shows it as a numbered list. onCreateView starts the AsynDataClassmates task, which shows a
 * blocking progress dialog, posts to a URL carrying the student and school ids, and hands the
 * reply body to onPostExecute. A valid reply is parsed from its "SchoolJson" array into the shared
 * MyclassAl field, which ClassAdapter then reads by position. An empty result swaps the list for
 * the no-found layout. An unparseable reply opens a retry dialog that starts a fresh task.
 */
package com.example.hp.gartavan.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.GetterSetter.Myclass_Getset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.R;
import com.example.hp.gartavan.UserSessionManager;
import com.squareup.picasso.Picasso;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClass_Activity extends Fragment {
    ProgressDialog progressDialog;
    LinearLayout nofoundll;
    GlobalVariables gv;
    Context context;
    ConnectionDetector cd;
    UserSessionManager session;
    Toolbar toolbar;
    /**
     * Filled only in onPostExecute and read by ClassAdapter on every call, so the adapter is set
     * only after this list has been assigned.
     */
    ArrayList<Myclass_Getset> MyclassAl;
    JSONArray jsonArray = null;
    ListView MyclassList;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_class_, null);
        context = getActivity();

        gv = (GlobalVariables) context.getApplicationContext();
        session = new UserSessionManager(context);
        cd = new ConnectionDetector(context);
        nofoundll = view.findViewById(R.id.nofound);
        MyclassList = view.findViewById(R.id.MyclassList);
        nofoundll.setVisibility(View.GONE);
        MyclassList.setVisibility(View.VISIBLE);
        // The fetch runs each time the view is created; the list stays visible until onPostExecute
        // chooses between the list and the no-found layout.
        new AsynDataClassmates().execute();

        return view;
    }

    private class AsynDataClassmates extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            // The endpoint is the base URL resource plus a fixed page name; addLocationToUrl then
            // adds the query, so the POST carries its parameters in the URL and has no body.
            String url = getResources().getString(R.string.url) + "MyclassStrenghts.xhtml";
            url = addLocationToUrl(url);
            System.out.print("new url " + url);
            HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            HttpPost httpPost = new HttpPost(url);
            String json = "";
            try {
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                // On a protocol or IO failure json stays empty, which isJSONValid rejects, so the
                // user gets the retry dialog rather than an empty list.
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

            // Back and outside touches cannot close this dialog, so it blocks the screen until
            // onPostExecute dismisses it at the end of either branch.
            progressDialog = new ProgressDialog(context, R.style.MyTheme);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));


            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String json) {

            // Example: an empty string from a failed request fails both parses and leads to the
            // retry dialog. A bare array such as [] passes here, but it has no SchoolJson key, so
            // the parser returns no rows and the no-found layout shows.
            if (isJSONValid(json)) {
                MyclassAl = returnParsedJsonObject(json);

                if (MyclassAl.size() > 0) {
                    MyclassList.setAdapter(new ClassAdapter(context));

                    nofoundll.setVisibility(View.GONE);
                    MyclassList.setVisibility(View.VISIBLE);

                } else {
                    nofoundll.setVisibility(View.VISIBLE);
                    MyclassList.setVisibility(View.GONE);
                }
            } else {

                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                                // A new task instance is needed because an AsyncTask can execute
                                // only once; it shows the progress dialog again before fetching.
                                new AsynDataClassmates().execute();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }

            progressDialog.dismiss();

        }

        // Appends the student and school ids as query parameters
        protected String addLocationToUrl(String url) {
            // Example: "...MyclassStrenghts.xhtml" becomes
            // "...MyclassStrenghts.xhtml?studentid=ID&KEY=SID". KEY is read from a string
            // resource, and format URL-encodes each name and value as UTF-8 and joins the pairs
            // with "&".
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> params = new LinkedList<NameValuePair>();

            params.add(new BasicNameValuePair("studentid", session.getUserId()));

            params.add(new BasicNameValuePair(getResources().getString(R.string.schoolid), session.getSchoolId()));

            String paramString = URLEncodedUtils.format(params, "utf-8");

            url += paramString;
            return url;
        }

        /**
         * Lines are appended with no separator, so line breaks in the reply are dropped before
         * parsing.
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

        private ArrayList<Myclass_Getset> returnParsedJsonObject(String result) {

            ArrayList<Myclass_Getset> MyclassAl = new ArrayList<>();
            JSONObject resultObject = null;
            // This clears the fragment-level field, so a reply that fails to parse leaves null
            // here instead of an earlier reply's array.
            jsonArray = null;

            try {

                resultObject = new JSONObject(result);

                jsonArray = resultObject.optJSONArray("SchoolJson");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A reply without the array gives no rows.
            if (jsonArray == null) {
                return MyclassAl;
            }


            try {

                // Each element needs both "Studentname" and "img". getString throws when either is
                // missing, which ends the loop and keeps only the rows added before that element.
                for (int i = 0; i <= jsonArray.length() - 1; i++) {


                    JSONObject JO = jsonArray.getJSONObject(i);

                    Myclass_Getset getset = new Myclass_Getset();

                    getset.setStudentname(JO.getString("Studentname"));
                    getset.setImage(JO.getString("img"));

                    MyclassAl.add(getset);


                }

            } catch (JSONException e) {

                e.printStackTrace();
            }
            return MyclassAl;
        }

    }

    /**
     * Accepts text that parses as either a JSON object or a JSON array. The parsed value is thrown
     * away, so the caller parses the text again.
     */
    public boolean isJSONValid(String test) {
        try {
            JSONObject jsonObject = new JSONObject(test);
        } catch (JSONException ex) {
            try {
                JSONArray jsonArray = new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    public class ClassAdapter extends BaseAdapter {

        Context context;

        public ClassAdapter(Context context) {

            this.context = context;

        }

        @Override
        public int getCount() {

            // The row count follows MyclassAl directly, so the list must not be replaced with null
            // while this adapter is attached.
            return MyclassAl.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {


            View layout = null;
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and convertView is ignored, so no row view is
            // reused while scrolling.
            layout = mInflater.inflate(R.layout.myclassdesign, null);

            Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");


            TextView Number = layout.findViewById(R.id.number);
            TextView Name = layout.findViewById(R.id.name);

            // Rows are numbered from one: position 0 shows "1. ".
            Number.setText(String.valueOf(position + 1) + ". ");


            Name.setText(MyclassAl.get(position).getStudentname());

            ImageView Image = layout.findViewById(R.id.imageGrid);


            // For an empty image string the image view keeps whatever the row layout gives it.
            // Otherwise Picasso loads the link and shows the placeholder drawable until the image
            // arrives.
            if (!MyclassAl.get(position).getImage().equals("")) {
                Picasso.get()
                        .load(MyclassAl.get(position).getImage())
                        .placeholder(R.drawable.balloon_outgoing_normal)
                        .into(Image);

            }


            return layout;
        }
    }

}
