/*
 * Declares the HTTP endpoints that a Retrofit client uses for a school app: login, appointments,
 * notifications, fees, exams, chat, leave, feedback, galleries and file download. Retrofit turns
 * each method into a request. The annotation's relative path is resolved against the base URL the
 * Retrofit instance was built with, each @Query argument is appended to the URL, and each @Field
 * argument is form-encoded into a POST body. Each method returns an unstarted Call that the caller
 * must execute or enqueue, and a Call runs only once. Typed results are parsed by the converter
 * registered on that instance, while ResponseBody results come back unparsed.
 */
package com.ellano.newera;

import com.Zendemex.ExamList_GetSet;
import com.Zendemex.Mate_GetSet;
import com.Zendemex.Ques_GetSet;
import com.ellano.CheckGetSet;
import com.ellano.FeeGetSet;
import com.ellano.Get_Set;
import com.ellano.IncExp_GetSet;
import com.example.hp.gartavan.Calendar_Activity.eventGetSet;
import com.example.hp.gartavan.GetterSetter.Chatting_Getset;
import com.example.hp.gartavan.GetterSetter.ClassTest_GetSet;
import com.example.hp.gartavan.GetterSetter.DailyDiary_Getset;
import com.example.hp.gartavan.GetterSetter.DietChart_Getset;
import com.example.hp.gartavan.GetterSetter.Gallery_Getset;
import com.example.hp.gartavan.GetterSetter.LeaveGetset;
import com.example.hp.gartavan.GetterSetter.News_Getset;
import com.example.hp.gartavan.GetterSetter.OtherReview_Getset;
import com.example.hp.gartavan.GetterSetter.SchoolCalendar_Getset;
import com.example.hp.gartavan.PerformanceGetSet;
import com.example.hp.gartavan.UserDetail_Getset;
import com.google.gson.JsonElement;
import com.prinovik.TimetableGetSet;
import com.prinovik.ahpsc.Syllabus_GetSet;
import com.melberen.psckha.Branch_GetSet;
import com.melberen.psckha.GetSet_Pckg.Login_GetSet;
import com.gartavan.android.CustomGroupGetset;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * No implementation is written by hand; Retrofit.create builds a proxy whose request shape comes
 * only from these annotations, so a renamed Java parameter changes nothing, but an edited
 * annotation string changes what the server receives.
 */
public interface ApiInterface {

    /**
     * Returning JsonElement hands the caller a raw Gson tree instead of a mapped class, so the
     * caller must read the fields by name itself.
     */
    @GET("unreadNotification.xhtml")
    Call<JsonElement> getUnreadNotification(@Query("addNumber") String addNumber,@Query("Schoolid") String schoolId,@Query("type")String Type);

    /**
     * Query values are appended in declaration order, so a call with id "5" and school "S1" yields
     * loginWithMobileNumber.xhtml?id=5&Schoolid=S1 after Retrofit URL-encodes each value.
     */
    @GET("loginWithMobileNumber.xhtml")
    Call<ArrayList<Login_GetSet>> getLoginUser(@Query("id") String id,@Query("Schoolid") String schoolId);

    /**
     * The school id goes under the key schid here but under Schoolid in other methods; each
     * method's annotation fixes the key, so the key cannot be chosen by the caller.
     */
    @GET("appointmentTimeListJson.xhtml")
    Call<ArrayList<Login_GetSet>> getTiming(@Query("schid") String id);

    @GET("appointmentListPersonJson.xhtml")
    Call<ArrayList<Login_GetSet>> getTomeet(@Query("schid") String id);

    /**
     * Date and time travel as plain strings, so their format is whatever the caller passes;
     * Retrofit encodes them but does not validate them.
     */
    @GET("addParentAppointmentJson.xhtml")
    Call<ArrayList<Login_GetSet>> getAppoUser(@Query("schid") String id,@Query("appointmentdate")String data,
                                              @Query("selecttime")String time,@Query("tomeet")String tomeet,
                                              @Query("description")String descri,@Query("studentid")String studId);

