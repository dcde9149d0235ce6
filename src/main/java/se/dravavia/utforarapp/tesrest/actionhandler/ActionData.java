/*
 * Holds a stored action's class name, JSON request and department guid, which PersistableAction
 * writes and reads back.
 */
package se.dravavia.utforarapp.tesrest.actionhandler;

public interface ActionData {
    String getClassName();

    String getData();

    void setData(String data);

    void setTimeStamp(long timeInMillis);

    void setClassName(String name);

    String getDepartmentGuid();

    void setDepartmentGuid(String departmentGuid);
}
