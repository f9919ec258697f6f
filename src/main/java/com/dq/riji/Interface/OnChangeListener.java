/*
 * Callback that reports a change by passing an integer position.
 */
package com.dq.riji.Interface;

public interface OnChangeListener {
    void onChange(int position);
}
