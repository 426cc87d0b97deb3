package com.app.mediatiolawyer.rx;

import static com.app.mediatiolawyer.TestUtil.LAWYER;
import static com.app.mediatiolawyer.TestUtil.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.mediatiolawyer.TestUtil;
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
import com.app.mediatiolawyer.server.MockBackend;
import com.app.mediatiolawyer.utils.AppUtils;
import com.app.mediatiolawyer.utils.SharePreferUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

/** Every RetrofitUtil call reaches the backend replacement and gets its answer through ResponseCallBack. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilTest {
    private final MockBackend server = MockBackend.start();

    /** Records one answer of a call made with context null. */
    static class Cb<T extends BaseResponse> extends ResponseCallBack<T> {
        T ok;
        String fail;
        boolean done;

        Cb() {
            super(null);
        }

        @Override
        public void onResponseSuccessful(T response) {
            ok = response;
            done = true;
        }

        @Override
        public void onResponseFailure(Boolean isUpFaileData, String msg) {
            fail = msg;
            done = true;
        }

        T ok() {
            TestUtil.waitFor(() -> done);
            assertNull(fail, fail);
            return ok;
        }

        String fail() {
            TestUtil.waitFor(() -> done);
            assertNull(ok);
            return fail;
        }
    }

    private static VerifiCationRequestBean verification(String phone, String type, String code) {
        VerifiCationRequestBean bean = new VerifiCationRequestBean();
        bean.setPhoneNumber(phone);
        bean.setVerificationType(type);
        bean.setCode(code);
        return bean;
    }

    /** Asks for a code as the login screens do (phone encrypted) and returns it. */
    private String sendCode(String phone, String type) {
        Cb<BaseResponse> cb = new Cb<>();
        RetrofitUtil.memberInitiateVerification(verification(AppUtils.encrypt(phone).replace("\n", ""), type, null), cb);
        assertFalse(cb.ok().message.isEmpty());
        return server.code(phone, type);
    }

    private Cb<BaseResponse<AttorneyLoginResponse>> login(String phone, String password) {
        LoginRequest.OtherPhoneNumberBean bean = new LoginRequest.OtherPhoneNumberBean();
        bean.setUsername(phone);
        bean.setPassword(password);
        Cb<BaseResponse<AttorneyLoginResponse>> cb = new Cb<>();
        RetrofitUtil.attorneyLogin(bean, cb);
        return cb;
    }

    private void loginLawyer() {
        SharePreferUtil.putString("token", login(LAWYER, PASSWORD).ok().data.getToken());
    }

    private Cb<BaseResponse> checkCode(String phone, String type, String code) {
        Cb<BaseResponse> cb = new Cb<>();
        RetrofitUtil.memberVerificationAuthCode(verification(phone, type, code), cb);
        return cb;
    }

    @Test
    public void registrationCreatesTheAccountAfterAPassedCode() {
        String phone = "13700000009";
        Cb<BaseResponse<VerifiCationResponseBean>> exists = new Cb<>();
        RetrofitUtil.attorneyVerificationUserNam(verification(phone, null, null), exists);
        assertFalse(exists.ok().data.isExistence());
        assertEquals("账号不存在，请先注册", login(phone, "pw1").fail());

        String code = sendCode(phone, "Register");
        assertEquals(6, code.length());
        assertEquals("验证码错误", checkCode(phone, "Register", code.equals("000000") ? "111111" : "000000").fail());
        checkCode(phone, "Register", code).ok();
        AttorneyLoginResponse session = login(phone, "pw1").ok().data;
        assertTrue(session.getExpirationDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        SharePreferUtil.putString("token", session.getToken());
        Cb<BaseResponse<AttorneyLoginResponse.LegalPersonnelBean>> info = new Cb<>();
        RetrofitUtil.legalPersonnelInfo(info);
        assertEquals(phone, info.ok().data.getPhoneNumber());
        exists = new Cb<>();
        RetrofitUtil.attorneyVerificationUserNam(verification(phone, null, null), exists);
        assertTrue(exists.ok().data.isExistence());
    }

    @Test
    public void passwordResetNeedsThePassedCode() {
        assertEquals("密码错误", login(LAWYER, "wrong").fail());
        String code = sendCode(LAWYER, "ResetPassword");
        ResetPwdRequestBean reset = new ResetPwdRequestBean();
        reset.setTelephone(LAWYER);
        reset.setPassword("new456");
        reset.setAuthCode(code);
        Cb<BaseResponse> early = new Cb<>();
        RetrofitUtil.resetPassword(reset, early);
        assertEquals("验证码未验证", early.fail());

        checkCode(LAWYER, "ResetPassword", code).ok();
        Cb<BaseResponse> done = new Cb<>();
        RetrofitUtil.resetPassword(reset, done);
        done.ok();
        assertEquals("密码错误", login(LAWYER, PASSWORD).fail());
        login(LAWYER, "new456").ok();
    }

    @Test
    public void codesExpireAndUnknownPhonesAreRefused() throws InterruptedException {
        String code = sendCode(LAWYER, "ResetPassword");
        server.codeValidMillis = 0;
        Thread.sleep(5);
        assertEquals("验证码已过期，请重新获取", checkCode(LAWYER, "ResetPassword", code).fail());

        Cb<BaseResponse> unknown = new Cb<>();
        RetrofitUtil.memberInitiateVerification(verification(AppUtils.encrypt("13700000000").replace("\n", ""), "ResetPassword", null), unknown);
        assertEquals("账号不存在", unknown.fail());
    }

    @Test
    public void memberLoginWithCodeAndTokenRules() {
        Cb<BaseResponse<VerifiCationResponseBean>> exists = new Cb<>();
        RetrofitUtil.memberVerificationUserName(verification("13900000001", null, null), exists);
        assertTrue(exists.ok().data.isExistence());
        LoginRequest request = new LoginRequest();
        request.setPhoneNumber("13900000001");
        request.setCode(sendCode("13900000001", "Login"));
        Cb<BaseResponse<LoginResponse>> member = new Cb<>();
        RetrofitUtil.memberLogin(request, member);
        String memberToken = member.ok().data.getToken();

        // the refresh call carries no token; the Bearer calls refuse a missing or unknown one
        Cb<BaseResponse> refresh = new Cb<>();
        RetrofitUtil.memberRefreshToken(refresh);
        assertEquals("缺少登录令牌，请先登录", refresh.fail());
        Cb<BaseResponse<AttorneyLoginResponse.LegalPersonnelBean>> info = new Cb<>();
        RetrofitUtil.legalPersonnelInfo(info);
        assertEquals("缺少登录令牌，请先登录", info.fail());
        Cb<BaseResponse<OssDoPostResponse>> oss = new Cb<>();
        RetrofitUtil.ossPolicy("Bearer nope", oss);
        assertEquals("登录已失效，请重新登录", oss.fail());

        PayBeanRequest pay = new PayBeanRequest();
        pay.setAttorneyPhoneNumber(LAWYER);
        pay.setServiceTypeName("视频咨询");
        pay.setDuration(30);
        pay.setAmount("99.00");
        Cb<BaseResponse<PayBeanResponse>> order = new Cb<>();
        RetrofitUtil.memberPurchaseAttorneyService("Bearer " + memberToken, pay, order);
        assertEquals("Unpaid", order.ok().data.getPayStatus());
        assertEquals(1, server.orders.size());
    }

    @Test
    public void profileOssAndServiceRequests() {
        loginLawyer();
        Cb<BaseResponse<AttorneyLoginResponse.LegalPersonnelBean>> info = new Cb<>();
        RetrofitUtil.legalPersonnelInfo(info);
        assertEquals("张律师", info.ok().data.getAttorney().getFullName());
        Cb<BaseResponse<OssDoPostResponse>> oss = new Cb<>();
        RetrofitUtil.ossPolicy("Bearer " + SharePreferUtil.getString("token", ""), oss);
        assertTrue(server.credentials.containsKey(oss.ok().data.getAccessKeyId()));

        Cb<BaseResponse<MemberServiceDetailBean>> detail = new Cb<>();
        RetrofitUtil.loadMemberServiceDetailsById(1001, detail);
        assertEquals(-1, detail.ok().data.getMemberRequestStatus());
        assertEquals("电话咨询", detail.ok.data.getServiceTypeName());
        Cb<BaseResponse> attorneyDetail = new Cb<>();
        RetrofitUtil.getIMotionApisService().loadAttorneyServiceDetailsById("Bearer " + SharePreferUtil.getString("token", ""), 1001).enqueue(attorneyDetail);
        attorneyDetail.ok();

        AgreeBean refuse = new AgreeBean();
        refuse.setCommunicationServiceId(1001);
        refuse.setMemberRequestStatus(1);
        refuse.setRejectionReason(2);
        Cb<BaseResponse<Object>> answer = new Cb<>();
        RetrofitUtil.attorneyReceiveOrder(refuse, answer);
        answer.ok();
        assertEquals(1, server.services.get(1001L).memberRequestStatus);
        assertEquals(2, server.services.get(1001L).rejectionReason);
        Cb<BaseResponse<Object>> again = new Cb<>();
        RetrofitUtil.attorneyReceiveOrder(refuse, again);
        assertEquals("该请求已处理", again.fail());
    }

    @Test
    public void liveRoomOfAMediation() {
        loginLawyer();
        LiveRoomRequestBean room = new LiveRoomRequestBean();
        room.setMediationId("1");
        room.setRoomNumber("8001");
        Cb<BaseResponse> added = new Cb<>();
        RetrofitUtil.addLiveRoomNumber(room, added);
        added.ok();
        Cb<BaseResponse<MediationDetailBean>> byRoom = new Cb<>();
        RetrofitUtil.loadMediationDetailsByRoomNumber("8001", byRoom);
        assertEquals(1, byRoom.ok().data.getDisputeResolutionId());

        Cb<BaseResponse<List<LiveInvitedBean>>> applicants = new Cb<>();
        RetrofitUtil.loadMediationLiveInvitees("8001", applicants);
        assertEquals("13900000002", applicants.ok().data.get(0).getPhoneNumber());
        LiveInvitationRequestBean wang = new LiveInvitationRequestBean();
        wang.setRoomNumber("8001");
        wang.setPhoneNumber("13900000002");
        Cb<BaseResponse> invited = new Cb<>();
        RetrofitUtil.liveInvitation(wang, invited);
        invited.ok();
        LiveInvitationRequestBean li = new LiveInvitationRequestBean();
        li.setRoomNumber("8001");
        li.setPhoneNumber("13900000001");
        Cb<BaseResponse> removed = new Cb<>();
        RetrofitUtil.delLiveInvitation(li, removed);
        removed.ok();
        // positional: keyword, phoneNumber, roomNumber, userType
        Cb<BaseResponse<List<LiveInvitedBean>>> sure = new Cb<>();
        RetrofitUtil.loadMediationSureLiveInvitees("", LAWYER, "8001", "Attorney", sure);
        assertEquals(2, sure.ok().data.size());
        Cb<BaseResponse<List<LiveInvitedBean>>> filtered = new Cb<>();
        RetrofitUtil.loadMediationSureLiveInvitees("王", LAWYER, "8001", "Attorney", filtered);
        assertEquals("王芳", filtered.ok().data.get(0).getNickname());
        assertEquals(1, filtered.ok.data.size());

        Cb<BaseResponse> like = new Cb<>();
        RetrofitUtil.userLikeTheLiveRoom(li, like);
        like.ok();
        Cb<BaseResponse> like2 = new Cb<>();
        Apis.userLikeTheLiveRoom(li, like2);
        like2.ok();
        IsOpenBean open = new IsOpenBean();
        open.setDisputeResolutionId(1);
        open.setPublicStatus(true);
        Cb<BaseResponse> opened = new Cb<>();
        RetrofitUtil.updateMediationVideoPublicStatus(open, opened);
        opened.ok();
        assertTrue(server.mediations.get(1).publicStatus);

        Cb<BaseResponse<EndLiveInfomationBean>> end = new Cb<>();
        RetrofitUtil.loadMediationLiveBroadcastEndInformation(LAWYER, "8001", "Attorney", end);
        assertEquals(2, end.ok().data.getLikeNumber());
        assertEquals(1, end.ok.data.getFansNumber());
        assertTrue(end.ok.data.getLiveDuration().matches("00:00:\\d\\d"));

        EndMediationRequestBean over = new EndMediationRequestBean();
        over.setMediationId(1);
        over.setEndMediationType("SuccessCase");
        over.setProcessingTimeType("SixMonths");
        Cb<BaseResponse> ended = new Cb<>();
        RetrofitUtil.endMediation(over, ended);
        ended.ok();
        Cb<BaseResponse<MediationDetailBean>> byId = new Cb<>();
        RetrofitUtil.loadMediationDetailsById("1", byId);
        assertEquals("End", byId.ok().data.getMediationStatus());
        Cb<BaseResponse> twice = new Cb<>();
        RetrofitUtil.endMediation(over, twice);
        assertEquals("调解已结束", twice.fail());
        // a malformed id is answered with HTTP 400, reported as the server error
        Cb<BaseResponse<MediationDetailBean>> bad = new Cb<>();
        RetrofitUtil.loadMediationDetailsById("abc", bad);
        assertTrue(bad.fail().endsWith("400"));
    }

    @Test
    public void followsAndGroups() {
        loginLawyer();
        HashMap<String, String> query = new HashMap<>();
        query.put("attentionUserId", "1");
        query.put("attentionUserType", "Attorney");
        query.put("phoneNumber", "13900000001");
        Cb<BaseResponse<LiveInvitedBean>> status = new Cb<>();
        RetrofitUtil.loadUserAttentionStatus(query, status);
        assertEquals("NoAttention", status.ok().data.getAttentionStatus());
        AttentionRequestBean followLi = new AttentionRequestBean();
        followLi.setAttentionUserId(1);
        followLi.setAttentionUserType("Attorney");
        followLi.setPhoneNumber("13900000001");
        Cb<BaseResponse> followed = new Cb<>();
        RetrofitUtil.attentionUserTwo(followLi, followed);
        followed.ok();
        status = new Cb<>();
        RetrofitUtil.loadUserAttentionStatus(query, status);
        assertEquals("MutualAttention", status.ok().data.getAttentionStatus());

        AttentionRequestBean followWang = new AttentionRequestBean();
        followWang.setAttentionUserId(1);
        followWang.setAttentionUserType("Attorney");
        followWang.setFollowedUserId(102);
        followWang.setFollowedUserType("Respondent");
        Cb<BaseResponse> followed2 = new Cb<>();
        RetrofitUtil.attentionUser(followWang, followed2);
        followed2.ok();
        // positional: phoneNumber, attentionUserType, attentionUserId
        Cb<BaseResponse<LiveInvitedBean>> wang = new Cb<>();
        RetrofitUtil.loadMemberInformationInTheLiveRoom("13900000002", "Attorney", 1, wang);
        assertEquals("Attention", wang.ok().data.getAttentionStatus());
        // positional: groupId, keyword, phoneNumber, userType
        Cb<BaseResponse<List<LiveInvitedBean>>> candidates = new Cb<>();
        RetrofitUtil.loadGroupInfo(null, "王", LAWYER, "Attorney", candidates);
        assertTrue(candidates.ok().data.get(0).isAttentionStatusBoolean());
        assertEquals(1, candidates.ok.data.size());

        UploadGroupInfoBean group = new UploadGroupInfoBean();
        group.setDisputeResolutionId(1);
        group.setGroupId("@TGS#1");
        Cb<BaseResponse> bound = new Cb<>();
        RetrofitUtil.addDisputeResolutionGroupId(group, bound);
        bound.ok();
        Cb<BaseResponse<List<GroupMemberInfoBean>>> members = new Cb<>();
        RetrofitUtil.loadDisputeResolutionGroupInfo("@TGS#1", members);
        assertEquals(4, members.ok().data.size());
        Cb<BaseResponse<List<LiveInvitedBean>>> outside = new Cb<>();
        RetrofitUtil.loadGroupInfo("@TGS#1", "", LAWYER, "Attorney", outside);
        assertTrue(outside.ok().data.isEmpty());

        DissolutionGroupBean dissolve = new DissolutionGroupBean();
        dissolve.setDisputeResolutionId(1);
        dissolve.setGroupId("@TGS#1");
        Cb<BaseResponse> dissolved = new Cb<>();
        RetrofitUtil.disputeResolutionDissolutionGroup(dissolve, dissolved);
        dissolved.ok();
        Cb<BaseResponse<List<GroupMemberInfoBean>>> gone = new Cb<>();
        RetrofitUtil.loadDisputeResolutionGroupInfo("@TGS#1", gone);
        assertEquals("群组不存在", gone.fail());
    }

    @Test
    public void dutyBroadcastStartsAndEnds() {
        DutyParamsBean duty = new DutyParamsBean();
        duty.setRoomNumber("9001");
        duty.setPhoneNumber(LAWYER);
        Cb<BaseResponse<DutyDetailBean>> started = new Cb<>();
        RetrofitUtil.startDutyLiveBroadcast(duty, started);
        assertEquals("张律师", started.ok().data.getFullName());
        assertEquals("Living", server.duties.get("9001").getStatus());
        Cb<BaseResponse<BaseResponseNoData>> ended = new Cb<>();
        RetrofitUtil.endDutyLiveBroadcast(duty, ended);
        ended.ok();
        assertEquals("End", server.duties.get("9001").getStatus());
        Cb<BaseResponse<BaseResponseNoData>> twice = new Cb<>();
        RetrofitUtil.endDutyLiveBroadcast(duty, twice);
        assertEquals("值班直播不存在", twice.fail());
    }
}
