package com.garnozo.http;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a service call on the io thread and hands its answer to the Response on the main thread.
 */
public class RxHttp<T> {
    public <R extends T> void send(Observable<R> observable, Response<R> response) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response);
    }
}
