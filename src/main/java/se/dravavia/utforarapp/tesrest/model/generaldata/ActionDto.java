package se.dravavia.utforarapp.tesrest.model.generaldata;

public class ActionDto {
    public String serviceTypeID;
    public boolean done;
    public String exceptionID;
    /**
     * Boxed and left null unless set, so Gson omits them from the body.
     */
    public Integer count;
    public Integer time;
}
