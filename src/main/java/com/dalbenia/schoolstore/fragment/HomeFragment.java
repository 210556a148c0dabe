/*
 * Home screen of the school store, which lists kits and item categories and starts the kit-buying
 * flow. In onResume it takes one of two paths. With a positive stored enrollment id it chains
 * three requests: kits by academic year, then student item categories, then the cart count.
 * Otherwise it loads categories by organization and branch only. Choosing a kit calls buyKit,
 * which fetches store settings; then it either opens the next screen or fetches language subjects,
 * shows a selection dialog and saves the choice first. The fields model, selectedAcademicYearId
 * and selectedClassId are set by buyKit and read by the later tasks, and every task shares the
 * single progress dialog.
 */
package com.dalbenia.schoolstore.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.activities.SchoolStoreBillSummaryActivity;
import com.dalbenia.schoolstore.activities.SchoolStoreKitCatWiseItemsActivity;
import com.dalbenia.schoolstore.activities.SchoolStoreKitCatsActivity;
import com.dalbenia.schoolstore.activities.interfaces.BuyKits;
import com.dalbenia.schoolstore.adapter.SchoolStoreAcademicYearWiseKitsAdapter;
import com.dalbenia.schoolstore.adapter.SchoolStoreCatsAdapter;
import com.dalbenia.schoolstore.model.AcademicYearWiseKitsModel;
import com.dalbenia.schoolstore.model.KitWiseModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreLanguagesModelClass;
import com.dalbenia.schoolstore.model.SchoolStoreSubjectModelClass;
import com.dalbenia.schoolstore.server.SoapObjectProvider;
import com.dalbenia.schoolstore.utils.MyGridView;
import com.dalbenia.schoolstore.utils.NonScrollListView;
import com.dalbenia.schoolstore.utils.TransparentProgressDialog;
import com.dalbenia.schoolstore.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Implements BuyKits so that the kits adapter can call buyKit back on this fragment, and
 * OnClickListener for the cart icon and badge.
 */
public class HomeFragment extends Fragment implements BuyKits, View.OnClickListener {

    private Activity activity;
    private Context context;
    private BuyKits buyKits;
    private ConnectivityManager conMgr;
    private Typeface typeface;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    /**
     * One progress dialog shared by every AsyncTask below; each task shows it in onPreExecute and
     * dismisses it in onPostExecute, so a chained task shows it again right after the previous one
     * hides it.
     */
    private TransparentProgressDialog mProgressbar;
    private TextView mKitsHeading, mCategoriesHeading, mCartCount, mNoData;
    private ImageView mCart;
    private NonScrollListView mKits;
    private MyGridView mCategories;
    private TextView mUpdate;
    private LinearLayout mLanguagesTL;
    private RelativeLayout mCategoriesRL;
    private RelativeLayout mCartCountRL;

    /**
     * Ids are held as strings because they come from SharedPreferences as strings; they are parsed
     * with Integer.parseInt wherever a request needs them, so each stored value must be an integer
     * string.
     */
    private String userId = "0", organizationId = "0", branchId = "0", studentEnrollmentId = "0";
    private String studentGUID = "", academicYearId = "0", classId = "0";
    /**
     * Number of cart entries returned by the cart request; it stays 0 unless that request
     * succeeds, and onClick opens the bill summary only while it is above 0.
     */
    private int cartCount = 0;

    /**
     * These display flags default to true and keep those values when the settings response has no
     * usable settings array; they are then persisted as they stand.
     */
    private boolean isUniformCatWiseSale = true, isBooksCatWiseSale = true;
    private boolean showMRP = true, showItemPrice = true, showGST = true;
    /**
     * Kit chosen most recently through buyKit; the settings, languages and navigation steps all
     * read it, so they must run only after buyKit has set it.
     */
    private KitWiseModelClass model;
    private int selectedAcademicYearId, selectedClassId;

