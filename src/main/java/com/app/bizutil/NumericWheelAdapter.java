package com.app.bizutil;

/**
 * 数字滑轮适配器
 */
public class NumericWheelAdapter implements WheelAdapter
{
	// the default min value
    public static final int DEFAULT_MIN_VALUE = 0;
    
    // the default max value
    private static final int DEFAULT_MAX_VALUE = 9;

    // 最小值
    private int minValue;

    // 最大值
    private int maxValue;
    
    // 格式
    private String format;
    
    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelAdapter(int minValue, int maxValue, String format){
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() 
    {
        // The range is inclusive, so 0..9 gives 10 items. If maxValue is below minValue, the count
        // is zero or negative.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) 
    {
        if (index >= 0 && index < getItemsCount())
        {
            int value = minValue + index;
            // format gets one int, so "%02d" turns 5 into "05".
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }
    
    @Override
    public int getMaximumLength()
    {
    	// Digit count of the larger magnitude, plus one for a minus sign. For -12..5 that is 2 + 1
    	// = 3. format is not taken into account.
    	int maxLength = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();

        if(minValue < 0)
        {
            return maxLength + 1;
        }
        return maxLength;
    }
    

}
