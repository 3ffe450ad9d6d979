/*
 * Hosts the app through Capacitor's BridgeActivity and adds no behavior of its own.
 */
package com.calrolin.helix;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
