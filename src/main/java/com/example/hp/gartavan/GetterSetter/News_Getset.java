/*
 * Empty class: it declares no fields, constructor or methods.
 */
package com.example.hp.gartavan.GetterSetter;

public class News_Getset {
}
