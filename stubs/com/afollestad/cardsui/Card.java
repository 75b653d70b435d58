// Stand-in for the card-list library's Card, which no registry serves: only what this app calls.
package com.afollestad.cardsui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * A card with a title and content, a corner title, or label/value lines. The app gives every card
 * its layout with setLayout.
 */
public class Card implements CardBase<Card> {

    public interface CardMenuListener<ItemType> {
    }

    private String title;
    private String content;
    private String cornerTitle;
    private HashMap<String, String> multiLineContent;
    private int layout;
    private Object tag;

    public Card(String title) {
        this.title = title;
    }

    public Card(String title, String content, String cornerTitle) {
        this.title = title;
        this.content = content;
        this.cornerTitle = cornerTitle;
    }

    public Card(HashMap<String, String> multiLineContent) {
        this.multiLineContent = multiLineContent;
    }

    public Card setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    @Override
    public int getLayout() {
        return layout;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public String getCornerTitle() {
        return cornerTitle;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public HashMap<String, String> getMultiLineContent() {
        return multiLineContent;
    }

    /**
     * This stub keeps no thumbnail, so it always gives null; the library's Card can be given one.
     */
    @Override
    public Drawable getThumbnail() {
        return null;
    }

    @Override
    public CardHeader.ActionListener getActionCallback() {
        return null;
    }

    @Override
    public String getActionTitle() {
        return null;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    /**
     * This stub has no popup menu to set, so it always gives 0 and a null listener; the library's
     * Card lets a menu and listener be set.
     */
    @Override
    public int getPopupMenu() {
        return 0;
    }

    @Override
    public CardMenuListener<Card> getPopupListener() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * The same item: same kind, layout, texts and tag.
     */
    @Override
    public boolean equalTo(Card other) {
        return other != null && other.getClass() == getClass() && other.getLayout() == getLayout()
                && TextUtils.equals(other.title, title) && TextUtils.equals(other.content, content)
                && (tag == null ? other.tag == null : tag.equals(other.tag));
    }
}
