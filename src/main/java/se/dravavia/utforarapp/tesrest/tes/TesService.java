/*
 * Declares the HTTP calls the app makes, each mapped by Retrofit annotations to a relative path,
 * headers, query values and a converter-serialized body, and each tagged with the Route target it
 * goes to. Seven calls need no token: ping, version, the external auth setting, phone registration
 * and the three logins. Every other call takes the token, and most also take the department
 * header. Replies come back in one of three shapes: a parsed value, a Response wrapper around the
 * login result so the caller sees status and headers, or a raw ResponseBody where only success
 * matters.
 */
package se.dravavia.utforarapp.tesrest.tes;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import se.dravavia.utforarapp.tesrest.annotation.Route;
import se.dravavia.utforarapp.tesrest.model.actiondata.activity.EndActivitySentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.activity.StartActivitySentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.alarm.AlarmSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.alarm.AlarmStatusSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.approve.ApproveVisitReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.approve.ApproveVisitSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.assistance.EndAssistanceSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.assistance.StartAssistanceSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.CameraInfoList;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.CloseCameraSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.camera.StreamInfo;
import se.dravavia.utforarapp.tesrest.model.actiondata.connection.CheckConnectionReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.connection.ExternalAuthReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.connection.RegisterPhoneReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.department.LockInfoReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.department.RegisterDepartmentSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.gethistory.VisitReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.gettemporarykey.TemporaryKeySentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.LockEventSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.RegisterLockSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.UnregisterLockSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.lock.UpgradeLockSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.ChangePasswordSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.FederatedLoginData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.login.LoginSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.note.PostNoteSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.personnelschedule.PersonnelSchedule;
import se.dravavia.utforarapp.tesrest.model.actiondata.phone.RegisterPhoneSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.presence.PausePresenceSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.presence.StartPresenceSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.presence.StopPresenceSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.registerrfid.RegisterRfidSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.relay.RelaySentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.services.ServicesReceivedData;
import se.dravavia.utforarapp.tesrest.model.actiondata.token.RegisterTokenSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.updatevisit.UpdateVisitSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.visit.EndVisitSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.visit.NonFinishedVisitSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.visit.StartVisitSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.work.StartWorkSentData;
import se.dravavia.utforarapp.tesrest.model.actiondata.work.StopWorkSentData;
import se.dravavia.utforarapp.tesrest.model.generaldata.AdminAlarmDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmAcceptDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmForwardDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AlarmLogDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AssistanceAlarmWithBeaconDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.AttachmentDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ChatMessageDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ColleagueDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.FirmwareVersionDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.ListItemsDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.LockSecretDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.LssWorkTypesListDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.MessageDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.NoteDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.PatientScheduleDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.PerformerRelayDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.PersonDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.RegisterDepartmentDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.SchedulePingDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.SeenDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.TBDNDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.AlarmSoundDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.AlarmSoundDtoV2;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.AlarmSoundSettingsDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.PriorityType;
import se.dravavia.utforarapp.tesrest.model.generaldata.alarmsound.SwitchState;
import se.dravavia.utforarapp.tesrest.model.generaldata.beacon.BatteryStatusDto;
import se.dravavia.utforarapp.tesrest.model.generaldata.beacon.PersonalAlarmWithBeaconDto;

/**
 * The server API. Every call returns an Observable, as InterceptorService answers refused calls
 * with one. {@code token} is the "Bearer ..." Authorization header of the logged in connection and
 * {@code department} the department GUID header (left out when null).
 * DM80 routes are the alarm central's own (login, pings, registrations, alarms, presence, chat,
 * colleagues, beacons, alarm sound); TES routes reach the planning system behind it.
 */
public interface TesService {
    /**
     * Header name for each token argument; changing it renames the header on every call at once.
     */
    String AUTH = "Authorization";
    String DEPARTMENT = "Department";

    // Connection and session

    @Route(Route.Koala.DM80)
    @GET("api/ping")
    Observable<CheckConnectionReceivedData> ping();

    /**
     * Takes no token, and the whole reply body must convert to one Integer.
     */
    @Route(Route.Koala.DM80)
    @GET("api/version")
    Observable<Integer> getDm80ApiVersion();

