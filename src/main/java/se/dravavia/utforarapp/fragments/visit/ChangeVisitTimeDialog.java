/*
 * Lets the user change a visit's start and end times. Each end has a day spinner and a time field,
 * and both write into one Calendar in place: mFromCal for the start and mToCal for the end. The
 * spinners offer days from two days before the visit's start to about two days after its end. The
 * time fields open a 24-hour TimePickerDialog. On save the two calendars are compared; if start is
 * not after end, their times go to the ChangeVisitTimeCallback and the dialog closes, otherwise
 * the toast shows an error.
 */
package se.dravavia.utforarapp.fragments.visit;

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
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.data.models.Visit;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.views.helpers.TESDialog;
import se.dravavia.utforarapp.views.helpers.TESToast;

public class ChangeVisitTimeDialog extends TESDialog {

    private final Visit mVisit;
    private final TextView mToText;
    private final TextView mFromText;
    /**
     * Starts from the visit's start date. The from spinner and the from time picker both mutate
     * this same instance, and the save button reads it.
     */
    private Calendar mFromCal;
    private Calendar mToCal;
    private final Spinner mFromDay;
    private final Spinner mToDay;
    private ChangeVisitTimeCallback mCallback;
    private final Context mContext;
    /**
     * Static, so each new dialog replaces it, and every DateSelection label uses the locale of the
     * most recently built dialog.
     */
    private static SimpleDateFormat dayFormat;


    private boolean mTypeChanged;
    private Parameter mNewType;


    public ChangeVisitTimeDialog(final Context context, TESToast tesToast, final Visit visit,
                                 final ChangeVisitTimeCallback callback) {
        super(context);
        mContext = context;
        mCallback = callback;
        mVisit = visit;

        dayFormat = CalendarUtil.sdf("EEE (dd/MM)", context.getResources().getConfiguration().locale);


        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_change_visit_time, getContentViewGroup(), false);

        mToText = (TextView) view.findViewById(R.id.to_time);
        mFromText = (TextView) view.findViewById(R.id.from_time);
        mFromCal = getNewCalendar(visit.getStartDate());
        mToCal = getNewCalendar(visit.getEndDate());
        mFromDay = (Spinner) view.findViewById(R.id.from_day);
        mToDay = (Spinner) view.findViewById(R.id.to_day);

        setupDaySelection(mFromDay, mFromCal);
        setupDaySelection(mToDay, mToCal);
        setupTimeField(mFromText, mFromCal);
        setupTimeField(mToText, mToCal);

        setTitle(R.string.edit_visit_time);
        setContent(view);
        showCancelButton();

        setPrimaryButton(R.string.save, v -> {
            // Only a start after the end is rejected, so an equal start and end passes. dismiss
            // runs only on the accepted branch.
            if (mFromCal.compareTo(mToCal) > 0) {
                tesToast.error(R.string.lss_end_must_be_after_start);
            } else {
                mCallback.onSave(mFromCal.getTime(), mToCal.getTime());
                dismiss();
            }
        }, false);
    }

    private void setupDaySelection(final Spinner spinner, final Calendar date) {
        final ArrayAdapter<DateSelection> adapter = new ArrayAdapter<>(mContext,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.addAll(getDates());
        spinner.setAdapter(adapter);

        // getPosition matches by DateSelection.equals, which compares the calendar day only. The
        // visit's day is therefore found even though the listed entries carry the start's time of
        // day.
        int position = adapter.getPosition(new DateSelection(date.getTime()));
        spinner.setSelection(position);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DateSelection dateSelection = adapter.getItem(position);
                setDay(dateSelection, date);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Applies the initial selection to the calendar right away rather than relying on the
        // spinner's listener.
        DateSelection dateSelection = adapter.getItem(position);
        setDay(dateSelection, date);
    }

    /**
     * Copies year, month and day from the selected entry into the target calendar and keeps its
     * hour and minute, so changing the day does not reset the chosen time.
     */
    private void setDay(DateSelection dateSelection, Calendar date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateSelection.mDate);
        date.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
        date.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        date.set(Calendar.YEAR, cal.get(Calendar.YEAR));
    }

    /**
     * A null date gives today at 00:00; otherwise the calendar holds the given instant.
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
        // The picker opens at the calendar's current hour and minute in 24-hour mode. It writes
        // the choice back into the same calendar before refreshing the label.
        field.setOnClickListener(v -> {
            new TimePickerDialog(mContext, (view, hourOfDay, minute) -> {
                cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                cal.set(Calendar.MINUTE, minute);
                updateText(field, cal);
            }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
        });
        updateText(field, cal);
    }

    private void updateText(TextView field, Calendar cal) {
        // Zero-padded 24-hour text: for example, 9 hours and 5 minutes becomes 09:05.
        field.setText(String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE)));
    }

    /**
     * Steps one day at a time, from two days before the start (keeping the start's time of day)
     * while strictly before two days after the end. For a start of Monday 09:00 and an end of
     * Monday 17:00, this lists Saturday through Wednesday, five days.
     */
    private List<DateSelection> getDates() {
        List<DateSelection> days = new ArrayList<>();
        Calendar startTime = Calendar.getInstance();
        startTime.setTime(mVisit.getStartDate());
        startTime.add(Calendar.DAY_OF_MONTH, -2);

        Calendar endTime = Calendar.getInstance();
        endTime.setTime(getNewCalendar(mVisit.getEndDate()).getTime());
        endTime.add(Calendar.DAY_OF_MONTH, 2);

        while (startTime.compareTo(endTime) < 0) {
            days.add(new DateSelection(startTime.getTime()));
            startTime.add(Calendar.DAY_OF_MONTH, 1);
        }

        return days;
    }

    /**
     * Spinner entry wrapping one Date; toString gives the label the spinner shows, formatted with
     * dayFormat.
     */
    private class DateSelection {
        private final Date mDate;

        public DateSelection(Date date) {
            this.mDate = date;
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
            // Two entries are equal when they fall on the same day, whatever their times.
            if (o instanceof DateSelection) {
                return CalendarUtil.isSameDay(mDate, ((DateSelection) o).mDate);
            }
            return false;
        }
    }

    public interface ChangeVisitTimeCallback {
        void onSave(Date start, Date stop);
    }

}
