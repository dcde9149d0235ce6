/*
 * Contract for the visit-approval flow on a timeline. It is a mode machine that goes from no
 * approval, through picking visits, to signing with a password. It also offers selection queries
 * and a check that the database is ready.
 */
package se.dravavia.utforarapp.fragments.main.timeline;

public interface ApproveHandler {
    enum ApproveMode {
        NO_APPROVE,
        APPROVE_POSSIBLE,
        APPROVAL_ONGOING,
        SIGNING_ONGOING
    }

    boolean entrySelected(String visitId);

    void cancel();

    void approve();

    boolean sign(String password);

    ApproveMode getApproveMode();

    void setApproveOngoing();

    boolean isSelectedId(String id);

    /**
     * @return is the dataBase not ready then return false.
     */
    boolean dataBaseUsable();

}