    /**
     * Takes no token, so it can be called before any session exists.
     */
    @Route(Route.Koala.DM80)
    @GET("api/externalauth")
    Observable<ExternalAuthReceivedData> getExternalAuthSetting();

    /**
     * Also token-free; the registration result is parsed into a RegisterPhoneReceivedData.
     */
    @Route(Route.Koala.DM80)
    @POST("api/phone")
    Observable<RegisterPhoneReceivedData> registerPhone(@Body RegisterPhoneSentData data);

    /**
     * Wrapped in Response, so a non-2xx reply still arrives in onNext with its status code and
     * headers instead of as an HttpException; check isSuccessful before reading body(), which is
     * null on failure.
     */
    @Route(Route.Koala.DM80)
    @POST("api/login")
    Observable<Response<LoginReceivedData>> login(@Body LoginSentData data);

    /**
     * Same body type and Response handling as login, on the admin path.
     */
    @Route(Route.Koala.DM80)
    @POST("api/login/admin")
    Observable<Response<LoginReceivedData>> adminLogin(@Body LoginSentData data);

    /**
     * Takes FederatedLoginData instead of LoginSentData but returns the same Response-wrapped
     * LoginReceivedData, so one result handler fits all three logins.
     */
    @Route(Route.Koala.DM80)
    @POST("api/login/federated")
    Observable<Response<LoginReceivedData>> federatedLogin(@Body FederatedLoginData data);

    @Route(Route.Koala.DM80)
    @POST("api/logout")
    Observable<ResponseBody> logout(@Header(AUTH) String token);

    /**
     * The new password data goes in the body; no personnel id or department is sent, so only the
     * token identifies the account.
     */
    @Route(Route.Koala.DM80)
    @POST("api/password")
    Observable<ResponseBody> changePassword(@Header(AUTH) String token, @Body ChangePasswordSentData data);

    /**
     * Unlike ping, this needs the token and returns a SchedulePingDto, which carries the current
     * alarms together with the CheckConnectionReceivedData health info.
     */
    @Route(Route.Koala.DM80)
    @GET("api/ping/scheduled")
    Observable<SchedulePingDto> scheduledPing(@Header(AUTH) String token);

    /**
     * Same reply type as ping, but sent with the token on its own path.
     */
    @Route(Route.Koala.DM80)
    @GET("api/ping/pushed")
    Observable<CheckConnectionReceivedData> pushedPing(@Header(AUTH) String token);

    /**
     * The v1 ping gives only a raw ResponseBody, while the v2 path below parses its reply into
     * CheckConnectionReceivedData.
     */
    @Route(Route.Koala.DM80)
    @GET("api/ping/v1")
    Observable<ResponseBody> pingDm80(@Header(AUTH) String token);

    /**
     * Needs the token, unlike the unversioned ping, though both parse to
     * CheckConnectionReceivedData.
     */
    @Route(Route.Koala.DM80)
    @GET("api/ping/v2")
    Observable<CheckConnectionReceivedData> pingDm80v2(@Header(AUTH) String token);

    /**
     * Same body as V2, but with no departmentName query and only a raw ResponseBody back, so no
     * beep counts are returned.
     */
    @Route(Route.Koala.DM80)
    @POST("api/departments/register")
    Observable<ResponseBody> registerDepartmentV1(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                                  @Body RegisterDepartmentSentData data);

    /**
     * Retrofit drops the departmentName query from the URL when it is null; check the reply's
     * Integer beep counts for null before unboxing them.
     */
    @Route(Route.Koala.DM80)
    @POST("api/v2/departments/register")
    Observable<RegisterDepartmentDto> registerDepartmentV2(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                                           @Query("departmentName") String departmentName,
                                                           @Body RegisterDepartmentSentData data);

    /**
     * The RegisterTokenSentData body is separate from the Authorization token header sent
     * alongside it.
     */
    @Route(Route.Koala.DM80)
    @POST("api/token")
    Observable<ResponseBody> registerToken(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                           @Body RegisterTokenSentData data);

    @Route(Route.Koala.DM80)
    @PUT("api/personnel/{personnelId}/alarmdepartments")
    Observable<ResponseBody> registerSelectedAlarmDepartment(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                                             @Path("personnelId") String personnelId, @Body List<String> departmentIds);

