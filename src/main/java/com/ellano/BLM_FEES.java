/*
 * Shows a fee list fetched from a remote service, lets the user tick rows to build a selection,
 * keeps a running total and opens a payment screen. onCreate sets up the toolbar and a blocking
 * progress dialog, then FEE_LIST_SHOW sends the request, and its callback closes the dialog and
 * attaches fee_adpter. Ticking a row copies that entry into temp, rebuilds the Total_Amount list
 * over temp and calls Total_Values, which stores the sum in value and shows it. Unticking goes
 * through removerow. pay reads value and temp to build the payment extras.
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

import com.DallaBex.MainActivity;
import com.DallaBex.MainActivity2;
import com.ellano.maplebear.R;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.UserSessionManager;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.util.ArrayList;

import net.mskurt.neveremptylistviewlibrary.NeverEmptyListView;

import retrofit2.Response;

public class BLM_FEES extends AppCompatActivity {
    /**
     * Shown in onCreate and dismissed in both request callbacks.
     */
    AlertDialog progressDialog;
    Toolbar toolbar;
    NeverEmptyListView feeList,Amount_list;
    TextView TOTAL_AMOUNT,amount_instalment,Installment_month;
    /**
     * Sum of amount plus late fee over temp, recomputed by Total_Values; pay treats 0 as nothing
     * selected.
     */
    double value;
    RelativeLayout lyout;
/**
 * Overwritten by Total_Amount.getView for each row drawn, so it holds the last drawn row's sum.
 */
double total=0;
    /**
     * Ticked rows, one copy per tick; the same list object is handed to every Total_Amount
     * adapter, so it shows changes once rebuilt.
     */
    ArrayList<Get_Set>temp=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blm__fees);

