/*
 * Callbacks for image upload and delete results, and for failures.
 */
package com.dq.riji.ui.v;

import com.dq.riji.bean.StringB;

public interface ImageUpView {
    void updateImagResult(StringB s);
    void deleteImagResult(StringB s);
    void onFailure(String msg);
}
