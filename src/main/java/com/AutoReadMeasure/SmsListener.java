package com.AutoReadMeasure;

public interface SmsListener {
    void messageReceived(String messageText);
}
