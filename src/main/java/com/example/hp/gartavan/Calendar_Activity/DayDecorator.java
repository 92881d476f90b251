/*
 * Hook that styles a single DayView; decorate receives the view to change.
 */
package com.example.hp.gartavan.Calendar_Activity;

public interface DayDecorator {

    void decorate(DayView dayView);
}
