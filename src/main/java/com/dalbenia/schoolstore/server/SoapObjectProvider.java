/*
 * Forms the app's client for a single SOAP service: each public static method maps its Java
 * arguments onto one named server operation, and the private callWebService posts that request in
 * a SOAP 1.1 envelope and returns the body of the reply. The class holds no instance state.
 * Requests share only the static key and namespace fields, read on every call, and the service
 * URL, which each method looks up afresh in shared preferences under school_service_url_key, so a
 * URL saved there applies from the next call on. The SOAPAction header is the namespace followed
 * by the operation name, and the request element carries that same operation name, so both come
 * from the one methodNaction constant in each method. Every call blocks its thread until the
 * server replies or the transport throws, and the reply comes back as a raw ksoap2 SoapObject tree
 * that nothing in this class reads.
 */
package com.dalbenia.schoolstore.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dalbenia.schoolstore.utils.Utility;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Builds and sends one SOAP request per public method and hands back the parsed response body.
 * Every method follows the same shape. It creates a request named after the server operation and
 * adds one PropertyInfo per parameter under the shared namespace. It then appends the apikey,
 * reads the service URL from shared preferences and calls callWebService. Operation names and
 * property names are the strings the server binds to, spelling and letter case included, so they
 * stay exactly as written. Every method catches every exception from the call, prints the stack
 * trace and returns. Callers therefore get null after a failure, and must check before reading
 * properties.
 */
public class SoapObjectProvider {
    /**
     * Sent under the property name apikey in every request this class builds. The field is static,
     * package-visible and not final, so any code in this package that assigns it changes the key
     * carried by every later request.
     */
    static String accesToken = "YOUR_API_KEY";
    /**
     * Plays three roles in every method: the namespace of the request element, the namespace of
     * each PropertyInfo, and the prefix of the SOAPAction string handed to callWebService. The
     * action is plain string concatenation, so the trailing slash in this value is what separates
     * it from the operation name; without the slash the two would run together into one word.
     */
    static String namespace = "http://tempuri.org/";
    /**
     * Holds the fully qualified class name, computed once when the class loads.
     */
    static String TAG = SoapObjectProvider.class.getName();



    /**
     * Asks Parent_login_versioncheck about the running app version and package name. Unlike most
     * methods, the apikey is added first here. On an exception this returns null.
     */
    public static SoapObject parentVersionCheck(Context ctx, String versionName,
                                                String appPackageName) {
        // Starts as null and stays null unless callWebService returns normally with a non-fault
        // body, which lets the single return statement serve both the success and the failure
        // paths.
        SoapObject results = null;

        // The constant names the operation twice: it is the request element's name here and,
        // joined to namespace, the SOAPAction below. Because one constant feeds both, renaming the
        // operation cannot leave the two out of step.
        final String methodNaction = "Parent_login_versioncheck";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo apiKey = new PropertyInfo();
        apiKey.namespace = namespace;
        apiKey.setName("apikey");
        apiKey.setValue(accesToken);
        apiKey.setType(String.class);
        request.addProperty(apiKey);


        // Three properties go out, in this order: apikey, usercurrentversion, packagename. The
        // version string is passed through untouched, so a value such as 2.3.1 reaches the server
        // in exactly that form and any comparison of versions happens there.
        PropertyInfo currentversion = new PropertyInfo();
        currentversion.namespace = namespace;
        currentversion.setName("usercurrentversion");
        currentversion.setValue(versionName);
        currentversion.setType(String.class);
        request.addProperty(currentversion);


        PropertyInfo packagename = new PropertyInfo();
        packagename.namespace = namespace;
        packagename.setName("packagename");
        packagename.setValue(appPackageName);
        packagename.setType(String.class);
        request.addProperty(packagename);

        // The lookup runs on each call rather than once, and it sits outside the try block, so an
        // exception raised while reading preferences leaves this method instead of turning into
        // null. When the key was never stored, the empty default becomes the transport URL, the
        // HTTP call cannot open it and throws, and the catch below returns null.
        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            // callWebService throws on transport or parsing errors and returns null on a SOAP
            // fault; both paths leave results at null.
            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            // The trace goes to standard error and nothing is rethrown, so the caller receives
            // null with no detail of what failed.
            e.printStackTrace();
        }

