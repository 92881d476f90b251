package com.example.hp.gartavan.GetterSetter;

public class Chatting_Getset {
}
