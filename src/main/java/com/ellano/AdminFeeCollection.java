/*
 * Fetches a month's fees from the server with Retrofit, shows them in an editable list, keeps
 * running totals and posts the ticked fees. onCreate fills the month spinner with a placeholder
 * followed by April to March. Choosing a month builds cDate and calls fee(), which stores the
 * reply in list and sets a new AlertAdapter. Each row writes its tick, amount and discount into
 * the shared fee objects, and changeAmountTotal recomputes the three totals from them. Submit
 * joins the ticked fees into comma-separated strings that submitFee sends, and each request opens
 * a progress dialog that its own callbacks close.
 */
package com.ellano;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellano.maplebear.R;
import com.ellano.newera.AdminDashboard_Activity;
import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.UserSessionManager;
import com.google.gson.JsonElement;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the fees for a chosen month and lets the user tick fees and edit amount and discount.
 * Submit records the ticked fees as collected.
 */
public class AdminFeeCollection extends AppCompatActivity {
ListView student;
TextView totalAmount,totalDiscount,totalDue;
LinearLayout test;
Toolbar toolbar;
EditText bankName,chequeNo;
ProgressDialog progressDialog;
/**
 * list holds the fees of the last successful fetch; fee() assigns the same object to changeList,
 * so from then on both names refer to one list.
 */
ArrayList<FeeGetSet> list,changeList=new ArrayList<>();
/**
 * cDate is the date sent with getAllFees: today's date as dd/MM/yyyy when onCreate ends, then
 * 01/month/year for each chosen month. feeId, feename and paymentamount are rebuilt on every
 * Submit click.
 */
String dateSelected,cDate,feeId,feename,paymentamount="0",paymentmode="Cash",sMonth="";
String selectedBankName,selectedChequeNumber,paymentdiscount;
Button submitButton;
/**
 * Totals rewritten by changeAmountTotal: due covers every listed fee, while discount and amount
 * cover only ticked ones.
 */
double discount=0,amount=0,due=0;
    Spinner month;

    TextView dateSelect;
    /**
     * Retrofit service created with the activity and shared by fee() and submitFee().
     */
    ApiInterface apiService =
            ApiClient.getClient().create(ApiInterface.class);

    // Month numbers in academic-year order, April to March
    String num[]={"4","5","6","7","8","9","10","11","12","1","2","3"};
UserSessionManager session;
/**
 * Spinner labels: index 0 is the placeholder and index i (1 to 12) is the name of month num[i-1].
 */
ArrayList<String> mnthAr=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_fee_collection);
        month=(Spinner)findViewById(R.id.month);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Online Fee Payment");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        student=(ListView)findViewById(R.id.expenseList);
        test=(LinearLayout)findViewById(R.id.test1);
        session=new UserSessionManager(AdminFeeCollection.this);
     // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12 as num holds them; in April this is
     // 4, and sMonth below becomes num[(4+8)%12] = num[0] = "4".
     final int currentMonth = Calendar.getInstance().get(Calendar.MONTH)+1;

        mnthAr.add("Select Month");
        for(int i=0;i<num.length;i++)
        {
            Log.i("Months",getMonth(Integer.parseInt(num[i])));
            mnthAr.add(getMonth(Integer.parseInt(num[i])));
        }

        // Copies the labels into an array for ArrayAdapter, which shows each one as a single text
        // row.
        String arr[] = new String[mnthAr.size()];
        for (int i = 0; i < mnthAr.size(); i++) {
            arr[i] = mnthAr.get(i);
        }

        month.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, arr));
        Calendar calendar=Calendar.getInstance();
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
        String month_name = month_date.format(calendar.getTime());
        // Preselects the entry whose label equals the current month's full name. The formatter and
        // getMonth both use the default locale, so the names agree; if nothing matches, the
        // placeholder stays selected.
        for(int i=0;i<mnthAr.size();i++)
        {
            if(mnthAr.get(i).equals(month_name))
            {
                month.setSelection(i);
            }
        }

        month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the placeholder and loads nothing; positions 1 to 12 read
                // num[i-1], so position 1 is April and position 12 is March.
                if(i!=0)
                {
                    String m=num[i-1];

                    // Months 1 to 3 fall in the later calendar year of the academic year. For
                    // example, position 10 gives num[9] = "1" and takes the first branch. The
                    // month is not zero-padded, so the date is day 01, month 1 to 12, then the
                    // year.
                    // The academic year began this April, or last April before April.
                    int startYear=Calendar.getInstance().get(Calendar.YEAR)-(currentMonth<4?1:0);
                    if(Integer.parseInt(m)<4)
                    {
                        cDate="01/"+m+"/"+(startYear+1);
                    }else{
                        cDate="01/"+m+"/"+startYear;

                    }
                // The dialog opened here is closed by whichever of fee()'s two callbacks runs.
                startprogress();
                fee();
                }
            }



            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The current month's entry: num lists April to March, so month m stands at (m + 8) % 12.
        sMonth=num[(currentMonth + 8) % 12];
        submitButton=(Button)findViewById(R.id.footer_submit);
        totalAmount=(TextView)findViewById(R.id.totalAmount);
        totalDiscount=(TextView)findViewById(R.id.totaldiscount);
        totalDue=(TextView)findViewById(R.id.totaldue);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the joined strings first keeps values from an earlier click from
                // carrying over; paymentdiscount is set outright by the first ticked fee.
                feeId="";
                feename="";
                paymentamount="";
                // Walks the fees in list order and appends each ticked fee's id, name, amount and
                // discount with a comma between. For ticked fees with ids 7 and 9 the result is
                // feeId "7,9". If none is ticked, feeId, feename and paymentamount stay empty.
                for(FeeGetSet fee:changeList)
                {          Log.d("CheckRs",fee.getAmount());


                    if(fee.isCheck())
                    {
                        if(feeId.equals(""))
                        {
                            feeId=fee.getFeeId();
                            feename=fee.getFeeName();
                            paymentamount=fee.getAmount();
                            paymentdiscount=fee.getDiscount();
                        }else{
                            feeId=feeId+","+fee.getFeeId();
                            feename=feename+","+fee.getFeeName();
                            paymentamount=paymentamount+","+fee.getAmount();
                            paymentdiscount=paymentdiscount+","+fee.getDiscount();

                        }
                    }
                }
                Log.d("CheckRs123",""+due);
                // Records the ticked fees as collected now.
                submitFee();

            }
        });
        SimpleDateFormat simplecDate = new SimpleDateFormat("dd/MM/yyyy");
         cDate = simplecDate.format(new Date());
    }

