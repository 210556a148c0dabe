/*
 * Runs the settings screen: four clickable rows and a version label. After the activity is
 * created, it binds the rows, underlines the help link and shows the installed version name.
 * onClick then tells the rows apart by reference and opens the system notification settings for
 * this app, the privacy-policy URL, a prefilled feedback email, or the in-app help page. The
 * feedback body reuses the version string built during setup, so initializations must run before
 * any click is handled.
 */
package com.dalbenia.schoolstore.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.activities.NotificationHelpActivity;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.List;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    private TextView mNotificationSettings, mPrivacyPolicy, mSendFeedback, mVersion, mNotificationHelp;
    private Context context;
    private Activity activity;
    /**
     * Holds "V " plus the version name. It is built once in initializations and later embedded in
     * the feedback email body.
     */
    private String versionStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();

        initializations();
    }

    /*############################
            Initializations Method
    ##############################*/
    private void initializations() {

        mNotificationSettings = (TextView) getView().findViewById(R.id.txv_notification_settings);
        mPrivacyPolicy = (TextView) getView().findViewById(R.id.txv_privacy_policy);
        mSendFeedback = (TextView) getView().findViewById(R.id.txv_send_feedback);
        mVersion = (TextView) getView().findViewById(R.id.txv_app_version);
        mNotificationHelp = (TextView) getView().findViewById(R.id.txv_notification_help);

        mNotificationSettings.setOnClickListener(this);
        mPrivacyPolicy.setOnClickListener(this);
        mSendFeedback.setOnClickListener(this);
        mNotificationHelp.setOnClickListener(this);

        // OR-ing in the underline flag keeps the view's existing paint flags and only adds
        // underlining.
        mNotificationHelp.setPaintFlags(mNotificationHelp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // If the version lookup fails, getAppCurrentVersion returns null and the concatenation
        // shows "V null".
        versionStr = "V " + getAppCurrentVersion(context);
        mVersion.setText(versionStr);
    }

    /* Returns the installed version name, or null if it can't be read */
    public static String getAppCurrentVersion(Context context) {
        String versionName = null;
        try {
            String packageName = context.getPackageName();
            // Flags 0 asks for the basic package info only, which already includes versionName.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /* Send Feedback to all Admins using Email */
    public void sendFeedback(String[] mEmailArray, String subStr, String textStr) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, mEmailArray);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subStr);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_TEXT, textStr);

        // Prefer the Gmail app when it can handle the intent
        final PackageManager pm = context.getPackageManager();
        // Lists every activity that can handle this send intent. The loop keeps the last one whose
        // package name ends in ".gm" or whose lowercased activity name contains "gmail".
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo best = null;
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        // With a match, the intent names that activity directly and skips resolution; with none,
        // the system resolves the implicit intent as usual.
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        startActivity(emailIntent);
    }

    /*############################################
            Open Privacy Policy URL Method
    ##############################################*/
    private void loadPrivacy() {
        // The URL comes from a string resource, so the link can change without touching this code.
        String mPrivacyStr = getResources().getString(R.string.mcb_privacy_url);
        Uri uri = Uri.parse(mPrivacyStr);

        Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(viewIntent);
    }

    @Override
    public void onClick(View view) {
        if (view == mNotificationSettings) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The string-keyed "app_package" and "app_uid" extras serve older Android releases,
            // while EXTRA_APP_PACKAGE is the key read by newer ones, so all three are supplied.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE,context.getPackageName());
            startActivity(intent);
        } else if (view == mPrivacyPolicy) {
            loadPrivacy();
        } else if (view == mSendFeedback) {
            String orgName;
            // The organization name falls back to an empty string when the key is missing, leaving
            // a blank line in the body.
            orgName = Utility.getSharedPrefs(context).getString("org_name_key", "");
            String subjectStr = context.getString(R.string.app_name) + " App Feedback";
            String deviceName = Build.MODEL;
            String deviceMan = Build.MANUFACTURER;
            // The leading newlines leave space for the user's message above the dashed separator.
            // Below it come the organization name, the version string, and the device model and
            // manufacturer.
            String contentStr = "\n\n\n\n "+ "-------------------------------------------\n" + orgName + "\n"
                    + "Android App Version : " + versionStr + "\n Model : " + deviceName + "\n Manufacturer : " + deviceMan;
            // Every address in this array becomes a recipient through EXTRA_EMAIL.
            String[] emails = {"admin@schoolapp.example", "staff1@schoolapp.example", "staff2@schoolapp.example", "staff3@schoolapp.example"};
            sendFeedback(emails, subjectStr, contentStr);
        } else if (view == mNotificationHelp){
            Intent in = new Intent(context, NotificationHelpActivity.class);
            // The help activity receives the page address under the "URL" extra.
            in.putExtra("URL", "https://kb.schoolapp.example/notifications/notifications/");
            startActivity(in);
        }
    }
}
