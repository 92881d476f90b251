package com.example.hp.gartavan.GetterSetter;

public class SchoolCalendar_Getset {
}
