/*
 * Base for dialog fragments driven by a presenter. onViewCreated and setupDialog both run the same
 * sequence: inject through the activity's fragment component, let the subclass bind its views,
 * attach this fragment to the presenter as its view, then call the subclass init hook. The
 * presenter is detached when the view is destroyed.
 */
package se.dravavia.utforarapp.fragments.base;

import android.os.Bundle;

import javax.inject.Inject;

import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.mvp.presenters.Presenter;
import se.dravavia.utforarapp.mvp.views.View;

public abstract class PresenterDialog<T extends Presenter<V>, V extends View> extends BaseFragment<BaseContract> {

    @Inject protected T mPresenter;

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        init(view, savedInstanceState);
    }

    @Override
    protected void setupDialog(Bundle dialogBundle) {
        init(getView(), dialogBundle);
    }

    private void init(android.view.View view, Bundle savedInstanceState) {
        createComponentAndInject();
        bindView(view, savedInstanceState);
        // The unchecked cast assumes that the concrete subclass implements V.
        mPresenter.takeView((V) this);
        init();
    }

    private void createComponentAndInject(){
        final FragmentComponent component = mContract.activityComponent().fragmentComponent();
        inject(component);
    }

    protected abstract void bindView(android.view.View view, Bundle savedInstanceState);
    protected abstract void inject(FragmentComponent component);
    protected abstract void init();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }
}
