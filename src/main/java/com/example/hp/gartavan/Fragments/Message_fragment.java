/*
 * Fetches the current student's messages and shows each one as a date and text row. onCreateView
 * reads the type back from the arguments, builds an error dialog whose Retry button rechecks the
 * connection, and calls checkNet. checkNet shows that dialog when offline, or closes it and calls
 * loadMessages. loadMessages opens the progress dialog and requests messages for the session's
 * school and user id. A missing body is passed to onFailure, which only closes the dialog and
 * logs, so a failed load leaves the list as it was and offers no retry.
 */
package com.example.hp.gartavan.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.ConnectionDetector;
import com.example.hp.gartavan.GetterSetter.OtherReview_Getset;
import com.example.hp.gartavan.R;
import com.example.hp.gartavan.UserSessionManager;
import com.ldoublem.loadingviewlib.view.LVCircularJump;

import java.io.IOException;
import java.util.ArrayList;

import net.mskurt.neveremptylistviewlibrary.NeverEmptyListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists messages of one type for the current student. The type comes from the constructor, is kept
 * in the arguments, and is sent as the last request argument.
 */
public class Message_fragment extends Fragment {
    /**
     * Set by the constructor, then read again from the arguments in onCreateView, so a fragment
     * re-created through the empty constructor still has it.
     */
    String type;
    NeverEmptyListView list;

    /**
     * A new dialog is made on each onCreateView; it is shown while offline and dismissed by
     * checkNet once a connection is found.
     */
    SweetAlertDialog noInternetDialog;

    AlertDialog progressDialog;

    /** For the system, which re-creates the fragment with the arguments that it was given. */
    public Message_fragment() {
    }

    /**
     * The type goes both into the field and into the arguments; only the arguments carry over when
     * the system re-creates the fragment.
     */
    public Message_fragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The fragment must have arguments; one built with the empty constructor and no
        // setArguments call has none, and getString is then called on null.
        type = getArguments().getString("type");
        View view = inflater.inflate(R.layout.message_layout, null);

        // Its Retry button does not close the dialog itself; checkNet closes it only when online,
        // and otherwise the dialog stays up.
        noInternetDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
        noInternetDialog.setTitle("No Internet Connection");
        noInternetDialog.setConfirmButton("Retry", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                checkNet();
            }
        });
        Log.i("tagp1", "pending");
        list = view.findViewById(R.id.list);
        checkNet();
        return view;
    }

    public void checkNet() {

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.isConnectingToInternet()) {
            noInternetDialog.dismiss();
            loadMessages();
        } else {
            noInternetDialog.show();

        }
    }

    public void loadMessages() {
        startprogress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Two UserSessionManager instances are created only to read the school id and user id;
        // "student" and the empty string are fixed arguments, and the type goes last.
        apiInterface.getmyMsgs(new UserSessionManager(getActivity()).getSchoolId(), new UserSessionManager(getActivity()).getUserId(), "student", "", type).enqueue(new Callback<ArrayList<OtherReview_Getset>>() {
            @Override
            public void onResponse(Call<ArrayList<OtherReview_Getset>> call, Response<ArrayList<OtherReview_Getset>> response) {
                // An error status has no body: it fails as a lost connection does.
                if (response.body() == null) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                dismissdialog();
                Log.i("leavefag", response.toString());
                list.setAdapter(new MessageAdapter(response.body()));
            }

            @Override
            public void onFailure(Call<ArrayList<OtherReview_Getset>> call, Throwable t) {
                // Logs under an empty tag and offers no retry; the list keeps whatever adapter it
                // already had.
                dismissdialog();
                Log.i("", t.toString());
            }
        });
    }


    /**
     * One row per message showing its text and date; getItemId returns 0 for every position, so
     * ids cannot tell rows apart.
     */
    public class MessageAdapter extends BaseAdapter {
        ArrayList<OtherReview_Getset> body;

        public MessageAdapter(ArrayList<OtherReview_Getset> body) {
            this.body = body;
        }

        @Override
        public int getCount() {
            return body.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater l = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call and replaces the recycled view the list passed
            // in.
            view = l.inflate(R.layout.msg_layout, null);
            TextView date = (TextView) view.findViewById(R.id.msgdate);
            TextView msg = (TextView) view.findViewById(R.id.msg);
            msg.setText(body.get(position).getMsg());
            date.setText(body.get(position).getMsg_date());
            return view;
        }
    }

    /**
     * Transparent progress dialog that cannot be cancelled by back or an outside touch.
     * progressDialog holds only the latest one, which is the only one dismissdialog closes.
     */
    public void startprogress() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View promptView = getLayoutInflater().inflate(R.layout.progress_layout, null);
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

    public void dismissdialog() {
        progressDialog.dismiss();
    }
}