    @GET("viewStudentPhotoListJson.xhtml")
    Call<ArrayList<Login_GetSet>> getPhotosUser(@Query("schid") String id,@Query("studentid")String studInfo);

    @FormUrlEncoded
    @POST("uploadStudentPhotoJson.xhtml")
    Call<ResponseBody> uploadPhoto(@Field("schid") String id,@Field("studentid")String studInfo,@Field("image")String image);

    @GET("studentHealthCheckupJson.xhtml")
    Call<ArrayList<CheckGetSet>> getCheckUpList(@Query("studentid") String student,@Query("Schoolid")String sId);

    /**
     * The three values go under id, remark and userid, the keys named in the annotations.
     */
    @GET("editAppointmentRemarkJson.xhtml")
    Call<ArrayList<OtherReview_Getset>> getConEdit(@Query("id") String id,@Query("remark")String remark,
                                                   @Query("userid")String userId);
    /**
     * Eight query values, appended in this order, from id through type.
     */
    @GET("consentStatusChangeJson.xhtml")
    Call<ArrayList<OtherReview_Getset>> getAppoCon(@Query("id") String id,@Query("studentid")String student,
                                                   @Query("schid")String school,@Query("appdate")String date,
                                                   @Query("apptime")String time,@Query("remark")String remark,
                                                   @Query("status")String status,@Query("type")String type);
    @GET("viewParentAppointmentJson.xhtml")
    Call<ArrayList<OtherReview_Getset>> getAppo(@Query("schid") String id,@Query("studentid")String studentid);

    /**
     * The argument clsId is sent under the key id, and sType under type.
     */
    @GET("messageWindowJson.xhtml")
    Call<ArrayList<OtherReview_Getset>> getmyMsgs(@Query("schid") String id,@Query("id")String clsId,
                                                  @Query("usertype")String userType,@Query("mob")String mob,@Query("type")String sType);

    /**
     * Deletion is requested with a GET, so the date and time that identify the appointment are
     * carried in the URL query string.
     */
    @GET("deleteAppointmentRequestJson.xhtml")
    Call<ArrayList<Login_GetSet>> getAppoDlt(@Query("id") String id,@Query("studentid")String student,
                                             @Query("schid")String school,@Query("date")String date,
                                             @Query("time")String time);

    @GET("viewTeacherAppointmentRequestJson.xhtml")
    Call<ArrayList<OtherReview_Getset>> getAllConsent(@Query("schid") String id,@Query("username")String userName,
                                                      @Query("type")String type);


    /**
     * Class_GetSet has no import, so it resolves from this package, com.ellano.newera.
     */
    @GET("sectionByTeacher.xhtml")
    Call<ArrayList<Class_GetSet>> getTeacherclass(@Query("Schoolid") String schoolid,@Query("section") String section);

    /**
     * The argument addNumber is sent under the key studentid.
     */
    @GET("sayllbusJson.xhtml")
    Call<ArrayList<Syllabus_GetSet>> getSyllabuslink(@Query("Schoolid") String schoolid,@Query("studentid") String addNumber);

    @GET("feeRecipiectJson.xhtml")
    Call<ArrayList<Class_GetSet>> getRecepiet(@Query("Schoolid") String schoolid,@Query("studentid") String addNumber);

    /**
     * Paging uses limit and startpoint as strings; for example, limit "10" and startPoint "20"
     * append &limit=10&startpoint=20 after the type parameter.
     */
    @GET("notificationJson.xhtml")
    Call<ArrayList<Class_GetSet>> getNotification(@Query("Schoolid") String Schoolid,
                                                  @Query("studentid") String studentid,@Query("type") String type,
                                                  @Query("limit")String limit,
                                                  @Query("startpoint")String startPoint);

    /**
     * Keys follow the annotations, not the Java names: the argument named Schoolid is sent as
     * studentid, and the one named studentid is sent as Schoolid.
     */
    @GET("allNotification.xhtml")
    Call<ArrayList<News_Getset>> getNews(@Query("studentid") String Schoolid, @Query("Schoolid") String studentid,
                                         @Query("limit")String limit, @Query("startpoint")String startPoint);

