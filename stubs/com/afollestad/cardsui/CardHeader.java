// Stand-in for the card-list library's CardHeader, which no registry serves: only what this app calls.
package com.afollestad.cardsui;

/**
 * A section header with a title, an optional subtitle and an optional action button.
 */
public class CardHeader extends Card {

    public interface ActionListener {
        public void onHeaderActionClick(CardHeader header);
    }

    private String actionTitle;
    private ActionListener actionCallback;

    public CardHeader(String title) {
        super(title);
    }

    public CardHeader(String title, String subtitle) {
        super(title, subtitle, null);
    }

    public CardHeader setAction(String title, ActionListener callback) {
        actionTitle = title;
        actionCallback = callback;
        return this;
    }

    @Override
    public boolean isHeader() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_header;
    }

    @Override
    public ActionListener getActionCallback() {
        return actionCallback;
    }

    @Override
    public String getActionTitle() {
        return actionTitle;
    }
}
