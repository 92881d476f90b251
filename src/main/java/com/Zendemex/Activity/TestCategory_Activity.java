/*
 * Runs a multiple-choice exam screen that fetches its questions over the network, shows one
 * question per page in a ViewPager, and scores the answers when a countdown ends. The "id" and
 * "time" intent extras pick the exam and set its length. A load callback fills the shared list,
 * and QuestionPagerAdapter writes the user's picks back into those same Ques_GetSet objects.
 * Either the exam timer or a 3-second submit timer calls finishExam, which counts right, wrong and
 * unanswered questions and opens ExamSuccess_Activity. The exam timer starts only after the user
 * confirms the start dialog, and the submit button stays disabled until an option is tapped.
 */
package com.Zendemex.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.Zendemex.Ques_GetSet;
import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.UserSessionManager;
import com.geniusforapp.fancydialog.FancyAlertDialog;
import com.ldoublem.loadingviewlib.view.LVCircularJump;
import com.squareup.picasso.Picasso;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestCategory_Activity extends AppCompatActivity {
    ViewPager viewPager;
    LinearLayout main;
    /**
     * Question list from the last successful load. The adapter gets this same object, so
     * selections made on the pages are what finishExam and check later read. It stays null until a
     * load callback runs.
     */
    ArrayList<Ques_GetSet> list;
    TextView text, time, timeLeft, qCount;
    Toolbar toolBar;
    /**
     * Exam length in whole minutes, worked out from the "time" extra in onCreate and turned into
     * milliseconds by setTimer.
     */
    int hr;
    String id;
    ImageView leftNav, rightNav;
    /**
     * tDouble becomes "1" once the submit countdown replaces the exam timer, and startTimer checks
     * it so that it never builds a second timer after that.
     */
    String type, eTime, tDouble;
    CountDownTimer countDownTimer;
    /**
     * Length of the next countdown. setTimer or setSubmitTimer must set it before startTimer or
     * startSubmitTimer builds the timer from it.
     */
    private long totalTimeCountInMilliseconds;
    private long timeBlinkInMilliseconds;
    /**
     * Flipped on every tick in the last 30 seconds, so the time label is alternately shown and
     * hidden every 500 ms.
     */
    boolean blink;
    /**
     * Prefix for the image file names stored in question and option fields. The name is appended
     * directly, so the prefix must end with a slash.
     */
    String link = "http://www.exam-portal.example/web_root/file/question/";
    AlertDialog.Builder mBuilder;
    /**
     * One progress dialog serves two phases: it covers the screen while questions load and again
     * during the submit countdown. finishExam dismisses it.
     */
    AlertDialog progressDialog;
    /**
     * Totals for right, wrong and unanswered questions. They start at zero and only finishExam
     * adds to them, once per screen.
     */
    int count = 0, wrngCount = 0, uansCount = 0;
    private static final String TAG = "TestCate";
    /**
     * Becomes "1" when the exam actually starts. Until then the back button does nothing, because
     * onBackPressed never calls the default handling.
     */
    String exitStatus = "";
    /**
     * IDs of questions with no selection, rebuilt on every call to check.
     */
    ArrayList<String> unAttempted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_category_);

        // Fixed to "limit", which chooses the timed-exam branch below. The other branch runs only
        // when type holds any other value.
        type = "limit";
        tDouble = "";
        eTime = "";
        viewPager = (ViewPager) findViewById(R.id.pager);
        text = (TextView) findViewById(com.paytm.pgsdk.R.id.text);
        time = (TextView) findViewById(com.paytm.pgsdk.R.id.time);
        timeLeft = (TextView) findViewById(R.id.timeleft);
        main = (LinearLayout) findViewById(R.id.main);
        qCount = (TextView) findViewById(R.id.qCount);
        main.setVisibility(View.GONE);

        // The intent must carry both extras, with "time" given as "hours:minutes". A missing
        // extra, a missing colon or a non-numeric part throws here before the screen appears.
        id = getIntent().getExtras().getString("id");
        eTime = getIntent().getExtras().getString("time");
        String[] ti = eTime.split(":"); // ti[0]=hr, ti[1]=min
        // Hours are turned into minutes and added to the minutes, so "01:30" gives 60 + 30 = 90.
        hr = (Integer.parseInt(ti[0]) * 60) + Integer.parseInt(ti[1]);

        Log.i("time", String.valueOf(hr));

        // Only the duration is worked out here. The countdown itself starts later, when the start
        // dialog is confirmed.
        setTimer();

        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        toolBar = (Toolbar) findViewById(R.id.toolbar);

        mBuilder = new AlertDialog.Builder(TestCategory_Activity.this);
        // Builds a transparent, non-cancellable dialog around an animated loader. It stays up
        // until a load callback or a missing connection dismisses it.
        View mview = getLayoutInflater().inflate(R.layout.progress_layout, null);

        LVCircularJump lvCircularJump = (LVCircularJump) mview.findViewById(R.id.lv_circularJump);
        lvCircularJump.setViewColor(Color.parseColor("#ffffff"));
        lvCircularJump.startAnim();
        mBuilder.setView(mview);
        progressDialog = mBuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        leftNav = (ImageView) findViewById(android.support.v4.R.id.left);
        rightNav = (ImageView) findViewById(android.support.v4.R.id.right);
        // The pager opens on page 0, so there is no earlier page to move to.
        if (viewPager.getCurrentItem()==0){
            leftNav.setVisibility(View.GONE);
        }
        // Images left navigation
        leftNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Steps back one page. The left arrow is hidden on reaching page 0, and the right
                // arrow is shown again because a later page now exists.
                int tab = viewPager.getCurrentItem();
                if (tab > 0) {
                    tab--;
                    rightNav.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(tab);
                } else if (tab == 0) {
                    leftNav.setVisibility(View.INVISIBLE);
                    viewPager.setCurrentItem(tab);
                }
                if (tab==0){
                    leftNav.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Images right navigatin
        rightNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Moves forward one page and shows the left arrow. When the new index is the last
                // one the right arrow is hidden; with 5 questions, going from page 3 to 4 makes 4
                // equal size - 1. It reads list, so it relies on the questions having loaded.
                int tab = viewPager.getCurrentItem();
                tab++;
                if (tab > 0){
                    leftNav.setVisibility(View.VISIBLE);
                    if (list.size()-1 == tab){
                        rightNav.setVisibility(View.INVISIBLE);
                    }
                }
                    viewPager.setCurrentItem(tab);


            }
        });

        // Submitting stays off until an option handler in the adapter enables it, so an exam with
        // no selection at all cannot be submitted early.
        time.setEnabled(false);
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setSubmitTimer must run first, because startSubmitTimer builds its countdown
                // from the duration that setSubmitTimer sets.
                setSubmitTimer();
                startSubmitTimer();
            }
        });


        if (type.equals("limit")) {
            text.setText("Timer Test");
            // Without a connection the screen shows a toast, drops the progress dialog and closes
            // instead of loading.
            Boolean isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
            if (isInternetPresent) {
                // The request runs in the background. The start dialog below is shown at once,
                // while the progress dialog still covers the screen.
                loadLimitCate();
            } else {
                Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                finish();
            }


            // The exam content stays hidden and untimed until the user confirms. Cancelling closes
            // the screen, and tapping outside does nothing.
            SweetAlertDialog startDialog = new SweetAlertDialog(TestCategory_Activity.this, SweetAlertDialog.WARNING_TYPE);
            startDialog.setTitleText("Sure, want to start your exam now ?");
            startDialog.setCancelable(false);
            startDialog.setConfirmText("Yes");
            startDialog.setCancelText("Cancel");

            startDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // The timer starts before the content is shown, and exitStatus becomes
                            // "1" so that the back button now asks before quitting.
                            startTimer();
                            startDialog.dismiss();

                            main.setVisibility(View.VISIBLE);
                            exitStatus = "1";

                        }

            });
            startDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    finish();
                }
            });
            startDialog.setCanceledOnTouchOutside(false);
            startDialog.show();

        } else {
            // Practice branch: the content shows at once, no timer starts, and the time label
            // becomes a back-arrow icon that closes the screen.
            main.setVisibility(View.VISIBLE);
            Boolean isInternetPresent = new ConnectionDetector(getApplicationContext()).isConnectingToInternet();
            if (isInternetPresent) {
                loadUnlimitCate();
            } else {
                Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                finish();
            }
            timeLeft.setTypeface(font);
            timeLeft.setText(R.string.fa_arrow_left);
            timeLeft.setTextSize(22);
            timeLeft.setPadding(0, 0, 20, 0);
            text.setText("Practice Test");
        }

        // The label shows the countdown in the timed exam, so a tap closes the screen only in the
        // practice branch.
        timeLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!type.equals("limit")) {
                    finish();
                }
            }
        });
    }


    //timer//
    private void setTimer() {
        // Minutes to milliseconds: 90 minutes gives 60 * 90 * 1000 = 5,400,000 ms. Blinking starts
        // in the last 30 seconds.
        totalTimeCountInMilliseconds = 60 * hr * 1000;
        timeBlinkInMilliseconds = 30 * 1000;
    }

    private void setSubmitTimer() {
        // A 3-second grace countdown. It is shorter than the 30-second blink threshold, so the
        // label blinks from the first tick.
        totalTimeCountInMilliseconds = 3 * 1000;
        timeBlinkInMilliseconds = 30 * 1000;
    }

    private void startTimer() {
        // Skipped once the submit countdown has taken over, so the exam countdown is never
        // restarted after a submit.
        if (!tDouble.equals("1")) {
            countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {
                @Override
                public void onTick(long l) {
                    // The tick delivers milliseconds left. Whole seconds are used for the display,
                    // with the part below one second dropped.
                    long dd = l / 1000;
                    // Under 30 seconds left, the label gets the blink style and is shown or hidden
                    // on alternate 500 ms ticks.
                    if (l < timeBlinkInMilliseconds) {

                        timeLeft.setTextAppearance(getApplicationContext(), R.style.blinkText);

                        if (blink) {
                            timeLeft.setVisibility(View.VISIBLE);

                        } else {
                            timeLeft.setVisibility(View.INVISIBLE);
                        }

                        blink = !blink; //toggle the blink state

                    }
                    // Shows minutes:seconds, with each part padded to two digits. For 95,400 ms
                    // left, dd = 95, giving "01:35"; 150 minutes or more prints three minute
                    // digits.
                    timeLeft.setText(String.format("%02d", dd / 60) + ":" + String.format("%02d", dd % 60));
                }

                @Override
                public void onFinish() {
                    // When time runs out, the exam is scored with whatever selections exist at
                    // that moment.
                    finishExam();
                }
            }.start();
        }
    }

    /**
     * Counts the right and the wrong answers over every question, then hands the result to
     * ExamSuccess_Activity once.
     */
    private void finishExam() {
        // The timer is cancelled before leaving. This is the same code path whether the exam timer
        // or the submit timer called it.
        progressDialog.dismiss();
        countDownTimer.cancel();
        for (Ques_GetSet ques_getSet : list) {
            // A null selection counts as unanswered. Otherwise the stored answer is compared with
            // the selected option number, which the option handlers set as "1" to "4", so only an
            // answer holding that same string counts as right.
            if (ques_getSet.getUserans() == null) {
                timeLeft.setTextColor(Color.WHITE);
                uansCount++;
            } else if (ques_getSet.getAnswer().equals(ques_getSet.getUserans())) {
                count++;
            } else {
                wrngCount++;
            }
        }
        // The list, now carrying the user's selections, is placed in the shared Test_Manager
        // instance before this screen closes.
        Test_Manager.getInstance().setQues(list);
        Intent intent = new Intent(TestCategory_Activity.this, ExamSuccess_Activity.class);
        // Every count goes as a String extra, together with the total number of questions and the
        // exam id.
        intent.putExtra("result", String.valueOf(count));
        intent.putExtra("total", String.valueOf(list.size()));
        intent.putExtra("examid", id);
        intent.putExtra("wrngCount", String.valueOf(wrngCount));
        intent.putExtra("unans", String.valueOf(uansCount));
        startActivity(intent);
        finish();
    }

    private void startSubmitTimer() {
        // The submit countdown replaces the exam timer, which must not finish the exam again.
        countDownTimer.cancel();
        // Marks the submit as started so startTimer will not create another exam timer.
        tDouble = "1";
        // Shows the progress dialog again so the questions cannot be changed during the 3-second
        // wait.
        progressDialog.show();
        // Same tick and blink handling as the exam timer, but it runs the duration set by
        // setSubmitTimer and then scores the exam.
        countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {
            @Override
            public void onTick(long l) {
                long dd = l / 1000;
                if (l < timeBlinkInMilliseconds) {

                    timeLeft.setTextAppearance(getApplicationContext(), R.style.blinkText);

                    if (blink) {
                        timeLeft.setVisibility(View.VISIBLE);

                    } else {
                        timeLeft.setVisibility(View.INVISIBLE);
                    }

                    blink = !blink; //toggle the blink state

                }
                timeLeft.setText(String.format("%02d", dd / 60) + ":" + String.format("%02d", dd % 60));
            }

            @Override
            public void onFinish() {
                finishExam();
            }
        }.start();
    }

    /**
     * Loads questions for the practice branch. The user and school ids from the session and the
     * exam id are sent, and the callback fills the list and builds the pager.
     */
    public void loadUnlimitCate() {


        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Two separate UserSessionManager instances supply the user id and the school id.
        Call<ArrayList<Ques_GetSet>> call = apiService.getUnlimitCatTestQues(new UserSessionManager(TestCategory_Activity.this).getUserId(), new UserSessionManager(TestCategory_Activity.this).getSchoolId(), id);
        call.enqueue(new Callback<ArrayList<Ques_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<Ques_GetSet>> call, Response<ArrayList<Ques_GetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                // An error status has no body, and lists no question.
                list = response.body()!=null?response.body():new ArrayList<Ques_GetSet>();

                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(list.size()));

                // The label shows the number of questions received, including 0 when the response
                // had no body.
                qCount.setText("Total Ques : " + list.size());

                // The list goes to Test_Manager as soon as it arrives, before any answer is made.
                Test_Manager.getInstance().setQues(list);
                progressDialog.dismiss();

                // Closes the screen when there are no questions, or when the first item's status
                // is "0". isEmpty is tested first, so get(0) never runs on an empty list.
                if (list.isEmpty() || list.get(0).getStatus().equals("0")) {
                    finish();
                    Toast.makeText(TestCategory_Activity.this, "No data Found !!", Toast.LENGTH_SHORT).show();
                }else if (list.size()<=1){
                    leftNav.setVisibility(View.GONE);
                    rightNav.setVisibility(View.GONE);
                }

                // The adapter is given this same list object, so answers chosen on a page update
                // the entries finishExam counts.
                viewPager.setAdapter(new QuestionPagerAdapter(list));



            }

            @Override
            public void onFailure(Call<ArrayList<Ques_GetSet>> call, Throwable t) {
                // Log error here since request failed
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
                // Without questions there is no exam to take.
                Toast.makeText(TestCategory_Activity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

    /**
     * Loads the timed exam's questions in the same way as loadUnlimitCate, through a different API
     * call. This one does not check the status field.
     */
    public void loadLimitCate() {


        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The same user, school and exam ids as the practice request.
        Call<ArrayList<Ques_GetSet>> call = apiService.getLimitCatTestQues(new UserSessionManager(TestCategory_Activity.this).getUserId(), new UserSessionManager(TestCategory_Activity.this).getSchoolId(), id);
        call.enqueue(new Callback<ArrayList<Ques_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<Ques_GetSet>> call, Response<ArrayList<Ques_GetSet>> response) {
                Log.i(TAG, "Number of movies received: complete");
                // An error status has no body, and lists no question.
                list = response.body()!=null?response.body():new ArrayList<Ques_GetSet>();

                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(list.size()));

                qCount.setText("Total Ques : " + list.size());

                Test_Manager.getInstance().setQues(list);
                progressDialog.dismiss();

                // Only an empty result ends the screen here. A "0" status on the first item is not
                // checked.
                if (list.size() <= 0) {
                    finish();
                    Toast.makeText(TestCategory_Activity.this, "No data Found !!", Toast.LENGTH_SHORT).show();
                }else if (list.size()<=1){
                    leftNav.setVisibility(View.GONE);
                    rightNav.setVisibility(View.GONE);
                }

                viewPager.setAdapter(new QuestionPagerAdapter(list));



            }

            @Override
            public void onFailure(Call<ArrayList<Ques_GetSet>> call, Throwable t) {
                // Log error here since request failed
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
                // Without questions there is no exam to take.
                Toast.makeText(TestCategory_Activity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }


    /**
     * Builds one page per question. It hides empty options, switches between text and image
     * content, restores earlier selections, and records taps straight into the question objects.
     */
    public class QuestionPagerAdapter extends PagerAdapter {
        LayoutInflater inflater;
        /**
         * Holds the activity's list object passed to the constructor, so changes made here are
         * seen by the activity's methods.
         */
        ArrayList<Ques_GetSet> list;

        public QuestionPagerAdapter(ArrayList<Ques_GetSet> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new page is inflated every time the pager asks for one, so the check marks are
            // rebuilt from the saved user answer text below.
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.ques_layout, null);

            final JustifiedTextView ques, a, b, c, d;
            ques = (JustifiedTextView) view.findViewById(R.id.ques);
            a = (JustifiedTextView) view.findViewById(R.id.a);
            b = (JustifiedTextView) view.findViewById(R.id.b);
            c = (JustifiedTextView) view.findViewById(R.id.c);
            d = (JustifiedTextView) view.findViewById(R.id.d);
            final ImageView ques_img, a_img, b_img, c_img, d_img;
            ques_img = (ImageView) view.findViewById(R.id.qimg);
            a_img = (ImageView) view.findViewById(R.id.aimg);
            b_img = (ImageView) view.findViewById(R.id.bimg);
            c_img = (ImageView) view.findViewById(R.id.cimg);
            d_img = (ImageView) view.findViewById(R.id.dimg);
            TextView qNo = (TextView) view.findViewById(R.id.qno);
            ImageView check, check1, check2, check3, check4;
            check = (ImageView) view.findViewById(R.id.check);
            check1 = (ImageView) view.findViewById(R.id.check1);
            check2 = (ImageView) view.findViewById(R.id.check2);
            check3 = (ImageView) view.findViewById(R.id.check3);
            check4 = (ImageView) view.findViewById(R.id.check4);
            LinearLayout la, lb, lc, ld;
            la = (LinearLayout) view.findViewById(R.id.layout_a);
            lb = (LinearLayout) view.findViewById(R.id.layout_b);
            lc = (LinearLayout) view.findViewById(R.id.layout_c);
            ld = (LinearLayout) view.findViewById(R.id.layout_d);


            // Tapping an image opens it in a larger popup. An empty file name leaves the popup
            // with no image, and the popup cannot be closed by tapping outside it.
            ques_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This reassigns the shared mBuilder field. The progress dialog was created
                    // from the earlier builder, so it keeps its own view.
                    mBuilder = new AlertDialog.Builder(TestCategory_Activity.this);
                    View mview = getLayoutInflater().inflate(R.layout.image_popup, null);
                    ImageView img_popup = (ImageView) mview.findViewById(R.id.img);
                    // The file name is appended to link, so a question with an empty name gets no
                    // network request.
                    if (!list.get(position).getQuestion().equals("")) {
                        Picasso.get().load(link + list.get(position).getQuestion()).into(img_popup);
                    }
                    mBuilder.setView(mview);
                    AlertDialog dialog = mBuilder.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });
            a_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBuilder = new AlertDialog.Builder(TestCategory_Activity.this);
                    View mview = getLayoutInflater().inflate(R.layout.image_popup, null);
                    ImageView img_popup = (ImageView) mview.findViewById(R.id.img);
                    if (!list.get(position).getOption1().equals("")) {
                        Picasso.get().load(link + list.get(position).getOption1()).into(img_popup);
                    }
                    mBuilder.setView(mview);
                    AlertDialog dialog = mBuilder.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });
            b_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBuilder = new AlertDialog.Builder(TestCategory_Activity.this);
                    View mview = getLayoutInflater().inflate(R.layout.image_popup, null);
                    ImageView img_popup = (ImageView) mview.findViewById(R.id.img);
                    if (!list.get(position).getOption2().equals("")) {
                        Picasso.get().load(link + list.get(position).getOption2()).into(img_popup);
                    }
                    mBuilder.setView(mview);
                    AlertDialog dialog = mBuilder.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });
            c_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBuilder = new AlertDialog.Builder(TestCategory_Activity.this);
                    View mview = getLayoutInflater().inflate(R.layout.image_popup, null);
                    ImageView img_popup = (ImageView) mview.findViewById(R.id.img);
                    if (!list.get(position).getOption3().equals("")) {
                        Picasso.get().load(link + list.get(position).getOption3()).into(img_popup);
                    }
                    mBuilder.setView(mview);
                    AlertDialog dialog = mBuilder.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });
            d_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBuilder = new AlertDialog.Builder(TestCategory_Activity.this);
                    View mview = getLayoutInflater().inflate(R.layout.image_popup, null);
                    ImageView img_popup = (ImageView) mview.findViewById(R.id.img);
                    if (!list.get(position).getOption4().equals("")) {
                        Picasso.get().load(link + list.get(position).getOption4()).into(img_popup);
                    }
                    mBuilder.setView(mview);
                    AlertDialog dialog = mBuilder.create();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });


            // Numbers start at 1 for display, so page index 0 shows "Ques No. 1".
            qNo.setText("Ques No. " + (position + 1));
            // An empty option string hides that answer row, so a question can show fewer than four
            // choices.
            if (list.get(position).getOption1().equals("")) {
                la.setVisibility(View.GONE);
            } else {
                la.setVisibility(View.VISIBLE);
            }
            if (list.get(position).getOption2().equals("")) {
                lb.setVisibility(View.GONE);
            } else {
                lb.setVisibility(View.VISIBLE);
            }
            if (list.get(position).getOption3().equals("")) {
                lc.setVisibility(View.GONE);
            } else {
                lc.setVisibility(View.VISIBLE);
            }
            if (list.get(position).getOption4().equals("")) {
                ld.setVisibility(View.GONE);
            } else {
                ld.setVisibility(View.VISIBLE);
            }
            // Puts the check mark back when a page is rebuilt. check to check3 belong to options 1
            // to 4, and check4 is only ever hidden.
            if (list.get(position).getUserans()!=null){

                // The saved option text is compared in order, so when two options have the same
                // text the first one is marked.
                if (list.get(position).getOption1().equals(list.get(position).getUserTExtAns())){

                    check.setVisibility(View.VISIBLE);
                    check1.setVisibility(View.GONE);
                    check2.setVisibility(View.GONE);
                    check3.setVisibility(View.GONE);
                    check4.setVisibility(View.GONE);

                }else if (list.get(position).getOption2().equals(list.get(position).getUserTExtAns())){

                    check.setVisibility(View.GONE);
                    check1.setVisibility(View.VISIBLE);
                    check2.setVisibility(View.GONE);
                    check3.setVisibility(View.GONE);
                    check4.setVisibility(View.GONE);
                }else if (list.get(position).getOption3().equals(list.get(position).getUserTExtAns())){
                    check.setVisibility(View.GONE);
                    check1.setVisibility(View.GONE);
                    check2.setVisibility(View.VISIBLE);
                    check3.setVisibility(View.GONE);
                    check4.setVisibility(View.GONE);
                }else if (list.get(position).getOption4().equals(list.get(position).getUserTExtAns())){

                    check.setVisibility(View.GONE);
                    check1.setVisibility(View.GONE);
                    check2.setVisibility(View.GONE);
                    check3.setVisibility(View.VISIBLE);
                    check4.setVisibility(View.GONE);

                }
            }


            // Option 1: clears the other marks, enables submit and stores this option's text.
            // Tapping it again while marked clears the selection back to null.
            la.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    check1.setVisibility(View.GONE);
                    check2.setVisibility(View.GONE);
                    check3.setVisibility(View.GONE);
                    check4.setVisibility(View.GONE);

                    // Any tap on an option enables the submit button, including a tap that clears
                    // a selection.
                    time.setEnabled(true);

                    list.get(position).setAnswer(list.get(position).getAnswer());


                    // The text is saved before the toggle, so it stays even after the choice is
                    // cleared. The restore step ignores it because the user answer is then null.
                    list.get(position).setUserTExtAns(list.get(position).getOption1());

                    // The visibility of the mark holds the selected state: a visible mark means
                    // this option was chosen, so the tap clears it; otherwise the tap records "1".
                    if (check.getVisibility() == View.VISIBLE) {
                        check.setVisibility(View.GONE);
                        list.get(position).setUserans(null);

                    } else {
                        list.get(position).setUserans("1");
                        check.setVisibility(View.VISIBLE);

                    }

                }
            });
            // Option 2 works like option 1, with mark check1 and answer "2".
            lb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    check.setVisibility(View.GONE);
                    check2.setVisibility(View.GONE);
                    check3.setVisibility(View.GONE);
                    check4.setVisibility(View.GONE);

                    time.setEnabled(true);

                    list.get(position).setAnswer(list.get(position).getAnswer());

                    list.get(position).setUserTExtAns(list.get(position).getOption2());
                    if (check1.getVisibility() == View.VISIBLE) {
                        check1.setVisibility(View.GONE);
                        list.get(position).setUserans(null);

                    } else {
                        list.get(position).setUserans("2");
                        check1.setVisibility(View.VISIBLE);

                    }
                }
            });
            // Option 3 uses mark check2 and records "3", with the same toggle rule.
            lc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    check.setVisibility(View.GONE);
                    check1.setVisibility(View.GONE);
                    check3.setVisibility(View.GONE);
                    check4.setVisibility(View.GONE);

                    time.setEnabled(true);


                    list.get(position).setUserTExtAns(list.get(position).getOption3());
                    if (check2.getVisibility() == View.VISIBLE) {
                        check2.setVisibility(View.GONE);
                        list.get(position).setUserans(null);

                    } else {
                        list.get(position).setUserans("3");
                        check2.setVisibility(View.VISIBLE);

                    }
                }
            });
            // Option 4 uses mark check3 and records "4". Tapping it again while marked clears the
            // selection.
            ld.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    check.setVisibility(View.GONE);
                    check1.setVisibility(View.GONE);
                    check2.setVisibility(View.GONE);
                    check4.setVisibility(View.GONE);

                    time.setEnabled(true);


                    list.get(position).setUserTExtAns(list.get(position).getOption4());

                    if (check3.getVisibility() == View.VISIBLE) {
                        check3.setVisibility(View.GONE);
                        list.get(position).setUserans(null);

                    } else {
                        list.get(position).setUserans("4");
                        check3.setVisibility(View.VISIBLE);

                    }
                }
            });


            // When the type is "image", the question field is a file name loaded from link, with a
            // placeholder shown while it loads. For any other type it is HTML shown as plain text.
            if (list.get(position).getQues_type().equals("image")) {
                ques.setVisibility(View.GONE);
                Picasso.get()
                        .load(link + list.get(position).getQuestion())
                        .placeholder(R.drawable.edu)
                        .into(ques_img);
            } else {
                ques_img.setVisibility(View.GONE);
                ques.setText(stripHtml(list.get(position).getQuestion()));

            }
            // One option type covers all four options, so they are either all images or all text.
            if (list.get(position).getOption_type().equals("image")) {
                Picasso.get()
                        .load(link + list.get(position).getOption1())
                        .placeholder(R.drawable.edu)
                        .into(a_img);
                a.setVisibility(View.GONE);
            } else {
                a_img.setVisibility(View.GONE);
                a.setText(stripHtml(list.get(position).getOption1()));
            }
            if (list.get(position).getOption_type().equals("image")) {
                Picasso.get()
                        .load(link + list.get(position).getOption2())
                        .placeholder(R.drawable.edu)
                        .into(b_img);
                b.setVisibility(View.GONE);
            } else {
                b_img.setVisibility(View.GONE);
                b.setText(stripHtml(list.get(position).getOption2()));
            }
            if (list.get(position).getOption_type().equals("image")) {
                Picasso.get()
                        .load(link + list.get(position).getOption3())
                        .placeholder(R.drawable.edu)
                        .into(c_img);
                c.setVisibility(View.GONE);
            } else {
                c_img.setVisibility(View.GONE);
                c.setText(stripHtml(list.get(position).getOption3()));
            }
            if (list.get(position).getOption_type().equals("image")) {
                Picasso.get()
                        .load(link + list.get(position).getOption4())
                        .placeholder(R.drawable.edu)
                        .into(d_img);
                d.setVisibility(View.GONE);
            } else {
                d_img.setVisibility(View.GONE);
                d.setText(stripHtml(list.get(position).getOption4()));
            }


            // The page view itself is returned as the key, which is why isViewFromObject can
            // compare by reference.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of ques_layout to be a LinearLayout; any other root type
            // throws here.
            container.removeView((LinearLayout) object);
        }
    }

    public String stripHtml(String html) {
        // Markup is turned into plain text, then line breaks are removed and the ends trimmed. For
        // example, "<p>2 + 2</p>" becomes "2 + 2".
        return Html.fromHtml(html).toString().replaceAll("\n", "").trim();
    }

    @Override
    protected void onDestroy() {
        // A timer left running would finish the exam of a closed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Only an exam that has started asks for confirmation. Before that, back does nothing.
        if (exitStatus.equals("1")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(TestCategory_Activity.this);

            builder.setMessage("Your exam is in-progress, do you want to close this exam ?")
                    .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // exitStatus is set only after startTimer has built a timer, so
                            // countDownTimer is set when this runs.
                            countDownTimer.cancel();
                            finish();

                        }
                    });
            builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    // User cancelled the dialog
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    public void check(View view) {

        // Collects the IDs of unanswered questions, in list order, from the same list the pages
        // update.
        unAttempted = new ArrayList<String>();
        for (Ques_GetSet ques_getSet : list) {

            if (ques_getSet.getUserans() == null)
                unAttempted.add(ques_getSet.getQuestionId());

        }
        // Joins the IDs with commas: IDs 4, 7 and 9 give "4,7,9". When everything is answered the
        // body stays empty.
        String unattempted = "";
        if (unAttempted.size() > 0) {
            for (String str : unAttempted) {
                if (unattempted.equals("")) {
                    unattempted = str;
                } else {
                    unattempted = unattempted + "," + str;

                }

            }
        }


        // Lists the unanswered IDs in a dialog that can only be closed with its Ok button.
        FancyAlertDialog dialog = new FancyAlertDialog.Builder(TestCategory_Activity.this)
                .setImageDrawable(getResources().getDrawable(R.drawable.ic_info_outline_black_24dp))
                .setTextTitle("")
                .setTextSubTitle("Un-Attempted Questions")
                .setBody(unattempted)
                .setPositiveButtonText("Ok")
                .setPositiveColor(cn.pedant.SweetAlert.R.color.red_btn_bg_color)
                .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                    @Override
                    public void OnClick(View view, Dialog dialog) {

                        dialog.dismiss();
                    }
                })
                .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)

                .setCancelable(false)
                .build();

        dialog.show();
    }

}
