/*
 * Builds a dashboard screen from a comma-separated list of feature labels kept in the user
 * session. Each label becomes a grid tile with a title and, when the label is recognised, an icon;
 * tapping a tile opens the screen matched to that label. onCreateView inflates the layout, builds
 * the inner DashboardAdapter from the split list, and attaches a click listener that splits the
 * session value again and reads the label at the tapped position. Navigation happens only while a
 * connection is reported. Otherwise an indefinite snackbar appears, and the check flag records it
 * so that the next online tap dismisses it.
 */
package com.example.hp.gartavan.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hp.gartavan.Student_Attendance_Activity;
import com.Zendemex.MokeTest_Activity;
import com.bumptech.glide.Glide;
import com.ellano.AdminFeeCollection;
import com.ellano.BLM_FEES;
import com.ellano.ExampleActivity;
import com.ellano.IncomeExpense_Activity;
import com.ellano.MsgBox_Activity;
import com.ellano.ParentAppo_Activity;
import com.ellano.StudentBehaviour_Activity;
import com.ellano.ViewConsent_Activity;
import com.ellano.demoschool.View_Leave_Activity;
import com.ellano.modulusIIT.TimeTable_Activity;
import com.ellano.newera.FeeReceipt_Activity;
import com.ellano.newera.Transport_Details;
import com.ellano.touchwood.DietChart_Activity;
import com.example.hp.gartavan.Broadcasting_Activity;
import com.example.hp.gartavan.Calendar_Activity.Calender_events_frag;
import com.example.hp.gartavan.ClassTestActivity;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.FeesDashboard_Activity;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.AllCircularMessageActivity;
import com.example.hp.gartavan.R;
import com.example.hp.gartavan.School_Feedback_Activity;
import com.example.hp.gartavan.StudentPerformanceActivity;
import com.example.hp.gartavan.UserSessionManager;
import com.prinovik.Time_table;
import com.prinovik.ahpsc.ShowSyllabus_Activity;
import com.prinovik.velriro.Gallery_Main_Activity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * All fields are filled in onCreateView, so they stay null until the fragment's view has been
 * created.
 */
public class WelcomeActivity extends Fragment {
    /**
     * Supplies the dashboard label list, which is read once when the adapter is built and again on
     * every tap.
     */
    UserSessionManager session;
    GridView DashboardGrid;
    /**
     * Application object cast in onCreateView; its time table setting decides which screen a time
     * table tile opens.
     */
    GlobalVariables gv;
    Context context;
    LinearLayout mainLayout;
    /**
     * Assigned only in the offline branch of the click listener.
     */
    Snackbar snackbar;
    /**
     * True only between showing the offline snackbar and dismissing it, so dismiss is never
     * reached while snackbar is still null.
     */
    boolean check = false;
    CardView cardView;

