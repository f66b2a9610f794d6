/*
 * Decodes and holds one IDAM sample set: minimum, maximum, average and actual current, plus
 * optional temperatures. Currents are always read. Temperatures are read only when the caller asks
 * for them and the buffer still has room; otherwise they keep their previous values, which start
 * at the invalid marker 210. Validity depends on the actual temperature alone, and toString prints
 * the temperature fields only when that value is valid.
 */
package com.ixnorel.bm4.enduser.model;

import com.ixnorel.common.lib.DataConvert;

public class SampleDataIdam  {
  
    /**
     * Marker for a missing temperature; any actual value of 100.0 or more counts as invalid, and
     * 210 is above that limit.
     */
    public static int INVALID_TEMPERATURE_VALUE = 210;
    
    private double mCurrentMin = 0.0;
    private double mCurrentMax = 0.0;
    private double mCurrentAverage = 0.0;
    private double mCurrentActual = 0.0;
    private double mTemperatureMin = INVALID_TEMPERATURE_VALUE;
    private double mTemperatureMax = INVALID_TEMPERATURE_VALUE;
    private double mTemperatureAverage = INVALID_TEMPERATURE_VALUE;
    private double mTemperatureActual = INVALID_TEMPERATURE_VALUE;

    public SampleDataIdam() {
        
    }

    public void initFromByteBuffer(byte[] byteBuffer, DataConvert.Offset offset, boolean hasTemperature ){
        // Currents are signed tenths, so a raw -153 gives -15.3.
        setCurrentMin(DataConvert.getS16(byteBuffer, offset) / 10.0);
        setCurrentMax(DataConvert.getS16(byteBuffer, offset) / 10.0);
        setCurrentAverage(DataConvert.getS16(byteBuffer, offset) / 10.0);
        setCurrentActual(DataConvert.getS16(byteBuffer, offset) / 10.0);

        // temperature values are only read when flagged and the buffer contains them
        if(hasTemperature && offset.getValue() + 8 <= byteBuffer.length)
        {
            // Needs 4 * 2 = 8 bytes. With the offset at 10 in an 18-byte buffer, 10 + 8 = 18
            // passes; in a 16-byte buffer nothing is read, the Offset stays at 10 and the
            // temperature fields keep their old values.
            setTemperatureMin(DataConvert.getS16(byteBuffer, offset) / 10.0);
            setTemperatureMax(DataConvert.getS16(byteBuffer, offset) / 10.0);
            setTemperatureAverage(DataConvert.getS16(byteBuffer, offset) / 10.0);
            setTemperatureActual(DataConvert.getS16(byteBuffer, offset) / 10.0);
        }
    }
    
    public void initFromByteBuffer(byte[] byteBuffer, int offset, boolean hasTemperature){
        initFromByteBuffer(byteBuffer, new DataConvert.Offset(offset), hasTemperature);
    }
    
    /**
     * Copies only the four current values; this object's temperature fields are left as they were.
     */
    public void setSampleData(SampleDataIdam samples){
        mCurrentMin = samples.mCurrentMin;
        mCurrentMax = samples.mCurrentMax;
        mCurrentAverage = samples.mCurrentAverage;
        mCurrentActual = samples.mCurrentActual;
    }
    
    public double getCurrentMin() {
        return mCurrentMin;
    }
    
    public void setCurrentMin(double currentMin) {
        this.mCurrentMin = currentMin;
    }

    public double getCurrentMax() {
        return mCurrentMax;
    }

    public void setCurrentMax(double currentMax) {
        this.mCurrentMax = currentMax;
    }
    
    public double getCurrentAverage() {
        return mCurrentAverage;
    }

    public void setCurrentAverage(double currentAverage) {
        this.mCurrentAverage = currentAverage;
    }

    public double getCurrentActual() {
        return mCurrentActual;
    }

    public void setCurrentActual(double currentActual) {
        this.mCurrentActual = currentActual;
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
    
    /**
     * Checks only the actual temperature: 99.9 is valid, while 100.0 and the marker 210 are not;
     * min, max and average are not checked.
     */
    public boolean isTemperatureValid()
    {
        return (mTemperatureActual < 100.0);
    }
    
    /**
     * Sets all four temperatures to the marker, so isTemperatureValid returns false and toString
     * prints the no-sensor text.
     */
    public void setTemperatureInvalid()
    {
        mTemperatureMin =INVALID_TEMPERATURE_VALUE;
        mTemperatureMax =INVALID_TEMPERATURE_VALUE;
        mTemperatureAverage =INVALID_TEMPERATURE_VALUE;
        mTemperatureActual =INVALID_TEMPERATURE_VALUE;
    }

    @Override
    public String toString() {
        String str = "";
        // Values print with one decimal, which matches the tenths scale of the raw data.
        str += String.format("Current min: %.1f; ", getCurrentMin());
        str += String.format("Current max: %.1f; ", getCurrentMax());
        str += String.format("Current average: %.1f; ", getCurrentAverage());
        str += String.format("Current actual: %.1f; ", getCurrentActual());
        if(  isTemperatureValid())
        {
            str += String.format("Temperature min: %.1f; ", getTemperatureMin());
            str += String.format("Temperature max: %.1f; ", getTemperatureMax());
            str += String.format("Temperature average: %.1f; ", getTemperatureAverage());
            str += String.format("Temperature actual: %.1f; ", getTemperatureActual());
        }
        else
        {
            str += "No temperature sensor;";
        }
        return str;
    }
    
    
}
