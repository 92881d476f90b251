package com.example.hp.gartavan;

/**
 * A row of the challenge reply; the screen reads only each row's status, so it holds nothing.
 */
public class PojoLeaveTypes {
}
