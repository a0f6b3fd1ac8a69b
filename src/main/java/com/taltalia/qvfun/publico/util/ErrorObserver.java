package com.taltalia.qvfun.publico.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.taltalia.publico.utils.EmitterUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer whose errors arrive as EmitterUtils.ExtError. A plain Throwable is turned into one: a
 * decimal message becomes the result code, anything else gives -1. Subscribers override
 * onError(ExtError) or onExtError(ExtError); by default the error text is shown as a toast.
 */
public abstract class ErrorObserver implements Observer<Object> {

    protected final Context context;

    public ErrorObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof EmitterUtils.ExtError) {
            onError((EmitterUtils.ExtError) e);
            return;
        }
        String message = e.getMessage();
        int result = -1;
        if (!TextUtils.isEmpty(message) && message.matches("-?\\d{1,9}")) {
            result = Integer.parseInt(message);
        }
        onError(new EmitterUtils.ExtError(null, null, result));
    }

    public void onError(EmitterUtils.ExtError error) {
        onExtError(error);
    }

    public void onExtError(EmitterUtils.ExtError error) {
        Toast.makeText(context, ExtErrorFormatter.getErrorMessage(context, error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }
}
