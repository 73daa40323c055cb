package app.callback;

import com.raltelio.framework.utils.network.data.BaseResult;

/**
 * Outcome of a RetrofitRequest: the parsed result on success, a result carrying the code and
 * message on failure (null when the response could not be parsed).
 */
public interface ResultCallback<T extends BaseResult> {
    void onSuccess(T result);

    void onFailure(T result);
}