    /**
     * Year and month are separate string keys, and sectionid narrows the calendar query.
     */
    @GET("schoolCaledraJsonForAndroid.xhtml")
    Call<ArrayList<eventGetSet>> getevents(@Query("Schoolid") String schoolid,@Query("year")String year,
                                           @Query("month") String month,@Query("type") String type,
                                           @Query("sectionid")String sectionid);

    @GET("gallaryjson.xhtml")
    Call<ArrayList<Gallery_Getset>> getGallery(@Query("Schoolid") String schoolid,@Query("classid") String classId);

    @GET("viewLeaveStudentJson.xhtml")
    Call<ArrayList<LeaveGetset>> getLeavesStudent(@Query("Schoolid") String schoolid,@Query("studentid") String studentId);

    @GET("viewHomeWorkJson.xhtml")
    Call<ArrayList<DailyDiary_Getset>> getLoadHomework(@Query("date") String date,@Query("Schoolid") String schoolid,@Query("studentid") String studentId);

    /**
     * Sends the same three keys as gettimeTable but returns the unparsed body instead of a
     * converted list.
     */
    @GET("viewInsTimeTable.xhtml")
    Call<ResponseBody> getTime_Table(@Query("class_id") String date,@Query("section_id") String sectionid,@Query("Schoolid")String schoolId);

    /**
     * The argument named date is sent under the key studentid.
     */
    @GET("subjectListJson.xhtml")
    Call<ArrayList<Mate_GetSet>> getExamUser(@Query("studentid") String date,@Query("Schoolid") String schoolid);

    /**
     * subjectId narrows the exam list for one subject; the argument named date is sent under
     * studentid.
     */
    @GET("mockTestListJson.xhtml")
    Call<ArrayList<ExamList_GetSet>> getExamList(@Query("studentid") String date,@Query("Schoolid") String schoolid,@Query("subjectId") String subId);

    @GET("classWiseTimeTableJsn.xhtml")
    Call<ArrayList<TimetableGetSet>> gettimeTable(@Query("class_id") String date,@Query("section_id") String sectionid,@Query("Schoolid")String schoolId);

    /**
     * Builds exactly the same request as getUnlimitCatTestQues; only the Java method name differs.
     */
    @GET("allQuestionsListJson.xhtml")
    Call<ArrayList<Ques_GetSet>> getLimitCatTestQues(@Query("studentid") String studentId,@Query("Schoolid")String shcoolId,@Query("examid")String examid);

    @GET("allQuestionsListJson.xhtml")
    Call<ArrayList<Ques_GetSet>> getUnlimitCatTestQues(@Query("studentid") String studentId,@Query("Schoolid")String shcoolId,@Query("examid")String examid);

    @GET("addExamPerformanceJson.xhtml")
    Call<ArrayList<Ques_GetSet>> getuserExamData(@Query("examid") String date,@Query("studentId") String studentId,@Query("answer")String ansThis,
                                                 @Query("subjectId")String subId,@Query("Schoolid")String shcoolId);

    @GET("mockTestPerformanceReportJson.xhtml")
    Call<ArrayList<Ques_GetSet>> getexamMarksReport(@Query("examid") String examid,@Query("studentid") String studid,@Query("Schoolid")String shcoolId);

    /**
     * This path and its keys, exam_id and uid, follow a different naming from the other endpoints;
     * the keys are sent as written.
     */
    @GET("examMarksReport")
    Call<ArrayList<Ques_GetSet>> getexamMarksReportCal(@Query("exam_id") String examId,@Query("uid") String uid);

    @GET("viewClassTestJson.xhtml")
    Call<ArrayList<ClassTest_GetSet>> getClassTest(@Query("Schoolid") String shcoolId,@Query("addNumber")String addNumber);

