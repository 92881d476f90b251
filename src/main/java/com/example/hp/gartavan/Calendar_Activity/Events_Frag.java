/*
 * Fetches every event for the user's school and section and shows them in one list, with no
 * calendar grid. onCreateView finds the list and starts the request at once. The callback either
 * fills the list or reports failure, and both paths close the progress dialog. The row adapter
 * splits each event's date into day, month name and year the same way the calendar screen's list
 * does.
 */
package com.example.hp.gartavan.Calendar_Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.R;
import com.example.hp.gartavan.UserSessionManager;

import java.io.IOException;
import java.util.ArrayList;

import net.mskurt.neveremptylistviewlibrary.NeverEmptyListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Events_Frag extends Fragment {
    UserSessionManager session;
    Context context;
    /**
     * Static, and each onCreateView replaces it with the newly inflated list view.
     */
    static NeverEmptyListView event;
    ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_events, null);
        context = getActivity().getApplicationContext();
        session = new UserSessionManager(getActivity().getApplicationContext());
        event = rootView.findViewById(R.id.eventlist);
        // The arguments "0" and "all" ask for events across all months and years; the second
        // parameter isn't used in the request, which always sends "all" as the year.
        loadAllEVent("0", "all");
        return rootView;
    }

    /**
     * Shows a modal dialog that the user can't dismiss, then enqueues the request; only onResponse
     * or onFailure closes the dialog again.
     */
    private void loadAllEVent(String month, String all) {
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Same endpoint as the calendar screen, with year fixed to "all" and the month that
        // onCreateView passes, "0".
        Call<ArrayList<eventGetSet>> call = api.getevents(session.getSchoolId(), "all", month, "student", ((GlobalVariables) getActivity().getApplicationContext()).getSectionid());

        call.enqueue(new Callback<ArrayList<eventGetSet>>() {

            public static final String TAG = "cal";


            @Override
            public void onResponse(Call<ArrayList<eventGetSet>> call, Response<ArrayList<eventGetSet>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                progressDialog.dismiss();
                event.setVisibility(View.VISIBLE);
                // The list gets the response in server order, with no filtering by date.
                event.setAdapter(new Eventlistadapter(context, response.body()));
            }

            @Override
            public void onFailure(Call<ArrayList<eventGetSet>> call, Throwable t) {

                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                // getActivity() is what the toast uses as its context here, unlike the rows, which
                // use the stored application context.
                Toast.makeText(getActivity(), "Something went wrong... Try again!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Decodes markup and entities to plain text, removes any literal "<p>" that remains, and trims
     * the ends.
     */
    public static String stripHtml(String html) {
        String strText = Html.fromHtml(html).toString();
        strText = strText.replaceAll("<p>", "");
        return strText.trim();
    }

    /**
     * Same row layout and date handling as the calendar screen's event list: title from type,
     * stripped description, time, and the date split into parts.
     */
    private static class Eventlistadapter extends BaseAdapter {
        Context context;
        ArrayList<eventGetSet> list;

        public Eventlistadapter(Context context, ArrayList<eventGetSet> list) {
            super();
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row view is inflated on every call.
            View v = null;

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            v = mInflater.inflate(R.layout.event_list, null);


            TextView day = v.findViewById(R.id.date);
            TextView month = v.findViewById(R.id.month);
            TextView tittle = v.findViewById(R.id.tittle);
            TextView desc = v.findViewById(R.id.desc);
            TextView type = v.findViewById(R.id.type);
            TextView Ayear = v.findViewById(R.id.year);
            tittle.setText(list.get(position).getType());
            desc.setText(stripHtml(list.get(position).getDesc()));
            type.setText(list.get(position).getTime());


            String mon, year = null, dayS = null, monthS = null;
            String delg = list.get(position).getDate();

            // The date is expected as year-month-day joined by dashes; a value with fewer than
            // three parts throws when part 2 is read.
            String[] separatedTime = delg.split("-");
            year = separatedTime[0]; // this will contain year
            dayS = separatedTime[2]; // this will contain day
            monthS = separatedTime[1]; // this will contain month


            // Each match swaps the month number for a name that no later test matches, so at most
            // one branch applies; an unlisted month part is shown unchanged.
            if (monthS.equals("01")) {
                mon = "Jan";
                monthS = mon;
            }
            if (monthS.equals("02")) {
                mon = "Feb";
                monthS = mon;
            }
            if (monthS.equals("03")) {
                mon = "Mar";
                monthS = mon;
            }
            if (monthS.equals("04")) {
                mon = "April";
                monthS = mon;
            }
            if (monthS.equals("05")) {
                mon = "May";
                monthS = mon;
            }
            if (monthS.equals("06")) {
                mon = "Jun";
                monthS = mon;
            }
            if (monthS.equals("07")) {
                mon = "July";
                monthS = mon;
            }
            if (monthS.equals("08")) {
                mon = "Aug";
                monthS = mon;
            }
            if (monthS.equals("09")) {
                mon = "Sept";
                monthS = mon;
            }
            if (monthS.equals("10")) {
                mon = "Oct";
                monthS = mon;
            }
            if (monthS.equals("11")) {
                mon = "Nov";
                monthS = mon;
            }
            if (monthS.equals("12")) {
                mon = "Dec";
                monthS = mon;
            }


            // The day keeps any leading zero from the date string, so day part "07" shows as "07".
            day.setText(dayS);
            month.setText(monthS);
            Ayear.setText(year);


            return v;
        }


    }

}
