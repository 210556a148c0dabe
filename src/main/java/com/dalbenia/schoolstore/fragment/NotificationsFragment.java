/*
 * Shows the current student's school-store notifications in a list. Once the host activity exists,
 * the fragment reads the stored enrollment id, checks for a connected network and starts
 * GetStudentNotifications. That task shows the progress dialog, calls the SOAP service in the
 * background and keeps the reply in its soapObject field. Back on the main thread it parses the
 * reply's JSON into NotificationsModel items, binds them to the list and shows either the list or
 * the no-data text.
 */
package com.dalbenia.schoolstore.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.adapter.NotificationsAdapter;
import com.dalbenia.schoolstore.databinding.FragmentNotificationsBinding;
import com.dalbenia.schoolstore.model.NotificationsModel;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class NotificationsFragment extends Fragment{
    private FragmentNotificationsBinding binding;
    private Context context;
    private Activity activity;
    /**
     * Holds "0" until a stored id replaces it, and that same value is the fallback handed to
     * getString when the key is absent.
     */
    private String studentEnrollmentId = "0";
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notifications, container, false);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        // The application context serves system services, preferences, toasts and the adapter,
        // while the activity itself is kept for the progress dialog and the alert dialog built
        // from it.
        context = activity.getApplicationContext();

        mProgressbar = new TransparentProgressDialog(activity);

        mSharedPref = Utility.getSharedPrefs(context);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        // A divider height of zero removes the separator lines between list rows.
        binding.lstNotifications.setDividerHeight(0);

        getStudentNotifications();

    }

    /*#################################
            Get Student Notifications Method
    ###################################*/
    private void getStudentNotifications() {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo can return null when there is no default network, so the null test
        // must come first. When offline, no task starts, only a toast appears, and the list keeps
        // its inflated state.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            new GetStudentNotifications().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class GetStudentNotifications extends AsyncTask<String, String, String> {

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs those two in order,
         * so the read sees the write. It stays null if the call throws.
         */
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A non-numeric stored id makes Integer.parseInt throw; the catch leaves
                // soapObject null, so onPostExecute shows the alert dialog instead of a list.
                soapObject = SoapObjectProvider.GetSchoolStoreNotifications(context, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; the reply travels through soapObject instead.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before any parsing, so it is taken down even when the code
            // below throws.
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    // When this property's value is null, neither branch below runs: the screen
                    // keeps its inflated state and no message appears.
                    if (soapObject.getProperty("GET_SMSToStudent_SchoolStoreResult") != null) {
                        String notificationsStr = soapObject.getProperty("GET_SMSToStudent_SchoolStoreResult").toString();

                        ArrayList<NotificationsModel> notifications =  new ArrayList<>();
                        Gson gson = new Gson();
                        // A TypeToken keeps the generic element type, which a plain class literal
                        // loses to erasure, so Gson builds NotificationsModel objects.
                        Type type = new TypeToken<ArrayList<NotificationsModel>>() {}.getType();
                        notifications = gson.fromJson(notificationsStr, type);

                        NotificationsAdapter adapter = new NotificationsAdapter(context, notifications);
                        binding.lstNotifications.setAdapter(adapter);

                        // An empty JSON array such as "[]" gives size 0, which hides the list and
                        // shows the no-data text.
                        if (notifications.size() > 0){
                            binding.lstNotifications.setVisibility(View.VISIBLE);
                            binding.txvNoData.setVisibility(View.GONE);
                        } else {
                            binding.lstNotifications.setVisibility(View.GONE);
                            binding.txvNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else {

                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                // Malformed JSON or any binding error ends here and is reported with a long toast.
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
