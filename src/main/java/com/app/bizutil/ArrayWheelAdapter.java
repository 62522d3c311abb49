package com.app.bizutil;

/**
 * 数组滑轮适配器
 */
public class ArrayWheelAdapter implements WheelAdapter
{
	// items
    private Object items[];
    
    // maximum value length, -1 if not used
    private int currentIndex;
    
    /**
     * Constructor
     * 
     * @param items
     *            the items
     */
    public ArrayWheelAdapter(Object items[]) 
    {
        this(items, -1);
    }

    /**
     * Constructor
     * 
     * @param items 	the items
     * @param currentIndex 	the maximum value length, -1 if no length is used
     */
    public ArrayWheelAdapter(Object items[], int currentIndex)
    {
        this.items = items;
        this.currentIndex = currentIndex;
    }

    @Override
    public int getItemsCount() 
    {
        return items.length;
    }

    @Override
    public String getItem(int index) 
    {
        if (index >= 0 && index < items.length) 
        {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getMaximumLength() 
    {
        return currentIndex;
    }
}
