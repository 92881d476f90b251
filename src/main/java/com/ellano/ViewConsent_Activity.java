package com.ellano;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.ellano.newera.ApiClient;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.GetterSetter.OtherReview_Getset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.TabsActivity;
import com.example.hp.gartavan.UserSessionManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The meeting requests that teachers sent the parent, in tabs by status (Consent_fragment).
 */
public class ViewConsent_Activity extends TabsActivity {

    @Override
    protected String heading() {
        return "Meeting Requests";
    }

    @Override
    protected String[] tabs() {
        return new String[]{"Pending", "Approved", "Rejected"};
    }

    @Override
    protected Fragment tab(int position) {
        return new Consent_fragment(new String[]{"Pending", "approved", "rejected"}[position]);
    }

    /** The tabs filter what this loads, so they are set once it has come. */
    @Override
    protected void load() {
        UserSessionManager session = new UserSessionManager(this);
        ApiClient.getClient().create(ApiInterface.class).getAllConsent(session.getSchoolId(), session.getUserId(), "student").enqueue(new Callback<ArrayList<OtherReview_Getset>>() {
            @Override
            public void onResponse(Call<ArrayList<OtherReview_Getset>> call, Response<ArrayList<OtherReview_Getset>> response) {
                ((GlobalVariables) getApplicationContext()).setConsentList(response.body() == null ? new ArrayList<OtherReview_Getset>() : response.body());
                showTabs();
            }

            @Override
            public void onFailure(Call<ArrayList<OtherReview_Getset>> call, Throwable t) {
                Toast.makeText(ViewConsent_Activity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
