/*
 * BaseRequest calls exactly one of these per execute, if a callback is set.
 */
package novel.sdk.core.data.request.base;

/** The answer of a request, on the UI thread. */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailure(String message);
}