    // Alarms

    @Route(Route.Koala.DM80)
    @GET("api/alarms")
    Observable<List<AlarmDto>> getAlarms(@Header(AUTH) String token, @Header(DEPARTMENT) String department);

    /**
     * Same headers as getAlarms, but the items are parsed as AdminAlarmDto.
     */
    @Route(Route.Koala.DM80)
    @GET("api/alarms/all")
    Observable<List<AdminAlarmDto>> getAllAlarms(@Header(AUTH) String token, @Header(DEPARTMENT) String department);

    /**
     * Entries are parsed into AlarmLogDto items; an empty array in the reply gives an empty list.
     */
    @Route(Route.Koala.DM80)
    @GET("api/alarms/log")
    Observable<List<AlarmLogDto>> getAlarmLog(@Header(AUTH) String token, @Header(DEPARTMENT) String department);

    /**
     * One ListItemsDto whose parameters hold the alarm reasons, in the same shape the TES list
     * calls below use.
     */
    @Route(Route.Koala.DM80)
    @GET("api/lists/alarmreasons")
    Observable<ListItemsDto> getAlarmReasons(@Header(AUTH) String token, @Header(DEPARTMENT) String department);

    /**
     * The only alarm action whose reply is parsed, into AlarmAcceptDto; reject, ack and callEnded
     * share its AlarmStatusSentData body but return a raw ResponseBody.
     */
    @Route(Route.Koala.DM80)
    @POST("api/alarms/{alarmId}/accept")
    Observable<AlarmAcceptDto> acceptAlarm(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                           @Path("alarmId") String alarmId, @Body AlarmStatusSentData data);

    /**
     * By default alarmId is percent-encoded as a single path segment.
     */
    @Route(Route.Koala.DM80)
    @POST("api/alarms/{alarmId}/reject")
    Observable<ResponseBody> rejectAlarm(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                         @Path("alarmId") String alarmId, @Body AlarmStatusSentData data);

    /**
     * Same headers, id and body as rejectAlarm; only the ack path segment differs.
     */
    @Route(Route.Koala.DM80)
    @POST("api/alarms/{alarmId}/ack")
    Observable<ResponseBody> alarmAck(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                      @Path("alarmId") String alarmId, @Body AlarmStatusSentData data);

    /**
     * Same request shape as alarmAck, on the callended segment.
     */
    @Route(Route.Koala.DM80)
    @POST("api/alarms/{alarmId}/callended")
    Observable<ResponseBody> callEnded(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                       @Path("alarmId") String alarmId, @Body AlarmStatusSentData data);

    /**
     * Ending takes an AlarmSentData body, not the status body that accept, reject, ack and
     * callEnded use.
     */
    @Route(Route.Koala.DM80)
    @POST("api/alarms/{alarmId}/end")
    Observable<ResponseBody> endAlarm(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                      @Path("alarmId") String alarmId, @Body AlarmSentData data);

    /**
     * The forward report body is an AlarmForwardDto from generaldata rather than a SentData class.
     */
    @Route(Route.Koala.DM80)
    @POST("api/alarms/{alarmId}/forward")
    Observable<ResponseBody> reportForwardAlarm(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                                @Path("alarmId") String alarmId, @Body AlarmForwardDto data);

    // Presence

    @Route(Route.Koala.DM80)
    @POST("api/presence/start")
    Observable<ResponseBody> startPresence(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                           @Body StartPresenceSentData data);

    /**
     * Start, pause and stop presence differ only in path and body class; each sends the same two
     * headers and returns a raw body.
     */
    @Route(Route.Koala.DM80)
    @POST("api/presence/pause")
    Observable<ResponseBody> pausePresence(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                           @Body PausePresenceSentData data);

    @Route(Route.Koala.DM80)
    @POST("api/presence/stop")
    Observable<ResponseBody> stopPresence(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                          @Body StopPresenceSentData data);

    // Beacons

    @Route(Route.Koala.DM80)
    @POST("api/beacons/battery")
    Observable<ResponseBody> reportBatteryStatus(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                                 @Body List<BatteryStatusDto> data);

