/*
 * Shows the signed-in user's leave requests from the app-wide list held by GlobalVariables,
 * colours each row by its status and lets the user cancel a pending request. Tapping the cancel
 * label opens a confirmation, and confirming calls cancelLeave. cancelLeave shows a blocking
 * progress dialog through startprogress, sends the update with Retrofit and closes the dialog
 * through dismissdialog in both callbacks. On success the host activity is finished and
 * View_Leave_Activity is started again. startprogress must run before dismissdialog, because
 * dismissdialog closes the dialog stored in the shared progressDialog field.
 */
package com.example.hp.gartavan.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.card.MaterialCardView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ellano.demoschool.View_Leave_Activity;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.GetterSetter.LeaveGetset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.R;
import com.example.hp.gartavan.UserSessionManager;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.io.IOException;
import java.util.ArrayList;

import net.mskurt.neveremptylistviewlibrary.NeverEmptyListView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowLeaveFragment extends Fragment {
    @BindView(R.id.listview)
    NeverEmptyListView neverEmptyListView;
    GlobalVariables gv;
    ArrayList<LeaveGetset> LeaveUserAl;
    UserSessionManager session;
    AlertDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root. ButterKnife.bind has to follow inflation because it looks up R.id.listview inside
        // this view.
        View view = inflater.inflate(R.layout.showleave_fragment, null);
        ButterKnife.bind(this, view);
        session = new UserSessionManager(getActivity());
        // The application object is cast straight to GlobalVariables, so the manifest must declare
        // that class as the application, or this cast throws.
        gv = (GlobalVariables) getContext().getApplicationContext();
        LeaveUserAl = gv.getLeaveUserAl();
          // The adapter keeps the list reference it is given, so rows show whatever that list
          // holds when the list view draws them.
          neverEmptyListView.setAdapter(new LeaveAdapter(getContext(), LeaveUserAl));
        return view;
    }

    /**
     * Builds one row per leave entry. The count comes from the list size, and each row is drawn
     * from the entry at the same position.
     */
    public class LeaveAdapter extends BaseAdapter {
        Context context;
        ArrayList<LeaveGetset> list;

        public LeaveAdapter(Context context, ArrayList<LeaveGetset> al) {
            this.context = context;
            list = al;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call and the recycled view is ignored. This matters
            // because the status branches below only ever set views to VISIBLE, so a reused row
            // could keep a visible cancel label or remark from another entry.
            view = inflater.inflate(R.layout.leave_user_design, null);

            Typeface font = Typeface.createFromAsset(context.getAssets(),
                    "fontawesome-webfont.ttf");
            MaterialCardView mainLayout = view.findViewById(R.id.mainLayout);
            // Declared final so the click listener below can capture the entry and later send its
            // id.
            final LeaveGetset ob = list.get(i);
            final LinearLayout reLAy = view.findViewById(R.id.reLAy);
            TextView remark = view.findViewById(R.id.remark);
            TextView canBtn = view.findViewById(R.id.canBtn);
            TextView dates = view.findViewById(R.id.dates);
            dates.setText("From " + ob.getSdate() + " to " + ob.getEdate());
            TextView reason = view.findViewById(R.id.reason);
            reason.setText(ob.getReason());
            TextView status = view.findViewById(R.id.status);
            status.setText(ob.getStatus());
            // Status is matched ignoring case. "pending" gets the pending colour and a visible
            // cancel label, and "APPROVED" gets the approved colour. Any other text, not only a
            // denial, falls to the last branch, which shows the remark row with the denied colour.
            if (ob.getStatus().equalsIgnoreCase("Pending")) {
                mainLayout.setBackgroundResource(R.color.pending);
                canBtn.setVisibility(View.VISIBLE);
            } else if (ob.getStatus().equalsIgnoreCase("Approved")) {
                mainLayout.setBackgroundResource(R.color.approved);
            } else {
                reLAy.setVisibility(View.VISIBLE);
                remark.setText(ob.getRemark());
                mainLayout.setBackgroundResource(R.color.denied);
            }
            // The listener is attached to every row, but the code only makes the label visible on
            // pending rows.
            canBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final SweetAlertDialog confirmDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                    confirmDialog.setTitle("Do you want to delete this ?");
                    // "Yes" sends the captured entry's id to cancelLeave, which runs the network
                    // call and the progress dialog.
                    confirmDialog.setConfirmButton("Yes", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                    cancelLeave(ob.getId());
                        }
                    });
                    confirmDialog.setCancelButton("Cancel", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            confirmDialog.dismissWithAnimation();
                        }
                    });
                    confirmDialog.show();
                }
            });
            return view;

        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

    /**
     * Asks the server to change this leave's status for the session's school, then reports the
     * outcome to the user.
     */
    public void cancelLeave(String id) {
        startprogress();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Status "3" marks the leave as cancelled on the server
        apiService.UpdateLeave(session.getSchoolId(), id, "3").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is closed first so it goes away whatever the outcome.
                // Retrofit also calls onResponse for non-2xx replies; there body() is null, reply
                // becomes "" and the error toast shows.
                dismissdialog();
                Log.i("leavefag", response.toString());
                // Only reading the body can throw here. If it does, the stack trace is printed and
                // no toast or dialog appears.
                try {
                    // The body is read as plain text. Only the reply "updated", ignoring case,
                    // counts as success; any other text, or no body, shows the error toast.
                    String reply = response.body() != null ? response.body().string() : "";
                    Log.i("leavefag", reply);
                    if (reply.equalsIgnoreCase("updated")) {
                        // Uses getActivity() for the dialog context, so the fragment must still be
                        // attached when the reply arrives.
                        SweetAlertDialog doneDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                        doneDialog.setTitleText("Leave Cancelled Successfully.");
                        doneDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // Finishes the current screen and opens a new View_Leave_Activity
                                // with extra "sort" set to "1", so the user sees a new screen
                                // instead of the old list.
                                getActivity().finish();
                                Intent intent= new Intent(getContext(),View_Leave_Activity.class);
                                intent.putExtra("sort","1");
                                startActivity(intent);
                            }
                        });
                        // Back and outside taps are blocked, so the confirm button is the only way
                        // out and it always triggers the restart above.
                        doneDialog.setCancelable(false);
                        doneDialog.show();
                    }
                    else
                    {
                        Toast.makeText(getContext(),"Something Went Wrong . Please Try Again Later.",Toast.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs on network errors or when the request cannot be built or sent, and leaves
                // the list unchanged.
                dismissdialog();
                Toast.makeText(getContext(), "Something Went wrong. Retrying please wait.", Toast.LENGTH_SHORT).show();
                Log.i("", t.toString());
            }
        });
    }

    /**
     * Builds a modal dialog from progress_layout with a white circular animation on a transparent
     * window. It cannot be closed by back or outside taps, so only dismissdialog ends it. Each
     * call replaces the progressDialog field.
     */
    public void startprogress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        View layout = getActivity().getLayoutInflater().inflate(R.layout.progress_layout, null);
        LVCircularJump mLVCircularJump = (LVCircularJump) layout.findViewById(R.id.lv_circularJump);
        mLVCircularJump.setViewColor(Color.parseColor("#ffffff"));
        mLVCircularJump.startAnim();
        builder.setView(layout);
        progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dismissdialog() {
        // Closes only the most recent dialog from startprogress, and throws if startprogress never
        // ran on this instance.
        progressDialog.dismiss();
    }
}
