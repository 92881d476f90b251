/*
 * Shows a month grid of dates with event markers, plus a list of events for the user's school and
 * section, and fetches each month's events from the server. onCreateView builds the grid and
 * requests the current month. The arrow buttons and horizontal swipes move the shared
 * GregorianCalendar, clear the marker list, request that month and redraw the grid. Each response
 * fills CalendarCollection.date_collection_arr with one date-and-type entry per event, and
 * CalendarAdapter.setEventView matches these entries against cell dates to colour the cells. The
 * response is also stored in the static list2, which a tapped cell filters to show only that day's
 * events.
 */
package com.example.hp.gartavan.Calendar_Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melberen.psckha.ExpandableHeightGridView;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.R;
import com.example.hp.gartavan.UserSessionManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import net.mskurt.neveremptylistviewlibrary.NeverEmptyListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Calender_events extends Fragment {

    private Calendar _calendar;
    /**
     * cal_month is the same object the adapter keeps as its month, so setNextMonth and
     * setPreviousMonth change what refreshDays lays out.
     */
    public GregorianCalendar cal_month, cal_month_copy;
    UserSessionManager session;
    LinearLayout calView;
    private CalendarAdapter cal_adapter;
    private TextView tv_month;
    GlobalVariables gv;
    ExpandableHeightGridView gridview;
    public ArrayList<eventGetSet> list1 = new ArrayList<>();
    /**
     * Static so the static CalendarAdapter's cell click handler can read the last fetched month's
     * events; each response replaces it.
     */
    public static ArrayList<eventGetSet> list2 = new ArrayList<>();
    String datestatus, sortByPoint = "asc", tag = "ca";
    public static ArrayList<eventGetSet> allEvent = new ArrayList<>();
    /**
     * Static for the same reason: the static CalendarAdapter's click handler swaps this list's
     * adapter.
     */
    static NeverEmptyListView event;
    String[] absentArray;
    int i = 0, month, year;
    Context context;
    FloatingActionButton fab;
    List<String> StatusAl = new ArrayList<>();
    ProgressDialog progressDialog;

    @SuppressLint("ResourceAsColor")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_calender_events, null);
        context = getActivity().getApplicationContext();
        event = rootView.findViewById(R.id.eventlist);
        calView = rootView.findViewById(R.id.calView);

        _calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar.MONTH counts from 0, so the +1 gives the 1–12 month the events request takes; a
        // calendar in March yields 2, which is sent as "3".
        month = _calendar.get(Calendar.MONTH) + 1;
        year = _calendar.get(Calendar.YEAR);
        session = new UserSessionManager(getActivity().getApplicationContext());
        gv = (GlobalVariables) getActivity().getApplicationContext();

        Log.d("Check", session.getSchoolId());


        // The request runs asynchronously, and Retrofit on Android delivers its callback on the
        // main thread only after onCreateView returns, so the marker list created just below
        // already exists when onResponse adds to it.
        loadEventcal(Integer.toString(month), Integer.toString(year));
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        cal_month_copy = (GregorianCalendar) cal_month.clone();
        // The adapter keeps cal_month itself, not a copy; its constructor moves it to day 1 and
        // lays out the first grid.
        cal_adapter = new CalendarAdapter(getActivity(), cal_month, CalendarCollection.date_collection_arr, list1);
        CalendarCollection.date_collection_arr = new ArrayList<>();
        tv_month = rootView.findViewById(R.id.tv_month);
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        ImageButton previous = rootView.findViewById(R.id.ib_prev);
        // Each press moves the month first and then rebuilds the grid; the new month's markers
        // appear later, when the response re-sets the grid adapter.
        previous.setOnClickListener(view -> {
            setPreviousMonth();
            refreshCalendar();
        });
        ImageButton next = rootView.findViewById(R.id.Ib_next);

        next.setOnClickListener(view -> {

            setNextMonth();
            refreshCalendar();
        });
        gridview = rootView.findViewById(R.id.gv_calendar);
        gridview.setAdapter(cal_adapter);
        // A right swipe goes back a month and a left swipe goes forward, as the buttons do;
        // vertical swipes do nothing.
        calView.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeTop() {
            }

            @Override
            public void onSwipeRight() {


                setPreviousMonth();
                refreshCalendar();
            }

            @Override
            public void onSwipeLeft() {
                setNextMonth();
                refreshCalendar();

            }

            @Override
            public void onSwipeBottom() {
            }

        });


        return rootView;
    }

    /**
     * Takes the month as 1–12 and the year as strings. Shows a modal, non-cancellable progress
     * dialog that only the callback dismisses, on success or failure.
     */
    private void loadEventcal(String month, String year) {

        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Arguments in order: school id, year, month, the fixed role "student", and the section id
        // held in the application object.
        Call<ArrayList<eventGetSet>> call = api.getevents(session.getSchoolId(), year, month, "student", gv.getSectionid());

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
                // list1 and list2 now refer to the same response list, and the list view first
                // shows every event of the month.
                list1 = response.body();
                list2 = response.body();
                event.setVisibility(View.VISIBLE);
                event.setAdapter(new Eventlistadapter(context, list1));

                // One marker per event, so a date with several events gets several entries;
                // setEventView applies them in order, and the last matching type decides the
                // cell's look.
                for (int i = 0; i < list1.size(); i++) {
                    String dateArray = list1.get(i).getDate();
                    CalendarCollection.date_collection_arr.add(new CalendarCollection(dateArray, "New Event", list1.get(i).getType()));
                    // Setting the adapter again makes the grid rebuild its cells, so getView and
                    // setEventView see the markers added so far.
                    gridview.setAdapter(cal_adapter);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<eventGetSet>> call, Throwable t) {

                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong... Try again!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /*
     * THIS METHOD SETS THE CALENDAR VIEW TO THE NEXT MONTH.
     * */
    protected void setNextMonth() {

        // getActualMaximum(MONTH) is 11, December, for a Gregorian calendar: from December the
        // calendar jumps to January of the next year, day 1. Otherwise only MONTH changes, and the
        // day stays 1 because the adapter's constructor set it, so a long month can't overflow
        // into the one after the target.
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1), cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {

            cal_month.set(GregorianCalendar.MONTH, cal_month.get(GregorianCalendar.MONTH) + 1);
        }
        int curMonth = cal_month.get(GregorianCalendar.MONTH);
        int curYear = cal_month.get(GregorianCalendar.YEAR);
        // The old month's markers are dropped before the request so none linger on the new grid;
        // onResponse fills the fresh list.
        CalendarCollection.date_collection_arr = new ArrayList<CalendarCollection>();
        loadEventcal(Integer.toString(curMonth + 1), Integer.toString(curYear));


    }

    /*
     * THIS METHOD SETS THE CALENDAR VIEW TO THE PREVIOUS MONTH.
     * */
    protected void setPreviousMonth() {

        // Mirror of setNextMonth: from January (minimum 0) it goes to December of the previous
        // year, day 1; otherwise MONTH goes down by one with the day kept at 1.
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMinimum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1), cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(GregorianCalendar.MONTH, cal_month.get(GregorianCalendar.MONTH) - 1);
        }
        CalendarCollection.date_collection_arr = new ArrayList<>();
        int curMonth = cal_month.get(GregorianCalendar.MONTH);
        int curYear = cal_month.get(GregorianCalendar.YEAR);
        // curMonth is 0-based, hence the +1 for the request.
        loadEventcal(Integer.toString(curMonth + 1), Integer.toString(curYear));


    }

    /**
     * Html.fromHtml turns markup into styled text and decodes entities, and toString drops the
     * styling; any literal "<p>" left in the decoded text is then removed and the ends trimmed.
     */
    public static String stripHtml(String html) {
        String strText = Html.fromHtml(html).toString();
        strText = strText.replaceAll("<p>", "");
        return strText.trim();
    }

    /**
     * Call after a month change: refreshDays reads the shared calendar to rebuild day_string, and
     * notifyDataSetChanged redraws the cells.
     */
    public void refreshCalendar() {


        cal_adapter.refreshDays();
        cal_adapter.notifyDataSetChanged();
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
    }


    /**
     * A static nested class, so it reaches the fragment only through the static fields event and
     * list2.
     */
    public static class CalendarAdapter extends BaseAdapter {

        ArrayList<eventGetSet> list1 = new ArrayList<>();
        String itemvalue;
        int firstDay;
        int maxWeeknumber;
        int maxP, calMaxP;
        int mnthlength;
        public ArrayList<CalendarCollection> date_collection_arr;
        private Calendar month;
        String curentDateString;
        java.text.DateFormat df;
        /**
         * Static and reset by every constructor. It holds one "yyyy-MM-dd" string per grid cell,
         * starting from the Sunday on or before the 1st.
         */
        public static List<String> day_string;
        /**
         * The last selected cell that isn't today's, kept so the next setSelected can reset its
         * background.
         */
        private View previousView;
        int leftDays;
        int lastWeekDay;
        public GregorianCalendar pmonth;
        public GregorianCalendar pmonthmaxset;
        private GregorianCalendar selectedDate;
        private ArrayList<String> items;
        private Context context;

        /**
         * Order matters: selectedDate is cloned before the month is moved to day 1, so it keeps
         * today's day and curentDateString names today rather than the 1st.
         */
        public CalendarAdapter(Context context, GregorianCalendar monthCalendar, ArrayList<CalendarCollection> date_collection_arr, ArrayList<eventGetSet> list1) {
            CalendarAdapter.day_string = new ArrayList<>();
            // Changes the process-wide default locale, so every later default-locale format in the
            // app uses US conventions.
            Locale.setDefault(Locale.US);
            month = monthCalendar;
            this.date_collection_arr = date_collection_arr;
            this.list1 = list1;
            selectedDate = (GregorianCalendar) monthCalendar.clone();
            this.context = context;
            month.set(GregorianCalendar.DAY_OF_MONTH, 1);
            this.items = new ArrayList<>();
            // Cell strings, today's string and marker dates are all compared in this yyyy-MM-dd
            // form.
            df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            curentDateString = df.format(selectedDate.getTime());

            refreshDays();
        }

        /**
         * Pads one-character entries in place with a leading zero, so "5" becomes "05", and then
         * keeps the same list.
         */
        public void setItems(ArrayList<String> items) {
            for (int i = 0; i != items.size(); i++) {
                if (items.get(i).length() == 1) {
                    items.set(i, "0" + items.get(i));
                }
            }
            this.items = items;
        }

        /**
         * Always whole weeks: the week count times 7, for example 35 for a five-week month.
         */
        public int getCount() {
            return day_string.size();
        }

        public Object getItem(int position) {
            return day_string.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Cells are recycled through convertView, so each call sets the colour and enabled state
         * again instead of relying on the reused cell's old state.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.cal_item, null);

            }
            Button gridcell = v.findViewById(R.id.calendar_day_gridcell);
            String[] separatedTime = day_string.get(position).split("-");
            String gridvalue = separatedTime[2].replaceFirst("^0*", "");// taking last part of date. ie; 2 from 2012-12-02.
            // Cells before the 1st come from the previous month. If the 1st is a Wednesday,
            // firstDay is 4 and positions 0–2 show days such as 28–30, so they are greyed.
            // Position 3 holds day 1, which fails the >1 test.
            if ((Integer.parseInt(gridvalue) > 1) && (position < firstDay)) {
                gridcell.setTextColor(Color.LTGRAY);
                gridcell.setClickable(false);
                gridcell.setFocusable(false);
                gridcell.setEnabled(false);

            } else if (Integer.parseInt(gridvalue) < 7 && position > 28) {

                gridcell.setTextColor(Color.LTGRAY);
                gridcell.setClickable(false);
                gridcell.setFocusable(false);
                gridcell.setEnabled(false);
            } else {
                // setting current month's days in black color, tappable again in a reused cell.
                gridcell.setTextColor(Color.BLACK);
                gridcell.setClickable(true);
                gridcell.setFocusable(true);
                gridcell.setEnabled(true);


            }

            // Today's cell keeps a white background but gets cyan text; other cells also get
            // white.
            if (day_string.get(position).equals(curentDateString)) {

                gridcell.setBackgroundColor(Color.WHITE);
                gridcell.setTextColor(Color.CYAN);

            } else {

                gridcell.setBackgroundColor(Color.parseColor("#FFFFFF"));

            }

            // The grid starts on Sunday, so column 0 is Sunday, and enabled Sunday cells get the
            // cal4 background.
            int p = (position % 7);
            Log.i("position", String.valueOf(p));


            if (p != 0 && !separatedTime[1].equals("GREY")) {
                Log.i("position", "hello  if");
            } else if (p == 0 && !separatedTime[1].equals("GREY") && gridcell.isEnabled()) {

                gridcell.setBackgroundResource(R.drawable.cal4);

            }


            gridcell.setText(gridvalue);


            // create date string for comparison
            String date = day_string.get(position);

            if (date.length() == 1) {
                date = "0" + date;
            }
            String monthStr = "" + (month.get(Calendar.MONTH) + 1);

            if (monthStr.length() == 1) {
                monthStr = "0" + monthStr;
            }

            // The anonymous listener may only capture an effectively final variable, and date is
            // reassigned above, so a final copy is taken.
            String finalDate = date;

            gridcell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Filters the last fetched month, list2, to entries whose date string equals
                    // this cell's yyyy-MM-dd text, ignoring case, so server dates must use the
                    // same form to match.
                    ArrayList<eventGetSet> dayEvents = new ArrayList<>();
                    Log.d("Size", String.valueOf(list2.size()));
                    for (eventGetSet aAllEvent : list2) {
                        Log.d("CheckDate", finalDate + "All Dates" + aAllEvent.getDate());

                        if (aAllEvent.getDate().equalsIgnoreCase(finalDate)) {
                            dayEvents.add(aAllEvent);
                        }
                    }

                    // Replaces the month's list with just this day's events, possibly none.
                    event.setAdapter(new Eventlistadapter(context, dayEvents));


                }
            });


            // Runs last, so an event type's background and white text override the Sunday and
            // today styling set above.
            setEventView(position, gridcell, list1);
            return v;
        }


        /**
         * Whitens the previously selected view and the new one, and remembers the new one unless
         * it is today's cell.
         */
        public View setSelected(View view, int pos) {
            if (previousView != null) {
                previousView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            view.setBackgroundColor(Color.WHITE);

            if (day_string.size() > pos && !day_string.get(pos).equals(curentDateString)) {
                previousView = view;
            }
            return view;
        }

        /**
         * Worked example: a 31-day month whose 1st is a Wednesday, after a 30-day month, gives
         * firstDay 4, five weeks, mnthlength 35, maxP 30 and calMaxP 27. The grid then starts at
         * the previous month's 28th, so the 1st lands on position 3.
         */
        public void refreshDays() {
            // clear items
            items.clear();
            day_string.clear();
            Locale.setDefault(Locale.US);


            // pmonth is cloned here, and getMaxP then moves it to the previous month, so the clone
            // must come first.
            pmonth = (GregorianCalendar) month.clone();
            // month start day. ie; sun, mon, etc
            firstDay = month.get(GregorianCalendar.DAY_OF_WEEK);

            // finding number of weeks in current month, in the grid's Sunday-first weeks, the first
            // week holding the 1st whatever the locale's minimal days.
            month.setFirstDayOfWeek(GregorianCalendar.SUNDAY);
            month.setMinimalDaysInFirstWeek(1);
            // With Sunday-first weeks and a one-day first week, a 31-day month starting on
            // Wednesday covers days 1–4, 5–11, 12–18, 19–25 and 26–31, so the maximum is 5.
            maxWeeknumber = month.getActualMaximum(GregorianCalendar.WEEK_OF_MONTH);

            // allocating maximum row number for the gridview.
            mnthlength = maxWeeknumber * 7;
            maxP = getMaxP(); // previous month maximum day 31,30....

            calMaxP = maxP - (firstDay - 1);// calendar offday starting 24,25 ...

            /**
             * Calendar instance for getting a complete gridview including the three
             * month's (previous,current,next) dates.
             */
            pmonthmaxset = (GregorianCalendar) pmonth.clone();
            /**
             * setting the start date as previous month's required date.
             */


            pmonthmaxset.set(Calendar.DAY_OF_MONTH, calMaxP + 1);
            /**
             * filling calendar gridview.
             */
            for (int n = 0; n < mnthlength; n++) {

                itemvalue = df.format(pmonthmaxset.getTime());
                pmonthmaxset.add(GregorianCalendar.DATE, 1);
                day_string.add(itemvalue);

            }
        }

        /**
         * Moves pmonth to the month before month: January goes to December of the year before.
         * pmonth is still on day 1, so changing MONTH can't overflow. Returns that month's length,
         * for example 28 or 29 when the current month is March.
         */
        private int getMaxP() {
            int maxP;
            if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
                pmonth.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(GregorianCalendar.MONTH), 1);
            } else {
                pmonth.set(GregorianCalendar.MONTH, month.get(GregorianCalendar.MONTH) - 1);
            }
            maxP = pmonth.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

            return maxP;
        }


        /**
         * Scans the static CalendarCollection.date_collection_arr for entries dated like this cell
         * and styles the cell by type, ignoring case. A type other than the four listed leaves the
         * cell unchanged.
         */
        public void setEventView(int position, Button Gridcell, ArrayList<eventGetSet> list1) {
            if (CalendarCollection.date_collection_arr.size() > 0) {

                for (int i = 0; i < CalendarCollection.date_collection_arr.size(); i++) {
                    CalendarCollection date_collection_obj = CalendarCollection.date_collection_arr.get(i);

                    String date = date_collection_obj.date;


                    // Guards the lookup in case day_string is shorter than the position asked for.
                    if (day_string.size() > position) {
                        if (day_string.get(position).equals(date)) {

                            if (date_collection_obj.event_type.equalsIgnoreCase("Event")) {
                                Gridcell.setBackgroundColor(Color.parseColor("#343434"));
                                Gridcell.setBackgroundResource(R.drawable.cal5);
                                Gridcell.setTextColor(Color.WHITE);
                            } else if (date_collection_obj.event_type.equalsIgnoreCase("Exam")) {
                                Gridcell.setBackgroundColor(Color.parseColor("#343434"));
                                Gridcell.setBackgroundResource(R.drawable.cal2);
                                Gridcell.setTextColor(Color.WHITE);
                            } else if (date_collection_obj.event_type.equalsIgnoreCase("Ptm")) {
                                Gridcell.setBackgroundColor(Color.parseColor("#343434"));
                                Gridcell.setBackgroundResource(R.drawable.cal1);
                                Gridcell.setTextColor(Color.WHITE);
                            } else if (date_collection_obj.event_type.equalsIgnoreCase("holiday")) {
                                Gridcell.setBackgroundColor(Color.parseColor("#343434"));
                                Gridcell.setBackgroundResource(R.drawable.cal7);
                                Gridcell.setTextColor(Color.WHITE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one event row: type as title, description with its HTML stripped, time, and the date
     * split into day, month name and year.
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

            View v = null;

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflates a fresh row on every call.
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

            // The date is expected as year-month-day joined by dashes; a month part "03" with day
            // part "07" shows day "07" under "Mar". A date with fewer than three parts throws
            // here.
            String[] separatedTime = delg.split("-");
            year = separatedTime[0]; // this will contain year
            dayS = separatedTime[2]; // this will contain day
            monthS = separatedTime[1]; // this will contain month


            // After a match, monthS holds a name that no later test matches, so at most one branch
            // changes it. A month part outside "01"–"12" is shown as it is.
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


            day.setText(dayS);
            month.setText(monthS);
            Ayear.setText(year);


            return v;
        }


    }
}
