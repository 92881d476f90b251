/*
 * Fetches the classes of the logged-in user by school id and user id and lists each with teacher
 * name, subjects and an optional image. onCreateView inflates the layout and calls loadClassList
 * at once, with no connectivity check. loadClassList shows the progress dialog and enqueues the
 * request. A non-empty result is listed through ClassAdapter, while an empty one hides the list
 * and shows the ntfnd view. A failure, or a response with no body, closes the dialog and shows an
 * indefinite snackbar whose Retry runs loadClassList again.
 */
package com.example.hp.gartavan.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.ellano.newera.Class_GetSet;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.R;
import com.example.hp.gartavan.UserSessionManager;
import com.ldoublem.loadingviewlib.view.LVCircularJump;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyDiary_Activity extends Fragment {
    Context context;
    GlobalVariables gv;
    UserSessionManager session;
    ArrayList<Class_GetSet> classAl;
    ListView TeacherList;
    AlertDialog progressDialog;
    /**
     * Shown instead of the list when the server returns no classes; it also anchors the failure
     * snackbar.
     */
    LinearLayout ntfnd;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity is kept as the context because the adapter later uses it to get the layout
        // inflater service.
        context = getActivity();
        // The cast works only if the app's Application class is GlobalVariables; otherwise it
        // throws ClassCastException.
        gv = (GlobalVariables) context.getApplicationContext();
        session = new UserSessionManager(context);
        View rootView = inflater.inflate(R.layout.activity_daily_diary_2, null);
        ntfnd = (LinearLayout) rootView.findViewById(R.id.ntfnd);
        TeacherList = (ListView) rootView.findViewById(R.id.TeacherList);
                // Runs on every view creation; when offline, the request itself fails and the flow
                // reaches onFailure.
                loadClassList();
        return rootView;
    }


    public void loadClassList() {
        startprogress();
        ApiClient.getClient().create(ApiInterface.class).getTeacherclass(session.getSchoolId(), session.getUserId()).enqueue(new Callback<ArrayList<Class_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<Class_GetSet>> call, Response<ArrayList<Class_GetSet>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                dismissdialog();
                Log.i("helloooooo", String.valueOf(response.body().size()));
                // show the empty view when no classes are returned, otherwise list them
                if (response.body().size() <= 0) {
                    ntfnd.setVisibility(View.VISIBLE);
                    TeacherList.setVisibility(View.GONE);
                } else {
                    ntfnd.setVisibility(View.GONE);
                    TeacherList.setVisibility(View.VISIBLE);
                    TeacherList.setAdapter(new ClassAdapter(response.body()));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Class_GetSet>> call, Throwable t) {
                // Dismiss comes first because the retry's startprogress overwrites progressDialog.
                // Each failure offers Retry, unless the fragment has left its screen.
                dismissdialog();
                Log.i("TAG", t.toString());
                if (isAdded()) {
                    Snackbar.make(ntfnd, "Something Went wrong.", Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadClassList();
                        }
                    }).show();
                }
            }
        });


    }

    /**
     * One row per class from the list handed in, which is never null because onResponse returns
     * before building an adapter when the body is missing.
     */
    public class ClassAdapter extends BaseAdapter {
        ArrayList<Class_GetSet> classAl;

        public ClassAdapter(ArrayList<Class_GetSet> classAl) {
            this.classAl = classAl;
        }

        @Override
        public int getCount() {
            return classAl.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            LayoutInflater rowInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call inflates a new row and ignores the recycled view argument.
            View row = rowInflater.inflate(R.layout.myclass_layout, null);
            final TextView teacher = (TextView) row.findViewById(R.id.classs);
            final TextView sub = (TextView) row.findViewById(R.id.sub);
            final ImageView imageGrid = (ImageView) row.findViewById(R.id.imageGrid);
            teacher.setText(classAl.get(position).getTeachername());
            // Subjects are shown after a fixed label, so "Maths" appears as "Subjects : Maths".
            sub.setText("Subjects : " + classAl.get(position).getSubject());
            // An empty image string leaves imageGrid as the layout draws it; any other value is
            // given to Picasso as the load path and fetched into imageGrid asynchronously.
            if(!classAl.get(position).getImg().equals("")){
                Picasso.get().load(classAl.get(position).getImg()).into(imageGrid);
            }

            return row;
        }
    }

    /**
     * Builds and shows a transparent dialog around a white jumping-circle animation; back presses
     * and outside touches cannot close it, so only dismissdialog does.
     */
    public void startprogress() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View promptView = getActivity().getLayoutInflater().inflate(R.layout.progress_layout, null);
        LVCircularJump lv = (LVCircularJump) promptView.findViewById(R.id.lv_circularJump);
        lv.setViewColor(Color.parseColor("#ffffff"));
        lv.startAnim();
        alertDialogBuilder.setView(promptView);
        progressDialog = alertDialogBuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Closes whichever dialog the latest startprogress created.
     */
    public void dismissdialog() {
        progressDialog.dismiss();
    }
}
