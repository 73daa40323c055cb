/*
 * Both paths receive the same type T, so a failure handler must allow for a null result.
 */
package app.callback;

/**
 * Outcome of a request: for a RetrofitRequest the parsed result on success, a result carrying the
 * code and message on failure (null when the response could not be parsed); for an async JS
 * action the value handed back to the page.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(T result);
}
