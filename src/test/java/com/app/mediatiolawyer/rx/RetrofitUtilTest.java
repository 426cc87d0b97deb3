/*
 * Drives RetrofitUtil and Apis calls against the MockBackend held in server, and collects each
 * answer in a Cb so a test can block on it and assert either the returned data or the failure
 * message. Each test walks through a server rule as a short sequence. A first call sets up state,
 * such as a sent code, a login, a bound room or a bound group. A later call's answer depends on
 * that state, and it is often repeated to reach a refusal. The backend object is also read and
 * changed directly, for issued codes, code lifetime and stored services, and failure messages are
 * compared as exact strings.
 */
package com.app.mediatiolawyer.rx;

import static com.app.mediatiolawyer.TestUtil.LAWYER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.mediatiolawyer.TestUtil;
import com.app.mediatiolawyer.apis.Apis;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.AgreeBean;
import com.app.mediatiolawyer.bean.AttentionRequestBean;
import com.app.mediatiolawyer.bean.AttorneyLoginResponse;
import com.app.mediatiolawyer.bean.DissolutionGroupBean;
import com.app.mediatiolawyer.bean.EndMediationRequestBean;
import com.app.mediatiolawyer.bean.GroupMemberInfoBean;
import com.app.mediatiolawyer.bean.LiveInvitationRequestBean;
import com.app.mediatiolawyer.bean.LiveInvitedBean;
import com.app.mediatiolawyer.bean.LiveRoomRequestBean;
import com.app.mediatiolawyer.bean.LoginRequest;
import com.app.mediatiolawyer.bean.LoginResponse;
import com.app.mediatiolawyer.bean.MediationDetailBean;
import com.app.mediatiolawyer.bean.ResetPwdRequestBean;
import com.app.mediatiolawyer.bean.UploadGroupInfoBean;
import com.app.mediatiolawyer.bean.VerifiCationRequestBean;
import com.app.mediatiolawyer.bean.VerifiCationResponseBean;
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

