package se.dravavia.utforarapp.tesrest.actionhandler;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import se.dravavia.utforarapp.tesrest.tes.TesServiceHandler;

/**
 * Base class for persistable actions i.e actions that are saved so they can be re-run later.
 * <p>
 * The action's request is stored as Json and restored using the request type argument of the subclass.
 *
 * @param <T> Response type
 * @param <R> Request type
 */
public abstract class PersistableAction<T, R> extends BaseAction<T> {
    private Gson gson = TesServiceHandler.getPersistableGson();
    protected R mRequest;

    @Override
    protected int getMaxRetries() {
        // Each connection gets up to three attempts, waiting 10 s and then 20 s between them.
        return 2;
    }

    /**
     * Sets the id, used when restoring persisted actions
     */
    public void setId(String id) {
        mId = id;
    }

    /**
     * Restores the request and department of a persisted action.
     *
     * @param actionData the data wrapper to restore request from
     */
    public void readFromData(ActionData actionData) {
        // getDataType() picks the Gson target type, so the stored JSON must match this subclass's
        // request type.
        mRequest = gson.fromJson(actionData.getData(), getDataType());
        mDepartmentGuid = actionData.getDepartmentGuid();
    }

    /**
     * Writes the currently stored action to the given {@link ActionData}
     *
     * @param actionData the data wrapper to pass the request to
     */
    public void writeToData(ActionData actionData) {
        actionData.setData(gson.toJson(mRequest));
        // The fully qualified class name is stored with the JSON so the concrete subclass can be
        // identified on restore.
        actionData.setClassName(this.getClass().getName());
        actionData.setDepartmentGuid(mDepartmentGuid);
    }

    /**
     * Creates a type for the data inside the action
     *
     * @return the type
     */
    private Type getDataType() {
        // Requires the runtime class to extend PersistableAction directly with concrete type
        // arguments. Index 1 is the request type R.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }
}
