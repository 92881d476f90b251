package com.DallaBex;

/**
 * The fee payment screen for the school 252 and 3 accounts; it pays as MainActivity does.
 */
public class MainActivity2 extends MainActivity {
}
