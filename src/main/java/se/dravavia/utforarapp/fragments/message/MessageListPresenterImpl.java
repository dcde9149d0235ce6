/*
 * Presenter for the message list. subscribe observes the stored messages from DataManager and
 * passes each emission to the view on the main thread. onRefreshRequested asks MessageInteractor
 * to fetch new messages and reports success or failure. Selecting a message marks it read and
 * opens its dialog through the Navigator. takeView must run before emissions arrive, and subscribe
 * before unsubscribe, because unsubscribe disposes the list subscription directly.
 */
package se.dravavia.utforarapp.fragments.message;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import se.dravavia.utforarapp.data.DataManager;
import se.dravavia.utforarapp.data.models.Message;
import se.dravavia.utforarapp.domain.MessageInteractor;
import se.dravavia.utforarapp.managers.navigator.Navigator;
import se.dravavia.utforarapp.mvp.presenters.MessageListPresenter;
import se.dravavia.utforarapp.mvp.views.MessageListView;

public class MessageListPresenterImpl implements MessageListPresenter {
    private DataManager mDataManager;
    private Navigator mNavigator;
    private MessageInteractor mMessageInteractor;
    private Disposable mRefreshSubscription;
    private Disposable mMessageListSubscriber;

    private MessageListView mView;

    @Inject
    public MessageListPresenterImpl(DataManager dataManager, Navigator navigator,
            MessageInteractor messageInteractor) {
        mDataManager = dataManager;
        mNavigator = navigator;
        mMessageInteractor = messageInteractor;
    }

    @Override
    public void takeView(MessageListView view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override public void unsubscribe() {
        mMessageListSubscriber.dispose();

        if (mRefreshSubscription != null) {
            mRefreshSubscription.dispose();
            mRefreshSubscription = null;
        }
    }

    @Override public void subscribe() {
        mMessageListSubscriber = mDataManager.getMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> mView.showMessages(messages));
    }

    @Override
    public void onMessageSelected(Message item) {
        mMessageInteractor.markMessageRead(item);
        mNavigator.showMessageDialog(item.getId());
    }

    @Override
    public void onRefreshRequested() {
        // Disposing an earlier refresh means only the latest request's result reaches the view.
        if (mRefreshSubscription != null) {
            mRefreshSubscription.dispose();
        }
        mRefreshSubscription = mMessageInteractor.updateMessageList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageDtos -> {
                    mView.hideRefresh();
                    mView.showRefreshSuccess();
                }, throwable -> {
                    mView.hideRefresh();
                    mView.showRefreshFailed();
                });
    }
}
