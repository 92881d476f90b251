/*
 * Lists fee installments for the user's school and lets the user pick which to pay, keeping a
 * running total. FEE_LIST_SHOW shows a progress dialog and fetches the list into fee_adpter.
 * Checking a row copies it into temp, which Total_Amount shows in Amount_list; unchecking removes
 * entries with that feemonth. Both paths recompute value through Total_Values. pay reads value and
 * temp to open the payment screen. The adapter fields no and curr decide which rows can be
 * toggled, so rows are picked from the top down and released from the last one picked.
 */
package com.ellano;

import android.content.Context;
import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DallaBex.ForAllSchoolPaytm_Activity;
import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.UserSessionManager;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.util.ArrayList;

import net.mskurt.neveremptylistviewlibrary.NeverEmptyListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fees_Submit_Activity extends AppCompatActivity {

    NeverEmptyListView feeList, Amount_list;
    RelativeLayout lyout;
    fee_adpter feeAdapter;
    Toolbar toolbar;
    TextView Installment_month, amount_instalment, TOTAL_AMOUNT;
    /**
     * value is the sum of the selected due amounts; pay treats zero as nothing selected.
     */
    double total = 0, value;
    /**
     * Copies of the checked rows, in the order they were checked; pay takes the month of the last
     * one.
     */
    ArrayList<Get_Set> temp = new ArrayList<>();

    /**
     * Kept as a field so the request callbacks can dismiss it.
     */
    AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__fees_submit);
        TOTAL_AMOUNT = (TextView) findViewById(R.id.total_Amount_instal);
        feeList = (NeverEmptyListView) findViewById(R.id.fee_list);
        Amount_list = (NeverEmptyListView) findViewById(R.id.total_list);
        lyout = (RelativeLayout) findViewById(R.id.lyout);
        toolbar = (Toolbar) findViewById(R.id.too_fees);
        toolbar.setTitle("Fees Submit");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FEE_LIST_SHOW();
    }

    private void FEE_LIST_SHOW() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View dialoglayout = getLayoutInflater().inflate(R.layout.progress_layout, null);
        LVCircularJump jump = dialoglayout.findViewById(R.id.lv_circularJump);
        jump.setViewColor(Color.parseColor("#ffffff"));
        jump.startAnim();
        dialog.setView(dialoglayout);
        progressDialog = dialog.create();
        // A transparent window leaves only the jumping-circle animation visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // User id and school id both come from the saved session.
        Call<ArrayList<Get_Set>> call = apiService.getFeeList(new UserSessionManager(Fees_Submit_Activity.this).getUserId(), new UserSessionManager(Fees_Submit_Activity.this).getSchoolId());
        call.enqueue(new Callback<ArrayList<Get_Set>>() {
            @Override
            public void onResponse(Call<ArrayList<Get_Set>> call, Response<ArrayList<Get_Set>> response) {
                Log.d("url", response.toString());
                progressDialog.dismiss();
                // An error status has no body, and lists no fee.
                ArrayList<Get_Set> body = response.body()!=null?response.body():new ArrayList<Get_Set>();
                feeAdapter = new fee_adpter(Fees_Submit_Activity.this, body);
                // A new adapter starts with no and curr at 0, so at first only the first row's
                // checkbox is enabled.
                feeList.setAdapter(feeAdapter);


            }

            @Override
            public void onFailure(Call<ArrayList<Get_Set>> call, Throwable t) {
                Log.e("Error", t.toString());
                progressDialog.dismiss();
            }
        });

    }


    public class fee_adpter extends BaseAdapter {
        // rows that may be toggled even when unchecked
        int no = 0, curr = 0;

        Context context;
        ArrayList<Get_Set> body;

        public fee_adpter(Fees_Submit_Activity fees_submit_activity, ArrayList<Get_Set> body) {
            this.context = fees_submit_activity;
            this.body = body;
        }

        /**
         * Sets the two rows that stay enabled even when unchecked; callers must call
         * notifyDataSetChanged to redraw.
         */
        public void update(int i, int curr) {
            this.no = i;
            this.curr = curr;
        }

        @Override
        public int getCount() {
            return body.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call inflates a new row, so its checkbox has no listener yet.
            view = inflater.inflate(R.layout.fee_adapter, null);
            TextView sno = view.findViewById(R.id.sno);
            TextView fee_month = view.findViewById(R.id.fee_month);
            TextView fee_amount = view.findViewById(R.id.fee_amount);
            TextView due_date = view.findViewById(R.id.due_date);
            TextView late_fee = view.findViewById(R.id.late_fee);
            final CheckBox check = view.findViewById(R.id.check);



            // Positions are zero-based, so the serial number shown is position plus one.
            sno.setText(position + 1 + "");
            fee_month.setText(body.get(position).getFeemonth());
            late_fee.setText("Total : ₹ " + body.get(position).getTotalFee());
            due_date.setText("Paid : ₹ " + body.get(position).getTotalPaid());
            fee_amount.setText("Due : ₹ " + body.get(position).getFeeLeftAmount());

            // For example, after update(3, 2) rows 2 and 3 get enabled checkboxes and all other
            // unchecked rows are disabled.
            if (position == no || position == curr)
            {
                check.setEnabled(true);
                Log.i("Check", "In - ==");
            }
            else
                {

                if (check.isChecked())
                {
                    Log.i("Check", "In - true");
                    check.setEnabled(true);

                }
                else
                {
                    Log.i("Check", "In - false");
                    check.setEnabled(false);


                }
            }

            // The listener is attached only after this, so restoring the stored state here does
            // not fire onCheckedChanged or add the row to temp again.
            if (body.get(position).getCheckStatus() == true) {

                check.setChecked(true);

            } else {
                check.setChecked(false);



            }


            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.i("Check", "Here");

                    if (isChecked) {
                        // Checking row 2 calls update(3, 2), which lets the next row be picked and
                        // the current one be released.
                        feeAdapter.update(position+1, position);
                        // Redraws every row, rebuilding enabled states from the new no and curr.
                        feeAdapter.notifyDataSetChanged();

                        body.get(position).setCheckStatus(true);
                        // Only the fields the total list and pay need are copied; removal later
                        // matches entries by feemonth.
                        Get_Set get_set = new Get_Set();
                        get_set.setFeemonth(body.get(position).getFeemonth());
                        get_set.setTotalFee(body.get(position).getTotalFee());
                        get_set.setTotalPaid(body.get(position).getTotalPaid());
                        get_set.setMonth(body.get(position).getMonth());
                        get_set.setFeeLeftAmount(body.get(position).getFeeLeftAmount());
                        temp.add(get_set);

                        // A new adapter over temp is set each time instead of notifying the old
                        // one.
                        Amount_list.setAdapter(new Total_Amount(getApplicationContext(), temp));

                        Total_Values();
                    } else {
                        // Unchecking row 2 calls update(1, 2), so row 1 becomes the last one that
                        // can be released.
                        feeAdapter.update(position-1, position);
                        feeAdapter.notifyDataSetChanged();

                        body.get(position).setCheckStatus(false);
                        Log.d("Size", String.valueOf(temp.size()));

                        removerow(body.get(position).getFeemonth());
                    }
                }
            });

            return view;
        }
    }

    /**
     * Walks temp, removes each entry whose feemonth equals the argument, then rebinds Amount_list
     * and recomputes the total. If temp is empty the loop body never runs, so neither view is
     * refreshed.
     */
    public void removerow(String feemonth) {
        for (int i = 0; i <= temp.size() - 1; i++) {
            if (temp.get(i).getFeemonth().equals(feemonth)) {
                temp.remove(i);

            }

            Amount_list.setAdapter(new Total_Amount(getApplicationContext(), temp));

            Total_Values();
        }


    }

    /**
     * Adds up feeLeftAmount over temp and shows it with an AED prefix when the session country is
     * UAE (any case), else a rupee sign. For example, "1500" and "750.5" give 2250.5, shown as "₹
     * 2250.5". A null or non-numeric amount makes parseDouble throw.
     */
    public void Total_Values() {
        if (temp.size() == 0) {
            // An empty selection resets value to 0, which pay reads as nothing selected.
            value = 0;
            if(new UserSessionManager(getApplicationContext()).getCountry().equalsIgnoreCase("UAE"))
            {
                TOTAL_AMOUNT.setText("AED " + Double.toString(value));

            }
            else {
                TOTAL_AMOUNT.setText("₹ " + Double.toString(value));

            }
        } else {
            value = 0;
            for (Get_Set g : temp) {
                value += Double.parseDouble(g.getFeeLeftAmount());

                if(new UserSessionManager(getApplicationContext()).getCountry().equalsIgnoreCase("UAE"))
                {
                    TOTAL_AMOUNT.setText("AED " + Double.toString(value));

                }
                else {
                    TOTAL_AMOUNT.setText("₹ " + Double.toString(value));

                }
            }
        }
    }

    /**
     * Shows each selected installment with its due amount and always uses the rupee sign.
     */
    public class Total_Amount extends BaseAdapter {
        ArrayList<Get_Set> body;
        Context c;

        public Total_Amount(Context context, ArrayList<Get_Set> temp) {
            this.c = context;
            this.body = temp;
        }


        @Override
        public int getCount() {
            return body.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.total_amount, null);
            // These are activity fields, so after a redraw they point at the last row inflated.
            amount_instalment = view.findViewById(R.id.amount_instalment);
            Installment_month = view.findViewById(R.id.instalment);
            Installment_month.setText(body.get(position).getFeemonth());
            amount_instalment.setText("₹ " + body.get(position).getFeeLeftAmount());

            return view;
        }
    }

    public void pay(View view) {
        // Zero means no row is selected, or the selected rows all have nothing due.
        if (value == 0) {
            Snackbar.make(lyout, "Please select fee", Snackbar.LENGTH_SHORT).show();
        } else {
            String months="";

            // Joins the feemonth values with commas in check order, for example "Apr" then "May"
            // gives "Apr,May".
            for (Get_Set get : temp) {
                if (months.equals("")) {
                    months =get.getFeemonth();
                }
                else {
                    months =months+","+get.getFeemonth();
                }
            }

            Intent i = new Intent(this, ForAllSchoolPaytm_Activity.class);
            // The amount is sent as a string, and fMnth is the month of the row checked last.
            i.putExtra("Rs", Double.toString(value));
            i.putExtra("fMnth", temp.get(temp.size() - 1).getMonth());
            startActivity(i);

        }
    }
}
