/*
 * Retrofit service interface that declares the app's HTTP endpoints: member and legal-personnel
 * login, verification codes, password reset, OSS upload signing, mediation live rooms and groups,
 * follow status, service orders and payment, and duty live broadcasts. Every abstract method
 * returns a retrofit2 Call wrapping BaseResponse, either raw or with a typed payload, and nothing
 * is sent until the caller enqueues or executes that Call. Paths are relative, so they resolve
 * against the base URL of the Retrofit instance that builds the implementation. Some methods take
 * the token as an explicit Authorization header; the rest declare no header in their signature.
 * The one static method shows the calling pattern: fetch the implementation from RetrofitUtil and
 * enqueue with a ResponseCallBack.
 */
package com.app.mediatiolawyer.apis;

import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.base.BaseResponseNoData;
import com.app.mediatiolawyer.bean.AgreeBean;
import com.app.mediatiolawyer.bean.AttentionRequestBean;
import com.app.mediatiolawyer.bean.AttorneyLoginResponse;
import com.app.mediatiolawyer.bean.DissolutionGroupBean;
import com.app.mediatiolawyer.bean.EndLiveInfomationBean;
import com.app.mediatiolawyer.bean.EndMediationRequestBean;
import com.app.mediatiolawyer.bean.GroupMemberInfoBean;
import com.app.mediatiolawyer.bean.IsOpenBean;
import com.app.mediatiolawyer.bean.LiveInvitationRequestBean;
import com.app.mediatiolawyer.bean.LiveInvitedBean;
import com.app.mediatiolawyer.bean.LiveRoomRequestBean;
import com.app.mediatiolawyer.bean.LoginRequest;
import com.app.mediatiolawyer.bean.LoginResponse;
import com.app.mediatiolawyer.bean.MediationDetailBean;
import com.app.mediatiolawyer.bean.MemberServiceDetailBean;
import com.app.mediatiolawyer.bean.ResetPwdRequestBean;
import com.app.mediatiolawyer.bean.UploadGroupInfoBean;
import com.app.mediatiolawyer.bean.VerifiCationRequestBean;
import com.app.mediatiolawyer.bean.VerifiCationResponseBean;
import com.app.mediatiolawyer.bean.duty.DutyDetailBean;
import com.app.mediatiolawyer.bean.duty.DutyParamsBean;
import com.app.mediatiolawyer.oss.OssDoPostResponse;
import com.app.mediatiolawyer.pay.PayBeanRequest;
import com.app.mediatiolawyer.pay.PayBeanResponse;
import com.app.mediatiolawyer.rx.ResponseCallBack;
import com.app.mediatiolawyer.rx.RetrofitUtil;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 接口api
 */
public interface Apis {

    /**
     * Takes no parameters and no Authorization header, and returns a raw BaseResponse, so the
     * caller reads the body without a typed payload.
     */
    @GET("member/refreshToken")
    Call<BaseResponse> memberRefreshToken();

    /**
     * 会员登录
     */
    @POST("member/login")
    Call<BaseResponse<LoginResponse>> memberLogin(@Body LoginRequest login);

    /**
     * 用户名验证
     */
    @POST("member/verificationUserName")
    Call<BaseResponse<VerifiCationResponseBean>> memberVerificationUserName(@Body VerifiCationRequestBean loginRequest);

    /**
     * 发起验证码验证
     */
    @POST("verification/initiateVerification")
    Call<BaseResponse> memberInitiateVerification(@Body VerifiCationRequestBean loginRequest);

    /**
     * The token string becomes the Authorization header value as given, so any scheme prefix must
     * already be part of it. Retrofit leaves the header out when the value is null. The payload is
     * the nested bean type of AttorneyLoginResponse, not the full login response.
     */
    @GET("legalPersonnel/info")
    Call<BaseResponse<AttorneyLoginResponse.LegalPersonnelBean>> legalPersonnelInfo(@Header("Authorization") String token);

    /**
     * 验证码验证
     */
    @POST("verification/verificationAuthCode")
    Call<BaseResponse> memberVerificationAuthCode(@Body VerifiCationRequestBean code);

    /**
     * 律师登录
     */
    @POST("legalPersonnel/login")
    Call<BaseResponse<AttorneyLoginResponse>> attorneyLogin(@Body LoginRequest.OtherPhoneNumberBean login);

    /**
     * 验证用户名存在
     */
    @POST("legalPersonnel/verificationUserName")
    Call<BaseResponse<VerifiCationResponseBean>> attorneyVerificationUserName(@Body VerifiCationRequestBean login);

    /**
     * 重置密码
     */
    @POST("attorney/resetPassword")
    Call<BaseResponse> resetPassword(@Body ResetPwdRequestBean login);

    /**
     * 获取阿里云oss签名参数
     */
    @GET("aliyun/appOss/doPost")
    Call<BaseResponse<OssDoPostResponse>> ossPolicy(@Header("Authorization") String token);

    //添加直播间号
    @POST("mediation/addLiveRoomNumber")
    Call<BaseResponse> addLiveRoomNumber(@Header("Authorization") String token, @Body LiveRoomRequestBean params);

    //调解群解散
    @POST("mediation/disputeResolutionDissolutionGroup")
    Call<BaseResponse> disputeResolutionDissolutionGroup(@Body DissolutionGroupBean params);

    //获取直播邀请人员
    @GET("mediation/loadMediationLiveInvitees")
    Call<BaseResponse<List<LiveInvitedBean>>> loadMediationLiveInvitees(@Header("Authorization") String token, @Query("roomNumber") String roomNumber);