    @GET("marksheetJson.xhtml")
    Call<ArrayList<PerformanceGetSet>> getMarksheet(@Query("schid") String shcoolId,@Query("studentid")String studId);

    /**
     * The student key is studentId here, and the date goes under cdate.
     */
    @GET("blmFeeJson.xhtml")
    Call<ArrayList<Get_Set>> FEE_STRUCTURE(@Query("studentId") String studentId, @Query("schid")String schoolId, @Query("cdate")String cdate);


    /**
     * The date argument goes under the key date and is passed through as a string.
     */
    @GET("studentFeeCollectionJSON.xhtml")
    Call<ArrayList<FeeGetSet>> getAllFees(@Query("studentid") String studentid, @Query("Schoolid")String schoolId, @Query("date")String date);

    /**
     * Java names and form keys differ: admissionNo goes to groupid, classs to Schoolid,
     * studentNAme to msg, pDate to type, schooeID to studentId and deviceType to image.
     */
    @FormUrlEncoded
    @POST("broadcastingMessageJson.xhtml")
    Call<ResponseBody> sendmsg(@Field("groupid") String admissionNo,
                               @Field("Schoolid") String classs,
                               @Field("msg") String studentNAme,
                               @Field("type") String pDate,
                               @Field("studentId") String schooeID,
                               @Field("image") String deviceType);
    /**
     * Same six form fields and mapping as sendmsg, posted to the admin-chat path instead.
     */
    @FormUrlEncoded
    @POST("studentAdminChat.xhtml")
    Call<ResponseBody> sendmsgToStudent(@Field("groupid") String admissionNo,
                                        @Field("Schoolid") String classs,
                                        @Field("msg") String studentNAme,
                                        @Field("type") String pDate,
                                        @Field("studentId") String schooeID,
                                        @Field("image") String deviceType);


    /**
     * Reads back messages using the same three keys that sendmsg posts.
     */
    @GET("innerBroadcastingMessage.xhtml")
    Call<ArrayList<Chatting_Getset>> viewallMessageAdmin(@Query("groupid") String admissionNo,
                                                         @Query("Schoolid") String classs,
                                                         @Query("studentid") String studentNAme);

    /**
     * coHash is sent as studentId and studtId as month, together with the order id.
     */
    @GET("onlineFeePaymentJson.xhtml")
    Call<ArrayList<eventGetSet>> getForAllPaymentSubmit(@Query("schid") String schBranch,@Query("studentId") String coHash,
                                                        @Query("orderid") String orderId,@Query("month") String studtId);

    /**
     * Same keys as viewallMessageAdmin, read from the admin-parent chat path.
     */
    @GET("viewAdminParentChat.xhtml")
    Call<ArrayList<Chatting_Getset>> viewallMessageAdminToStudent(@Query("groupid") String admissionNo,
                                                         @Query("Schoolid") String classs,
                                                         @Query("studentid") String studentNAme);

    /**
     * Same four keys and mapping as getForAllPaymentSubmit, sent to a different path.
     */
    @GET("submitFeeAmountBeanJson.xhtml")
    Call<ArrayList<eventGetSet>> getPaymentSubmit(@Query("schid") String schBranch,@Query("studentId") String coHash,
                                                  @Query("orderid") String orderId,@Query("month") String studtId);

    /**
     * Ten values go in the query string in this order, from feesId through Schoolid, and the reply
     * is returned as a raw JsonElement.
     */
    @GET("collectFeesNowJson.xhtml")
    Call<JsonElement> setCollectFeeNow(@Query("feesId") String schBranch, @Query("feesName") String feeId,
                                       @Query("payAmount") String paidAmt, @Query("payDiscount") String disAmt,
                                       @Query("bankName") String bankName, @Query("chequeNo") String challanNo,
                                        @Query("paymentMode") String paymentMode, @Query("challanDate") String chalanDate,
                                        @Query("studentid") String stdId, @Query("Schoolid") String schBran);

