/*
 * Declares the Retrofit endpoints of the backend, each a call to one PHP script that the apicall
 * query value selects. The three POST methods send their arguments as form-encoded fields named by
 * the @Field keys. The seven GET methods take no arguments and each returns a listing. Every
 * method returns a Call that callers, such as the article and audio fragments, run with enqueue,
 * and the converter turns the response body into the named model class.
 */
package com.project.srigopinathgaudiyamath.Retrofit;

import com.project.srigopinathgaudiyamath.article.ArticleListModel;
import com.project.srigopinathgaudiyamath.audio.AudioListModel;
import com.project.srigopinathgaudiyamath.home.HomeProgramModel;
import com.project.srigopinathgaudiyamath.images.ImageList;
import com.project.srigopinathgaudiyamath.login.LoginModel;
import com.project.srigopinathgaudiyamath.login.RegisterModel;
import com.project.srigopinathgaudiyamath.program.ProgramListModel;
import com.project.srigopinathgaudiyamath.question.AddQuestionModel;
import com.project.srigopinathgaudiyamath.quotes.QuotesList;
import com.project.srigopinathgaudiyamath.videos.VideoListModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiWebservices {


    /**
     * Sends the question text with the sender's name, mobile number and email, all as form fields
     * whose keys must match the server's names exactly.
     */
    @FormUrlEncoded
    @POST("Api.php?apicall=addquestion")
    Call<AddQuestionModel> addQuestion(@Field("message") String message, @Field("mob_number") String mob_number,@Field("name") String name,@Field("email") String email);


    /**
     * Because of the form encoding, the mobile number and password travel in the request body, not
     * the query string.
     */
    @FormUrlEncoded
    @POST("Api.php?apicall=userlogin")
    Call<LoginModel> login(@Field("mob_number") String mob_number, @Field("password") String password);

    /**
     * Posts eight string fields; the date of birth is sent in whatever format the caller passes.
     */
    @FormUrlEncoded
    @POST("Api.php?apicall=adduser")
    Call<RegisterModel> adduser(@Field("name") String name, @Field("email") String email, @Field("initiated_name") String initiated_name, @Field("dob") String dob,
                                @Field("address") String address, @Field("mob_number") String mob_number, @Field("passport") String passport , @Field("aadhar") String aadhar);


    /**
     * Each GET puts its apicall value in the relative URL itself, so these spellings must match
     * the server's keys exactly as written.
     */
    @GET("Api.php?apicall=lisitingvideos")
    Call<VideoListModel> getVideoList();

    @GET("Api.php?apicall=lisitingarticle")
    Call<ArticleListModel> getArticleListing();

    @GET("Api.php?apicall=lisitingquotes")
    Call<QuotesList> getQuotesList();

    @GET("Api.php?apicall=lisitinghomeprogram")
    Call<HomeProgramModel> getHomeProgram();

    @GET("Api.php?apicall=lisitingaudio")
    Call<AudioListModel> getAudioList();

    @GET("Api.php?apicall=lisitingimages")
    Call<ImageList> getImagesList();

    @GET("Api.php?apicall=lisitingprogram")
    Call<ProgramListModel>  getProgramList();
}
