/*
 * Checks the fee-month screen BLM_FEES under Robolectric. One test ticks two months, reads the
 * running total, presses pay and follows the recorded intent into MainActivity2. After the gateway
 * refuses, a fresh BLM_FEES built from the same intent must still list every month. The other test
 * checks that a tick survives rebuilding its row and is counted only once.
 */
package com.ellano;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.DallaBex.MainActivity2;
import com.ellano.maplebear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import school.Await;
import school.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BLM_FEESTest {

    /**
     * fee_list is a container whose first child is the ListView. The helper returns only once that
     * list's adapter exists and has at least one row, so callers can index rows directly.
     */
    private static ListView months(BLM_FEES screen) throws Exception {
        final ListView months = (ListView) ((ViewGroup) screen.findViewById(R.id.fee_list)).getChildAt(0);
        Await.until("the fee months", () -> months.getAdapter() != null && months.getAdapter().getCount() > 0);
        return months;
    }

    @Test
    public void twoTickedMonthsArePaidForTogetherAndStayUnpaidWhenTheGatewayRefuses() throws Exception {
        Intent intent = Home.tile("9811122233", 3, 2);
        BLM_FEES screen = Robolectric.buildActivity(BLM_FEES.class, intent).setup().get();
        ListView months = months(screen);
        // Three months are expected before anything is paid; the last step compares a fresh screen
        // against this same count.
        assertEquals(3, months.getAdapter().getCount());
        ((CheckBox) months.getAdapter().getView(0, null, months).findViewById(R.id.check)).setChecked(true);
        ((CheckBox) months.getAdapter().getView(1, null, months).findViewById(R.id.check)).setChecked(true);
        // The total is a rupee sign followed by a double, so the two ticked months together read
        // 3050.0 with a trailing ".0".
        assertEquals("₹ 3050.0", ((TextView) screen.findViewById(R.id.total_Amount_instal)).getText().toString());

        screen.findViewById(R.id.payBtn).performClick();
        // Robolectric only records the started intent, so the test builds MainActivity2 itself
        // from that intent.
        Intent payment = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), payment.getComponent().getClassName());
        final MainActivity2 gateway = Robolectric.buildActivity(MainActivity2.class, payment).setup().get();
        assertEquals("₹ 3050.0", ((TextView) gateway.findViewById(R.id.amount)).getText().toString());
        // The gateway shows the ticked months joined by commas with no spaces, in row order: rows
        // 0 and 1 give "May,Jun".
        assertEquals("May,Jun", ((TextView) gateway.findViewById(R.id.months)).getText().toString());
        gateway.findViewById(R.id.pay).performClick();
        // The refusal arrives after the click, so the status text is awaited rather than read at
        // once.
        Await.until("the gateway's answer", () -> ((TextView) gateway.findViewById(R.id.status)).getText().toString()
                .startsWith("Payment not completed"));

        // A new BLM_FEES from the same intent still has three months, which shows the refused
        // payment marked none of them paid.
        assertEquals(3, months(Robolectric.buildActivity(BLM_FEES.class, intent).setup().get()).getAdapter().getCount());
    }

    @Test
    public void aTickedMonthStaysTickedOnceWhenItsRowIsMadeAgain() throws Exception {
        BLM_FEES screen = Robolectric.buildActivity(BLM_FEES.class, Home.tile("9811122233", 3, 2)).setup().get();
        ListView months = months(screen);
        ((CheckBox) months.getAdapter().getView(0, null, months).findViewById(R.id.check)).setChecked(true);
        // getView with a null convertView inflates a new row, so its checkbox can only come back
        // ticked if the tick is kept outside the row view.
        CheckBox again = (CheckBox) months.getAdapter().getView(0, null, months).findViewById(R.id.check);
        assertTrue(again.isChecked());
        again.setChecked(false);
        // Unticking the rebuilt row brings the total back to 0.0, proving the earlier tick was
        // added once and not again when the row was remade.
        assertEquals("₹ 0.0", ((TextView) screen.findViewById(R.id.total_Amount_instal)).getText().toString());
    }
}
