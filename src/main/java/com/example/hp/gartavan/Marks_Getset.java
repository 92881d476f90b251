/*
 * Empty class with no fields, constructor or methods.
 */
package com.example.hp.gartavan;

public class Marks_Getset {
}