    //获取已确认的直播邀请人员
    @GET("mediation/loadMediationSureLiveInvitees")
    Call<BaseResponse<List<LiveInvitedBean>>> loadMediationSureLiveInvitees(@Query("keyword") String keyword, @Query("phoneNumber") String phoneNumber, @Query("roomNumber") String roomNumber, @Query("userType") String userType);

    //直播间邀请
    @POST("mediation/liveInvitation")
    Call<BaseResponse> liveInvitation(@Header("Authorization") String token, @Body LiveInvitationRequestBean params);

    //成员服务详情
    @GET("service/loadMemberServiceDetailsById")
    Call<BaseResponse<MemberServiceDetailBean>> loadMemberServiceDetailsById(@Header("Authorization") String token, @Query("communicationServiceId") long communicationServiceId);

    //律师服务详情
    @GET("service/loadAttorneyServiceDetailsById")
    Call<BaseResponse> loadAttorneyServiceDetailsById(@Header("Authorization") String token, @Query("communicationServiceId") long communicationServiceId);

    //成员支付
    @POST("service/memberPurchaseAttorneyService")
    Call<BaseResponse<PayBeanResponse>> memberPurchaseAttorneyService(@Header("Authorization") String token, @Body PayBeanRequest params);

    //律师接单
    @POST("service/attorneyReceiveOrder")
    Call<BaseResponse<Object>> attorneyReceiveOrder(@Header("Authorization") String token, @Body AgreeBean params);

    //直播结束信息
    @GET("mediation/loadMediationLiveBroadcastEndInformation")
    Call<BaseResponse<EndLiveInfomationBean>> loadMediationLiveBroadcastEndInformation(@Query("phoneNumber") String phoneNumber, @Query("roomNumber") String roomNumber, @Query("userType") String userType);

    //获取直播间内指定用户的信息
    @GET("mediation/loadMemberInformationInTheLiveRoom")
    Call<BaseResponse<LiveInvitedBean>> loadMemberInformationInTheLiveRoom(@Query("phoneNumber") String phoneNumber, @Query("attentionUserType") String userType, @Query("attentionUserId") int userId);

    //获取用户关注状态
    @GET("mediation/loadUserAttentionStatus")
    Call<BaseResponse<LiveInvitedBean>> loadUserAttentionStatus(@QueryMap HashMap<String, String> params);

    //关注接口
    @POST("mediation/attentionUser")
    Call<BaseResponse> attentionUser(@Body AttentionRequestBean params);

    //获取群信息
    @GET("mediation/loadGroupInfo")
    Call<BaseResponse<List<LiveInvitedBean>>> loadGroupInfo(@Query("groupId") String groupId, @Query("keyword") String keyword, @Query("phoneNumber") String phoneNumber, @Query("userType") String userType);


    /**
     * Posts the same body type as attentionUser to a separate path, so callers choose the
     * behaviour by which method they call.
     */
    @POST("mediation/attentionUserTwo")
    Call<BaseResponse> attentionUserTwo(@Body AttentionRequestBean params);

    //根据房间号获取调解详情
    @GET("mediation/loadMediationDetailsByRoomNumber")
    Call<BaseResponse<MediationDetailBean>> loadMediationDetailsByRoomNumber(@Query("roomNumber") String roomNumber);

    //根据调解id获取调解详情
    @GET("mediation/loadMediationDetailsById")
    Call<BaseResponse<MediationDetailBean>> loadMediationDetailsById(@Query("mediationId") String mediationId);

    //删除直播邀请
    @POST("mediation/delLiveInvitation")
    Call<BaseResponse> delLiveInvitation(@Body LiveInvitationRequestBean params);

    //添加调解群聊
    @POST("mediation/addDisputeResolutionGroupId")
    Call<BaseResponse> addDisputeResolutionGroupId(@Header("Authorization") String token, @Body UploadGroupInfoBean params);

    //结束调解
    @POST("mediation/endMediation")
    Call<BaseResponse> endMediation(@Body EndMediationRequestBean params);

    //获取调解的成员信息
    @GET("mediation/loadDisputeResolutionGroupInfo")
    Call<BaseResponse<List<GroupMemberInfoBean>>> loadDisputeResolutionGroupInfo(@Header("Authorization") String token, @Query("groupId") String groupId);

    //点赞接口
    @POST("mediation/userLikeTheLiveRoom")
    Call<BaseResponse> userLikeTheLiveRoom(@Body LiveInvitationRequestBean params);

    /**
     * A static interface helper that overloads the abstract userLikeTheLiveRoom with an extra
     * callback parameter. Because the implementation comes from RetrofitUtil, the service is never
     * built here, and the request uses whatever base URL and client that utility configures.
     */
    static void userLikeTheLiveRoom(LiveInvitationRequestBean params, ResponseCallBack<BaseResponse> back) {
        // enqueue returns at once and runs the request asynchronously. The result or failure
        // reaches the caller only through the passed callback, which must therefore be a Callback
        // of BaseResponse.
        RetrofitUtil.getIMotionApisService().userLikeTheLiveRoom(params).enqueue(back);
    }

    /**
     * 开启/关闭直播间视频
     */
    @POST("mediation/updateMediationVideoPublicStatus")
    Call<BaseResponse> updateMediationVideoPublicStatus(@Body IsOpenBean params);

    /**
     * 开始直播
     */
    @POST("duty/startDutyLiveBroadcast")
    Call<BaseResponse<DutyDetailBean>> startDutyLiveBroadcast(@Body DutyParamsBean params);

    /**
     * 结束直播
     */
    @POST("duty/endDutyLiveBroadcast")
    Call<BaseResponse<BaseResponseNoData>> endDutyLiveBroadcast(@Body DutyParamsBean params);
}
