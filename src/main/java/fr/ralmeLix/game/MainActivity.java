/*
 * Android activity that inherits all its behavior from Capacitor's BridgeActivity, adding no
 * members.
 */
package fr.ralmeLix.game;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