    /**
     * Reassigned wholesale by the Gson parse in the kits task, so the adapter holds whichever list
     * instance was current when it was created.
     */
    private ArrayList<AcademicYearWiseKitsModel> academicYearWiseKitList = new ArrayList<>();
    private ArrayList<SchoolStoreItemsCatsModelClass> catWiseItemList = new ArrayList<>();
    private ArrayList<SchoolStoreLanguagesModelClass> languageList = new ArrayList<>();
    /**
     * Created once in initializations and reused; its language rows are rebuilt on every languages
     * fetch.
     */
    private Dialog mLanguageSelectionDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; view lookup waits until onActivityCreated, where getView() is
        // already non-null.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        // The application context is used for Toasts, system services and starting activities,
        // which is why moveToNextPage must add FLAG_ACTIVITY_NEW_TASK.
        context = activity.getApplicationContext();
        // Stored as the BuyKits callback and handed to the kits adapter.
        buyKits = this;
        typeface = Utility.getFontStyle(context);
        mProgressbar = new TransparentProgressDialog(activity);

        mSharedPref = Utility.getSharedPrefs(context);
        mEditor = mSharedPref.edit();

        // Each value falls back to the field's current default ("0", or "" for the GUID) when its
        // key is missing.
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        studentGUID = mSharedPref.getString("StudentGUID", "");
        academicYearId = mSharedPref.getString("AcademicyearIdKey", academicYearId);
        classId = mSharedPref.getString("ClassidKey", classId);


