/*
 * Shows an edit form for one LssShift. The form has a work type picked from a parameter list and,
 * for each end of the shift, a day spinner plus a time picker, all writing into two Calendars
 * owned by the dialog. Both Calendars start from the shift's own times. Spinner choices overwrite
 * their year, month and day, and time-picker results overwrite their hour and minute. On Save the
 * dialog keeps the original type unless a new one was picked, rejects an end earlier than the
 * start with a toast, and otherwise passes the edited values to the callback and closes. The
 * spinners offer days from two days before the enclosing work shift's start to two days after its
 * stop.
 */
package se.dravavia.utforarapp.fragments.lss.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.LssShift;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.realm.LssWorkShift;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.utils.DialogHelper;
import se.dravavia.utforarapp.views.helpers.TESDialog;
import se.dravavia.utforarapp.views.helpers.TESToast;

public class LssShiftDialog extends TESDialog {
    /**
     * This field is static and is reassigned by every dialog constructed. DateSelection.toString
     * reads it to label the spinner entries.
     */
    private static SimpleDateFormat dayFormat;
    private final Context mContext;
    private final TextView mTypeText;
    private final TextView mToText;
    private final TextView mFromText;
    private final Spinner mFromDay;
    private final Spinner mToDay;
    private final LssWorkShift mWorkShift;
    private Parameter mNewType;
    private boolean mTypeChanged;
    private EditLssShiftCallback mCallback;
    private Calendar mFromCal;
    private Calendar mToCal;

    public LssShiftDialog(final Context context, LssWorkShift workShift, final TESToast toast, final LssShift shift, List<Parameter> workTypes, EditLssShiftCallback callback) {
        super(context);
        mContext = context;
        mCallback = callback;
        mWorkShift = workShift;
        // It must be set before setupDaySelection runs, because filling the spinner adapter
        // renders the labels through this format.
        dayFormat = CalendarUtil.sdf("EEE (dd/MM)", context.getResources().getConfiguration().locale);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lss_shift, getContentViewGroup(), false);
        mTypeText = (TextView) view.findViewById(R.id.lss_shift_type);
        mToText = (TextView) view.findViewById(R.id.to_time);
        mFromText = (TextView) view.findViewById(R.id.from_time);

        // Edits go into these new Calendars, not into the shift object. The changed times leave
        // the dialog only through onSave.
        mFromCal = getNewCalendar(shift.getFrom());
        mToCal = getNewCalendar(shift.getTo());

        mFromDay = (Spinner) view.findViewById(R.id.from_day);
        mToDay = (Spinner) view.findViewById(R.id.to_day);

        setupDaySelection(mFromDay, mFromCal);
        setupDaySelection(mToDay, mToCal);
        setupTimeField(mFromText, mFromCal);
        setupTimeField(mToText, mToCal);

        mTypeText.setText(shift.getType());
        // A picked type is only recorded and shown at this point. Save applies it by checking
        // mTypeChanged.
        mTypeText.setOnClickListener(view1 -> DialogHelper.showParameterDialog(context, R.string.choose_work_type, workTypes, parameter -> {
            mTypeChanged = true;
            mNewType = parameter;
            mTypeText.setText(parameter.getText());
        }));