    /**
     * The battery report sends a list body, while this sends a single PersonalAlarmWithBeaconDto
     * object.
     */
    @Route(Route.Koala.DM80)
    @POST("api/beacons/emergency")
    Observable<ResponseBody> reportEmergencyAlarm(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                                  @Body PersonalAlarmWithBeaconDto data);

    /**
     * Both beacon alarm reports return only a raw body, so the caller learns just success or an
     * HTTP error through onError.
     */
    @Route(Route.Koala.DM80)
    @POST("api/beacons/assistance")
    Observable<ResponseBody> reportAssistanceAlarm(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                                   @Body AssistanceAlarmWithBeaconDto data);

    // Alarm sound settings

    @Route(Route.Koala.DM80)
    @GET("api/personnel/{personnelId}/alarmsound")
    Observable<AlarmSoundSettingsDto> loadAlarmSoundSettings(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                                             @Path("personnelId") String personnelId);

    /**
     * Version 1 of saving one priority's sound; Retrofit's string conversion turns the
     * PriorityType into the priority segment, and the body is the older AlarmSoundDto.
     */
    @Route(Route.Koala.DM80)
    @PUT("api/personnel/{personnelId}/alarmsound/{priority}")
    Observable<ResponseBody> saveAlarmSound(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                            @Path("personnelId") String personnelId, @Path("priority") PriorityType priority,
                                            @Body AlarmSoundDto data);

    /**
     * Same path under api/v2, with an AlarmSoundDtoV2 body, the type
     * AlarmSoundSettingsDto.getAlarmSound hands out per priority.
     */
    @Route(Route.Koala.DM80)
    @PUT("api/v2/personnel/{personnelId}/alarmsound/{priority}")
    Observable<ResponseBody> saveAlarmSoundV2(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                              @Path("personnelId") String personnelId, @Path("priority") PriorityType priority,
                                              @Body AlarmSoundDtoV2 data);

    /**
     * The on/off flag is saved on its own, as a SwitchState body, apart from the per-priority
     * sounds.
     */
    @Route(Route.Koala.DM80)
    @PUT("api/personnel/{personnelId}/alarmsignal")
    Observable<ResponseBody> saveAlarmSignal(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                             @Path("personnelId") String personnelId, @Body SwitchState alarmSignal);

    // Colleagues and chat

    @Route(Route.Koala.DM80)
    @GET("api/colleagues")
    Observable<List<ColleagueDto>> getColleagues(@Header(AUTH) String token, @Header(DEPARTMENT) String department);

    /**
     * Takes only the token, with no department header, unlike getColleagues.
     */
    @Route(Route.Koala.DM80)
    @GET("api/colleagues/admin")
    Observable<List<ColleagueDto>> getAdminColleagues(@Header(AUTH) String token);

    /**
     * A TES call on a colleagues path; from and to are passed as text with no date formatting
     * here, and a null bound is left out of the URL.
     */
    @Route(Route.Koala.TES)
    @GET("api/colleagues/{colleagueId}/schedule")
    Observable<PersonnelSchedule> getColleagueSchedule(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                                       @Path("colleagueId") String colleagueId,
                                                       @Query("from") String from, @Query("to") String to);

    /**
     * Same colleagueId path and from/to window as getColleagueSchedule, but returns a list of
     * VisitReceivedData.
     */
    @Route(Route.Koala.TES)
    @GET("api/colleagues/{colleagueId}/visits")
    Observable<List<VisitReceivedData>> getColleagueVisitHistory(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                                                 @Path("colleagueId") String colleagueId,
                                                                 @Query("from") String from, @Query("to") String to);

    /**
     * seq is a primitive int, so it is always sent, even as 0, and onlyUnseen always goes out as
     * true or false; a null userId or colleagueId is omitted.
     */
    @Route(Route.Koala.DM80)
    @GET("api/chat/messages")
    Observable<List<ChatMessageDto>> getChatMessages(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                                     @Query("userId") String userId, @Query("colleagueId") String colleagueId,
                                                     @Query("seq") int seq, @Query("onlyUnseen") boolean onlyUnseen);

    /**
     * The same ChatMessageDto type serves both the fetched list and this outgoing body.
     */
    @Route(Route.Koala.DM80)
    @POST("api/chat/messages")
    Observable<ResponseBody> sendChatMessage(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                             @Body ChatMessageDto data);

