/*
 * Contract for handlers that pass received string content to a receiver object.
 */
package com.welnotix.xlogs.xlogannotationapi.api;

public interface MessageReceievedInjector<T> {
    void onReceieved(T receiever, String content);

    T getReceiever();
}
