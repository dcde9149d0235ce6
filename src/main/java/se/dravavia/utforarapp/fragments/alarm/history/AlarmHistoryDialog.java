/*
 * Shows one alarm's details in a dialog: the person, the code, the received and acknowledged
 * times, the reason, the verification method and the list of actions taken. The constructor
 * inflates the content, fills every view from the Alarm and hands the content to the TESDialog
 * base through setContent. show then resets the scroll position. Tapping the person's name opens
 * that person's info fragment through the host activity and closes the dialog.
 */
package se.dravavia.utforarapp.fragments.alarm.history;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import se.dravavia.android.network.dtos.AlarmStatus;
import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.activities.base.BaseActivity;
import se.dravavia.utforarapp.data.models.Alarm;
import se.dravavia.utforarapp.domain.VerificationMethod;
import se.dravavia.utforarapp.fragments.person.PersonInfoFragment;
import se.dravavia.utforarapp.fragments.visit.ServiceListAdapter;
import se.dravavia.utforarapp.utils.CalendarUtil;
import se.dravavia.utforarapp.utils.Utility;
import se.dravavia.utforarapp.views.helpers.TESDialog;

public class AlarmHistoryDialog extends TESDialog {

    BaseActivity mActivity;
    private final ScrollView mView;

    public AlarmHistoryDialog(BaseActivity activity, final Alarm alarm) {
        super(activity);
        mActivity = activity;

        // The dialog's content group is passed only to supply layout parameters. attachToRoot is
        // false because setContent adds the view later.
        mView = (ScrollView) LayoutInflater.from(activity).inflate(R.layout.dialog_alarm_history, getContentViewGroup(), false);

        TextView userInfo = (TextView) mView.findViewById(R.id.userinfo);
        TextView alarmCode = (TextView) mView.findViewById(R.id.code);
        TextView receivedTime = (TextView) mView.findViewById(R.id.received_time);
        TextView acknowledgeTime = (TextView) mView.findViewById(R.id.acknowledge_time);
        TextView reason = (TextView) mView.findViewById(R.id.reason);
        TextView reasonLabel = (TextView) mView.findViewById(R.id.reason_label);
        TextView verificationMethod = (TextView) mView.findViewById(R.id.verification_method);

        TextView actionsLabel = (TextView) mView.findViewById(R.id.actions_label);
        ListView actionList = (ListView) mView.findViewById(R.id.list);
        // The actions reuse ServiceListAdapter with its edit action hidden, so the list is
        // read-only in this dialog.
        ServiceListAdapter adapter = new ServiceListAdapter(mActivity);
        adapter.setList(alarm.getActions(), false);
        adapter.hideEditAction();
        actionList.setAdapter(adapter);
        // The list sits inside the dialog's ScrollView, and its height is set only after the
        // adapter is attached.
        Utility.setListViewHeightBasedOnChildren(actionList);

        // When there are no actions only the label is hidden, and the empty list stays in the
        // layout.
        if (adapter.isEmpty()) {
            actionsLabel.setVisibility(View.GONE);
        }

        // The name link is offered only when the alarm has a person, because showPersonFragment
        // reads getPerson().getID() and relies on it being non-null.
        if (alarm.getPerson() != null) {
            userInfo.setText(alarm.getPersonNameOrCode());
            userInfo.setOnClickListener(v -> {
                showPersonFragment(alarm);
                dismiss();
            });
        } else {
            userInfo.setVisibility(View.GONE);
        }

        alarmCode.setText(alarm.getCode());
        receivedTime.setText(CalendarUtil.getFormattedTime(alarm.getTimeReceived()));
        acknowledgeTime.setText(CalendarUtil.getFormattedTime(alarm.getTimeAcknowledged()));

        // The reason and its label are hidden together when the reason name is null or empty.
        if (TextUtils.isEmpty(alarm.getReasonName())) {
            reason.setVisibility(View.GONE);
            reasonLabel.setVisibility(View.GONE);
        } else {
            reason.setText(alarm.getReasonName());
        }

        verificationMethod.setText(getVerification(alarm.getPresenceVerification()));

        setContent(mView);
        setTitle(alarm.getTypeDescription());
        setCancelButton(R.string.ok);

        // Alarms completed by timeout get a subtitle in the error text style. Any other status
        // sets no subtitle.
        if (alarm.getStatus().equals(AlarmStatus.CompletedByTimeout)) {
            setSubTitle(R.string.alarm_completed_by_timeout);
            setSubTitleStyle(R.style.Text_HeaderSmallInfoItalic_Error);
        }

    }

    @Override
    public void show() {
        super.show();
        // Posting defers the scroll until after the current layout work on the UI thread, so the
        // dialog opens at the top once its content has been measured.
        mView.post(() -> mView.scrollTo(0, 0));
    }

    private void showPersonFragment(Alarm alarm) {
        mActivity.showFragment(PersonInfoFragment.newInstance(alarm.getPerson().getID()));
    }

    /**
     * Maps the verification string to a label. Lock gives the localized lock-button text, RFID
     * shows the enum's own name, and any other value, including null, shows the manual label.
     */
    private String getVerification(String verificationMethod) {
        if (VerificationMethod.Lock.toString().equals(verificationMethod)) {
            return mActivity.getString(R.string.button_lock);
        } else if (VerificationMethod.RFID.toString().equals(verificationMethod)) {
            return VerificationMethod.RFID.toString();
        }
        return mActivity.getString(R.string.manual);
    }
}
