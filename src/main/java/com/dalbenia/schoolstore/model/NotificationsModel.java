package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A notification sent to the student, filled by Gson from GET_SMSToStudent_SchoolStoreResult and
 * shown through ListItemNotificationsBinding (notification.message, mobileNo, type, date).
 */
public class NotificationsModel {

    @SerializedName("Message")
    private String message;
    @SerializedName("MobileNo")
    private String mobileNo;
    @SerializedName("Type")
    private String type;
    @SerializedName("Date")
    private String date;

    public String getMessage() {
        return message;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }
}
