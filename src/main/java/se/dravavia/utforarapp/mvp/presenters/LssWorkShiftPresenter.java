/*
 * Declares the calls an LssWorkShiftView drives, and builds on PersonPresenter; init takes a
 * person string and a started flag. The calls start, stop and finish the shift and add, edit or
 * remove LssShift entries.
 */
package se.dravavia.utforarapp.mvp.presenters;

import java.util.Date;

import se.dravavia.utforarapp.data.models.LssShift;
import se.dravavia.utforarapp.mvp.views.LssWorkShiftView;

public interface LssWorkShiftPresenter extends PersonPresenter<LssWorkShiftView> {
    void init(String person, boolean started);

    void onStopClick();

    void onStartClick();

    /**
     * Saves one shift with start and stop location strings, start and end Dates, and an assistant
     * flag.
     */
    void onSaveShift(LssShift shift, String startlocation,
                     String stoplocation, Date start, Date end, boolean assistant);

    void onFinishShift();

    void onLssShiftClick(LssShift item, boolean assistant);

    void onAddShift();

    void onRemoveShift(LssShift item);

    void onNfcTagScanned(String rawId);
}
