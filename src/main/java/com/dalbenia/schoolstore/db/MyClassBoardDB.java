/*
 * Keeps user profiles in one local SQLite table, Profile, inside the MCBStore database, with every
 * value stored as TEXT. SQLiteOpenHelper calls onCreate to build the table on first open and
 * onUpgrade when the stored version is older than DATABASE_VERSION. The other methods add,
 * overwrite, partly update, read and delete rows, selecting them by the user id column. The add
 * and update methods close the connection after writing, so later calls reopen it through
 * getWritableDatabase or getReadableDatabase. Every read method except checkUserExists hands back
 * an open Cursor that the caller must close.
 */
package com.dalbenia.schoolstore.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyClassBoardDB extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 3;

    // Database Name
    private static final String DATABASE_NAME = "MCBStore";

    // Profile table name
    private static final String TABLE_PROFILE = "Profile";

    // PROFILE Table Columns names

    public static final String KEY_NAME = "Name";
    /**
     * These public names are the table's column names. Callers pass them to Cursor.getColumnIndex
     * when reading the cursors returned below.
     */
    public static final String KEY_LOCATION_NAME = "Location_name";
    public static final String KEY_ORGANIZATION_NAME = "Organization_name";
    public static final String KEY_BRANCH_NAME = "Branch_name";
    public static final String KEY_BRANCH_ADDRESS = "Branch_address";
    public static final String KEY_SECTION_NAME = "sectionname";
    public static final String KEY_CLASS = "mclass";
    public static final String KEY_ACADEMIC_YEAR = "Academic_year";
    public static final String KEY_ENROLLMENTCODE = "Enrollment_Code";
    public static final String KEY_DATE_OF_BIRTH = "Date_of_birth";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_TRANSPORT_INFO = "Transport_info";
    public static final String KEY_FATHER_NAME = "Father_name";
    public static final String KEY_MOTHER_NAME = "Mother_name";
    public static final String KEY_FATHER_PHONE = "Father_phone";
    public static final String KEY_FATHER_EMAIL_ID = "Father_email_id";
    public static final String KEY_MOTHER_PHONE = "Mother_phone";
    public static final String KEY_MOTHER_EMAIL_ID = "Mother_email_id";
    public static final String KEY_REFERENCE_CODE = "Reference_code";
    public static final String KEY_CLASS_GROUP = "Class_group";
    public static final String KEY_PARENT_ADDRESS = "Parent_address";
    public static final String KEY_PROFILE_PIC_PATH = "Profile_pic_path";
    public static final String KEY_USER_ID = "User_id";
    public static final String KEY_STUDENT_ENROLMENT_ID = "Student_enrolment_id";
    public static final String KEY_ACADEMIC_YEAR_ID = "Academic_year_id";
    public static final String KEY_CLASS_ID = "Class_id";
    public static final String KEY_BRANCH_SECTION_ID = "Branch_section_id";
    public static final String KEY_USERNAME = "Username";
    public static final String KEY_PASSWORD = "Password";
    public static final String KEY_BRANCH_ID = "Branch_id";
    public static final String KEY_LOCATION_ID = "Location_id";
    public static final String KEY_ORGANIZATION_ID = "Organization_id";
    public static final String KEY_USER_TYPE_ID = "User_type_id";
    public static final String KEY_DRIVER_CONTACT_NUM = "Driver_Contact";
    public static final String KEY_DRIVER_NAME = "DriverName";
    public static final String KEY_CLASS_TEACHER = "Class_Teacher";
    public static final String KEY_IS_PTA_MEMBER = "ISPTA_Member";
    public static final String KEY_FACEBOOK = "Facebook";
    public static final String KEY_ADMISSION_NUMBER = "Admission_number";
    public static final String KEY_AADHAR_NUMBER = "Aadhar_Number";
    public static final String KEY_BLOOD_GROUP = "Blood_Group";
    public static final String KEY_COURSEID = "course_Id";
    public static final String KEY_COURSEYEARID = "Course_year_id";
    public static final String KEY_COURSETYPEID = "Course_type_id";
    Context mContext;

    /**
     * The helper opens the database lazily: nothing is created or upgraded until the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public MyClassBoardDB(Context context) {
        // A null cursor factory gives the default cursor type. Raising DATABASE_VERSION makes the
        // helper call onUpgrade on the next open.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext=context;
    }

    //Creating Tables for the local database.
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only Name, the father and mother phone and email columns, and Class_group may hold NULL;
        // every other column is declared not null. The table has no primary key or unique
        // constraint, so the same user id can be stored in several rows.
        String CREATE_PROFILE_TABLE = "CREATE TABLE " + TABLE_PROFILE + "("
                + KEY_NAME + " TEXT," + KEY_LOCATION_NAME + " TEXT not null," + KEY_ORGANIZATION_NAME + " TEXT not null," + KEY_BRANCH_NAME + " TEXT not null,"
                + KEY_BRANCH_ADDRESS + " TEXT not null," + KEY_SECTION_NAME + " TEXT not null,"
                + KEY_CLASS + " TEXT not null," + KEY_ACADEMIC_YEAR + " TEXT not null," +
                KEY_ENROLLMENTCODE + " TEXT not null," + KEY_DATE_OF_BIRTH + " TEXT not null,"
                + KEY_GENDER + " TEXT not null," + KEY_TRANSPORT_INFO + " TEXT not null," +
                KEY_FATHER_NAME + " TEXT not null," + KEY_MOTHER_NAME + " TEXT not null,"
                + KEY_FATHER_PHONE + " TEXT," + KEY_FATHER_EMAIL_ID + " TEXT,"
                + KEY_MOTHER_PHONE + " TEXT," + KEY_MOTHER_EMAIL_ID + " TEXT,"
                + KEY_REFERENCE_CODE + " TEXT not null," + KEY_CLASS_GROUP + " TEXT,"
                + KEY_PARENT_ADDRESS + " TEXT not null," + KEY_PROFILE_PIC_PATH + " TEXT not null,"
                + KEY_USER_ID + " TEXT not null," + KEY_STUDENT_ENROLMENT_ID + " TEXT not null,"
                + KEY_ACADEMIC_YEAR_ID + " TEXT not null," + KEY_CLASS_ID + " TEXT not null,"
                + KEY_BRANCH_SECTION_ID + " TEXT not null," + KEY_USERNAME + " TEXT not null,"
                + KEY_PASSWORD + " TEXT not null," + KEY_ORGANIZATION_ID + " TEXT not null,"
                + KEY_LOCATION_ID + " TEXT not null," + KEY_BRANCH_ID + " TEXT not null,"
                + KEY_DRIVER_CONTACT_NUM + " TEXT not null,"
                + KEY_DRIVER_NAME + " TEXT not null," + KEY_CLASS_TEACHER + " TEXT not null,"
                + KEY_ADMISSION_NUMBER + " TEXT not null,"
                + KEY_AADHAR_NUMBER + " TEXT not null,"
                + KEY_BLOOD_GROUP + " TEXT not null,"
                + KEY_USER_TYPE_ID + " TEXT not null, "
                + KEY_COURSEID + " TEXT not null, "
                + KEY_COURSEYEARID + " TEXT not null, "
                + KEY_COURSETYPEID + " TEXT not null )";

        db.execSQL(CREATE_PROFILE_TABLE);
    }

    /**
     * Upgrading from any older version drops the table with all its rows and rebuilds it empty.
     * Stored profiles must then be added again through addProfileData.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROFILE);

        // Create tables again
        onCreate(db);
    }

    /**
     * Storing profile details in database
     */
    public void addProfileData(String name, String loc_name, String orgnizationName,
                               String branchname, String branch_Addres, String sectionname,
                               String mclass, String academicyear, String enrollmentCode,
                               String dateOfBirth, String gender, String transportInfo,
                               String fatherName, String motherName, String fatherPhone,
                               String fatherEmail, String motherPhone, String motherEmail,
                               String refCode, String classGroup, String parentAddress,
                               String path, String userid, String studentEnrolmentId,
                               String academicYearId, String classId, String branchSectionId,
                               String username, String password, String orgnizationId,
                               String locationId, String branchId, String provided_driverContactNum,
                               String provided_driverName, String teacherName,
                               String providedAdmissionNo, String aadharNum, String bloodgroup,
                               String userTypeId, String courseId, String courseYearId,
                               String courseTypeId) {
        // getWritableDatabase opens or creates the file, and runs onCreate or onUpgrade first when
        // needed.
        SQLiteDatabase db = this.getWritableDatabase();

        // Values are matched to columns by name, so the order of the puts does not matter. Each
        // not-null column needs a non-null argument, though. ContentValues.put with null stores
        // SQL NULL, the insert then breaks the constraint, and SQLiteDatabase.insert returns -1
        // rather than throwing.
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_LOCATION_NAME, loc_name);
        values.put(KEY_ORGANIZATION_NAME, orgnizationName);
        values.put(KEY_BRANCH_NAME, branchname);
        values.put(KEY_BRANCH_ADDRESS, branch_Addres);
        values.put(KEY_SECTION_NAME, sectionname);
        values.put(KEY_CLASS, mclass);
        values.put(KEY_ACADEMIC_YEAR, academicyear);
        values.put(KEY_ENROLLMENTCODE, enrollmentCode);
        values.put(KEY_DATE_OF_BIRTH, dateOfBirth);
        values.put(KEY_GENDER, gender);
        values.put(KEY_TRANSPORT_INFO, transportInfo);
        values.put(KEY_FATHER_NAME, fatherName);
        values.put(KEY_MOTHER_NAME, motherName);
        values.put(KEY_FATHER_PHONE, fatherPhone);
        values.put(KEY_FATHER_EMAIL_ID, fatherEmail);
        values.put(KEY_MOTHER_PHONE, motherPhone);
        values.put(KEY_MOTHER_EMAIL_ID, motherEmail);
        values.put(KEY_REFERENCE_CODE, refCode);
        values.put(KEY_CLASS_GROUP, classGroup);
        values.put(KEY_PARENT_ADDRESS, parentAddress);
        values.put(KEY_PROFILE_PIC_PATH, path);
        values.put(KEY_USER_ID, userid);
        values.put(KEY_STUDENT_ENROLMENT_ID, studentEnrolmentId);
        values.put(KEY_ACADEMIC_YEAR_ID, academicYearId);
        values.put(KEY_CLASS_ID, classId);
        values.put(KEY_BRANCH_SECTION_ID, branchSectionId);
        values.put(KEY_USERNAME, username);
        values.put(KEY_PASSWORD, password);
        values.put(KEY_ORGANIZATION_ID, orgnizationId);
        values.put(KEY_LOCATION_ID, locationId);
        values.put(KEY_BRANCH_ID, branchId);
        values.put(KEY_DRIVER_CONTACT_NUM, provided_driverContactNum);
        values.put(KEY_DRIVER_NAME, provided_driverName);
        values.put(KEY_CLASS_TEACHER, teacherName);
        values.put(KEY_ADMISSION_NUMBER, providedAdmissionNo);
        values.put(KEY_AADHAR_NUMBER, aadharNum);
        values.put(KEY_BLOOD_GROUP, bloodgroup);
        values.put(KEY_USER_TYPE_ID, userTypeId);
        values.put(KEY_COURSEID, courseId);
        values.put(KEY_COURSEYEARID, courseYearId);
        values.put(KEY_COURSETYPEID, courseTypeId);
        // Inserting Row
        db.insert(TABLE_PROFILE, null, values);
        // Once this closes, the next call on this helper reopens the database.
        db.close(); // Closing database connection
    }

    /**
     * Updating profile details in database
     */

    public void updateProfileData(String name, String loc_name, String orgnization_name,
                                  String branchname, String branch_Addres, String sectionname,
                                  String mclass, String academicyear, String enrollmentCode,
                                  String dateOfBirth, String gender, String transportInfo,
                                  String fatherName, String motherName,
                                  String fatherPhone, String fatherEmail,
                                  String motherPhone, String motherEmail,
                                  String refCode, String classGroup,
                                  String parentAddress, String path, String userid,
                                  String studentEnrolmentId, String academicYearId, String classId,
                                  String branchSectionId, String username, String password,
                                  String orgnizationId, String locationId, String branchId,
                                  String provided_driverContactNum, String provided_driverName,
                                  String teacherName, String providedAdmissionNo,
                                  String aadharNo, String bloodgroup, String userTypeId,
                                  String courseId, String courseYearId, String courseTypeId) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Every column except User_id is rewritten. The user id only chooses the rows, and every
        // row holding that id receives the same values.
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_LOCATION_NAME, loc_name);
        values.put(KEY_ORGANIZATION_NAME, orgnization_name);
        values.put(KEY_BRANCH_NAME, branchname);
        values.put(KEY_BRANCH_ADDRESS, branch_Addres);
        values.put(KEY_SECTION_NAME, sectionname);
        values.put(KEY_CLASS, mclass);
        values.put(KEY_ACADEMIC_YEAR, academicyear);
        values.put(KEY_ENROLLMENTCODE, enrollmentCode);
        values.put(KEY_DATE_OF_BIRTH, dateOfBirth);
        values.put(KEY_GENDER, gender);
        values.put(KEY_TRANSPORT_INFO, transportInfo);
        values.put(KEY_FATHER_NAME, fatherName);
        values.put(KEY_MOTHER_NAME, motherName);
        values.put(KEY_FATHER_PHONE, fatherPhone);
        values.put(KEY_FATHER_EMAIL_ID, fatherEmail);
        values.put(KEY_MOTHER_PHONE, motherPhone);
        values.put(KEY_MOTHER_EMAIL_ID, motherEmail);
        values.put(KEY_REFERENCE_CODE, refCode);
        values.put(KEY_CLASS_GROUP, classGroup);
        values.put(KEY_PARENT_ADDRESS, parentAddress);
        values.put(KEY_PROFILE_PIC_PATH, path);
        values.put(KEY_STUDENT_ENROLMENT_ID, studentEnrolmentId);
        values.put(KEY_ACADEMIC_YEAR_ID, academicYearId);
        values.put(KEY_CLASS_ID, classId);
        values.put(KEY_BRANCH_SECTION_ID, branchSectionId);
        values.put(KEY_USERNAME, username);
        values.put(KEY_PASSWORD, password);
        values.put(KEY_ORGANIZATION_ID, orgnizationId);
        values.put(KEY_LOCATION_ID, locationId);
        values.put(KEY_BRANCH_ID, branchId);
        values.put(KEY_DRIVER_CONTACT_NUM, provided_driverContactNum);
        values.put(KEY_DRIVER_NAME, provided_driverName);
        values.put(KEY_CLASS_TEACHER, teacherName);
        values.put(KEY_ADMISSION_NUMBER, providedAdmissionNo);
        values.put(KEY_AADHAR_NUMBER, aadharNo);
        values.put(KEY_BLOOD_GROUP, bloodgroup);
        values.put(KEY_USER_TYPE_ID, userTypeId);
        values.put(KEY_COURSEID, courseId);
        values.put(KEY_COURSEYEARID, courseYearId);
        values.put(KEY_COURSETYPEID, courseTypeId);
        // String.valueOf turns a null user id into the text "null", so the update then matches
        // only rows whose User_id holds that text. update returns the number of changed rows.
        db.update(TABLE_PROFILE, values, KEY_USER_ID + "=?", new String[]{String.valueOf(userid)});
        db.close(); // Closing database connection
    }


    /**
     * Update edited profile details in database
     */

    public void updateEditedProfileData(String userid, String fatherPhone, String fatherEmail,
                                        String motherPhone, String motherEmail) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Only the four contact columns are in the values, so the rest of the row keeps what was
        // stored. A null argument clears a column, which these nullable columns allow.
        ContentValues values = new ContentValues();

        values.put(KEY_FATHER_PHONE, fatherPhone);
        values.put(KEY_FATHER_EMAIL_ID, fatherEmail);
        values.put(KEY_MOTHER_PHONE, motherPhone);
        values.put(KEY_MOTHER_EMAIL_ID, motherEmail);
        db.update(TABLE_PROFILE, values, KEY_USER_ID + "=?", new String[]{String.valueOf(userid)});
        db.close(); // Closing database connection
    }

    /**
     * Getting profile data from database
     */
    public Cursor getProfileData() throws SQLException {
        Cursor mcursor = null;
        SQLiteDatabase db = this.getWritableDatabase();

        // The projection leaves out Password, Driver_Contact and DriverName and lists columns in
        // its own order, for example Class_id before Academic_year_id, so readers should look up
        // indexes by name. With no selection every stored row is returned, in no set order.
        mcursor =
                db.query(TABLE_PROFILE, new String[]{KEY_NAME, KEY_LOCATION_NAME, KEY_ORGANIZATION_NAME, KEY_BRANCH_NAME, KEY_BRANCH_ADDRESS,
                                KEY_SECTION_NAME, KEY_CLASS, KEY_ACADEMIC_YEAR, KEY_ENROLLMENTCODE, KEY_DATE_OF_BIRTH, KEY_GENDER,
                                KEY_TRANSPORT_INFO, KEY_FATHER_NAME, KEY_MOTHER_NAME, KEY_FATHER_PHONE, KEY_FATHER_EMAIL_ID,
                                KEY_MOTHER_PHONE, KEY_MOTHER_EMAIL_ID, KEY_REFERENCE_CODE, KEY_CLASS_GROUP, KEY_PARENT_ADDRESS,
                                KEY_PROFILE_PIC_PATH, KEY_USER_ID, KEY_STUDENT_ENROLMENT_ID, KEY_CLASS_ID, KEY_BRANCH_SECTION_ID,
                                KEY_ACADEMIC_YEAR_ID, KEY_ORGANIZATION_ID, KEY_LOCATION_ID, KEY_BRANCH_ID, KEY_USERNAME, KEY_CLASS_TEACHER,
                                KEY_ADMISSION_NUMBER, KEY_AADHAR_NUMBER, KEY_BLOOD_GROUP, KEY_USER_TYPE_ID, KEY_COURSEID, KEY_COURSEYEARID,
                                KEY_COURSETYPEID}, null,
                        null, null, null, null);
        // The cursor stays open: the caller owns it and must close it.
        return mcursor;
    }

    // get Profile Data based on userId and enrolment id

    public Cursor getProfileDataBasedOnId(final String userid, final String enrolmentId) throws SQLException
    {
        // Both ids are bound as ? arguments, so a row matches only when it holds that user id and
        // that enrolment id. SELECT * returns every column, including Password.
        final String selectQuery = "SELECT * from " + TABLE_PROFILE+" where "+KEY_USER_ID+"=? and "+KEY_STUDENT_ENROLMENT_ID+"=?" ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userid), String.valueOf(enrolmentId)});
        return cursor;
    }

    //Check User exists or not
    public boolean checkUserExists(final String username, final String password) throws SQLException {
        // The username is compared with LIKE, so ASCII letters match regardless of case and any %
        // or _ in it acts as a wildcard; the password must be exactly equal. For example, "Ann"
        // finds a row stored as "ann".
        String selectQuery = "SELECT * from " + TABLE_PROFILE + " where " + KEY_USERNAME + " like" +
                " ? and "+KEY_PASSWORD+" = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(username), String.valueOf(password)});
        // The count is read before the cursor is closed, so the cursor is released on both
        // outcomes. One or more matching rows gives true.
        int count = cursor.getCount();
        cursor.close();
        if (count > 0)
            return true;
        else
             return false;
    }

    public Cursor getAccounts(final String userId) throws SQLException {
        // Returns every row whose user id differs from the given one. Because User_id is not null,
        // no row drops out through a NULL comparison. A null argument is bound as the text "null".
        final String selectQuery = "SELECT * from " + TABLE_PROFILE+" where "+KEY_USER_ID+"!=?" ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});
        return cursor;
    }

    /**
     * Delete profile details
     */
    public void deleteProfileTable() {
        // Passing "1" as the where clause deletes every row and makes delete report how many rows
        // were removed.
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete All Rows
        db.delete(TABLE_PROFILE, "1", null);
    }


    /**
     * Delete profile details based on user Id
     */
    public boolean deleteProfileBasedOnId(String userId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // delete returns the number of removed rows, so the result is true when at least one row
        // with that user id existed. When the id is stored more than once, every copy is removed.
        return db.delete(TABLE_PROFILE,KEY_USER_ID + "=?", new String[]{String.valueOf(userId)}) > 0;
    }
}