    /**
     * Seen marks travel as a SeenDto body, not as a message id in the path.
     */
    @Route(Route.Koala.DM80)
    @POST("api/chat/seen")
    Observable<ResponseBody> sendSeenChatMessage(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                                 @Body SeenDto data);

    // Schedule, lists and history

    @Route(Route.Koala.TES)
    @GET("api/schedule")
    Observable<PersonnelSchedule> getSchedule(@Header(AUTH) String token, @Header(DEPARTMENT) String department);

    /**
     * Returns ServicesReceivedData for the department; each PersonDto lists its own ids in
     * grantedServices.
     */
    @Route(Route.Koala.TES)
    @GET("api/services")
    Observable<ServicesReceivedData> getServices(@Header(AUTH) String token, @Header(DEPARTMENT) String department);

    /**
     * Each TES list call returns one ListItemsDto whose parameters hold id and name items; only
     * the path differs.
     */
    @Route(Route.Koala.TES)
    @GET("api/lists/visitnames")
    Observable<ListItemsDto> getVisitNames(@Header(AUTH) String token, @Header(DEPARTMENT) String department);

    /**
     * Same reply shape as getVisitNames, on the cancelled reasons path.
     */
    @Route(Route.Koala.TES)
    @GET("api/lists/cancelledreasons")
    Observable<ListItemsDto> getCancelledReasons(@Header(AUTH) String token, @Header(DEPARTMENT) String department);

    /**
     * Same reply shape again, on the rejected reasons path.
     */
    @Route(Route.Koala.TES)
    @GET("api/lists/rejectedreasons")
    Observable<ListItemsDto> getRejectedReasons(@Header(AUTH) String token, @Header(DEPARTMENT) String department);

    /**
     * Activity types come back as the same ListItemsDto shape.
     */
    @Route(Route.Koala.TES)
    @GET("api/lists/activitytypes")
    Observable<ListItemsDto> getActivityTypes(@Header(AUTH) String token, @Header(DEPARTMENT) String department);

    /**
     * Returns the LssWorkTypesListDto wrapper, not a bare list, so the items sit in its
     * lssWorkTypes field.
     */
    @Route(Route.Koala.TES)
    @GET("api/lss/worktypes")
    Observable<LssWorkTypesListDto> getLssWorkTypes(@Header(AUTH) String token, @Header(DEPARTMENT) String department);

    /**
     * No from/to window is sent here, unlike getColleagueVisitHistory.
     */
    @Route(Route.Koala.TES)
    @GET("api/visits/history")
    Observable<List<VisitReceivedData>> visitHistory(@Header(AUTH) String token, @Header(DEPARTMENT) String department);

    // Visits

    @Route(Route.Koala.TES)
    @POST("api/visits/{visitId}/start")
    Observable<ResponseBody> startVisit(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                        @Path("visitId") String visitId, @Body StartVisitSentData data);

    /**
     * Each visit action puts the visit id in the path and posts its own body type; end uses
     * EndVisitSentData.
     */
    @Route(Route.Koala.TES)
    @POST("api/visits/{visitId}/end")
    Observable<ResponseBody> endVisit(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                      @Path("visitId") String visitId, @Body EndVisitSentData data);

    /**
     * Cancel and reject share NonFinishedVisitSentData and differ only in the path segment.
     */
    @Route(Route.Koala.TES)
    @POST("api/visits/{visitId}/cancel")
    Observable<ResponseBody> cancelVisit(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                         @Path("visitId") String visitId, @Body NonFinishedVisitSentData data);

    /**
     * Identical to cancelVisit apart from the reject segment.
     */
    @Route(Route.Koala.TES)
    @POST("api/visits/{visitId}/reject")
    Observable<ResponseBody> rejectVisit(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                         @Path("visitId") String visitId, @Body NonFinishedVisitSentData data);

    /**
     * Undo reuses StartVisitSentData as its body rather than a type of its own.
     */
    @Route(Route.Koala.TES)
    @POST("api/visits/{visitId}/undo")
    Observable<ResponseBody> undo(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                  @Path("visitId") String visitId, @Body StartVisitSentData data);

