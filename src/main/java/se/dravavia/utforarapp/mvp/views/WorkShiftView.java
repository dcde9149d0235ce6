/*
 * Contract that the work-shift screen implements so a presenter can toggle start and stop
 * controls, show or hide ongoing elapsed time, and list past shifts.
 */
package se.dravavia.utforarapp.mvp.views;

import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.data.models.WorkShift;

public interface WorkShiftView extends View {

    public void disableStart();

    public void enableStart();

    public void disableStop();

    public void enableStop();

    public void showOngoingTime(Date time, int hours, int minutes);

    public void hideOngoingTime();

    public void showWorkShiftHistory(List<WorkShift> workShifts);
}
