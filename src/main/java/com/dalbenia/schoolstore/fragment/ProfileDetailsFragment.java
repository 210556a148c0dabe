/*
 * Fills the signed-in user's profile screen. When the host activity is created, the fragment loads
 * the shared font, looks up the views and picks one of two layouts. For one specific organization
 * id and service URL pair, it shows name, email and phone straight from shared preferences. For
 * every other pair, it reads the matching profile rows from the local database and fills the
 * student, school, parent and address fields. A tap on the back image finishes the host activity.
 */
package com.dalbenia.schoolstore.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.db.MyClassBoardDB;
import com.dalbenia.schoolstore.utils.Constants;
import com.dalbenia.schoolstore.utils.Utility;

public class ProfileDetailsFragment extends Fragment implements View.OnClickListener{

    /**
     * typeface is static, so every instance shares it, and each onActivityCreated overwrites it.
     * mActivityObj is this instance's own activity.
     */
    public Activity mActivityObj;
    public static Typeface typeface;
    /**
     * Application context, used for the font, preferences, the database and Glide.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_profile_details, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivityObj = getActivity();
        context = mActivityObj.getApplicationContext();
        // The font must be loaded before initializations, which applies it to every text view.
        typeface = Utility.getFontStyle(context);

        initializations();

    }

    /*###########################
            Initializations Method
    #############################*/
    private void initializations() {

        // getView is non-null here because onActivityCreated runs after onCreateView has returned
        // the inflated layout.
        LinearLayout mOtherUserDetails = (LinearLayout) getView().findViewById(R.id.ll_other_user_details);
        LinearLayout mSchoolStudentDetails = (LinearLayout) getView().findViewById(R.id.ll_school_student_details);
        TextView mWishes = (TextView) getView().findViewById(R.id.txv_wishes);
        TextView mName = (TextView) getView().findViewById(R.id.txv_name);
        TextView mPhone = (TextView) getView().findViewById(R.id.txv_phone);
        TextView mEmail = (TextView) getView().findViewById(R.id.txv_email);
        TextView mClass =(TextView) getView().findViewById(R.id.txv_class);
        TextView mSchool =(TextView) getView().findViewById(R.id.txv_school);
        TextView mParentDetails =(TextView) getView().findViewById(R.id.txv_parent_details_text);
        TextView mFatherName =(TextView) getView().findViewById(R.id.txv_father_name);
        TextView mFatherPhone =(TextView) getView().findViewById(R.id.txv_father_phone);
        TextView mFatherEmail =(TextView) getView().findViewById(R.id.txv_father_email);
        TextView mMotherName =(TextView) getView().findViewById(R.id.txv_mother_name);
        TextView mMotherPhone =(TextView) getView().findViewById(R.id.txv_mother_phone);
        TextView mMotherEmail =(TextView) getView().findViewById(R.id.txv_mother_email);
        TextView mAddressText =(TextView) getView().findViewById(R.id.txv_address_text);
        TextView mAddress =(TextView) getView().findViewById(R.id.txv_address);
        ImageView mProfilePic =(ImageView) getView().findViewById(R.id.img_profile_pic);
        ImageView mBack =(ImageView) getView().findViewById(R.id.img_back);
        ImageView mSettings =(ImageView) getView().findViewById(R.id.img_settings);
        ImageView mEdit =(ImageView) getView().findViewById(R.id.img_edit);

        mBack.setOnClickListener(this);
        mSettings.setOnClickListener(this);
        mEdit.setOnClickListener(this);

        mWishes.setTypeface(typeface);
        // Name, class, school, headings and address are drawn bold; phone and email lines use the
        // regular style.
        mName.setTypeface(typeface, Typeface.BOLD);
        mPhone.setTypeface(typeface);
        mEmail.setTypeface(typeface);
        mClass.setTypeface(typeface, Typeface.BOLD);
        mSchool.setTypeface(typeface, Typeface.BOLD);
        mParentDetails.setTypeface(typeface, Typeface.BOLD);
        mFatherName.setTypeface(typeface, Typeface.BOLD);
        mFatherPhone.setTypeface(typeface);
        mFatherEmail.setTypeface(typeface);
        mMotherName.setTypeface(typeface, Typeface.BOLD);
        mMotherPhone.setTypeface(typeface);
        mMotherEmail.setTypeface(typeface);
        mAddressText.setTypeface(typeface, Typeface.BOLD);
        mAddress.setTypeface(typeface, Typeface.BOLD);

        mWishes.setText(Utility.getDayStatus());
        // Each preference below falls back to an empty string when its key is absent.
        String userId = "", studentEnrolmentId = "", name = "", email = "", phone = "", orgId = "", serviceURL = "";

        SharedPreferences mSharedPref = Utility.getSharedPrefs(context);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        name = mSharedPref.getString("Name", name);
        email = mSharedPref.getString("usernamekey", email);
        phone = mSharedPref.getString("passwordkey", phone);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        serviceURL = mSharedPref.getString("school_service_url_key", serviceURL);

        // Both the organization id and this exact service URL (case-insensitive) must match to get
        // the short profile. A mismatch in either one selects the database-backed student profile.
        if (orgId.equalsIgnoreCase(Constants.MCB_ORG_ID) && serviceURL.equalsIgnoreCase("https://corp11.schoolportal.example/MobileAppService.asmx")){
            mName.setText(name);
            mEmail.setText(email);
            mPhone.setText(phone);
            mOtherUserDetails.setVisibility(View.VISIBLE);
            mSchoolStudentDetails.setVisibility(View.GONE);
        } else {
            mOtherUserDetails.setVisibility(View.GONE);
            mSchoolStudentDetails.setVisibility(View.VISIBLE);
            MyClassBoardDB db = new MyClassBoardDB(context);
            // Rows are matched on both the user id and the enrollment id read above.
            Cursor c = db.getProfileDataBasedOnId(userId, studentEnrolmentId);
            // An empty cursor skips the loop and leaves the student views with their layout text,
            // but the cursor and the database are still closed afterwards.
            if (c.getCount() != 0){
                if (c.moveToFirst()) {
                    // Every matching row writes into the same views, so with several rows the last
                    // row's values are the ones left on screen.
                    do {
                        String path = c.getString(c.getColumnIndex("Profile_pic_path"));
                        // A non-empty path is loaded by Glide, cropped to a circle and sized to
                        // 150 by 150. An empty path leaves the layout's default image.
                        if (path.length() > 0) {
                            Glide.with(context).load(path).apply(new RequestOptions().circleCrop().override(150, 150)).into(mProfilePic);
                        }
                        mName.setText(c.getString(c.getColumnIndex("Name")));
                        mSchool.setText(c.getString(c.getColumnIndex("Organization_name")));
                        // Class and section are joined with ">>", so a class "5" with section "A"
                        // shows as "5>>A".
                        mClass.setText(c.getString(c.getColumnIndex("mclass")) + ">>" + c.getString(c.getColumnIndex("sectionname")));
                        mFatherName.setText(c.getString(c.getColumnIndex("Father_name")));
                        mMotherName.setText(c.getString(c.getColumnIndex("Mother_name")));
                        // A contact value counts as present only if it is non-null, non-empty and
                        // not the text "null" in any letter case; otherwise the view shows "-NA-".
                        // The same three-part test is repeated for the father's email, the
                        // mother's phone and email, and the address.
                        if ((c.getString(c.getColumnIndex("Father_phone")) != null)
                                && c.getString(c.getColumnIndex("Father_phone")).length() > 0
                                && !(c.getString(c.getColumnIndex("Father_phone")).equalsIgnoreCase("null"))){
                            // Visibility is forced on only in the present branch; the "-NA-"
                            // branch leaves the view's visibility as it already was.
                            mFatherPhone.setVisibility(View.VISIBLE);
                            mFatherPhone.setText(c.getString(c.getColumnIndex("Father_phone")));
                        } else {
                            mFatherPhone.setText("-NA-");
                        }
                        if ((c.getString(c.getColumnIndex("Father_email_id")) != null)
                                && c.getString(c.getColumnIndex("Father_email_id")).length() > 0
                                && !(c.getString(c.getColumnIndex("Father_email_id")).equalsIgnoreCase("null"))){
                            mFatherEmail.setVisibility(View.VISIBLE);
                            mFatherEmail.setText(c.getString(c.getColumnIndex("Father_email_id")));
                        } else {
                            mFatherEmail.setText("-NA-");
                        }
                        if ((c.getString(c.getColumnIndex("Mother_phone")) != null)
                                && c.getString(c.getColumnIndex("Mother_phone")).length() > 0
                                && !(c.getString(c.getColumnIndex("Mother_phone")).equalsIgnoreCase("null"))){
                            mMotherPhone.setVisibility(View.VISIBLE);
                            mMotherPhone.setText(c.getString(c.getColumnIndex("Mother_phone")));
                        } else {
                            mMotherPhone.setText("-NA-");
                        }
                        if ((c.getString(c.getColumnIndex("Mother_email_id")) != null)
                                && c.getString(c.getColumnIndex("Mother_email_id")).length() > 0
                                && !(c.getString(c.getColumnIndex("Mother_email_id")).equalsIgnoreCase("null"))){
                            mMotherEmail.setVisibility(View.VISIBLE);
                            mMotherEmail.setText(c.getString(c.getColumnIndex("Mother_email_id")));
                        } else {
                            mMotherEmail.setText("-NA-");
                        }
                        if ((c.getString(c.getColumnIndex("Parent_address")) != null)
                                && c.getString(c.getColumnIndex("Parent_address")).length() > 0
                                && !(c.getString(c.getColumnIndex("Parent_address")).equalsIgnoreCase("null"))){
                            mAddress.setVisibility(View.VISIBLE);
                            mAddress.setText(c.getString(c.getColumnIndex("Parent_address")));
                        } else {
                            mAddress.setText("-NA-");
                        }

                    } while (c.moveToNext());
                }
            }
            // Closing after the loop releases the cursor and the database handle whether or not
            // any rows were found.
            c.close();
            db.close();
        }
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id, and the back image finishes the host activity, closing this
        // screen.
        switch (view.getId()){
            case R.id.img_back:
                mActivityObj.finish();
                break;
        }
    }
}