    /**
     * The only visit call using PUT, on the bare visit path, with an UpdateVisitSentData body.
     */
    @Route(Route.Koala.TES)
    @PUT("api/visits/{visitId}")
    Observable<ResponseBody> updateVisit(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                         @Path("visitId") String visitId, @Body UpdateVisitSentData data);

    /**
     * No visit id goes in the path; the body carries what is approved, and the reply is parsed
     * into ApproveVisitReceivedData.
     */
    @Route(Route.Koala.TES)
    @POST("api/visits/approve")
    Observable<ApproveVisitReceivedData> approveVisits(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                                       @Body ApproveVisitSentData data);

    // Activities, work shifts and assistance

    @Route(Route.Koala.TES)
    @POST("api/activities/{instanceId}/start")
    Observable<ResponseBody> startActivity(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                           @Path("instanceId") String instanceId, @Body StartActivitySentData data);

    /**
     * Activity calls put an instanceId in the path rather than a visit id; end mirrors
     * startActivity apart from segment and body.
     */
    @Route(Route.Koala.TES)
    @POST("api/activities/{instanceId}/end")
    Observable<ResponseBody> endActivity(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                         @Path("instanceId") String instanceId, @Body EndActivitySentData data);

    /**
     * Work start and stop have no id in the path, so the body alone carries the data.
     */
    @Route(Route.Koala.TES)
    @POST("api/work/start")
    Observable<ResponseBody> startWork(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                       @Body StartWorkSentData data);

    /**
     * Mirrors startWork, with a StopWorkSentData body.
     */
    @Route(Route.Koala.TES)
    @POST("api/work/stop")
    Observable<ResponseBody> stopWork(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                      @Body StopWorkSentData data);

    /**
     * Like the work calls, assistance start and end use fixed paths with one SentData body each.
     */
    @Route(Route.Koala.TES)
    @POST("api/assistance/start")
    Observable<ResponseBody> startAssistance(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                             @Body StartAssistanceSentData data);

    /**
     * Mirrors startAssistance, with an EndAssistanceSentData body.
     */
    @Route(Route.Koala.TES)
    @POST("api/assistance/end")
    Observable<ResponseBody> endAssistance(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                           @Body EndAssistanceSentData data);

    // Persons: info, notes, schedule, relay, cameras

    @Route(Route.Koala.TES)
    @GET("api/persons")
    Observable<List<PersonDto>> getPersonInfo(@Header(AUTH) String token, @Header(DEPARTMENT) String department);

    @Route(Route.Koala.TES)
    @GET("api/persons/{personId}/notes")
    Observable<List<NoteDto>> getCustomerNotes(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                               @Path("personId") String personId);

    /**
     * Same path as getCustomerNotes, but a POST with a PostNoteSentData body.
     */
    @Route(Route.Koala.TES)
    @POST("api/persons/{personId}/notes")
    Observable<ResponseBody> postNote(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                      @Path("personId") String personId, @Body PostNoteSentData data);

    /**
     * from and to are passed as plain strings and omitted when null; the reply is a list of
     * PatientScheduleDto.
     */
    @Route(Route.Koala.TES)
    @GET("api/persons/{personId}/schedule")
    Observable<List<PatientScheduleDto>> getPatientSchedule(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                                            @Path("personId") String personId,
                                                            @Query("from") String from, @Query("to") String to);

    /**
     * Returns one PerformerRelayDto per person, not a list; its long id has the type that relayAck
     * takes as relayId.
     */
    @Route(Route.Koala.TES)
    @GET("api/persons/{personId}/relay")
    Observable<PerformerRelayDto> getRelay(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                           @Path("personId") String personId);

    /**
     * No person id goes in the path; everything goes in RelaySentData.
     */
    @Route(Route.Koala.TES)
    @POST("api/relays")
    Observable<ResponseBody> postRelay(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                       @Body RelaySentData data);

    /**
     * relayId is a long, matching PerformerRelayDto.id, and the body is a bare Date written by the
     * configured converter.
     */
    @Route(Route.Koala.TES)
    @POST("api/relays/{relayId}/ack")
    Observable<ResponseBody> relayAck(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                      @Path("relayId") long relayId, @Body Date time);

