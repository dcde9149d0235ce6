/*
 * Base for full-screen fragments driven by a presenter. onViewCreated injects through the
 * activity's fragment component, binds the views, attaches this fragment to the presenter and runs
 * the initPresenter hook. createView inflates the subclass layout without attaching it to the
 * container. By default the presenter subscribes in onResume and unsubscribes in onPause, and it
 * is detached in onDestroyView.
 */
package se.dravavia.utforarapp.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import javax.inject.Inject;

import se.dravavia.utforarapp.di.fragment.FragmentComponent;
import se.dravavia.utforarapp.mvp.presenters.Presenter;
import se.dravavia.utforarapp.mvp.views.View;

public abstract class PresenterFragment<T extends Presenter<V>, V extends View> extends BaseFragment<BaseContract> {

    @Inject
    protected T mPresenter;

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        createComponentAndInject();
        bindView(view, savedInstanceState);
        mPresenter.takeView((V) this);
        initPresenter();
    }

    /**
     * Empty hook that runs after takeView, so an override can use the presenter with its view
     * already attached.
     */
    protected void initPresenter() {

    }

    private void createComponentAndInject() {
        final FragmentComponent component = mContract.activityComponent().fragmentComponent();
        inject(component);
    }

    protected abstract int layoutToInflate();

    protected abstract void bindView(android.view.View view, Bundle savedInstanceState);

    protected abstract void inject(FragmentComponent component);

    @Override
    protected final android.view.View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutToInflate(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shouldHandleSubscribeInSuper()) {
            mPresenter.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldHandleSubscribeInSuper()) {
            mPresenter.subscribe();
        }
    }

    /**
     * Returning false in a subclass hands the timing of subscribe and unsubscribe to that
     * subclass, as SessionFragment does.
     */
    public boolean shouldHandleSubscribeInSuper() {
        return true;
    }
}
