/*
 * Stand-in for the date-picker library's MonthView, which no package registry serves: only the
 * label contract that DatePickerTimeline asks for each day's label.
 */
package com.github.badoualy.datepicker;

import java.util.Calendar;

public class MonthView {

    public interface DateLabelAdapter {
        CharSequence getLabel(Calendar calendar, int index);
    }
}
