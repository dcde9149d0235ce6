/*
 * Shows three kinds of TESDialog popups and forwards the user's choice to a callback: an alert
 * with one OK button, a pick-one list of parameters, and a yes/no question. Each method logs the
 * dialog title first, so the title must be a valid string resource.
 */
package se.dravavia.utforarapp.utils;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.data.models.Parameter;
import se.dravavia.utforarapp.views.adapters.ParameterAdapter;
import se.dravavia.utforarapp.views.helpers.TESDialog;

import timber.log.Timber;

public class DialogHelper {
    public interface YesNoDialogCallback {
        void onNo();

        void onYes();
    }

    public interface ParameterDialogClickListener {
        void onParameterSelected(Parameter parameter);
    }

    public static void showAlertDialog(Context context, int title, int message) {
        showAlertDialog(context, title, message, null);
    }

    public static void showAlertDialog(Context context, int title, int message, DialogInterface.OnDismissListener dismissListener) {
        Timber.i("Show Alert Dialog with Title: %s", context.getString(title));
        TESDialog dialog = new TESDialog(context)
                .setTitle(title)
                .setContent(message)
                .setCancelButton(R.string.ok);
        // The dismiss listener is optional, and null leaves it unset.
        if (dismissListener!=null){
            dialog.setDismissListener(dismissListener);
        }
        dialog.show();
    }

    public static void showParameterDialog(Context context, int title,
                                           List<Parameter> parameters,
                                           final ParameterDialogClickListener callback) {
        Timber.i("Show Parameter Dialog with Title: %s", context.getString(title));

        final ParameterAdapter adapter = new ParameterAdapter(context, parameters);

        final TESDialog dialog = new TESDialog(context);
        // The cancel button gets no handler, so cancelling the list never calls
        // onParameterSelected.
        dialog.setTitle(title)
                .showCancelButton()
                .setList(adapter, (parent, view, position, id) -> {
                    Parameter item = adapter.getItem(position);
                    callback.onParameterSelected(item);
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Returns the shown dialog so the caller can keep it and dismiss it later.
     */
    public static TESDialog showYesNoDialog(Context context, int title, int content, boolean showCancel, final YesNoDialogCallback callback) {
        Timber.i("Show Yes No Dialog with Title: %s", context.getString(title));
        TESDialog dialog = new TESDialog(context).setTitle(title)
                .setContent(content)
                .setSecondaryButton(R.string.no, v -> {
                    Timber.i("User choose No in Yes No Dialog");
                    callback.onNo();
                })
                .setPrimaryButton(R.string.yes, v -> {
                    Timber.i("User choose Yes in Yes No Dialog");
                    callback.onYes();
                });

        if (showCancel) {
            // Cancel is only logged; neither callback method is called.
            dialog.showCancelButton(() -> Timber.i("User choose Cancel in Yes No Dialog"));
        }

        dialog.show();

        return dialog;
    }
}
