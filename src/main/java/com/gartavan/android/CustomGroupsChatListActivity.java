/*
 * Shows the signed-in user's custom groups in a list and opens the chat screen when one is tapped.
 * onCreateView only builds the view and looks up the session and globals. Each onResume calls
 * loadStudentCustomGroup, which sends a Retrofit call through an OkHttp client with a shared disk
 * cache and two interceptors. The async callback either fills a new adapter or shows the not-found
 * text. A tap stores the chosen group's name and id on the GlobalVariables application object,
 * then starts TalkToTeacher_Activity.
 */
package com.gartavan.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellano.maplebear.R;
import com.ellano.newera.ApiInterface;
import com.example.hp.gartavan.GlobalVariables;
import com.example.hp.gartavan.TalkToTeacher_Activity;
import com.example.hp.gartavan.UserSessionManager;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CustomGroupsChatListActivity extends Fragment {
    Context context;
    ListView customGroupsListview;
    CustomGroupListAdapter adapter;
    ArrayList<CustomGroupGetset> CustomGroupAl;
    UserSessionManager session;
    TextView ntfnd;
    GlobalVariables gv;String Simage="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        Log.i("i am here how","i am here how");
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The root is null, so the layout's root attributes are not resolved against a container.
        View contentView = mInflater.inflate(R.layout.activity_custom_groups, null, false);
        session = new UserSessionManager(context);
        // The application object is cast to GlobalVariables, which supplies the user id and
        // receives the selected group.
        gv = (GlobalVariables) context.getApplicationContext();
        customGroupsListview = (ListView)contentView.findViewById(R.id.listViewCustomGroups);
        ntfnd= (TextView)contentView.findViewById(R.id.ntfnd);
        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result redraws the current rows, and no new request is sent; onResume does
        // the refetch.
        if (resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including a return from the chat screen, so the list is
        // fetched again each time.
        initList();
    }

    private void initList() {
        loadStudentCustomGroup();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The cache is static, so it outlives each fragment instance and the directory has one Cache
     * per process.
     */
    private static Cache cache;

    public void loadStudentCustomGroup() {

        final int cacheSize = 10 * 1024 * 1024; // 10 MiB
        // 10 * 1024 * 1024 = 10,485,760 bytes of HTTP cache in the app cache directory. It is
        // made once and shared by every client built here, as one directory takes one cache.
        if (cache == null) {
            cache = new Cache(context.getCacheDir(), cacheSize);
        }

        // The application interceptor runs before the cache, so its offline max-stale header
        // governs the cache lookup. The network interceptor sees only responses that come from the
        // network, so its rewritten header is what gets stored.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new RewriteRequestInterceptor())
                .addNetworkInterceptor(new RewriteResponseCacheControlInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        ApiInterface api = retrofit.create(ApiInterface.class);
        // The school id comes from the session, the user id from the globals, and the role is
        // fixed as "Student".
        Call<ArrayList<CustomGroupGetset>> call = api.getGroups(session.getSchoolId(), gv.getUserid(), "Student");
        call.enqueue(new Callback<ArrayList<CustomGroupGetset>>() {
            @Override
            public void onResponse(Call<ArrayList<CustomGroupGetset>> call, Response<ArrayList<CustomGroupGetset>> response) {
                Log.i("hello ", response.toString());
                // body() is null on an unsuccessful HTTP status, so error replies fall into the
                // not-found branch, just like an empty list.
                CustomGroupAl = response.body();
                if (CustomGroupAl != null && CustomGroupAl.size() > 0) {
                    adapter = new CustomGroupListAdapter(context, R.layout.item_student_list, CustomGroupAl);
                    customGroupsListview.setAdapter(adapter);
                    customGroupsListview.setVisibility(View.VISIBLE);
                    ntfnd.setVisibility(View.GONE);
                } else {
                    customGroupsListview.setVisibility(View.GONE);
                    ntfnd.setVisibility(View.VISIBLE);
                }

                // The listener is attached in both branches; when the list is empty it sits on a
                // hidden view.
                customGroupsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CustomGroupGetset cgs = (CustomGroupGetset) parent.getItemAtPosition(position);

                        gv.setGrname(cgs.getGropuname());
                        gv.setGrid(cgs.getGroupid());
                        // The chosen group reaches the next screen through the shared globals, not
                        // through intent extras.
                        startActivity(new Intent(context, TalkToTeacher_Activity.class));

                    }
                });

            }

            @Override
            public void onFailure(Call<ArrayList<CustomGroupGetset>> call, Throwable t) {
                // A failure is only logged, and the list and not-found text keep whatever
                // visibility they had.
                Log.i("TAG", t.toString());
            }
        });
    }


    public class RewriteRequestInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // Online requests pass through unchanged. Offline, the request accepts a cached reply
            // up to max-stale seconds past its expiry.
            if (!isNetworkAvailable()) {
                // 60 * 60 * 24 * 5 = 432,000 seconds, which is five days.
                int maxStale = 60 * 60 * 24 * 5; // 5 days
                request = request.newBuilder()
                        .header("Cache-Control", "max-stale=" + maxStale)
                        .build();
            }

            return chain.proceed(request);
        }
    }

    public class RewriteResponseCacheControlInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            okhttp3.Response originalResponse = chain.proceed(request);
            int maxAge = 120; //refresh cache within 2 minutes
            int maxStale = 60 * 60 * 24 * 5; // 5 days

            // This replaces the server's Cache-Control, so a stored reply is fresh for 120
            // seconds. A reload within two minutes is answered from the cache without a network
            // call.
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, max-age=" + maxAge + ", max-stale=" + maxStale)
                    .build();
        }
    }
}
