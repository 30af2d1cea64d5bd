/*
 * Callback through which code hands a result of type T back to its caller once it is ready.
 */
package welrivel.common;

public interface CallBack_ReturnData<T> {
    void dataReturned(T data);
}
