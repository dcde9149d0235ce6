// Part of the stand-in server (replaces the app's TES/DM80 server): the in-memory state seeded from standin.json and what each call does to it.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.dravavia.utforarapp.tesrest.model.actiondata.activity.StartActivitySentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.alarm.AlarmSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.alarm.AlarmStatusSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.approve.ApproveVisitReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.approve.ApproveVisitSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.approve.ApproveVisitVisitsReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.assistance.StartAssistanceSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.CameraInfo;
import se.dravavia.utforarapp.tesrest.model.actiondata.connection.CheckConnectionReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.connection.ExternalAuthReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.connection.RegisterPhoneReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.department.LockInfoReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.PerformedActionReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitStatusType;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.LockEventSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ChangePasswordSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.DepartmentReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginError;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.personnelschedule.PersonnelSchedule;
import se.dravavia.utforarapp.tesrest.model.actiondata.presence.StartPresenceSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.services.ServiceDto;
import se.dravavia.utforarapp.tesrest.model.actiondata.updatevisit.UpdateVisitSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.visit.NonFinishedVisitSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.work.StartWorkSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.work.StopWorkSentData;
import se.dravavia.utforarapp.tesrest.model.generaldata.ActionDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmAcceptDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmLogDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AttachmentDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ChatMessageDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ColleagueDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.FirmwareVersionDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ItemDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.LockDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.LssWorkTypeDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.MessageDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.NextPlannedVisitDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.NoteDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.PerformerRelayDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.PersonDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.RegisterDepartmentDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.SeenDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.VisitDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.AlarmSoundSettingsDto;
import se.dravavia.utforarapp.tesrest.tes.TesServiceHandler;

/**
 * Everything the stand-in server knows. The fields are public for tests to read; change them only
 * through the server's calls or the methods here, which hold this object's lock. Pushes made while
 * the lock is held are delivered by {@link #flush()} once it is released.
 */
public class StandInState {
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final Pattern TODAY = Pattern.compile("@(\\d\\d):(\\d\\d)");
    static final Gson GSON = TesServiceHandler.getGson();

    /** Where pushes go: the host's FCM delivery to AppFcmListenerService.onMessageReceived. */
    public interface PushSink {
        void push(Map<String, String> data);
    }

    /** The seed file's shape; most parts are the app's own DTOs. */
    static class Seed {
        int apiVersion;
        RegisterDepartmentDto beeps;
        List<String> phones;
        LoginReceivedData login;
        List<DepartmentReceivedData> departments;
        List<User> users;
        List<ColleagueDto> colleagues;
        List<PersonDto> persons;
        Map<String, PersonnelSchedule> schedules;
        List<ServiceDto> services;
        Map<String, List<ItemDto>> lists;
        List<LssWorkTypeDto> lssWorkTypes;
        LockInfoReceivedData lockInfo;
        Map<String, String> lockSecrets;
        List<FirmwareVersionDto> firmware;
        Map<String, List<CameraInfo>> cameras;
        AlarmSoundSettingsDto alarmSound;
        AlarmDto alarmTemplate;
        List<MessageDto> messages;
        Map<String, AttachmentDto> attachments;
        Map<String, List<NoteDto>> notes;
    }

    public static class User {
        public String username, password, personnelId, name, phone, employeeId, nationalId;
        /** None (or null), Sms, Rfid or Yubico; the tag is the RFID or Yubico id the second login must carry. */
        public String twoFactorType, twoFactorTag;
        public boolean passwordExpired, admin;
        public List<String> departments = new ArrayList<>();
    }

    public static class Session {
        public final String token;
        public final User user;
        public final String deviceId;
        public String department, departmentName, pushToken;

        Session(String token, User user, String deviceId) {
            this.token = token;
            this.user = user;
            this.deviceId = deviceId;
        }
    }

    public static class Alarm {
        public AlarmDto dto;
        public String department, raisedBy, acceptedBy, ackedBy, forwardedTo;
        public Date accepted, acked, callEnded;
        public AlarmSentData end;
        public boolean revoked;
        public final Set<String> rejectedBy = new HashSet<>();

        boolean open() {
            return end == null && !revoked;
        }
    }

    public static class Relay {
        public PerformerRelayDto dto;
        public String personId;
        public boolean acked;
    }

    /** An error answer: the status and the JSON body the app parses (name and statusCode, or its own shape). */
    public static class HttpError extends RuntimeException {
        public final int code;
        public final String body;

        HttpError(int code, JsonObject body) {
            super(body.toString());
            this.code = code;
            this.body = body.toString();
        }
    }

