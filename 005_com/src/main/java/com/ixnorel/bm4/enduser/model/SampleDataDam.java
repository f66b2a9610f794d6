/*
 * Decodes and holds one DAM sample set: minimum, maximum, average and actual temperature and
 * voltage, plus an actual Ri value. Raw 16-bit integers are read in a fixed order through a shared
 * Offset and scaled to doubles. The defaults of 20.0 for temperatures and 0.0 for the rest remain
 * until a decode or setSampleData overwrites them.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

public class SampleDataDam  {

    /**
     * Nine 16-bit fields, 9 * 2 = 18 bytes, which is exactly what initFromByteBuffer consumes.
     */
    public static final int SIZE_OF_BYTE_BUFFER = 18;
    
    private double mTemperatureMin = 20.0;
    private double mTemperatureMax = 20.0;
    private double mTemperatureAverage = 20.0;
    private double mTemperatureActual = 20.0;
    private double mVoltageMin = 0.0;
    private double mVoltageMax = 0.0;
    private double mVoltageAverage = 0.0;
    private double mVoltageActual = 0.0;
    private double mRiActual = 0.0;
    
    public SampleDataDam(){
        
    }

    public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset offset){
        // Temperatures are signed tenths: a raw -25 gives -2.5 and a raw 215 gives 21.5.
        setTemperatureMin(DataConvert.getS16(byteBuffer, offset) / 10.0);
        setTemperatureMax(DataConvert.getS16(byteBuffer, offset) / 10.0);
        setTemperatureAverage(DataConvert.getS16(byteBuffer, offset) / 10.0);
        setTemperatureActual(DataConvert.getS16(byteBuffer, offset) / 10.0);
        // Voltages are unsigned thousandths, so a raw 3300 gives 3.3 and no voltage is negative;
        // the largest raw value, 65535, gives 65.535.
        setVoltageMin(DataConvert.getU16(byteBuffer, offset) / 1000.0);
        setVoltageMax(DataConvert.getU16(byteBuffer, offset) / 1000.0);
        setVoltageAverage(DataConvert.getU16(byteBuffer, offset) / 1000.0);
        setVoltageActual(DataConvert.getU16(byteBuffer, offset) / 1000.0);
        // Ri is unsigned tenths, so a raw 125 gives 12.5.
        setRiActual(DataConvert.getU16(byteBuffer, offset) / 10.0);

    }
    
    /**
     * Wraps the index in a new Offset, so the caller cannot read back how far decoding moved.
     */
    public void initFromByteBuffer(byte[] byteBuffer, int offset){
        initFromByteBuffer(byteBuffer, new DataConvert.Offset(offset));
    }

    
    /**
     * Copies all nine values field by field; every field is a primitive, so the two objects stay
     * independent afterwards.
     */
    public void setSampleData(SampleDataDam samples){
        mTemperatureMin = samples.mTemperatureMin;
        mTemperatureMax = samples.mTemperatureMax;
        mTemperatureAverage = samples.mTemperatureAverage;
        mTemperatureActual = samples.mTemperatureActual;
        mVoltageMin = samples.mVoltageMin;
        mVoltageMax = samples.mVoltageMax;
        mVoltageAverage = samples.mVoltageAverage;
        mVoltageActual = samples.mVoltageActual;
        mRiActual = samples.mRiActual;
    }
    
    public double getTemperatureMin() {
        return mTemperatureMin;
    }

    public void setTemperatureMin(double temperatureMin) {
        this.mTemperatureMin = temperatureMin;
    }

    public double getTemperatureMax() {
        return mTemperatureMax;
    }

    public void setTemperatureMax(double temperatureMax) {
        this.mTemperatureMax = temperatureMax;
    }

    public double getTemperatureAverage() {
        return mTemperatureAverage;
    }

    public void setTemperatureAverage(double temperatureAverage) {
        this.mTemperatureAverage = temperatureAverage;
    }

    public double getTemperatureActual() {
        return mTemperatureActual;
    }

    public void setTemperatureActual(double temperatureActual) {
        this.mTemperatureActual = temperatureActual;
    }
    
    public double getVoltageMin() {
        return mVoltageMin;
    }

    public void setVoltageMin(double voltageMin) {
        this.mVoltageMin = voltageMin;
    }

    public double getVoltageMax() {
        return mVoltageMax;
    }

    public void setVoltageMax(double voltageMax) {
        this.mVoltageMax = voltageMax;
    }

    public double getVoltageAverage() {
        return mVoltageAverage;
    }

    public void setVoltageAverage(double voltageAverage) {
        this.mVoltageAverage = voltageAverage;
    }

    public double getVoltageActual() {
        return mVoltageActual;
    }

    public void setVoltageActual(double voltageActual) {
        this.mVoltageActual = voltageActual;
    }
    
    public double getRiActual() {
        return mRiActual;
    }

    public void setRiActual(double riActual) {
        this.mRiActual = riActual;
    }

    @Override
    public String toString() {
        String str = "";
         // Every value prints with two decimals, so a voltage of 3.3456 shows as 3.35.
         str += String.format("Temp min: %.2f; ", getTemperatureMin());
        str += String.format("Temp max: %.2f; ", getTemperatureMax());
        str += String.format("Temp average: %.2f; ", getTemperatureAverage());
        str += String.format("Temp actual: %.2f; ", getTemperatureActual());
        str += String.format("Volt min: %.2f; ", getVoltageMin());
        str += String.format("Volt max: %.2f; ", getVoltageMax());
        str += String.format("Volt average: %.2f; ", getVoltageAverage());
        str += String.format("Volt actual: %.2f; ", getVoltageActual());
        str += String.format("Ri actual: %.2f; ", getRiActual());
        return str;
    }
    
}
