/*
 * Defines the accessors an item exposes to the cards UI: text, layout, thumbnail, header action
 * and popup menu. It also extends SilkComparable for comparing items.
 */
package com.afollestad.cardsui;

import android.graphics.drawable.Drawable;

import com.afollestad.silk.caching.SilkComparable;

import java.util.HashMap;

public interface CardBase<ItemType> extends SilkComparable<ItemType> {

    public boolean isHeader();

    public int getLayout();

    public boolean isClickable();

    public String getCornerTitle();

    public String getContent();

    public HashMap<String, String> getMultiLineContent();

    public Drawable getThumbnail();

    public CardHeader.ActionListener getActionCallback();

    public String getActionTitle();

    public Object getTag();

    public int getPopupMenu();

    /**
     * Parameterized with the interface's own ItemType, so the popup listener is typed to the same
     * item type.
     */
    public Card.CardMenuListener<ItemType> getPopupListener();

    public String getTitle();

}
