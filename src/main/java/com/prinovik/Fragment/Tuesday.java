package com.prinovik.Fragment;

import com.prinovik.TimetableGetSet;

/**
 * One day's lectures of the time table, as Monday shows its own.
 */
public class Tuesday extends Monday {

    @Override
    protected String subject(TimetableGetSet lecture) {
        return lecture.getTue_sub();
    }

    @Override
    protected String teacher(TimetableGetSet lecture) {
        return lecture.getTue_tec();
    }
}
