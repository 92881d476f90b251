package com.example.hp.gartavan.GetterSetter;

/**
 * A row of the "talk to teacher" reply; the screen reads only the reply's status, so it holds
 * nothing.
 */
public class Parent_Getset {
}
