/*
 * Declares a Retrofit service with two GET calls, each returning a call for a list of models
 * parsed from the response, with the API key sent as a query parameter.
 */
package com.dalbenia.schoolstore.server;

import com.dalbenia.schoolstore.model.SchoolModel;
import com.dalbenia.schoolstore.model.SchoolStoreBranchesModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface{

    @GET("GetAllSchools")
    Call<List<SchoolModel>> getAllSchools(@Query("apikey") String apikey);

    /**
     * The branch lookup also needs the organisation id and database name, sent as OrganisationID
     * and DBName.
     */
    @GET("GetSchoolStoreBranches")
    Call<List<SchoolStoreBranchesModel>> getSchoolStoreBranches(@Query("OrganisationID") int orgnisation_id,
                                                                @Query("DBName") String DBName,
                                                                @Query("apikey") String apikey);


}
