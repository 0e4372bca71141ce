package com.ralrevel.qposshangmi.viewutil.pickerdatetime;

/**
 * Adapter supplying the items of a wheel
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item
     */
    T getItem(int index);

	/**
	 * Counterpart of getItem; returns the wheel position of the given item.
	 */
	int indexOf(T t);
}
