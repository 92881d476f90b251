/*
 * Callbacks for a day being picked and for a move to another month.
 */
package com.example.hp.gartavan.Calendar_Activity;

import java.util.Date;

public interface CalendarListener {

    void onDateSelected(Date date);
    void onMonthChanged(Date date);

}
