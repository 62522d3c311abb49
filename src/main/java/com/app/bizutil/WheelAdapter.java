package com.app.bizutil;

/**
 * 滚轮适配器
 */
public interface WheelAdapter 
{
    /**
     * @return the count of current items
     */
    int getItemsCount();
    
    /**
     * Returns current item by it's index, or null on error.
     * 
     * @param index the item index
     * @return the item or null if index is incorrect
     */
    String getItem(int index);
    
    /**
     * Returns the maximum length of an item value.
     *  
     * @return the maximum value length, or -1 if no length is used
     */
    int getMaximumLength();
}