        setTitle(R.string.lss_edit_shift);
        setContent(view);
        showCancelButton();
        setSecondaryButton(R.string.remove, view1 -> {
            mCallback.onRemove(shift);
        });
        setPrimaryButton(R.string.save, view12 -> {
            String typeId = shift.getTypeId();
            String typeName = shift.getType();
            if (mTypeChanged) {
                typeId = mNewType.getId();
                typeName = mNewType.getText();
            }
            // Equal start and end times are accepted. Only a start strictly later than the end is
            // rejected, and in that case the dialog stays open so the user can correct it.
            if (mFromCal.compareTo(mToCal) > 0) {
                toast.error(R.string.lss_end_must_be_after_start);
            } else {
                mCallback.onSave(shift, typeId, typeName, mFromCal.getTime(), mToCal.getTime());
                dismiss();
            }
        }, false);
    }

    /**
     * Fills the spinner with the days from getDates, selects the entry for the calendar's current
     * day, and makes later selections copy their day into that same Calendar.
     */
    private void setupDaySelection(Spinner spinner, final Calendar date) {
        final ArrayAdapter<DateSelection> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.addAll(getDates());
        spinner.setAdapter(adapter);

        // ArrayAdapter.getPosition finds the entry through equals. DateSelection.equals compares
        // by calendar day, so the entry is found even though its clock time differs from the
        // calendar's.
        int position = adapter.getPosition(new DateSelection(date.getTime()));
        spinner.setSelection(position);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DateSelection dateSelection = adapter.getItem(position);
                setDay(dateSelection, date);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Hack to set at the correct date, when date not changed.
        DateSelection dateSelection = adapter.getItem(position);
        // An entry's Date carries its own clock time, but setDay copies only the year, month and
        // day. The calendar's hour and minute therefore stay those of the shift.
        setDay(dateSelection, date);
    }

    /**
     * Moves date to the selected day while keeping its time of day. For example, a calendar at
     * 22:15 given an entry two days later ends up two days later, still at 22:15.
     */
    private void setDay(DateSelection dateSelection, Calendar date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateSelection.mDate);
        date.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
        date.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        date.set(Calendar.YEAR, cal.get(Calendar.YEAR));
    }

    /**
     * Zeroing the seconds only matters in the null branch, because setTime replaces every field
     * with those of the given date. With no date, the result is today at 00:00:00.
     */
    private Calendar getNewCalendar(Date from) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.SECOND, 0);
        if (from != null) {
            cal.setTime(from);
        } else {
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
        }
        return cal;
    }

    private void setupTimeField(final TextView field, final Calendar cal) {
        // The picker opens in 24-hour mode, preset to the calendar's current hour and minute.
        // Choosing a time writes it back and refreshes the label.
        field.setOnClickListener(v -> new TimePickerDialog(mContext,
                (view1, hourOfDay, minute) -> {
                    cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    cal.set(Calendar.MINUTE, minute);
                    updateText(field, cal);
                },
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                true).show());
        // Shows the starting value before the user has opened the picker.
        updateText(field, cal);
    }

    private void updateText(final TextView field, Calendar cal) {
        // The time is zero-padded, so hour 7 and minute 5 display as "07:05".
        field.setText(String.format("%02d:%02d",
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE)));
    }

    /**
     * Steps one day at a time from two days before the work shift's start, while still earlier
     * than two days after its stop. For a shift from 08:00 to 16:00 on the same day, the entries
     * fall at 08:00 on five consecutive days, from two days before to two days after. If stop
     * equals start, only four entries result, because the loop ends on equality.
     */
    private List<DateSelection> getDates() {
        List<DateSelection> days = new ArrayList<>();
        Calendar startTime = Calendar.getInstance();
        startTime.setTime(mWorkShift.getStart());
        startTime.add(Calendar.DAY_OF_MONTH, -2);
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(mWorkShift.getStop());
        endTime.add(Calendar.DAY_OF_MONTH, 2);

        while (startTime.compareTo(endTime) < 0) {
            days.add(new DateSelection(startTime.getTime()));
            startTime.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * The dialog's Save and Remove actions are passed back through this interface. Both receive
     * the shift object that was given to the constructor.
     */
    public interface EditLssShiftCallback {
        void onSave(LssShift shift, String id, String type, Date from, Date to);

        void onRemove(LssShift shift);
    }

    /**
     * Wraps one day offered by the spinner. Its label comes from dayFormat, and two entries are
     * equal when their dates fall on the same calendar day.
     */
    private class DateSelection {
        private final Date mDate;

        public DateSelection(Date date) {
            mDate = date;
        }

        @Override
        public String toString() {
            return dayFormat.format(mDate);
        }

        @Override
        public int hashCode() {
            return mDate.hashCode() + 32;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof DateSelection) {
                return (CalendarUtil.isSameDay(mDate, ((DateSelection) o).mDate));
            } else {
                return false;
            }
        }
    }
}