        // Null after a SOAP fault or an exception.
        return results;
    }

    /**
     * Sends the parent's credentials and device details to CHK_Parentlogin_New: nine values, with
     * the apikey third among them. A call that throws returns null.
     */
    public static SoapObject ParentLogin(Context ctx, String userName,
                                         String passWord, String deviceid, String devicetoken,
                                         String mAboutdeviceTotal, String versionName,
                                         String appPackageName, int organizationId) {
        // Properties are added in a different order from the parameters: apikey comes third, and
        // device_type, device_id and device_token follow, filled from mAboutdeviceTotal, deviceid
        // and devicetoken. All three are plain strings, so swapping arguments at a call site
        // compiles and sends each value under the wrong name with no error raised here.
        SoapObject results = null;
        final String methodNaction = "CHK_Parentlogin_New";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo username = new PropertyInfo();
        username.namespace = namespace;
        username.setName("username");
        username.setValue(userName);
        username.setType(String.class);
        request.addProperty(username);

        // The password travels in the body under the wire name pwd exactly as the caller passed
        // it; no trimming or encoding is applied in this method.
        PropertyInfo pwd = new PropertyInfo();
        pwd.namespace = namespace;
        pwd.setName("pwd");
        pwd.setValue(passWord);
        pwd.setType(String.class);
        request.addProperty(pwd);

        PropertyInfo apiKey = new PropertyInfo();
        apiKey.namespace = namespace;
        apiKey.setName("apikey");
        apiKey.setValue(accesToken);
        apiKey.setType(String.class);
        request.addProperty(apiKey);

        PropertyInfo deviceType = new PropertyInfo();
        deviceType.namespace = namespace;
        deviceType.setName("device_type");
        deviceType.setValue(mAboutdeviceTotal);
        deviceType.setType(String.class);
        request.addProperty(deviceType);

        PropertyInfo deviceId = new PropertyInfo();
        deviceId.namespace = namespace;
        deviceId.setName("device_id");
        deviceId.setValue(deviceid);
        deviceId.setType(String.class);
        request.addProperty(deviceId);

        PropertyInfo deviceToken = new PropertyInfo();
        deviceToken.namespace = namespace;
        deviceToken.setName("device_token");
        deviceToken.setValue(devicetoken);
        deviceToken.setType(String.class);
        request.addProperty(deviceToken);

        // versionName and appPackageName go out under the same two wire names parentVersionCheck
        // uses, usercurrentversion and packagename, so a caller that runs the version check and
        // then the login can pass identical values to both.
        PropertyInfo currentversion = new PropertyInfo();
        currentversion.namespace = namespace;
        currentversion.setName("usercurrentversion");
        currentversion.setValue(versionName);
        currentversion.setType(String.class);
        request.addProperty(currentversion);

        PropertyInfo packagename = new PropertyInfo();
        packagename.namespace = namespace;
        packagename.setName("packagename");
        packagename.setValue(appPackageName);
        packagename.setType(String.class);
        request.addProperty(packagename);

        // The int is autoboxed to an Integer on setValue, so this property can never hold null,
        // unlike the string properties above, which hold whatever the caller passed, null
        // included.
        PropertyInfo organizationID = new PropertyInfo();
        organizationID.namespace = namespace;
        organizationID.setName("OrganisationID");
        organizationID.setValue(organizationId);
        organizationID.setType(String.class);
        request.addProperty(organizationID);

        // The URL comes from the same preference key as every other method here, so the login and
        // all later store calls reach one endpoint unless that preference changes in between.
        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any reply that is not a SOAP fault comes back non-null, including a reply in which the
        // server reports a rejected login, so callers must read the returned object to learn the
        // outcome rather than rely on null alone.
        return results;

    }

    /**
     * Calls ChangepasswordRequest with the user name, current password, new password and
     * confirmation. This returns null whenever the call throws or the server answers with a fault.
     */
    public static SoapObject GetChangePassword(Context ctx, String userName, String oldPwd, String newPwd, String confirmpwd) {
        // Five properties are sent: username, CurrentPassword, NewPassword, ConfirmPassword, then
        // apikey. newPwd and confirmpwd are not compared here; a mismatched pair, or two empty
        // strings, reaches the server exactly as given, and any check on them happens there.
        SoapObject results = null;
        final String methodNaction = "ChangepasswordRequest";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo username = new PropertyInfo();
        username.namespace = namespace;
        username.setName("username");
        username.setValue(userName);
        username.setType(String.class);
        request.addProperty(username);

        // The Java variable is called OldPassword, but the element the server receives is
        // CurrentPassword; only the string given to setName matters on the wire.
        PropertyInfo OldPassword = new PropertyInfo();
        OldPassword.namespace = namespace;
        OldPassword.setName("CurrentPassword");
        OldPassword.setValue(oldPwd);
        OldPassword.setType(String.class);
        request.addProperty(OldPassword);

        PropertyInfo NewPassword = new PropertyInfo();
        NewPassword.namespace = namespace;
        NewPassword.setName("NewPassword");
        NewPassword.setValue(newPwd);
        NewPassword.setType(String.class);
        request.addProperty(NewPassword);

        PropertyInfo ConfirmPassword = new PropertyInfo();
        ConfirmPassword.namespace = namespace;
        ConfirmPassword.setName("ConfirmPassword");
        ConfirmPassword.setValue(confirmpwd);
        ConfirmPassword.setType(String.class);
        request.addProperty(ConfirmPassword);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            // The SOAPAction here is the namespace followed by ChangepasswordRequest, with the
            // lower-case p exactly as the constant spells it.
            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * check user credentials by using mobile NO and DOB for Forgot password
     *
     * @param mobileNo
     * @param dob
     */
    public static SoapObject CheckForgotUserCredentials(Context ctx, String mobileNo, String dob) {
        // Any failure returns null. Mobile and DOB go out as plain strings with no formatting
        // applied. The date must already be in the form the server reads.
        SoapObject results = null;
        final String methodNaction = "GetEmailForUserData_App";
        SoapObject request = new SoapObject(namespace, methodNaction);

        // Mobile carries mobileNo unchanged, so spaces, a leading plus sign or a country prefix
        // all reach the server as typed; this method does no normalising of the number.
        PropertyInfo Mobileno = new PropertyInfo();
        Mobileno.namespace = namespace;
        Mobileno.setName("Mobile");
        Mobileno.setValue(mobileNo);
        Mobileno.setType(String.class);
        request.addProperty(Mobileno);

        PropertyInfo Dob = new PropertyInfo();
        Dob.namespace = namespace;
        Dob.setName("DOB");
        Dob.setValue(dob);
        Dob.setType(String.class);
        request.addProperty(Dob);


        // apikey goes last, after the two data properties, which gives three properties in all for
        // GetEmailForUserData_App.
        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    //Sent an Email for forgot User Id
    public static SoapObject SentEmailForUserData(Context ctx, String email, int userId) {
        // Sends three properties, Email, Userid and apikey, to SentEmailForUserData_App. The int
        // userId is boxed to an Integer and declared with Integer.class, like the other id fields
        // in this class.
        SoapObject results = null;
        final String methodNaction = "SentEmailForUserData_App";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo Email = new PropertyInfo();
        Email.namespace = namespace;
        Email.setName("Email");
        Email.setValue(email);
        Email.setType(String.class);
        request.addProperty(Email);

        // The wire name is Userid, lower-case after the U, while updateProfileData,
        // SaveOrderSchoolStoreItems and CancelSchoolStoreOrder send UserID and the two payment
        // methods send UserId. Each operation keeps its own spelling, so one shared name constant
        // across them would change what at least two of them send.
        PropertyInfo userid = new PropertyInfo();
        userid.namespace = namespace;
        userid.setName("Userid");
        userid.setValue(userId);
        userid.setType(Integer.class);
        request.addProperty(userid);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            // The action for this call is the namespace followed by SentEmailForUserData_App,
            // matching the request element built above.
            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * To get forgot password details to send it to user email/mobile
     *
     * @param mailormobile
     * @param rbuttType
     */
    public static SoapObject GetForgotPassword(Context ctx, String Username, String mailormobile,
                                               int rbuttType) {
        // Four properties go to GetForgotUserInfo_App: Usename, MobileOrMail, rbtntype and apikey.
        // The capitalised parameter Username supplies the value; the first wire name is Usename
        // exactly as written.
        SoapObject results = null;
        final String methodNaction = "GetForgotUserInfo_App";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo username = new PropertyInfo();
        username.namespace = namespace;
        username.setName("Usename");
        username.setValue(Username);
        username.setType(String.class);
        request.addProperty(username);

        PropertyInfo MobileorMail = new PropertyInfo();
        MobileorMail.namespace = namespace;
        MobileorMail.setName("MobileOrMail");
        MobileorMail.setValue(mailormobile);
        MobileorMail.setType(String.class);
        request.addProperty(MobileorMail);

        // rbuttType is sent as given with no range check, so any int the caller picks, negative
        // values included, reaches the server, and what each value selects is decided there.
        PropertyInfo Type = new PropertyInfo();
        Type.namespace = namespace;
        Type.setName("rbtntype");
        Type.setValue(rbuttType);
        Type.setType(String.class);
        request.addProperty(Type);


        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * to update father information or mother information
     *
     * @param StudentEnrollmentID
     * @param fatherphoneno
     * @param fatheremail
     * @param motherphoneno
     * @param motheremail
     * @param updateFather
     * @param userId
     */
    public static SoapObject updateProfileData(Context ctx, int StudentEnrollmentID, String fatherphoneno, String fatheremail,
                                               String motherphoneno, String motheremail, int updateFather, int userId) {
        SoapObject results = null;
        // Sends all four contact fields on every call, whatever IsFather holds. Fields not meant
        // to change still go out with whatever the caller passed. An exception
        // returns null.
        final String methodNaction = "UpdateParentdetails_App";
        SoapObject request = new SoapObject(namespace, methodNaction);

        // Eight properties go out in this order: StudentEnrollmentID, FatherPhone, FatherEmailID,
        // MotherPhone, MotherEmailID, IsFather, UserID and apikey.
        PropertyInfo studentEnrollmentID = new PropertyInfo();
        studentEnrollmentID.namespace = namespace;
        studentEnrollmentID.setName("StudentEnrollmentID");
        studentEnrollmentID.setValue(StudentEnrollmentID);
        studentEnrollmentID.setType(Integer.class);
        request.addProperty(studentEnrollmentID);

        // Father and mother details travel as separate phone and email pairs; each string may be
        // empty or null and is passed through as the caller supplies it.
        PropertyInfo FatherPhone = new PropertyInfo();
        FatherPhone.namespace = namespace;
        FatherPhone.setName("FatherPhone");
        FatherPhone.setValue(fatherphoneno);
        FatherPhone.setType(String.class);
        request.addProperty(FatherPhone);

        // The local variable is email, but the wire name is FatherEmailID; the mother's address
        // goes separately as MotherEmailID.
        PropertyInfo email = new PropertyInfo();
        email.namespace = namespace;
        email.setName("FatherEmailID");
        email.setValue(fatheremail);
        email.setType(String.class);
        request.addProperty(email);

        PropertyInfo MotherPhone = new PropertyInfo();
        MotherPhone.namespace = namespace;
        MotherPhone.setName("MotherPhone");
        MotherPhone.setValue(motherphoneno);
        MotherPhone.setType(String.class);
        request.addProperty(MotherPhone);

        PropertyInfo MotherEmail = new PropertyInfo();
        MotherEmail.namespace = namespace;
        MotherEmail.setName("MotherEmailID");
        MotherEmail.setValue(motheremail);
        MotherEmail.setType(String.class);
        request.addProperty(MotherEmail);

        // updateFather passes through as any int; no mapping to true or false happens here, so a
        // caller passing 2 sends 2.
        PropertyInfo IsFather = new PropertyInfo();
        IsFather.namespace = namespace;
        IsFather.setName("IsFather");
        IsFather.setValue(updateFather);
        IsFather.setType(Integer.class);
        request.addProperty(IsFather);

        // userId and StudentEnrollmentID are both plain ints, so swapping them at a call site
        // compiles and sends each under the other's name.
        PropertyInfo UserID = new PropertyInfo();
        UserID.namespace = namespace;
        UserID.setName("UserID");
        UserID.setValue(userId);
        UserID.setType(Integer.class);
        request.addProperty(UserID);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Starts an online payment of the given amount for the school store
     *
     * @param userId
     * @param username
     * @param amount
     */
    public static SoapObject getPayonlineWithStatusCheckingResult(Context ctx, int OrganisationID, int userId, String username,
                                                                  int paymentGatewayId, int sid, int branchId, int academicYearId,
                                                                  String amount, String json) {
        // Nine data properties then apikey go to PayOnline_SchoolStore: UserName, OrganisationID,
        // UserId, PaymentGatewayID, SID, dtfeejson, Amount, BranchID and AcademicYearID. The
        // parameter list puts amount before json, while the wire order puts dtfeejson before
        // Amount, the reverse of the parameter order.
        SoapObject results = null;
        final String methodNaction = "PayOnline_SchoolStore";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo UserName = new PropertyInfo();
        UserName.namespace = namespace;
        UserName.setName("UserName");
        UserName.setValue(username);
        UserName.setType(String.class);
        request.addProperty(UserName);

        PropertyInfo organizationId = new PropertyInfo();
        organizationId.namespace = namespace;
        organizationId.setName("OrganisationID");
        organizationId.setValue(OrganisationID);
        organizationId.setType(Integer.class);
        request.addProperty(organizationId);

        PropertyInfo UserId = new PropertyInfo();
        UserId.namespace = namespace;
        // The wire name is UserId with a lower-case d, the same as in getPayonlineResult but
        // unlike the UserID sent by the store order and cancel methods.
        UserId.setName("UserId");
        UserId.setValue(userId);
        UserId.setType(Integer.class);
        request.addProperty(UserId);

        PropertyInfo PaymentGatewayID = new PropertyInfo();
        PaymentGatewayID.namespace = namespace;
        PaymentGatewayID.setName("PaymentGatewayID");
        PaymentGatewayID.setValue(paymentGatewayId);
        PaymentGatewayID.setType(Integer.class);
        request.addProperty(PaymentGatewayID);

        // sid goes out here as SID, while UpdateStudentData sends its own sid parameter under
        // StudentEnrollmentID; the same Java name maps to different wire names in the two
        // operations.
        PropertyInfo SID = new PropertyInfo();
        SID.namespace = namespace;
        SID.setName("SID");
        SID.setValue(sid);
        SID.setType(Integer.class);
        request.addProperty(SID);

        // json is sent as one string element. ksoap2's XML writer escapes characters such as < and
        // & in text, so the JSON arrives as element text rather than as nested XML; it is not
        // parsed or checked here.
        PropertyInfo Json = new PropertyInfo();
        Json.namespace = namespace;
        Json.setName("dtfeejson");
        Json.setValue(json);
        Json.setType(String.class);
        request.addProperty(Json);

        // amount is a String and goes out exactly as passed: 1500.00 stays 1500.00 and 1,500 keeps
        // its comma. SaveOrderSchoolStoreItems instead takes a double for its total and formats it
        // with String.valueOf.
        PropertyInfo Amount = new PropertyInfo();
        Amount.namespace = namespace;
        Amount.setName("Amount");
        Amount.setValue(amount);
        Amount.setType(String.class);
        request.addProperty(Amount);

        PropertyInfo BranchID = new PropertyInfo();
        BranchID.namespace = namespace;
        BranchID.setName("BranchID");
        BranchID.setValue(branchId);
        BranchID.setType(Integer.class);
        request.addProperty(BranchID);

        PropertyInfo AcademicYearID = new PropertyInfo();
        AcademicYearID.namespace = namespace;
        AcademicYearID.setName("AcademicYearID");
        AcademicYearID.setValue(academicYearId);
        AcademicYearID.setType(Integer.class);
        request.addProperty(AcademicYearID);


        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {

            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Starts an online payment of the given amount for the fees
     *
     * @param userId
     * @param username
     * @param amount
     */
    public static SoapObject getPayonlineResult(Context ctx, int OrganisationID, int userId, String username,
                                                int paymentGatewayId, int sid,int branchId,int acadamicYearId,
                                                String amount,String json) {
        SoapObject results = null;

        // Sends the same ten values as getPayonlineWithStatusCheckingResult, but to
        // PayOnline_AllFee. On an exception this returns null.
        final String methodNaction = "PayOnline_AllFee";
        SoapObject request = new SoapObject(namespace, methodNaction);

        // Each property below matches getPayonlineWithStatusCheckingResult in name, type and
        // position, so a change to one payload has to be copied into the other for the two
        // operations to receive the same fields.
        PropertyInfo UserName = new PropertyInfo();
        UserName.namespace = namespace;
        UserName.setName("UserName");
        UserName.setValue(username);
        UserName.setType(String.class);
        request.addProperty(UserName);

        PropertyInfo organizationId = new PropertyInfo();
        organizationId.namespace = namespace;
        organizationId.setName("OrganisationID");
        organizationId.setValue(OrganisationID);
        organizationId.setType(Integer.class);
        request.addProperty(organizationId);

        PropertyInfo UserId = new PropertyInfo();
        UserId.namespace = namespace;
        UserId.setName("UserId");
        UserId.setValue(userId);
        UserId.setType(Integer.class);
        request.addProperty(UserId);

        PropertyInfo PaymentGatewayID = new PropertyInfo();
        PaymentGatewayID.namespace = namespace;
        PaymentGatewayID.setName("PaymentGatewayID");
        PaymentGatewayID.setValue(paymentGatewayId);
        PaymentGatewayID.setType(Integer.class);
        request.addProperty(PaymentGatewayID);

        PropertyInfo SID = new PropertyInfo();
        SID.namespace = namespace;
        SID.setName("SID");
        SID.setValue(sid);
        SID.setType(Integer.class);
        request.addProperty(SID);

        // dtfeejson carries the json argument unchanged, as in the school store payment, with no
        // parsing or validation here.
        PropertyInfo Json = new PropertyInfo();
        Json.namespace = namespace;
        Json.setName("dtfeejson");
        Json.setValue(json);
        Json.setType(String.class);
        request.addProperty(Json);

        PropertyInfo Amount = new PropertyInfo();
        Amount.namespace = namespace;
        Amount.setName("Amount");
        Amount.setValue(amount);
        Amount.setType(String.class);
        request.addProperty(Amount);

        PropertyInfo BranchID = new PropertyInfo();
        BranchID.namespace = namespace;
        BranchID.setName("BranchID");
        BranchID.setValue(branchId);
        BranchID.setType(Integer.class);
        request.addProperty(BranchID);

        PropertyInfo AcademicYearID = new PropertyInfo();
        AcademicYearID.namespace = namespace;
        AcademicYearID.setName("AcademicYearID");
        AcademicYearID.setValue(acadamicYearId);
        AcademicYearID.setType(Integer.class);
        request.addProperty(AcademicYearID);


        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {

            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }



    /**
     * Calls Update_StudentData. sid goes out as StudentEnrollmentID and studentJson as jsondata, both
     * unchanged. Null on a fault or an exception.
     */
    public static SoapObject UpdateStudentData(Context ctx, int sid, String studentJson) {
        // Three properties go out: StudentEnrollmentID, jsondata and apikey, with the key last as
        // in most methods.
        SoapObject results = null;
        final String methodNaction = "Update_StudentData";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo studentEnrollmentID = new PropertyInfo();
        studentEnrollmentID.namespace = namespace;
        studentEnrollmentID.setName("StudentEnrollmentID");
        studentEnrollmentID.setValue(sid);
        studentEnrollmentID.setType(Integer.class);
        request.addProperty(studentEnrollmentID);

        // studentJson is one text element whose structure this class never inspects; an empty
        // string or null is handed to the request as such.
        PropertyInfo json = new PropertyInfo();
        json.namespace = namespace;
        json.setName("jsondata");
        json.setValue(studentJson);
        json.setType(String.class);
        request.addProperty(json);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }
    //Get Kits
    public static SoapObject GetSchoolStoreKitsWithFeeDueCheck(Context ctx,int OrganisationID,
                                                               int BranchID,int StudentEnrollmentID,
                                                               int ClassID,int AcademicyearID,
                                                               int SaleAcademicyearid){

        // Six int ids then apikey go to GET_SchoolStoreKits_FeeDueCheck: OrganisationID, BranchID,
        // StudentEnrollmentID, ClassID, AcademicYearID and SaleAcademicYearID. The same six open,
        // in the same order, the requests built by GetSchoolStoreItemCategoriesByKit,
        // GetSchoolStoreSubCategoryWiseItems, GetSchoolStoreIndividualItemCategories,
        // GetSchoolStoreIndividualItemsByCatID, GetSchoolStoreItemsByKit,
        // GetSchoolStoreItemsByKitCategory, GetSchoolStoreItemFilters and
        // GetSchoolStoreItemsByFilter.
        SoapObject results = null;
        final String methodNaction = "GET_SchoolStoreKits_FeeDueCheck";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(BranchID);
        branchid.setType(Integer.class);
        request.addProperty(branchid);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo classid = new PropertyInfo();
        classid.namespace = namespace;
        classid.setName("ClassID");
        classid.setValue(ClassID);
        classid.setType(Integer.class);
        request.addProperty(classid);

        // AcademicyearID and SaleAcademicyearid are separate parameters sent under separate names;
        // nothing here ties them together, so a caller may pass equal or different years.
        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(AcademicyearID);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);

        // The wire name is SaleAcademicYearID with a capital Y, while the parameter is spelled
        // SaleAcademicyearid; only the setName string reaches the server.
        PropertyInfo saleacademicyearid = new PropertyInfo();
        saleacademicyearid.namespace = namespace;
        saleacademicyearid.setName("SaleAcademicYearID");
        saleacademicyearid.setValue(SaleAcademicyearid);
        saleacademicyearid.setType(Integer.class);
        request.addProperty(saleacademicyearid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            // The action becomes the namespace followed by GET_SchoolStoreKits_FeeDueCheck; an
            // exception on the way leaves results at null.
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends the six shared ids, then AssignedLeval and SchoolStoreItemGroupID, then apikey, nine
     * properties in all, to GET_SchoolStoreItemCategoriesByKit. GetSchoolStoreItemsByKit sends an
     * identical payload to a different operation, so the two can be driven by the same set of
     * arguments.
     */
    public static SoapObject GetSchoolStoreItemCategoriesByKit(Context ctx,int OrganisationID,
                                                               int BranchID,int StudentEnrollmentID,
                                                               int ClassID,int AcademicyearID,
                                                               int SaleAcademicyearid,int AssignedLeval,
                                                               int SchoolStoreItemGroupID){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStoreItemCategoriesByKit";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(BranchID);
        branchid.setType(Integer.class);
        request.addProperty(branchid);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo classid = new PropertyInfo();
        classid.namespace = namespace;
        classid.setName("ClassID");
        classid.setValue(ClassID);
        classid.setType(Integer.class);
        request.addProperty(classid);

        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(AcademicyearID);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);

        PropertyInfo saleacademicyearid = new PropertyInfo();
        saleacademicyearid.namespace = namespace;
        saleacademicyearid.setName("SaleAcademicYearID");
        saleacademicyearid.setValue(SaleAcademicyearid);
        saleacademicyearid.setType(Integer.class);
        request.addProperty(saleacademicyearid);

        // The wire name is AssignedLeval exactly as written. GetSchoolStoreDeliverySources sends
        // its level under AssignLevel, a different string, so the two cannot share a name
        // constant.
        PropertyInfo assignedLeval = new PropertyInfo();
        assignedLeval.namespace = namespace;
        assignedLeval.setName("AssignedLeval");
        assignedLeval.setValue(AssignedLeval);
        assignedLeval.setType(Integer.class);
        request.addProperty(assignedLeval);

        PropertyInfo schoolstoreitemgroupid = new PropertyInfo();
        schoolstoreitemgroupid.namespace = namespace;
        schoolstoreitemgroupid.setName("SchoolStoreItemGroupID");
        schoolstoreitemgroupid.setValue(SchoolStoreItemGroupID);
        schoolstoreitemgroupid.setType(Integer.class);
        request.addProperty(schoolstoreitemgroupid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends the six shared ids, SchoolStoreSubCategoryID and apikey, eight properties, to
     * GET_SchoolStore_ItemCatWiseItems. The Java method name and the operation name differ, so
     * tracing this call on the server needs the operation string.
     * GetSchoolStoreIndividualItemsByCatID builds the same eight properties for another operation.
     */
    public static SoapObject GetSchoolStoreSubCategoryWiseItems(Context ctx,int OrganisationID,
                                                                int BranchID,int StudentEnrollmentID,
                                                                int ClassID,int AcademicyearID,
                                                                int SaleAcademicyearid,
                                                                int SchoolStoreSubCategoryID){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStore_ItemCatWiseItems";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(BranchID);
        branchid.setType(Integer.class);
        request.addProperty(branchid);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo classid = new PropertyInfo();
        classid.namespace = namespace;
        classid.setName("ClassID");
        classid.setValue(ClassID);
        classid.setType(Integer.class);
        request.addProperty(classid);

        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(AcademicyearID);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);

        PropertyInfo saleacademicyearid = new PropertyInfo();
        saleacademicyearid.namespace = namespace;
        saleacademicyearid.setName("SaleAcademicYearID");
        saleacademicyearid.setValue(SaleAcademicyearid);
        saleacademicyearid.setType(Integer.class);
        request.addProperty(saleacademicyearid);

        // The subcategory id is the only value that separates this payload from the one
        // GetSchoolStoreIndividualItemCategories sends.
        PropertyInfo schoolstoresubcategoryid = new PropertyInfo();
        schoolstoresubcategoryid.namespace = namespace;
        schoolstoresubcategoryid.setName("SchoolStoreSubCategoryID");
        schoolstoresubcategoryid.setValue(SchoolStoreSubCategoryID);
        schoolstoresubcategoryid.setType(Integer.class);
        request.addProperty(schoolstoresubcategoryid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends only the six shared ids and apikey to GET_SchoolStoreCategories, the same seven
     * properties that GetSchoolStoreKitsWithFeeDueCheck sends to its own operation.
     */
    public static SoapObject GetSchoolStoreIndividualItemCategories(Context ctx,int OrganisationID,
                                                                    int BranchID,int StudentEnrollmentID,
                                                                    int ClassID,int AcademicyearID,
                                                                    int SaleAcademicyearid){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStoreCategories";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(BranchID);
        branchid.setType(Integer.class);
        request.addProperty(branchid);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo classid = new PropertyInfo();
        classid.namespace = namespace;
        classid.setName("ClassID");
        classid.setValue(ClassID);
        classid.setType(Integer.class);
        request.addProperty(classid);

        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(AcademicyearID);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);

        PropertyInfo saleacademicyearid = new PropertyInfo();
        saleacademicyearid.namespace = namespace;
        saleacademicyearid.setName("SaleAcademicYearID");
        saleacademicyearid.setValue(SaleAcademicyearid);
        saleacademicyearid.setType(Integer.class);
        request.addProperty(saleacademicyearid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends the six shared ids plus SchoolStoreSubCategoryID, then apikey, to
     * GET_SchoolStoreIndividualItemsByCatID. Although the method name ends in CatID, the extra
     * value travels as SchoolStoreSubCategoryID.
     */
    public static SoapObject GetSchoolStoreIndividualItemsByCatID(Context ctx,int OrganisationID,
                                                                  int BranchID,int StudentEnrollmentID,
                                                                  int ClassID,int AcademicyearID,
                                                                  int SaleAcademicyearid,
                                                                  int SchoolStoreSubCategoryID){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStoreIndividualItemsByCatID";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(BranchID);
        branchid.setType(Integer.class);
        request.addProperty(branchid);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo classid = new PropertyInfo();
        classid.namespace = namespace;
        classid.setName("ClassID");
        classid.setValue(ClassID);
        classid.setType(Integer.class);
        request.addProperty(classid);

        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(AcademicyearID);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);

        PropertyInfo saleacademicyearid = new PropertyInfo();
        saleacademicyearid.namespace = namespace;
        saleacademicyearid.setName("SaleAcademicYearID");
        saleacademicyearid.setValue(SaleAcademicyearid);
        saleacademicyearid.setType(Integer.class);
        request.addProperty(saleacademicyearid);

        PropertyInfo schoolstoresubcategoryid = new PropertyInfo();
        schoolstoresubcategoryid.namespace = namespace;
        schoolstoresubcategoryid.setName("SchoolStoreSubCategoryID");
        schoolstoresubcategoryid.setValue(SchoolStoreSubCategoryID);
        schoolstoresubcategoryid.setType(Integer.class);
        request.addProperty(schoolstoresubcategoryid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends the same nine properties as GetSchoolStoreItemCategoriesByKit, in the same order, to
     * GET_SchoolStoreItemsByKit; only the operation name differs.
     */
    public static SoapObject GetSchoolStoreItemsByKit(Context ctx,int OrganisationID,
                                                      int BranchID,int StudentEnrollmentID,
                                                      int ClassID,int AcademicyearID,
                                                      int SaleAcademicyearid,int AssignedLeval,
                                                      int SchoolStoreItemGroupID){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStoreItemsByKit";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(BranchID);
        branchid.setType(Integer.class);
        request.addProperty(branchid);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo classid = new PropertyInfo();
        classid.namespace = namespace;
        classid.setName("ClassID");
        classid.setValue(ClassID);
        classid.setType(Integer.class);
        request.addProperty(classid);

        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(AcademicyearID);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);

        PropertyInfo saleacademicyearid = new PropertyInfo();
        saleacademicyearid.namespace = namespace;
        saleacademicyearid.setName("SaleAcademicYearID");
        saleacademicyearid.setValue(SaleAcademicyearid);
        saleacademicyearid.setType(Integer.class);
        request.addProperty(saleacademicyearid);

        PropertyInfo assignedLeval = new PropertyInfo();
        assignedLeval.namespace = namespace;
        assignedLeval.setName("AssignedLeval");
        assignedLeval.setValue(AssignedLeval);
        assignedLeval.setType(Integer.class);
        request.addProperty(assignedLeval);

        PropertyInfo schoolstoreitemgroupid = new PropertyInfo();
        schoolstoreitemgroupid.namespace = namespace;
        schoolstoreitemgroupid.setName("SchoolStoreItemGroupID");
        schoolstoreitemgroupid.setValue(SchoolStoreItemGroupID);
        schoolstoreitemgroupid.setType(Integer.class);
        request.addProperty(schoolstoreitemgroupid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }


    /**
     * Calls GetStudentAttendanceByMonth_New. month and year are sent as given with no range check,
     * so the caller must use the month numbering the server reads. An exception returns null.
     */
    public static SoapObject GetStudentAttendanceByMonth(Context ctx,int studentEnrollmentId,
                                                         int academicyearid,int month,int year){
        SoapObject results = null;
        final String methodNaction = "GetStudentAttendanceByMonth_New";
        SoapObject request = new SoapObject(namespace, methodNaction);

        // Five properties go out: StudentEnrollmentID, AcademicYearID, month, year and apikey.
        PropertyInfo studentEnrollmentID = new PropertyInfo();
        studentEnrollmentID.namespace = namespace;
        studentEnrollmentID.setName("StudentEnrollmentID");
        studentEnrollmentID.setValue(studentEnrollmentId);
        studentEnrollmentID.setType(Integer.class);
        request.addProperty(studentEnrollmentID);

        PropertyInfo academicYearID = new PropertyInfo();
        academicYearID.namespace = namespace;
        academicYearID.setName("AcademicYearID");
        academicYearID.setValue(academicyearid);
        academicYearID.setType(Integer.class);
        request.addProperty(academicYearID);

        // The wire names month and year are lower-case, unlike the capitalised ids around them. An
        // index read from java.util.Calendar.MONTH is zero-based, so March would go out as 2; a
        // caller using that source must adjust it if the server counts from 1.
        PropertyInfo Month = new PropertyInfo();
        Month.namespace = namespace;
        Month.setName("month");
        Month.setValue(month);
        Month.setType(Integer.class);
        request.addProperty(Month);

        // year is sent as given, so a two-digit and a four-digit year are different values to the
        // server.
        PropertyInfo Year = new PropertyInfo();
        Year.namespace = namespace;
        Year.setName("year");
        Year.setValue(year);
        Year.setType(Integer.class);
        request.addProperty(Year);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends the six shared ids, AssignedLeval, SchoolStoreItemGroupID and
     * SchoolStoreSubCategoryID, then apikey, ten properties, to GET_SchoolStoreItemsByKitCategory.
     * It is the GetSchoolStoreItemsByKit payload with the subcategory appended after the item
     * group.
     */
    public static SoapObject GetSchoolStoreItemsByKitCategory(Context ctx,int OrganisationID,
                                                              int BranchID,int StudentEnrollmentID,
                                                              int ClassID,int AcademicyearID,
                                                              int SaleAcademicyearid,int AssignedLeval,
                                                              int SchoolStoreItemGroupID,int SchoolStoreSubCategoryID){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStoreItemsByKitCategory";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(BranchID);
        branchid.setType(Integer.class);
        request.addProperty(branchid);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo classid = new PropertyInfo();
        classid.namespace = namespace;
        classid.setName("ClassID");
        classid.setValue(ClassID);
        classid.setType(Integer.class);
        request.addProperty(classid);

        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(AcademicyearID);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);

        PropertyInfo saleacademicyearid = new PropertyInfo();
        saleacademicyearid.namespace = namespace;
        saleacademicyearid.setName("SaleAcademicYearID");
        saleacademicyearid.setValue(SaleAcademicyearid);
        saleacademicyearid.setType(Integer.class);
        request.addProperty(saleacademicyearid);

        PropertyInfo assignedLeval = new PropertyInfo();
        assignedLeval.namespace = namespace;
        assignedLeval.setName("AssignedLeval");
        assignedLeval.setValue(AssignedLeval);
        assignedLeval.setType(Integer.class);
        request.addProperty(assignedLeval);

        PropertyInfo schoolstoreitemgroupid = new PropertyInfo();
        schoolstoreitemgroupid.namespace = namespace;
        schoolstoreitemgroupid.setName("SchoolStoreItemGroupID");
        schoolstoreitemgroupid.setValue(SchoolStoreItemGroupID);
        schoolstoreitemgroupid.setType(Integer.class);
        request.addProperty(schoolstoreitemgroupid);

        PropertyInfo schoolstoresubcategoryid = new PropertyInfo();
        schoolstoresubcategoryid.namespace = namespace;
        schoolstoresubcategoryid.setName("SchoolStoreSubCategoryID");
        schoolstoresubcategoryid.setValue(SchoolStoreSubCategoryID);
        schoolstoresubcategoryid.setType(Integer.class);
        request.addProperty(schoolstoresubcategoryid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Builds the largest request here: twenty data properties then apikey, twenty-one in all, for
     * Save_SchoolStore_Order_New. Properties follow the parameter order, though some names change
     * on the way, notably addressId becoming SchoolStoreStudentAddressDetailsID and IsCashSelected
     * becoming IsCashDelivery. Most values are ints, so a transposed argument compiles and sends
     * the wrong id under a right-looking name.
     */
    public static SoapObject SaveOrderSchoolStoreItems(Context ctx,String prefix,
                                                       int SaleSourceID,
                                                       int SaleTypeID,
                                                       int OrganisationID,
                                                       int UserID,
                                                       int BranchID,
                                                       int StudentEnrollmentID,
                                                       int ClassID,
                                                       int AcademicYearID,
                                                       int SaleAcademicYearID,
                                                       String itemsjson,
                                                       double Amountttl,String couponvalues,
                                                       String walletamount,int schoolstoreid,
                                                       int feeAccountId,int paymentmodeId,int addressId,
                                                       int IsCashSelected,String orderRemarks){

        SoapObject results = null;
        final String methodNaction = "Save_SchoolStore_Order_New";
        SoapObject request = new SoapObject(namespace, methodNaction);

        // Prefix is a free string passed as given; an empty value still produces the element.
        PropertyInfo prefixs = new PropertyInfo();
        prefixs.namespace = namespace;
        prefixs.setName("Prefix");
        prefixs.setValue(prefix);
        prefixs.setType(String.class);
        request.addProperty(prefixs);

        PropertyInfo salesourceid = new PropertyInfo();
        salesourceid.namespace = namespace;
        // SaleSourceID and SaleTypeID are caller-chosen codes sent as ints; nothing here restricts
        // their range.
        salesourceid.setName("SaleSourceID");
        salesourceid.setValue(SaleSourceID);
        salesourceid.setType(Integer.class);
        request.addProperty(salesourceid);

        PropertyInfo saletypeid = new PropertyInfo();
        saletypeid.namespace = namespace;
        saletypeid.setName("SaleTypeID");
        saletypeid.setValue(SaleTypeID);
        saletypeid.setType(Integer.class);
        request.addProperty(saletypeid);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        // UserID names the ordering user separately from the StudentEnrollmentID below; both are
        // always sent.
        PropertyInfo userid = new PropertyInfo();
        userid.namespace = namespace;
        userid.setName("UserID");
        userid.setValue(UserID);
        userid.setType(Integer.class);
        request.addProperty(userid);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(BranchID);
        branchid.setType(Integer.class);
        request.addProperty(branchid);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo classid = new PropertyInfo();
        classid.namespace = namespace;
        classid.setName("ClassID");
        classid.setValue(ClassID);
        classid.setType(Integer.class);
        request.addProperty(classid);

        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(AcademicYearID);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);

        PropertyInfo saleacademicyearid = new PropertyInfo();
        saleacademicyearid.namespace = namespace;
        saleacademicyearid.setName("SaleAcademicYearID");
        saleacademicyearid.setValue(SaleAcademicYearID);
        saleacademicyearid.setType(Integer.class);
        request.addProperty(saleacademicyearid);

        // itemsjson is one text element; the item list is not inspected or counted here, so an
        // empty list reaches the server as whatever string the caller built for it.
        PropertyInfo itemjson = new PropertyInfo();
        itemjson.namespace = namespace;
        itemjson.setName("itemsjson");
        itemjson.setValue(itemsjson);
        itemjson.setType(String.class);
        request.addProperty(itemjson);

        // Amountttl is the only double in this request. String.valueOf formats it by Java's
        // Double.toString rules: 1250.5 becomes 1250.5, 1250.0 becomes 1250.0, and 12345678.0
        // becomes 1.2345678E7, with scientific notation from ten million up. A sum such as 0.1
        // plus 0.2 arrives as 0.30000000000000004, because no rounding happens before formatting.
        PropertyInfo amountttl = new PropertyInfo();
        amountttl.namespace = namespace;
        amountttl.setName("Amountttl");
        amountttl.setValue(String.valueOf(Amountttl));
        amountttl.setType(String.class);
        request.addProperty(amountttl);

        PropertyInfo couponValues = new PropertyInfo();
        couponValues.namespace = namespace;
        couponValues.setName("CouponValues");
        couponValues.setValue(couponvalues);
        couponValues.setType(String.class);
        request.addProperty(couponValues);

        // walletamount is already a String and is not reformatted, so 0 and 0.00 reach the server
        // as different text, unlike Amountttl.
        PropertyInfo wallet_amount = new PropertyInfo();
        wallet_amount.namespace = namespace;
        wallet_amount.setName("WalletAmount");
        wallet_amount.setValue(walletamount);
        wallet_amount.setType(String.class);
        request.addProperty(wallet_amount);

        PropertyInfo schoolstoreID = new PropertyInfo();
        schoolstoreID.namespace = namespace;
        // The wire name SchoolstroeID is kept exactly as written. GetSchoolStoreIsCashDelivery and
        // GetSchoolStoreCategorySizeChart send a store id under SchoolStoreID instead.
        schoolstoreID.setName("SchoolstroeID");
        schoolstoreID.setValue(schoolstoreid);
        schoolstoreID.setType(Integer.class);
        request.addProperty(schoolstoreID);

        PropertyInfo FeeAccountID = new PropertyInfo();
        FeeAccountID.namespace = namespace;
        FeeAccountID.setName("FeeAccountID");
        FeeAccountID.setValue(feeAccountId);
        FeeAccountID.setType(Integer.class);
        request.addProperty(FeeAccountID);

        PropertyInfo PaymentModeID = new PropertyInfo();
        PaymentModeID.namespace = namespace;
        PaymentModeID.setName("PaymentModeID");
        PaymentModeID.setValue(paymentmodeId);
        PaymentModeID.setType(Integer.class);
        request.addProperty(PaymentModeID);

        PropertyInfo SchoolStoreStudentAddressID = new PropertyInfo();
        SchoolStoreStudentAddressID.namespace = namespace;
        SchoolStoreStudentAddressID.setName("SchoolStoreStudentAddressDetailsID");
        SchoolStoreStudentAddressID.setValue(addressId);
        SchoolStoreStudentAddressID.setType(Integer.class);
        request.addProperty(SchoolStoreStudentAddressID);

        // IsCashSelected is an int, not a boolean, and is sent as given; nothing restricts it to 0
        // or 1.
        PropertyInfo IsCashDelivery = new PropertyInfo();
        IsCashDelivery.namespace = namespace;
        IsCashDelivery.setName("IsCashDelivery");
        IsCashDelivery.setValue(IsCashSelected);
        IsCashDelivery.setType(Integer.class);
        request.addProperty(IsCashDelivery);

        // orderRemarks starts with a lower-case o, unlike the capitalised names before it; the
        // remark text goes out unchanged, empty or null included.
        PropertyInfo OrderRemarks = new PropertyInfo();
        OrderRemarks.namespace = namespace;
        OrderRemarks.setName("orderRemarks");
        OrderRemarks.setValue(orderRemarks);
        OrderRemarks.setType(String.class);
        request.addProperty(OrderRemarks);



        // apikey comes last, after all twenty order properties.
        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends OrganisationID, StudentEnrollmentID and AcademicYearID with apikey to
     * GET_SchoolStoreOrderDetails; no branch or class id is included.
     */
    public static SoapObject GetSchoolStoreOrders(Context ctx,int OrganisationID,
                                                  int StudentEnrollmentID,
                                                  int AcademicYearID){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStoreOrderDetails";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(AcademicYearID);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends only OrganisationID and StudentEnrollmentID with apikey to
     * GET_SchoolStoreOrderAcademicYears. Unlike GetSchoolStoreOrders it carries no academic year,
     * so it can be called before any year is chosen.
     */
    public static SoapObject GetSchoolStoreOrderAcademicYears(Context ctx,int OrganisationID,
                                                              int StudentEnrollmentID){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStoreOrderAcademicYears";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends one order id, SchoolStoreSaleID, plus apikey to GET_SchoolStoreOrderItems.
     * GetSchoolStoreOrderItemsByCat and TrackSchoolStoreOrder build the identical two-property
     * request for their own operations.
     */
    public static SoapObject GetSchoolStoreOrderItems(Context ctx,
                                                      int SchoolStoreSaleID){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStoreOrderItems";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo schoolstoresaleid = new PropertyInfo();
        schoolstoresaleid.namespace = namespace;
        schoolstoresaleid.setName("SchoolStoreSaleID");
        schoolstoresaleid.setValue(SchoolStoreSaleID);
        schoolstoresaleid.setType(Integer.class);
        request.addProperty(schoolstoresaleid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends the same two properties as GetSchoolStoreOrderItems, SchoolStoreSaleID and apikey, to
     * GET_SchoolStoreOrderItemsByCat.
     */
    public static SoapObject GetSchoolStoreOrderItemsByCat(Context ctx,
                                                           int SchoolStoreSaleID){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStoreOrderItemsByCat";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo schoolstoresaleid = new PropertyInfo();
        schoolstoresaleid.namespace = namespace;
        schoolstoresaleid.setName("SchoolStoreSaleID");
        schoolstoresaleid.setValue(SchoolStoreSaleID);
        schoolstoresaleid.setType(Integer.class);
        request.addProperty(schoolstoresaleid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }


    /**
     * Again SchoolStoreSaleID plus apikey, here for Track_SchoolStore_Order.
     * CancelSchoolStoreOrder also names the order by SchoolStoreSaleID but adds a user id and a
     * reason.
     */
    public static SoapObject TrackSchoolStoreOrder(Context ctx,
                                                   int SchoolStoreSaleID){

        SoapObject results = null;
        final String methodNaction = "Track_SchoolStore_Order";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo schoolstoresaleid = new PropertyInfo();
        schoolstoresaleid.namespace = namespace;
        schoolstoresaleid.setName("SchoolStoreSaleID");
        schoolstoresaleid.setValue(SchoolStoreSaleID);
        schoolstoresaleid.setType(Integer.class);
        request.addProperty(schoolstoresaleid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends StudentEnrollmentID and apikey to GET_SchoolStoreStudentAddress; the request carries
     * the enrollment id alone, with no organisation or branch id.
     */
    public static SoapObject GetSchoolStoreAddresses(Context ctx,
                                                     int StudentEnrollmentID){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStoreStudentAddress";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends StudentEnrollmentID and SchoolStoreStudentAddressDetailsID with apikey to
     * DeleteSchoolStoreStudentAddress. Both are plain ints, so transposed arguments compile and
     * send each id under the other's name.
     */
    public static SoapObject DeleteSchoolStoreAddressById(Context ctx,
                                                          int StudentEnrollmentID,int SchoolStoreStudentAddressDetailsID){

        SoapObject results = null;
        final String methodNaction = "DeleteSchoolStoreStudentAddress";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo schoolstorestudentaddressdetailsid = new PropertyInfo();
        schoolstorestudentaddressdetailsid.namespace = namespace;
        schoolstorestudentaddressdetailsid.setName("SchoolStoreStudentAddressDetailsID");
        schoolstorestudentaddressdetailsid.setValue(SchoolStoreStudentAddressDetailsID);
        schoolstorestudentaddressdetailsid.setType(Integer.class);
        request.addProperty(schoolstorestudentaddressdetailsid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends seventeen data properties then apikey to SAVE_SchoolStoreStudentAddress_New, in
     * parameter order. Pincode and Mobile are strings, so leading zeros survive: 0044 stays 0044
     * where an int would become 44. Two names change on the way: StateID goes out as StateId and
     * selectedLocality as selectedLocation.
     */
    public static SoapObject SaveSchoolStoreAddresses(Context ctx,int StudentEnrollmentID,String Address1,String Address2,
                                                      int CityID,int StateID,String Pincode,String Mobile,
                                                      String FirstName,String LastName,String MiddleName,
                                                      int IsDefault,int SchoolStoreStudentAddressDetailsID,
                                                      String Locality,double Latitude,double Langitude,
                                                      String AddressTitle,String selectedLocality){

        SoapObject results = null;
        final String methodNaction = "SAVE_SchoolStoreStudentAddress_New";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo address1 = new PropertyInfo();
        address1.namespace = namespace;
        address1.setName("Address1");
        address1.setValue(Address1);
        address1.setType(String.class);
        request.addProperty(address1);

        PropertyInfo address2 = new PropertyInfo();
        address2.namespace = namespace;
        address2.setName("Address2");
        address2.setValue(Address2);
        address2.setType(String.class);
        request.addProperty(address2);

        PropertyInfo cityid = new PropertyInfo();
        cityid.namespace = namespace;
        cityid.setName("CityID");
        cityid.setValue(CityID);
        cityid.setType(Integer.class);
        request.addProperty(cityid);

        PropertyInfo stateid = new PropertyInfo();
        stateid.namespace = namespace;
        stateid.setName("StateId");
        stateid.setValue(StateID);
        stateid.setType(Integer.class);
        request.addProperty(stateid);

        PropertyInfo pincode = new PropertyInfo();
        pincode.namespace = namespace;
        pincode.setName("Pincode");
        pincode.setValue(Pincode);
        pincode.setType(String.class);
        request.addProperty(pincode);

        PropertyInfo mobile = new PropertyInfo();
        mobile.namespace = namespace;
        mobile.setName("Mobile");
        mobile.setValue(Mobile);
        mobile.setType(String.class);
        request.addProperty(mobile);

        PropertyInfo firstname = new PropertyInfo();
        firstname.namespace = namespace;
        firstname.setName("FirstName");
        firstname.setValue(FirstName);
        firstname.setType(String.class);
        request.addProperty(firstname);

        PropertyInfo lastname = new PropertyInfo();
        lastname.namespace = namespace;
        lastname.setName("LastName");
        lastname.setValue(LastName);
        lastname.setType(String.class);
        request.addProperty(lastname);

        PropertyInfo middlename = new PropertyInfo();
        middlename.namespace = namespace;
        middlename.setName("MiddleName");
        middlename.setValue(MiddleName);
        middlename.setType(String.class);
        request.addProperty(middlename);

        // IsDefault is an int passed unchanged; this call sends only this one address, so no other
        // saved address is touched from the client side.
        PropertyInfo isdefault = new PropertyInfo();
        isdefault.namespace = namespace;
        isdefault.setName("IsDefault");
        isdefault.setValue(IsDefault);
        isdefault.setType(Integer.class);
        request.addProperty(isdefault);

        PropertyInfo schoolstorestudentaddressdetailsid = new PropertyInfo();
        schoolstorestudentaddressdetailsid.namespace = namespace;
        schoolstorestudentaddressdetailsid.setName("SchoolStoreStudentAddressDetailsID");
        schoolstorestudentaddressdetailsid.setValue(SchoolStoreStudentAddressDetailsID);
        schoolstorestudentaddressdetailsid.setType(Integer.class);
        request.addProperty(schoolstorestudentaddressdetailsid);

        PropertyInfo locality = new PropertyInfo();
        locality.namespace = namespace;
        locality.setName("Locality");
        locality.setValue(Locality);
        locality.setType(String.class);
        request.addProperty(locality);

        // The double becomes a string through String.valueOf: 17.385 stays 17.385 and 0.0 becomes
        // 0.0, while a magnitude below 0.001 switches to scientific form, so 0.0005 becomes
        // 5.0E-4. Precision is kept in full and never rounded to a fixed number of decimals.
        PropertyInfo latitude = new PropertyInfo();
        latitude.namespace = namespace;
        latitude.setName("Latitude");
        latitude.setValue(String.valueOf(Latitude));
        latitude.setType(String.class);
        request.addProperty(latitude);

        // Sent under Langitude, spelled as in the parameter, and formatted the same way as
        // Latitude.
        PropertyInfo langitude = new PropertyInfo();
        langitude.namespace = namespace;
        langitude.setName("Langitude");
        langitude.setValue(String.valueOf(Langitude));
        langitude.setType(String.class);
        request.addProperty(langitude);

        PropertyInfo addresstitle = new PropertyInfo();
        addresstitle.namespace = namespace;
        addresstitle.setName("AddressTitle");
        addresstitle.setValue(AddressTitle);
        addresstitle.setType(String.class);
        request.addProperty(addresstitle);

        PropertyInfo selectedLocation = new PropertyInfo();
        selectedLocation.namespace = namespace;
        selectedLocation.setName("selectedLocation");
        selectedLocation.setValue(selectedLocality);
        selectedLocation.setType(String.class);
        request.addProperty(selectedLocation);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends OrganisationID, BranchID and AssignLevel with apikey to
     * GET_SchoolStore_SourceWiseDeliveryCharges. Its level goes out as AssignLevel, not the
     * AssignedLeval used by the kit lookups.
     */
    public static SoapObject GetSchoolStoreDeliverySources(Context ctx,
                                                           int OrganisationID,int BranchID,int AssignLevel){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStore_SourceWiseDeliveryCharges";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(BranchID);
        branchid.setType(Integer.class);
        request.addProperty(branchid);

        PropertyInfo assignlevel = new PropertyInfo();
        assignlevel.namespace = namespace;
        assignlevel.setName("AssignLevel");
        assignlevel.setValue(AssignLevel);
        assignlevel.setType(Integer.class);
        request.addProperty(assignlevel);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends six values then apikey to SAVE_SchoolStoreOrderAddressDetails, carrying an order id,
     * an address id, a payment id, a delivery source and a charge. DeliveryCharges is the only
     * double and goes through String.valueOf, so 40.0 stays 40.0, 0.0 stays 0.0 and 49.99 stays
     * 49.99.
     */
    public static SoapObject SaveSchoolStoreOrderAddressDetails(Context ctx,int StudentEnrollmentID,
                                                                int SchoolStoreSaleID,int SchoolStoreStudentAddressDetailsID,
                                                                int SchoolStorePaymentID,int DeliverySourceID,double DeliveryCharges){

        SoapObject results = null;
        final String methodNaction = "SAVE_SchoolStoreOrderAddressDetails";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo schoolstoresaleid = new PropertyInfo();
        schoolstoresaleid.namespace = namespace;
        schoolstoresaleid.setName("SchoolStoreSaleID");
        schoolstoresaleid.setValue(SchoolStoreSaleID);
        schoolstoresaleid.setType(Integer.class);
        request.addProperty(schoolstoresaleid);

        PropertyInfo schoolstorestudentaddressdetailsid = new PropertyInfo();
        schoolstorestudentaddressdetailsid.namespace = namespace;
        schoolstorestudentaddressdetailsid.setName("SchoolStoreStudentAddressDetailsID");
        schoolstorestudentaddressdetailsid.setValue(SchoolStoreStudentAddressDetailsID);
        schoolstorestudentaddressdetailsid.setType(Integer.class);
        request.addProperty(schoolstorestudentaddressdetailsid);

        PropertyInfo schoolstorepaymentid = new PropertyInfo();
        schoolstorepaymentid.namespace = namespace;
        schoolstorepaymentid.setName("SchoolStorePaymentID");
        schoolstorepaymentid.setValue(SchoolStorePaymentID);
        schoolstorepaymentid.setType(Integer.class);
        request.addProperty(schoolstorepaymentid);

        PropertyInfo deliverysourceid = new PropertyInfo();
        deliverysourceid.namespace = namespace;
        deliverysourceid.setName("DeliverySourceID");
        deliverysourceid.setValue(DeliverySourceID);
        deliverysourceid.setType(Integer.class);
        request.addProperty(deliverysourceid);

        PropertyInfo deliverycharges = new PropertyInfo();
        deliverycharges.namespace = namespace;
        deliverycharges.setName("DeliveryCharges");
        deliverycharges.setValue(String.valueOf(DeliveryCharges));
        deliverycharges.setType(String.class);
        request.addProperty(deliverycharges);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }


    /**
     * Sends OrganisationID, StudentEnrollmentID, ClassID and AcademicYearID with apikey to
     * GET_Language_SchoolStore; no branch id is included.
     */
    public static SoapObject GetSchoolStoreLanguages(Context ctx,
                                                     int OrganisationID,int StudentEnrollmentID,int ClassID,int AcademicYearID){

        SoapObject results = null;
        final String methodNaction = "GET_Language_SchoolStore";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo classid = new PropertyInfo();
        classid.namespace = namespace;
        classid.setName("ClassID");
        classid.setValue(ClassID);
        classid.setType(Integer.class);
        request.addProperty(classid);

        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(AcademicYearID);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends SchoolStoreItemGroupID, StudentEnrollmentID and AcademicYearID with apikey to
     * GET_LanguageSubjectsByKit, item group first, in parameter order.
     */
    public static SoapObject GetSchoolStoreLanguageSubjectsByKit(Context ctx,
                                                                 int SchoolStoreItemGroupID,int StudentEnrollmentID,
                                                                 int AcademicYearID){

        SoapObject results = null;
        final String methodNaction = "GET_LanguageSubjectsByKit";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo schoolstoreitemgroupid = new PropertyInfo();
        schoolstoreitemgroupid.namespace = namespace;
        schoolstoreitemgroupid.setName("SchoolStoreItemGroupID");
        schoolstoreitemgroupid.setValue(SchoolStoreItemGroupID);
        schoolstoreitemgroupid.setType(Integer.class);
        request.addProperty(schoolstoreitemgroupid);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(AcademicYearID);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends StudentEnrollmentID, AcademicYearID and the tabledata string with apikey to
     * Update_SchoolStoreStudentLanguages. tabledata is one text element built by the caller, and
     * its format is not checked here.
     */
    public static SoapObject UpdateSchoolStoreStudentLanguages(Context ctx,int StudentEnrollmentID,
                                                               int AcademicYearID,String tabledata){

        SoapObject results = null;
        final String methodNaction = "Update_SchoolStoreStudentLanguages";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(AcademicYearID);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);

        PropertyInfo Tabledata = new PropertyInfo();
        Tabledata.namespace = namespace;
        Tabledata.setName("tabledata");
        Tabledata.setValue(tabledata);
        Tabledata.setType(String.class);
        request.addProperty(Tabledata);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends StudentEnrollmentID and BranchID with apikey to Get_ClassesForMakePayment. The Java
     * name and the operation name differ, so tracing this call on the server needs the operation
     * string.
     */
    public static SoapObject GetAcademicYearClasses(Context ctx, int studentEnrollmentId, int branchId) {

        SoapObject results = null;
        final String methodNaction = "Get_ClassesForMakePayment";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo StudentEnrollmentID = new PropertyInfo();
        StudentEnrollmentID.namespace = namespace;
        StudentEnrollmentID.setName("StudentEnrollmentID");
        StudentEnrollmentID.setValue(studentEnrollmentId);
        StudentEnrollmentID.setType(Integer.class);
        request.addProperty(StudentEnrollmentID);

        PropertyInfo BranchID = new PropertyInfo();
        BranchID.namespace = namespace;
        BranchID.setName("BranchID");
        BranchID.setValue(branchId);
        BranchID.setType(Integer.class);
        request.addProperty(BranchID);


        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;

    }

    /**
     * Calls GetPaymentGateWays for an organisation, a branch and a fee account. An exception
     * returns null.
     */
    public static SoapObject GetPaymentGateWays(Context ctx, int OrganisationID, int BranchID, int FeeAccountID) {
        SoapObject results = null;
        final String methodNaction = "GetPaymentGateWays";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo Organisationid = new PropertyInfo();
        Organisationid.namespace = namespace;
        Organisationid.setName("OrganisationID");
        Organisationid.setValue(OrganisationID);
        Organisationid.setType(Integer.class);
        request.addProperty(Organisationid);

        PropertyInfo Branchid = new PropertyInfo();
        Branchid.namespace = namespace;
        Branchid.setName("BranchID");
        Branchid.setValue(BranchID);
        Branchid.setType(Integer.class);
        request.addProperty(Branchid);

        // FeeAccountID is the third and last data property; organisation, branch and fee account
        // all go out as Integer-typed values.
        PropertyInfo Feeaccountid = new PropertyInfo();
        Feeaccountid.namespace = namespace;
        Feeaccountid.setName("FeeAccountID");
        Feeaccountid.setValue(FeeAccountID);
        Feeaccountid.setType(Integer.class);
        request.addProperty(Feeaccountid);


        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            // The operation string is used unchanged for both the request element and the action
            // suffix, GetPaymentGateWays with its capital W.
            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends StudentEnrollmentID and AcademicYearID with apikey to GET_SchoolStoreSettings; the
     * parameter acadamicYearId goes out under AcademicYearID.
     */
    public static SoapObject GetSchoolStoreSettings(Context ctx, int studentEnrollmentId,
                                                    int acadamicYearId) {

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStoreSettings";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo StudentEnrollmentID = new PropertyInfo();
        StudentEnrollmentID.namespace = namespace;
        StudentEnrollmentID.setName("StudentEnrollmentID");
        StudentEnrollmentID.setValue(studentEnrollmentId);
        StudentEnrollmentID.setType(Integer.class);
        request.addProperty(StudentEnrollmentID);

        PropertyInfo AcademicYearID = new PropertyInfo();
        AcademicYearID.namespace = namespace;
        AcademicYearID.setName("AcademicYearID");
        AcademicYearID.setValue(acadamicYearId);
        AcademicYearID.setType(Integer.class);
        request.addProperty(AcademicYearID);


        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;

    }

    /**
     * Sends StudentEnrollmentID alone with apikey to GET_SchoolStore_StudentKits. No academic year
     * is sent, so any per-year split has to come from the reply.
     */
    public static SoapObject GetSchoolStoreAcademicYearWiseKits(Context ctx, int StudentEnrollmentID) {

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStore_StudentKits";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends StudentEnrollmentID alone with apikey to GET_SchoolStore_StudentItemCategories, an
     * enrollment-only request unlike the six-id category lookups above.
     */
    public static SoapObject GetSchoolStoreItemCategories(Context ctx, int StudentEnrollmentID) {

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStore_StudentItemCategories";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Calls GET_SchoolStore_CategorySizeChart_New with organisation, year, store, category and
     * item ids. An exception returns null.
     */
    public static SoapObject GetSchoolStoreCategorySizeChart(Context ctx, int OrganisationID,
                                                             int AcademicYearID, int schoolStoreID, int SchoolStoreItemCategoryID, int schoolStoreItemID) {
        // Five ints then apikey, six properties: OrganisationID, AcademicYearID, SchoolStoreID,
        // SchoolStoreItemCategoryID and SchoolStoreItemID. No branch or enrollment id is included.
        SoapObject results = null;
        final String methodNaction = "GET_SchoolStore_CategorySizeChart_New";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgId = new PropertyInfo();
        orgId.namespace = namespace;
        orgId.setName("OrganisationID");
        orgId.setValue(OrganisationID);
        orgId.setType(Integer.class);
        request.addProperty(orgId);


        PropertyInfo academicYearId = new PropertyInfo();
        academicYearId.namespace = namespace;
        academicYearId.setName("AcademicYearID");
        academicYearId.setValue(AcademicYearID);
        academicYearId.setType(Integer.class);
        request.addProperty(academicYearId);

        PropertyInfo SchoolStoreId = new PropertyInfo();
        SchoolStoreId.namespace = namespace;
        SchoolStoreId.setName("SchoolStoreID");
        SchoolStoreId.setValue(schoolStoreID);
        SchoolStoreId.setType(Integer.class);
        request.addProperty(SchoolStoreId);

        PropertyInfo CategoryID = new PropertyInfo();
        CategoryID.namespace = namespace;
        CategoryID.setName("SchoolStoreItemCategoryID");
        CategoryID.setValue(SchoolStoreItemCategoryID);
        CategoryID.setType(Integer.class);
        request.addProperty(CategoryID);

        PropertyInfo ItemId = new PropertyInfo();
        ItemId.namespace = namespace;
        ItemId.setName("SchoolStoreItemID");
        ItemId.setValue(schoolStoreItemID);
        ItemId.setType(Integer.class);
        request.addProperty(ItemId);


        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }
    /**
     * Calls Save_SchoolStore_CartItems for one item and its quantity. The quantity is not checked
     * here, so zero or negative values reach the server unchanged. An exception returns null.
     */
    public static SoapObject SaveSchoolStoreCartItems(Context ctx, int itemID, int quantity, int StudentEnrollmentID, int academicyearid) {
        SoapObject results = null;

        final String methodNaction = "Save_SchoolStore_CartItems";
        SoapObject request = new SoapObject(namespace, methodNaction);

        // itemID and quantity are both ints, so swapping them at a call site compiles and sends a
        // quantity as an item id.
        PropertyInfo itemid = new PropertyInfo();
        itemid.namespace = namespace;
        itemid.setName("ItemID");
        itemid.setValue(itemID);
        itemid.setType(Integer.class);
        request.addProperty(itemid);

        PropertyInfo Quantity = new PropertyInfo();
        Quantity.namespace = namespace;
        Quantity.setName("Quantity");
        Quantity.setValue(quantity);
        Quantity.setType(Integer.class);
        request.addProperty(Quantity);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        // The academic year goes out beside the enrollment id, making four data properties before
        // apikey.
        PropertyInfo AcademicYearID = new PropertyInfo();
        AcademicYearID.namespace = namespace;
        AcademicYearID.setName("AcademicYearID");
        AcademicYearID.setValue(academicyearid);
        AcademicYearID.setType(Integer.class);
        request.addProperty(AcademicYearID);


        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Calls Delete_SchoolStore_CartItems. The cart item is identified by its int id and the
     * student by a GUID string. An exception returns null.
     */
    public static SoapObject DeleteSchoolStoreCartItem(Context ctx, int cartitemid, String studentGUID) {
        // Two data properties then apikey: CartItemID and StudentGUID.
        SoapObject results = null;

        final String methodNaction = "Delete_SchoolStore_CartItems";
        SoapObject request = new SoapObject(namespace, methodNaction);

        // The cart entry is named by CartItemID, a different wire name from the ItemID that
        // SaveSchoolStoreCartItems sends.
        PropertyInfo Cartitemid = new PropertyInfo();
        Cartitemid.namespace = namespace;
        Cartitemid.setName("CartItemID");
        Cartitemid.setValue(cartitemid);
        Cartitemid.setType(Integer.class);
        request.addProperty(Cartitemid);

        PropertyInfo Studentguid = new PropertyInfo();
        Studentguid.namespace = namespace;
        Studentguid.setName("StudentGUID");
        Studentguid.setValue(studentGUID);
        Studentguid.setType(String.class);
        request.addProperty(Studentguid);

        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Calls Get_SchoolStore_CartItems with both the student GUID and the enrollment id. An exception
     * returns null.
     */
    public static SoapObject GetSchoolStoreCartItems(Context ctx, String studentGUID, int StudentEnrollmentID) {
        SoapObject results = null;

        final String methodNaction = "Get_SchoolStore_CartItems";
        SoapObject request = new SoapObject(namespace, methodNaction);

        // StudentGUID goes first here, while DeleteSchoolStoreCartItem sends it second; each
        // method follows its own parameter order.
        PropertyInfo Studentguid = new PropertyInfo();
        Studentguid.namespace = namespace;
        Studentguid.setName("StudentGUID");
        Studentguid.setValue(studentGUID);
        Studentguid.setType(String.class);
        request.addProperty(Studentguid);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(String.class);
        request.addProperty(studentenrollmentid);


        PropertyInfo accestoken = new PropertyInfo();
        accestoken.namespace = namespace;
        accestoken.setName("apikey");
        accestoken.setValue(accesToken);
        accestoken.setType(String.class);
        request.addProperty(accestoken);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends StudentEnrollmentID alone with apikey to Get_SchoolStore_StudentBaseLine.
     */
    public static SoapObject GetSchoolStoreStudentBaseLine(Context ctx, int StudentEnrollmentID) {

        SoapObject results = null;
        final String methodNaction = "Get_SchoolStore_StudentBaseLine";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends StudentEnrollmentID alone with apikey to GET_SMSToStudent_SchoolStore. The Java name
     * and the operation name differ, so trace this call by the operation string.
     */
    public static SoapObject GetSchoolStoreNotifications(Context ctx, int StudentEnrollmentID) {
        SoapObject results = null;
        final String methodNaction = "GET_SMSToStudent_SchoolStore";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends SchoolStoreSaleID, UserID and CancelledReason with apikey to Cancel_SchoolStore_Order.
     * The reason is free text sent unchanged; an empty or null reason is not refused here.
     */
    public static SoapObject CancelSchoolStoreOrder(Context ctx, int SchoolStoreSaleID, int UserID, String CancelledReason) {
        SoapObject results = null;
        final String methodNaction = "Cancel_SchoolStore_Order";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo schoolstoresaleid = new PropertyInfo();
        schoolstoresaleid.namespace = namespace;
        schoolstoresaleid.setName("SchoolStoreSaleID");
        schoolstoresaleid.setValue(SchoolStoreSaleID);
        schoolstoresaleid.setType(Integer.class);
        request.addProperty(schoolstoresaleid);

        PropertyInfo userid = new PropertyInfo();
        userid.namespace = namespace;
        userid.setName("UserID");
        userid.setValue(UserID);
        userid.setType(Integer.class);
        request.addProperty(userid);

        PropertyInfo cancelledreason = new PropertyInfo();
        cancelledreason.namespace = namespace;
        cancelledreason.setName("CancelledReason");
        cancelledreason.setValue(CancelledReason);
        cancelledreason.setType(String.class);
        request.addProperty(cancelledreason);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }
    /**
     * Sends one store id as SchoolStoreID with apikey to Get_SchoolStoreIsCashDelivery. The order
     * save sends a store id as SchoolstroeID, so the two strings must each stay as they are.
     */
    public static SoapObject GetSchoolStoreIsCashDelivery(Context ctx, int schoolStoreId) {

        SoapObject results = null;
        final String methodNaction = "Get_SchoolStoreIsCashDelivery";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo SchoolStoreId = new PropertyInfo();
        SchoolStoreId.namespace = namespace;
        SchoolStoreId.setName("SchoolStoreID");
        SchoolStoreId.setValue(schoolStoreId);
        SchoolStoreId.setType(Integer.class);
        request.addProperty(SchoolStoreId);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace + methodNaction, request, WEB_SERVICE_URL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends only OrganisationID and BranchID with apikey to GET_SchoolStore_ItemCategories_MCB.
     * None of the _MCB requests in this class carry an enrollment, class or academic year id, so
     * they can be called without any of those.
     */
    public static SoapObject GetMCBSchoolStoreItemCategories(Context ctx, int orgId, int branchId) {
        SoapObject results = null;
        final String methodNaction = "GET_SchoolStore_ItemCategories_MCB";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo organisationId = new PropertyInfo();
        organisationId.namespace = namespace;
        organisationId.setName("OrganisationID");
        organisationId.setValue(orgId);
        organisationId.setType(Integer.class);
        request.addProperty(organisationId);

        PropertyInfo BranchId = new PropertyInfo();
        BranchId.namespace = namespace;
        BranchId.setName("BranchID");
        BranchId.setValue(branchId);
        BranchId.setType(Integer.class);
        request.addProperty(BranchId);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends OrganisationID, BranchID and SchoolStoreSubCategoryID with apikey to
     * GET_SchoolStore_ItemCatWiseItems_MCB, the counterpart of GetSchoolStoreSubCategoryWiseItems
     * without its enrollment, class and two year ids.
     */
    public static SoapObject GetMCBSchoolStoreSubCategoryWiseItems(Context ctx, int orgId, int branchId,
                                                                   int subCatId) {
        SoapObject results = null;
        final String methodNaction = "GET_SchoolStore_ItemCatWiseItems_MCB";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo OrganisationID = new PropertyInfo();
        OrganisationID.namespace = namespace;
        OrganisationID.setName("OrganisationID");
        OrganisationID.setValue(orgId);
        OrganisationID.setType(Integer.class);
        request.addProperty(OrganisationID);

        PropertyInfo BranchID = new PropertyInfo();
        BranchID.namespace = namespace;
        BranchID.setName("BranchID");
        BranchID.setValue(branchId);
        BranchID.setType(Integer.class);
        request.addProperty(BranchID);

        PropertyInfo SchoolStoreSubCategoryID = new PropertyInfo();
        SchoolStoreSubCategoryID.namespace = namespace;
        SchoolStoreSubCategoryID.setName("SchoolStoreSubCategoryID");
        SchoolStoreSubCategoryID.setValue(subCatId);
        SchoolStoreSubCategoryID.setType(Integer.class);
        request.addProperty(SchoolStoreSubCategoryID);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends OrganisationID, BranchID, name, Email, Phone and gender with apikey to
     * SchoolStore_RegisterStudent_MCB. name and gender are its only lower-case wire names; gender
     * is an int sent as given, with no mapping applied.
     */
    public static SoapObject RegisterMCBSchoolStoreStudent(Context ctx, int orgId, int branchId,
                                                           String name, String email, String phone,
                                                           int gender) {
        SoapObject results = null;
        final String methodNaction = "SchoolStore_RegisterStudent_MCB";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo OrganisationID = new PropertyInfo();
        OrganisationID.namespace = namespace;
        OrganisationID.setName("OrganisationID");
        OrganisationID.setValue(orgId);
        OrganisationID.setType(Integer.class);
        request.addProperty(OrganisationID);

        PropertyInfo BranchID = new PropertyInfo();
        BranchID.namespace = namespace;
        BranchID.setName("BranchID");
        BranchID.setValue(branchId);
        BranchID.setType(Integer.class);
        request.addProperty(BranchID);

        PropertyInfo Name = new PropertyInfo();
        Name.namespace = namespace;
        Name.setName("name");
        Name.setValue(name);
        Name.setType(String.class);
        request.addProperty(Name);

        PropertyInfo Email= new PropertyInfo();
        Email.namespace = namespace;
        Email.setName("Email");
        Email.setValue(email);
        Email.setType(String.class);
        request.addProperty(Email);

        PropertyInfo Phone = new PropertyInfo();
        Phone.namespace = namespace;
        Phone.setName("Phone");
        Phone.setValue(phone);
        Phone.setType(String.class);
        request.addProperty(Phone);

        PropertyInfo Gender = new PropertyInfo();
        Gender.namespace = namespace;
        Gender.setName("gender");
        Gender.setValue(gender);
        Gender.setType(Integer.class);
        request.addProperty(Gender);

        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends the six shared ids plus SchoolStoreItemCategoryID with apikey to
     * GET_SchoolStore_Filters. The category travels as SchoolStoreItemCategoryID, not the
     * SchoolStoreSubCategoryID used by the item lookups.
     */
    public static SoapObject GetSchoolStoreItemFilters(Context ctx, int OrganisationID,
                                                       int BranchID,int StudentEnrollmentID,
                                                       int ClassID,int AcademicyearID,
                                                       int SaleAcademicyearid,int SchoolStoreItemCategoryID){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStore_Filters";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(BranchID);
        branchid.setType(Integer.class);
        request.addProperty(branchid);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo classid = new PropertyInfo();
        classid.namespace = namespace;
        classid.setName("ClassID");
        classid.setValue(ClassID);
        classid.setType(Integer.class);
        request.addProperty(classid);

        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(AcademicyearID);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);

        PropertyInfo saleacademicyearid = new PropertyInfo();
        saleacademicyearid.namespace = namespace;
        saleacademicyearid.setName("SaleAcademicYearID");
        saleacademicyearid.setValue(SaleAcademicyearid);
        saleacademicyearid.setType(Integer.class);
        request.addProperty(saleacademicyearid);

        PropertyInfo schoolstoreitemcategoryid = new PropertyInfo();
        schoolstoreitemcategoryid.namespace = namespace;
        schoolstoreitemcategoryid.setName("SchoolStoreItemCategoryID");
        schoolstoreitemcategoryid.setValue(SchoolStoreItemCategoryID);
        schoolstoreitemcategoryid.setType(Integer.class);
        request.addProperty(schoolstoreitemcategoryid);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }


    /**
     * The _MCB counterpart of GetSchoolStoreItemFilters: OrganisationID, BranchID and
     * SchoolStoreItemCategoryID with apikey, for GET_SchoolStore_Filters_MCB.
     */
    public static SoapObject GetMCBSchoolStoreItemFilters(Context ctx, int OrganisationID,
                                                          int BranchID,int SchoolStoreItemCategoryID){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStore_Filters_MCB";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(BranchID);
        branchid.setType(Integer.class);
        request.addProperty(branchid);

        PropertyInfo schoolstoreitemcategoryid = new PropertyInfo();
        schoolstoreitemcategoryid.namespace = namespace;
        schoolstoreitemcategoryid.setName("SchoolStoreItemCategoryID");
        schoolstoreitemcategoryid.setValue(SchoolStoreItemCategoryID);
        schoolstoreitemcategoryid.setType(Integer.class);
        request.addProperty(schoolstoreitemcategoryid);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Sends the seven values of GetSchoolStoreItemFilters plus Price_From, Price_To and BrandIDs,
     * then apikey, eleven properties, to GET_SchoolStore_ItemsByFilter. Prices are ints, so a
     * range such as 99.50 to 250.75 has to become whole numbers before this call, and a PriceFrom
     * above PriceTo is not rejected here.
     */
    public static SoapObject GetSchoolStoreItemsByFilter(Context ctx, int OrganisationID,
                                                         int BranchID,int StudentEnrollmentID,
                                                         int ClassID,int AcademicyearID,
                                                         int SaleAcademicyearid,int SchoolStoreItemCategoryID,
                                                         int PriceFrom,int PriceTo,String BrandIDs){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStore_ItemsByFilter";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(BranchID);
        branchid.setType(Integer.class);
        request.addProperty(branchid);

        PropertyInfo studentenrollmentid = new PropertyInfo();
        studentenrollmentid.namespace = namespace;
        studentenrollmentid.setName("StudentEnrollmentID");
        studentenrollmentid.setValue(StudentEnrollmentID);
        studentenrollmentid.setType(Integer.class);
        request.addProperty(studentenrollmentid);

        PropertyInfo classid = new PropertyInfo();
        classid.namespace = namespace;
        classid.setName("ClassID");
        classid.setValue(ClassID);
        classid.setType(Integer.class);
        request.addProperty(classid);

        PropertyInfo academicyearid = new PropertyInfo();
        academicyearid.namespace = namespace;
        academicyearid.setName("AcademicYearID");
        academicyearid.setValue(AcademicyearID);
        academicyearid.setType(Integer.class);
        request.addProperty(academicyearid);

        PropertyInfo saleacademicyearid = new PropertyInfo();
        saleacademicyearid.namespace = namespace;
        saleacademicyearid.setName("SaleAcademicYearID");
        saleacademicyearid.setValue(SaleAcademicyearid);
        saleacademicyearid.setType(Integer.class);
        request.addProperty(saleacademicyearid);

        PropertyInfo schoolstoreitemcategoryid = new PropertyInfo();
        schoolstoreitemcategoryid.namespace = namespace;
        schoolstoreitemcategoryid.setName("SchoolStoreItemCategoryID");
        schoolstoreitemcategoryid.setValue(SchoolStoreItemCategoryID);
        schoolstoreitemcategoryid.setType(Integer.class);
        request.addProperty(schoolstoreitemcategoryid);

        PropertyInfo pricefrom = new PropertyInfo();
        pricefrom.namespace = namespace;
        pricefrom.setName("Price_From");
        pricefrom.setValue(PriceFrom);
        pricefrom.setType(String.class);
        request.addProperty(pricefrom);

        PropertyInfo priceto = new PropertyInfo();
        priceto.namespace = namespace;
        priceto.setName("Price_To");
        priceto.setValue(PriceTo);
        priceto.setType(String.class);
        request.addProperty(priceto);

        // BrandIDs is one string holding whatever list format the caller built, passed unchanged;
        // an empty string still produces the element.
        PropertyInfo brandids = new PropertyInfo();
        brandids.namespace = namespace;
        brandids.setName("BrandIDs");
        brandids.setValue(BrandIDs);
        brandids.setType(String.class);
        request.addProperty(brandids);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * The _MCB form of GetSchoolStoreItemsByFilter: OrganisationID, BranchID,
     * SchoolStoreItemCategoryID, Price_From, Price_To and BrandIDs, then apikey, seven properties,
     * for GET_SchoolStore_ItemsByFilter_MCB.
     */
    public static SoapObject GetMCBSchoolStoreItemsByFilter(Context ctx, int OrganisationID,
                                                            int BranchID,int SchoolStoreItemCategoryID,
                                                            int PriceFrom,int PriceTo,String BrandIDs){

        SoapObject results = null;
        final String methodNaction = "GET_SchoolStore_ItemsByFilter_MCB";
        SoapObject request = new SoapObject(namespace, methodNaction);

        PropertyInfo orgid = new PropertyInfo();
        orgid.namespace = namespace;
        orgid.setName("OrganisationID");
        orgid.setValue(OrganisationID);
        orgid.setType(Integer.class);
        request.addProperty(orgid);

        PropertyInfo branchid = new PropertyInfo();
        branchid.namespace = namespace;
        branchid.setName("BranchID");
        branchid.setValue(BranchID);
        branchid.setType(Integer.class);
        request.addProperty(branchid);

        PropertyInfo schoolstoreitemcategoryid = new PropertyInfo();
        schoolstoreitemcategoryid.namespace = namespace;
        schoolstoreitemcategoryid.setName("SchoolStoreItemCategoryID");
        schoolstoreitemcategoryid.setValue(SchoolStoreItemCategoryID);
        schoolstoreitemcategoryid.setType(Integer.class);
        request.addProperty(schoolstoreitemcategoryid);

        PropertyInfo pricefrom = new PropertyInfo();
        pricefrom.namespace = namespace;
        pricefrom.setName("Price_From");
        pricefrom.setValue(PriceFrom);
        pricefrom.setType(String.class);
        request.addProperty(pricefrom);

        PropertyInfo priceto = new PropertyInfo();
        priceto.namespace = namespace;
        priceto.setName("Price_To");
        priceto.setValue(PriceTo);
        priceto.setType(String.class);
        request.addProperty(priceto);

        PropertyInfo brandids = new PropertyInfo();
        brandids.namespace = namespace;
        brandids.setName("BrandIDs");
        brandids.setValue(BrandIDs);
        brandids.setType(String.class);
        request.addProperty(brandids);


        PropertyInfo apikey = new PropertyInfo();
        apikey.namespace = namespace;
        apikey.setName("apikey");
        apikey.setValue(accesToken);
        apikey.setType(String.class);
        request.addProperty(apikey);

        SharedPreferences mSharedPref = Utility.getSharedPrefs(ctx);
        String WEB_SERVICE_URL = mSharedPref.getString("school_service_url_key", "");

        try {
            results = callWebService(namespace+methodNaction, request, WEB_SERVICE_URL);

        }catch (Exception e){
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Does the network work for every public method: wraps the built request in a SOAP 1.1
     * serialization envelope, posts it to WEB_SERVICE_URL with methodNaction as the SOAPAction,
     * and returns the parsed body. A SOAP fault is logged and turned into null; transport and XML
     * parsing errors propagate as exceptions, which each caller catches and also turns into null.
     * A fresh envelope and transport are made per call, and nothing is kept between calls.
     */
    private static SoapObject callWebService(String methodNaction,
                                             SoapObject request, String WEB_SERVICE_URL) throws Exception {
        // VER11 selects SOAP 1.1, the version that carries the action in the SOAPAction HTTP
        // header.
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        // setOutputSoapObject makes request the outgoing body; the assignment to bodyOut below
        // stores the same object, so the body is request either way.
        soapEnvelope.setOutputSoapObject(request);
        // Switches ksoap2 to its .NET compatibility mode for serializing the body; turning it off
        // changes the namespaces on the XML elements the server receives.
        soapEnvelope.dotNet = true;
        soapEnvelope.bodyOut = request;
        soapEnvelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";

        // A new transport is built for each call from the URL the caller read; an empty URL is not
        // checked here and makes the call below throw.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(WEB_SERVICE_URL);
        // With debug on, the transport keeps the raw request and response XML in its dump fields;
        // the transport is local and discarded on return, so nothing here reads them.
        androidHttpTransport.debug = true;

        // Blocks until the reply has been read. On Android's main thread a network call raises
        // NetworkOnMainThreadException, a RuntimeException that also ends in the caller's catch
        // and a null result, so callers need a background thread to get real data.
        androidHttpTransport.call(methodNaction, soapEnvelope);

        // a SOAP fault is logged and yields null
        SoapObject results = null;

        // With a SoapSerializationEnvelope, ksoap2 parses a fault reply into a SoapFault object
        // and stores it in bodyIn instead of throwing, which is why this check is needed.
        if (soapEnvelope.bodyIn instanceof SoapFault) {
            String str = ((SoapFault) soapEnvelope.bodyIn).faultstring;
            // Logged at info level under the tag if with the fault text; the fault detail is then
            // dropped and the caller sees only null.
            Log.i("if ", str);
        } else {
            // bodyIn may hold a type other than SoapObject; then this cast throws
            // ClassCastException, which leaves through throws Exception, and the caller's catch
            // returns null. A null bodyIn casts to null.
            results = (SoapObject) soapEnvelope.bodyIn;
        }

        return results;
    }
}
