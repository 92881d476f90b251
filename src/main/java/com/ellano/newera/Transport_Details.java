/*
 * Shows the school transport assigned to the signed-in user: driver, conductor and attendant
 * names, numbers and photos, plus route and vehicle. AsynDataClassTransdetail shows a progress
 * dialog that cannot be cancelled, then asks the server for a list, keyed by the session's user id
 * and school id. onResponse fills the views from the list's first element, toggles each staff
 * card, and stores the GPS IMEI and password in fields. The location button reads those fields
 * when tapped and hands them to TrackMeWebActivity. Any failure dismisses the progress dialog and
 * offers a Retry dialog that runs the whole request again.
 */
package com.ellano.newera;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellano.TrackMeWebActivity;
import com.ellano.maplebear.R;
import com.example.hp.gartavan.UserDetail_Getset;
import com.example.hp.gartavan.UserSessionManager;
import com.ldoublem.loadingviewlib.view.LVCircularJump;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Transport_Details extends AppCompatActivity {
    TextView name, number, vnumber, route, cname, aname, cnumber, anumber;
    Toolbar toolbar;
    JSONArray jsonArray;
    LinearLayout norecfound, mainll;
    /**
     * Holds the dialog from the latest request only. Each retry builds a new one into this field,
     * and both callbacks dismiss whatever it holds at that moment.
     */
    AlertDialog progressDialog;
    UserSessionManager session;
    CircleImageView attendantImage, driverImage, conductorImage;
    private static final String TAG = "Error";
    /**
     * These stay null until a non-empty response has been handled. Before then the location button
     * passes null extras.
     */
    String gpsImei, gpsPassword;
    CardView attendantCard, driverCard, coductorCard;
    Button location;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport__details);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Transport Detail");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        name = (TextView) findViewById(R.id.name);
        number = (TextView) findViewById(R.id.number);
        vnumber = (TextView) findViewById(R.id.vnumber);
        route = (TextView) findViewById(R.id.route);
        aname= (TextView)findViewById(R.id.aname);
        anumber=(TextView)findViewById(R.id.anumber);
        cname=(TextView)findViewById(R.id.cname);
        cnumber=(TextView)findViewById(R.id.cnumber);
        driverCard=(CardView)findViewById(R.id.driverCard);
        coductorCard=(CardView)findViewById(R.id.conductorCard);
        attendantCard=(CardView)findViewById(R.id.attendantCard);
        location=(Button)findViewById(R.id.location);
        norecfound = (LinearLayout) findViewById(R.id.norecfound);
        mainll = (LinearLayout) findViewById(R.id.mainll);
        attendantImage=(CircleImageView)findViewById(R.id.attendantimage);
        driverImage=(CircleImageView)findViewById(R.id.driverimage);
        conductorImage=(CircleImageView)findViewById(R.id.condutorimage);
        session=new UserSessionManager(this);
        // The listener reads gpsImei and gpsPassword when tapped, not when registered, so it picks
        // up the values the later response stores.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(Transport_Details.this, com.ellano.TrackMeWebActivity.class);

                intent.putExtra("imei",gpsImei);
                intent.putExtra("gpsapi",gpsPassword);
                startActivity(intent);
            }
        });
        // The request starts only after every view and the session are bound, because onResponse
        // writes straight into those fields.
        AsynDataClassTransdetail();
    }
    /**
     * Each call creates a fresh progress dialog and a fresh Retrofit call; the Retry button in
     * onFailure re-enters here. Retrofit on Android delivers both callbacks on the main thread,
     * which is why they can touch views directly.
     */
    public void AsynDataClassTransdetail() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.progress_layout, null);
        LVCircularJump lvCircularJump = (LVCircularJump) dialogView.findViewById(R.id.lv_circularJump);
        lvCircularJump.setViewColor(Color.parseColor("#ffffff"));
        lvCircularJump.startAnim();
        dialogBuilder.setView(dialogView);
        progressDialog = dialogBuilder.create();
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // With back-cancel and outside-touch both disabled, only the dismiss calls in the two
        // callbacks can close this dialog.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // The arguments go user id first, then school id. The diet chart request passes its two
        // ids the other way round.
        Call<ArrayList<UserDetail_Getset>> call=apiService.getTransport(session.getUserId(), session.getSchoolId());
        call.enqueue(new Callback<ArrayList<UserDetail_Getset>>() {
            @Override
            public void onResponse(Call<ArrayList<UserDetail_Getset>> call, Response<ArrayList<UserDetail_Getset>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    // onFailure dismisses the progress dialog and shows the retry prompt. The
                    // return keeps the code below from reading the null body.
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: complete"+response);

                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                // Dismissed before the empty check, so the no-record branch and the filled branch
                // both clear it.
                progressDialog.dismiss();
                // A student with no transport gets an empty list: the no-record panel.
                if (response.body().isEmpty()) {
                    mainll.setVisibility(View.GONE);
                    norecfound.setVisibility(View.VISIBLE);
                    return;
                }
                // Only element 0 is read; any further elements are ignored. With two transport
                // entries, only the first appears.
                String driverName,  driverNumber,  vehicleNumber,routeName;
                driverName = response.body().get(0).getDriver_Name();
                driverNumber = response.body().get(0).getDriver_number();
                routeName = response.body().get(0).getTransport();
                vehicleNumber = response.body().get(0).getVechile_Number();
                // Conductor and attendant text goes in as received, without the "null"/empty
                // substitution the driver fields get below.
                cname.setText(response.body().get(0).getConductor_Name());
                cnumber.setText(response.body().get(0).getConductor_number());
                aname.setText(response.body().get(0).getAttendant_Name());
                anumber.setText(response.body().get(0).getAttendant_number());

                // Each tap builds a new popup and loads the photo from getUrl() joined to the file
                // name. The listener captures this response, so it keeps showing the photo from
                // the load that set it. Outside taps do not close the popup; back still does.
                driverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Transport_Details.this);
                        View dialogView = getLayoutInflater().inflate(R.layout.image_popup, null);
                        ImageView imge=(ImageView)dialogView.findViewById(R.id.img);
                        Picasso.get().load(response.body().get(0).getUrl()+response.body().get(0).getImageDriver()).into(imge);
                        dialogBuilder.setView(dialogView);
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                });
                conductorImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Transport_Details.this);
                        View dialogView = getLayoutInflater().inflate(R.layout.image_popup, null);
                        ImageView imge=(ImageView)dialogView.findViewById(R.id.img);
                        Picasso.get().load(response.body().get(0).getUrl()+response.body().get(0).getImageConducator()).into(imge);
                        dialogBuilder.setView(dialogView);
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                });
                attendantImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Transport_Details.this);
                        View dialogView = getLayoutInflater().inflate(R.layout.image_popup, null);
                        ImageView imge=(ImageView)dialogView.findViewById(R.id.img);
                        Picasso.get().load(response.body().get(0).getUrl()+response.body().get(0).getImageAttendant()).into(imge);
                        dialogBuilder.setView(dialogView);
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                });
                // The noimage drawable shows in each circle until Picasso finishes loading the
                // photo.
                Picasso.get().load(response.body().get(0).getUrl()+response.body().get(0).getImageDriver()).placeholder(R.drawable.noimage).into(driverImage);
                Picasso.get().load(response.body().get(0).getUrl()+response.body().get(0).getImageConducator()).placeholder(R.drawable.noimage).into(conductorImage);
                Picasso.get().load(response.body().get(0).getUrl()+response.body().get(0).getImageAttendant()).placeholder(R.drawable.noimage).into(attendantImage);
                // Only the text "true", in any letter case, shows the card. Any other value, such
                // as "false" or "1", hides it.
                String get=response.body().get(0).getShowAttendant();
                if (get.equalsIgnoreCase("true")){
                    attendantCard.setVisibility(View.VISIBLE);
                }else {
                    attendantCard.setVisibility(View.GONE);
                }


                String d=response.body().get(0).getShowDriver();
                if (d.equalsIgnoreCase("true")){
                    driverCard.setVisibility(View.VISIBLE);
                }else {
                    driverCard.setVisibility(View.GONE);
                }
                String c=response.body().get(0).getShowConductor();
                if (c.equalsIgnoreCase("true")){
                    coductorCard.setVisibility(View.VISIBLE);
                }else {
                    coductorCard.setVisibility(View.GONE);
                }

                // Stored for the location button's listener, which sends them as the "gpsapi" and
                // "imei" extras.
                gpsPassword=response.body().get(0).getGpsPassword();
                gpsImei=response.body().get(0).getGpsImei();


                // The server can send the literal text "null" as well as an empty string, and both
                // show "No Record". For example, routeName "null" makes the route read "No
                // Record".
                if (!routeName.equals("null") && !routeName.equals("")) {
                    route.setText(routeName);
                } else {
                    route.setText("No Record");
                }

                if (!vehicleNumber.equals("null") && !vehicleNumber.equals("")) {
                    vnumber.setText(vehicleNumber);
                } else {
                    vnumber.setText("No Record");
                }

                if (!driverName.equals("null") && !driverName.equals("")) {
                    name.setText(driverName);
                } else {
                    name.setText("No Record");
                }

                if (!driverNumber.equals("null") && !driverNumber.equals("")) {
                    number.setText(driverNumber);
                } else {
                    number.setText("No Record");
                }

                // Only an exactly empty IMEI hides the button. Otherwise it keeps the visibility
                // set by the layout.
                if (gpsImei.equals("")){
                    location.setVisibility(View.GONE);
                }

                // The no-record panel appears only when all four driver and route fields are empty
                // strings. Four "null" texts do not match, so the main panel stays visible with
                // "No Record" in each field.
                if (driverNumber.equals("") && driverName.equals("") && routeName.equals("") && vehicleNumber.equals("")) {
                    mainll.setVisibility(View.GONE);
                    norecfound.setVisibility(View.VISIBLE);
                } else {
                    mainll.setVisibility(View.VISIBLE);
                    norecfound.setVisibility(View.GONE);
                }


               }
            @Override
            public void onFailure(Call<ArrayList<UserDetail_Getset>> call, Throwable t) {
                progressDialog.dismiss();
                Log.i(TAG, t.toString());
                // This uses the framework dialog class, not the support one. Because it is not
                // cancelable, the user must pick Retry or Cancel.
                android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(Transport_Details.this);
                dialogBuilder.setMessage("Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Starts over with a new progress dialog and a new call; nothing
                                // from the failed attempt is reused.
                                AsynDataClassTransdetail();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel closes the screen, returning to the previous activity.
                                finish();
                            }
                        });

                android.app.AlertDialog alert = dialogBuilder.create();
                alert.setTitle("Connection timeout");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
        });
    }

}
