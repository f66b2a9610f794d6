/*
 * Four kinds of measured quantity: voltage, temperature, current, resistance.
 */
package com.ixnorel.bm4.enduser.model;

public enum Unit { VOLTAGE, TEMPERATURE, CURRENT, RESISTANCE}
