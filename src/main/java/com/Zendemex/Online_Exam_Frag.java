/*
 * Lists exam subjects for the signed-in user and school, and opens a subject's exam categories on
 * tap. onCreateView builds a blocking progress dialog. It then calls loadExam, which sends an
 * asynchronous Retrofit request. The callback fills the grid with a SubjectAdapter or shows the
 * not-found panel, and dismisses the dialog on success and failure alike. The context field is set
 * in onCreateView and read by loadExam and the adapter, so loadExam must run after it is assigned.
 */
package com.Zendemex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zendemex.Activity.Exam_Category_Activity;
import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.UserSessionManager;
import com.melberen.psckha.ExpandableHeightGridView;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class Online_Exam_Frag extends Fragment {

    ExpandableHeightGridView grid_service;
    /**
     * Host activity, captured in onCreateView; null until then.
     */
    Context context;
    LinearLayout notfound;

    /**
     * Shown while the request runs and dismissed only from the Retrofit callback.
     */
    AlertDialog progressDialog;
    AlertDialog.Builder mBuilder;

    @SuppressLint("ValidFragment")
    public Online_Exam_Frag() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_category_, null);
        context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View mView = getActivity().getLayoutInflater().inflate(R.layout.progress_layout, null);
        LVCircularJump lv_circularJump = (LVCircularJump) mView.findViewById(R.id.lv_circularJump);
        lv_circularJump.setViewColor(Color.parseColor("#ffffff"));
        lv_circularJump.startAnim();
        builder.setView(mView);
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor outside touches close the dialog, so it stays up until the request
        // ends.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        grid_service = (ExpandableHeightGridView) view.findViewById(R.id.grid_service);
        notfound = (LinearLayout) view.findViewById(R.id.notfound);

        grid_service.setExpanded(true);

        progressDialog.show();
        loadExam();

        return view;
    }

    public void loadExam() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // User and school ids come from the stored session and choose whose subjects the server
        // returns.
        String schoolId = new UserSessionManager(context).getSchoolId();
        Call<ArrayList<Mate_GetSet>> call = apiService.getExamUser(new UserSessionManager(context).getUserId(), schoolId);

        // enqueue returns at once. On Android, Retrofit runs these callbacks on the main thread,
        // so they may change views directly.
        call.enqueue(new Callback<ArrayList<Mate_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<Mate_GetSet>> call, Response<ArrayList<Mate_GetSet>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    // Calling onFailure directly reuses its log-and-dismiss path. The return keeps
                    // the size checks below from reading a null body.
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                Log.i("TAG", "Number of movies received: " + "complete");
                Log.i("TAG", "Number of movies received: " + response.toString());
                Log.i("TAG", "Number of movies received: " + String.valueOf(response.body().size()));
                // An empty list hides the grid and shows the not-found panel. A non-empty one does
                // the reverse and hands the list to a new adapter.
                if (response.body().size() > 0) {
                    grid_service.setVisibility(View.VISIBLE);
                    notfound.setVisibility(View.GONE);
                    grid_service.setAdapter(new SubjectAdapter(response.body()));
                    Log.i("Size1", String.valueOf(response.body().size()));
                } else {
                    grid_service.setVisibility(View.GONE);
                    notfound.setVisibility(View.VISIBLE);
                }
                Log.i("TAG", "Number of movies received: " + "complete");
                Log.i("TAG", "Number of movies received: " + response.toString());
                Log.i("TAG", "Number of movies received: " + String.valueOf(response.body().size()));
                // Reached for both empty and non-empty lists, so the dialog closes either way.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<Mate_GetSet>> call, Throwable t) {
                // Log error here since request failed
                Log.i("TAG", t.toString());
                // Dismissing here covers network errors and, through the null-body path, error
                // statuses.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Grid adapter over the server's subject list; each cell shows one subject name.
     */
    public class SubjectAdapter extends BaseAdapter {


        int size;

        ArrayList<Mate_GetSet> response;

        public SubjectAdapter(ArrayList<Mate_GetSet> response) {
            this.response = response;

        }

        @Override
        public int getCount() {
            return response.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read by position in getView, not through getItem, which always returns
            // null.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call; convertView is not reused.
            View vi = inflater.inflate(R.layout.productlist, null);
            TextView text = (TextView) vi.findViewById(R.id.name);
            CheckBox check = (CheckBox) vi.findViewById(R.id.check);
            // The checkbox from the row layout is hidden; only the name is shown.
            check.setVisibility(View.GONE);
            text.setText(response.get(position).getSubjectName());

            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, Exam_Category_Activity.class);
                    // position is final, so the listener reads the tapped subject. Its id goes to
                    // Exam_Category_Activity under "id".
                    i.putExtra("id", response.get(position).getSubjectId());
                    startActivity(i);
                }
            });

            return vi;
        }
    }
}
