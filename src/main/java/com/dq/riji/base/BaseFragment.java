/*
 * Fragment base giving subclasses the stored token, a toast helper and a refreshData hook.
 */
package com.dq.riji.base;

import android.support.v4.app.Fragment;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment {

    public abstract void refreshData();

    public String getUserToken() {
        return BaseApplication.getInstance().getUserToken();
    }

    public void showMessage(String msg) {
        // Skipped when detached, since there is then no context for the toast.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
