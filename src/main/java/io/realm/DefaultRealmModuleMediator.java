/*
 * Routes Realm's class-keyed persistence calls to per-model proxy classes for a fixed set of 45
 * model classes. Most methods work the same way. They find the model class, either from a Class
 * argument or from an object's runtime class. They compare it against each model class in turn
 * with Class.equals and forward the call to the static method of the matching io.realm proxy. A
 * class that matches no branch ends in the exception returned by getMissingProxyClassException.
 * The only shared state is the unmodifiable MODEL_CLASSES set, built once when the class loads,
 * while newInstance fills and then clears the BaseRealm object context around each proxy it
 * constructs.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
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
 * The simple name RealmModule in this annotation resolves to the single-type import of
 * io.realm.annotations.RealmModule, not to the model class of the same simple name listed below,
 * which is always written with its full package. The class declares no instance fields, so every
 * instance behaves the same and all of them share the static MODEL_CLASSES set.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the 45 model classes this mediator serves, filled once by the static block below and
     * never reassigned; because it is wrapped with Collections.unmodifiableSet, callers of
     * getModelClasses cannot add or remove entries, and any attempt to do so throws
     * UnsupportedOperationException.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // HashSet is backed by a HashMap, which rounds the requested capacity of 45 up to a
        // 64-slot table with a resize threshold of 48 at the default 0.75 load factor, so the 45
        // adds below never trigger a rehash; growing the list past 48 entries would cause one
        // resize during this block.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(45);
        // The adds follow the same order as the branches of every dispatch method below, but
        // HashSet iterates by hash order, not insertion order, so code that walks MODEL_CLASSES
        // cannot rely on seeing CoWorkerInfo first or Relative last.
        modelClasses.add(se.dravavia.utforarapp.data.models.CoWorkerInfo.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.ServiceId.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.FirmwareSignature.class);
        // Activity is referenced by its full package path, so it cannot be confused with the
        // platform's android.app.Activity, which is not imported into this file; the same holds
        // for every model class here, since none of them is imported.
        modelClasses.add(se.dravavia.utforarapp.data.models.Activity.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Attachment.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Department.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.ChatMessage.class);
        // LssWorkShift comes from the data.realm package rather than data.models; a class literal
        // names one exact class, so moving this model to another package means changing this fully
        // qualified name and the matching one in every dispatch chain and in the schema map.
        modelClasses.add(se.dravavia.utforarapp.data.realm.LssWorkShift.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Person.class);
        // StoredMessage comes from the network package; membership in this set is by exact Class
        // equality, so a class with the same simple name in a different package would not count as
        // a member.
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
        // Action and ActionDataImpl are separate entries, and one never stands in for the other:
        // HashSet membership relies on Class.equals, which compares identity, not assignability,
        // so a subclass of any listed model is not itself a member.
        modelClasses.add(se.dravavia.utforarapp.data.models.Action.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.AlarmSound.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Note.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.PerformerRelay.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.ScheduledService.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class);
        // ActionDataImpl is taken from the actionpersistence package; like every entry, its branch
        // in each dispatch chain must use this same fully qualified class or the set and the
        // chains would disagree about which classes are supported.
        modelClasses.add(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class);
        // MmpRealmObject lives under utils.mmp; its name is used as it stands, and it is routed
        // exactly like the models in data.models, since nothing in this file treats the model
        // package specially.
        modelClasses.add(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.WorkShift.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.ScheduleVisit.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.LockInfo.class);
        // Message is written with its full package, which keeps it apart from other types with the
        // same simple name, such as the platform's android.os.Message; no import introduces either
        // name here.
        modelClasses.add(se.dravavia.utforarapp.data.models.Message.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.LssShift.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Parameter.class);
        // Service is fully qualified for the same reason as Activity and Message: the platform
        // also has a type named android.app.Service, and only the package path says which one is
        // meant.
        modelClasses.add(se.dravavia.utforarapp.data.models.Service.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.StoredFeature.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Alarm.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.TBDN.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.PersonnelActivity.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.DetachedVisit.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.Presence.class);
        // This model class shares its simple name with the RealmModule annotation imported at the
        // top of the file; only the fully qualified class literal keeps the two apart, and
        // importing this model by simple name alongside that annotation import would not compile.
        modelClasses.add(se.dravavia.utforarapp.data.models.RealmModule.class);
        modelClasses.add(se.dravavia.utforarapp.data.models.SessionUser.class);
        // Relative is the last of the 45 entries and also the last branch in every dispatch chain,
        // so it is the costliest class to route: a Relative request makes 45 equals comparisons
        // before its branch is taken.
        modelClasses.add(se.dravavia.utforarapp.data.models.Relative.class);
        // After the static block ends, the mutable HashSet is reachable only through this
        // unmodifiable view, because the local variable goes out of scope, so the membership is
        // fixed for as long as this class stays loaded.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new HashMap on every call by asking each proxy for its expected schema info, so
     * repeated calls repeat all 45 proxy calls and return distinct map objects the caller may
     * change without affecting later calls. The key set matches MODEL_CLASSES entry for entry; a
     * class added to one but not the other would have routing without a schema entry, or a schema
     * entry without routing.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized the same way as MODEL_CLASSES: a requested capacity of 45 becomes 64 slots with a
        // threshold of 48, so all 45 puts below fit without a resize.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(45);
        // Every put pairs a model class with the io.realm proxy named after the model's simple
        // name plus RealmProxy; the dispatch chains below use exactly the same pairing, which
        // keeps schema, routing and object creation pointing at one proxy per model.
        infoMap.put(se.dravavia.utforarapp.data.models.CoWorkerInfo.class, io.realm.CoWorkerInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.ServiceId.class, io.realm.ServiceIdRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.FirmwareSignature.class, io.realm.FirmwareSignatureRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Activity.class, io.realm.ActivityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Attachment.class, io.realm.AttachmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Department.class, io.realm.DepartmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.ChatMessage.class, io.realm.ChatMessageRealmProxy.getExpectedObjectSchemaInfo());
        // LssWorkShift from data.realm still pairs with io.realm.LssWorkShiftRealmProxy; all
        // proxies sit in the io.realm package regardless of the model's own package, so the
        // pairing is by simple name alone.
        infoMap.put(se.dravavia.utforarapp.data.realm.LssWorkShift.class, io.realm.LssWorkShiftRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.Person.class, io.realm.PersonRealmProxy.getExpectedObjectSchemaInfo());
        // StoredMessage, from the network package, follows the same simple-name rule: its proxy is
        // io.realm.StoredMessageRealmProxy, with no trace of the network package in the proxy's
        // name.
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
        // ActionDataImpl pairs with ActionDataImplRealmProxy and Action with ActionRealmProxy
        // above; because keys are distinct Class objects, the two entries never overwrite each
        // other.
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
        // The model named RealmModule pairs with RealmModuleRealmProxy like any other entry; its
        // name clash with the imported annotation affects only how it is written in source, not
        // how it is mapped.
        infoMap.put(se.dravavia.utforarapp.data.models.RealmModule.class, io.realm.RealmModuleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(se.dravavia.utforarapp.data.models.SessionUser.class, io.realm.SessionUserRealmProxy.getExpectedObjectSchemaInfo());
        // HashMap.put would silently replace a value if a key were repeated; all 45 keys here are
        // distinct classes, so the returned map holds exactly 45 entries, one per member of
        // MODEL_CLASSES.
        infoMap.put(se.dravavia.utforarapp.data.models.Relative.class, io.realm.RelativeRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column info for one model class by handing schemaInfo to that class's proxy; the
     * method only routes and adds nothing to the result. The inherited checkClass runs before any
     * comparison, and a class that gets past it without matching a branch reaches the throw at the
     * end.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Runs ahead of the whole equality chain, so anything it rejects never reaches a proxy; it
        // is inherited from RealmProxyMediator and is not defined in this file.
        checkClass(clazz);

        // Comparisons use Class.equals, which for Class objects is identity; a subclass of
        // CoWorkerInfo, or a CoWorkerInfo loaded by a different class loader, does not match and
        // falls through. The first match returns at once, so later branches are never tested.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            return io.realm.CoWorkerInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            return io.realm.ServiceIdRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            return io.realm.FirmwareSignatureRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            return io.realm.ActivityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            return io.realm.AttachmentRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            return io.realm.DepartmentRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            return io.realm.ChatMessageRealmProxy.createColumnInfo(schemaInfo);
        }
        // Branch order affects only cost, never the result, because the 45 tested classes are all
        // distinct and at most one can match; LssWorkShift is the eighth comparison in this chain.
        if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            return io.realm.LssWorkShiftRealmProxy.createColumnInfo(schemaInfo);
        }
        // Person is the ninth test, so a Person lookup makes nine equals calls before delegating;
        // the chain is a straight linear scan with no map lookup, and cost grows with a class's
        // position.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            return io.realm.PersonRealmProxy.createColumnInfo(schemaInfo);
        }
        // StoredMessage is matched by its network-package class literal; a same-named class from
        // any other package would fall through every branch to the throw.
        if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            return io.realm.StoredMessageRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            return io.realm.LockHistoryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            return io.realm.NextPlannedVisitInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            return io.realm.PersonnelInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            return io.realm.RealmRoleRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            return io.realm.AlarmForwardRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            return io.realm.LssPlannedShiftRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            return io.realm.ColleagueInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            return io.realm.AlarmLogEntryRealmProxy.createColumnInfo(schemaInfo);
        }
        // Visit is the 19th comparison; a request for a class near the top of the list is routed
        // with fewer comparisons than one near the bottom, but all of them reach the same kind of
        // proxy call.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            return io.realm.VisitRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            return io.realm.FirmwareVersionRealmProxy.createColumnInfo(schemaInfo);
        }
        // Action is tested on its own here; ActionDataImpl has a separate branch further down at
        // position 27, and Class.equals keeps a request for one from matching the other.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            return io.realm.ActionRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            return io.realm.AlarmSoundRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            return io.realm.NoteRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            return io.realm.PerformerRelayRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            return io.realm.ScheduledServiceRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            return io.realm.ChatMessageUnseenRealmProxy.createColumnInfo(schemaInfo);
        }
        // ActionDataImpl, the 27th test, is the only model taken from the actionpersistence
        // package, yet its branch is shaped exactly like every other: one equality test, one
        // static call on its proxy.
        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return io.realm.ActionDataImplRealmProxy.createColumnInfo(schemaInfo);
        }
        // MmpRealmObject, from utils.mmp, is the 28th test; its name is used as it stands, and its
        // proxy is found by simple name like all the others.
        if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return io.realm.MmpRealmObjectRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            return io.realm.WorkShiftRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            return io.realm.ScheduleVisitRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            return io.realm.LockInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        // Message is the 32nd comparison; its fully qualified literal means only this exact model
        // class routes here, whatever other Message types exist on the classpath.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            return io.realm.MessageRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            return io.realm.LssShiftRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            return io.realm.HealthInformationKeyWordRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            return io.realm.ParameterRealmProxy.createColumnInfo(schemaInfo);
        }
        // Service, the 36th test, is likewise the model class from data.models, not the platform
        // service type of the same simple name.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            return io.realm.ServiceRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            return io.realm.StoredFeatureRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            return io.realm.AlarmRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            return io.realm.TBDNRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            return io.realm.PersonnelActivityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            return io.realm.DetachedVisitRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            return io.realm.PresenceRealmProxy.createColumnInfo(schemaInfo);
        }
        // This fully qualified literal selects the model class named RealmModule, not the
        // io.realm.annotations.RealmModule annotation imported at the top; mixing the two up would
        // route nothing here, since annotation classes are not model classes.
        if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            return io.realm.RealmModuleRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            return io.realm.SessionUserRealmProxy.createColumnInfo(schemaInfo);
        }
        // Relative is the 45th and final test; a class that reaches this point without being
        // Relative has been compared with every supported model and falls to the throw below.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            return io.realm.RelativeRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached only when no branch matched; the exception object comes from the inherited
        // getMissingProxyClassException and is thrown here, so this method never returns null for
        // an unmatched class.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns the field-name list reported by the matching proxy, with the same check-then-scan
     * shape as createColumnInfo. The list object comes straight from the proxy, so whether a
     * caller may change it is decided by the proxy, not by this method.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // The same inherited check as in createColumnInfo, again placed before any comparison, so
        // the two methods accept and reject the same classes before routing.
        checkClass(clazz);

        // CoWorkerInfo is the first test in this chain as in every other, so it is the cheapest
        // class to route: one equals call and then the proxy call.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            return io.realm.CoWorkerInfoRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            return io.realm.ServiceIdRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            return io.realm.FirmwareSignatureRealmProxy.getFieldNames();
        }
        // Activity, the fourth test, is the model class from data.models; matching uses the exact
        // class, so a subclass or a platform Activity never reaches this branch.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            return io.realm.ActivityRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            return io.realm.AttachmentRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            return io.realm.DepartmentRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            return io.realm.ChatMessageRealmProxy.getFieldNames();
        }
        // LssWorkShift from data.realm routes to its own proxy even though every other nearby
        // entry is a data.models class; package plays no part in the test beyond naming the exact
        // class.
        if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            return io.realm.LssWorkShiftRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            return io.realm.PersonRealmProxy.getFieldNames();
        }
        // The tenth comparison, StoredMessage from the network package; the field names come from
        // StoredMessageRealmProxy, the same proxy the schema map used for this class.
        if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            return io.realm.StoredMessageRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            return io.realm.LockHistoryRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            return io.realm.NextPlannedVisitInfoRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            return io.realm.PersonnelInfoRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            return io.realm.RealmRoleRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            return io.realm.AlarmForwardRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            return io.realm.LssPlannedShiftRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            return io.realm.ColleagueInfoRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            return io.realm.AlarmLogEntryRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            return io.realm.VisitRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            return io.realm.FirmwareVersionRealmProxy.getFieldNames();
        }
        // Action's field names come from ActionRealmProxy only; ActionDataImpl, at position 27,
        // has its own list from its own proxy, and the two are never merged here.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            return io.realm.ActionRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            return io.realm.AlarmSoundRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            return io.realm.NoteRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            return io.realm.PerformerRelayRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            return io.realm.ScheduledServiceRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            return io.realm.ChatMessageUnseenRealmProxy.getFieldNames();
        }
        // ActionDataImpl's list is taken from its own proxy; since each branch returns directly,
        // no field names from different proxies are ever combined into one list.
        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return io.realm.ActionDataImplRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return io.realm.MmpRealmObjectRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            return io.realm.WorkShiftRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            return io.realm.ScheduleVisitRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            return io.realm.LockInfoRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            return io.realm.MessageRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            return io.realm.LssShiftRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            return io.realm.HealthInformationKeyWordRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            return io.realm.ParameterRealmProxy.getFieldNames();
        }
        // Service, the 36th comparison, gets its list from ServiceRealmProxy; reordering branches
        // would not change which list a class receives, only how many comparisons it takes to get
        // there.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            return io.realm.ServiceRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            return io.realm.StoredFeatureRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            return io.realm.AlarmRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            return io.realm.TBDNRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            return io.realm.PersonnelActivityRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            return io.realm.DetachedVisitRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            return io.realm.PresenceRealmProxy.getFieldNames();
        }
        // The RealmModule model routes here by its full package path; the annotation of the same
        // simple name on this class is never a candidate.
        if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            return io.realm.RealmModuleRealmProxy.getFieldNames();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            return io.realm.SessionUserRealmProxy.getFieldNames();
        }
        // Relative is again the 45th and last test; the scan reaches this branch only after 44
        // failed comparisons.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            return io.realm.RelativeRealmProxy.getFieldNames();
        }
        // Thrown only for a class outside the 45, so callers never receive a null field list from
        // this method.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns the name that the matching proxy reports for the model class; the name is taken from
     * the proxy by getSimpleClassName rather than computed from clazz in this method, so any
     * change to that name belongs in the proxy.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Same leading check as the other Class-keyed methods, so a class refused for column info
        // or field names is refused here too.
        checkClass(clazz);

        // First comparison of the chain; like the others in this method, the branch hands over no
        // arguments, because the proxy's getSimpleClassName takes none.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            return io.realm.CoWorkerInfoRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            return io.realm.ServiceIdRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            return io.realm.FirmwareSignatureRealmProxy.getSimpleClassName();
        }
        // Activity, the fourth test; a request for the platform's Activity type could not match,
        // because only this exact model class is compared.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            return io.realm.ActivityRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            return io.realm.AttachmentRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            return io.realm.DepartmentRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            return io.realm.ChatMessageRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            return io.realm.LssWorkShiftRealmProxy.getSimpleClassName();
        }
        // Person, ninth in line; the name returned is whatever PersonRealmProxy reports, with no
        // formatting added in this method.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            return io.realm.PersonRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            return io.realm.StoredMessageRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            return io.realm.LockHistoryRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            return io.realm.NextPlannedVisitInfoRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            return io.realm.PersonnelInfoRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            return io.realm.RealmRoleRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            return io.realm.AlarmForwardRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            return io.realm.LssPlannedShiftRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            return io.realm.ColleagueInfoRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            return io.realm.AlarmLogEntryRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            return io.realm.VisitRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            return io.realm.FirmwareVersionRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            return io.realm.ActionRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            return io.realm.AlarmSoundRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            return io.realm.NoteRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            return io.realm.PerformerRelayRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            return io.realm.ScheduledServiceRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            return io.realm.ChatMessageUnseenRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return io.realm.ActionDataImplRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return io.realm.MmpRealmObjectRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            return io.realm.WorkShiftRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            return io.realm.ScheduleVisitRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            return io.realm.LockInfoRealmProxy.getSimpleClassName();
        }
        // Message, 32nd; every branch here calls a no-argument static method, so the result
        // depends only on which proxy is selected, not on any state of this mediator.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            return io.realm.MessageRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            return io.realm.LssShiftRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            return io.realm.HealthInformationKeyWordRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            return io.realm.ParameterRealmProxy.getSimpleClassName();
        }
        // Service, 36th; equality on Class objects decides the branch, so only the data.models
        // Service class is routed here.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            return io.realm.ServiceRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            return io.realm.StoredFeatureRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            return io.realm.AlarmRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            return io.realm.TBDNRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            return io.realm.PersonnelActivityRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            return io.realm.DetachedVisitRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            return io.realm.PresenceRealmProxy.getSimpleClassName();
        }
        // The RealmModule model is routed by its fully qualified literal; its proxy supplies the
        // name like any other entry.
        if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            return io.realm.RealmModuleRealmProxy.getSimpleClassName();
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            return io.realm.SessionUserRealmProxy.getSimpleClassName();
        }
        // The 45th and last comparison; anything not matched by now goes to the throw below.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            return io.realm.RelativeRealmProxy.getSimpleClassName();
        }
        // Ends the chain for classes outside the supported 45, so this method never returns null.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Creates a proxy object for clazz tied to the given realm, row and column info. The values
     * are not passed to the constructor: they are stored in the object context first, the proxy's
     * no-argument constructor runs, and the context is cleared in finally whether a proxy was
     * built, the class was rejected or an exception escaped.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched once, before the try, so the finally block clears the very context object that
        // set fills below.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast to BaseRealm here; any other type
            // throws ClassCastException, which still passes through the finally block. Because set
            // runs before checkClass, even a rejected class leaves the context cleared afterwards.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Placed inside the try after set, so a failure here still reaches the clear in
            // finally; moving it above the try would mean a rejected class never sets or clears
            // the context.
            checkClass(clazz);

            // Each branch builds its proxy with the no-argument constructor; in this method, the
            // context set above is the only channel through which realm, row, columnInfo,
            // acceptDefaultValue and excludeFields are handed on.
            if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
                // clazz.cast checks at runtime that the new proxy is an instance of the requested
                // model class and returns it typed as E; a proxy that did not extend its model
                // would fail here with ClassCastException.
                return clazz.cast(new io.realm.CoWorkerInfoRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
                return clazz.cast(new io.realm.ServiceIdRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
                return clazz.cast(new io.realm.FirmwareSignatureRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
                return clazz.cast(new io.realm.ActivityRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
                return clazz.cast(new io.realm.AttachmentRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
                return clazz.cast(new io.realm.DepartmentRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
                return clazz.cast(new io.realm.ChatMessageRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
                return clazz.cast(new io.realm.LssWorkShiftRealmProxy());
            }
            // Person, the ninth test; the Person proxy is built only after eight failed
            // comparisons, all while the context set above stays filled.
            if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
                return clazz.cast(new io.realm.PersonRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
                return clazz.cast(new io.realm.StoredMessageRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
                return clazz.cast(new io.realm.LockHistoryRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
                return clazz.cast(new io.realm.NextPlannedVisitInfoRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
                return clazz.cast(new io.realm.PersonnelInfoRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
                return clazz.cast(new io.realm.RealmRoleRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
                return clazz.cast(new io.realm.AlarmForwardRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
                return clazz.cast(new io.realm.LssPlannedShiftRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
                return clazz.cast(new io.realm.ColleagueInfoRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
                return clazz.cast(new io.realm.AlarmLogEntryRealmProxy());
            }
            // Visit, the 19th test; however far down the chain a branch sits, the context has
            // already been set, so branch position affects only the number of comparisons.
            if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
                return clazz.cast(new io.realm.VisitRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
                return clazz.cast(new io.realm.FirmwareVersionRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
                return clazz.cast(new io.realm.ActionRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
                return clazz.cast(new io.realm.AlarmSoundRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
                return clazz.cast(new io.realm.NoteRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
                return clazz.cast(new io.realm.PerformerRelayRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
                return clazz.cast(new io.realm.ScheduledServiceRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
                return clazz.cast(new io.realm.ChatMessageUnseenRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
                return clazz.cast(new io.realm.ActionDataImplRealmProxy());
            }
            // MmpRealmObject, the 28th test, is built in the same window between set and clear as
            // every other proxy; no branch touches the context itself.
            if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
                return clazz.cast(new io.realm.MmpRealmObjectRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
                return clazz.cast(new io.realm.WorkShiftRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
                return clazz.cast(new io.realm.ScheduleVisitRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
                return clazz.cast(new io.realm.LockInfoRealmProxy());
            }
            // Message, the 32nd test; the new proxy is returned through clazz.cast, and the return
            // itself triggers the finally block that clears the context.
            if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
                return clazz.cast(new io.realm.MessageRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
                return clazz.cast(new io.realm.LssShiftRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
                return clazz.cast(new io.realm.HealthInformationKeyWordRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
                return clazz.cast(new io.realm.ParameterRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
                return clazz.cast(new io.realm.ServiceRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
                return clazz.cast(new io.realm.StoredFeatureRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
                return clazz.cast(new io.realm.AlarmRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
                return clazz.cast(new io.realm.TBDNRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
                return clazz.cast(new io.realm.PersonnelActivityRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
                return clazz.cast(new io.realm.DetachedVisitRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
                return clazz.cast(new io.realm.PresenceRealmProxy());
            }
            // The RealmModule model gets a RealmModuleRealmProxy; the annotation of the same
            // simple name is not a model class and has no branch here.
            if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
                return clazz.cast(new io.realm.RealmModuleRealmProxy());
            }
            if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
                return clazz.cast(new io.realm.SessionUserRealmProxy());
            }
            // Relative, the 45th and last test; the proxy for Relative is the last one this method
            // can construct.
            if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
                return clazz.cast(new io.realm.RelativeRealmProxy());
            }
            // Thrown inside the try, so the context is still cleared before the exception leaves
            // the method.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing here leaves no realm, row or column info in the context once the call ends,
            // so a later newInstance cannot pick up values from this one; it runs on a normal
            // return, on the throw above, and on any exception from the cast, checkClass or a
            // constructor.
            objectContext.clear();
        }
    }

    /**
     * Returns the same unmodifiable set object on every call, with no copy, so two results compare
     * equal by identity and no caller can change the membership.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Routes a model object to its proxy's copyOrUpdate, passing realm, the update flag and the
     * caller's cache through unchanged, and returns the proxy's result cast to the object's model
     * type. It calls no checkClass: the class is read off the object itself, and an unknown class
     * is caught only by the throw at the end.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A RealmObjectProxy instance is routed by its direct superclass, anything else by its own
        // class; a plain Visit and a proxy whose superclass is Visit both take the Visit branch. A
        // null obj fails the instanceof test and then throws NullPointerException at
        // obj.getClass(), before any branch runs.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The explicit cast to the model type is needed because obj is typed only as E; this
        // branch runs only when clazz equals that model, so the cast matches either the object's
        // own class or its proxy's superclass.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            // The cache map is passed by reference, so any entries the proxy adds remain visible
            // to the caller after return; clazz.cast then types the proxy's result as E.
            return clazz.cast(io.realm.CoWorkerInfoRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.CoWorkerInfo) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            return clazz.cast(io.realm.ServiceIdRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.ServiceId) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            return clazz.cast(io.realm.FirmwareSignatureRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.FirmwareSignature) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            return clazz.cast(io.realm.ActivityRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Activity) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            return clazz.cast(io.realm.AttachmentRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Attachment) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            return clazz.cast(io.realm.DepartmentRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Department) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            return clazz.cast(io.realm.ChatMessageRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.ChatMessage) obj, update, cache));
        }
        // LssWorkShift from data.realm, the eighth test; the object must be an exact LssWorkShift
        // or a proxy whose direct superclass is LssWorkShift to arrive here.
        if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            return clazz.cast(io.realm.LssWorkShiftRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.realm.LssWorkShift) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            return clazz.cast(io.realm.PersonRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Person) obj, update, cache));
        }
        // StoredMessage, the tenth test; both the comparison and the cast use the network-package
        // class, so the two always agree on which class is meant.
        if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            return clazz.cast(io.realm.StoredMessageRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.network.StoredMessage) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            return clazz.cast(io.realm.LockHistoryRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.LockHistory) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            return clazz.cast(io.realm.NextPlannedVisitInfoRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.NextPlannedVisitInfo) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            return clazz.cast(io.realm.PersonnelInfoRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.PersonnelInfo) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            return clazz.cast(io.realm.RealmRoleRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.RealmRole) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            return clazz.cast(io.realm.AlarmForwardRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.AlarmForward) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            return clazz.cast(io.realm.LssPlannedShiftRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.LssPlannedShift) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            return clazz.cast(io.realm.ColleagueInfoRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.ColleagueInfo) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            return clazz.cast(io.realm.AlarmLogEntryRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.AlarmLogEntry) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            return clazz.cast(io.realm.VisitRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Visit) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            return clazz.cast(io.realm.FirmwareVersionRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.FirmwareVersion) obj, update, cache));
        }
        // Action, the 21st test; an ActionDataImpl object cannot land here, because its class
        // lookup yields ActionDataImpl, which is compared separately at position 27.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            return clazz.cast(io.realm.ActionRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Action) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            return clazz.cast(io.realm.AlarmSoundRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.AlarmSound) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            return clazz.cast(io.realm.NoteRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Note) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            return clazz.cast(io.realm.PerformerRelayRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.PerformerRelay) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            return clazz.cast(io.realm.ScheduledServiceRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.ScheduledService) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            return clazz.cast(io.realm.ChatMessageUnseenRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.ChatMessageUnseen) obj, update, cache));
        }
        // ActionDataImpl is cast to its own type from the actionpersistence package; the realm,
        // update flag and cache go to its proxy exactly as for every other model.
        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return clazz.cast(io.realm.ActionDataImplRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl) obj, update, cache));
        }
        // MmpRealmObject, the 28th test; the update flag is passed through without interpretation,
        // so whether an existing row is updated is decided in the proxy.
        if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return clazz.cast(io.realm.MmpRealmObjectRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.utils.mmp.MmpRealmObject) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            return clazz.cast(io.realm.WorkShiftRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.WorkShift) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            return clazz.cast(io.realm.ScheduleVisitRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.ScheduleVisit) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            return clazz.cast(io.realm.LockInfoRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.LockInfo) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            return clazz.cast(io.realm.MessageRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Message) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            return clazz.cast(io.realm.LssShiftRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.LssShift) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            return clazz.cast(io.realm.HealthInformationKeyWordRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.HealthInformationKeyWord) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            return clazz.cast(io.realm.ParameterRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Parameter) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            return clazz.cast(io.realm.ServiceRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Service) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            return clazz.cast(io.realm.StoredFeatureRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.StoredFeature) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            return clazz.cast(io.realm.AlarmRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Alarm) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            return clazz.cast(io.realm.TBDNRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.TBDN) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            return clazz.cast(io.realm.PersonnelActivityRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.PersonnelActivity) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            return clazz.cast(io.realm.DetachedVisitRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.DetachedVisit) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            return clazz.cast(io.realm.PresenceRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Presence) obj, update, cache));
        }
        // The cast names the fully qualified model class RealmModule; by simple name alone it
        // would clash with the imported annotation.
        if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            return clazz.cast(io.realm.RealmModuleRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.RealmModule) obj, update, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            return clazz.cast(io.realm.SessionUserRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.SessionUser) obj, update, cache));
        }
        // Relative, the 45th and last test; after this branch only the throw remains.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            return clazz.cast(io.realm.RelativeRealmProxy.copyOrUpdate(realm, (se.dravavia.utforarapp.data.models.Relative) obj, update, cache));
        }
        // A non-proxy subclass of a model reaches this point, because its own class is used and it
        // equals none of the 45, as does any class outside the list.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Writes one object through its proxy's insert and returns nothing; the RealmModel-to-Long
     * cache belongs to the caller and is shared with the proxy. It uses the same object-based
     * class lookup as copyOrUpdate and, like it, calls no checkClass.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // A proxy instance routes by its superclass and any other object by its own class, so a
        // non-proxy subclass of a model gets its own class, matches no branch and reaches the
        // else. A null object throws NullPointerException here.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Written as a single if-else-if chain instead of early returns because the method returns
        // void; exactly one proxy call or the final throw runs.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            // The cache handed to the proxy is the caller's map itself, so any entries written
            // during this insert stay in it after the call returns.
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
            // LssWorkShift from data.realm, the eighth branch; the cast uses the same fully
            // qualified class that the comparison just matched.
            io.realm.LssWorkShiftRealmProxy.insert(realm, (se.dravavia.utforarapp.data.realm.LssWorkShift) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            io.realm.PersonRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Person) object, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            // StoredMessage, the tenth branch; insertion for it goes to StoredMessageRealmProxy,
            // the proxy paired with it in the schema map.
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
            // ActionDataImpl, the 27th branch; it is inserted by its own proxy, never by
            // ActionRealmProxy, even though both names start with Action.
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
            // Message, the 32nd branch; the earlier 31 comparisons are skipped quickly by else-if,
            // but each is still evaluated once.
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
            // Relative, the last branch; the else below is reached only after 45 failed
            // comparisons.
            io.realm.RelativeRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Relative) object, cache);
        } else {
            // For a class outside the 45 no proxy is called, so nothing is inserted by this method
            // before the exception leaves.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection by routing on its first element only: that element goes through
     * the single-object proxy insert, and if more remain, the same iterator, already past the
     * first element, goes to that proxy's iterator overload with the same cache. An empty
     * collection does nothing and throws nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both phases; because the first element is taken from it below, the
        // proxy's iterator overload starts at the second element, and no element is handed over
        // twice.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Stays null for an empty collection, in which case it is never read.
        RealmModel object = null;
        // Sized to the collection: for 10 objects HashMap rounds 10 up to a 16-slot table that
        // holds 12 entries before resizing. The same map goes to the first insert and to the bulk
        // insert, so both calls share one cache that is dropped when this method returns.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips the class lookup and both chains, so no exception is thrown
        // even though no class can be determined.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The branch chosen for the first element fixes the proxy for the whole collection;
            // the second chain below repeats the same tests on the same clazz. A null first
            // element throws NullPointerException in the lookup above.
            if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
                // Only the first element goes through this single-object call; every later element
                // is left on the iterator for the bulk call.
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
                // StoredMessage, the tenth branch; when the first element is a StoredMessage,
                // every later element is also sent to StoredMessageRealmProxy.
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
                // Relative, the 45th branch of the first chain; the else that follows ends the
                // method with an exception before any bulk insert is attempted.
                io.realm.RelativeRealmProxy.insert(realm, (se.dravavia.utforarapp.data.models.Relative) object, cache);
            } else {
                // Thrown before the iterator is read further, so for an unrouted first element no
                // elements are inserted at all.
                throw getMissingProxyClassException(clazz);
            }
            // False for a one-element collection, which is then handled entirely by the
            // single-object call above.
            if (iterator.hasNext()) {
                // Tests the same clazz against the same classes in the same order, so it always
                // picks the proxy matched above; every remaining element is routed by the first
                // element's class, never by its own.
                if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
                    // Receives the shared iterator, positioned after the first element, and the
                    // cache that already holds whatever the first insert added.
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
                    // ActionDataImpl, the 27th branch; the rest of a collection that starts with
                    // an ActionDataImpl goes to ActionDataImplRealmProxy's iterator overload.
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
                    // Relative, the last branch of the second chain, passing on the iterator and
                    // cache like all the others.
                    io.realm.RelativeRealmProxy.insert(realm, iterator, cache);
                } else {
                    // Cannot be reached for a class that passed the first chain, since both chains
                    // test the same 45 classes and the first would already have thrown.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Writes or updates one object through its proxy's insertOrUpdate, with the caller's cache
     * shared with the proxy and nothing returned; the class lookup and the lack of checkClass
     * match the single-object insert.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Same class rule as insert: proxy instances by superclass, others by their own class;
        // null obj throws NullPointerException before any branch.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // One if-else-if chain, so exactly one proxy call or the final throw runs; whether an
        // existing row is updated is decided inside the proxy, not here.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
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
            // LssWorkShift from data.realm, the eighth branch; it goes to LssWorkShiftRealmProxy
            // like the other 44 models go to their own proxies.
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
            // MmpRealmObject, the 28th branch; the cast and the comparison both use the utils.mmp
            // class, so they cannot disagree.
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
            // The RealmModule model, the 43rd branch; its fully qualified name keeps it apart from
            // the imported annotation.
            io.realm.RealmModuleRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.RealmModule) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            io.realm.SessionUserRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.SessionUser) obj, cache);
        } else if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            // Relative, the 45th branch; the else that follows handles every other class.
            io.realm.RelativeRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Relative) obj, cache);
        } else {
            // For an unrouted class no proxy runs, so nothing is written or updated before the
            // exception leaves.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts or updates a collection in two steps: the first element goes through the
     * single-object insertOrUpdate, and any remaining elements go, via the same iterator and
     * cache, to the first element's proxy's iterator overload. An empty collection does nothing
     * and throws nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // Shared by both steps below, so the first element, consumed for routing, is not handed to
        // the bulk call again.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // Initial capacity equals the element count; 3 objects give a 4-slot table that holds 3
        // entries before resizing. One cache spans both proxy calls and is discarded on return.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // False for an empty collection, which returns without looking up any class.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Routing depends only on the first element; a null first element throws
            // NullPointerException in the class lookup just above.
            if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
                // Only the first element passes through here; later elements reach the proxy
                // through its iterator overload below.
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
                // Relative, the 45th branch of the first chain; after it, only the else remains.
                io.realm.RelativeRealmProxy.insertOrUpdate(realm, (se.dravavia.utforarapp.data.models.Relative) object, cache);
            } else {
                // Thrown before any bulk call, so with an unrouted first element no element of the
                // collection is written.
                throw getMissingProxyClassException(clazz);
            }
            // False when the collection had one element, which the single-object call above has
            // already handled.
            if (iterator.hasNext()) {
                // Mirrors the first chain test for test on the same clazz, so the bulk call always
                // goes to the proxy that handled the first element.
                if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
                    // Gets the iterator positioned at the second element together with the shared
                    // cache from the single-object call.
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
                    // StoredMessage, the tenth branch; a collection that begins with a
                    // StoredMessage sends all later elements to StoredMessageRealmProxy as well.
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
                    // Relative, the last branch of the second chain.
                    io.realm.RelativeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    // Cannot be reached once the first chain has matched, since both chains share
                    // the same conditions.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates one object of clazz from a JSONObject by handing realm, json and the
     * update flag to the matching proxy; a JSONException raised by the proxy passes straight
     * through to the caller, and the JSON is not read in this method.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Runs before any comparison, so the JSON is never passed to a proxy for a class this
        // check refuses.
        checkClass(clazz);

        // First of 45 tests; each matched branch returns at once, so the JSON is handed to exactly
        // one proxy per call.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            // clazz.cast types the proxy's result as E and throws ClassCastException if it is not
            // an instance of the requested class.
            return clazz.cast(io.realm.CoWorkerInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            return clazz.cast(io.realm.ServiceIdRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            return clazz.cast(io.realm.FirmwareSignatureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            return clazz.cast(io.realm.ActivityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Attachment, the fifth test; the update flag reaches the proxy unchanged, as in every
        // branch.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            return clazz.cast(io.realm.AttachmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            return clazz.cast(io.realm.DepartmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            return clazz.cast(io.realm.ChatMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            return clazz.cast(io.realm.LssWorkShiftRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Person, the ninth test; the JSONObject is passed by reference, so the proxy reads the
        // caller's object directly.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            return clazz.cast(io.realm.PersonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // StoredMessage from the network package; only this exact class is routed here, as with
        // every branch.
        if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            return clazz.cast(io.realm.StoredMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            return clazz.cast(io.realm.LockHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            return clazz.cast(io.realm.NextPlannedVisitInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            return clazz.cast(io.realm.PersonnelInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            return clazz.cast(io.realm.RealmRoleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            return clazz.cast(io.realm.AlarmForwardRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            return clazz.cast(io.realm.LssPlannedShiftRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            return clazz.cast(io.realm.ColleagueInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            return clazz.cast(io.realm.AlarmLogEntryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            return clazz.cast(io.realm.VisitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            return clazz.cast(io.realm.FirmwareVersionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            return clazz.cast(io.realm.ActionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            return clazz.cast(io.realm.AlarmSoundRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            return clazz.cast(io.realm.NoteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            return clazz.cast(io.realm.PerformerRelayRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            return clazz.cast(io.realm.ScheduledServiceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            return clazz.cast(io.realm.ChatMessageUnseenRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return clazz.cast(io.realm.ActionDataImplRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return clazz.cast(io.realm.MmpRealmObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            return clazz.cast(io.realm.WorkShiftRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            return clazz.cast(io.realm.ScheduleVisitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            return clazz.cast(io.realm.LockInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Message, the 32nd test; the JSON is not touched until this branch hands it to the proxy.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            return clazz.cast(io.realm.MessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            return clazz.cast(io.realm.LssShiftRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            return clazz.cast(io.realm.HealthInformationKeyWordRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            return clazz.cast(io.realm.ParameterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Service, the 36th test, is the data.models model, not the platform type sharing its
        // simple name.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            return clazz.cast(io.realm.ServiceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            return clazz.cast(io.realm.StoredFeatureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            return clazz.cast(io.realm.AlarmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            return clazz.cast(io.realm.TBDNRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            return clazz.cast(io.realm.PersonnelActivityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            return clazz.cast(io.realm.DetachedVisitRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            return clazz.cast(io.realm.PresenceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // The RealmModule model, matched by its full package path rather than by the annotation of
        // the same simple name.
        if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            return clazz.cast(io.realm.RealmModuleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            return clazz.cast(io.realm.SessionUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Relative, the 45th and last test.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            return clazz.cast(io.realm.RelativeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Thrown for a class with no branch, after checkClass has let it through; no proxy has
        // seen the JSON at that point.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reads one object from an Android JsonReader through the matching proxy. The reader is passed
     * on without being opened, advanced or closed here, so its position afterwards is whatever the
     * proxy leaves, and an IOException from the proxy passes through. The "cast" suppression
     * covers the (E) written before each clazz.cast, which the compiler treats as redundant.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Runs before any branch, so the reader is untouched when a class is refused.
        checkClass(clazz);

        // First of 45 tests; the reader goes to exactly one proxy per call because each match
        // returns immediately.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            // The (E) on top of clazz.cast does nothing at runtime; the type check is done by
            // clazz.cast, which throws ClassCastException on a mismatch.
            return (E) clazz.cast(io.realm.CoWorkerInfoRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            return (E) clazz.cast(io.realm.ServiceIdRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            return (E) clazz.cast(io.realm.FirmwareSignatureRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            return (E) clazz.cast(io.realm.ActivityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            return (E) clazz.cast(io.realm.AttachmentRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            return (E) clazz.cast(io.realm.DepartmentRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            return (E) clazz.cast(io.realm.ChatMessageRealmProxy.createUsingJsonStream(realm, reader));
        }
        // LssWorkShift, from data.realm, the eighth test; its stream parsing is done entirely by
        // LssWorkShiftRealmProxy.
        if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            return (E) clazz.cast(io.realm.LssWorkShiftRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            return (E) clazz.cast(io.realm.PersonRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            return (E) clazz.cast(io.realm.StoredMessageRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            return (E) clazz.cast(io.realm.LockHistoryRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            return (E) clazz.cast(io.realm.NextPlannedVisitInfoRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            return (E) clazz.cast(io.realm.PersonnelInfoRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            return (E) clazz.cast(io.realm.RealmRoleRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            return (E) clazz.cast(io.realm.AlarmForwardRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            return (E) clazz.cast(io.realm.LssPlannedShiftRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            return (E) clazz.cast(io.realm.ColleagueInfoRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            return (E) clazz.cast(io.realm.AlarmLogEntryRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            return (E) clazz.cast(io.realm.VisitRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            return (E) clazz.cast(io.realm.FirmwareVersionRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            return (E) clazz.cast(io.realm.ActionRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            return (E) clazz.cast(io.realm.AlarmSoundRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            return (E) clazz.cast(io.realm.NoteRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            return (E) clazz.cast(io.realm.PerformerRelayRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            return (E) clazz.cast(io.realm.ScheduledServiceRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            return (E) clazz.cast(io.realm.ChatMessageUnseenRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return (E) clazz.cast(io.realm.ActionDataImplRealmProxy.createUsingJsonStream(realm, reader));
        }
        // MmpRealmObject, the 28th test; as in every branch, realm and reader are the only values
        // passed on.
        if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return (E) clazz.cast(io.realm.MmpRealmObjectRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            return (E) clazz.cast(io.realm.WorkShiftRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            return (E) clazz.cast(io.realm.ScheduleVisitRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            return (E) clazz.cast(io.realm.LockInfoRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            return (E) clazz.cast(io.realm.MessageRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            return (E) clazz.cast(io.realm.LssShiftRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            return (E) clazz.cast(io.realm.HealthInformationKeyWordRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            return (E) clazz.cast(io.realm.ParameterRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            return (E) clazz.cast(io.realm.ServiceRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            return (E) clazz.cast(io.realm.StoredFeatureRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            return (E) clazz.cast(io.realm.AlarmRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            return (E) clazz.cast(io.realm.TBDNRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            return (E) clazz.cast(io.realm.PersonnelActivityRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            return (E) clazz.cast(io.realm.DetachedVisitRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            return (E) clazz.cast(io.realm.PresenceRealmProxy.createUsingJsonStream(realm, reader));
        }
        // The RealmModule model, matched by its full class literal, not the annotation of the same
        // simple name.
        if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            return (E) clazz.cast(io.realm.RealmModuleRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            return (E) clazz.cast(io.realm.SessionUserRealmProxy.createUsingJsonStream(realm, reader));
        }
        // Relative, the 45th and last test.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            return (E) clazz.cast(io.realm.RelativeRealmProxy.createUsingJsonStream(realm, reader));
        }
        // Thrown without reading from the reader, so the stream position is unchanged for an
        // unrouted class.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Makes a copy of a realm object through the matching proxy, starting the proxy at depth 0
     * with the caller's maxDepth and cache, and returns the copy cast to the object's model type.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Unlike copyOrUpdate and insert, the class is always the object's direct superclass, with
        // no instanceof test, so routing works when realmObject is a proxy instance whose
        // superclass is the model. A null realmObject throws NullPointerException here.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // First of 45 tests; this method calls no checkClass, so the throw at the end is its only
        // rejection point.
        if (clazz.equals(se.dravavia.utforarapp.data.models.CoWorkerInfo.class)) {
            // 0 is the starting depth handed to the proxy and maxDepth is passed unchanged; the
            // cache, keyed by RealmModel, is the caller's own map and is shared with the proxy.
            return clazz.cast(io.realm.CoWorkerInfoRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.CoWorkerInfo) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ServiceId.class)) {
            return clazz.cast(io.realm.ServiceIdRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.ServiceId) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareSignature.class)) {
            return clazz.cast(io.realm.FirmwareSignatureRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.FirmwareSignature) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Activity.class)) {
            return clazz.cast(io.realm.ActivityRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Activity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Attachment.class)) {
            return clazz.cast(io.realm.AttachmentRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Attachment) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Department.class)) {
            return clazz.cast(io.realm.DepartmentRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Department) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessage.class)) {
            return clazz.cast(io.realm.ChatMessageRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.ChatMessage) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.realm.LssWorkShift.class)) {
            return clazz.cast(io.realm.LssWorkShiftRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.realm.LssWorkShift) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Person.class)) {
            return clazz.cast(io.realm.PersonRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Person) realmObject, 0, maxDepth, cache));
        }
        // StoredMessage, the tenth test; the cast uses the network-package model class that the
        // superclass lookup must have produced for this branch to run.
        if (clazz.equals(se.dravavia.utforarapp.network.StoredMessage.class)) {
            return clazz.cast(io.realm.StoredMessageRealmProxy.createDetachedCopy((se.dravavia.utforarapp.network.StoredMessage) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LockHistory.class)) {
            return clazz.cast(io.realm.LockHistoryRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.LockHistory) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.NextPlannedVisitInfo.class)) {
            return clazz.cast(io.realm.NextPlannedVisitInfoRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.NextPlannedVisitInfo) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelInfo.class)) {
            return clazz.cast(io.realm.PersonnelInfoRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.PersonnelInfo) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.RealmRole.class)) {
            return clazz.cast(io.realm.RealmRoleRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.RealmRole) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmForward.class)) {
            return clazz.cast(io.realm.AlarmForwardRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.AlarmForward) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LssPlannedShift.class)) {
            return clazz.cast(io.realm.LssPlannedShiftRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.LssPlannedShift) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ColleagueInfo.class)) {
            return clazz.cast(io.realm.ColleagueInfoRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.ColleagueInfo) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmLogEntry.class)) {
            return clazz.cast(io.realm.AlarmLogEntryRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.AlarmLogEntry) realmObject, 0, maxDepth, cache));
        }
        // Visit, the 19th test; Visit and DetachedVisit are separate branches, and an object
        // routes to only one of them by exact superclass equality.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Visit.class)) {
            return clazz.cast(io.realm.VisitRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Visit) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.FirmwareVersion.class)) {
            return clazz.cast(io.realm.FirmwareVersionRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.FirmwareVersion) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Action.class)) {
            return clazz.cast(io.realm.ActionRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Action) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.AlarmSound.class)) {
            return clazz.cast(io.realm.AlarmSoundRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.AlarmSound) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Note.class)) {
            return clazz.cast(io.realm.NoteRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Note) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PerformerRelay.class)) {
            return clazz.cast(io.realm.PerformerRelayRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.PerformerRelay) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduledService.class)) {
            return clazz.cast(io.realm.ScheduledServiceRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.ScheduledService) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ChatMessageUnseen.class)) {
            return clazz.cast(io.realm.ChatMessageUnseenRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.ChatMessageUnseen) realmObject, 0, maxDepth, cache));
        }
        // ActionDataImpl, the 27th test; it is copied by its own proxy, not by ActionRealmProxy.
        if (clazz.equals(se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl.class)) {
            return clazz.cast(io.realm.ActionDataImplRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.actionpersistence.ActionDataImpl) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.utils.mmp.MmpRealmObject.class)) {
            return clazz.cast(io.realm.MmpRealmObjectRealmProxy.createDetachedCopy((se.dravavia.utforarapp.utils.mmp.MmpRealmObject) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.WorkShift.class)) {
            return clazz.cast(io.realm.WorkShiftRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.WorkShift) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.ScheduleVisit.class)) {
            return clazz.cast(io.realm.ScheduleVisitRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.ScheduleVisit) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LockInfo.class)) {
            return clazz.cast(io.realm.LockInfoRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.LockInfo) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Message.class)) {
            return clazz.cast(io.realm.MessageRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Message) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.LssShift.class)) {
            return clazz.cast(io.realm.LssShiftRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.LssShift) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.HealthInformationKeyWord.class)) {
            return clazz.cast(io.realm.HealthInformationKeyWordRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.HealthInformationKeyWord) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Parameter.class)) {
            return clazz.cast(io.realm.ParameterRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Parameter) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Service.class)) {
            return clazz.cast(io.realm.ServiceRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Service) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.StoredFeature.class)) {
            return clazz.cast(io.realm.StoredFeatureRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.StoredFeature) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Alarm.class)) {
            return clazz.cast(io.realm.AlarmRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Alarm) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.TBDN.class)) {
            return clazz.cast(io.realm.TBDNRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.TBDN) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.PersonnelActivity.class)) {
            return clazz.cast(io.realm.PersonnelActivityRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.PersonnelActivity) realmObject, 0, maxDepth, cache));
        }
        // DetachedVisit, the 41st test, is one of the 45 model classes and is routed like the
        // others; its name is used as it stands.
        if (clazz.equals(se.dravavia.utforarapp.data.models.DetachedVisit.class)) {
            return clazz.cast(io.realm.DetachedVisitRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.DetachedVisit) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.Presence.class)) {
            return clazz.cast(io.realm.PresenceRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Presence) realmObject, 0, maxDepth, cache));
        }
        // The RealmModule model, matched by full package path.
        if (clazz.equals(se.dravavia.utforarapp.data.models.RealmModule.class)) {
            return clazz.cast(io.realm.RealmModuleRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.RealmModule) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(se.dravavia.utforarapp.data.models.SessionUser.class)) {
            return clazz.cast(io.realm.SessionUserRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.SessionUser) realmObject, 0, maxDepth, cache));
        }
        // Relative, the 45th and last test.
        if (clazz.equals(se.dravavia.utforarapp.data.models.Relative.class)) {
            return clazz.cast(io.realm.RelativeRealmProxy.createDetachedCopy((se.dravavia.utforarapp.data.models.Relative) realmObject, 0, maxDepth, cache));
        }
        // Reached when the superclass equals none of the 45 models, which includes any object
        // whose direct superclass is not one of them.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns the constant true on every call; it reads no state and does not depend on any model
     * class or argument.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
