package com.DallaBex;

/**
 * The fee payment screen for the other schools' fee months (Fees_Submit_Activity); it pays as MainActivity does.
 */
public class ForAllSchoolPaytm_Activity extends MainActivity {
}
