// Stand-in for the card-list library's CardListView, which no registry serves: only what this app calls.
package com.afollestad.cardsui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list of cards that hands item clicks and long clicks on to card listeners. A long click that
 * the listener does not consume goes on to the context menu.
 */
public class CardListView extends ListView {

    public interface CardClickListener {
        public void onCardClick(int index, CardBase card, View view);
    }

    public interface CardLongClickListener {
        public boolean onCardLongClick(int index, CardBase card, View view);
    }

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCardClickListener(final CardClickListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onCardClick(position, (CardBase) getItemAtPosition(position), view);
            }
        });
    }

    public void setOnCardLongClickListener(final CardLongClickListener listener) {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return listener.onCardLongClick(position, (CardBase) getItemAtPosition(position), view);
            }
        });
    }
}