TOTAL_AMOUNT=(TextView)findViewById(R.id.total_Amount_instal);
        feeList=(NeverEmptyListView)findViewById(R.id.fee_list);
        Amount_list=(NeverEmptyListView)findViewById(R.id.total_list);
        lyout=(RelativeLayout)findViewById(R.id.lyout);

        toolbar = (Toolbar) findViewById(R.id.too_fees);
        toolbar.setTitle("Fee List");
        toolbar.setTitleTextColor(Color.WHITE);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The dialog can be closed neither by back nor by an outside touch, so the spinner stays
        // until a callback dismisses it; it is shown before the request starts.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.progress_layout, null);
        LVCircularJump lvCircularJump = (LVCircularJump) dialogView.findViewById(R.id.lv_circularJump);
        lvCircularJump.setViewColor(Color.parseColor("#ffffff"));
        lvCircularJump.startAnim();
        dialogBuilder.setView(dialogView);
        progressDialog = dialogBuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        FEE_LIST_SHOW();
    }

    private void FEE_LIST_SHOW() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);


        // Sends the session's user id and school id together with a fixed date string.
        retrofit2.Call<ArrayList<Get_Set>> call = apiService.FEE_STRUCTURE(new UserSessionManager(BLM_FEES.this).getUserId(), new UserSessionManager(BLM_FEES.this).getSchoolId(), "22/09/2018");


        // enqueue returns at once; Retrofit on Android delivers the callbacks on the main thread,
        // so they may touch the views directly.
        call.enqueue(new retrofit2.Callback<ArrayList<Get_Set>>() {
            @Override
            public void onResponse(retrofit2.Call<ArrayList<Get_Set>> call, Response<ArrayList<Get_Set>> response) {
                Log.d("url", response.toString());
                progressDialog.dismiss();
                // An error status has no body, and lists no fee.
                feeList.setAdapter(new fee_adpter(BLM_FEES.this, response.body()!=null?response.body():new ArrayList<Get_Set>()));

            }

            @Override
            public void onFailure(retrofit2.Call<ArrayList<Get_Set>> call, Throwable t) {
                // Only the dialog is closed here; no adapter is set, so the fee list stays empty.
                Log.e("Error", t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Removes every entry in temp whose month equals the argument, comparing with equals. The
     * Total_Amount list and the total are rebuilt on each pass, so the last pass leaves them
     * matching temp. Example: temp [Jan, Feb] with "Jan": at i=0 Jan is removed and i drops to -1,
     * then i=0 checks Feb, which stays.
     */
    public void removerow(String instalTOdelete) {

        for (int i = 0; i <= temp.size() - 1; i++) {
            if (temp.get(i).getFee_month().equals(instalTOdelete)) {
                // The next copy moves into i, so i is looked at again.
                temp.remove(i--);
            }
            Amount_list.setAdapter(new Total_Amount(getApplicationContext(), temp));
            Total_Values();
        }

    }
    /**
     * Shows the sum with an "AED " prefix when the session country equals "UAE" ignoring case, and
     * a rupee prefix otherwise. Example: rows (1000, late 50) and (1200, late 0) give 2250.0,
     * shown as "₹ 2250.0".
     */
    public void Total_Values()
    {
        if(temp.size()==0)
        {
            value=0;
            if (new UserSessionManager(getApplicationContext()).getCountry().equalsIgnoreCase("UAE"))
            {
                TOTAL_AMOUNT.setText("AED " + Double.toString(value));
            }
            else
            {
                TOTAL_AMOUNT.setText("₹ " + Double.toString(value));
            }
        }
        else
        {
            value=0;
            for (Get_Set sTT : temp)
            {
                // Each value is read with Double.parseDouble; the text is set on every pass, and
                // the last pass leaves the full sum.
                value=value+Double.parseDouble(sTT.getAmount())+Double.parseDouble(sTT.getLatefee());
                if (new UserSessionManager(getApplicationContext()).getCountry().equalsIgnoreCase("UAE"))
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
     * With value 0 only a snackbar appears. Otherwise the ticked months are joined with commas in
     * tick order, such as "Jan,Feb".
     */
    public void pay(View view) {
        if (value==0)
        {
            Snackbar.make(lyout,"Please select fee",Snackbar.LENGTH_SHORT).show();
        }
        else{
        String instal="";
        for(Get_Set sTT:temp)
        {
            if(instal.equals(""))
            {
                instal=sTT.getFee_month();
            }
            else
            {
                instal=instal+","+sTT.getFee_month();
            }


        }
        // School id "251" opens MainActivity, and "252" or "3" opens MainActivity2. Both get the
        // total in "Rs" as Double.toString text and the months in "fMnth". Any other id starts
        // nothing.
        if (new UserSessionManager(BLM_FEES.this).getSchoolId().equalsIgnoreCase("251")) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("Rs",Double.toString(value));
            intent.putExtra("fMnth",instal);
            startActivity(intent);
        } else if (new UserSessionManager(BLM_FEES.this).getSchoolId().equalsIgnoreCase("252")) {
            Intent intent = new Intent(this, MainActivity2.class);
            intent.putExtra("Rs",Double.toString(value));
            intent.putExtra("fMnth",instal);
            startActivity(intent);

        } else if(new UserSessionManager(BLM_FEES.this).getSchoolId().equalsIgnoreCase("3")){
            Intent intent = new Intent(this, MainActivity2.class);
            intent.putExtra("Rs",Double.toString(value));
            intent.putExtra("fMnth",instal);
            startActivity(intent);
        }}
    }
    /**
     * One row per fetched entry. getItem returns null and getItemId returns 0, and getView
     * inflates a new row every call without reusing the passed view.
     */
    public class fee_adpter extends BaseAdapter {
        Context context;
        ArrayList<Get_Set> body;

        public fee_adpter(BLM_FEES blm_fees, ArrayList<Get_Set> body) {
            this.context = blm_fees;
            this.body = body;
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
            View rowview = inflater.inflate(R.layout.blm_fee_adapter, null);
            TextView SNO=(TextView)rowview.findViewById(R.id.sno);
            TextView Fee_month=(TextView)rowview.findViewById(R.id.fee_month);
            TextView Fee_amount=(TextView)rowview.findViewById(R.id.fee_amount);
            TextView Due_date=(TextView)rowview.findViewById(R.id.due_date);

            TextView lateFEE=(TextView)rowview.findViewById(R.id.late_fee);
            CheckBox check=(CheckBox)rowview.findViewById(R.id.check);
// The serial number is the 1-based list position.
SNO.setText(""+(position+1));
Fee_month.setText(body.get(position).getFee_month());
Fee_amount.setText(body.get(position).getAmount());
Due_date.setText(body.get(position).getDueDate());
lateFEE.setText( String.valueOf(body.get(position).getLatefee()));
// A row made again keeps its month's tick, before the listener could add the month twice.
for(Get_Set sTT:temp)
    if(sTT.getFee_month().equals(body.get(position).getFee_month())) check.setChecked(true);


check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // A tick adds a fresh copy of this row's month, amount, late fee and due date, then
        // rebuilds the selection list and the total.
        if(b)
        {
            Get_Set instt= new Get_Set();
            instt.setFee_month(body.get(position).getFee_month());
            instt.setAmount(body.get(position).getAmount());
            instt.setLatefee(body.get(position).getLatefee());
            instt.setDueDate(body.get(position).getDueDate());

            temp.add(instt);
            Amount_list.setAdapter(new Total_Amount(getApplicationContext(), temp));
            Total_Values();

        }
        else
        {
            Log.d("Size", String.valueOf(temp.size()));
            // Clearing a tick removes every copy in temp with this row's month.
            removerow(body.get(position).getFee_month());
        }
    }
});
            return rowview;
        }
    }

    /**
     * Lists the selected entries, with each row showing the month and that entry's amount plus
     * late fee.
     */
    public class Total_Amount extends BaseAdapter
    {
        Context context;
        ArrayList<Get_Set> body;

        public Total_Amount(Context applicationContext, ArrayList<Get_Set> body) {
            this.context = applicationContext;
            this.body = body;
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row=inflater.inflate(R.layout.blm_total_amount,null);

            // amount_instalment and Installment_month are outer fields, so each drawn row replaces
            // them.
            amount_instalment=(TextView)row.findViewById(R.id.amount_instalment);
            Installment_month=(TextView)row.findViewById(R.id.instalment);

            // Example: late fee "50" and amount "1000" give 1050.0, shown as "1050.0".
            total = Double.parseDouble(body.get(i).getLatefee())+Double.parseDouble(body.get(i).getAmount());
            Installment_month.setText(body.get(i).getFee_month());
            amount_instalment.setText(Double.toString(total));

            return row;
        }
    }
}