/** The RetrofitUtil/Apis calls no screen test covers, and the server's rules and error paths, through ResponseCallBack. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilTest {
    /**
     * Tests read issued codes and stored services from this backend, and lower its codeValidMillis
     * to make a code expire.
     */
    private final MockBackend server = MockBackend.start();

    /** Records one answer of a call made with context null. */
    static class Cb<T extends BaseResponse> extends ResponseCallBack<T> {
        /**
         * ok holds the successful response, fail holds the failure message, and done marks that
         * either callback has fired; nothing resets them, so each Cb serves a single call.
         */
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
            // The isUpFaileData flag is dropped; only the message is kept for asserting.
            fail = msg;
            done = true;
        }

        T ok() {
            // Blocks until a callback has run, then fails the test if the call was refused, using
            // the server's message as the assertion text.
            TestUtil.waitFor(() -> done);
            assertNull(fail, fail);
            return ok;
        }

        String fail() {
            // The mirror of ok(): the test fails if the call succeeded, otherwise the refusal
            // message is returned for an exact comparison.
            TestUtil.waitFor(() -> done);
            assertNull(ok);
            return fail;
        }
    }

    /**
     * Builds the body shared by the code-sending, code-checking and user-name calls; fields a call
     * does not need are passed as null.
     */
    private static VerifiCationRequestBean verification(String phone, String type, String code) {
        VerifiCationRequestBean bean = new VerifiCationRequestBean();
        bean.setPhoneNumber(phone);
        bean.setVerificationType(type);
        bean.setCode(code);
        return bean;
    }

    /** Asks for a code as the login screens do (phone encrypted). */
    private Cb<BaseResponse> sendCode(String phone, String type) {
        Cb<BaseResponse> cb = new Cb<>();
        // The phone goes through AppUtils.encrypt and has line breaks removed from the result; the
        // code is null because this call asks the server to issue one. The Cb is returned without
        // waiting, so the caller chooses ok() or fail().
        RetrofitUtil.memberInitiateVerification(verification(AppUtils.encrypt(phone).replace("\n", ""), type, null), cb);
        return cb;
    }

    @Test
    public void unknownPhonesUnpassedAndExpiredCodesAreRefused() throws InterruptedException {
        LoginRequest.OtherPhoneNumberBean unknown = new LoginRequest.OtherPhoneNumberBean();
        // A phone the backend has no account for, so the login is refused with the not-registered
        // message.
        unknown.setUsername("13700000009");
        unknown.setPassword("pw1");
        Cb<BaseResponse<AttorneyLoginResponse>> login = new Cb<>();
        RetrofitUtil.attorneyLogin(unknown, login);
        assertEquals("账号不存在，请先注册", login.fail());
        // Asking for a reset code for an unregistered phone is refused as well.
        assertEquals("账号不存在", sendCode("13700000000", "ResetPassword").fail());

        // A code is issued for LAWYER and then read straight from the backend, which stands in for
        // receiving it.
        sendCode(LAWYER, "ResetPassword").ok();
        ResetPwdRequestBean reset = new ResetPwdRequestBean();
        reset.setTelephone(LAWYER);
        reset.setPassword("new456");
        reset.setAuthCode(server.code(LAWYER, "ResetPassword"));
        Cb<BaseResponse> early = new Cb<>();
        // Resetting with the right code is refused while that code has not yet been checked
        // through memberVerificationAuthCode.
        RetrofitUtil.resetPassword(reset, early);
        assertEquals("验证码未验证", early.fail());
        // With a code lifetime of 0 ms and a 5 ms pause, the same code is past its lifetime when
        // checked, so the check reports expiry.
        server.codeValidMillis = 0;
        Thread.sleep(5);
        Cb<BaseResponse> expired = new Cb<>();
        RetrofitUtil.memberVerificationAuthCode(verification(LAWYER, "ResetPassword", reset.getAuthCode()), expired);
        assertEquals("验证码已过期，请重新获取", expired.fail());
    }

    @Test
    public void memberLoginWithCodeAndTokenRules() {
        Cb<BaseResponse<VerifiCationResponseBean>> exists = new Cb<>();
        // Only the phone is set; isExistence comes back true for this registered member.
        RetrofitUtil.memberVerificationUserName(verification("13900000001", null, null), exists);
        assertTrue(exists.ok().data.isExistence());
        sendCode("13900000001", "Login").ok();
        LoginRequest request = new LoginRequest();
        request.setPhoneNumber("13900000001");
        // The Login-type code just issued signs the member in, and the token from the answer is
        // used for the purchase below.
        request.setCode(server.code("13900000001", "Login"));
        Cb<BaseResponse<LoginResponse>> member = new Cb<>();
        RetrofitUtil.memberLogin(request, member);
        String memberToken = member.ok().data.getToken();

        // the refresh call carries no token; the Bearer calls refuse a missing or unknown one
        Cb<BaseResponse> refresh = new Cb<>();
        // memberRefreshToken takes no token argument, and the backend refuses it for lacking one.
        RetrofitUtil.memberRefreshToken(refresh);
        assertEquals("缺少登录令牌，请先登录", refresh.fail());
        Cb<BaseResponse<OssDoPostResponse>> oss = new Cb<>();
        // A Bearer header with a token the backend never issued is answered as an expired login.
        RetrofitUtil.ossPolicy("Bearer nope", oss);
        assertEquals("登录已失效，请重新登录", oss.fail());

        PayBeanRequest pay = new PayBeanRequest();
        pay.setAttorneyPhoneNumber(LAWYER);
        pay.setAmount("99.00");
        Cb<BaseResponse<PayBeanResponse>> order = new Cb<>();
        // With the member's real token the purchase succeeds, and the new order starts as Unpaid.
        RetrofitUtil.memberPurchaseAttorneyService("Bearer " + memberToken, pay, order);
        assertEquals("Unpaid", order.ok().data.getPayStatus());
    }

    @Test
    public void serviceRequestIsAnsweredOnce() {
        // TestUtil.login leaves a token under the "token" key, which the raw service call below
        // reads.
        TestUtil.login(LAWYER);
        Cb<BaseResponse> attorneyDetail = new Cb<>();
        // Uses the service interface directly and enqueues the Cb itself as the callback; 1001 is
        // the service id answered below.
        RetrofitUtil.getIMotionApisService().loadAttorneyServiceDetailsById("Bearer " + SharePreferUtil.getString("token", ""), 1001).enqueue(attorneyDetail);
        attorneyDetail.ok();

        AgreeBean refuse = new AgreeBean();
        refuse.setCommunicationServiceId(1001);
        // Status 1 with rejection reason 2 is a refusal, and the backend stores the reason on
        // service 1001.
        refuse.setMemberRequestStatus(1);
        refuse.setRejectionReason(2);
        Cb<BaseResponse<Object>> answer = new Cb<>();
        RetrofitUtil.attorneyReceiveOrder(refuse, answer);
        answer.ok();
        assertEquals(2, server.services.get(1001L).rejectionReason);
        Cb<BaseResponse<Object>> again = new Cb<>();
        // Answering the same service again is refused, so each request can be answered only once.
        RetrofitUtil.attorneyReceiveOrder(refuse, again);
        assertEquals("该请求已处理", again.fail());
    }

    @Test
    public void liveRoomOfAMediation() {
        TestUtil.login(LAWYER);
        LiveRoomRequestBean room = new LiveRoomRequestBean();
        room.setMediationId("1");
        room.setRoomNumber("8001");
        Cb<BaseResponse> added = new Cb<>();
        // Binds room 8001 to mediation 1, which lets the room-number lookup return that mediation.
        RetrofitUtil.addLiveRoomNumber(room, added);
        added.ok();
        Cb<BaseResponse<MediationDetailBean>> byRoom = new Cb<>();
        RetrofitUtil.loadMediationDetailsByRoomNumber("8001", byRoom);
        assertEquals(1, byRoom.ok().data.getDisputeResolutionId());

        Cb<BaseResponse<List<LiveInvitedBean>>> applicants = new Cb<>();
        // The room's applicant list starts with 13900000002, who is then invited, while
        // 13900000001 is removed from the invitations.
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
        // With an empty keyword, two confirmed invitees are expected for room 8001 after the
        // invite and removal above.
        RetrofitUtil.loadMediationSureLiveInvitees("", LAWYER, "8001", "Attorney", sure);
        assertEquals(2, sure.ok().data.size());
        Cb<BaseResponse> like = new Cb<>();
        // The like call is on Apis, not RetrofitUtil, and reuses the invitation body.
        Apis.userLikeTheLiveRoom(li, like);
        like.ok();

        EndMediationRequestBean over = new EndMediationRequestBean();
        over.setMediationId(1);
        over.setEndMediationType("SuccessCase");
        over.setProcessingTimeType("SixMonths");
        Cb<BaseResponse> ended = new Cb<>();
        // Ending a mediation works once; the repeat is refused as already ended.
        RetrofitUtil.endMediation(over, ended);
        ended.ok();
        Cb<BaseResponse> twice = new Cb<>();
        RetrofitUtil.endMediation(over, twice);
        assertEquals("调解已结束", twice.fail());
        // a malformed id is answered with HTTP 400, reported as the server error
        Cb<BaseResponse<MediationDetailBean>> bad = new Cb<>();
        // Only the ending of the message is checked, so whatever text precedes the status code
        // does not matter.
        RetrofitUtil.loadMediationDetailsById("abc", bad);
        assertTrue(bad.fail().endsWith("400"));
    }

    @Test
    public void followsAndGroups() {
        TestUtil.login(LAWYER);
        HashMap<String, String> query = new HashMap<>();
        query.put("attentionUserId", "1");
        query.put("attentionUserType", "Attorney");
        query.put("phoneNumber", "13900000001");
        Cb<BaseResponse<LiveInvitedBean>> status = new Cb<>();
        // Before any follow, the status of member 13900000001 toward attorney 1 is NoAttention.
        RetrofitUtil.loadUserAttentionStatus(query, status);
        assertEquals("NoAttention", status.ok().data.getAttentionStatus());
        AttentionRequestBean followLi = new AttentionRequestBean();
        followLi.setAttentionUserId(1);
        followLi.setAttentionUserType("Attorney");
        followLi.setPhoneNumber("13900000001");
        Cb<BaseResponse> followed = new Cb<>();
        // Follows using the same three values as the status query.
        RetrofitUtil.attentionUserTwo(followLi, followed);
        followed.ok();
        // positional: phoneNumber, attentionUserType, attentionUserId
        Cb<BaseResponse<LiveInvitedBean>> li = new Cb<>();
        RetrofitUtil.loadMemberInformationInTheLiveRoom("13900000001", "Attorney", 1, li);
        // After the follow, the live-room lookup reports MutualAttention for the same pair.
        assertEquals("MutualAttention", li.ok().data.getAttentionStatus());

        UploadGroupInfoBean group = new UploadGroupInfoBean();
        group.setDisputeResolutionId(1);
        group.setGroupId("@TGS#1");
        Cb<BaseResponse> bound = new Cb<>();
        // Binds group @TGS#1 to dispute resolution 1; its member list then has four entries.
        RetrofitUtil.addDisputeResolutionGroupId(group, bound);
        bound.ok();
        Cb<BaseResponse<List<GroupMemberInfoBean>>> members = new Cb<>();
        RetrofitUtil.loadDisputeResolutionGroupInfo("@TGS#1", members);
        assertEquals(4, members.ok().data.size());
        // positional: groupId, keyword, phoneNumber, userType
        Cb<BaseResponse<List<LiveInvitedBean>>> outside = new Cb<>();
        // With an empty keyword, this query returns nobody for the bound group.
        RetrofitUtil.loadGroupInfo("@TGS#1", "", LAWYER, "Attorney", outside);
        assertTrue(outside.ok().data.isEmpty());

        DissolutionGroupBean dissolve = new DissolutionGroupBean();
        dissolve.setDisputeResolutionId(1);
        dissolve.setGroupId("@TGS#1");
        Cb<BaseResponse> dissolved = new Cb<>();
        // Dissolving the group makes a later member lookup for it fail with group not found.
        RetrofitUtil.disputeResolutionDissolutionGroup(dissolve, dissolved);
        dissolved.ok();
        Cb<BaseResponse<List<GroupMemberInfoBean>>> gone = new Cb<>();
        RetrofitUtil.loadDisputeResolutionGroupInfo("@TGS#1", gone);
        assertEquals("群组不存在", gone.fail());
    }
}