        // The preferences are read before the views are set up, and onResume later uses
        // studentEnrollmentId to choose which requests to make.
        initializations();
    }

    private void initializations() {

        mKitsHeading = (TextView) getView().findViewById(R.id.txv_kits_heading);
        mCategoriesHeading = (TextView) getView().findViewById(R.id.txv_categories_heading);
        mCartCount = (TextView) getView().findViewById(R.id.txv_cartcount);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);

        mKits = (NonScrollListView) getView().findViewById(R.id.lst_academic_year_wise_kits);
        mCategories = (MyGridView) getView().findViewById(R.id.lst_categories);
        mCategoriesRL = (RelativeLayout) getView().findViewById(R.id.rl_categories_heading);
        // A zero divider height removes the gap between kit rows.
        mKits.setDividerHeight(0);

        mCartCountRL = (RelativeLayout) getView().findViewById(R.id.rl_cartcount);
        mCart = (ImageView) getView().findViewById(R.id.img_cart);

        mCartCountRL.setOnClickListener(this);
        mCart.setOnClickListener(this);

        // The badge starts at 0 until the cart request returns a count.
        mCartCount.setText("0");

        // All sections start hidden; each one appears only after its request returns data, and the
        // no-data message shows only when both lists are empty.
        mKitsHeading.setVisibility(View.GONE);
        mKits.setVisibility(View.GONE);

        mCategoriesRL.setVisibility(View.GONE);
        mCategories.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        mKitsHeading.setTypeface(typeface, Typeface.BOLD);
        mCategoriesHeading.setTypeface(typeface, Typeface.BOLD);
        mNoData.setTypeface(typeface, Typeface.BOLD);


        // The dialog is built here, before any languages fetch can try to fill or show it.
        createLanguagesDialog();
    }

    private void createLanguagesDialog() {

        mLanguageSelectionDialog = new Dialog(activity);
        mLanguageSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLanguageSelectionDialog.setContentView(R.layout.dialog_language_subject_selection);
        // Cancelable, so dismissing the dialog drops the selection: no update is sent and no
        // navigation follows.
        mLanguageSelectionDialog.setCancelable(true);

        mLanguagesTL = (LinearLayout) mLanguageSelectionDialog.findViewById(R.id.tl_languages);
        mUpdate = (TextView) mLanguageSelectionDialog.findViewById(R.id.txv_update);
        // The update button packs each language row's chosen subject into one string and sends it
        // to the server; the next screen opens only after the server replies.
        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String selectedLang = "";
                for (SchoolStoreLanguagesModelClass modelClass : languageList) {
                    // Reads the spinner stored on the language model; a row left on the
                    // placeholder gives subject id 0.
                    SchoolStoreSubjectModelClass subModel = (SchoolStoreSubjectModelClass) modelClass.getSubjectSpn().getSelectedItem();
                    // Each pair is "languageTypeId,subjectId", and pairs are joined with "/". For
                    // example, language 2 with subject 15 and language 3 left on the placeholder
                    // give "2,15/3,0".
                    String ids = modelClass.getLanguageTypeId() +"," + subModel.getSubjectId();
                    if(selectedLang.length() == 0) {
                        selectedLang = ids;
                    }else{
                        selectedLang = selectedLang + "/" + ids;
                    }
                }

                // The dialog is dismissed before the request starts, so the progress dialog is not
                // layered over it.
                if(mLanguageSelectionDialog != null && mLanguageSelectionDialog.isShowing()){
                    mLanguageSelectionDialog.dismiss();
                }

                updateSchoolStoreStudentLanguages(selectedLang);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Because studentEnrollmentId is read only once, the same branch runs on every resume. The
        // enrolled path refreshes kits, categories and cart count each time the fragment returns
        // to the foreground.
        if (Integer.parseInt(studentEnrollmentId) > 0) {
            getSchoolStoreAcademicYearWiseKits();
        } else {
            mKitsHeading.setVisibility(View.GONE);
            mKits.setVisibility(View.GONE);
            // Organization-wide categories are loaded here; this path never fetches the cart, so
            // cartCount stays 0 and the cart click does nothing.
            getMCBSchoolStoreItemCategories();
        }
    }

    @Override
    public void onClick(View view) {
        // Both the cart icon and its badge route here; with an empty cart the tap is ignored.
        if (cartCount > 0) {
            Intent in = new Intent(context, SchoolStoreBillSummaryActivity.class);
            in.putExtra("IsKit", false);
            // The stored academic year and class strings are parsed here; a non-kit purchase is
            // marked by IsKit false and zero sale type and assigned level.
            in.putExtra("AcademicYearId", Integer.parseInt(academicYearId));
            in.putExtra("ClassId", Integer.parseInt(classId));
            in.putExtra("SaleTypeId", 0);
            in.putExtra("AssignedLevel", 0);
            startActivity(in);
        }
    }

    /*************************************************************************************************************************************
     *
     ***************************************** ADAPTER RELATED METHOD  AND INTERFACES ****************************************************
     *
    **************************************************************************************************************************************/
    @Override
    public void buyKit(int academicYearId, int classId, KitWiseModelClass kitModel) {
        // Keeps the chosen kit and its year and class in fields, because the settings, languages
        // and update tasks that follow read them rather than taking parameters.
        model = kitModel;
        selectedAcademicYearId = academicYearId;
        selectedClassId = classId;

        getSchoolStoreSettings();
    }


    /*****************************************************************************************************************************************

     ***************************************** GET METHOD CALLING ****************************************************************************


     *****************************************************************************************************************************************/
    private void getSchoolStoreSettings() {

        // Like the other get methods, this checks for an active, available and connected network
        // before starting the task, and otherwise shows only a Toast, so the flow stops there.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            GetSchoolStoreSettings getSettings = new GetSchoolStoreSettings();
            getSettings.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the first step of the enrolled-student chain; its task goes on to fetch categories
     * when it finishes.
     */
    private void getSchoolStoreAcademicYearWiseKits() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            GetSchoolStoreAcademicYearWiseKits getKits = new GetSchoolStoreAcademicYearWiseKits();
            getKits.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second step of the enrolled chain, started only from the kits task once it succeeds.
     */
    private void getSchoolStoreItemCategories() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            GetSchoolStoreItemCategories getCats = new GetSchoolStoreItemCategories();
            getCats.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Used when there is no positive enrollment id; the request is keyed by organization and
     * branch instead of by student.
     */
    private void getMCBSchoolStoreItemCategories() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            GetMCBSchoolStoreItemCategories getCats = new GetMCBSchoolStoreItemCategories();
            getCats.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Last step of the enrolled chain, started only when the student category list is non-empty.
     */
    private void getSchoolStoreCartItems() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            GetSchoolStoreCartItems getItems = new GetSchoolStoreCartItems();
            getItems.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Chooses the next screen for the selected kit. With assigned level 4 the choice follows
     * isUniformCatWiseSale; at every other level it follows isBooksCatWiseSale. When the flag is
     * true the category screen opens, otherwise the category-wise items screen.
     */
    private void moveToNextPage() {
        Intent in;
        if (model.getAssignedLevel() == 4) {
            if (isUniformCatWiseSale) {
                in = new Intent(context, SchoolStoreKitCatsActivity.class);
            } else {
                in = new Intent(context, SchoolStoreKitCatWiseItemsActivity.class);
            }
        } else {
            if (isBooksCatWiseSale) {
                in = new Intent(context, SchoolStoreKitCatsActivity.class);
            } else {
                in = new Intent(context, SchoolStoreKitCatWiseItemsActivity.class);
            }
        }
        // The flag is required because the activity is started from the application context, not
        // from an activity.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("AssignedLevel", model.getAssignedLevel());
        in.putExtra("SchoolStoreItemGroupId", model.getKitId());
        in.putExtra("SchoolStoreItemGroupName", model.getKitName());
        context.startActivity(in);
    }

    /**
     * Reached only for kits whose assigned level is not 4, after the settings have been saved.
     */
    private void getSchoolStoreLanguages() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            GetSchoolStoreLanguages getLang = new GetSchoolStoreLanguages();
            getLang.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the packed "type,subject/..." string built by the dialog's update button.
     */
    private void updateSchoolStoreStudentLanguages(String selectedSubjects) {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            UpdateSchoolStoreStudentLanguages updateLang = new UpdateSchoolStoreStudentLanguages(selectedSubjects);
            updateLang.execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Saves the language subjects chosen for the current kit and then moves on to the kit screen.
     */
    public class UpdateSchoolStoreStudentLanguages extends AsyncTask<String, String, String> {

        SoapObject soapObject;
        String selectedSubjects;

        UpdateSchoolStoreStudentLanguages(String selectedSubjects){
            this.selectedSubjects = selectedSubjects;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // An exception here leaves soapObject null, which onPostExecute reports through
                // the alert dialog.
                soapObject = SoapObjectProvider.UpdateSchoolStoreStudentLanguages(context, Integer.parseInt(studentEnrollmentId), selectedAcademicYearId, selectedSubjects);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {


            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    // The step proceeds once the result property is present. If the response
                    // object exists but lacks this property, the progress dialog simply closes and
                    // nothing else happens.
                    if (soapObject.getProperty("Update_SchoolStoreStudentLanguagesResult") != null) {
                        String result = soapObject.getProperty("Update_SchoolStoreStudentLanguagesResult").toString();
                        moveToNextPage();
                    }
                } else {
                    // A null response, whether from a failed call or an exception, shows the
                    // shared alert dialog instead of navigating.
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Fetches the language groups and subjects for the selected kit. It either fills and shows the
     * selection dialog or goes straight on to the next screen.
     */
    public class GetSchoolStoreLanguages extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // Uses the kit, the enrollment and the academic year that buyKit stored.
                soapObject = SoapObjectProvider.GetSchoolStoreLanguageSubjectsByKit(context, model.getKitId(), Integer.parseInt(studentEnrollmentId), selectedAcademicYearId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {


            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_LanguageSubjectsByKitResult") != null) {
                        String getLanguageSubjectsByKitResult = soapObject.getProperty("GET_LanguageSubjectsByKitResult").toString();
                        // The result must be a JSON array of language groups, each with
                        // LanguageTypeID, LanguageTypeName and a "data" array of subjects; a parse
                        // failure falls into the catch and shows the retry Toast.
                        JSONArray jsonArray = new JSONArray(getLanguageSubjectsByKitResult);

                        // Old rows and models are cleared first so that the update button reads
                        // only the spinners built in this pass.
                        mLanguagesTL.removeAllViews();
                        languageList.clear();

                        // The dialog is built only for two or more language groups; with zero or
                        // one group the flow skips the dialog and opens the next screen directly.
                        if (jsonArray.length() > 1) {

                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.getJSONObject(i);
                                // One row is inflated per language group and later added to the
                                // dialog's container.
                                TableRow tr = (TableRow) inflater.inflate(R.layout.tr_language_subject, null);
                                TextView langTxv = (TextView) tr.findViewById(R.id.txv_language);
                                Spinner subSpn = (Spinner) tr.findViewById(R.id.spn_subjects);
                                langTxv.setText(json.getString("LanguageTypeName"));

                                JSONArray subArray = json.getJSONArray("data");
                                ArrayList<SchoolStoreSubjectModelClass> subjectList = new ArrayList<>();
                                // It is never changed, so each spinner starts on the placeholder
                                // entry at index 0.
                                int selectedIndex = 0;
                                // The placeholder with subject id 0 sits at index 0, ahead of the
                                // real subjects, so an untouched row sends subject 0.
                                SchoolStoreSubjectModelClass subModel1 = new SchoolStoreSubjectModelClass();
                                subModel1.setSubjectId(0);
                                subModel1.setSubjectName("Select Subject");
                                subModel1.setSelected(0);
                                subjectList.add(subModel1);
                                for (int j = 0; j < subArray.length(); j++) {
                                    JSONObject subJson = subArray.getJSONObject(j);
                                    SchoolStoreSubjectModelClass subModel = new SchoolStoreSubjectModelClass();
                                    subModel.setSubjectId(subJson.getInt("SubjectID"));
                                    subModel.setSubjectName(subJson.getString("SubjectName"));
                                    subModel.setItemCount(subJson.getInt("TotalItems"));
                                    subModel.setItemQuantity(subJson.getInt("ItemQuantity"));
                                    subModel.setItemGroupPrice(subJson.getDouble("ItemGroupPrice"));
                                    subModel.setTaxValue(subJson.getDouble("TaxValue"));
                                    // Each subject also carries its parent group's language type
                                    // id, copied from the outer object.
                                    subModel.setLanguageTypeId(json.getInt("LanguageTypeID"));
                                    subjectList.add(subModel);

                                }
                                // ArrayAdapter shows each subject through its toString() result,
                                // in both the closed spinner and its drop-down.
                                ArrayAdapter<SchoolStoreSubjectModelClass> adapter = new ArrayAdapter<SchoolStoreSubjectModelClass>(context, R.layout.spinner_item, subjectList);
                                adapter.setDropDownViewResource(R.layout.spinner_item);
                                subSpn.setAdapter(adapter);

                                subSpn.setSelection(selectedIndex);

                                SchoolStoreLanguagesModelClass langModel = new SchoolStoreLanguagesModelClass();
                                langModel.setLanguageTypeId(json.getInt("LanguageTypeID"));
                                langModel.setLanguageTypeName(json.getString("LanguageTypeName"));
                                langModel.setSubjects(subjectList);
                                // The spinner itself is stored on the language model so that the
                                // update button can read the current selection later.
                                langModel.setSubjectSpn(subSpn);
                                languageList.add(langModel);

                                mLanguagesTL.addView(tr);

                            }
                            // The dialog is shown only if it isn't already visible.
                            if (mLanguageSelectionDialog != null && !mLanguageSelectionDialog.isShowing()) {
                                mLanguageSelectionDialog.show();
                            }
                        } else {
                            moveToNextPage();
                        }
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /*
    Get school store settings AsyncTask
     */
    public class GetSchoolStoreSettings extends AsyncTask<String, String, String> {

        /**
         * Result of the settings call, written on the background thread and read in onPostExecute;
         * it stays null if the call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // Settings are requested for the enrollment and the academic year of the chosen
                // kit, not the year stored in preferences.
                soapObject = SoapObjectProvider.GetSchoolStoreSettings(context, Integer.parseInt(studentEnrollmentId), selectedAcademicYearId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStoreSettingsResult") != null) {
                        String getSchoolStoreSettingsResult = soapObject.getProperty("GET_SchoolStoreSettingsResult").toString();
                        JSONObject jsonObj = new JSONObject(getSchoolStoreSettingsResult);

                        // The key is matched with the spelling shown here. If it is missing or its
                        // array is empty, the five flags keep their previous values, which start
                        // as true.
                        if (jsonObj.has("SchoolStoreKitDisplaySettinngs")) {

                            JSONArray jsonArray = jsonObj.getJSONArray("SchoolStoreKitDisplaySettinngs");
                            // Only the first settings object is read; any further entries are
                            // ignored.
                            if (jsonArray.length() > 0) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);

                                isUniformCatWiseSale = jsonObject.getBoolean("IsUniformCatWiseSale");
                                isBooksCatWiseSale = jsonObject.getBoolean("IsBooksCatWiseSale");
                                showMRP = jsonObject.getBoolean("ShowMRP");
                                showItemPrice = jsonObject.getBoolean("ShowItemPrice");
                                showGST = jsonObject.getBoolean("ShowGST");

                            }

                        }

                        // The year, class and display flags are written even when no settings
                        // object was found, so the stored flags always match the fields.
                        mEditor.putInt("AcademicYearId", selectedAcademicYearId);
                        mEditor.putInt("AcademicClassId", selectedClassId);
                        mEditor.putBoolean("IsUniformCatWiseSale", isUniformCatWiseSale);
                        mEditor.putBoolean("IsBooksCatWiseSale", isBooksCatWiseSale);
                        mEditor.putBoolean("ShowMRP", showMRP);
                        mEditor.putBoolean("ShowItemPrice", showItemPrice);
                        mEditor.putBoolean("ShowGST", showGST);

                        // commit() writes synchronously, so the values are stored before the next
                        // screen starts.
                        mEditor.commit();

                        // Level 4 kits go straight to the next screen; every other level first
                        // passes through the language subject step.
                        if (model.getAssignedLevel() == 4) {
                            moveToNextPage();
                        } else {
                            getSchoolStoreLanguages();
                        }

                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * First task of the enrolled chain. It fills the kits list, sets whether the kit section is
     * visible, then starts the category request.
     */
    public class GetSchoolStoreAcademicYearWiseKits extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // The kits request is keyed by enrollment id alone; academic years come back
                // inside the result.
                soapObject = SoapObjectProvider.GetSchoolStoreAcademicYearWiseKits(context, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStore_StudentKitsResult") != null) {
                        String getSchoolStoreKitsResult = soapObject.getProperty("GET_SchoolStore_StudentKitsResult").toString();
                        // This clears the old list instance, and the Gson parse below then
                        // replaces the field with a new list.
                        academicYearWiseKitList.clear();

                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<AcademicYearWiseKitsModel>>() {
                        }.getType();

                        // Gson maps the JSON array straight onto AcademicYearWiseKitsModel through
                        // the TypeToken, so the JSON field names must match that model's fields.
                        academicYearWiseKitList = gson.fromJson(getSchoolStoreKitsResult, type);

                        // The fragment itself is passed as the BuyKits callback, so each kit row's
                        // buy action reaches buyKit.
                        SchoolStoreAcademicYearWiseKitsAdapter adapter = new SchoolStoreAcademicYearWiseKitsAdapter(context, academicYearWiseKitList, buyKits);
                        mKits.setAdapter(adapter);

                        if (academicYearWiseKitList.size() > 0) {
                            mKitsHeading.setVisibility(View.VISIBLE);
                            mKits.setVisibility(View.VISIBLE);
                        } else {
                            mKitsHeading.setVisibility(View.GONE);
                            mKits.setVisibility(View.GONE);
                        }


                        // Categories are fetched only after the kit list is parsed, because the
                        // no-data check in the next task needs both list sizes.
                        getSchoolStoreItemCategories();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Second task of the enrolled chain. It parses student categories into catWiseItemList, shows
     * or hides the category section, and starts the cart request when there is at least one
     * category.
     */
    public class GetSchoolStoreItemCategories extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // Categories here are keyed by enrollment id, unlike the organization and branch
                // request used without an enrollment.
                soapObject = SoapObjectProvider.GetSchoolStoreItemCategories(context, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStore_StudentItemCategoriesResult") != null) {
                        String getSchoolStoreItemCategoriesResult = soapObject.getProperty("GET_SchoolStore_StudentItemCategoriesResult").toString();
                        // Cleared before parsing so that a refresh from onResume does not add
                        // entries twice.
                        catWiseItemList.clear();

                        JSONArray jsonArray = new JSONArray(getSchoolStoreItemCategoriesResult);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            SchoolStoreItemsCatsModelClass catModel = new SchoolStoreItemsCatsModelClass();
                            catModel.setSchoolStoreSubCategoryId(jsonObject.getInt("SchoolStoreSubCategoryID"));
                            catModel.setSchoolStoreSubCategoryName(jsonObject.getString("SchoolStoreSubCategoryName"));
                            catModel.setItemsCount(jsonObject.getInt("ItemsCount"));
                            catWiseItemList.add(catModel);
                        }
                        SchoolStoreCatsAdapter adapter = new SchoolStoreCatsAdapter(context, catWiseItemList);
                        mCategories.setAdapter(adapter);

                        // The cart count is fetched only when categories exist; with none, the
                        // badge keeps its last value.
                        if (catWiseItemList.size() > 0) {
                            mCategoriesRL.setVisibility(View.VISIBLE);
                            mCategories.setVisibility(View.VISIBLE);
                            getSchoolStoreCartItems();
                        } else {
                            mCategoriesRL.setVisibility(View.GONE);
                            mCategories.setVisibility(View.GONE);
                        }

                        // The no-data message appears only when both the kits and the categories
                        // are empty. For example, 0 kits and 3 categories keep it hidden.
                        if (academicYearWiseKitList.size() == 0 && catWiseItemList.size() == 0) {
                            mNoData.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Category loader for the path with no enrollment. It parses the same fields as the student
     * category task but does not request the cart afterwards.
     */
    public class GetMCBSchoolStoreItemCategories extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // Organization and branch ids are parsed from stored strings, so both must be
                // integer strings.
                soapObject = SoapObjectProvider.GetMCBSchoolStoreItemCategories(context, Integer.parseInt(organizationId), Integer.parseInt(branchId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("GET_SchoolStore_ItemCategories_MCBResult") != null) {
                        String getMCBSchoolStoreItemCategoriesResult = soapObject.getProperty("GET_SchoolStore_ItemCategories_MCBResult").toString();
                        catWiseItemList.clear();

                        JSONArray jsonArray = new JSONArray(getMCBSchoolStoreItemCategoriesResult);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            SchoolStoreItemsCatsModelClass catModel = new SchoolStoreItemsCatsModelClass();
                            catModel.setSchoolStoreSubCategoryId(jsonObject.getInt("SchoolStoreSubCategoryID"));
                            catModel.setSchoolStoreSubCategoryName(jsonObject.getString("SchoolStoreSubCategoryName"));
                            catModel.setItemsCount(jsonObject.getInt("ItemsCount"));
                            catWiseItemList.add(catModel);
                        }
                        SchoolStoreCatsAdapter adapter = new SchoolStoreCatsAdapter(context, catWiseItemList);
                        mCategories.setAdapter(adapter);

                        // Same visibility rule as the student category task, but with no cart
                        // request after it.
                        if (catWiseItemList.size() > 0) {
                            mCategoriesRL.setVisibility(View.VISIBLE);
                            mCategories.setVisibility(View.VISIBLE);
                        } else {
                            mCategoriesRL.setVisibility(View.GONE);
                            mCategories.setVisibility(View.GONE);
                        }

                        // On this path the kit list is never filled, because onResume runs the
                        // kits task only for a positive enrollment id, which is read once; so the
                        // message depends only on whether categories are empty.
                        if (academicYearWiseKitList.size() == 0 && catWiseItemList.size() == 0) {
                            mNoData.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Last step of the enrolled chain. It sets cartCount and the badge text from the number of
     * cart entries returned.
     */
    public class GetSchoolStoreCartItems extends AsyncTask<String, String, String> {

        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // The cart is looked up by student GUID together with the enrollment id; the GUID
                // defaults to an empty string when it isn't stored.
                soapObject = SoapObjectProvider.GetSchoolStoreCartItems(context, studentGUID, Integer.parseInt(studentEnrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            try {
                if (soapObject != null) {
                    if (soapObject.getProperty("Get_SchoolStore_CartItemsResult") != null) {
                        String getSchoolStoreCartItemsResult = soapObject.getProperty("Get_SchoolStore_CartItemsResult").toString();

                        JSONArray jsonArray = new JSONArray(getSchoolStoreCartItemsResult);
                        // The count is the number of array elements, not a sum of quantities. For
                        // example, two entries with quantity 3 each give 2.
                        cartCount = jsonArray.length();
                        mCartCount.setText(String.valueOf(cartCount));

                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