    /**
     * active is a primitive boolean, so the query always goes out as true or false.
     */
    @Route(Route.Koala.TES)
    @GET("api/persons/{personId}/cameras")
    Observable<CameraInfoList> getCameraInfosForPerson(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                                       @Path("personId") String personId, @Query("active") boolean active);

    /**
     * A null mac is left out of the query string rather than sent empty.
     */
    @Route(Route.Koala.TES)
    @GET("api/persons/{personId}/cameras/stream")
    Observable<StreamInfo> getStreamInfo(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                         @Path("personId") String personId, @Query("mac") String mac);

    /**
     * Closing returns a StreamInfo too, the same reply type as getStreamInfo.
     */
    @Route(Route.Koala.TES)
    @POST("api/cameras/close")
    Observable<StreamInfo> closeCamera(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                       @Body CloseCameraSentData data);

    /**
     * Fixed path; all the registration data is in RegisterRfidSentData.
     */
    @Route(Route.Koala.TES)
    @POST("api/rfid")
    Observable<ResponseBody> registerRfid(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                          @Body RegisterRfidSentData data);

    // Messages and attachments

    @Route(Route.Koala.TES)
    @GET("api/messages")
    Observable<List<MessageDto>> getMessages(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                             @Query("from") String from);

    @Route(Route.Koala.TES)
    @POST("api/messages/{messageId}/read")
    Observable<ResponseBody> messageRead(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                         @Path("messageId") String messageId);

    /**
     * The file arrives inline inside AttachmentDto, so the whole file is held in memory as one
     * String, unlike a streamed ResponseBody.
     */
    @Route(Route.Koala.TES)
    @GET("api/attachments/{attachmentId}")
    Observable<AttachmentDto> getAttachment(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                            @Path("attachmentId") String attachmentId);

    // Locks

    @Route(Route.Koala.TES)
    @GET("api/locks")
    Observable<LockInfoReceivedData> getLockInfo(@Header(AUTH) String token, @Header(DEPARTMENT) String department);

    /**
     * Looked up per lock by deviceAddress, the same path key that the event, register, unregister
     * and upgrade calls use.
     */
    @Route(Route.Koala.TES)
    @GET("api/locks/{deviceAddress}/secret")
    Observable<LockSecretDto> getLockSecret(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                            @Path("deviceAddress") String deviceAddress);

    /**
     * A POST whose reply is parsed into a TBDNDto, the same type that LockDto.tbdn holds.
     */
    @Route(Route.Koala.TES)
    @POST("api/locks/temporarykey")
    Observable<TBDNDto> getTemporaryKey(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                        @Body TemporaryKeySentData data);

    /**
     * Lock events go to the lock's own deviceAddress path with a LockEventSentData body.
     */
    @Route(Route.Koala.TES)
    @POST("api/locks/{deviceAddress}/events")
    Observable<ResponseBody> lockEvent(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                       @Path("deviceAddress") String deviceAddress, @Body LockEventSentData data);

    /**
     * Registration and unregistration are separate POSTs on the same deviceAddress path, each with
     * its own body type.
     */
    @Route(Route.Koala.TES)
    @POST("api/locks/{deviceAddress}/register")
    Observable<ResponseBody> registerLock(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                          @Path("deviceAddress") String deviceAddress, @Body RegisterLockSentData data);

    /**
     * Mirrors registerLock, with an UnregisterLockSentData body.
     */
    @Route(Route.Koala.TES)
    @POST("api/locks/{deviceAddress}/unregister")
    Observable<ResponseBody> unregisterLock(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                            @Path("deviceAddress") String deviceAddress, @Body UnregisterLockSentData data);

    /**
     * Upgrade details go in UpgradeLockSentData on the lock's deviceAddress path.
     */
    @Route(Route.Koala.TES)
    @POST("api/locks/{deviceAddress}/upgrade")
    Observable<ResponseBody> upgradeLock(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                         @Path("deviceAddress") String deviceAddress, @Body UpgradeLockSentData data);

    /**
     * The version string is one path segment; the reply carries the firmware as text in
     * FirmwareVersionDto, with a checksum string and two lengths.
     */
    @Route(Route.Koala.TES)
    @GET("api/firmware/{version}")
    Observable<FirmwareVersionDto> getFirmware(@Header(AUTH) String token, @Header(DEPARTMENT) String department,
                                               @Path("version") String version);
}
