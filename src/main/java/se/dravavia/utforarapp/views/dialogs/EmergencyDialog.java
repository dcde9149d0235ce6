/*
 * Shows a full-screen alarm notice for one Alarm, filling in its type, optional indoor position,
 * person name or code, and either the SSN or the code depending on the ShowSSN feature. The
 * confirm button stops the alarm sound, completes the alarm locally with the current time and no
 * verification, posts an acknowledgement and dismisses. setCancelable(false) keeps back presses
 * and outside touches from closing it, so confirm is the way out the dialog itself offers. All
 * collaborators come in through the constructor, which runs setupDialog once.
 */
package se.dravavia.utforarapp.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Date;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.domain.AlarmInteractor;
import se.dravavia.utforarapp.domain.CheckFeature;
import se.dravavia.utforarapp.domain.Dm80Feature;
import se.dravavia.utforarapp.domain.VerificationMethod;
import se.dravavia.utforarapp.managers.AlarmSoundManager;
import se.dravavia.utforarapp.network.RestDataPoster;

public class EmergencyDialog extends Dialog {
    private final Alarm mAlarm;
    private final AlarmSoundManager mAlarmSoundManager;
    private final RestDataPoster mRestDataPoster;
    private final AlarmInteractor mAlarmInteractor;
    private final CheckFeature mFeature;

    public EmergencyDialog(Alarm alarm, Context context, AlarmSoundManager alarmSoundManager, RestDataPoster restDataPoster, AlarmInteractor alarmInteractor, CheckFeature feature) {
        super(context, R.style.DialogFullscreen);

        mAlarm = alarm;
        mAlarmSoundManager = alarmSoundManager;
        mRestDataPoster = restDataPoster;
        mAlarmInteractor = alarmInteractor;
        mFeature = feature;
        setupDialog();
    }

    private void setupDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_emergency, null);
        setContentView(view);
        TextView alarmType = (TextView) view.findViewById(R.id.type);
        TextView indoorPositionView = (TextView) view.findViewById(R.id.indoor_position);

        // Falls back to the generic emergency text when the type description is null or empty.
        if (TextUtils.isEmpty(mAlarm.getTypeDescription()))
            alarmType.setText(R.string.emergency_alarm);
        else
            alarmType.setText(mAlarm.getTypeDescription());

        String indoorPositionName = mAlarm.getIndoorPositionName();
        // The position view is only made visible when a non-empty name exists; otherwise it keeps
        // the visibility set by the layout.
        if (indoorPositionName != null && !indoorPositionName.isEmpty()) {
            indoorPositionView.setVisibility(View.VISIBLE);
            indoorPositionView.setText(indoorPositionName);
        }

        TextView mSSN = (TextView) view.findViewById(R.id.social_security_nbr);
        TextView mName = (TextView) view.findViewById(R.id.name);
        mName.setText(mAlarm.getPersonNameOrCode());

        // With ShowSSN off, the alarm code fills the same field the SSN would use.
        if (mFeature.hasFeature(Dm80Feature.ShowSSN))
            mSSN.setText(mAlarm.getSSN());
        else
            mSSN.setText(mAlarm.getCode());

        TextView confirmBtn = (TextView) view.findViewById(R.id.positive);

        confirmBtn.setOnClickListener(v -> {
            // Stops this alarm's sound by its ID first, then records completion with the current
            // time and VerificationMethod.None, then posts the acknowledgement, and only then
            // dismisses.
            mAlarmSoundManager.stopPlaying(mAlarm.getID());
            mAlarmInteractor.completeAlarm(mAlarm, new Date(), VerificationMethod.None);
            mRestDataPoster.postAlarmAck(mAlarm);
            dismiss();
        });

        // Window sizing and the fullscreen flag are applied after setContentView so the dialog
        // covers the whole screen and hides the status bar.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setCancelable(false);
    }
}
