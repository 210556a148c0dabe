/*
 * Downloads the school list with Retrofit and fills a filterable list of school names. Picking a
 * school shows its name, loads its stores and branches with a second call, and reveals the Login
 * button. Login writes the picked school's ids, names, URLs and host prefix to the shared
 * preferences before starting LoginActivity, so the next screen reads this school. Both calls run
 * through enqueue and share one progress dialog. On failure they show the common error alert, and
 * without a connection a toast. The callbacks and list handlers share schools, schoolsAdapter and
 * selectedSchool.
 */
package com.dalbenia.schoolstore.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.adapter.SchoolStoresAdapter;
import com.dalbenia.schoolstore.model.SchoolModel;
import com.dalbenia.schoolstore.model.SchoolStoreBranchesModel;
import com.dalbenia.schoolstore.server.ApiInterface;
import com.dalbenia.schoolstore.utils.Constants;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The school picker. Lists the schools of the cloud API, shows the picked school's stores and
 * branches, and on Login stores that school's settings in the preferences that LoginActivity and
 * SoapObjectProvider read and opens LoginActivity. Backing out leaves the guest store's settings.
 */
public class SchoolSearchActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * LoginActivity and OtherUsersLoginActivity finish this screen through it after a login.
     */
    public static Activity activity;

    private Context context;
    private EditText mSearch;
    private ListView mSchools, mSchoolStores;
    private TextView mSchoolName;
    private Button mLogin;
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;
    private Typeface typeface;
    private ApiInterface apiInterface;
    /**
     * Replaced by the server list on a successful load; item clicks search it by name.
     */
    private List<SchoolModel> schools = new ArrayList<>();
    /**
     * Null until the list arrives, which is why the search watcher checks it.
     */
    private ArrayAdapter<String> schoolsAdapter;
    /**
     * Set only by selectSchool. Login stays hidden until then, so onClick never sees it null.
     */
    private SchoolModel selectedSchool;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_search);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Assigned first because the progress dialog and the error alerts take the activity.
        activity = this;
        context = getApplicationContext();
        typeface = Utility.getFontStyle(context);
        mSharedPref = Utility.getSharedPrefs(context);
        mProgressbar = new TransparentProgressDialog(activity);

        getSupportActionBar().setTitle("Select School");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The cloud API is served from the host of the all-schools address; the ApiInterface paths
        // are relative to it.
        Uri uri = Uri.parse(Constants.SERVICE_URL_GET_ALL_SCHOOLS);
        // Any port or path of the address is dropped. Retrofit requires a base URL that ends in a
        // slash, hence the trailing "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(uri.getScheme() + "://" + uri.getHost() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiInterface = retrofit.create(ApiInterface.class);

        // The views must exist before getAllSchools, whose callback sets the list adapter.
        initializations();
        getAllSchools();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                b = true;
                break;

            default:
                b = super.onOptionsItemSelected(item);
                break;
        }
        return b;
    }

    private void initializations() {
        mSearch = (EditText) findViewById(R.id.edt_search);
        mSchools = (ListView) findViewById(R.id.lst_schools);
        mSchoolName = (TextView) findViewById(R.id.txv_school_name);
        mSchoolStores = (ListView) findViewById(R.id.lst_school_stores);
        mLogin = (Button) findViewById(R.id.btn_login);

        mSearch.setTypeface(typeface);
        mSchoolName.setTypeface(typeface, Typeface.BOLD);
        mLogin.setTypeface(typeface);

        // Nothing to show or log in to until a school is picked
        mSchoolName.setVisibility(View.GONE);
        mLogin.setVisibility(View.GONE);

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until the list has loaded there is no adapter, and typing filters nothing.
                if (schoolsAdapter != null) {
                    // ArrayAdapter filters in the background and keeps names that start with the
                    // text, or that have a word starting with it, ignoring case.
                    schoolsAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSchools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list may be filtered, so the row is matched back to its school by name
                String name = (String) parent.getItemAtPosition(position);
                // When two schools share a name, the first one in the list is always chosen.
                for (SchoolModel school : schools) {
                    if (school.getOrganisationName().equals(name)) {
                        selectSchool(school);
                        break;
                    }
                }
            }
        });

        mLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Saves before starting LoginActivity, so that LoginActivity reads the newly picked
        // school.
        if (v == mLogin) {
            saveSchool(selectedSchool);
            Intent i = new Intent(SchoolSearchActivity.this, LoginActivity.class);
            startActivity(i);
        }
    }

    /**
     * Shows the school and loads its stores and branches.
     */
    private void selectSchool(SchoolModel school) {
        // A new pick replaces the previous one and reloads the stores list.
        selectedSchool = school;
        mSchoolName.setText(school.getOrganisationName());
        mSchoolName.setVisibility(View.VISIBLE);
        mLogin.setVisibility(View.VISIBLE);

        getSchoolStoreBranches(school.getOrganisationId(), school.getDbName());
    }

    /**
     * Stores the school under the keys LoginActivity, OtherUsersLoginActivity and
     * SoapObjectProvider read.
     */
    private void saveSchool(SchoolModel school) {
        String schoolServiceURL = school.getSchoolServiceUrl();

        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putInt(Constants.SHARED_PREF_KEY_ORGANISATION_ID, school.getOrganisationId());
        editor.putString(Constants.SHARED_PREF_KEY_ORGANISATION_NAME, school.getOrganisationName());
        editor.putString(Constants.SHARED_PREF_KEY_DB_NAME, school.getDbName());
        editor.putString(Constants.SHARED_PREF_KEY_SCHOOL_LOGO_URL, school.getSchoolLogoUrl());
        editor.putString(Constants.SHARED_PREF_KEY_SCHOOL_SERVICE_URL, schoolServiceURL);
        // The part of the host before the first dot
        int slashIndex = schoolServiceURL.indexOf("//");
        int dotIndex = schoolServiceURL.indexOf(".");
        String url = schoolServiceURL.substring(slashIndex + 2, dotIndex);
        editor.putString(Constants.SHARED_PREF_KEY_SCHOOL_URL, url);
        // commit writes synchronously, so the values are saved before LoginActivity starts.
        editor.commit();
    }

    private void getAllSchools() {
        // Without a connection no request is made, and the list stays empty.
        if (Utility.hasNetworkConnection(context)) {
            mProgressbar.show();
            Call<List<SchoolModel>> call = apiInterface.getAllSchools(Constants.API_KEY);
            // enqueue delivers the callbacks on the main thread
            call.enqueue(new Callback<List<SchoolModel>>() {
                @Override
                public void onResponse(Call<List<SchoolModel>> call, Response<List<SchoolModel>> response) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    // A successful reply with a null body is treated as a failure. An empty list
                    // simply shows no rows.
                    if (response.isSuccessful() && response.body() != null) {
                        schools = response.body();
                        // The names keep the order of schools.
                        ArrayList<String> names = new ArrayList<>();
                        for (SchoolModel school : schools) {
                            names.add(school.getOrganisationName());
                        }
                        schoolsAdapter = new ArrayAdapter<String>(SchoolSearchActivity.this,
                                android.R.layout.simple_list_item_1, names);
                        mSchools.setAdapter(schoolsAdapter);
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                }

                @Override
                public void onFailure(Call<List<SchoolModel>> call, Throwable t) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    t.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            });
        } else {
            Toast.makeText(context, Constants.ALERT_NETWORK_CONNECTION, Toast.LENGTH_SHORT).show();
        }
    }

    private void getSchoolStoreBranches(int orgId, String dbName) {
        if (Utility.hasNetworkConnection(context)) {
            mProgressbar.show();
            // Each pick sends its own request, and its reply replaces the stores list.
            Call<List<SchoolStoreBranchesModel>> call = apiInterface.getSchoolStoreBranches(orgId, dbName, Constants.API_KEY);
            call.enqueue(new Callback<List<SchoolStoreBranchesModel>>() {
                @Override
                public void onResponse(Call<List<SchoolStoreBranchesModel>> call, Response<List<SchoolStoreBranchesModel>> response) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    if (response.isSuccessful()) {
                        // The adapter shows a null list as no rows
                        SchoolStoresAdapter adapter = new SchoolStoresAdapter(SchoolSearchActivity.this, response.body());
                        mSchoolStores.setAdapter(adapter);
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                }

                @Override
                public void onFailure(Call<List<SchoolStoreBranchesModel>> call, Throwable t) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    t.printStackTrace();
                    Utility.showAlertDialog(activity);
                }
            });
        } else {
            Toast.makeText(context, Constants.ALERT_NETWORK_CONNECTION, Toast.LENGTH_SHORT).show();
        }
    }
}