    /**
     * The argument studentId is sent as class_id, schBran as section_id and classId as Schoolid.
     */
    @GET("studentListByMobileJSON.xhtml")
    Call<ArrayList<TimetableGetSet>> getStudentList(@Query("class_id")  String studentId,@Query("section_id")  String schBran,@Query("Schoolid")  String classId);

    /**
     * The argument studentId is sent under the key type.
     */
    @GET("schoolActivationJson.xhtml")
    Call<ArrayList<Login_GetSet>> getschoolActivationJson(@Query("type")  String studentId,@Query("Schoolid")  String schBran);

    @GET("deleteFeedbackJson.xhtml")
    Call<ArrayList<OtherReview_Getset>> DltFeedback(@Query("id") String id);

    /**
     * The edited text travels in the URL under desc, so Retrofit percent-encodes any spaces or
     * symbols in it.
     */
    @GET("editFeedbackJson.xhtml")
    Call<ArrayList<OtherReview_Getset>> UpdateFeedback(@Query("id") String id,@Query("desc") String desc,@Query("appType")String appType);

    /**
     * The argument appType is sent under the key Schoolid.
     */
    @GET("viewschoolFeedback.xhtml")
    Call<ArrayList<OtherReview_Getset>> getFeedback(@Query("id") String id,@Query("Schoolid")String appType);

    @GET("SchoolCalendraJson.xhtml")
    Call<ArrayList<SchoolCalendar_Getset>> getSchoolCalendarList(@Query("Schoolid")String appType);

    /**
     * Start and end dates are passed as strings under start_date and end_date; any ordering or
     * format check happens outside this interface.
     */
    @GET("applyLeaveManagememt.xhtml")
    Call<ResponseBody> applyLeave(@Query("Schoolid")String Schoolid,@Query("studentid")String studentid,
                                  @Query("reason")String reason,@Query("start_date")String start_date,
                                  @Query("end_date")String end_date);

    /**
     * Sets the leave identified by id to the given status string.
     */
    @GET("updateLeaveJson.xhtml")
    Call<ResponseBody> UpdateLeave(@Query("Schoolid")String Schoolid,@Query("id")String id,
                                   @Query("status")String status);

    @GET("pendingFeesPaymentJson.xhtml")
    Call<ArrayList<Get_Set>> getFeeList(@Query("studentid") String studId,@Query("Schoolid") String schoolid);

    @GET("branchJson.xhtml")
    Call<ArrayList<Branch_GetSet>> getBranch(@Query("branchid") String branchId);

    @GET("tranporterDeatils.xhtml")
    Call<ArrayList<UserDetail_Getset>> getTransport(@Query("studentid") String studentId,@Query("Schoolid") String schoolId);

    /**
     * schBraNc is sent as studentid and studid as type.
     */
    @GET("studentGroupLIst.xhtml")
    Call<ArrayList<CustomGroupGetset>> getGroups(@Query("Schoolid") String schoolId,@Query("studentid") String schBraNc,@Query("type") String studid);

    /**
     * The argument studentId is sent as start_date, schBraNc as end_date and studid as studentid.
     */
    @GET("StudentImprestLedgerJson.xhtml")
    Call<ArrayList<IncExp_GetSet>> getIncExp(@Query("schid") String schoolId,@Query("start_date") String studentId,
                                             @Query("end_date") String schBraNc,@Query("studentid") String studid);

    @GET("studentBehaviourJson.xhtml")
    Call<ArrayList<OtherReview_Getset>> getsBehave(@Query("schid") String schoolId,@Query("studentid") String studentId);

    @GET("dietChartJson.xhtml")
    Call<ArrayList<DietChart_Getset>> getDietChart(@Query("Schoolid") String schid,@Query("studentid") String stdId);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileByUrl(@Url String fileUrl);

    /**
     * Only the school id is sent, under schid, so the list is not filtered by class as it is in
     * getGallery.
     */
    @GET("allVideoGalleryJson.xhtml")
    Call<ArrayList<Gallery_Getset>> getGalleryVDO(@Query("schid") String schid);
}
