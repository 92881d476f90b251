/*
 * Read-only holder of day, diet and instruction Strings, which stay null unless something sets
 * them by reflection.
 */
package com.example.hp.gartavan.GetterSetter;

public class DietChart_Getset {

    private String day, diet, instruction;

    public String getDay() {
        return day;
    }

    public String getDiet() {
        return diet;
    }

    public String getInstruction() {
        return instruction;
    }
}
