/*
 * Callbacks for a publish screen: the publish result, failures, image upload and delete results, a
 * loaded forum post and a deleted one.
 */
package com.dq.riji.ui.v;

import com.dq.riji.bean.ForumDetailsB;
import com.dq.riji.bean.StringB;

public interface PublishView {
    void publishResult(int code,String msg);

    void onFailure(String msg);

    void updateImagResult(StringB s);

    void deleteImagResult(StringB s);

    void getForumResult(ForumDetailsB b);

    void deleteForum(StringB  s);
}
