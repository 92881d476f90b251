package com.example.hp.gartavan.GetterSetter;

public class DailyDiary_Getset {
}