/**
 * Month is 1-based: getMonth(4) reads index 3 of the default-locale month names, which is April in
 * English.
 */
public String getMonth(int month) {
    return new DateFormatSymbols().getMonths()[month-1];
}

    /**
     * Requests the fees for the user id, school id and cDate. On a reply it closes the dialog,
     * replaces list (and with it changeList), recomputes totals and sets a new adapter, so every
     * row is rebuilt from the new data. On failure the previous list and adapter stay.
     */
    public void fee(){
        apiService.getAllFees(((GlobalVariables)getApplication()).getUserid(),session.getSchoolId(),cDate).enqueue(new Callback<ArrayList<FeeGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<FeeGetSet>> call, Response<ArrayList<FeeGetSet>> response) {
                dismissdialog();
                Log.d("CheckURL",response.toString());
                // list and changeList get the same body object, so edits made through changeList
                // are also seen through list.
                // An error status has no body, and lists no fee.
                list=response.body()!=null?response.body():new ArrayList<FeeGetSet>();
                changeList=list;
                changeAmountTotal();
                student.setAdapter(new AlertAdapter());
            }

            @Override
            public void onFailure(Call<ArrayList<FeeGetSet>> call, Throwable t) {
                dismissdialog();
                Toast.makeText(AdminFeeCollection.this, "Something went wrong...", Toast.LENGTH_SHORT).show();

                t.printStackTrace();

            }
        });

    }
    /**
     * Builds one row per fee in list. Each row's listeners write into changeList at the row's
     * position, which is the same object as the entry in list.
     */
    public class AlertAdapter extends BaseAdapter {
        Context context;
        ViewHolder holder;

        @Override
        public int getCount() {
            // Only runs after fee() has set list, because the adapter is created there.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row on every call, so that each row shows and edits its own fee.
            {
                view=inflater.inflate(R.layout.studentlayout,null);
                holder = new ViewHolder();
                holder.feeName=(TextView)view.findViewById(R.id.feename);

                holder.dueAmount=(TextView)view.findViewById(R.id.dueamount);
                holder.discountAmount=(EditText)view.findViewById(R.id.discount) ;
                holder.submitAmount=(TextView)view.findViewById(R.id.submitAmount) ;
                holder.selectedFee=(CheckBox)view.findViewById(R.id.select);
                // Each row shows the fee name, the due amount twice (as the due figure and as the
                // editable paid amount) and the discount.
                holder.feeName.setText(list.get(position).getFeeName());

                holder.dueAmount.setText(list.get(position).getDueAmount());
                holder.discountAmount.setText(list.get(position).getDiscount());

                // The texts are set before the watchers below are added, so filling a row writes
                // nothing back into the fee.
                holder.submitAmount.setText(list.get(position).getDueAmount());
                // Ticking or unticking sets the fee's check flag and recomputes the totals at
                // once, so the totals follow ticks immediately.
                holder.selectedFee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {

                                changeList.get(position).setCheck(true);
                                changeAmountTotal();
                            } else {
                                changeList.get(position).setCheck(false);
                                changeAmountTotal();
                            }
                    }
                });

                                // Typed text is stored as-is. changeAmountTotal later parses it
                                // with Double.parseDouble, counting empty text as 0.
                                holder.submitAmount.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // Every change, including clearing the field, replaces the
                                        // fee's amount string. The totals only change when the
                                        // field loses focus or a box is ticked.
                                        changeList.get(position).setAmount(s.toString());
                                       }
                                });

                                holder.discountAmount.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // Every change, including clearing, replaces the fee's
                                        // discount string in the same way.
                                        changeList.get(position).setDiscount(s.toString());

                                    }
                                });

                // Totals are recomputed when the field loses focus rather than on each keystroke,
                // so they reflect an edit once the user leaves the field.
                holder.submitAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if(!hasFocus) {
                            changeAmountTotal();
                        }
                    }
                });
                    holder.discountAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if(!hasFocus)
                            {
                            changeAmountTotal();
                        }}
                    });
                // The tag carries the row's holder.
                view.setTag(holder);
            }

            return view;
        }


        /**
         * Groups the views of one row.
         */
        public class ViewHolder{

            TextView feeName,dueAmount,submitAmount;
            EditText discountAmount;
            CheckBox selectedFee;

        }

    }
    /**
     * Sums over changeList: every fee's due amount, plus the discount and amount of the ticked
     * fees. For example, fees due 500 and 300 with only the first ticked, with amount 450 and
     * discount 50, give due 800.0, discount 50.0 and amount 450.0.
     */
    public void changeAmountTotal()
    {
        due=0;
        discount=0;
        amount=0;
        for(FeeGetSet fee:changeList)
        {
            // Unlike the two sums below, the due amount has no empty check, so empty or
            // non-numeric text makes Double.parseDouble throw NumberFormatException.
            due=due+Double.parseDouble(fee.getDueAmount());
            if(fee.isCheck())
            {
                // A cleared field counts as 0.
                discount=discount+(fee.getDiscount().isEmpty()?0:Double.parseDouble(fee.getDiscount()));
                amount=amount+(fee.getAmount().isEmpty()?0:Double.parseDouble(fee.getAmount()));
            }
        }
        // String.valueOf(double) always shows a decimal part, so 800 appears as "800.0 ₹"; the
        // other two totals carry no currency sign.
        totalDue.setText(String.valueOf(due)+" ₹");

        totalDiscount.setText(String.valueOf(discount));
        totalAmount.setText(String.valueOf(amount));

    }
    /**
     * Creates a new non-cancellable dialog with a transparent background. It replaces the
     * reference in progressDialog, so dismissdialog closes only the most recent one.
     */
    public void startprogress(){
        progressDialog=new ProgressDialog(this,R.style.MyTheme);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }
    /**
     * startprogress must have run first, because progressDialog is null until then.
     */
    public void dismissdialog(){
        progressDialog.dismiss();

    }

    /**
     * Posts the joined fee strings together with the payment fields and the user and school ids;
     * paymentmode is "Cash" from its declaration.
     */
    public void submitFee(){
        startprogress();
        apiService.setCollectFeeNow(feeId,feename,paymentamount,paymentdiscount,selectedBankName,selectedChequeNumber,paymentmode,dateSelected,((GlobalVariables)getApplication()).getUserid(),session.getSchoolId()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                dismissdialog();
                try {
                    // The body is read as a JSON object, and its "status" string is shown whatever
                    // its value.
                    Toast.makeText(AdminFeeCollection.this, new JSONObject(response.body().toString()).getString("status"), Toast.LENGTH_SHORT).show();

                    // Only a status equal, ignoring case, to "Fees Added Successfully" opens the
                    // admin dashboard and closes this screen. Any other status leaves the list as
                    // it is for another try.
                    if(new JSONObject(response.body().toString()).getString("status").equalsIgnoreCase("Fees Added Successfully"))
                    {
                        Toast.makeText(AdminFeeCollection.this, new JSONObject(response.body().toString()).getString("status"), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(AdminFeeCollection.this,AdminDashboard_Activity.class));
                    AdminFeeCollection.this.finish();
                    }

                } catch (JSONException e) {
                    // Reached when the body is not a JSON object or has no "status" string.
                    Toast.makeText(AdminFeeCollection.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On a network or conversion failure the dialog closes and the list and edits stay
                // in place.
                dismissdialog();
                Toast.makeText(AdminFeeCollection.this, "Something went wrong...", Toast.LENGTH_SHORT).show();

                t.printStackTrace();

            }
        });

    }


}
