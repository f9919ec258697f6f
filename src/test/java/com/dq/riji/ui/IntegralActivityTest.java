/*
 * Checks IntegralActivity. The first test adds one sign-in through the backend before opening the
 * screen, then checks the score and the single log row. The second walks from the rule and
 * exchange buttons down to the address form. At each step it starts the next activity from the
 * intent the previous one recorded.
 */
package com.dq.riji.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.base.BaseApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The points log, and its rule and exchange buttons down to the address form. */
public class IntegralActivityTest extends AppTest {

    @Test
    public void pointsLogShowsScoreAndRows() {
        login("13904400501");
        // The expectations below (score 5, one row "每日签到" with "+5") rest on this single sign-in
        // made with the user's token.
        http("http://api.example/Api/User/signin?token=" + BaseApplication.getInstance().getUserToken());
        IntegralActivity activity = start(IntegralActivity.class);
        RecyclerView list = activity.findViewById(R.id.lRrcyclerView);
        // The sign-in row is child 1 and the adapter holds 2 items. So the wait needs more than
        // one child before that row can be read.
        idleUntil(() -> list.getChildCount() > 1);
        assertEquals("我的积分 5", ((TextView) activity.findViewById(R.id.integra_score)).getText().toString());
        assertEquals("每日签到", ((TextView) list.getChildAt(1).findViewById(R.id.item_integra_title)).getText().toString());
        assertEquals("+5", ((TextView) list.getChildAt(1).findViewById(R.id.item_integra_score)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void ruleAndExchangeLeadToTheAddressForm() {
        login("13904400502");
        IntegralActivity activity = start(IntegralActivity.class);
        activity.findViewById(R.id.butIntegralRule).performClick();
        // Starting from the captured intent gives the rule screen the same extras the app sent.
        IntegralRuleActivity rules = start(IntegralRuleActivity.class, nextStarted(activity));
        assertTrue(texts(rules).contains("每天签到一次，积分+5，经验+10"));
        activity.findViewById(R.id.butIntegralShop).performClick();
        ExChangeActivity exchange = start(ExChangeActivity.class, nextStarted(activity));
        exchange.findViewById(R.id.linExChangeAdr).performClick();
        AdrListActivity addresses = start(AdrListActivity.class, nextStarted(exchange));
        addresses.findViewById(R.id.adr_add).performClick();
        assertEquals(AdrUpdateActivity.class.getName(), nextStarted(addresses).getComponent().getClassName());
    }
}
