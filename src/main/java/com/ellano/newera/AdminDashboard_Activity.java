package com.ellano.newera;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.ellano.AdminFeeCollection;
import com.example.hp.gartavan.Fragments.ShowLeaveFragmentAdmin;
import com.example.hp.gartavan.GetterSetter.LeaveGetset;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.TabsActivity;
import com.example.hp.gartavan.UserSessionManager;
import com.melberen.psckha.AdminSchoolFeedback_Activity;
import com.melberen.psckha.LoginUser_Activity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The admin's home: the students' leave in tabs by status (ShowLeaveFragmentAdmin), and in its
 * menu fee collection, the concerns and logout.
 */
public class AdminDashboard_Activity extends TabsActivity {

    static final int FEES = 1, CONCERNS = 2, LOGOUT = 3;

    @Override
    protected String heading() {
        return "Admin";
    }

    @Override
    protected String[] tabs() {
        return new String[]{"Pending Leave", "Approved Leave", "Denied Leave"};
    }

    @Override
    protected Fragment tab(int position) {
        ShowLeaveFragmentAdmin leave = new ShowLeaveFragmentAdmin();
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("pos", position);
        leave.setArguments(args);
        return leave;
    }

    /** The tabs filter the school's leave list, so they are set once it has come. */
    @Override
    protected void load() {
        final GlobalVariables gv = (GlobalVariables) getApplicationContext();
        UserSessionManager session = new UserSessionManager(this);
        ApiClient.getClient().create(ApiInterface.class).getLeavesStudent(session.getSchoolId(), session.getUserId())
                .enqueue(new Callback<ArrayList<LeaveGetset>>() {
                    @Override
                    public void onResponse(Call<ArrayList<LeaveGetset>> call, Response<ArrayList<LeaveGetset>> response) {
                        gv.setLeaveUserAl(response.body() == null ? new ArrayList<LeaveGetset>() : response.body());
                        showTabs();
                    }

                    @Override
                    public void onFailure(Call<ArrayList<LeaveGetset>> call, Throwable t) {
                        Toast.makeText(AdminDashboard_Activity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, FEES, 0, "Fee Collection");
        menu.add(0, CONCERNS, 0, "Concern/Feedback");
        menu.add(0, LOGOUT, 0, "Logout");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == FEES) {
            collectFees();
        } else if (item.getItemId() == CONCERNS) {
            startActivity(new Intent(this, AdminSchoolFeedback_Activity.class));
        } else if (item.getItemId() == LOGOUT) {
            new UserSessionManager(this).logoutUser();
            startActivity(new Intent(this, LoginUser_Activity.class));
            finishAffinity();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Asks whose fees to collect: AdminFeeCollection collects for the student that gv names. */
    public void collectFees() {
        final EditText student = new EditText(this);
        student.setHint("Admission number");
        new android.support.v7.app.AlertDialog.Builder(this).setTitle("Fee Collection").setView(student)
                .setPositiveButton("Next", (dialog, which) -> {
                    ((GlobalVariables) getApplicationContext()).setUserid(student.getText().toString().trim());
                    startActivity(new Intent(this, AdminFeeCollection.class));
                }).setNegativeButton("Cancel", null).show();
    }
}
