/*
 * Checked exception that carries either a text message or a wrapped cause. JsonMananger also uses
 * it for JSON parse failures.
 */
package com.dq.riji.im.server.network.http;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
