/*
 * Shows a school's calendar as a swipeable month pager with a day timeline and a bottom sheet
 * listing events for the chosen day. onCreate wires the views and listeners, then loadCalendar
 * fetches the school's calendar with Retrofit and, on success, stores it in the
 * SchoolCalendarHelper singleton before building the pager and timeline labels from it. The
 * selected day is shared through that singleton, the static activity field and GlobalVariables, so
 * the timeline, the Events tab and setdatecalendar all read and write the same day, month and
 * year. Pager pages count months from January 2016.
 */
package com.ellano.newera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.Adapters.StudentStickyRecyclerAdapter;
import com.ellano.maplebear.R;
import com.example.hp.gartavan.AppData.SchoolCalendarHelper;
import com.example.hp.gartavan.Fragments.calendar_Fragment;
import com.example.hp.gartavan.GetterSetter.AttendenceGetSet;
import com.example.hp.gartavan.GetterSetter.CalendarEvents_Getset;
import com.example.hp.gartavan.GetterSetter.SchoolCalendar_Getset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;
import com.github.badoualy.datepicker.DatePickerTimeline;
import com.github.badoualy.datepicker.MonthView;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolCalendar_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * DateFormat pattern for the month title, giving full month name and year such as "March
     * 2017".
     */
    private static final String dateTemplate = "MMMM yyyy";
    private Button selectedDayMonthYearButton;
    private ImageView prevMonth;
    private ImageView nextMonth;
    public TextView currentMonth;
    /**
     * Month shown in the pager title, 1-based (1 to 12), unlike the 0-based Calendar.MONTH it is
     * read from.
     */
    @SuppressLint("NewApi")
    private int month;
    @SuppressLint("NewApi")
    private int year;

    private static final String tag = "MyCalendarActivity";
    private ViewPager calendarView;
    /**
     * Used only to format the month title; its day is always set to 1 before formatting.
     */
    private Calendar _calendar;
    TextView name, sclass;
    CoordinatorLayout coordinatorLayout;
    TextView close;
    public RecyclerView bottomgrid, allevents;
    DatePickerTimeline timeline;
    Button cal, event;
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");


    LinearLayout monthcalendar;
    ArrayList<AttendenceGetSet> attendanceAl;
    GlobalVariables gv;

    String[] absentArray;

    JSONArray jsonArray;
    public static SchoolCalendar_Activity activity;
    private BottomSheetBehavior<View> behavior;
    View bottomSheet;
    /**
     * Screen height in pixels, from onCreate; the bottom sheet's sizes are derived from it.
     */
    int Position = 0, height;

    public StudentStickyRecyclerAdapter mAdapter;

    Context context = this;
    AlertDialog progressDialog;
    String TAG = "Schoolcalendar";
    /**
     * Events of the selected day; the listeners replace it through the static activity field and
     * also hand it to GlobalVariables.
     */
    public ArrayList<CalendarEvents_Getset> list = new ArrayList<>();

    UserSessionManager session;
    SchoolCalendarHelper schoolCalendarHelper = SchoolCalendarHelper.getInstance();

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session is needed by loadCalendar for the school id, so it must exist before that
        // call at the end of this method.
        setContentView(R.layout.activity_school_calendar_);
        session = new UserSessionManager(context);

        gv = (GlobalVariables) getApplicationContext();
        // Published statically so listeners and setdatecalendar callers can reach this instance.
        activity = this;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        Log.i("hei ,wid", height + "  " + width);


        // init picker
        monthcalendar = (LinearLayout) findViewById(R.id.monthcalendar);
        timeline = (DatePickerTimeline) findViewById(R.id.timeline);
        // Page 0 of the pager is January 2016 too, so the timeline and pager share the same origin
        // for index arithmetic.
        timeline.setFirstVisibleDate(2016, Calendar.JANUARY, 1);

        cal = (Button) findViewById(R.id.cal);
        event = (Button) findViewById(R.id.event);

        cal.setBackgroundColor(ContextCompat.getColor(context, R.color.primary));
        event.setBackgroundColor(ContextCompat.getColor(context, R.color.lightgray02));

        cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cal.setBackgroundColor(ContextCompat.getColor(context, R.color.primary));
                event.setBackgroundColor(ContextCompat.getColor(context, R.color.lightgray02));
                monthcalendar.setVisibility(View.VISIBLE);
                allevents.setVisibility(View.GONE);

            }
        });

        event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the Events tab: the month grid is hidden and the full event list is
                // shown for the day held in the singleton.
                cal.setBackgroundColor(ContextCompat.getColor(context, R.color.lightgray02));
                event.setBackgroundColor(ContextCompat.getColor(context, R.color.primary));
                monthcalendar.setVisibility(View.GONE);
                allevents.setVisibility(View.VISIBLE);

                // The day chosen on the calendar, as "d-M-yyyy", so splitting on "-" gives day, month
                // and year.
                final String selectedDate = schoolCalendarHelper.getSeleteddate() + "-" + (schoolCalendarHelper.getSelmonth() + 1)
                        + "-" + schoolCalendarHelper.getYear();
                Log.e("Selected date", selectedDate);

                try {
                    Date selectedDateValue = dateFormatter.parse(selectedDate);
                    Log.d(tag, "Parsed Date: " + selectedDateValue.toString());

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The event lookup uses the month field, the month in the pager title, while day
                // and year come from the string; the singleton then gets month - 1 to keep its
                // 0-based month.
                allevents.removeAllViews();
                ArrayList<CalendarEvents_Getset> list = new ArrayList<>();
                list = CalendarEvents_Getset.getevents(String.valueOf(month), String.valueOf(selectedDate.split("-")[0]), String.valueOf(selectedDate.split("-")[2]));
                SchoolCalendarHelper.getInstance().setSeleteddate(Integer.parseInt(String.valueOf(selectedDate.split("-")[0])));
                SchoolCalendarHelper.getInstance().setSelmonth(month - 1);
                SchoolCalendarHelper.getInstance().setYear(Integer.parseInt(String.valueOf(selectedDate.split("-")[2])));
                // Moves the timeline to the day just stored in the singleton.
                SchoolCalendar_Activity.activity.setdatecalendar();
                Log.i("my list size", "" + list.size());
                SchoolCalendar_Activity.activity.list = list;
                gv.setCalendareventlist(list);
                SchoolCalendar_Activity.activity.mAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                // A new adapter is made on every tap and both the list and the sticky-header
                // decoration are bound to it.
                mAdapter = new StudentStickyRecyclerAdapter(context);

                allevents.setAdapter(mAdapter);

                DividerDecoration divider = new DividerDecoration.Builder(context)
                        .build();

                allevents.setHasFixedSize(false);
                allevents.setLayoutManager(new LinearLayoutManager(context));
                allevents.addItemDecoration(divider);
                StickyHeaderDecoration decor = new StickyHeaderDecoration(mAdapter);
                allevents.addItemDecoration(decor, 1);
                allevents.invalidateItemDecorations();


            }
        });

        timeline.setOnDateSelectedListener(new DatePickerTimeline.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day, int index) {

                ArrayList<CalendarEvents_Getset> list = new ArrayList<>();
                list = CalendarEvents_Getset.getevents(String.valueOf(month + 1), String.valueOf(day), String.valueOf(year));
                SchoolCalendarHelper.getInstance().setSeleteddate(Integer.parseInt(String.valueOf(day)));
                SchoolCalendarHelper.getInstance().setSelmonth(month);
                SchoolCalendarHelper.getInstance().setYear(Integer.parseInt(String.valueOf(year)));

                SchoolCalendar_Activity.activity.setdatecalendar();
                Log.i("my list size", "" + list.size());
                SchoolCalendar_Activity.activity.list = list;
                gv.setCalendareventlist(list);
                // Page index is months since January 2016; year 2018 with month index 2 gives
                // (2018 - 2016) * 12 + 2 = 26.
                calendarView.setCurrentItem((year - 2016) * 12 + month, false);
                // The first of the month, which every month has, so the title shows the selected
                // month.
                _calendar.set(year, month, 1);
                Log.i("helloooooooo", String.valueOf(DateFormat.format(dateTemplate, _calendar.getTime())));
                currentMonth.setText(DateFormat.format(dateTemplate, _calendar.getTime()));
                SchoolCalendar_Activity.activity.mAdapter.notifyDataSetChanged();

            }
        });

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        // Pixel offsets from screen height; a 1920 px screen gives a minimum height of 1270 here
        // and a peek height of 820 after loading.
        bottomSheet.setMinimumHeight(height - 650);
        monthcalendar.setVisibility(View.VISIBLE);
        timeline.setVisibility(View.GONE);


        // Must run after behavior is set just above, since it registers the state callback on it.
        initBottomSheet();
        Typeface myTypeFace = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        // Starts the shared event list empty so anything reading it before a date is picked sees
        // no events.
        gv.setCalendareventlist(new ArrayList<CalendarEvents_Getset>());
        bottomgrid = (RecyclerView) findViewById(R.id.bottomgrid);
        allevents = (RecyclerView) findViewById(R.id.allevents);
        // The bottom sheet list gets its adapter and sticky headers here; the Events tab later
        // builds its own adapter for allevents.
        mAdapter = new StudentStickyRecyclerAdapter(context);

        bottomgrid.setAdapter(mAdapter);

        DividerDecoration divider = new DividerDecoration.Builder(context)
                .build();

        bottomgrid.setHasFixedSize(false);
        bottomgrid.setLayoutManager(new LinearLayoutManager(context));
        bottomgrid.addItemDecoration(divider);
        StickyHeaderDecoration decor = new StickyHeaderDecoration(mAdapter);
        bottomgrid.addItemDecoration(decor, 1);
        bottomgrid.invalidateItemDecorations();

        close = (TextView) findViewById(R.id.close);
        close.setTypeface(myTypeFace);
        close.setText(R.string.fa_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only collapses the sheet; the state callback then swaps the timeline back for
                // the month grid.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        // Get current date by calendar
        _calendar = Calendar.getInstance(Locale.getDefault());
        // Calendar.MONTH is 0-based, so +1 makes the month field 1-based as onClick and the page
        // arithmetic expect.
        month = _calendar.get(Calendar.MONTH) + 1;
        year = _calendar.get(Calendar.YEAR);
        Log.d(tag, "Calendar Instance:= " + "Month: " + month + " " + "Year: " + year);

        selectedDayMonthYearButton = (Button) this.findViewById(R.id.selectedDayMonthYear);
        selectedDayMonthYearButton.setText("Selected: ");

        prevMonth = (ImageView) this.findViewById(R.id.prevMonth);
        prevMonth.setOnClickListener(this);

        currentMonth = (TextView) this.findViewById(R.id.currentMonth);
        currentMonth.setText(DateFormat.format(dateTemplate, _calendar.getTime()));

        nextMonth = (ImageView) this.findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(this);

        // The pager gets no adapter until the calendar has loaded, in loadCalendar's onResponse.
        calendarView = (ViewPager) this.findViewById(R.id.calendar);

        name = (TextView) findViewById(R.id.name);
        sclass = (TextView) findViewById(R.id.sclass);

        name.setText(gv.getName());
        sclass.setText(gv.getClassname());

        // Runs last because its callbacks use calendarView, month, year, timeline and behavior,
        // all set above.
        loadCalendar();

    }

    /**
     * Shows the blocking progress dialog, asks the API for the calendar of the session's school
     * and, on success, builds the month pager and the timeline's event labels from the result;
     * each call creates a new dialog and a new request.
     */
    public void loadCalendar() {
        startprogress();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<ArrayList<SchoolCalendar_Getset>> call = apiService.getSchoolCalendarList(session.getSchoolId());

        call.enqueue(new Callback<ArrayList<SchoolCalendar_Getset>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolCalendar_Getset>> call, Response<ArrayList<SchoolCalendar_Getset>> response) {
                // The dialog is dismissed before the body is used, on success and on failure
                // alike.
                dismissdialog();
                Log.i("sdg", response.toString());
                // Stores the response body in the singleton, where calendar_Fragment pages and the
                // label lookups below can reach it; the body is stored without a null check.
                SchoolCalendarHelper.getInstance().setSchoolCalendarAl(response.body());


                calendarView.setAdapter(new SectionPagerAdaper(getSupportFragmentManager()));

                // month is 1-based here, so the current month of 2017, say month 3, lands on page
                // (2017 - 2016) * 12 + 3 - 1 = 14.
                int months = (SchoolCalendar_Activity.this.year - 2016) * 12 + SchoolCalendar_Activity.this.month - 1;
                timeline.setLastVisibleDate(2020, Calendar.DECEMBER, 31);
                calendarView.setCurrentItem(months, true);

                Calendar lastonemonth = Calendar.getInstance();
                // Calendar.MONTH is already 0-based, which is what the timeline expects.
                timeline.setSelectedDate(lastonemonth.get(Calendar.YEAR), lastonemonth.get(Calendar.MONTH), lastonemonth.get(Calendar.DATE));
                Log.i("thhthdfhdfhdfhdfhfff", String.valueOf(lastonemonth.get(Calendar.YEAR) + "  " + lastonemonth.get(Calendar.MONTH) + "  " + lastonemonth.get(Calendar.DATE)));
                timeline.setDateLabelAdapter(new MonthView.DateLabelAdapter() {
                    @Override
                    public CharSequence getLabel(Calendar calendar, int index) {
                        ArrayList<SchoolCalendar_Getset> events = SchoolCalendar_Getset.getCalendarOfMonth(String.valueOf(calendar.get(Calendar.MONTH) + 1));
                        if (SchoolCalendar_Getset.hasevent(String.valueOf(calendar.get(Calendar.MONTH) + 1), String.valueOf(calendar.get(Calendar.DATE)), String.valueOf(calendar.get(Calendar.YEAR)), events)) {
                            Log.i("thhthdfhdfhdfhdfh", String.valueOf(calendar.get(Calendar.MONTH) + 1) + "   " + String.valueOf(calendar.get(Calendar.DATE)) + "   " + String.valueOf(calendar.get(Calendar.YEAR)));
                            return "Event";
                        }
                        return "";
                    }
                });
                behavior.setPeekHeight(height - 1100);
                bottomSheet.setMinimumHeight(height - 650);

            }

            @Override
            public void onFailure(Call<ArrayList<SchoolCalendar_Getset>> call, Throwable t) {
                dismissdialog();
                // Offers Retry rather than sending again at once.
                Snackbar.make(coordinatorLayout, "Something Went wrong.", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCalendar();
                    }
                }).show();
                Log.i(TAG, t.toString());
            }
        });

    }

    /**
     * Builds and shows a transparent, non-cancelable dialog holding an animated loader; it must
     * run before dismissdialog, which dereferences the progressDialog it stores.
     */
    public void startprogress() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.progress_layout, null);

        LVCircularJump circularJump = (LVCircularJump) dialogLayout.findViewById(R.id.lv_circularJump);
        circularJump.setViewColor(Color.parseColor("#ffffff"));
        circularJump.startAnim();

        builder.setView(dialogLayout);
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    public void dismissdialog() {
        progressDialog.dismiss();

    }

    public class SectionPagerAdaper extends FragmentStatePagerAdapter {

        public SectionPagerAdaper(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Each page is a month counted from January 2016; the fragment gets only the index and
            // works out its month from it.
            return calendar_Fragment.getInstance(position);
        }


        @Override
        public int getCount() {
            // January 2016 to December of this year.
            return (Calendar.getInstance().get(Calendar.YEAR) - 2015) * 12;
        }
    }

    @Override
    public void onClick(View v) {

        if (v == prevMonth) {
            // At January, going back gives December of the previous year.
            if (month <= 1) {
                month = 12;
                year--;
            } else {
                month--;
            }
            Log.d(tag, "Setting Prev Month in GridCellAdapter: " + "Month: " + month + " Year: " + year);
        }

        if (v == nextMonth) {
            // At December (12), going forward gives January of the next year.
            if (month > 11) {
                month = 1;
                year++;
            } else {
                month++;
            }
            Log.d(tag, "Setting Next Month in GridCellAdapter: " + "Month: " + month + " Year: " + year);
        }
        // The pager and the title follow the month, on the page index that loadCalendar uses.
        calendarView.setCurrentItem((year - 2016) * 12 + month - 1, true);
        // Calendar needs a 0-based month, hence month - 1; day 1 exists in every month.
        _calendar.set(year, month - 1, 1);
        currentMonth.setText(DateFormat.format(dateTemplate, _calendar.getTime()));
    }

    @Override
    public void onDestroy() {
        Log.d(tag, "Destroying View \u2026");
        super.onDestroy();
    }


    /**
     * Returns true if the text parses as a JSON object or, failing that, as a JSON array; false
     * only when both parsers throw.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // e.g. in case JSONArray is valid as well...
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }


    /**
     * Swaps views by sheet state: expanded shows the day timeline in place of the month grid,
     * collapsed restores the grid, and states such as dragging or settling change nothing.
     */
    private void initBottomSheet() {
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                Log.i("state", "" + newState);
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    monthcalendar.setVisibility(View.GONE);
                    timeline.setVisibility(View.VISIBLE);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    monthcalendar.setVisibility(View.VISIBLE);
                    timeline.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }


    /**
     * Selects on the timeline the year, 0-based month and day last stored in SchoolCalendarHelper,
     * so callers must update the singleton first.
     */
    public void setdatecalendar() {

        timeline.setSelectedDate(schoolCalendarHelper.getYear(), schoolCalendarHelper.getSelmonth(), schoolCalendarHelper.getSeleteddate());

    }

}
