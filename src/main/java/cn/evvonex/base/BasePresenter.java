package cn.evvonex.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the view it drives and every subscription it starts; detachView drops both.
 */
public class BasePresenter<V extends BaseView> {
    protected V view;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BasePresenter(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        mCompositeDisposable.clear();
    }

    public void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void addDisposable(Observable<?> observable, BaseObserver observer) {
        // Work runs on the io scheduler and results reach the observer on the main thread.
        mCompositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
