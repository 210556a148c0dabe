/*
 * Hosts the navigation drawer and swaps fragments into the content area. The menu, the header and
 * access all depend on whether the student enrollment id stored in shared preferences is above
 * zero. onCreate reads that id once, then uses it to show or hide drawer items, build the header
 * and prepare a login prompt, and loads the home fragment last. Drawer taps go through
 * onNavigationItemSelected: home and settings always open, the other fragment items need an
 * enrolled student, and guests get the login prompt instead. Logout wipes preferences, stores
 * default organization values through storeOrgValues, finishes the tracked activities and starts
 * this activity again.
 */
package com.dalbenia.schoolstore.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.fragment.DeliveryAddressListFragment;
import com.dalbenia.schoolstore.fragment.HomeFragment;
import com.dalbenia.schoolstore.fragment.MySchoolStoreOrdersFragment;
import com.dalbenia.schoolstore.fragment.NotificationsFragment;
import com.dalbenia.schoolstore.fragment.ProfileDetailsFragment;
import com.dalbenia.schoolstore.fragment.SettingsFragment;
import com.dalbenia.schoolstore.utils.Constants;
import com.dalbenia.schoolstore.utils.Utility;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static reference to the most recently created instance, set in onCreate. The logout handler
     * finishes it before starting a fresh MainActivity.
     */
    public static Activity activity;
    private Context context;
    private NavigationView navigationView;
    private Typeface typeface;
    private SharedPreferences mSharedPref;
    /**
     * Kept as a string with a default of "0". Every access check parses it and treats a value
     * above zero as an enrolled student, so a stored value that is not numeric makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String studentEnrollmentId;

    private Dialog mLoginAlertDialog;
    private TextView mLoginAlert, mSchoolUsers, mGuestUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // The application context is reused for preferences, the font, Glide loads and building
        // intents.
        context = activity.getApplicationContext();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the toolbar's drawer icon to the drawer. syncState makes the icon match whether the
        // drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        typeface = Utility.getFontStyle(context);
        mSharedPref = Utility.getSharedPrefs(context);
        String orgName = mSharedPref.getString("org_name_key", "");
        // A missing key falls back to "0", so a user with no stored enrollment id is treated as a
        // guest.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
        getSupportActionBar().setSubtitle(orgName);
        // Menu items are addressed by position. Positions 1 to 4 and 6 are shown only for an
        // enrolled student, so reordering the menu resource changes which items get hidden.
        // Positions 0 and 5 keep the visibility set in the menu resource.
        if (Integer.parseInt(studentEnrollmentId) > 0) {
            navigationView.getMenu().getItem(1).setVisible(true);
            navigationView.getMenu().getItem(2).setVisible(true);
            navigationView.getMenu().getItem(3).setVisible(true);
            navigationView.getMenu().getItem(4).setVisible(true);
            navigationView.getMenu().getItem(6).setVisible(true);
        } else {
            navigationView.getMenu().getItem(1).setVisible(false);
            navigationView.getMenu().getItem(2).setVisible(false);
            navigationView.getMenu().getItem(3).setVisible(false);
            navigationView.getMenu().getItem(4).setVisible(false);
            navigationView.getMenu().getItem(6).setVisible(false);
        }
        // Must run after studentEnrollmentId is read, because the header chooses its layout from
        // that value.
        getHeadLayout();

        // The dialog is built once here so that onNavigationItemSelected can show it without
        // rebuilding it. The home fragment then loads with the app name as its title.
        createLoginAlertDialog();

        replaceFragment(new HomeFragment(), getString(R.string.app_name));
    }

    /**
     * Builds the cancelable login prompt that guests see. Each of its two links dismisses the
     * dialog if it is showing, then opens either the school search screen or the other-users login
     * screen.
     */
    private void createLoginAlertDialog() {
        mLoginAlertDialog = new Dialog(activity);
        mLoginAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoginAlertDialog.setContentView(R.layout.dialog_login_alert);
        mLoginAlertDialog.setCancelable(true);
        mLoginAlert = (TextView) mLoginAlertDialog.findViewById(R.id.txv_text);
        mSchoolUsers = (TextView) mLoginAlertDialog.findViewById(R.id.txv_school_login);
        mGuestUsers = (TextView) mLoginAlertDialog.findViewById(R.id.txv_guest_login);

        mLoginAlert.setText("Please login to proceed further");

        mSchoolUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginAlertDialog != null && mLoginAlertDialog.isShowing()) {
                    mLoginAlertDialog.dismiss();
                }
                Intent in = new Intent(context, SchoolSearchActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
            }
        });

        mGuestUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginAlertDialog != null && mLoginAlertDialog.isShowing()) {
                    mLoginAlertDialog.dismiss();
                }
                Intent in = new Intent(context, OtherUsersLoginActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
            }
        });
    }

    /**
     * Inflates the drawer header and fills it from preferences. For an enrolled student it shows
     * the name. It then takes one of two paths: for Constants.MCB_ORG_ID on the fixed service URL,
     * it shows the values stored under usernamekey and passwordkey, with no photo and no
     * measurements link; otherwise it shows the enrollment code, "class >> section", a circular
     * 100x100 photo and a measurements link. Guests see underlined school and guest login links
     * instead.
     */
    private void getHeadLayout() {
        View headerLayout = navigationView.inflateHeaderView(R.layout.nav_header_main);
        LinearLayout mLoggedInUserDetails = (LinearLayout) headerLayout.findViewById(R.id.ll_logged_in_user_details);
        LinearLayout mGuestUserDetails = (LinearLayout) headerLayout.findViewById(R.id.ll_guest_user_details);

        if (Integer.parseInt(studentEnrollmentId) > 0) {
            mLoggedInUserDetails.setVisibility(View.VISIBLE);
            mGuestUserDetails.setVisibility(View.GONE);

            ImageView mProfilePic = (ImageView) headerLayout.findViewById(R.id.img_profile_pic);
            TextView mName = (TextView) headerLayout.findViewById(R.id.txv_name);
            TextView mEnrollmentCode = (TextView) headerLayout.findViewById(R.id.txv_enrollment_code);
            TextView mClassSec = (TextView) headerLayout.findViewById(R.id.txv_class);
            TextView mMeasurements = (TextView) headerLayout.findViewById(R.id.txv_measurements);

            // Empty defaults make any missing key show as blank text rather than null.
            String path = "", name = "", className = "", sectionName = "", enrolmentCode = "";
            String email = "", phone = "", orgId = "", serviceURL = "";
            path = mSharedPref.getString("ProfilePicPath", path);
            name = mSharedPref.getString("Name", name);
            className = mSharedPref.getString("Class", className);
            sectionName = mSharedPref.getString("SectionNameKey", sectionName);
            enrolmentCode = mSharedPref.getString("EnrollmentCode", enrolmentCode);
            email = mSharedPref.getString("usernamekey", email);
            phone = mSharedPref.getString("passwordkey", phone);
            orgId = mSharedPref.getString("orgnizationIdKey", orgId);
            serviceURL = mSharedPref.getString("school_service_url_key", serviceURL);

            mName.setTypeface(typeface);
            mEnrollmentCode.setTypeface(typeface);
            mClassSec.setTypeface(typeface);
            mMeasurements.setTypeface(typeface, Typeface.BOLD);
            mMeasurements.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            mName.setText(name);

            // These are the organization id and service URL that showLogoutDialog stores through
            // storeOrgValues. Both comparisons ignore case.
            if (orgId.equalsIgnoreCase(Constants.MCB_ORG_ID) && serviceURL.equalsIgnoreCase("https://corp11.schoolportal.example/MobileAppService.asmx")) {
                mMeasurements.setVisibility(View.GONE);
                mProfilePic.setVisibility(View.GONE);
                mEnrollmentCode.setText(email);
                mClassSec.setText(phone);
            } else {
                mMeasurements.setVisibility(View.VISIBLE);
                mProfilePic.setVisibility(View.VISIBLE);

                String schoolUrlName = mSharedPref.getString("school_url_key", "");
                String url = "https://" + schoolUrlName + ".schoolportal.example/";

                // A stored path is used only when it is non-empty and is not the literal text
                // "null". Otherwise the bundled nopicture drawable is loaded.
                if (path != null && path.length() > 0 && !path.equalsIgnoreCase("null")) {
                    // Tildes are stripped, so "~Images/NoPicture.png" becomes
                    // "Images/NoPicture.png". Only paths containing "NoPicture" that do not
                    // already hold the base address get it prefixed. Every other path is loaded as
                    // stored.
                    path = path.replace("~", "");
                    if (path.contains("NoPicture") && !path.contains(url))
                        path = url + path;

                    Glide.with(context).load(path)
                            .apply(new RequestOptions().circleCrop().override(100, 100)).into(mProfilePic);
                } else {
                    Glide.with(context).load(R.drawable.nopicture)
                            .apply(new RequestOptions().circleCrop().override(100, 100)).into(mProfilePic);
                }

                mEnrollmentCode.setText(enrolmentCode);
                mClassSec.setText(className + " >> " + sectionName);

                // Opens the measurements screen and closes the drawer, so the drawer is not still
                // open when the user comes back.
                mMeasurements.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in = new Intent(context, BaseLineMeasurementsActivity.class);
                        startActivity(in);
                        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                        drawer.closeDrawer(GravityCompat.START);
                    }
                });
            }
        } else {
            // Guest layout. Its two links start the same two login screens as the login prompt,
            // but with no dialog to dismiss.
            mLoggedInUserDetails.setVisibility(View.GONE);
            mGuestUserDetails.setVisibility(View.VISIBLE);

            TextView mSchoolLogin = (TextView) headerLayout.findViewById(R.id.txv_school_login);
            TextView mGuestLogin = (TextView) headerLayout.findViewById(R.id.txv_guest_login);

            mSchoolLogin.setTypeface(typeface, Typeface.BOLD);
            mGuestLogin.setTypeface(typeface, Typeface.BOLD);

            mSchoolLogin.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            mGuestLogin.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            mSchoolLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(context, SchoolSearchActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                }
            });

            mGuestLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(context, OtherUsersLoginActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                }
            });

        }
    }

    /**
     * Back first closes an open drawer. The default Back behavior runs only when the drawer is
     * already closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Logout is checked first, so it is offered to guests and students alike.
        if (id == R.id.nav_logout) {
            showLogoutDialog(context, activity);
        } else {

            Fragment fragment = null;

            if (id == R.id.nav_home) {
                fragment = new HomeFragment();
                replaceFragment(fragment, item.getTitle().toString());
            } else if (id == R.id.nav_settings) {
                fragment = new SettingsFragment();
                replaceFragment(fragment, item.getTitle().toString());
            } else if (Integer.parseInt(studentEnrollmentId) > 0) {
                if (id == R.id.nav_profile) {
                    fragment = new ProfileDetailsFragment();
                } else if (id == R.id.nav_address) {
                    // The flag tells the address list it was opened from the drawer, not during
                    // delivery.
                    fragment = new DeliveryAddressListFragment();
                    Bundle b = new Bundle();
                    b.putBoolean("IsAtDelivery", false);
                    fragment.setArguments(b);
                } else if (id == R.id.nav_orders) {
                    fragment = new MySchoolStoreOrdersFragment();
                } else if (id == R.id.nav_notifications) {
                    fragment = new NotificationsFragment();
                }
                // An id matching none of the branches leaves fragment null, and replaceFragment
                // ignores a null fragment.
                replaceFragment(fragment, item.getTitle().toString());
            } else {
                // The null and isShowing checks stop a tap from showing the prompt a second time
                // while it is already open.
                if (mLoginAlertDialog != null && !mLoginAlertDialog.isShowing())
                    mLoginAlertDialog.show();
            }
        }
        // Returning true tells NavigationView to show the tapped item as selected.
        return true;
    }

    /**
     * Sets the title, replaces whatever is in content_navigation with the fragment, and closes the
     * drawer. A null fragment changes nothing and leaves the drawer open. No back-stack entry is
     * added, so Back leaves the activity instead of returning to the previous fragment.
     */
    private void replaceFragment(Fragment fragment, String title) {
        if (fragment != null) {
            setTitle(title);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_navigation, fragment).commit();
            DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Asks the user to confirm logout. YES clears all preferences and then stores the default
     * organization through storeOrgValues. studentEnrollmentIdKey is not written again, so the
     * restarted MainActivity comes up in guest mode. NO only cancels the dialog.
     */
    public void showLogoutDialog(final Context context, final Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage("Are you sure you want logout");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                SharedPreferences sharedPreferences = Utility.getSharedPrefs(context);
                SharedPreferences.Editor mEditor = sharedPreferences.edit();
                // The cleared state is committed first. The second commit then stores isloggedin
                // as false.
                mEditor.clear();
                mEditor.commit();
                mEditor.putBoolean("isloggedin", false);
                mEditor.commit();

                // Overwrites isloggedin with true, and stores the default organization, its
                // service URL, its branch and the school subdomain cut from that URL.
                storeOrgValues(Constants.MCB_ORG_ID, "", "", "", "https://corp11.schoolportal.example/MobileAppService.asmx", Constants.MCB_BRANCH_ID);

                Intent i = new Intent(context, MainActivity.class);
                // Each screen is finished through its static handle when it is set, so none of
                // them stays in the back stack behind the new MainActivity.
                if (MainActivity.activity != null) {
                    MainActivity.activity.finish();
                }
                if (SchoolStoreKitCatsActivity.activity != null) {
                    SchoolStoreKitCatsActivity.activity.finish();
                }
                if (SchoolStoreIndividualItemCatsActivity.activity != null) {
                    SchoolStoreIndividualItemCatsActivity.activity.finish();
                }
                startActivity(i);
                activity.finish();
            }

        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();

    }

    /**
     * Writes an organization's settings in one commit. orgId must parse as an int, because it is
     * stored both as an int and as a string. The service URL must contain "//" before its first
     * "." because the subdomain is cut between the two.
     */
    private void storeOrgValues(String orgId, String orgName, String username, String password,
                                String schoolServiceURL, String branchId) {
        SharedPreferences sharedPreferences = Utility.getSharedPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("org_id_key", Integer.parseInt(orgId));
        editor.putString("org_name_key", orgName);
        editor.putString("school_logo_url_key", "");
        editor.putString("school_service_url_key", schoolServiceURL);

        editor.putString("orgnizationIdKey", orgId);
        editor.putString("BranchIdKey", branchId);
        editor.putBoolean("isloggedin", true);
        editor.putString("usernamekey", username);
        editor.putString("passwordkey", password);

        // School subdomain: the part between "//" and the first "."
        int slashIndex = schoolServiceURL.indexOf("//");
        int dotIndex = schoolServiceURL.indexOf(".");

        String url = schoolServiceURL.substring(slashIndex + 2, dotIndex);

        editor.putString("school_url_key", url);

        // commit writes synchronously, so values read right after this call see the new settings.
        editor.commit();
    }
}
