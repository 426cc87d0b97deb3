// Stands in for the mediation backend API (apis/Apis.java) and Aliyun OSS object storage: in-memory, seeded from stubs/server/seed.json.
package com.app.mediatiolawyer.server;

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
import com.app.mediatiolawyer.bean.ResetPwdRequestBean;
import com.app.mediatiolawyer.bean.UploadGroupInfoBean;
import com.app.mediatiolawyer.bean.VerifiCationRequestBean;
import com.app.mediatiolawyer.bean.VerifiCationResponseBean;
import com.app.mediatiolawyer.bean.duty.DutyDetailBean;
import com.app.mediatiolawyer.bean.duty.DutyParamsBean;
import com.app.mediatiolawyer.oss.OssDoPostResponse;
import com.app.mediatiolawyer.pay.PayBeanRequest;
import com.app.mediatiolawyer.pay.PayBeanResponse;
import com.app.mediatiolawyer.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MockBackend {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static MockBackend instance;

    public final int port;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    // ---- state (read freely by tests; reset() reseeds it) ----
    /** accounts by phone: lawyers (type "Attorney", with password) and members (type "User") */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** follow relations "followerPhone>followedPhone" */
    public final Set<String> follows = new LinkedHashSet<>();
    /** mediations (= dispute resolutions) by id */
    public final Map<Integer, Mediation> mediations = new LinkedHashMap<>();
    /** live rooms by room number (bound by addLiveRoomNumber) */
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    /** service requests by communicationServiceId */
    public final Map<Long, Service> services = new LinkedHashMap<>();
    /** orders created by memberPurchaseAttorneyService */
    public final List<PayBeanResponse> orders = new ArrayList<>();
    /** duty broadcasts by room number (the latest one of each room) */
    public final Map<String, DutyDetailBean> duties = new LinkedHashMap<>();
    /** stored objects by "bucket/key" */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** temporary OSS credentials by accessKeyId */
    public final Map<String, OssDoPostResponse> credentials = new LinkedHashMap<>();
    /** how long a verification code stays valid; tests may lower it */
    public long codeValidMillis;
    final Map<String, Code> codes = new HashMap<>();
    final Map<String, Session> tokens = new HashMap<>();

    public static class User {
        public int id;
        public String phone, password, fullName, icon, type, role;
    }

    public static class Mediation {
        public int id;
        public String identify, reason, secretKey, roomNumber, groupId, attorneyPhone;
        public String status = "Processing";
        public boolean publicStatus;
        /** parties' phones; confirmed = accepted into the live room; refused = applications turned down */
        public List<String> members = new ArrayList<>(), confirmed = new ArrayList<>(), refused = new ArrayList<>();
    }

    public static class Room {
        public String roomNumber;
        public int mediationId, likes;
        public long startTime, endTime;
    }

    /** a member's service request (fields as MemberServiceDetailBean) and the lawyer's answer */
    public static class Service {
        public long communicationServiceId;
        public int memberRequestStatus = -1, rejectionReason;
        public String serviceTypeName, serviceName, attorneyPhoneNumber, memberPhoneNumber;
    }

    static class Code {
        String code;
        long time;
        boolean passed;
    }

    static class Session {
        String phone;
        long expires;
    }

    static class Seed {
        List<User> users;
        List<String> follows;
        List<Mediation> mediations;
        List<Service> services;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Starts the server once per JVM (class loader) on a free port and points mediatio.api / mediatio.oss at it. */
    public static synchronized MockBackend start() {
        if (instance == null) {
            instance = new MockBackend(0);
        }
        System.setProperty("mediatio.api", "http://127.0.0.1:" + instance.port + "/api/");
        System.setProperty("mediatio.oss", "http://127.0.0.1:" + instance.port);
        return instance;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("mediatio.port", 8085);
        MockBackend backend = new MockBackend(port);
        System.out.println("MockBackend: api http://127.0.0.1:" + backend.port + "/api/  oss http://127.0.0.1:" + backend.port);
    }

    MockBackend(int port) {
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        this.port = server.getAddress().getPort();
    }

    /** Reseeds every state from the data file. */
    public synchronized void reset() {
        Seed seed = gson.fromJson(readSeed(), Seed.class);
        users.clear();
        follows.clear();
        mediations.clear();
        rooms.clear();
        services.clear();
        orders.clear();
        duties.clear();
        objects.clear();
        credentials.clear();
        codes.clear();
        tokens.clear();
        codeValidMillis = 5 * 60 * 1000;
        for (User u : seed.users) users.put(u.phone, u);
        follows.addAll(seed.follows);
        for (Mediation m : seed.mediations) mediations.put(m.id, m);
        for (Service s : seed.services) services.put(s.communicationServiceId, s);
    }

    private static String readSeed() {
        try (InputStream in = MockBackend.class.getResourceAsStream("/seed.json")) {
            if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
            File file = new File(System.getProperty("mediatio.seed", "stubs/server/seed.json"));
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    /** The last verification code sent to phone for verificationType. */
    public synchronized String code(String phone, String verificationType) {
        Code c = codes.get(phone + "|" + verificationType);
        return c == null ? null : c.code;
    }

    /** Whether followerPhone follows followedPhone. */
    public synchronized boolean isFollowing(String followerPhone, String followedPhone) {
        return follows.contains(followerPhone + ">" + followedPhone);
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        try {
            if (path.startsWith("/api/")) {
                JsonObject envelope = new JsonObject();
                try {
                    Object data = api(path.substring(5), ex, new String(body, StandardCharsets.UTF_8));
                    envelope.addProperty("code", 0);
                    envelope.addProperty("message", data instanceof String ? (String) data : "success");
                    envelope.add("data", data instanceof String ? null : gson.toJsonTree(data));
                } catch (Fail f) {
                    envelope.addProperty("code", f.code);
                    envelope.addProperty("message", f.getMessage());
                }
                send(ex, 200, "application/json;charset=UTF-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            } else {
                storage(ex, path, body);
            }
        } catch (NumberFormatException | JsonSyntaxException | NullPointerException e) {
            send(ex, 400, "text/plain", ("Bad Request: " + e).getBytes(StandardCharsets.UTF_8));
        } catch (UnsupportedOperationException e) {
            send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head && bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    // ---------------------------------------------------------------- API

    /** Answers one API path; a returned String is the success message with no data. */
    private Object api(String path, HttpExchange ex, String body) throws IOException {
        Map<String, String> q = query(ex);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        switch (path) {
            case "member/refreshToken": {
                Session s = session(auth);
                tokens.remove(bearer(auth));
                return loginResponse(s.phone);
            }
            case "member/login": {
                LoginRequest r = gson.fromJson(body, LoginRequest.class);
                User u = users.get(r.getPhoneNumber());
                if (u == null || !"User".equals(u.type)) throw new Fail(1, "用户不存在");
                checkCode(r.getPhoneNumber(), "Login", r.getCode());
                codes.remove(r.getPhoneNumber() + "|Login");
                return loginResponse(u.phone);
            }
            case "member/verificationUserName":
            case "legalPersonnel/verificationUserName": {
                User u = users.get(gson.fromJson(body, VerifiCationRequestBean.class).getPhoneNumber().trim());
                VerifiCationResponseBean r = new VerifiCationResponseBean();
                r.setExistence(u != null && u.type.equals(path.startsWith("member") ? "User" : "Attorney"));
                return r;
            }
            case "verification/initiateVerification":
                return initiateVerification(gson.fromJson(body, VerifiCationRequestBean.class));
            case "verification/verificationAuthCode": {
                VerifiCationRequestBean r = gson.fromJson(body, VerifiCationRequestBean.class);
                checkCode(r.getPhoneNumber(), r.getVerificationType(), r.getCode()).passed = true;
                return "验证成功";
            }
            case "legalPersonnel/login":
                return attorneyLogin(gson.fromJson(body, LoginRequest.OtherPhoneNumberBean.class));
            case "attorney/resetPassword": {
                ResetPwdRequestBean r = gson.fromJson(body, ResetPwdRequestBean.class);
                User u = lawyer(r.getTelephone());
                Code c = codes.get(r.getTelephone() + "|ResetPassword");
                if (c == null || !c.passed || !c.code.equals(r.getAuthCode())) throw new Fail(1, "验证码未验证");
                if (r.getPassword() == null || r.getPassword().isEmpty()) throw new Fail(1, "请输入新密码");
                u.password = r.getPassword();
                codes.remove(r.getTelephone() + "|ResetPassword");
                return "密码已重置";
            }
            case "legalPersonnel/info":
                return legalPersonnel(lawyer(session(auth).phone));
            case "aliyun/appOss/doPost": {
                session(auth);
                OssDoPostResponse c = new OssDoPostResponse();
                c.setAccessKeyId("STS." + hex(8));
                c.setAccessKeySecret(hex(16));
                c.setSecurityToken(hex(24));
                credentials.put(c.getAccessKeyId(), c);
                return c;
            }
            case "mediation/addLiveRoomNumber": {
                session(auth);
                LiveRoomRequestBean r = gson.fromJson(body, LiveRoomRequestBean.class);
                Mediation m = mediation(Integer.parseInt(r.getMediationId()));
                if (r.getRoomNumber() == null || r.getRoomNumber().isEmpty()) throw new Fail(1, "房间号不能为空");
                Room room = new Room();
                room.roomNumber = r.getRoomNumber();
                room.mediationId = m.id;
                room.startTime = System.currentTimeMillis();
                rooms.put(room.roomNumber, room);
                m.roomNumber = room.roomNumber;
                return "添加成功";
            }
            case "mediation/disputeResolutionDissolutionGroup": {
                DissolutionGroupBean r = gson.fromJson(body, DissolutionGroupBean.class);
                Mediation m = mediation((int) r.getDisputeResolutionId());
                if (m.groupId == null || !m.groupId.equals(r.getGroupId())) throw new Fail(1, "群组不存在");
                m.groupId = null;
                return "群已解散";
            }
            case "mediation/loadMediationLiveInvitees": {
                Session s = session(auth);
                Mediation m = byRoom(q.get("roomNumber"));
                List<LiveInvitedBean> list = new ArrayList<>();
                for (String p : m.members) {
                    if (!m.confirmed.contains(p) && !m.refused.contains(p)) list.add(invited(users.get(p), s.phone));
                }
                return list;
            }
            case "mediation/loadMediationSureLiveInvitees": {
                Mediation m = byRoom(q.get("roomNumber"));
                return candidates(m.confirmed, q.get("keyword"), q.get("phoneNumber"));
            }
            case "mediation/liveInvitation":
            case "mediation/delLiveInvitation": {
                boolean invite = path.equals("mediation/liveInvitation");
                if (invite) session(auth);
                LiveInvitationRequestBean r = gson.fromJson(body, LiveInvitationRequestBean.class);
                Mediation m = byRoom(r.getRoomNumber());
                if (!m.members.contains(r.getPhoneNumber())) throw new Fail(1, "该用户不在调解中");
                m.confirmed.remove(r.getPhoneNumber());
                m.refused.remove(r.getPhoneNumber());
                (invite ? m.confirmed : m.refused).add(r.getPhoneNumber());
                return invite ? "已同意" : "已拒绝";
            }
            case "service/loadMemberServiceDetailsById":
            case "service/loadAttorneyServiceDetailsById": {
                Session s = session(auth);
                Service sv = services.get(Long.parseLong(q.get("communicationServiceId")));
                if (sv == null) throw new Fail(1, "服务请求不存在");
                if (!s.phone.equals(sv.attorneyPhoneNumber) && !s.phone.equals(sv.memberPhoneNumber)) throw new Fail(1, "无权查看该服务");
                return sv;
            }
            case "service/memberPurchaseAttorneyService": {
                User member = users.get(session(auth).phone);
                if (!"User".equals(member.type)) throw new Fail(1, "仅会员可购买服务");
                PayBeanRequest r = gson.fromJson(body, PayBeanRequest.class);
                lawyer(r.getAttorneyPhoneNumber());
                if (r.getAmount() == null || new java.math.BigDecimal(r.getAmount()).signum() <= 0) throw new Fail(1, "金额错误");
                PayBeanResponse o = new PayBeanResponse();
                o.setOrderNo(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + (orders.size() + 1));
                o.setPayStatus("Unpaid");
                orders.add(o);
                return o;
            }
            case "service/attorneyReceiveOrder": {
                Session s = session(auth);
                AgreeBean r = gson.fromJson(body, AgreeBean.class);
                Service sv = services.get(r.getCommunicationServiceId());
                if (sv == null) throw new Fail(1, "服务请求不存在");
                if (!s.phone.equals(sv.attorneyPhoneNumber)) throw new Fail(1, "无权处理该请求");
                if (sv.memberRequestStatus != -1) throw new Fail(1, "该请求已处理");
                if (r.getMemberRequestStatus() != 0 && r.getMemberRequestStatus() != 1) throw new Fail(1, "请求状态错误");
                sv.memberRequestStatus = r.getMemberRequestStatus();
                sv.rejectionReason = r.getMemberRequestStatus() == 1 ? r.getRejectionReason() : 0;
                return sv.memberRequestStatus == 0 ? "已接单" : "已拒绝";
            }
            case "mediation/loadMediationLiveBroadcastEndInformation": {
                Room room = room(q.get("roomNumber"));
                User u = user(q.get("phoneNumber"));
                long seconds = ((room.endTime > 0 ? room.endTime : System.currentTimeMillis()) - room.startTime) / 1000;
                EndLiveInfomationBean r = new EndLiveInfomationBean();
                r.setNickname(u.fullName);
                r.setIcon(u.icon);
                r.setLikeNumber(room.likes);
                r.setFansNumber((int) follows.stream().filter(f -> f.endsWith(">" + u.phone)).count());
                r.setLiveDuration(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
                return r;
            }
            case "mediation/loadMemberInformationInTheLiveRoom":
            case "mediation/loadUserAttentionStatus":
                return invited(user(q.get("phoneNumber")), byId(Integer.parseInt(q.get("attentionUserId"))).phone);
            case "mediation/attentionUser": {
                AttentionRequestBean r = gson.fromJson(body, AttentionRequestBean.class);
                follows.add(byId(r.getAttentionUserId()).phone + ">" + byId(r.getFollowedUserId()).phone);
                return "关注成功";
            }
            case "mediation/attentionUserTwo": {
                AttentionRequestBean r = gson.fromJson(body, AttentionRequestBean.class);
                String f = byId(r.getAttentionUserId()).phone + ">" + user(r.getPhoneNumber()).phone;
                if (follows.remove(f)) return "已取消关注";
                follows.add(f);
                return "关注成功";
            }
            case "mediation/loadGroupInfo": {
                List<String> others = new ArrayList<>();
                Mediation group = q.get("groupId") == null ? null : byGroup(q.get("groupId"));
                for (User u : users.values()) {
                    if (group == null || !group.members.contains(u.phone) && !u.phone.equals(group.attorneyPhone)) others.add(u.phone);
                }
                return candidates(others, q.get("keyword"), q.get("phoneNumber"));
            }
            case "mediation/loadMediationDetailsByRoomNumber":
                return detail(byRoom(q.get("roomNumber")));
            case "mediation/loadMediationDetailsById":
                return detail(mediation(Integer.parseInt(q.get("mediationId"))));
            case "mediation/addDisputeResolutionGroupId": {
                session(auth);
                UploadGroupInfoBean r = gson.fromJson(body, UploadGroupInfoBean.class);
                if (r.getGroupId() == null || r.getGroupId().isEmpty()) throw new Fail(1, "群id不能为空");
                mediation((int) r.getDisputeResolutionId()).groupId = r.getGroupId();
                return "记录成功";
            }
            case "mediation/endMediation": {
                EndMediationRequestBean r = gson.fromJson(body, EndMediationRequestBean.class);
                Mediation m = mediation(r.getMediationId());
                if ("End".equals(m.status)) throw new Fail(1, "调解已结束");
                m.status = "End";
                Room room = m.roomNumber == null ? null : rooms.get(m.roomNumber);
                if (room != null && room.endTime == 0) room.endTime = System.currentTimeMillis();
                return "调解已结束";
            }
            case "mediation/loadDisputeResolutionGroupInfo": {
                session(auth);
                String id = q.get("groupId");
                Mediation m = byGroup(id);
                if (m == null && id.matches("\\d+")) m = mediations.get(Integer.parseInt(id));
                if (m == null) throw new Fail(1, "群组不存在");
                List<GroupMemberInfoBean> list = new ArrayList<>();
                List<String> phones = new ArrayList<>();
                phones.add(m.attorneyPhone);
                phones.addAll(m.members);
                for (String p : phones) {
                    User u = users.get(p);
                    GroupMemberInfoBean b = new GroupMemberInfoBean();
                    b.setIcon(u.icon);
                    list.add(b);
                }
                return list;
            }
            case "mediation/userLikeTheLiveRoom": {
                LiveInvitationRequestBean r = gson.fromJson(body, LiveInvitationRequestBean.class);
                Room room = room(r.getRoomNumber());
                if (room.endTime > 0) throw new Fail(1, "直播已结束");
                room.likes++;
                return "点赞成功";
            }
            case "mediation/updateMediationVideoPublicStatus": {
                IsOpenBean r = gson.fromJson(body, IsOpenBean.class);
                mediation(r.getDisputeResolutionId()).publicStatus = r.isPublicStatus();
                return r.isPublicStatus() ? "已公开" : "已隐藏";
            }
            case "duty/startDutyLiveBroadcast": {
                DutyParamsBean r = gson.fromJson(body, DutyParamsBean.class);
                User u = lawyer(r.getPhoneNumber());
                if (r.getRoomNumber() == null || r.getRoomNumber().isEmpty()) throw new Fail(1, "房间号不能为空");
                DutyDetailBean d = duties.get(r.getRoomNumber());
                if (d != null && "Living".equals(d.getStatus()) && !d.getPhoneNumber().equals(u.phone)) throw new Fail(1, "该值班房间正在直播");
                d = new DutyDetailBean();
                d.setRoomNumber(r.getRoomNumber());
                d.setPhoneNumber(u.phone);
                d.setStatus("Living");
                duties.put(d.getRoomNumber(), d);
                return d;
            }
            case "duty/endDutyLiveBroadcast": {
                DutyParamsBean r = gson.fromJson(body, DutyParamsBean.class);
                DutyDetailBean d = duties.get(r.getRoomNumber());
                if (d == null || !"Living".equals(d.getStatus()) || !d.getPhoneNumber().equals(r.getPhoneNumber())) throw new Fail(1, "值班直播不存在");
                d.setStatus("End");
                return new JsonObject();
            }
            default:
                throw new UnsupportedOperationException(path);
        }
    }

    private String initiateVerification(VerifiCationRequestBean r) {
        String phone;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AppUtils.ENCRYPT_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            phone = new String(cipher.doFinal(Base64.getMimeDecoder().decode(r.getPhoneNumber())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(1, "手机号格式错误");
        }
        User u = users.get(phone);
        String type = String.valueOf(r.getVerificationType());
        switch (type) {
            case "Register":
                if (u != null && "Attorney".equals(u.type)) throw new Fail(1, "该手机号已注册");
                break;
            case "ResetPassword":
                lawyer(phone);
                break;
            case "Login":
                if (u == null) throw new Fail(1, "用户不存在");
                break;
            default:
                throw new Fail(1, "验证类型错误");
        }
        Code c = new Code();
        c.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        c.time = System.currentTimeMillis();
        codes.put(phone + "|" + type, c);
        System.out.println("[MockBackend] SMS to " + phone + " (" + type + "): verification code " + c.code);
        return "验证码已发送至" + phone;
    }

    private Code checkCode(String phone, String type, String code) {
        Code c = codes.get(phone + "|" + type);
        if (c == null) throw new Fail(1, "请先获取验证码");
        if (!c.code.equals(code)) throw new Fail(1, "验证码错误");
        if (System.currentTimeMillis() - c.time > codeValidMillis) throw new Fail(1, "验证码已过期，请重新获取");
        return c;
    }

    private AttorneyLoginResponse attorneyLogin(LoginRequest.OtherPhoneNumberBean r) {
        String phone = r.getUsername();
        if (r.getPassword() == null || r.getPassword().isEmpty()) throw new Fail(1, "请输入密码");
        User u = users.get(phone);
        if (u == null) {
            Code c = codes.get(phone + "|Register");
            if (c == null || !c.passed) throw new Fail(1, "账号不存在，请先注册");
            codes.remove(phone + "|Register");
            u = new User();
            u.id = users.values().stream().mapToInt(x -> x.id).max().orElse(0) + 1;
            u.phone = phone;
            u.fullName = phone;
            u.icon = "";
            u.type = "Attorney";
            u.role = "Attorney";
            u.password = r.getPassword();
            users.put(phone, u);
        } else if (!"Attorney".equals(u.type)) {
            throw new Fail(1, "该账号不是律师账号");
        } else if (!u.password.equals(r.getPassword())) {
            throw new Fail(1, "密码错误");
        }
        LoginResponse t = loginResponse(phone);
        AttorneyLoginResponse a = new AttorneyLoginResponse();
        a.setToken(t.getToken());
        a.setExpirationDate(t.getExpirationDate());
        a.setLegalPersonnel(legalPersonnel(u));
        return a;
    }

    private LoginResponse loginResponse(String phone) {
        Session s = new Session();
        s.phone = phone;
        s.expires = System.currentTimeMillis() + 7L * 24 * 3600 * 1000;
        String token = hex(20);
        tokens.put(token, s);
        LoginResponse r = new LoginResponse();
        r.setToken(token);
        r.setExpirationDate(new SimpleDateFormat(TIME, Locale.US).format(new Date(s.expires)));
        return r;
    }

    private static AttorneyLoginResponse.LegalPersonnelBean legalPersonnel(User u) {
        AttorneyLoginResponse.LegalPersonnelBean p = new AttorneyLoginResponse.LegalPersonnelBean();
        p.setId(u.id);
        p.setPhoneNumber(u.phone);
        p.setFullName(u.fullName);
        AttorneyLoginResponse.AttorneyBean a = new AttorneyLoginResponse.AttorneyBean();
        a.setFullName(u.fullName);
        a.setIcon(u.icon);
        p.setAttorney(a);
        return p;
    }

    private static String bearer(String auth) {
        return auth == null || !auth.startsWith("Bearer") ? "" : auth.substring(6).trim();
    }

    private Session session(String auth) {
        String token = bearer(auth);
        if (token.isEmpty()) throw new Fail(401, "缺少登录令牌，请先登录");
        Session s = tokens.get(token);
        if (s == null || s.expires < System.currentTimeMillis()) throw new Fail(401, "登录已失效，请重新登录");
        return s;
    }

    private User user(String phone) {
        User u = phone == null ? null : users.get(phone);
        if (u == null) throw new Fail(1, "用户不存在");
        return u;
    }

    private User lawyer(String phone) {
        User u = phone == null ? null : users.get(phone);
        if (u == null || !"Attorney".equals(u.type)) throw new Fail(1, "账号不存在");
        return u;
    }

    private User byId(int id) {
        for (User u : users.values()) if (u.id == id) return u;
        throw new Fail(1, "用户不存在");
    }

    private Mediation mediation(int id) {
        Mediation m = mediations.get(id);
        if (m == null) throw new Fail(1, "调解不存在");
        return m;
    }

    private Room room(String roomNumber) {
        Room r = roomNumber == null ? null : rooms.get(roomNumber);
        if (r == null) throw new Fail(1, "直播间不存在");
        return r;
    }

    private Mediation byRoom(String roomNumber) {
        return mediation(room(roomNumber).mediationId);
    }

    private Mediation byGroup(String groupId) {
        for (Mediation m : mediations.values()) if (groupId.equals(m.groupId)) return m;
        return null;
    }

    /** A user as the viewer sees it: follow status NoAttention / Attention / MutualAttention. */
    private LiveInvitedBean invited(User u, String viewer) {
        LiveInvitedBean b = new LiveInvitedBean(u.icon, u.fullName, u.phone, u.role);
        b.setUserId(u.id);
        boolean out = isFollowing(viewer, u.phone);
        b.setAttentionStatus(!out ? "NoAttention" : isFollowing(u.phone, viewer) ? "MutualAttention" : "Attention");
        b.setAttentionStatusBoolean(out);
        return b;
    }

    private List<LiveInvitedBean> candidates(List<String> phones, String keyword, String viewer) {
        List<LiveInvitedBean> list = new ArrayList<>();
        for (String p : phones) {
            User u = users.get(p);
            if (u == null || p.equals(viewer)) continue;
            if (keyword == null || keyword.isEmpty() || u.fullName.contains(keyword) || u.phone.contains(keyword)) list.add(invited(u, viewer));
        }
        return list;
    }

    private static MediationDetailBean detail(Mediation m) {
        MediationDetailBean d = new MediationDetailBean();
        d.setDisputeResolutionId(m.id);
        d.setIdentify(m.identify);
        d.setReason(m.reason);
        d.setPublicStatus(m.publicStatus);
        d.setSecretKey(m.secretKey);
        return d;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---------------------------------------------------------------- object storage

    /** PUT /bucket/key (signed with handed-out credentials, OSS v1 header signature), GET/HEAD /bucket/key. */
    private void storage(HttpExchange ex, String path, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        String key = path.substring(1);
        // Any first path segment counts as a bucket, so OSS's NoSuchBucket error never comes. A
        // bare bucket path, which OSS answers with an object listing, gets a plain-text 404 from
        // handle here.
        if (key.indexOf('/') <= 0) throw new UnsupportedOperationException(path);
        // GET and HEAD return any stored object with no signature, token or ACL check, unlike OSS,
        // which applies the bucket's or object's ACL. A Range header is ignored, so GET always
        // sends the whole object.
        if ("GET".equals(method) || "HEAD".equals(method)) {
            byte[] data = objects.get(key);
            if (data == null) {
                ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
            } else {
                send(ex, 200, "application/octet-stream", data);
            }
            return;
        }
        // Only PUT writes. DELETE, POST and the other methods OSS accepts end in handle's
        // plain-text 404, not an OSS XML error.
        if (!"PUT".equals(method)) throw new UnsupportedOperationException(method);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            ossError(ex, 403, "AccessDenied", "Anonymous access is forbidden for this operation.");
            return;
        }
        String id = auth.substring(4, auth.lastIndexOf(':'));
        // Credentials handed out by aliyun/appOss/doPost stay valid here until reset(), whereas
        // OSS rejects an STS token once it has expired.
        OssDoPostResponse c = credentials.get(id);
        if (c == null) {
            ossError(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
            return;
        }
        if (!c.getSecurityToken().equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
            ossError(ex, 403, "InvalidSecurityToken", "The security token you provided is invalid.");
            return;
        }
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            String name = h.getKey().toLowerCase(Locale.US);
            if (name.startsWith("x-oss-")) ossHeaders.put(name, h.getValue().get(0).trim());
        }
        // The string to sign keeps OSS's v1 order, but the resource is the bare path. Query
        // sub-resources such as acl or partNumber, which OSS adds to the canonical resource, are
        // left out, so a signature that includes them fails here.
        StringBuilder sts = new StringBuilder(method).append('\n');
        // Date is signed but never compared with the clock, and Content-MD5 is signed but never
        // checked against the body. OSS would answer RequestTimeTooSkewed or InvalidDigest
        // instead.
        for (String h : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            String v = ex.getRequestHeaders().getFirst(h);
            sts.append(v == null ? "" : v.trim()).append('\n');
        }
        for (Map.Entry<String, String> h : ossHeaders.entrySet()) sts.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        sts.append(path);
        String expected;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(c.getAccessKeySecret().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            expected = Base64.getEncoder().encodeToString(mac.doFinal(sts.toString().getBytes(StandardCharsets.UTF_8)));
            if (!expected.equals(auth.substring(auth.lastIndexOf(':') + 1))) {
                ossError(ex, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
                return;
            }
            // Only the body is kept, replacing any earlier object under the same "bucket/key".
            // Content-Type and x-oss-meta-* headers are dropped, so a later GET always answers
            // application/octet-stream, whereas OSS returns the stored type and metadata.
            objects.put(key, body);
            StringBuilder etag = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) etag.append(String.format("%02X", b));
            ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        ex.getResponseHeaders().set("x-oss-request-id", hex(12));
        send(ex, 200, null, new byte[0]);
    }

    private void ossError(HttpExchange ex, int status, String code, String message) throws IOException {
        ex.getResponseHeaders().set("x-oss-request-id", hex(12));
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + ex.getResponseHeaders().getFirst("x-oss-request-id") + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
