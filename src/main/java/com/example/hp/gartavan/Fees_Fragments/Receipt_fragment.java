/*
 * Fetches the logged-in student's fee receipts from the server and lists them, with a pay button
 * that opens an online fee screen for some schools. onCreateView inflates the layout and shows the
 * month column, divider and pay button only when the session's school id is 251 or 252. It then
 * calls onlinecheck, which either raises an indefinite Retry snackbar when offline or calls
 * loadReceipts. loadReceipts opens the progress dialog, enqueues the request and fills the list
 * through ReceiptAdapter. The snackbar and the check flag are shared by the offline path and the
 * request-failure path, so the next successful onlinecheck removes the snackbar whichever path
 * raised it.
 */
package com.example.hp.gartavan.Fees_Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ellano.BLM_FEES;
import com.ellano.Fees_Submit_Activity;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.ellano.newera.Class_GetSet;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.R;
import com.example.hp.gartavan.UserSessionManager;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.util.ArrayList;

import net.mskurt.neveremptylistviewlibrary.NeverEmptyListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Receipt_fragment extends Fragment {

    NeverEmptyListView receiptList;
    Context context;
    Snackbar snackbar;
    /**
     * True while the snackbar is up for no connection or a failed request; onlinecheck clears it
     * and dismisses the snackbar once a connection is found.
     */
    boolean check = false;
    ImageView fltBtn;
    UserSessionManager session;
    /**
     * Holds only the dialog from the latest startprogress call, the one dismissdialog closes.
     */
    AlertDialog progressDialog;
    /**
     * Header month column and its divider, shown only for schools 251 and 252.
     */
    TextView mnth,line;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        LayoutInflater v = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = v.inflate(R.layout.activity_fee_receipt_, null);
        session = new UserSessionManager(context.getApplicationContext());
        // Built once per view and reused by onlinecheck and onFailure; LENGTH_INDEFINITE keeps it
        // on screen until its action is tapped or onlinecheck dismisses it.
        snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "No internet connection!", Snackbar.LENGTH_INDEFINITE);
        receiptList = (NeverEmptyListView) rootView.findViewById(R.id.TeacherList);
        fltBtn = (ImageView) rootView.findViewById(R.id.fltBtn);
        mnth = (TextView) rootView.findViewById(R.id.mnth);
        line = rootView.findViewById(R.id.line);

        // Every school id other than 251 and 252 gets the month column, divider and pay button set
        // to GONE, so the button cannot be tapped.
        if(session.getSchoolId().equalsIgnoreCase("251") || session.getSchoolId().equalsIgnoreCase("252")){
            mnth.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            fltBtn.setVisibility(View.VISIBLE);
        }
        else{
            mnth.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            fltBtn.setVisibility(View.GONE);
        }
        // Runs on each view creation, so coming back to this fragment after its view was destroyed
        // fetches the receipts again.
        onlinecheck();

        fltBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The session's online-fee value must equal "true", in any case; any other value
                // only shows a success-styled "Coming Soon !" dialog that the Ok button closes.
                if(session.getOnline_fee().equalsIgnoreCase("true")){
                    // Schools 251 and 252 go to BLM_FEES; any other school goes to
                    // Fees_Submit_Activity.
                    if(session.getSchoolId().equalsIgnoreCase("251") || session.getSchoolId().equalsIgnoreCase("252")){
                        startActivity(new Intent(context, BLM_FEES.class));
                    }
                    else{
                        startActivity(new Intent(context, Fees_Submit_Activity.class));
                    }
                }
                else{
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText("Fee");
                    pDialog.setContentText("Coming Soon !");
                    pDialog.setConfirmButton("Ok", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    }) ;
                    pDialog.show();
                }
            }
        });

        return rootView;
    }

    /**
     * Checks connectivity before each load. When online, a snackbar left by an earlier pass (check
     * true) is dismissed and the flag cleared, then loadReceipts runs. When offline, the shared
     * snackbar gets a red Retry action that calls this method again, and check is set so a later
     * successful pass removes it.
     */
    public void onlinecheck() {
        ConnectionDetector conn = new ConnectionDetector(context);
        if (conn.isConnectingToInternet()) {
            if (check) {
                check = false;
                snackbar.dismiss();
            }
            loadReceipts();
        } else {
            snackbar.setActionTextColor(Color.RED);
            snackbar.setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onlinecheck();
                }
            });
            snackbar.show();
            check = true;
        }

    }

    /**
     * Shows the progress dialog, then requests receipts by the session's school id and user id;
     * both callbacks close the dialog before doing anything else.
     */
    public void loadReceipts() {
        startprogress();
        ApiClient.getClient().create(ApiInterface.class).getRecepiet(session.getSchoolId(),session.getUserId()).enqueue(new Callback<ArrayList<Class_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<Class_GetSet>> call, Response<ArrayList<Class_GetSet>> response) {
                dismissdialog();
                Log.i("sdg", response.toString());
                // A null body, as from an error status, becomes an empty list, so the adapter's
                // getCount returns 0 instead of failing.
                receiptList.setAdapter(new ReceiptAdapter(response.body()!=null?response.body():new ArrayList<Class_GetSet>()));
            }

            @Override
            public void onFailure(Call<ArrayList<Class_GetSet>> call, Throwable t) {
                dismissdialog();
                // Offers Retry, as when offline, rather than sending again at once.
                check=true;
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onlinecheck();
                    }
                }).show();
                Log.i("TAG", t.toString());
            }
        });


    }

    /**
     * Builds one row per receipt with date, receipt number, mode, amount and month; loadReceipts
     * never hands it a null list.
     */
    public class ReceiptAdapter extends BaseAdapter {
        ArrayList<Class_GetSet> receiptAl;

        public ReceiptAdapter(ArrayList<Class_GetSet> receiptAl) {
            this.receiptAl = receiptAl;
        }

        @Override
        public int getCount() {
            return receiptAl.size();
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
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; the recycled view the list passes in is not
            // reused.
            View row = inflater.inflate(R.layout.feereceipt_layout, null);
            TextView date = (TextView) row.findViewById(R.id.date);
            TextView no = (TextView) row.findViewById(R.id.number);
            TextView mode = (TextView) row.findViewById(R.id.mode);
            TextView amnt = (TextView) row.findViewById(R.id.amnt);
            TextView mnth = (TextView) row.findViewById(R.id.mnth);
            TextView line = (TextView) row.findViewById(R.id.line);
            date.setText(receiptAl.get(position).getDate());
            no.setText(receiptAl.get(position).getRecipietNo());
            mode.setText(receiptAl.get(position).getMode());
            amnt.setText(receiptAl.get(position).getAmount());
            // The month text is set on every row, but it is only made visible below.
            mnth.setText(receiptAl.get(position).getMonth());

            // For schools 251 and 252 the row's month and divider are switched on here; for any
            // other school they keep the visibility given in the row layout.
            if(session.getSchoolId().equalsIgnoreCase("251") || session.getSchoolId().equalsIgnoreCase("252")){
                mnth.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }

            return row;
        }
    }

    /**
     * Builds and shows a transparent dialog around a white jumping-circle animation; back presses
     * and outside touches cannot close it, so only dismissdialog does.
     */
    public void startprogress() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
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
     * Must follow startprogress, since progressDialog is null until the first call.
     */
    public void dismissdialog() {
        progressDialog.dismiss();
    }
}
