// Stand-in for the Silk library's SilkComparable, which no registry serves: only what this app calls.
package com.afollestad.silk.caching;

/**
 * An item that can tell whether another one stands for the same thing.
 */
public interface SilkComparable<ItemType> {

    public boolean equalTo(ItemType other);

}
