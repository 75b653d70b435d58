// Stand-in for the card-list library's CardCenteredHeader, which no registry serves: only what this app calls.
package com.afollestad.cardsui;

/**
 * A header whose title stands alone in the middle of the list.
 */
public class CardCenteredHeader extends CardHeader {

    public CardCenteredHeader(String title) {
        super(title);
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_header_centered;
    }
}
