package com.example.hp.gartavan.GetterSetter;

public class ClassTest_GetSet {
}
