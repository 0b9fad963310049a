package util.callback;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Observer of one SDK answer, kept in a CompositeDisposable so the screen can drop it.
 */
public abstract class ResponseCallback extends DisposableSingleObserver<Object> {
}
