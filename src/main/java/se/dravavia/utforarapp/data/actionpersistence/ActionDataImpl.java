package se.dravavia.utforarapp.data.actionpersistence;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import se.dravavia.utforarapp.tesrest.actionhandler.ActionData;

/**
 * A queued persistable action of one user, kept in actiondata.realm under the action's id until
 * the server has it. mFailed marks an action whose last run failed and that waits to be restored.
 */
public class ActionDataImpl extends RealmObject implements ActionData {

    @PrimaryKey
    private String mId;
    private String mPersonnelId;
    private String mClassName;
    private String mData;
    private String mDepartmentGuid;
    private long mTimeStamp;
    private boolean mFailed;

    public ActionDataImpl() {
    }

    public ActionDataImpl(String id, String personnelId) {
        mId = id;
        mPersonnelId = personnelId;
    }

    public String getId() {
        return mId;
    }

    @Override
    public String getClassName() {
        return mClassName;
    }

    @Override
    public void setClassName(String name) {
        mClassName = name;
    }

    @Override
    public String getData() {
        return mData;
    }

    @Override
    public void setData(String data) {
        mData = data;
    }

    @Override
    public void setTimeStamp(long timeInMillis) {
        mTimeStamp = timeInMillis;
    }

    @Override
    public String getDepartmentGuid() {
        return mDepartmentGuid;
    }

    @Override
    public void setDepartmentGuid(String departmentGuid) {
        mDepartmentGuid = departmentGuid;
    }

    public void setFailed(boolean failed) {
        mFailed = failed;
    }
}