    public WelcomeActivity() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getContext returns a value only while the fragment is attached, which holds during
        // onCreateView.
        context = getContext();
        Log.i("i am here how", "i am here how");
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the returned view becomes the fragment's root, and the
        // container argument is not used.
        View v = vi.inflate(R.layout.activity_welcome, null);
        session = new UserSessionManager(context);
        // The cast requires the app's Application class to be GlobalVariables; any other class
        // throws ClassCastException here.
        gv = (GlobalVariables) context.getApplicationContext();
        mainLayout = (LinearLayout) v.findViewById(R.id.mainlayout);
        DashboardGrid = (GridView) v.findViewById(R.id.DashboardGrid);
        // Tiles follow the order of the split list. For example, "Attendance,Gallery" gives two
        // tiles, and "Attendance,Gallery," also gives two, because split drops trailing empty
        // strings. Spaces are kept, so " Gallery" would match no branch below.
        DashboardGrid.setAdapter(new DashboardAdapter(context, session.getDashboard().split(",")));
        DashboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is re-read instead of taken from the adapter. Position therefore names
                // the same label only while the stored value is unchanged since the adapter was
                // built.
                String db[] = session.getDashboard().split(",");
                // The connection is checked on every tap, so a tile works again as soon as
                // connectivity returns, without rebuilding the view.
                if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
                    // Clears a snackbar left from an earlier offline tap before navigating.
                    if (check) {
                        check = false;
                        snackbar.dismiss();
                    }
                    // The first branch whose label matches wins, and a label that matches none
                    // does nothing on tap. "Apply Leave" opens the leave viewing screen.
                    if (db[position].equalsIgnoreCase("Apply Leave")) {
                        startActivity(new Intent(context, View_Leave_Activity.class));
                    } else if (db[position].equalsIgnoreCase("Attendance")) {
                        startActivity(new Intent(context, Student_Attendance_Activity.class));
                    } else if (db[position].equalsIgnoreCase("Concern/Feedback")) {
                        Intent intent = new Intent(context, School_Feedback_Activity.class);
                        // Both feedback labels open the same screen with the same "Intent" extra
                        // of "1".
                        intent.putExtra("Intent", "1");
                        startActivity(intent);
                    } else if (db[position].equalsIgnoreCase("Complaint/Feedback")) {
                        Intent intent = new Intent(context, School_Feedback_Activity.class);
                        intent.putExtra("Intent", "1");
                        startActivity(intent);
                    } else if (db[position].equalsIgnoreCase("Food Chart")) {
                        startActivity(new Intent(context, DietChart_Activity.class));
                    } else if (db[position].equalsIgnoreCase("Fee receipt")) {
                        startActivity(new Intent(context, FeeReceipt_Activity.class));
                    } else if (db[position].equalsIgnoreCase("Gallery")) {
                        startActivity(new Intent(context, Gallery_Main_Activity.class));
                    } else if (db[position].equalsIgnoreCase("News") || db[position].equalsIgnoreCase("News/Circular")) {
                        startActivity(new Intent(context, AllCircularMessageActivity.class));
                    }
                    else if (db[position].equalsIgnoreCase("Student Performance")) {
                        startActivity(new Intent(context, StudentPerformanceActivity.class));
                    } else if (db[position].equalsIgnoreCase("School Calendar")) {
                        // Both calendar labels open the same calendar screen.
                        startActivity(new Intent(context, Calender_events_frag.class));
                    } else if (db[position].equalsIgnoreCase("Institute Calendar")) {
                        startActivity(new Intent(context, Calender_events_frag.class));
                    } else if (db[position].equalsIgnoreCase("My Fees Record")) {
                        startActivity(new Intent(context, FeesDashboard_Activity.class));
                    } else if (db[position].equalsIgnoreCase("Syllabus")) {
                        startActivity(new Intent(context, ShowSyllabus_Activity.class));
                    } else if (db[position].equalsIgnoreCase("TransPort Detail")) {
                        startActivity(new Intent(context, Transport_Details.class));
                    } else if (db[position].equalsIgnoreCase("Homework")) {
                        startActivity(new Intent(context, com.ellano.newera.DailyDiary_Activity.class));
                    } else if (db[position].equalsIgnoreCase("Broadcast")) {
                        startActivity(new Intent(context, Broadcasting_Activity.class));
                    } else if (db[position].equalsIgnoreCase("Class Test Performance")) {
                        startActivity(new Intent(context, ClassTestActivity.class));
                    } else if (db[position].equalsIgnoreCase("Mock Test")) {
                        startActivity(new Intent(context, MokeTest_Activity.class));
                    }else if (db[position].equalsIgnoreCase("Fee Payment")) {
                        startActivity(new Intent(context, BLM_FEES.class));
                    }
                    else if (db[position].equalsIgnoreCase("Fee Payment")) {
                        startActivity(new Intent(context, AdminFeeCollection.class));
                    }
                    else if (db[position].equalsIgnoreCase("Online Fee Payment")) {
                        // "Online Fee Payment" opens the same screen as "Fee Payment".
                        startActivity(new Intent(context, BLM_FEES.class));
                    }
                    else if (db[position].equalsIgnoreCase("Wellness")) {
                        startActivity(new Intent(context, ExampleActivity.class));
                    } else if (db[position].equalsIgnoreCase("Imprest A/C")) {
                        startActivity(new Intent(context, IncomeExpense_Activity.class));
                    } else if (db[position].equalsIgnoreCase("Library")) {
                        Uri uri = Uri.parse("https://www.bookchor.com/login");
                        // Hands the link to whatever app handles web views; this does not open a
                        // screen inside this app.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else if (db[position].equalsIgnoreCase("Time Table") || db[position].equalsIgnoreCase("Institute Time Table")) {
                        // Both time table tiles open it. The app-wide time table setting picks
                        // the screen. Only "Image", in any case, selects TimeTable_Activity; every
                        // other value, including an empty one, goes to Time_table.
                        if (gv.getTimeTable().equalsIgnoreCase("Image")) {
                            startActivity(new Intent(context, TimeTable_Activity.class));
                        } else {
                            startActivity(new Intent(context, Time_table.class));
                        }
                    } else if (db[position].equalsIgnoreCase("Book Appointment")) {
                        startActivity(new Intent(context, ParentAppo_Activity.class));
                    }else if (db[position].equalsIgnoreCase("Meeting Requests")) {
                        startActivity(new Intent(context, ViewConsent_Activity.class));
                    }else if (db[position].equals("My Messages"))
                    {
                        startActivity(new Intent(context, MsgBox_Activity.class));
                    }else if (db[position].equals("Behaviour")||db[position].equals("Student Behaviour"))
                        startActivity(new Intent(context, StudentBehaviour_Activity.class));
                } else {
                    // LENGTH_INDEFINITE keeps the message on screen until the next online tap
                    // dismisses it; it is anchored to mainLayout.
                    snackbar = Snackbar.make(mainLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setActionTextColor(Color.RED);
                    snackbar.show();
                    // The flag is set after show so that the next online tap knows a snackbar
                    // exists to dismiss.
                    check = true;
                }
            }
        });
        return v;
    }


    /**
     * An inner class, so it can call the fragment's getActivity for Glide loads. The label array
     * fixes the tile count and order.
     */
    public class DashboardAdapter extends BaseAdapter {
        /**
         * Labels in tile order, exactly as split from the session value and without trimming.
         */
        String[] namearrdyna;
        Context context;

        public DashboardAdapter(Context context, String[] namearrdyna) {
            this.context = context;
            this.namearrdyna = namearrdyna;
        }

        @Override
        public int getCount() {
            // One tile per array entry. An empty session value gives one entry, an empty string,
            // which shows a blank tile with no icon that does nothing on tap.
            return namearrdyna.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; the click listener reads labels from the session,
            // not through this method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id and is passed to onItemClick as id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every call inflates a new tile from dashboarddesign, and convertView is not
            // consulted, so each tile's views are independent.
            View v = vi.inflate(R.layout.dashboarddesign, null);
            TextView tvName = (TextView) v.findViewById(R.id.name);
            CircleImageView img = (CircleImageView) v.findViewById(R.id.img);
            // The title is the raw label, so the text shown is exactly the text the click chain
            // compares.
            tvName.setText(namearrdyna[position]);

                // Icon choice mirrors the click chain label by label. A label with no branch here
                // loads nothing and keeps whatever image the layout defines. Glide ties each load
                // to the host activity.
                if (namearrdyna[position].equalsIgnoreCase("Apply Leave")) {
                    Glide.with(getActivity()).load(R.drawable.leave).into(img);
                } else if (namearrdyna[position].equalsIgnoreCase("Attendance")) {
                    Glide.with(getActivity()).load(R.drawable.attendenceicon).into(img);
                } else if (namearrdyna[position].equalsIgnoreCase("Complaint/Feedback")) {
                    // Both feedback labels share one icon.
                    Glide.with(getActivity()).load(R.drawable.schoolfeedbackicon).into(img);
                } else if (namearrdyna[position].equalsIgnoreCase("Concern/Feedback")) {
                    Glide.with(getActivity()).load(R.drawable.schoolfeedbackicon).into(img);
                } else if (namearrdyna[position].equalsIgnoreCase("Food Chart")) {
                    Glide.with(getActivity()).load(R.drawable.dieticon).into(img);
                } else if (namearrdyna[position].equalsIgnoreCase("Fee receipt")) {
                    Glide.with(getActivity()).load(R.drawable.feereceipt).into(img);
                } else if (namearrdyna[position].equalsIgnoreCase("Gallery")) {
                    Glide.with(getActivity()).load(R.drawable.gallery).into(img);
                } else if (namearrdyna[position].equalsIgnoreCase("News") || namearrdyna[position].equalsIgnoreCase("News/Circular")) {
                    Glide.with(getActivity()).load(R.drawable.newsicon).into(img);
                } else if (namearrdyna[position].equalsIgnoreCase("Student Performance")) {
                    Glide.with(getActivity()).load(R.drawable.performanceicon).into(img);
                } else if (namearrdyna[position].equalsIgnoreCase("School Calendar")) {
                    // Both calendar labels share one icon.
                    Glide.with(getActivity()).load(R.drawable.calendaricon).into(img);
                } else if (namearrdyna[position].equalsIgnoreCase("Institute Calendar")) {
                    Glide.with(getActivity()).load(R.drawable.calendaricon).into(img);
                } else if (namearrdyna[position].equalsIgnoreCase("My Fees Record")) {
                    // "My Fees Record" reuses the fee receipt icon.
                    Glide.with(getActivity()).load(R.drawable.feereceipt).into(img);
                } else if (namearrdyna[position].equalsIgnoreCase("Syllabus")) {
                    Glide.with(getActivity()).load(R.drawable.syllabusicon).into(img);
                } else if (namearrdyna[position].equalsIgnoreCase("TransPort Detail")) {
                    Glide.with(getActivity()).load(R.drawable.trnsport).into(img);
                } else if (namearrdyna[position].equalsIgnoreCase("Homework")) {
                    // "Homework" and "Broadcast" share the same diary icon.
                    Glide.with(getActivity()).load(R.drawable.dailydiaryicon).into(img);
                }
                else if (namearrdyna[position].equalsIgnoreCase("Broadcast")) {
                    Glide.with(getActivity()).load(R.drawable.dailydiaryicon).into(img);
                }
                else if (namearrdyna[position].equalsIgnoreCase("Class Test Performance")) {
                    Glide.with(getActivity()).load(R.drawable.testimg).into(img);
                }
                else if (namearrdyna[position].equalsIgnoreCase("Mock Test")) {
                    Glide.with(getActivity()).load(R.drawable.mocktest).into(img);
                }
                else if (namearrdyna[position].equalsIgnoreCase("Institute Time Table")) {
                    // "Institute Time Table" and "Time Table" open the same screens on tap but get
                    // different icons here.
                    Glide.with(getActivity()).load(R.drawable.timetableicon).into(img);
                }
                else if (namearrdyna[position].equalsIgnoreCase("Fee Payment")) {
                    // "Fee Payment" and "Imprest A/C" share the rs icon.
                    Glide.with(getActivity()).load(R.drawable.rs).into(img);
                }
                else if (namearrdyna[position].equalsIgnoreCase("Time Table")) {
                    Glide.with(getActivity()).load(R.drawable.time).into(img);
                }
                else if (namearrdyna[position].equalsIgnoreCase("Wellness")) {
                    Glide.with(getActivity()).load(R.drawable.plus).into(img);
                }
                else if (namearrdyna[position].equalsIgnoreCase("Imprest A/C")) {
                    Glide.with(getActivity()).load(R.drawable.rs).into(img);
                }
                else if (namearrdyna[position].equalsIgnoreCase("Library")) {
                    Glide.with(getActivity()).load(R.drawable.ic_library_books_black_24dp).into(img);
                }
                else if (namearrdyna[position].equalsIgnoreCase("Book Appointment")) {
                    Glide.with(getActivity()).load(R.drawable.appo).into(img);
                }
                else if (namearrdyna[position].equalsIgnoreCase("Meeting Requests")) {
                    Glide.with(getActivity()).load(R.drawable.meeting).into(img);
                }else if (namearrdyna[position].equals("My Messages")) {
                    Glide.with(getActivity()).load(R.drawable.mess).into(img);
                }else if (namearrdyna[position].equals("Behaviour") ||namearrdyna[position].equals("Student Behaviour")) {
                    // Both behaviour labels reuse the student performance icon.
                    Glide.with(getActivity()).load(R.drawable.performanceicon).into(img);
                }
            // The label text is set even when no icon branch matched.
            return v;
        }
    }
}
