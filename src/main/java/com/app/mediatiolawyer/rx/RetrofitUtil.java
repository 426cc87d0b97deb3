/*
 * Builds one shared Retrofit client for the Apis interface on first use, and wraps each endpoint
 * in a static method that creates the call and enqueues it asynchronously. Results come back
 * through the supplied ResponseCallBack, whose type argument must match the return type of the
 * Apis method. Wrappers that need authentication read the saved token from SharePreferUtil at call
 * time and send it as a Bearer header; the others pass only their own arguments. The executor set
 * on the client makes every callback run on the Android main thread.
 */
package com.app.mediatiolawyer.rx;

import android.os.Handler;
import android.os.Looper;

import com.app.mediatiolawyer.apis.Apis;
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
import com.app.mediatiolawyer.utils.SharePreferUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    /**
     * This field is cached after the first getIMotionApisService call, and every wrapper below
     * goes through that getter rather than this field.
     */
    private static Apis service;
    public static Apis getIMotionApisService() {
        // The client is built lazily, so the first request pays the setup cost. The base URL
        // property is read only once, so changing it later has no effect on the cached service.
        if (service == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // LoggingInterceptor is added as an application interceptor, so it sees every request
            // made through this service.
            builder.addInterceptor(new LoggingInterceptor());
            OkHttpClient client = builder.build();
            // The base URL comes from the mediatio.api system property, with a fixed default, and
            // Retrofit requires it to end with a slash. Gson maps JSON bodies to the bean types.
            // The executor posts each callback to the main Looper, so ResponseCallBack hooks may
            // touch views directly.
            Retrofit rt = new Retrofit.Builder().baseUrl(System.getProperty("mediatio.api", "http://api-server.example:8085/api/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            // Retrofit generates the Apis implementation here from its annotations, and that
            // instance is reused for all later calls.
            service = rt.create(Apis.class);
        }
        return service;
    }
    /**
     * 验证用户账号是否存在
     *
     * @param verifiCationRequestBean 请求参数
     */
    public static void memberVerificationUserName(VerifiCationRequestBean verifiCationRequestBean, ResponseCallBack< BaseResponse<VerifiCationResponseBean>> back) {
        // enqueue returns at once and the result arrives later through back. The Call is not
        // returned to the caller, so callers cannot cancel it.
        Call<BaseResponse<VerifiCationResponseBean>> call = getIMotionApisService().memberVerificationUserName(verifiCationRequestBean);
        call.enqueue(back);
    }
    /**
     * 验证用户手机验证码
     *
     * @param verifiCationRequestBean 请求参数
     */
    public static void memberVerificationAuthCode(VerifiCationRequestBean verifiCationRequestBean, ResponseCallBack<BaseResponse> back) {
        Call<BaseResponse> call = getIMotionApisService().memberVerificationAuthCode(verifiCationRequestBean);
        call.enqueue(back);
    }
    /**
     * 用户登陆接口
     *
     * @param loginRequest 登录请求参数
     */
    public static void memberLogin(LoginRequest loginRequest, ResponseCallBack<BaseResponse<LoginResponse>> back) {
        Call<BaseResponse<LoginResponse>> call = getIMotionApisService().memberLogin(loginRequest);
        call.enqueue(back);
    }
    /**
     * 用户登陆注册获取短信验证码
     *
     * @param verifiCationRequestBean 请求参数
     */
    public static void memberInitiateVerification(VerifiCationRequestBean verifiCationRequestBean, ResponseCallBack<BaseResponse> back) {
        Call<BaseResponse> call = getIMotionApisService().memberInitiateVerification(verifiCationRequestBean);
        call.enqueue(back);
    }
    /**
     * 更新accessToken
     *
     */
    public static void memberRefreshToken(ResponseCallBack<BaseResponse> back) {
        // No arguments are passed, so nothing that identifies the session is added by this
        // wrapper.
        Call<BaseResponse> call = getIMotionApisService().memberRefreshToken();
        call.enqueue(back);
    }
    /**
     * 律师验证手机号是否存在
     *
     * @param verifiCationRequestBean 请求参数
     */
    public static void attorneyVerificationUserNam(VerifiCationRequestBean verifiCationRequestBean, ResponseCallBack<BaseResponse<VerifiCationResponseBean>> back) {
        Call<BaseResponse<VerifiCationResponseBean>> call = getIMotionApisService().attorneyVerificationUserName(verifiCationRequestBean);
        call.enqueue(back);
    }
    /**
     * 律师登录
     *
     * @param otherPhoneNumberBean 登录参数
     */
    public static void attorneyLogin(LoginRequest.OtherPhoneNumberBean otherPhoneNumberBean, ResponseCallBack<BaseResponse<AttorneyLoginResponse>> back) {
        Call<BaseResponse<AttorneyLoginResponse>> call = getIMotionApisService().attorneyLogin(otherPhoneNumberBean);
        call.enqueue(back);
    }
    /**
     * 获取oss access 信息
     *
     * @param authorization Authorization 请求头
     */
    public static void ossPolicy(String authorization, ResponseCallBack<BaseResponse<OssDoPostResponse>> back) {
        // Unlike the wrappers that read the stored token, this one forwards the authorization
        // string unchanged. The caller must therefore supply the full header value, including any
        // scheme prefix.
        Call<BaseResponse<OssDoPostResponse>> call = getIMotionApisService().ossPolicy(authorization);
        call.enqueue(back);
    }
    /**
     * 会员购买律师服务
     *
     */
    public static void memberPurchaseAttorneyService(String memberId,PayBeanRequest payBeanRequest, ResponseCallBack<BaseResponse<PayBeanResponse>> responseCallBack) {
        // memberId is passed as its own argument next to the request body; where it goes in the
        // request is set by the Apis declaration.
        Call<BaseResponse<PayBeanResponse>> call = getIMotionApisService().memberPurchaseAttorneyService(memberId,payBeanRequest);
        call.enqueue(responseCallBack);
    }
    /**
     * 律师领取仲裁请求
     *
     */
    public static void attorneyReceiveOrder(AgreeBean bean, ResponseCallBack<BaseResponse<Object>> responseCallBack) {
        // The token is read from preferences on every call rather than cached, so a token saved
        // after login applies to the next request. The header is "Bearer " followed by the token,
        // for example "Bearer abc123".
        String token = SharePreferUtil.getString("token", "");
        Call<BaseResponse<Object>> call = getIMotionApisService().attorneyReceiveOrder("Bearer " +token,bean);
        call.enqueue(responseCallBack);
    }
    /**
     * 记录仲裁群组id
     *
     */
    public static void addDisputeResolutionGroupId(UploadGroupInfoBean bean, ResponseCallBack<BaseResponse> responseCallBack) {
        String token = SharePreferUtil.getString("token", "");
        Call<BaseResponse> call = getIMotionApisService().addDisputeResolutionGroupId("Bearer " +token,bean);
        call.enqueue(responseCallBack);
    }
    /**
     * 根据id获取会员服务详情
     *
     */
    public static void loadMemberServiceDetailsById(long id, ResponseCallBack<BaseResponse<MemberServiceDetailBean>> responseCallBack) {
        // The numeric id is passed unchanged to the Apis method, alongside the Bearer header.
        String token = SharePreferUtil.getString("token", "");
        Call<BaseResponse<MemberServiceDetailBean>> call = getIMotionApisService().loadMemberServiceDetailsById("Bearer " +token,id);
        call.enqueue(responseCallBack);
    }
    /**
     * 获取法务人员信息
     *
     */
    public static void legalPersonnelInfo( ResponseCallBack<BaseResponse<AttorneyLoginResponse.LegalPersonnelBean>> responseCallBack) {
        // The only value this wrapper sends is the Bearer header built from the stored token.
        String token = SharePreferUtil.getString("token", "");
        Call<BaseResponse<AttorneyLoginResponse.LegalPersonnelBean>> call = getIMotionApisService().legalPersonnelInfo("Bearer " + token);
        call.enqueue(responseCallBack);
    }
    /**
     * 重置密码接口
     *@param resetPwdBean 参数信息
     */
    public static void resetPassword(ResetPwdRequestBean resetPwdBean, ResponseCallBack<BaseResponse> responseCallBack) {
        // This call is sent without the stored token.
        Call<BaseResponse> call =  getIMotionApisService().resetPassword(resetPwdBean);
        call.enqueue(responseCallBack);
    }
    /**
     * 记录直播间房间号
     * @param liveRoomRequestBean 参数信息
     */
    public static void addLiveRoomNumber(LiveRoomRequestBean liveRoomRequestBean, ResponseCallBack<BaseResponse> responseCallBack) {
        String token = SharePreferUtil.getString("token", "");
        Call<BaseResponse> call =  getIMotionApisService().addLiveRoomNumber("Bearer " +token,liveRoomRequestBean);
        call.enqueue(responseCallBack);
    }
    /**
     * 查询房间内最新申请用户列表
     */

    public static void loadMediationLiveInvitees(String mediationRoomNumber,ResponseCallBack<BaseResponse<List<LiveInvitedBean>>> responseCallBack ) {
        String token = SharePreferUtil.getString("token", "");
        // The list may be empty. ResponseCallBack still reports success whenever the body code is
        // 0, whatever the list size, unlike ResponseHeaderCallBack.
        Call<BaseResponse<List<LiveInvitedBean>>> call = getIMotionApisService().loadMediationLiveInvitees("Bearer " + token, mediationRoomNumber);
        call.enqueue(responseCallBack);
    }

    /**
     * 当前调解会面结束
     * 需要提交的参数信息
     */
    public static void endMediation(EndMediationRequestBean endMediationRequestBean, ResponseCallBack<BaseResponse> responseCallBack){
        // Unlike the live-room calls around it that use the token, this one adds no Bearer header.
        Call<BaseResponse> call = getIMotionApisService().endMediation(endMediationRequestBean);
        call.enqueue(responseCallBack);
    }

    /**
     * 加载群组信息
     * 群组id、关键字、手机号和用户类型
     */
    public static void loadGroupInfo(String groupId,String keyword,String phoneNumber, String userType,ResponseCallBack<BaseResponse<List<LiveInvitedBean>>> responseCallBack ) {
        // No token is added. The four strings go to the Apis method by position, so their order
        // here must match its declaration.
        Call<BaseResponse<List<LiveInvitedBean>>> call = getIMotionApisService().loadGroupInfo( groupId ,keyword,phoneNumber,userType);
        call.enqueue(responseCallBack);
    }
    /**
     * 加载仲裁群组成员信息
     * 群组id
     */
    public static void loadDisputeResolutionGroupInfo(String groupId,ResponseCallBack<BaseResponse<List<GroupMemberInfoBean>>> responseCallBack ) {
        String token = SharePreferUtil.getString("token", "");
        Call<BaseResponse<List<GroupMemberInfoBean>>> call = getIMotionApisService().loadDisputeResolutionGroupInfo( "Bearer " + token ,groupId);
        call.enqueue(responseCallBack);
    }
    //加关注
    public static void attentionUser(AttentionRequestBean attentionRequestBean, ResponseCallBack<BaseResponse> responseCallBack){
        // The follow and unfollow wrappers take the same request bean type, and which action
        // happens depends only on the endpoint called.
        Call<BaseResponse> call = getIMotionApisService().attentionUser(attentionRequestBean);
        call.enqueue(responseCallBack);
    }
    //查询关注状态
    public static void loadUserAttentionStatus(HashMap<String, String> map, ResponseCallBack<BaseResponse<LiveInvitedBean>> responseCallBack){
        // The map is passed as is, and its entries are sent in whatever way the Apis method
        // declares.
        Call<BaseResponse<LiveInvitedBean>> call = getIMotionApisService().loadUserAttentionStatus(map);
        call.enqueue(responseCallBack);
    }
    //取消关注
    public static void attentionUserTwo(AttentionRequestBean attentionRequestBean, ResponseCallBack<BaseResponse> responseCallBack){
        Call<BaseResponse> call = getIMotionApisService().attentionUserTwo(attentionRequestBean);
        call.enqueue(responseCallBack);
    }
    //查询房间内已同意用户
    public static void loadMediationSureLiveInvitees(String keyword, String phoneNumber, String roomNumber, String userType,
                                                     ResponseCallBack<BaseResponse<List<LiveInvitedBean>>> responseCallBack ) {
        // This has the same filter shape as loadGroupInfo but is keyed by room number, and the
        // argument order must match the Apis declaration.
        Call<BaseResponse<List<LiveInvitedBean>>> call = getIMotionApisService().loadMediationSureLiveInvitees( keyword, phoneNumber, roomNumber ,userType);
        call.enqueue(responseCallBack);
    }
    /**
     * 加载直播间内成员信息
     * 手机号、用户类型和用户id
     */
    public static void loadMemberInformationInTheLiveRoom(String phoneNumber,String userType,int userId,ResponseCallBack<BaseResponse<LiveInvitedBean>> responseCallBack) {
        Call<BaseResponse<LiveInvitedBean>> call = getIMotionApisService().loadMemberInformationInTheLiveRoom(phoneNumber ,userType,userId);
        call.enqueue(responseCallBack);
    }
    /**
     * 查询调解会面详情
     */
    public static void loadMediationDetailsById(String mediationId,ResponseCallBack<BaseResponse<MediationDetailBean>> responseCallBack) {
        // This returns the same MediationDetailBean as loadMediationDetailsByRoomNumber; this one
        // looks it up by mediation id, the other by room number.
        Call<BaseResponse<MediationDetailBean>> call = getIMotionApisService().loadMediationDetailsById(mediationId);
        call.enqueue(responseCallBack);
    }
    /**
     *拉取房间调解信息
     */
    public static void loadMediationDetailsByRoomNumber( String roomNumber,ResponseCallBack<BaseResponse<MediationDetailBean>> responseCallBack) {
        Call<BaseResponse<MediationDetailBean>> call = getIMotionApisService().loadMediationDetailsByRoomNumber(roomNumber);
        call.enqueue(responseCallBack);
    }

    /**
     * 修改公开隐藏视频
     */
    public static void updateMediationVideoPublicStatus(IsOpenBean isOpenBean, ResponseCallBack<BaseResponse> responseCallBack ) {
        Call<BaseResponse> call = getIMotionApisService().updateMediationVideoPublicStatus(isOpenBean);
        call.enqueue(responseCallBack);
    }
    /**
     * 拒绝用戶會面申請
     */
    public static void delLiveInvitation(LiveInvitationRequestBean liveInvitationRequestBean, ResponseCallBack<BaseResponse> responseCallBack ) {
        // This wrapper and userLikeTheLiveRoom take the same bean type as liveInvitation but send
        // no token, while liveInvitation attaches the Bearer header.
        Call<BaseResponse> call = getIMotionApisService().delLiveInvitation(liveInvitationRequestBean);
        call.enqueue(responseCallBack);
    }
    /**
     *是否同意用户申请
     */
    public static void liveInvitation(LiveInvitationRequestBean liveInvitationRequestBean, ResponseCallBack<BaseResponse> responseCallBack ) {
        String token = SharePreferUtil.getString("token", "");
        // The token is fetched just before the call, as in the other authenticated wrappers.
        Call<BaseResponse> call = getIMotionApisService().liveInvitation("Bearer " + token, liveInvitationRequestBean);
        call.enqueue(responseCallBack);
    }
    /**
     *获取直播结束信息
     */
    public static void loadMediationLiveBroadcastEndInformation(String phoneNumber, String roomNumber,String userType,ResponseCallBack<BaseResponse<EndLiveInfomationBean>> responseCallBack ) {
        // All three strings are passed by position, with no token; the result is a single
        // EndLiveInfomationBean.
        Call<BaseResponse<EndLiveInfomationBean>> call = getIMotionApisService().loadMediationLiveBroadcastEndInformation( phoneNumber,roomNumber,userType);
        call.enqueue(responseCallBack);
    }
    /**
     *点击喜欢
     */
    public static void userLikeTheLiveRoom(LiveInvitationRequestBean liveInvitationRequestBean, ResponseCallBack<BaseResponse> responseCallBack ) {
        Call<BaseResponse> call = getIMotionApisService().userLikeTheLiveRoom( liveInvitationRequestBean);
        call.enqueue(responseCallBack);
    }
    /**
     *仲裁解散群
     */
    public static void  disputeResolutionDissolutionGroup(DissolutionGroupBean dissolutionGroupBean, ResponseCallBack<BaseResponse> responseCallBack ) {
        Call<BaseResponse> call = getIMotionApisService().disputeResolutionDissolutionGroup( dissolutionGroupBean);
        call.enqueue(responseCallBack);
    }

    /**
     *开始值班直播
     */
    public static void  startDutyLiveBroadcast(DutyParamsBean dutyParamsBean, ResponseCallBack<BaseResponse<DutyDetailBean>> responseCallBack ) {
        // Start and end take the same DutyParamsBean type. Start yields a DutyDetailBean, while
        // the payload type for end is BaseResponseNoData.
        Call<BaseResponse<DutyDetailBean>> call = getIMotionApisService().startDutyLiveBroadcast( dutyParamsBean);
        call.enqueue(responseCallBack);
    }
    /**
     *结束值班直播
     */
    public static void  endDutyLiveBroadcast(DutyParamsBean dutyParamsBean, ResponseCallBack<BaseResponse<BaseResponseNoData>> responseCallBack ) {
        Call<BaseResponse<BaseResponseNoData>> call = getIMotionApisService().endDutyLiveBroadcast( dutyParamsBean);
        call.enqueue(responseCallBack);
    }
}
