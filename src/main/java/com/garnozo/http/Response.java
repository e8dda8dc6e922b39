package com.garnozo.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one answer. With showDialog a progress dialog with the given message stays up until
 * the answer or the error arrives; a failed call toasts that the network is down.
 */
public class Response<T> implements Observer<T> {
    private final Context context;
    private ProgressDialog dialog;

    public Response(Context context, boolean showDialog, String message) {
        this.context = context;
        ApiManager.context = context.getApplicationContext();
        if (showDialog) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(message);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        Toast.makeText(context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
