/*
 * Routes Realm schema, object-creation, copy, insert and JSON operations for a fixed set of 45
 * model classes to the matching proxy class in io.realm. MODEL_CLASSES and
 * getExpectedObjectSchemaInfoMap declare that set. The dispatching methods each resolve a class,
 * either passed in or taken from an object, and walk one if/else chain in the same listing order,
 * calling the proxy's static method of the same purpose; a class that matches no branch ends in
 * the exception built by getMissingProxyClassException. The only shared state is the read-only
 * MODEL_CLASSES set and, inside newInstance, the per-thread object context, which is filled before
 * a proxy is constructed and cleared afterwards. Batch inserts route a whole collection by the
 * class of its first element.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation is the library's io.realm.annotations.RealmModule, written with its full package.
 * One model class in the set below is also named RealmModule, and every reference to it uses its
 * full package too, so the annotation and the model class never resolve to the same name. Because
 * this mediator is in the io.realm package, it can reach the proxy classes there without imports.
 */
@io.realm.annotations.RealmModule
class SessionSchemaModuleMediator extends RealmProxyMediator {

    /**
     * Written once in the static block and never reassigned. getModelClasses hands out this same
     * instance on every call. Because it is wrapped by Collections.unmodifiableSet, a caller's
     * add, remove or clear throws UnsupportedOperationException instead of changing the set every
     * Realm opened through this mediator sees. When adding a model class, it must go in here, in
     * getExpectedObjectSchemaInfoMap and in every dispatch chain below. Otherwise some operations
     * would accept the class and others would throw the missing-proxy exception.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 45 is rounded up by HashMap to a 64-slot table with a 0.75 load
        // factor, so it resizes only after 48 entries. The 45 classes added here therefore fit
        // without a rehash. As a set, a class added twice would be stored once, so the count stays
        // 45 only while each line names a distinct class. The temporary set stays local, and only
        // the unmodifiable wrapper escapes the block.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(45);
        // The order of these additions is the order the dispatch chains use. The HashSet does not
        // keep it, so iterating MODEL_CLASSES yields the classes in hash order, not in this
        // listing order. Nothing in this file depends on that iteration order.
        modelClasses.add(se.dravavia.utforarapp.data.models.CoWorkerInfo.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.ServiceId.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.FirmwareSignature.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Activity.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Attachment.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Department.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.ChatMessage.class);
        // This model class lives in the data.realm package rather than data.models like most of
        // its neighbours. Every branch that handles it names that package in full, so moving the
        // class means updating each chain, not just this line.
        modelClasses.add(se.dravavia.utforarapp.data.realm.LssWorkShift.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Person.class);
        // StoredMessage comes from the network package, not the models package. It is a different
        // class from Message and ChatMessage, and exact class equality keeps the three apart in
        // every chain.
        modelClasses.add(se.dravavia.utforarapp.network.StoredMessage.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.LockHistory.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.PersonnelInfo.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.RealmRole.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.AlarmForward.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.LssPlannedShift.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.ColleagueInfo.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.AlarmLogEntry.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Visit.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.FirmwareVersion.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Action.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.AlarmSound.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Note.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.PerformerRelay.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.ScheduledService.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class);
        // ActionDataImpl sits in the actionpersistence package. Although its name starts like
        // Action's, the two are distinct classes, and each chain compares with equals, so neither
        // can be routed to the other's proxy.
        modelClasses.add(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class);
        // MmpRealmObject is taken from the utils.mmp package. It is routed to
        // MmpRealmObjectRealmProxy by the same exact-match rule as the classes from the models
        // package.
        modelClasses.add(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.WorkShift.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.ScheduleVisit.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.LockInfo.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Message.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.LssShift.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Parameter.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Service.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.StoredFeature.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Alarm.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.TBDN.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.PersonnelActivity.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.DetachedVisit.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Presence.class);
        // This is the application's model class named RealmModule, not the annotation placed on
        // this mediator; the full package name keeps them apart.
        modelClasses.add(se.dravavia.utforarapp.data.models.RealmModule.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.SessionUser.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Relative.class);
        // Publishing only the unmodifiable view means no code can alter the set after class
        // initialization. Since the static block runs before any method of this class is used,
        // MODEL_CLASSES is never observed as null.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the expected schema description for every model class. Each value comes straight from
     * the matching proxy's static getExpectedObjectSchemaInfo. The keys are the same 45 classes
     * listed in MODEL_CLASSES, entered one for one, so a class present in one place but not the
     * other would leave the schema and the accepted class set out of step.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Capacity 45 follows the same arithmetic as the set above: a 64-slot table with a resize
        // threshold of 48, so all 45 puts happen without rehashing.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(45);
        // Each put pairs a model class with its own proxy's schema info. A key repeated by mistake
        // would silently replace the earlier value and leave the map with fewer than 45 entries.
        infoMap.put(se.dravavia.utforarapp.data.models.CoWorkerInfo.class, io.realm.CoWorkerInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.ServiceId.class, io.realm.ServiceIdRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.FirmwareSignature.class, io.realm.FirmwareSignatureRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Activity.class, io.realm.ActivityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Attachment.class, io.realm.AttachmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Department.class, io.realm.DepartmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.ChatMessage.class, io.realm.ChatMessageRealmProxy.getExpectedObjectSchemaInfo());
        // LssWorkShift is keyed under its data.realm package here as well, matching the entry in
        // MODEL_CLASSES.
        infoMap.put(se.dravavia.utforarapp.data.realm.LssWorkShift.class, io.realm.LssWorkShiftRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Person.class, io.realm.PersonRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.network.StoredMessage.class, io.realm.StoredMessageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.LockHistory.class, io.realm.LockHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class, io.realm.NextPlannedVisitInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.PersonnelInfo.class, io.realm.PersonnelInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.RealmRole.class, io.realm.RealmRoleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.AlarmForward.class, io.realm.AlarmForwardRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.LssPlannedShift.class, io.realm.LssPlannedShiftRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.ColleagueInfo.class, io.realm.ColleagueInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.AlarmLogEntry.class, io.realm.AlarmLogEntryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Visit.class, io.realm.VisitRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.FirmwareVersion.class, io.realm.FirmwareVersionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Action.class, io.realm.ActionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.AlarmSound.class, io.realm.AlarmSoundRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Note.class, io.realm.NoteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.PerformerRelay.class, io.realm.PerformerRelayRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.ScheduledService.class, io.realm.ScheduledServiceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class, io.realm.ChatMessageUnseenRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class, io.realm.ActionDataImplRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class, io.realm.MmpRealmObjectRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.WorkShift.class, io.realm.WorkShiftRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.ScheduleVisit.class, io.realm.ScheduleVisitRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.LockInfo.class, io.realm.LockInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Message.class, io.realm.MessageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.LssShift.class, io.realm.LssShiftRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class, io.realm.HealthInformationKeyWordRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Parameter.class, io.realm.ParameterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Service.class, io.realm.ServiceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.StoredFeature.class, io.realm.StoredFeatureRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Alarm.class, io.realm.AlarmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.TBDN.class, io.realm.TBDNRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.PersonnelActivity.class, io.realm.PersonnelActivityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.DetachedVisit.class, io.realm.DetachedVisitRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Presence.class, io.realm.PresenceRealmProxy.getExpectedObjectSchemaInfo());
        // The key is the model class named RealmModule from the models package; its schema info
        // comes from RealmModuleRealmProxy.
        infoMap.put(se.dravavia.utforarapp.data.models.RealmModule.class, io.realm.RealmModuleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.SessionUser.class, io.realm.SessionUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Relative.class, io.realm.RelativeRealmProxy.getExpectedObjectSchemaInfo());
        // The map is created afresh on each call and never stored in a field, so a caller that
        // adds or removes entries affects only its own copy, not later calls.
        return infoMap;
    }

    /**
     * Produces the column information for one model class by delegating to the proxy's static
     * createColumnInfo. schemaInfo is passed through unchanged, and the proxy's result is returned
     * as is, without caching here.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited checkClass runs before the chain, so validation of the argument happens
        // ahead of any comparison. Whatever passes it but matches no branch reaches the final else
        // and throws.
        checkClass(clazz);

        // Branches are tested top to bottom with Class.equals, so the cost depends on position.
        // CoWorkerInfo matches on the first comparison, while Relative, the last branch, needs 45.
        // Because the match is exact, a subclass of a listed model class matches nothing here.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            // The proxy creates the column information for the CoWorkerInfo table from the schema
            // it is given; this mediator neither inspects nor keeps the returned object.
            return io.realm.CoWorkerInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            return io.realm.ServiceIdRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            return io.realm.FirmwareSignatureRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            return io.realm.ActivityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            return io.realm.AttachmentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            return io.realm.DepartmentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            return io.realm.ChatMessageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            // The class compared here is the one in the data.realm package; a class with the same
            // simple name elsewhere would not match.
            return io.realm.LssWorkShiftRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            return io.realm.PersonRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            // The eighth comparison failed and the tenth succeeded, so StoredMessage from the
            // network package is handled by its own proxy, not by MessageRealmProxy or
            // ChatMessageRealmProxy.
            return io.realm.StoredMessageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            return io.realm.LockHistoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            return io.realm.NextPlannedVisitInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            return io.realm.PersonnelInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            return io.realm.RealmRoleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            return io.realm.AlarmForwardRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            return io.realm.LssPlannedShiftRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            return io.realm.ColleagueInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            return io.realm.AlarmLogEntryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            return io.realm.VisitRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            return io.realm.FirmwareVersionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            // Action is the 21st branch; ActionDataImpl, a separate class, is only reached at the
            // 27th.
            return io.realm.ActionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            return io.realm.AlarmSoundRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            return io.realm.NoteRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            return io.realm.PerformerRelayRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            return io.realm.ScheduledServiceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            return io.realm.ChatMessageUnseenRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            // ActionDataImpl reaches its proxy only when the argument is exactly that class;
            // Action.class earlier in the chain never matches it.
            return io.realm.ActionDataImplRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            // The 28th comparison routes MmpRealmObject from the utils.mmp package to its proxy.
            return io.realm.MmpRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            return io.realm.WorkShiftRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            return io.realm.ScheduleVisitRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            return io.realm.LockInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            return io.realm.MessageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            return io.realm.LssShiftRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            return io.realm.HealthInformationKeyWordRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            return io.realm.ParameterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            return io.realm.ServiceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            return io.realm.StoredFeatureRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            return io.realm.AlarmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            return io.realm.TBDNRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            return io.realm.PersonnelActivityRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            return io.realm.DetachedVisitRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            return io.realm.PresenceRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            // This branch compares with the model class from the models package, not the
            // annotation type on this mediator.
            return io.realm.RealmModuleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            return io.realm.SessionUserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            // The last branch is reached after 44 failed comparisons; Relative is routed on the
            // 45th.
            return io.realm.RelativeRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only after all 45 comparisons fail, for example with a class that is missing
            // from the chains. The exception is built by the inherited
            // getMissingProxyClassException and thrown here, so no column info is returned.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the field names the proxy reports for a model class. The list comes from the proxy's
     * static getFieldNames and is returned without copying, so whether the caller may modify it
     * depends on that proxy.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Validation comes before the chain, as in createColumnInfo, so an argument rejected by
        // checkClass never reaches a branch.
        checkClass(clazz);

        // Same exact-match order as every other chain: CoWorkerInfo first, Relative forty-fifth.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            // The names come from CoWorkerInfoRealmProxy and are not derived from the model class
            // by reflection here.
            return io.realm.CoWorkerInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            return io.realm.ServiceIdRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            return io.realm.FirmwareSignatureRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            return io.realm.ActivityRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            return io.realm.AttachmentRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            return io.realm.DepartmentRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            return io.realm.ChatMessageRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            // Only the data.realm LssWorkShift class matches; the proxy returns that class's field
            // list.
            return io.realm.LssWorkShiftRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            return io.realm.PersonRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            // StoredMessage's field list comes from its own proxy, even though Message and
            // ChatMessage appear in the same chain.
            return io.realm.StoredMessageRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            return io.realm.LockHistoryRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            return io.realm.NextPlannedVisitInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            return io.realm.PersonnelInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            return io.realm.RealmRoleRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            return io.realm.AlarmForwardRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            return io.realm.LssPlannedShiftRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            return io.realm.ColleagueInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            return io.realm.AlarmLogEntryRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            return io.realm.VisitRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            return io.realm.FirmwareVersionRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            return io.realm.ActionRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            return io.realm.AlarmSoundRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            return io.realm.NoteRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            return io.realm.PerformerRelayRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            return io.realm.ScheduledServiceRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            return io.realm.ChatMessageUnseenRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            // ActionDataImpl gets the field list of ActionDataImplRealmProxy, distinct from the
            // list Action's proxy returns at the 21st branch.
            return io.realm.ActionDataImplRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return io.realm.MmpRealmObjectRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            return io.realm.WorkShiftRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            return io.realm.ScheduleVisitRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            return io.realm.LockInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            return io.realm.MessageRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            return io.realm.LssShiftRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            return io.realm.HealthInformationKeyWordRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            return io.realm.ParameterRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            return io.realm.ServiceRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            return io.realm.StoredFeatureRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            return io.realm.AlarmRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            return io.realm.TBDNRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            return io.realm.PersonnelActivityRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            return io.realm.DetachedVisitRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            return io.realm.PresenceRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            // The model class named RealmModule answers with its proxy's field names.
            return io.realm.RealmModuleRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            return io.realm.SessionUserRealmProxy.getFieldNames();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            // Last comparison in this chain; after it only the exception remains.
            return io.realm.RelativeRealmProxy.getFieldNames();
        } else {
            // A class that passed checkClass but has no branch throws here instead of returning an
            // empty or null list.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the name the proxy reports through getSimpleClassName, not clazz.getSimpleName(), so
     * the string reflects what the proxy defines for that class.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Checked before dispatch, as in the other class-based lookups.
        checkClass(clazz);

        // Exact equality again: CoWorkerInfo is the first of the 45 comparisons.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            // The string comes from the proxy's static method; nothing is computed from the Class
            // object passed in.
            return io.realm.CoWorkerInfoRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            return io.realm.ServiceIdRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            return io.realm.FirmwareSignatureRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            return io.realm.ActivityRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            return io.realm.AttachmentRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            return io.realm.DepartmentRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            return io.realm.ChatMessageRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            // For the data.realm LssWorkShift, the name is whatever LssWorkShiftRealmProxy
            // reports.
            return io.realm.LssWorkShiftRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            return io.realm.PersonRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            return io.realm.StoredMessageRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            return io.realm.LockHistoryRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            return io.realm.NextPlannedVisitInfoRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            return io.realm.PersonnelInfoRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            return io.realm.RealmRoleRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            return io.realm.AlarmForwardRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            return io.realm.LssPlannedShiftRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            return io.realm.ColleagueInfoRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            return io.realm.AlarmLogEntryRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            return io.realm.VisitRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            return io.realm.FirmwareVersionRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            return io.realm.ActionRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            return io.realm.AlarmSoundRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            return io.realm.NoteRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            return io.realm.PerformerRelayRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            return io.realm.ScheduledServiceRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            return io.realm.ChatMessageUnseenRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return io.realm.ActionDataImplRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return io.realm.MmpRealmObjectRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            return io.realm.WorkShiftRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            return io.realm.ScheduleVisitRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            return io.realm.LockInfoRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            return io.realm.MessageRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            return io.realm.LssShiftRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            return io.realm.HealthInformationKeyWordRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            return io.realm.ParameterRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            return io.realm.ServiceRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            return io.realm.StoredFeatureRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            return io.realm.AlarmRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            return io.realm.TBDNRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            return io.realm.PersonnelActivityRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            return io.realm.DetachedVisitRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            return io.realm.PresenceRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            // Although the annotation on this mediator has the same simple name, this branch asks
            // the proxy for the model class.
            return io.realm.RealmModuleRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            return io.realm.SessionUserRealmProxy.getSimpleClassName();
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            // The 45th and final comparison.
            return io.realm.RelativeRealmProxy.getSimpleClassName();
        } else {
            // A class with no branch gets an exception, not a fallback name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a proxy instance for clazz that is bound to an existing row. The realm, row, column
     * info, default-value flag and excluded field names are placed in the per-thread object
     * context before the proxy's no-argument constructor runs, and the context is cleared in the
     * finally block. baseRealm is typed Object and is cast to BaseRealm when it is stored; an
     * argument of another type fails that cast with ClassCastException, and the finally still
     * runs.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once and used both for set and for clear, so the values written
        // and the values erased are those of the same context object.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The try begins before set, so clear runs even if set, checkClass or a constructor
        // throws. No partly-filled context is left behind for the next proxy built on this thread.
        try {
            // The five values are stored here rather than passed to a constructor. The proxies
            // constructed below take no arguments, so this context is the only route shown by
            // which this method supplies them.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Validation happens after the context is set. If it throws, the finally block still
            // clears the context, so the order of these two calls does not leak state.
            checkClass(clazz);

            // The chain picks the proxy whose model class exactly equals clazz. Position
            // determines cost: CoWorkerInfo is one comparison, Relative 45.
            if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of E; it passes
                // because each proxy is a subtype of its model class. The proxy is constructed
                // while the context still holds the row and column info stored above.
                return clazz.cast(new io.realm.CoWorkerInfoRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
                return clazz.cast(new io.realm.ServiceIdRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
                return clazz.cast(new io.realm.FirmwareSignatureRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
                return clazz.cast(new io.realm.ActivityRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
                return clazz.cast(new io.realm.AttachmentRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
                return clazz.cast(new io.realm.DepartmentRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
                return clazz.cast(new io.realm.ChatMessageRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
                // A row read as the data.realm LssWorkShift gets an LssWorkShiftRealmProxy
                // constructed while the context is filled.
                return clazz.cast(new io.realm.LssWorkShiftRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
                return clazz.cast(new io.realm.PersonRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
                return clazz.cast(new io.realm.StoredMessageRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
                return clazz.cast(new io.realm.LockHistoryRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
                return clazz.cast(new io.realm.NextPlannedVisitInfoRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
                return clazz.cast(new io.realm.PersonnelInfoRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
                return clazz.cast(new io.realm.RealmRoleRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
                return clazz.cast(new io.realm.AlarmForwardRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
                return clazz.cast(new io.realm.LssPlannedShiftRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
                return clazz.cast(new io.realm.ColleagueInfoRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
                return clazz.cast(new io.realm.AlarmLogEntryRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
                return clazz.cast(new io.realm.VisitRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
                return clazz.cast(new io.realm.FirmwareVersionRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
                return clazz.cast(new io.realm.ActionRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
                return clazz.cast(new io.realm.AlarmSoundRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
                return clazz.cast(new io.realm.NoteRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
                return clazz.cast(new io.realm.PerformerRelayRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
                return clazz.cast(new io.realm.ScheduledServiceRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
                return clazz.cast(new io.realm.ChatMessageUnseenRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
                return clazz.cast(new io.realm.ActionDataImplRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
                return clazz.cast(new io.realm.MmpRealmObjectRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
                return clazz.cast(new io.realm.WorkShiftRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
                return clazz.cast(new io.realm.ScheduleVisitRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
                return clazz.cast(new io.realm.LockInfoRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
                return clazz.cast(new io.realm.MessageRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
                return clazz.cast(new io.realm.LssShiftRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
                return clazz.cast(new io.realm.HealthInformationKeyWordRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
                return clazz.cast(new io.realm.ParameterRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
                return clazz.cast(new io.realm.ServiceRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
                return clazz.cast(new io.realm.StoredFeatureRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
                return clazz.cast(new io.realm.AlarmRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
                return clazz.cast(new io.realm.TBDNRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
                return clazz.cast(new io.realm.PersonnelActivityRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
                return clazz.cast(new io.realm.DetachedVisitRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
                return clazz.cast(new io.realm.PresenceRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
                // Builds the proxy for the model class named RealmModule, not anything related to
                // the annotation.
                return clazz.cast(new io.realm.RealmModuleRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
                return clazz.cast(new io.realm.SessionUserRealmProxy());
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
                // Relative is the last class tested; its proxy is created after 44 failed
                // comparisons.
                return clazz.cast(new io.realm.RelativeRealmProxy());
            } else {
                // Throwing from inside the try still passes through the finally, so a missing
                // branch cannot leave the context filled.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit, whether by return or exception, so the context holds this call's
            // row and column info only while the constructor runs.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared unmodifiable set built in the static block; no copy is made, so repeated
     * calls return the identical object.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies obj into the realm, or updates an existing object when update is true, through the
     * proxy's static copyOrUpdate. There is no checkClass call here; the class derived from obj is
     * tested directly, and an unmatched class throws. The update flag and the cache are handed on
     * unchanged; this method neither reads nor clears the cache.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object is a proxy whose parent class is its model class, so getSuperclass
        // yields that model class. For example, a managed Person instance is a PersonRealmProxy,
        // whose parent is Person. An unmanaged object is not a RealmObjectProxy, so its own class
        // is used. An unmanaged instance of a subclass of a model class would resolve to the
        // subclass, match no branch, and throw.
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>)obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // CoWorkerInfo is tested first; every branch compares with equals, so the order only
        // affects how many comparisons run before a match.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            // The cast to CoWorkerInfo is safe because the branch above just proved the class
            // matches. clazz.cast then narrows the proxy's result back to E for the caller.
            return clazz.cast(io.realm.CoWorkerInfoRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.CoWorkerInfo) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            return clazz.cast(io.realm.ServiceIdRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.ServiceId) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            return clazz.cast(io.realm.FirmwareSignatureRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.FirmwareSignature) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            return clazz.cast(io.realm.ActivityRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Activity) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            return clazz.cast(io.realm.AttachmentRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Attachment) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            return clazz.cast(io.realm.DepartmentRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Department) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            return clazz.cast(io.realm.ChatMessageRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.ChatMessage) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            // The resolved class must be the data.realm LssWorkShift for this branch; the object
            // is cast to that type before it is handed to the proxy.
            return clazz.cast(io.realm.LssWorkShiftRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.realm.LssWorkShift) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            return clazz.cast(io.realm.PersonRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Person) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            // A StoredMessage, whether managed or not, resolves to the network package's class and
            // is copied by its own proxy.
            return clazz.cast(io.realm.StoredMessageRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.network.StoredMessage) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            return clazz.cast(io.realm.LockHistoryRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.LockHistory) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            return clazz.cast(io.realm.NextPlannedVisitInfoRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.NextPlannedVisitInfo) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            return clazz.cast(io.realm.PersonnelInfoRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.PersonnelInfo) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            return clazz.cast(io.realm.RealmRoleRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.RealmRole) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            return clazz.cast(io.realm.AlarmForwardRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.AlarmForward) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            return clazz.cast(io.realm.LssPlannedShiftRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.LssPlannedShift) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            return clazz.cast(io.realm.ColleagueInfoRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.ColleagueInfo) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            return clazz.cast(io.realm.AlarmLogEntryRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.AlarmLogEntry) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            return clazz.cast(io.realm.VisitRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Visit) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            return clazz.cast(io.realm.FirmwareVersionRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.FirmwareVersion) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            // Action is matched here at the 21st comparison; an ActionDataImpl object never lands
            // in this branch because its class is not equal to Action.
            return clazz.cast(io.realm.ActionRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Action) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            return clazz.cast(io.realm.AlarmSoundRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.AlarmSound) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            return clazz.cast(io.realm.NoteRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Note) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            return clazz.cast(io.realm.PerformerRelayRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.PerformerRelay) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            return clazz.cast(io.realm.ScheduledServiceRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.ScheduledService) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            return clazz.cast(io.realm.ChatMessageUnseenRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.ChatMessageUnseen) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            // ActionDataImpl objects are copied by their own proxy, which is reached at the 27th
            // comparison.
            return clazz.cast(io.realm.ActionDataImplRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return clazz.cast(io.realm.MmpRealmObjectRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.utils.mmp.MmpRealmObject) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            return clazz.cast(io.realm.WorkShiftRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.WorkShift) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            return clazz.cast(io.realm.ScheduleVisitRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.ScheduleVisit) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            return clazz.cast(io.realm.LockInfoRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.LockInfo) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            return clazz.cast(io.realm.MessageRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Message) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            return clazz.cast(io.realm.LssShiftRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.LssShift) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            return clazz.cast(io.realm.HealthInformationKeyWordRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.HealthInformationKeyWord) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            return clazz.cast(io.realm.ParameterRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Parameter) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            return clazz.cast(io.realm.ServiceRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Service) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            return clazz.cast(io.realm.StoredFeatureRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.StoredFeature) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            return clazz.cast(io.realm.AlarmRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Alarm) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            return clazz.cast(io.realm.TBDNRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.TBDN) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            return clazz.cast(io.realm.PersonnelActivityRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.PersonnelActivity) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            return clazz.cast(io.realm.DetachedVisitRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.DetachedVisit) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            return clazz.cast(io.realm.PresenceRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Presence) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            return clazz.cast(io.realm.RealmModuleRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.RealmModule) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            return clazz.cast(io.realm.SessionUserRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.SessionUser) obj, update, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            // The last class tested; the object is passed on with the same update flag and cache
            // as every other branch.
            return clazz.cast(io.realm.RelativeRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Relative) obj, update, cache));
        } else {
            // An object whose resolved class is not one of the 45 ends here, for example an
            // instance of an unlisted subclass.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object into the realm through the proxy's static insert and returns nothing to
     * the caller. The cache is passed through untouched, so a caller inserting several related
     * objects can share one map across calls. No checkClass call precedes the chain; an unmatched
     * class throws.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Same class resolution as copyOrUpdate: a managed proxy maps to its parent model class,
        // and an unmanaged object keeps its own class.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

        // Exact match, first of 45 comparisons; a subclass of a listed class is not accepted.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            // The object is cast to CoWorkerInfo only after equality with CoWorkerInfo.class has
            // been confirmed, so the cast cannot fail here.
            io.realm.CoWorkerInfoRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.CoWorkerInfo) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            io.realm.ServiceIdRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.ServiceId) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            io.realm.FirmwareSignatureRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.FirmwareSignature) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            io.realm.ActivityRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Activity) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            io.realm.AttachmentRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Attachment) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            io.realm.DepartmentRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Department) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            io.realm.ChatMessageRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.ChatMessage) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            // Objects of the data.realm LssWorkShift reach the proxy's insert with the caller's
            // cache.
            io.realm.LssWorkShiftRealmProxy.insert(realm, (se.dravavia.utforarapp.data.realm.LssWorkShift) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            io.realm.PersonRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Person) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            io.realm.StoredMessageRealmProxy.insert(realm, (se.dravavia.utforarapp.network.StoredMessage) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            io.realm.LockHistoryRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.LockHistory) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            io.realm.NextPlannedVisitInfoRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.NextPlannedVisitInfo) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            io.realm.PersonnelInfoRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.PersonnelInfo) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            io.realm.RealmRoleRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.RealmRole) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            io.realm.AlarmForwardRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.AlarmForward) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            io.realm.LssPlannedShiftRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.LssPlannedShift) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            io.realm.ColleagueInfoRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.ColleagueInfo) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            io.realm.AlarmLogEntryRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.AlarmLogEntry) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            io.realm.VisitRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Visit) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            io.realm.FirmwareVersionRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.FirmwareVersion) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            io.realm.ActionRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Action) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            io.realm.AlarmSoundRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.AlarmSound) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            io.realm.NoteRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Note) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            io.realm.PerformerRelayRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.PerformerRelay) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            io.realm.ScheduledServiceRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.ScheduledService) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            io.realm.ChatMessageUnseenRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.ChatMessageUnseen) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            io.realm.ActionDataImplRealmProxy.insert(realm, (se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            io.realm.MmpRealmObjectRealmProxy.insert(realm, (se.dravavia.utforarapp.utils.mmp.MmpRealmObject) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            io.realm.WorkShiftRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.WorkShift) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            io.realm.ScheduleVisitRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.ScheduleVisit) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            io.realm.LockInfoRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.LockInfo) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            io.realm.MessageRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Message) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            io.realm.LssShiftRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.LssShift) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            io.realm.HealthInformationKeyWordRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.HealthInformationKeyWord) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            io.realm.ParameterRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Parameter) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            io.realm.ServiceRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Service) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            io.realm.StoredFeatureRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.StoredFeature) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            io.realm.AlarmRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Alarm) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            io.realm.TBDNRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.TBDN) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            io.realm.PersonnelActivityRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.PersonnelActivity) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            io.realm.DetachedVisitRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.DetachedVisit) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            io.realm.PresenceRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Presence) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            io.realm.RealmModuleRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.RealmModule) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            io.realm.SessionUserRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.SessionUser) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            // Relative is the final class; inserting one takes 45 comparisons to reach this call.
            io.realm.RelativeRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Relative) object, cache);
        } else {
            // An object of an unlisted class throws here without calling any proxy, so nothing is
            // inserted for it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection. The first element decides which proxy handles it. That element
     * goes through the single-object insert, and the remaining elements are handed to the same
     * proxy's iterator-based insert. Both calls share one cache created here, so objects reached
     * during the first call are seen by the second. An empty collection does nothing and throws
     * nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator is used for the whole call. After the first element is taken it has already
        // advanced, so the iterator-based insert below starts at the second element.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Left null when the collection is empty, in which case it is never read.
        RealmModel object = null;
        // Sized to the number of elements. For an empty collection the map is created but never
        // used. It lives only for this call and is shared by both proxy calls below.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // With no elements the whole body is skipped: no class is resolved and no exception is
        // raised, even though there is nothing to route by.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // The class resolved from the first element alone picks the branch. The proxy chosen
            // here, and the same proxy in the second chain, receive every element, whatever their
            // classes.
            if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
                // The first element goes through the single-object insert and fills the shared
                // cache before the rest are processed.
                io.realm.CoWorkerInfoRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.CoWorkerInfo) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
                io.realm.ServiceIdRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.ServiceId) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
                io.realm.FirmwareSignatureRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.FirmwareSignature) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
                io.realm.ActivityRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Activity) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
                io.realm.AttachmentRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Attachment) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
                io.realm.DepartmentRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Department) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
                io.realm.ChatMessageRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.ChatMessage) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
                io.realm.LssWorkShiftRealmProxy.insert(realm, (se.dravavia.utforarapp.data.realm.LssWorkShift) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
                io.realm.PersonRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Person) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
                io.realm.StoredMessageRealmProxy.insert(realm, (se.dravavia.utforarapp.network.StoredMessage) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
                io.realm.LockHistoryRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.LockHistory) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
                io.realm.NextPlannedVisitInfoRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.NextPlannedVisitInfo) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
                io.realm.PersonnelInfoRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.PersonnelInfo) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
                io.realm.RealmRoleRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.RealmRole) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
                io.realm.AlarmForwardRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.AlarmForward) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
                io.realm.LssPlannedShiftRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.LssPlannedShift) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
                io.realm.ColleagueInfoRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.ColleagueInfo) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
                io.realm.AlarmLogEntryRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.AlarmLogEntry) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
                io.realm.VisitRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Visit) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
                io.realm.FirmwareVersionRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.FirmwareVersion) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
                io.realm.ActionRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Action) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
                io.realm.AlarmSoundRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.AlarmSound) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
                io.realm.NoteRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Note) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
                io.realm.PerformerRelayRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.PerformerRelay) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
                io.realm.ScheduledServiceRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.ScheduledService) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
                io.realm.ChatMessageUnseenRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.ChatMessageUnseen) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
                io.realm.ActionDataImplRealmProxy.insert(realm, (se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
                io.realm.MmpRealmObjectRealmProxy.insert(realm, (se.dravavia.utforarapp.utils.mmp.MmpRealmObject) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
                io.realm.WorkShiftRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.WorkShift) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
                io.realm.ScheduleVisitRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.ScheduleVisit) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
                io.realm.LockInfoRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.LockInfo) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
                io.realm.MessageRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Message) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
                io.realm.LssShiftRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.LssShift) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
                io.realm.HealthInformationKeyWordRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.HealthInformationKeyWord) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
                io.realm.ParameterRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Parameter) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
                io.realm.ServiceRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Service) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
                io.realm.StoredFeatureRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.StoredFeature) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
                io.realm.AlarmRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Alarm) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
                io.realm.TBDNRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.TBDN) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
                io.realm.PersonnelActivityRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.PersonnelActivity) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
                io.realm.DetachedVisitRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.DetachedVisit) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
                io.realm.PresenceRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Presence) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
                io.realm.RealmModuleRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.RealmModule) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
                io.realm.SessionUserRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.SessionUser) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
                // Relative, the 45th class, is tested last in this first pass.
                io.realm.RelativeRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Relative) object, cache);
            } else {
                // If the first element's class is unknown, the method throws before any element is
                // inserted, and the iterator path below is never reached.
                throw getMissingProxyClassException(clazz);
            }

            // Skipped for a one-element collection. Otherwise the rest of the iterator is handed
            // to the proxy. For a collection [Person, Person, Visit], the first Person goes
            // through the single-object call above, and the iterator, now at the second Person, is
            // given to PersonRealmProxy, including the Visit. Nothing here reroutes that element.
            if (iterator.hasNext()) {
                // The chain is walked a second time with the same class. For Relative that means
                // 45 comparisons in the first pass and 45 more here.
                if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
                    // The iterator-based insert receives the same cache that the first element's
                    // insert just used.
                    io.realm.CoWorkerInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
                    io.realm.ServiceIdRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
                    io.realm.FirmwareSignatureRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
                    io.realm.ActivityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
                    io.realm.AttachmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
                    io.realm.DepartmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
                    io.realm.ChatMessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
                    io.realm.LssWorkShiftRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
                    io.realm.PersonRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
                    io.realm.StoredMessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
                    io.realm.LockHistoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
                    io.realm.NextPlannedVisitInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
                    io.realm.PersonnelInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
                    io.realm.RealmRoleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
                    io.realm.AlarmForwardRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
                    io.realm.LssPlannedShiftRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
                    io.realm.ColleagueInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
                    io.realm.AlarmLogEntryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
                    io.realm.VisitRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
                    io.realm.FirmwareVersionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
                    io.realm.ActionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
                    io.realm.AlarmSoundRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
                    io.realm.NoteRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
                    io.realm.PerformerRelayRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
                    io.realm.ScheduledServiceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
                    io.realm.ChatMessageUnseenRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
                    io.realm.ActionDataImplRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
                    io.realm.MmpRealmObjectRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
                    io.realm.WorkShiftRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
                    io.realm.ScheduleVisitRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
                    io.realm.LockInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
                    io.realm.MessageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
                    io.realm.LssShiftRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
                    io.realm.HealthInformationKeyWordRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
                    io.realm.ParameterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
                    io.realm.ServiceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
                    io.realm.StoredFeatureRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
                    io.realm.AlarmRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
                    io.realm.TBDNRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
                    io.realm.PersonnelActivityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
                    io.realm.DetachedVisitRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
                    io.realm.PresenceRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
                    io.realm.RealmModuleRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
                    io.realm.SessionUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
                    // The same proxy as in the first pass takes the rest of the iterator.
                    io.realm.RelativeRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Cannot be reached with a class that matched in the first pass, because both
                    // chains test the same 45 classes. It is kept so the chain ends in the same
                    // exception as elsewhere.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Inserts one object or updates its existing counterpart through the proxy's static
     * insertOrUpdate. It mirrors the single-object insert: the same class resolution, no
     * checkClass call, the cache passed through as is, and an exception for an unmatched class.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // A managed object resolves to its parent model class; an unmanaged one resolves to its
        // own class.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy) ? (Class<RealmModel>) obj.getClass().getSuperclass() : (Class<RealmModel>) obj.getClass();

        // First of 45 exact comparisons.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            // The proxy decides whether to insert or update; this method only routes.
            io.realm.CoWorkerInfoRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.CoWorkerInfo) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            io.realm.ServiceIdRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.ServiceId) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            io.realm.FirmwareSignatureRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.FirmwareSignature) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            io.realm.ActivityRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Activity) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            io.realm.AttachmentRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Attachment) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            io.realm.DepartmentRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Department) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            io.realm.ChatMessageRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.ChatMessage) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            io.realm.LssWorkShiftRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.realm.LssWorkShift) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            io.realm.PersonRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Person) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            io.realm.StoredMessageRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.network.StoredMessage) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            io.realm.LockHistoryRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.LockHistory) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            io.realm.NextPlannedVisitInfoRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.NextPlannedVisitInfo) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            io.realm.PersonnelInfoRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.PersonnelInfo) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            io.realm.RealmRoleRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.RealmRole) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            io.realm.AlarmForwardRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.AlarmForward) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            io.realm.LssPlannedShiftRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.LssPlannedShift) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            io.realm.ColleagueInfoRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.ColleagueInfo) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            io.realm.AlarmLogEntryRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.AlarmLogEntry) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            io.realm.VisitRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Visit) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            io.realm.FirmwareVersionRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.FirmwareVersion) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            io.realm.ActionRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Action) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            io.realm.AlarmSoundRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.AlarmSound) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            io.realm.NoteRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Note) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            io.realm.PerformerRelayRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.PerformerRelay) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            io.realm.ScheduledServiceRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.ScheduledService) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            io.realm.ChatMessageUnseenRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.ChatMessageUnseen) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            io.realm.ActionDataImplRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            io.realm.MmpRealmObjectRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.utils.mmp.MmpRealmObject) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            io.realm.WorkShiftRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.WorkShift) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            io.realm.ScheduleVisitRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.ScheduleVisit) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            io.realm.LockInfoRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.LockInfo) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            io.realm.MessageRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Message) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            io.realm.LssShiftRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.LssShift) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            io.realm.HealthInformationKeyWordRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.HealthInformationKeyWord) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            io.realm.ParameterRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Parameter) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            io.realm.ServiceRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Service) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            io.realm.StoredFeatureRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.StoredFeature) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            io.realm.AlarmRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Alarm) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            io.realm.TBDNRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.TBDN) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            io.realm.PersonnelActivityRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.PersonnelActivity) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            io.realm.DetachedVisitRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.DetachedVisit) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            io.realm.PresenceRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Presence) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            io.realm.RealmModuleRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.RealmModule) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            io.realm.SessionUserRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.SessionUser) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            // Last class in the chain.
            io.realm.RelativeRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Relative) obj, cache);
        } else {
            // Nothing is written for an object of an unlisted class; the exception is thrown
            // before any proxy call.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The insert-or-update form of the collection insert. The first element picks the proxy and
     * goes through the single-object call, then the rest of the iterator goes to the proxy's
     * iterator-based insertOrUpdate with the same cache. An empty collection is a no-op.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator advances past the first element below, so the iterator-based call later
        // continues from the second element.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Sized by the element count and shared by the single-object and iterator-based calls; it
        // is discarded when the method returns.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything, including class resolution.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            // All elements follow the branch selected by the first element's class.
            if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
                // Handles the first element alone before the remainder is passed on.
                io.realm.CoWorkerInfoRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.CoWorkerInfo) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
                io.realm.ServiceIdRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.ServiceId) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
                io.realm.FirmwareSignatureRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.FirmwareSignature) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
                io.realm.ActivityRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Activity) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
                io.realm.AttachmentRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Attachment) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
                io.realm.DepartmentRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Department) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
                io.realm.ChatMessageRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.ChatMessage) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
                io.realm.LssWorkShiftRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.realm.LssWorkShift) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
                io.realm.PersonRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Person) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
                io.realm.StoredMessageRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.network.StoredMessage) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
                io.realm.LockHistoryRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.LockHistory) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
                io.realm.NextPlannedVisitInfoRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.NextPlannedVisitInfo) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
                io.realm.PersonnelInfoRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.PersonnelInfo) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
                io.realm.RealmRoleRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.RealmRole) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
                io.realm.AlarmForwardRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.AlarmForward) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
                io.realm.LssPlannedShiftRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.LssPlannedShift) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
                io.realm.ColleagueInfoRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.ColleagueInfo) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
                io.realm.AlarmLogEntryRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.AlarmLogEntry) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
                io.realm.VisitRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Visit) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
                io.realm.FirmwareVersionRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.FirmwareVersion) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
                io.realm.ActionRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Action) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
                io.realm.AlarmSoundRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.AlarmSound) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
                io.realm.NoteRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Note) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
                io.realm.PerformerRelayRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.PerformerRelay) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
                io.realm.ScheduledServiceRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.ScheduledService) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
                io.realm.ChatMessageUnseenRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.ChatMessageUnseen) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
                io.realm.ActionDataImplRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
                io.realm.MmpRealmObjectRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.utils.mmp.MmpRealmObject) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
                io.realm.WorkShiftRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.WorkShift) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
                io.realm.ScheduleVisitRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.ScheduleVisit) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
                io.realm.LockInfoRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.LockInfo) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
                io.realm.MessageRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Message) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
                io.realm.LssShiftRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.LssShift) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
                io.realm.HealthInformationKeyWordRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.HealthInformationKeyWord) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
                io.realm.ParameterRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Parameter) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
                io.realm.ServiceRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Service) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
                io.realm.StoredFeatureRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.StoredFeature) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
                io.realm.AlarmRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Alarm) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
                io.realm.TBDNRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.TBDN) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
                io.realm.PersonnelActivityRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.PersonnelActivity) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
                io.realm.DetachedVisitRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.DetachedVisit) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
                io.realm.PresenceRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Presence) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
                io.realm.RealmModuleRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.RealmModule) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
                io.realm.SessionUserRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.SessionUser) object, cache);
            } else if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
                io.realm.RelativeRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Relative) object, cache);
            } else {
                // An unknown first class throws before anything is inserted or updated.
                throw getMissingProxyClassException(clazz);
            }

            // A single-element collection stops after the first call; otherwise the remaining
            // elements go to the same proxy.
            if (iterator.hasNext()) {
                // The second walk repeats the comparisons with the class resolved above; the worst
                // case is 90 comparisons in total, for Relative.
                if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
                    // Receives the partly consumed iterator and the cache already used for the
                    // first element.
                    io.realm.CoWorkerInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
                    io.realm.ServiceIdRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
                    io.realm.FirmwareSignatureRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
                    io.realm.ActivityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
                    io.realm.AttachmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
                    io.realm.DepartmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
                    io.realm.ChatMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
                    io.realm.LssWorkShiftRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
                    io.realm.PersonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
                    io.realm.StoredMessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
                    io.realm.LockHistoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
                    io.realm.NextPlannedVisitInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
                    io.realm.PersonnelInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
                    io.realm.RealmRoleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
                    io.realm.AlarmForwardRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
                    io.realm.LssPlannedShiftRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
                    io.realm.ColleagueInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
                    io.realm.AlarmLogEntryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
                    io.realm.VisitRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
                    io.realm.FirmwareVersionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
                    io.realm.ActionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
                    io.realm.AlarmSoundRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
                    io.realm.NoteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
                    io.realm.PerformerRelayRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
                    io.realm.ScheduledServiceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
                    io.realm.ChatMessageUnseenRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
                    io.realm.ActionDataImplRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
                    io.realm.MmpRealmObjectRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
                    io.realm.WorkShiftRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
                    io.realm.ScheduleVisitRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
                    io.realm.LockInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
                    io.realm.MessageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
                    io.realm.LssShiftRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
                    io.realm.HealthInformationKeyWordRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
                    io.realm.ParameterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
                    io.realm.ServiceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
                    io.realm.StoredFeatureRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
                    io.realm.AlarmRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
                    io.realm.TBDNRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
                    io.realm.PersonnelActivityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
                    io.realm.DetachedVisitRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
                    io.realm.PresenceRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
                    io.realm.RealmModuleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
                    io.realm.SessionUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
                    io.realm.RelativeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Unreachable once the first pass has matched, since both chains list the same
                    // 45 classes; it keeps the exception path the same as in every other chain.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates an object from a JSONObject, or updates an existing one when update is true, through
     * the proxy's static createOrUpdateUsingJsonObject. A JSONException raised while the proxy
     * reads json propagates to the caller unchanged. The class is given explicitly, so the JSON
     * content plays no part in choosing the proxy.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Validation of the class runs before any JSON is read.
        checkClass(clazz);

        // First of 45 exact comparisons, in the same order as every other chain.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            // json and update go to the proxy unchanged; clazz.cast narrows the result to E.
            return clazz.cast(io.realm.CoWorkerInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            return clazz.cast(io.realm.ServiceIdRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            return clazz.cast(io.realm.FirmwareSignatureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            return clazz.cast(io.realm.ActivityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            return clazz.cast(io.realm.AttachmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            return clazz.cast(io.realm.DepartmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            return clazz.cast(io.realm.ChatMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            // Only the data.realm LssWorkShift class matches; its proxy reads the JSON.
            return clazz.cast(io.realm.LssWorkShiftRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            return clazz.cast(io.realm.PersonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            return clazz.cast(io.realm.StoredMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            return clazz.cast(io.realm.LockHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            return clazz.cast(io.realm.NextPlannedVisitInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            return clazz.cast(io.realm.PersonnelInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            return clazz.cast(io.realm.RealmRoleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            return clazz.cast(io.realm.AlarmForwardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            return clazz.cast(io.realm.LssPlannedShiftRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            return clazz.cast(io.realm.ColleagueInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            return clazz.cast(io.realm.AlarmLogEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            return clazz.cast(io.realm.VisitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            return clazz.cast(io.realm.FirmwareVersionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            return clazz.cast(io.realm.ActionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            return clazz.cast(io.realm.AlarmSoundRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            return clazz.cast(io.realm.NoteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            return clazz.cast(io.realm.PerformerRelayRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            return clazz.cast(io.realm.ScheduledServiceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            return clazz.cast(io.realm.ChatMessageUnseenRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return clazz.cast(io.realm.ActionDataImplRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return clazz.cast(io.realm.MmpRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            return clazz.cast(io.realm.WorkShiftRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            return clazz.cast(io.realm.ScheduleVisitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            return clazz.cast(io.realm.LockInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            return clazz.cast(io.realm.MessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            return clazz.cast(io.realm.LssShiftRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            return clazz.cast(io.realm.HealthInformationKeyWordRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            return clazz.cast(io.realm.ParameterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            return clazz.cast(io.realm.ServiceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            return clazz.cast(io.realm.StoredFeatureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            return clazz.cast(io.realm.AlarmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            return clazz.cast(io.realm.TBDNRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            return clazz.cast(io.realm.PersonnelActivityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            return clazz.cast(io.realm.DetachedVisitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            return clazz.cast(io.realm.PresenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            return clazz.cast(io.realm.RealmModuleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            return clazz.cast(io.realm.SessionUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            // Last branch; reached after 44 failed comparisons.
            return clazz.cast(io.realm.RelativeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unlisted class throws before json is touched.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object by reading from a streaming JsonReader through the proxy's static
     * createUsingJsonStream. Unlike the JSONObject form, there is no update flag. How far the
     * reader is advanced is up to the proxy, and an IOException from reading propagates unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Checked before the reader is handed to any proxy, so a rejected class leaves the stream
        // where it was.
        checkClass(clazz);

        // First of 45 exact comparisons.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            // The reader is shared, not copied; its position after the call is whatever the proxy
            // leaves.
            return clazz.cast(io.realm.CoWorkerInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            return clazz.cast(io.realm.ServiceIdRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            return clazz.cast(io.realm.FirmwareSignatureRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            return clazz.cast(io.realm.ActivityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            return clazz.cast(io.realm.AttachmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            return clazz.cast(io.realm.DepartmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            return clazz.cast(io.realm.ChatMessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            return clazz.cast(io.realm.LssWorkShiftRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            return clazz.cast(io.realm.PersonRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            return clazz.cast(io.realm.StoredMessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            return clazz.cast(io.realm.LockHistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            return clazz.cast(io.realm.NextPlannedVisitInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            return clazz.cast(io.realm.PersonnelInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            return clazz.cast(io.realm.RealmRoleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            return clazz.cast(io.realm.AlarmForwardRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            return clazz.cast(io.realm.LssPlannedShiftRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            return clazz.cast(io.realm.ColleagueInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            return clazz.cast(io.realm.AlarmLogEntryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            return clazz.cast(io.realm.VisitRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            return clazz.cast(io.realm.FirmwareVersionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            return clazz.cast(io.realm.ActionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            return clazz.cast(io.realm.AlarmSoundRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            return clazz.cast(io.realm.NoteRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            return clazz.cast(io.realm.PerformerRelayRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            return clazz.cast(io.realm.ScheduledServiceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            return clazz.cast(io.realm.ChatMessageUnseenRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return clazz.cast(io.realm.ActionDataImplRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return clazz.cast(io.realm.MmpRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            return clazz.cast(io.realm.WorkShiftRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            return clazz.cast(io.realm.ScheduleVisitRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            return clazz.cast(io.realm.LockInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            return clazz.cast(io.realm.MessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            return clazz.cast(io.realm.LssShiftRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            return clazz.cast(io.realm.HealthInformationKeyWordRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            return clazz.cast(io.realm.ParameterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            return clazz.cast(io.realm.ServiceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            return clazz.cast(io.realm.StoredFeatureRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            return clazz.cast(io.realm.AlarmRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            return clazz.cast(io.realm.TBDNRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            return clazz.cast(io.realm.PersonnelActivityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            return clazz.cast(io.realm.DetachedVisitRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            return clazz.cast(io.realm.PresenceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            return clazz.cast(io.realm.RealmModuleRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            return clazz.cast(io.realm.SessionUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            // Relative is tested last.
            return clazz.cast(io.realm.RelativeRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // Throws without reading from the stream.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, up to maxDepth levels of references, through
     * the proxy's static createDetachedCopy. The class is always taken from getSuperclass, so
     * realmObject must be a proxy instance. An unmanaged object of a model class would resolve to
     * that class's parent, match no branch, and throw. The cache map is handed on unchanged.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // First of 45 exact comparisons against the parent class of the proxy.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            // The copy starts at depth 0, so maxDepth is counted from the object passed in; with
            // maxDepth 0, only the top level is at the limit.
            return clazz.cast(io.realm.CoWorkerInfoRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.CoWorkerInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            return clazz.cast(io.realm.ServiceIdRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.ServiceId) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            return clazz.cast(io.realm.FirmwareSignatureRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.FirmwareSignature) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            return clazz.cast(io.realm.ActivityRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Activity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            return clazz.cast(io.realm.AttachmentRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Attachment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            return clazz.cast(io.realm.DepartmentRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Department) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            return clazz.cast(io.realm.ChatMessageRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.ChatMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            return clazz.cast(io.realm.LssWorkShiftRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.realm.LssWorkShift) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            // A managed Person is a PersonRealmProxy, whose parent class Person selects this
            // branch; its copy also starts at depth 0.
            return clazz.cast(io.realm.PersonRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Person) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            return clazz.cast(io.realm.StoredMessageRealmProxy.createDetachedCopy((se.dravavia.utforarapp.network.StoredMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            return clazz.cast(io.realm.LockHistoryRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.LockHistory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            return clazz.cast(io.realm.NextPlannedVisitInfoRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.NextPlannedVisitInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            return clazz.cast(io.realm.PersonnelInfoRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.PersonnelInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            return clazz.cast(io.realm.RealmRoleRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.RealmRole) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            return clazz.cast(io.realm.AlarmForwardRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.AlarmForward) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            return clazz.cast(io.realm.LssPlannedShiftRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.LssPlannedShift) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            return clazz.cast(io.realm.ColleagueInfoRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.ColleagueInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            return clazz.cast(io.realm.AlarmLogEntryRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.AlarmLogEntry) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            return clazz.cast(io.realm.VisitRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Visit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            return clazz.cast(io.realm.FirmwareVersionRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.FirmwareVersion) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            return clazz.cast(io.realm.ActionRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Action) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            return clazz.cast(io.realm.AlarmSoundRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.AlarmSound) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            return clazz.cast(io.realm.NoteRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Note) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            return clazz.cast(io.realm.PerformerRelayRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.PerformerRelay) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            return clazz.cast(io.realm.ScheduledServiceRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.ScheduledService) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            return clazz.cast(io.realm.ChatMessageUnseenRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.ChatMessageUnseen) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return clazz.cast(io.realm.ActionDataImplRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return clazz.cast(io.realm.MmpRealmObjectRealmProxy.createDetachedCopy((se.dravavia.utforarapp.utils.mmp.MmpRealmObject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            return clazz.cast(io.realm.WorkShiftRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.WorkShift) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            return clazz.cast(io.realm.ScheduleVisitRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.ScheduleVisit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            return clazz.cast(io.realm.LockInfoRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.LockInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            return clazz.cast(io.realm.MessageRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Message) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            return clazz.cast(io.realm.LssShiftRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.LssShift) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            return clazz.cast(io.realm.HealthInformationKeyWordRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.HealthInformationKeyWord) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            return clazz.cast(io.realm.ParameterRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Parameter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            return clazz.cast(io.realm.ServiceRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Service) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            return clazz.cast(io.realm.StoredFeatureRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.StoredFeature) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            return clazz.cast(io.realm.AlarmRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Alarm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            return clazz.cast(io.realm.TBDNRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.TBDN) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            return clazz.cast(io.realm.PersonnelActivityRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.PersonnelActivity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            return clazz.cast(io.realm.DetachedVisitRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.DetachedVisit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            return clazz.cast(io.realm.PresenceRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Presence) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            return clazz.cast(io.realm.RealmModuleRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.RealmModule) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            return clazz.cast(io.realm.SessionUserRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.SessionUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            // Relative is the last class tested.
            return clazz.cast(io.realm.RelativeRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Relative) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the parent class is none of the 45, for instance when an unmanaged
            // object is passed in.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports true on every call; the answer is a constant and depends on no state of this
     * mediator.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
