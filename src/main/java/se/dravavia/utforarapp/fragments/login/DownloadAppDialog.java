/*
 * A progress dialog fragment that downloads an app package and then hands it to the system
 * installer. newInstance stores the URL and version as arguments. bindView passes them to the
 * presenter, sets the progress views to 0% and starts the download. The presenter then calls back
 * into updateProgressbar, dismissDialog and startApplicationDownloadActivity.
 */
package se.dravavia.utforarapp.fragments.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;

import se.dravavia.utforarapp.R;
import se.dravavia.utforarapp.background.asynctasks.AppDownloader;
import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.fragments.base.PresenterFragment;
import se.dravavia.utforarapp.mvp.presenters.DownloadAppPresenter;
import se.dravavia.utforarapp.mvp.views.DownloadAppView;

public class DownloadAppDialog extends PresenterFragment<DownloadAppPresenter, DownloadAppView> implements DownloadAppView {

    /**
     * Argument keys shared by newInstance and bindView.
     */
    private static final String APK_URL = "apk_url";
    private static final String APK_VERSION = "apk_version";

    private TextView mMessageView;
    private TextView mPercentage;
    private ProgressBar mProgressBar;

    @Override
    public void updateProgressbar(int progress) {
        mProgressBar.setProgress(progress);
        // One value drives both the bar and the percent text. For example, 42 sets the bar to 42
        // and formats progress_percentage with 42.
        mPercentage.setText(getString(R.string.progress_percentage, progress));
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void startApplicationDownloadActivity(String apkName) {

        // apkName is joined to DOWNLOAD_PATH by plain concatenation, so any path separator has to
        // come from DOWNLOAD_PATH itself.
        String fileName = AppDownloader.DOWNLOAD_PATH + apkName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fromFile = Uri.fromFile(new File(fileName));

        // The file is shared as a content URI through FileProvider. The authority string must
        // match a provider declared for the app, or getUriForFile throws IllegalArgumentException.
        Uri uriFile = FileProvider.getUriForFile(
                getActivity(),
                "se.dravavia.utforarapp.debug.provider",
                new File(fileName));
        // Lets the app that receives the intent read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uriFile, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected int layoutToInflate() {
        return R.layout.dialog_progress;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {

        // init must run before the download call below, because download reads the URL and version
        // it stores. getArguments is only set when the dialog comes from newInstance.
        mPresenter.init(getArguments().getString(APK_URL), getArguments().getString(APK_VERSION));

        mProgressBar = view.findViewById(R.id.upgrade_progress);
        mProgressBar.setIndeterminate(false);

        dialog().setTitle(R.string.app_download_title);
        (mMessageView = view.findViewById(R.id.download_message)).setText(R.string.download_ongoing);

        (mPercentage = view.findViewById(R.id.percentage))
                .setText(getString(R.string.progress_percentage, 0));

        mPresenter.download();
    }

    public static DownloadAppDialog newInstance(String requiredAppUrl, String requiredAppVersion) {
        DownloadAppDialog dialog = new DownloadAppDialog();

        Bundle args = new Bundle();
        args.putString(APK_URL, requiredAppUrl);
        args.putString(APK_VERSION, requiredAppVersion);
        dialog.setArguments(args);

        return dialog;
    }

    @NonNull
    @Override
    public String viewName() {
        return "Download App";
    }
}
