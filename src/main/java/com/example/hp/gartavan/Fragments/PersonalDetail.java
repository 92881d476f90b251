/*
 * Builds the student profile screen by inflating a layout, giving each icon label an icon-font
 * typeface and glyph, then filling the value labels from the application-wide GlobalVariables.
 * Cached fields are written first. When the ConnectionDetector reports connectivity, the first
 * entry of the shared user-detail list replaces any non-empty field and stores its class id back
 * into GlobalVariables. Without connectivity the cached values stay on screen and a warning dialog
 * is shown instead. All of this runs inside onCreateView each time the view is created.
 */
package com.example.hp.gartavan.Fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.R;
import com.example.hp.gartavan.UserDetail_Getset;

import java.util.ArrayList;

import org.json.JSONArray;

public class PersonalDetail extends Fragment {

    JSONArray jsonArray = null;
    Toolbar toolbar;
    Button changepass;
    Context context;
    GlobalVariables gv;
    SweetAlertDialog progressDialog;
    ConnectionDetector cd;
    Button chart,attendence,performance;
    TextView name,father,mother,number,standard,gender,dob,address,religion,caste,categoery,transpo,doa,blood;
    TextView iconname,iconfather,iconmother,iconnumber,iconstandard,icongender,icondob,iconaddress;
    TextView iconblood,iconreligon,iconcaste,iconcategoery,icontransport,icondoa;
    /**
     * Filled from GlobalVariables in onCreateView; only element 0 is ever read, so any further
     * entries have no effect on this screen.
     */
    ArrayList<UserDetail_Getset> UserDetail_Al;
    ImageView ppimage;
    Bitmap bitmap1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against the container; the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.personaldetails, null);
        context = getActivity();
        // The cast requires the manifest to declare GlobalVariables as the application class,
        // otherwise it throws ClassCastException before any view is filled.
        gv = (GlobalVariables) context.getApplicationContext();
        cd = new ConnectionDetector(context);
        iconname = (TextView)v.findViewById(R.id.nameIcon);
        iconfather = (TextView)v.findViewById(R.id.fatherIcon);
        iconmother = (TextView)v.findViewById(R.id.motherIcon);
        iconnumber = (TextView)v.findViewById(R.id.numberIcon);
        iconstandard = (TextView)v.findViewById(R.id.classIcon);
        icongender = (TextView)v.findViewById(R.id.genderIcon);
        iconblood = (TextView)v.findViewById(R.id.bloodIcon);
        icondob = (TextView)v.findViewById(R.id.dobIcon);
        iconaddress = (TextView)v.findViewById(R.id.addressIcon);
        icondoa = (TextView) v.findViewById(R.id.addDateIcon);
        icontransport = (TextView)v.findViewById(R.id.transporticon);
        iconcaste = (TextView)v.findViewById(R.id.casteicon);
        iconcategoery = (TextView)v.findViewById(R.id.categoeryicon);
        iconreligon = (TextView)v.findViewById(R.id.religcon);

        name = (TextView)v.findViewById(R.id.student_name);
        father = (TextView)v.findViewById(R.id.father_name);
        mother = (TextView)v.findViewById(R.id.mother_name);
        number = (TextView)v.findViewById(R.id.number);
        standard = (TextView)v.findViewById(R.id.class_name);
        gender = (TextView)v.findViewById(R.id.gender);
        dob = (TextView)v.findViewById(R.id.dob);
        address = (TextView)v.findViewById(R.id.address);
        doa = (TextView)v.findViewById(R.id.doa);
        transpo = (TextView)v.findViewById(R.id.transport);
        caste = (TextView)v.findViewById(R.id.caste);
        categoery = (TextView)v.findViewById(R.id.categoery);
        religion = (TextView)v.findViewById(R.id.religion);
        // Loaded from assets on every view creation; if the asset file is missing, createFromAsset
        // throws and the screen never appears.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        iconname.setTypeface(font);
        iconfather.setTypeface(font);
        iconmother.setTypeface(font);
        iconstandard.setTypeface(font);
        icongender.setTypeface(font);
        iconblood.setTypeface(font);
        icondob.setTypeface(font);
        iconaddress.setTypeface(font);
        iconnumber.setTypeface(font);
        icondoa.setTypeface(font);
        icontransport.setTypeface(font);
        iconcaste.setTypeface(font);
        iconcategoery.setTypeface(font);
        iconreligon.setTypeface(font);

        // These string resources hold glyph characters of the font set above, so they render as
        // icons only because every icon label received that typeface first.
        iconname.setText(R.string.fa_user);
        iconmother.setText(R.string.fa_female);
        iconfather.setText(R.string.fa_male);
        iconstandard.setText(R.string.fa_university);
        iconnumber.setText(R.string.fa_mobile_phone);
        icongender.setText(R.string.fa_transgender);
        icondob.setText(R.string.fa_calendar_o);
        iconblood.setText(R.string.fa_tint);
        iconaddress.setText(R.string.fa_map_marker);
        icondoa.setText(R.string.fa_calendar);
        icontransport.setText(R.string.fa_bus);
        iconcaste.setText(R.string.fa_asterisk);
        iconcategoery.setText(R.string.fa_bars);
        iconreligon.setText(R.string.fa_certificate);

        // Each cached value is written only when non-empty, so an empty string keeps the layout's
        // default text; a null from a getter would throw NullPointerException at equals.
        if (!gv.getName().equals("")){
            name.setText(gv.getName());
        }
        if (!gv.getMothername().equals("")) {
            mother.setText(gv.getMothername());
        }
        if (!gv.getFathername().equals("")) {
            father.setText(gv.getFathername());
        }
        if (!gv.getClassname().equals("")) {
            standard.setText(gv.getClassname());
        }
        if (!gv.getPhno().equals("")) {
            number.setText(gv.getPhno());
        }
        if (!gv.getGender().equals("")) {
            gender.setText(gv.getGender());
        }
        if (!gv.getDob().equals("")) {
            dob.setText(gv.getDob());
        }
        if (!gv.getAddress().equals("")) {
            address.setText(gv.getAddress());
        }
        // The list is fetched from shared state before the connectivity check, but it is read only
        // on the online branch.
        UserDetail_Al = gv.getUserDetail_Al();
        // Order matters: cached values are written first and then overwritten. For example, a
        // cached name "A" with list name "B" shows "B", while a list name "" leaves "A" visible.
        if (cd.isConnectingToInternet()){
            // When online, the first loaded user detail overrides the cached values
            if (UserDetail_Al.size() > 0) {
                // The size check above guards every get(0); an empty list leaves the cached text
                // and the stored class id unchanged.
                if (!UserDetail_Al.get(0).getName().equals("")) {
                    name.setText(UserDetail_Al.get(0).getName());
                }
                if (!UserDetail_Al.get(0).getMothername().equals("")) {
                    mother.setText(UserDetail_Al.get(0).getMothername());
                }
                if (!UserDetail_Al.get(0).getFathername().equals("")) {
                    father.setText(UserDetail_Al.get(0).getFathername());
                }
                if (!UserDetail_Al.get(0).getClassname().equals("")) {
                    standard.setText(UserDetail_Al.get(0).getClassname());
                }
                if (!UserDetail_Al.get(0).getPhno().equals("")) {
                    number.setText(UserDetail_Al.get(0).getPhno());
                }
                if (!UserDetail_Al.get(0).getGender().equals("")) {
                    gender.setText(UserDetail_Al.get(0).getGender());
                }
                if (!UserDetail_Al.get(0).getDob().equals("")) {
                    dob.setText(UserDetail_Al.get(0).getDob());
                }
                if (!UserDetail_Al.get(0).getAddress().equals("")) {
                    address.setText(UserDetail_Al.get(0).getAddress());
                }
                // Unlike the text fields, the class id is copied without an empty check, so an
                // empty id from the list replaces whatever GlobalVariables held for later readers.
                gv.setClassid(UserDetail_Al.get(0).getClassid());
            }
        }else {
            // Offline, nothing is overridden and the class id is left as is; the dialog is
            // informational and the view is still returned with cached values.
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setContentText("You don't have a active internet connection.")
                    .setTitleText("No internet")
                    .show();
        }
        // The caller receives the fully populated view; no state is kept beyond the fields
        // assigned above and the class id written to GlobalVariables.
        return v;
    }

}
