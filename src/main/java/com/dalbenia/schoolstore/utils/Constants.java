/*
 * Collects app-wide constants: preference file and key names, web service addresses, a network
 * alert message, payment strings, and fixed ids and limits for the store.
 */
package com.dalbenia.schoolstore.utils;

public class Constants {

    public static final String SHARED_PREF_NAME = "school_store_pref";

    //cloud web services urls
    public static final String SERVICE_URL_GET_ALL_SCHOOLS = "https://api.schoolportal.example/School/get_allschools";


    /**
     * Key names for values saved in the school_store_pref preferences file; renaming one makes
     * values saved under the old name unreadable.
     */
    public static final String SHARED_PREF_KEY_USER_ID = "user_id_key";
    public static final String SHARED_PREF_KEY_STORE_ID = "store_id_key";
    public static final String SHARED_PREF_KEY_STORE_NAME = "store_name_key";
    public static final String SHARED_PREF_KEY_SCHOOL_URL = "school_url_key";
    public static final String SHARED_PREF_KEY_SCHOOL_LOGO_URL = "school_logo_url_key";
    public static final String SHARED_PREF_KEY_ORGANISATION_NAME = "org_name_key";
    public static final String SHARED_PREF_KEY_BRANCH_NAME = "branch_name_key";

    public static final String SHARED_PREF_KEY_SCHOOL_SERVICE_URL = "school_service_url_key";
    public static final String SHARED_PREF_KEY_ORGANISATION_ID = "org_id_key";
    public static final String SHARED_PREF_KEY_BRANCH_ID = "branch_id_key";
    public static final String SHARED_PREF_KEY_DB_NAME = "db_name_key";

    public static final String SHARED_PREF_KEY_STUDENT_ENROLLMENT_ID = "student_enrollment_id_key";

    public static final String SHARED_PREF_KEY_STUDENT_DETAILS = "student_details_key";


    /**************************** School store ******************************/
    public static final String MCB_SERVICE_URL = "https://corp11.schoolportal.example/MCBMobileAppService.asmx";
    /**
     * Message text for when no internet connection is available.
     */
    public static final String ALERT_NETWORK_CONNECTION = "Please check your internet connection";

    /**************************** Payment ******************************/
    public static final String CREDIT_CARD = "CreditCard";
    public static final String DEBIT_CARD = "DebitCard";
    public static final String PAYMENT_SUCCESS = "PaymentSuccess";
    public static final String PAYMENT_CANCEL = "PaymentCancel";
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String ALL_MONTHS = "All Months";
    /**
     * A numeric limit plus store and subcategory ids, all kept as ints.
     */
    public static final int MAX_ITEM_QUANTITY = 19;
    public static final int MCB_STORE_ID = 1;
    public static final int SCHOOLSTORE_SUBCATEGORY_ID = 13;

    /**
     * The organisation and branch ids are kept as strings here, unlike the int ids above.
     */
    public static final String MCB_ORG_ID = "3";
    public static final String MCB_BRANCH_ID = "3";
    /**
     * These two hold key names, not the id values themselves.
     */
    public static final String ACADEMIC_YEAR_ID = "AcademicYearId";
    public static final String ACADEMIC_CLASS_ID = "AcademicClassId";

}
