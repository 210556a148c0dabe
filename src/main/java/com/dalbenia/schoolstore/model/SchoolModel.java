package com.dalbenia.schoolstore.model;

import com.google.gson.annotations.SerializedName;

/**
 * A school of the cloud list (ApiInterface.getAllSchools, Retrofit with Gson). The school search
 * screen stores these as the preferences org_id_key, org_name_key, db_name_key,
 * school_logo_url_key and school_service_url_key.
 */
public class SchoolModel {

    @SerializedName("OrganisationID")
    private int organisationId;
    @SerializedName("OrganisationName")
    private String organisationName;
    @SerializedName("DBName")
    private String dbName;
    @SerializedName("SchoolLogoURL")
    private String schoolLogoUrl;
    @SerializedName("SchoolServiceURL")
    private String schoolServiceUrl;

    public int getOrganisationId() {
        return organisationId;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public String getDbName() {
        return dbName;
    }

    public String getSchoolLogoUrl() {
        return schoolLogoUrl;
    }

    public String getSchoolServiceUrl() {
        return schoolServiceUrl;
    }
}