    static HttpError error(int code, String name, Object details) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("statusCode", code);
        if (details != null) o.add("details", GSON.toJsonTree(details));
        return new HttpError(code, o);
    }

    static HttpError error(int code, String name) {
        return error(code, name, null);
    }

    final Seed seed;
    String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final List<Map<String, String>> outbox = new ArrayList<>();
    private PushSink pushSink;

    public String requiredAppVersion;
    public boolean upgradeMandatory;
    public boolean externalAuth;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Phone number to the SMS code last sent to it (phone registration and SMS second factor). */
    public final Map<String, String> sms = new LinkedHashMap<>();
    /** Phones registered through api/phone, with the code their logins must carry. */
    public final Map<String, String> registeredPhones = new HashMap<>();
    public final Map<String, List<String>> alarmDepartments = new HashMap<>();
    public final Map<String, PersonDto> persons = new LinkedHashMap<>();
    public final Map<String, VisitReceivedData> visits = new LinkedHashMap<>();
    public final Map<String, String> performers = new HashMap<>();
    public final Map<String, List<NoteDto>> notes = new HashMap<>();
    public final List<Relay> relays = new ArrayList<>();
    public final Map<String, AttachmentDto> attachments = new HashMap<>();
    public final List<MessageDto> messages = new ArrayList<>();
    public final Map<String, Alarm> alarms = new LinkedHashMap<>();
    /** Presences by identifier: the start data, replaced by the stop data when stopped. */
    public final Map<String, StartPresenceSentData> presences = new LinkedHashMap<>();
    public final Set<String> pausedPresences = new HashSet<>();
    /** Work shifts by personnel id; activities by instance id; assistance by person id. Each the start data, then the stop data. */
    public final Map<String, StartWorkSentData> work = new HashMap<>();
    public final Map<String, StartActivitySentData> activities = new LinkedHashMap<>();
    public final Map<String, StartAssistanceSentData> assistance = new LinkedHashMap<>();
    public final List<ChatMessageDto> chat = new ArrayList<>();
    public final Map<String, Integer> beaconBattery = new HashMap<>();
    public final LockInfoReceivedData lockInfo;
    public final List<LockEventSentData> lockEvents = new ArrayList<>();
    public final Map<String, AlarmSoundSettingsDto> alarmSounds = new HashMap<>();
    /** Open camera streams: mac to the visit GUID handed out with the stream. */
    public final Map<String, String> openStreams = new LinkedHashMap<>();
    public final List<Map<String, String>> pushes = new ArrayList<>();
    /** Sign-on tickets of the federated login page to the JSON its result page shows. */
    final Map<String, String> tickets = new HashMap<>();

    StandInState(Reader seedJson) {
        seed = GSON.fromJson(today(JsonParser.parseReader(seedJson)), Seed.class);
        for (User u : seed.users) users.put(u.username, u);
        for (PersonDto p : seed.persons) persons.put(p.id, p);
        lockInfo = seed.lockInfo;
        messages.addAll(seed.messages);
        for (Map.Entry<String, AttachmentDto> a : seed.attachments.entrySet()) attachments.put(a.getKey(), attachment(a.getValue().contentType, a.getValue().data));
        seed.notes.forEach((k, v) -> notes.put(k, new ArrayList<>(v)));
        seed.schedules.forEach((pid, schedule) -> {
            for (VisitDto v : schedule.visits) {
                VisitReceivedData r = new VisitReceivedData();
                PersonDto p = persons.get(v.person.id);
                r.id = v.visitID;
                r.name = v.visitName;
                r.personId = p.id;
                r.personName = p.firstName + " " + p.lastName;
                r.departmentId = v.departmentGuid;
                r.plannedStartTime = format(v.startDateTime);
                r.plannedStopTime = format(new Date(v.startDateTime.getTime() + v.duration * 60000L));
                r.status = v.status != null ? v.status : VisitStatusType.Planned;
                r.actions = new ArrayList<>();
                visits.put(r.id, r);
                performers.put(r.id, pid);
            }
        });
    }

    // Seed strings "@HH:mm" become today at that local time, in the app's date format.
    private static JsonElement today(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(today(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, today(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = TODAY.matcher(e.getAsString());
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(1)));
                c.set(Calendar.MINUTE, Integer.parseInt(m.group(2)));
                c.set(Calendar.SECOND, 0);
                return new JsonPrimitive(format(c.getTime()));
            }
        }
        return e;
    }

    static String format(Date d) {
        return d == null ? null : new SimpleDateFormat(DATE_FORMAT).format(d);
    }

    static Date parse(String s) {
        try {
            return s == null ? null : new SimpleDateFormat(DATE_FORMAT).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    static <T> T copy(Object o, Type type) {
        return GSON.fromJson(GSON.toJson(o), type);
    }

    private static AttachmentDto attachment(String contentType, String base64) {
        AttachmentDto a = new AttachmentDto();
        a.contentType = contentType;
        a.data = base64;
        byte[] bytes = Base64.getDecoder().decode(base64);
        a.length = bytes.length;
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) md5.append(String.format("%02x", b));
            a.md5 = md5.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return a;
    }

    // ---- pushes ----

    public void setPushSink(PushSink sink) {
        pushSink = sink;
        flush();
    }

    private void queuePush(String message, String... keyValues) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("message", message);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) data.put(keyValues[i], keyValues[i + 1]);
        }
        pushes.add(data);
        outbox.add(data);
    }

    /** Sends a push of any kind the app handles, e.g. push("ShowDialog", "title", "T", "text", "X"). */
    public void push(String message, String... keyValues) {
        synchronized (this) {
            queuePush(message, keyValues);
        }
        flush();
    }

    /** Hands the queued pushes to the sink, outside the lock; kept queued while no sink is set. */
    public void flush() {
        List<Map<String, String>> out;
        PushSink sink;
        synchronized (this) {
            sink = pushSink;
            if (sink == null || outbox.isEmpty()) return;
            out = new ArrayList<>(outbox);
            outbox.clear();
        }
        for (Map<String, String> data : out) sink.push(data);
    }

    // ---- connection, login and session ----

    Session session(String authorization) {
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
        Session s = token == null ? null : sessions.get(token);
        if (s == null) throw error(401, "Unauthorized");
        return s;
    }

    ExternalAuthReceivedData externalAuth() {
        ExternalAuthReceivedData d = new ExternalAuthReceivedData();
        d.isExternalAuth = externalAuth;
        d.signOnServiceLocation = baseUrl + "signon";
        return d;
    }

    static CheckConnectionReceivedData health() {
        CheckConnectionReceivedData d = new CheckConnectionReceivedData();
        d.healthy = "true";
        d.networkType = "";
        return d;
    }

    RegisterPhoneReceivedData registerPhone(String phone) {
        if (!seed.phones.contains(phone)) throw error(404, "UnknownPhone");
        registeredPhones.put(phone, sendSms(phone));
        RegisterPhoneReceivedData d = new RegisterPhoneReceivedData();
        d.phoneNumber = phone;
        return d;
    }

    private String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, code);
        return code;
    }

    /** "5.8.0" gives 50800, as the app's version code 50702 stands for 5.7.2; a plain number is taken as it is. */
    static int versionCode(String version) {
        if (version == null) return -1;
        String[] parts = version.split("[-\\s]")[0].split("\\.");
        try {
            if (parts.length == 1) return Integer.parseInt(parts[0]);
            int code = 0;
            for (int i = 0; i < 3; i++) code = code * 100 + (i < parts.length ? Integer.parseInt(parts[i]) : 0);
            return code;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The LoginError details when the given app version is older than the required one and the upgrade is mandatory. */
    LoginError outdated(String appVersion) {
        int have = versionCode(appVersion);
        if (requiredAppVersion == null || !upgradeMandatory || have < 0 || have >= versionCode(requiredAppVersion)) return null;
        LoginError e = new LoginError();
        e.autoUpgrade = seed.login.autoUpgrade;
        e.requiredAppVersionAndroid = requiredAppVersion;
        e.requiredAppUrlAndroid = baseUrl + "app/";
        e.tesVersion = seed.login.tesVersion;
        return e;
    }

    LoginReceivedData login(LoginSentData in, boolean admin, String userAgent) {
        LoginError outdated = outdated(userAgent == null ? null : userAgent.substring(userAgent.lastIndexOf('/') + 1));
        if (outdated != null) throw error(400, LoginReceivedData.VERSION_OUTDATED, outdated);
        User u = users.get(in.username);
        if (u == null || !u.password.equals(in.password)) throw error(401, LoginReceivedData.BAD_CREDENTIALS);
        if (admin && !u.admin) throw error(403, LoginReceivedData.NO_PERMISSIONS);
        String phoneCode = in.phoneNumber == null ? null : registeredPhones.get(in.phoneNumber);
        if (phoneCode != null && !phoneCode.equals(in.securityCode)) throw error(403, LoginReceivedData.BAD_PHONE_NBR);
        if (u.passwordExpired) throw error(400, LoginReceivedData.PASSWORD_GOT_EXPAIRED);
        String factor = u.twoFactorType;
        if (factor != null && !LoginReceivedData.TWO_FACTOR_NONE.equals(factor)) {
            if (!factor.equals(in.twoFactorType) || in.twoFactor == null) {
                if (LoginReceivedData.TWO_FACTOR_SMS.equals(factor)) sendSms(u.phone);
                throw error(400, "TwoFactor_" + factor);
            }
            String expected = LoginReceivedData.TWO_FACTOR_SMS.equals(factor) ? sms.remove(u.phone) : u.twoFactorTag;
            if (!in.twoFactor.equals(expected)) throw error(401, LoginReceivedData.BAD_CREDENTIALS);
        }
        return openSession(u, in.deviceId, in.phoneName != null ? in.phoneName : in.deviceId);
    }

    /** A new session for the user; the user's sessions on other devices end, and they are told so. */
    LoginReceivedData openSession(User u, String deviceId, String deviceName) {
        boolean other = sessions.values().removeIf(s -> s.user == u && !Objects.equals(s.deviceId, deviceId));
        if (other) queuePush("MultipleUsersLoggedIn", "extraData", deviceName);
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(token, u, deviceId));
        LoginReceivedData d = copy(seed.login, LoginReceivedData.class);
        d.status = LoginReceivedData.STATUS_OK;
        d.authorization = token;
        d.personnelID = u.personnelId;
        d.personnelName = u.name;
        d.userName = u.username;
        d.employeeId = u.employeeId;
        d.nationalId = u.nationalId;
        d.twoFactorType = u.twoFactorType;
        d.departments = new ArrayList<>();
        for (DepartmentReceivedData dep : seed.departments) {
            if (u.departments.contains(dep.guid)) d.departments.add(copy(dep, DepartmentReceivedData.class));
        }
        if (requiredAppVersion != null) {
            d.requiredAppVersionAndroid = requiredAppVersion;
            d.requiredAppUrlAndroid = baseUrl + "app/";
        }
        return d;
    }

    /** Answers the federated login with the login the sign-on page made, if its token is still valid. */
    LoginReceivedData federatedLogin(JsonObject body) {
        JsonObject received = body.getAsJsonObject("receivedData");
        String token = received == null || !received.has("authorization") ? null : received.get("authorization").getAsString();
        Session s = session(token);
        LoginReceivedData d = copy(received, LoginReceivedData.class);
        d.userName = s.user.username;
        d.dm80uuid = seed.login.dm80uuid;
        d.dm80 = seed.login.dm80;
        return d;
    }

    /** The sign-on page's check: the JSON its result page shows, or null for a wrong password. */
    String signOn(String username, String password, String appVersion) {
        LoginError outdated = outdated(appVersion);
        if (outdated != null) {
            JsonObject o = GSON.toJsonTree(outdated).getAsJsonObject();
            o.addProperty("name", LoginReceivedData.VERSION_OUTDATED);
            o.addProperty("statusCode", 400);
            return o.toString();
        }
        User u = users.get(username);
        if (u == null) return "{\"status\":\"UserNotFound\"}";
        if (!u.password.equals(password)) return null;
        return GSON.toJson(openSession(u, null, username));
    }

    void changePassword(String authorization, ChangePasswordSentData data) {
        User u = users.get(data.getUserName());
        Session s = sessions.get(authorization == null ? "" : authorization.replace("Bearer ", ""));
        // A logged-in user changes their own; an expired password is changed without a session.
        if (u == null || (s == null || s.user != u) && !u.passwordExpired) throw error(401, "Unauthorized");
        JsonObject e = new JsonObject();
        if (!u.password.equals(data.getOldPassword())) {
            e.addProperty("result", "OLD_PASSWORD_WRONG");
            e.addProperty("errorMessage", "The old password is wrong");
        } else if (data.getNewPassword().length() < 4 || data.getNewPassword().equals(u.password)) {
            e.addProperty("result", "NEW_PASSWORD_INVALID");
            e.addProperty("errorMessage", "The new password is not allowed");
        } else {
            u.password = data.getNewPassword();
            u.passwordExpired = false;
            return;
        }
        throw new HttpError(400, e);
    }

    /** Ends every session of the user, as the server does when it throws the user out. */
    public synchronized void endSessions(String username) {
        sessions.values().removeIf(s -> s.user.username.equals(username));
    }

    public synchronized String lastSms(String phone) {
        return sms.get(phone);
    }

    String name(String personnelId) {
        for (User u : users.values()) if (u.personnelId.equals(personnelId)) return u.name;
        for (ColleagueDto c : seed.colleagues) if (c.personnelCode.equals(personnelId)) return c.name;
        return null;
    }

    // ---- schedule, visits and persons ----

    PersonDto person(String id) {
        PersonDto p = persons.get(id);
        if (p == null) throw error(404, "UnknownPerson");
        PersonDto c = copy(p, PersonDto.class);
        c.hasNotes = !notes.getOrDefault(id, Collections.emptyList()).isEmpty();
        c.hasRelay = relays.stream().anyMatch(r -> !r.acked && id.equals(r.personId));
        c.hasCamera = seed.cameras.containsKey(id);
        c.locks = new ArrayList<>();
        for (LockDto l : lockInfo.locks) if (l.personIds != null && l.personIds.contains(id)) c.locks.add(l);
        return c;
    }

    List<PersonDto> persons() {
        List<PersonDto> list = new ArrayList<>();
        for (String id : persons.keySet()) list.add(person(id));
        return list;
    }

    private static boolean within(Date d, Date from, Date to) {
        return d == null || (from == null || !d.before(from)) && (to == null || !d.after(to));
    }

    PersonnelSchedule schedule(String personnelId, Date from, Date to) {
        PersonnelSchedule s = copy(seed.schedules.getOrDefault(personnelId, new PersonnelSchedule()), PersonnelSchedule.class);
        if (s.visits == null) s.visits = new ArrayList<>();
        if (s.activities == null) s.activities = new ArrayList<>();
        StartWorkSentData w = work.get(personnelId);
        if (w != null) {
            s.workStartTime = w.startTime;
            if (w instanceof StopWorkSentData) s.workStopTime = ((StopWorkSentData) w).stopTime;
        }
        s.visits.removeIf(v -> !within(v.startDateTime, from, to));
        s.activities.removeIf(a -> !within(a.startTime, from, to));
        for (VisitDto v : s.visits) {
            VisitReceivedData r = visits.get(v.visitID);
            v.status = r.status;
            v.visitName = r.name;
            v.person = person(v.person.id);
            v.nextPlannedVisit = nextVisit(r);
        }
        return s;
    }

    // A colleague's schedule holds what is still to come; what took place is in the colleague's visits.
    PersonnelSchedule colleagueSchedule(String personnelId, Date from, Date to) {
        PersonnelSchedule s = schedule(personnelId, from, to);
        s.visits.removeIf(v -> v.status != VisitStatusType.Planned);
        return s;
    }

    // The person's next planned visit after this one, by anyone.
    private NextPlannedVisitDto nextVisit(VisitReceivedData of) {
        VisitReceivedData next = null;
        for (VisitReceivedData r : visits.values()) {
            if (r.personId.equals(of.personId) && r.status == VisitStatusType.Planned && r.plannedStartTime.compareTo(of.plannedStartTime) > 0
                    && (next == null || r.plannedStartTime.compareTo(next.plannedStartTime) < 0)) next = r;
        }
        if (next == null) return null;
        NextPlannedVisitDto n = new NextPlannedVisitDto();
        n.dateTime = parse(next.plannedStartTime);
        n.visitName = next.name;
        n.personnel = name(performers.get(next.id));
        return n;
    }

    /** A performer's visit history: the visits that took place (reported), not the planned ones. */
    List<VisitReceivedData> visitsOf(String personnelId, Date from, Date to) {
        List<VisitReceivedData> list = new ArrayList<>();
        for (VisitReceivedData r : visits.values()) {
            if (personnelId.equals(performers.get(r.id)) && r.status != VisitStatusType.Planned
                    && within(parse(r.plannedStartTime), from, to)) list.add(r);
        }
        return list;
    }

    List<Map<String, Object>> patientSchedule(String personId, Date from, Date to) {
        person(personId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (VisitReceivedData r : visits.values()) {
            Date start = parse(r.plannedStartTime);
            if (!r.personId.equals(personId) || !within(start, from, to)) continue;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", r.id);
            v.put("name", r.name);
            v.put("status", r.status);
            v.put("approved", r.approved);
            v.put("performer", new HashMap<>(Collections.singletonMap("name", name(performers.get(r.id)))));
            v.put("plannedStart", start);
            v.put("plannedDuration", (int) ((parse(r.plannedStopTime).getTime() - start.getTime()) / 60000));
            v.put("actualStart", r.actualStartTime);
            if (r.actualStartTime != null && r.actualStopTime != null) {
                v.put("actualDuration", (int) ((r.actualStopTime.getTime() - r.actualStartTime.getTime()) / 60000));
            }
            v.put("exceptionId", r.exceptionId);
            list.add(v);
        }
        return list;
    }

    /** start, end, cancel, reject or undo; a visit the server doesn't plan is made by the first report of it, except undo. */
    void reportVisit(Session s, String what, String id, NonFinishedVisitSentData d) {
        VisitReceivedData r = visits.get(id);
        if (r == null) {
            if (what.equals("undo") || d.personIds == null || d.personIds.isEmpty()) throw error(400, "UnknownVisit");
            r = new VisitReceivedData();
            r.id = id;
            r.personId = d.personIds.get(0);
            PersonDto p = persons.get(r.personId);
            r.personName = p == null ? null : p.firstName + " " + p.lastName;
            r.departmentId = s.department;
            r.plannedStartTime = format(d.startTime);
            r.plannedStopTime = format(d.stopTime != null ? d.stopTime : d.startTime);
            visits.put(id, r);
            performers.put(id, s.user.personnelId);
        }
        switch (what) {
            case "start":
                r.status = VisitStatusType.Started;
                break;
            case "end":
                r.status = VisitStatusType.Done;
                break;
            case "cancel":
                r.status = VisitStatusType.Cancelled;
                break;
            case "reject":
                r.status = VisitStatusType.Skipped;
                break;
            default:
                r.status = VisitStatusType.Planned;
                r.actualStartTime = r.actualStopTime = null;
                r.exceptionId = r.exceptionText = null;
                r.actions = new ArrayList<>();
                return;
        }
        if (d.name != null) r.name = d.name;
        if (d.startTime != null) r.actualStartTime = d.startTime;
        if (d.stopTime != null) r.actualStopTime = d.stopTime;
        if (d.exceptionId != null) r.exceptionId = d.exceptionId;
        if (d.actions != null) r.actions = performed(d.actions);
    }

    void updateVisit(String id, UpdateVisitSentData d) {
        VisitReceivedData r = visits.get(id);
        if (r == null) throw error(400, "UnknownVisit");
        if (r.locked || r.approved) throw error(409, "VisitLocked");
        if (d.name != null) r.name = d.name;
        if (d.status != null) r.status = d.status;
        if (d.startTime != null) r.actualStartTime = d.startTime;
        if (d.stopTime != null) r.actualStopTime = d.stopTime;
        r.exceptionId = d.exceptionId;
        r.exceptionText = d.exceptionText;
        if (d.actions != null) r.actions = performed(d.actions);
    }

    private List<PerformedActionReceivedData> performed(List<ActionDto> actions) {
        List<PerformedActionReceivedData> list = new ArrayList<>();
        for (ActionDto a : actions) {
            PerformedActionReceivedData p = new PerformedActionReceivedData();
            p.actionID = UUID.randomUUID().toString();
            p.serviceTypeID = a.serviceTypeID;
            for (ServiceDto service : seed.services) if (service.id.equals(a.serviceTypeID)) p.serviceTypeName = service.name;
            p.count = a.count == null ? 0 : a.count;
            p.time = a.time == null ? 0 : a.time;
            p.done = a.done;
            list.add(p);
        }
        return list;
    }

    ApproveVisitReceivedData approve(Session s, ApproveVisitSentData d) {
        ApproveVisitReceivedData answer = new ApproveVisitReceivedData();
        answer.visits = new ArrayList<>();
        for (String id : d.visitIds) {
            VisitReceivedData r = visits.get(id);
            ApproveVisitVisitsReceivedData a = new ApproveVisitVisitsReceivedData();
            a.visitGuid = id;
            a.approved = r != null && s.user.personnelId.equals(performers.get(id)) && r.status != VisitStatusType.Planned
                    && r.status != VisitStatusType.Started;
            if (a.approved) r.approved = r.locked = true;
            answer.visits.add(a);
        }
        return answer;
    }

    // ---- alarms ----

    /** Raises an alarm for a customer in a department, as the alarm central does; returns its id. */
    public String raiseAlarm(String personId, String department, int priority, String text) {
        String id;
        synchronized (this) {
            Alarm a = newAlarm(department, null);
            a.dto.priority = priority;
            a.dto.alarmText = text;
            if (personId != null) {
                a.dto.personInfo = person(personId);
                a.dto.alarmCode = a.dto.personInfo.alarmCodes.get(0);
            }
            id = a.dto.alarmId;
        }
        flush();
        return id;
    }

    private Alarm newAlarm(String department, String raisedBy) {
        Alarm a = new Alarm();
        a.dto = copy(seed.alarmTemplate, AlarmDto.class);
        a.dto.alarmId = UUID.randomUUID().toString();
        a.dto.timestamp = new Date();
        a.department = department;
        a.raisedBy = raisedBy;
        alarms.put(a.dto.alarmId, a);
        queuePush("Alarms", "dm80uuid", seed.login.dm80uuid);
        return a;
    }

    /** A staff alarm from a beacon (emergency or assistance) in the sender's department. */
    void staffAlarm(Session s, String type, String alarmCode) {
        Alarm a = newAlarm(s.department, s.user.personnelId);
        a.dto.alarmType = type;
        a.dto.alarmCode = alarmCode;
        a.dto.alarmText = type + ": " + s.user.name;
        a.dto.responsePerson = s.user.name;
    }

    private List<String> alarmDepartmentsOf(User u) {
        List<String> chosen = alarmDepartments.get(u.personnelId);
        return chosen != null && !chosen.isEmpty() ? chosen : u.departments;
    }

    /** The alarms awaiting this user's answer: the app builds each listed alarm anew as unhandled. */
    List<AlarmDto> alarmsFor(Session s) {
        String pid = s.user.personnelId;
        List<AlarmDto> list = new ArrayList<>();
        for (Alarm a : alarms.values()) {
            if (a.open() && !pid.equals(a.raisedBy) && !a.rejectedBy.contains(pid) && a.acceptedBy == null && a.ackedBy == null
                    && (alarmDepartmentsOf(s.user).contains(a.department) || pid.equals(a.forwardedTo))) list.add(a.dto);
        }
        return list;
    }

    List<AlarmDto> allAlarms(Session s) {
        if (!s.user.admin) throw error(403, LoginReceivedData.NO_PERMISSIONS);
        List<AlarmDto> list = new ArrayList<>();
        for (Alarm a : alarms.values()) if (a.open()) list.add(a.dto);
        return list;
    }

    Map<String, Object> scheduledPing(Session s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("alarmsList", alarmsFor(s));
        m.put("healthyInfo", health());
        return m;
    }

    List<AlarmLogDto> alarmLog(Session s) {
        List<AlarmLogDto> log = new ArrayList<>();
        for (Alarm a : alarms.values()) {
            if (!alarmDepartmentsOf(s.user).contains(a.department)) continue;
            AlarmLogDto l = new AlarmLogDto();
            l.alarmSerialNumber = a.dto.alarmId;
            l.alarmCode = a.dto.alarmCode;
            l.careTaker = a.dto.personInfo == null ? null : a.dto.personInfo.firstName + " " + a.dto.personInfo.lastName;
            // handled where someone answered it: accepted it, or acknowledged an emergency
            String responder = a.acceptedBy != null ? a.acceptedBy : a.ackedBy;
            l.alarmHandled = responder != null;
            l.alarmReceivedTime = a.dto.timestamp;
            l.alarmRespondedName = responder == null ? null : name(responder);
            l.alarmRespondedTime = a.acceptedBy != null ? a.accepted : a.acked;
            l.alarmType = a.dto.alarmType;
            log.add(l);
        }
        return log;
    }

    private Alarm alarm(String id) {
        Alarm a = alarms.get(id);
        if (a == null) throw error(404, "UnknownAlarm");
        return a;
    }

    AlarmAcceptDto acceptAlarm(Session s, String id, AlarmStatusSentData d) {
        Alarm a = alarm(id);
        AlarmAcceptDto answer = new AlarmAcceptDto();
        String pid = s.user.personnelId;
        if (a.open() && (a.acceptedBy == null || a.acceptedBy.equals(pid))) {
            a.acceptedBy = pid;
            a.accepted = d.time != null ? d.time : new Date();
            answer.status = true;
        } else {
            answer.takenBy = a.acceptedBy == null ? null : name(a.acceptedBy);
        }
        return answer;
    }

    /** reject, ack or callended */
    void alarmStep(Session s, String id, String step, AlarmStatusSentData d) {
        Alarm a = alarm(id);
        String pid = s.user.personnelId;
        Date time = d.time != null ? d.time : new Date();
        if (step.equals("reject")) {
            a.rejectedBy.add(pid);
            if (pid.equals(a.acceptedBy)) a.acceptedBy = null;
            if (pid.equals(a.forwardedTo)) a.forwardedTo = null;
        } else if (step.equals("ack")) {
            a.acked = time;
            a.ackedBy = pid;
        } else {
            a.callEnded = time;
        }
    }

    void endAlarm(String id, AlarmSentData d) {
        Alarm a = alarm(id);
        if (!a.open()) throw error(410, "AlarmEnded");
        a.end = d;
    }

    void forwardAlarm(String id, String receiverId) {
        alarm(id).forwardedTo = receiverId;
    }

    /** The alarm central revokes an alarm. */
    public void revokeAlarm(String id) {
        synchronized (this) {
            alarm(id).revoked = true;
            queuePush("RevokeAlarm", "extraData", id);
        }
        flush();
    }

    /**
     * A colleague takes the alarm: with revoke it leaves this user's list (RevokeAlarm), without it the
     * user is told who accepted it (UpdateAlarmAccepted).
     */
    public void colleagueTakesAlarm(String id, String colleagueId, boolean revoke) {
        synchronized (this) {
            Alarm a = alarm(id);
            a.acceptedBy = colleagueId;
            a.accepted = new Date();
            JsonObject taken = new JsonObject();
            taken.addProperty("alarmId", id);
            taken.addProperty("takenBy", name(colleagueId));
            queuePush(revoke ? "RevokeAlarm" : "UpdateAlarmAccepted", "extraData", id, "extraDataJson", taken.toString());
        }
        flush();
    }

    /** The colleague an alarm was forwarded to rejects it. */
    public void colleagueRejectsForward(String id) {
        synchronized (this) {
            Alarm a = alarm(id);
            if (a.forwardedTo != null) a.rejectedBy.add(a.forwardedTo);
            a.forwardedTo = null;
            queuePush("RejectedForwardedAlarm", "extraData", id);
        }
        flush();
    }

    // ---- colleagues and chat ----

    List<ColleagueDto> colleagues(Session s, String department) {
        List<ColleagueDto> list = new ArrayList<>();
        for (ColleagueDto c : seed.colleagues) {
            if (!c.personnelCode.equals(s.user.personnelId) && (department == null || department.equals(c.departmentUuid))) list.add(c);
        }
        return list;
    }

    List<ChatMessageDto> chat(String userId, String colleagueId, int seq, boolean onlyUnseen) {
        List<ChatMessageDto> list = new ArrayList<>();
        for (ChatMessageDto m : chat) {
            boolean between = colleagueId == null ? userId.equals(m.fromPersonnelId) || userId.equals(m.toPersonnelId)
                    : userId.equals(m.fromPersonnelId) && colleagueId.equals(m.toPersonnelId)
                    || colleagueId.equals(m.fromPersonnelId) && userId.equals(m.toPersonnelId);
            if (between && m.sequenceNumber > seq && (!onlyUnseen || !m.seen && userId.equals(m.toPersonnelId))) list.add(m);
        }
        return list;
    }

    void addChat(ChatMessageDto m) {
        m.id = m.sequenceNumber = chat.size() + 1;
        if (m.time == null) m.time = new Date();
        m.seen = false;
        chat.add(m);
    }

    void seen(SeenDto d) {
        for (ChatMessageDto m : chat) {
            if (d.toPersonnelId.equals(m.fromPersonnelId) && d.fromPersonnelId.equals(m.toPersonnelId)) m.seen = true;
        }
    }

    /** A colleague writes to a user. */
    public void colleagueSendsChat(String colleagueId, String toPersonnelId, String text) {
        synchronized (this) {
            ChatMessageDto m = new ChatMessageDto();
            m.fromPersonnelId = colleagueId;
            m.toPersonnelId = toPersonnelId;
            m.messageBody = text;
            addChat(m);
            queuePush("ChatMassage", "extraData", colleagueId);
        }
        flush();
    }

    // ---- relays, messages, locks ----

    void addRelay(Session s, String personId, String mimeType, String data, Date created) {
        person(personId);
        Relay r = new Relay();
        r.personId = personId;
        r.dto = new PerformerRelayDto();
        r.dto.id = relays.size() + 1;
        r.dto.created = format(created != null ? created : new Date());
        r.dto.from = s.user.name;
        r.dto.text = "";
        r.dto.attachmentType = mimeType;
        r.dto.attachmentId = attachments.size() + 1;
        attachments.put(String.valueOf(r.dto.attachmentId), attachment(mimeType, data));
        relays.add(r);
    }

    PerformerRelayDto relay(String personId) {
        for (int i = relays.size() - 1; i >= 0; i--) {
            Relay r = relays.get(i);
            if (!r.acked && r.personId.equals(personId)) return r.dto;
        }
        throw error(404, "NoRelay");
    }

    LockDto lock(String deviceAddress) {
        for (LockDto l : lockInfo.locks) if (l.deviceAddress.equalsIgnoreCase(deviceAddress)) return l;
        throw error(404, "UnknownLock");
    }

    /** The secret the server hands out for the lock at this address (GetLockSecret), null if it has none. */
    public String lockSecret(String deviceAddress) {
        return seed.lockSecrets.get(deviceAddress.toUpperCase());
    }

    List<CameraInfo> cameras(String personId, boolean activeOnly) {
        person(personId);
        List<CameraInfo> list = new ArrayList<>();
        for (CameraInfo c : seed.cameras.getOrDefault(personId, Collections.emptyList())) {
            if (!activeOnly || c.getActive()) list.add(c);
        }
        return list;
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
