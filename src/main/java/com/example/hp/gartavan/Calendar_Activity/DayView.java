package com.example.hp.gartavan.Calendar_Activity;

/**
 * The day cell that a DayDecorator is handed. Nothing in the app decorates days yet, so it holds
 * nothing.
 */
public class DayView {
}
