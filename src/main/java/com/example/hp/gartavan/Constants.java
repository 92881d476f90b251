/*
 * Holds one shared list of intents, empty at start and open to changes from anywhere.
 */
package com.example.hp.gartavan;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static final List<Intent> POWERMANAGER_INTENTS = new ArrayList<>();
}
