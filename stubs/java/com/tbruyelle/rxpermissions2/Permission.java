// Stand-in for RxPermissions' (com.tbruyelle.rxpermissions2) Permission: the result of a request.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final boolean granted;

    public Permission(boolean granted) {
        this.granted = granted;
    }
}
