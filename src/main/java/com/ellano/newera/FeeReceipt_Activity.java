/*
 * Shows the signed-in user's fee receipts in a list fetched from the server, but only after a
 * connectivity check. onCreate sets up the toolbar, the session and a single indefinite snackbar,
 * then calls onlinecheck. When connected, onlinecheck calls loadReceipts; otherwise it shows the
 * snackbar with a Retry action that calls onlinecheck again. The check flag records that the
 * snackbar was shown, so a later successful check dismisses it. loadReceipts shows the dialog from
 * startprogress, requests receipts by the session's school and user ids, and hands the list to
 * ReceiptAdapter, which builds one row per receipt.
 */
package com.ellano.newera;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellano.maplebear.R;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.UserSessionManager;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.util.ArrayList;

import net.mskurt.neveremptylistviewlibrary.NeverEmptyListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeeReceipt_Activity extends AppCompatActivity {
    UserSessionManager session;
    NeverEmptyListView receiptList;
    LinearLayout main;
    Snackbar snackbar;
    /**
     * True once the offline or failure snackbar has been shown; the next connected onlinecheck
     * clears it and dismisses the snackbar.
     */
    boolean check=false;
    /**
     * Holds the dialog from the latest startprogress call; dismissdialog dismisses whichever
     * dialog this refers to at that moment.
     */
    AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_receipt_);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Receipt");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow closes the activity instead of navigating to a parent screen.
                finish();
            }
        });
        session=new UserSessionManager(getApplicationContext());
        receiptList = (NeverEmptyListView) findViewById(R.id.TeacherList);

        main=(LinearLayout)findViewById(R.id.main);
        // Built once with LENGTH_INDEFINITE, so it stays up until onlinecheck dismisses it; the
        // same instance serves both the offline case and request failures.
        snackbar=Snackbar.make(main,"No internet connection!",Snackbar.LENGTH_INDEFINITE);
        onlinecheck();

    }

    public void onlinecheck() {
        // No request is sent while offline; nothing loads until a Retry finds a connection.
        if (new ConnectionDetector(FeeReceipt_Activity.this).isConnectingToInternet()) {
            if(check)
            {
                check=false;
                snackbar.dismiss();
            }
            loadReceipts();
        } else {

            snackbar.setActionTextColor(Color.RED);
            // Retry reruns the whole check, so pressing it while still offline shows the snackbar
            // again.
            snackbar.setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onlinecheck();
                }
            });
            snackbar.show();
            check=true;
        }
    }



    /**
     * Every call opens a new progress dialog, and both callbacks dismiss it. On failure the
     * snackbar offers Retry.
     */
    public void loadReceipts() {
        startprogress();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<Class_GetSet>> call = apiService.getRecepiet(session.getSchoolId(),session.getUserId());
        call.enqueue(new Callback<ArrayList<Class_GetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<Class_GetSet>> call, Response<ArrayList<Class_GetSet>> response) {
                // Dismissed first, so the dialog closes whatever the response holds.
                dismissdialog();
                Log.i("sdg" ,response.toString());
                // Retrofit leaves body null for non-2xx responses; that case becomes an empty
                // list, so getCount returns 0 instead of failing.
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
     * Adapter over a fixed list of receipts, with each row's position used as its item id.
     */
    public class ReceiptAdapter extends BaseAdapter {
        ArrayList<Class_GetSet> receiptAl;

        public ReceiptAdapter(ArrayList<Class_GetSet> receiptAl) {
            this.receiptAl=receiptAl;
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call and ignores the recycled view passed in, so each
            // row is built from scratch.
            LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            view=inflater.inflate(R.layout.feereceipt_layout,null);

            TextView date=(TextView)view.findViewById(R.id.date);
            TextView number=(TextView)view.findViewById(R.id.number);
            TextView mode=(TextView)view.findViewById(R.id.mode);
            TextView amnt=(TextView)view.findViewById(R.id.amnt);

            // Shows the receipt's date, number, payment mode and amount exactly as the getters
            // return them.
            date.setText(receiptAl.get(i).getDate());
            number.setText(receiptAl.get(i).getRecipietNo());
            mode.setText(receiptAl.get(i).getMode());
            amnt.setText(receiptAl.get(i).getAmount());


            return view;
        }
    }
    /**
     * Wraps the jumping-circle animation in a dialog with a transparent window. It cannot be
     * cancelled by the back button or by touching outside, so only dismissdialog closes it.
     */
    public void startprogress() {
        AlertDialog.Builder loading = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.progress_layout, null);
        LVCircularJump lv_circularJump = (LVCircularJump) view.findViewById(R.id.lv_circularJump);
        lv_circularJump.setViewColor(Color.parseColor("#ffffff"));

        lv_circularJump.startAnim();
        loading.setView(view);
        progressDialog = loading.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dismissdialog() {
        // Requires startprogress to have run first; before that, progressDialog is null.
        progressDialog.dismiss();
    }
}
