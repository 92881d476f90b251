/*
 * Builds the request URL once, in the constructor. In the background it posts an empty body to it,
 * reads the SchoolJson array from the JSON reply, and maps each row to a Feedback_Getset.
 */
package com.example.hp.gartavan;

import android.content.Context;
import android.os.AsyncTask;

import com.example.hp.gartavan.GetterSetter.Feedback_Getset;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches the school's concerns of one status (showSchoolfeedBackForAdmin.xhtml) for the admin's
 * concern tabs; a tab overrides onPostExecute to show them. A failed fetch gives no rows.
 */
public class FeedbackListTask extends AsyncTask<Void, Void, ArrayList<Feedback_Getset>> {

    private final String url;

    public FeedbackListTask(Context context, String status) {
        // status and the school id go into the query string as given. The school parameter's name
        // comes from the schoolid string resource.
        url = context.getString(R.string.url) + "showSchoolfeedBackForAdmin.xhtml?status=" + status + "&"
                + context.getString(R.string.schoolid) + "=" + new UserSessionManager(context).getSchoolId();
    }

    @Override
    protected ArrayList<Feedback_Getset> doInBackground(Void... params) {
        ArrayList<Feedback_Getset> list = new ArrayList<>();
        // Any exception, from the network, bad JSON or a missing key, ends the loop. Rows already
        // added stay, so a bad third row leaves a list of two.
        try {
            JSONArray rows = new JSONObject(Request.post(url, "")).getJSONArray("SchoolJson");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                Feedback_Getset feedback = new Feedback_Getset();
                // getString throws when a row lacks the key, so each of these six keys must be
                // present in every row.
                feedback.setId(row.getString("id"));
                feedback.setName(row.getString("studentname"));
                feedback.setStatus(row.getString("status"));
                feedback.setDate(row.getString("Date"));
                feedback.setReview(row.getString("review"));
                feedback.setRemark(row.getString("remark"));
                list.add(feedback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never null; a failed fetch reaches onPostExecute as an empty list.
        return list;
    }
}
