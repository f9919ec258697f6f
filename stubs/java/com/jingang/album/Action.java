// Stand-in for the Album library's Action: the callback of a picker result or cancel.
package com.jingang.album;

public interface Action<T> {
    void onAction(T result);
}
