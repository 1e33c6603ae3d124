package com.beltador.eki_library.model.networkTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** Runs a request off the main thread and hands its answer, or its error, to the main thread. */
public class SimpleRequestPoster {
    public static <T> void commit(Observable<T> request, Consumer<T> onResult, Consumer<Throwable> onError) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError);
    }
}
