// Stand-in for the card-list library's CardAdapter, which no registry serves: only what this app calls.
package com.afollestad.cardsui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each card in its own layout: the title in android:id/title, the content or a header's
 * subtitle in android:id/summary and a header's action in android:id/button1. Headers and, unless
 * cards are clickable, cards take no clicks.
 */
public class CardAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<CardBase<?>> cards = new ArrayList<CardBase<?>>();
    private int accentColor;
    private boolean cardsClickable;

    public CardAdapter(Context context) {
        this.context = context;
    }

    public void add(CardBase<?> card) {
        cards.add(card);
        notifyDataSetChanged();
    }

    public void remove(CardBase<?> card) {
        cards.remove(card);
        notifyDataSetChanged();
    }

    public void setAccentColorRes(int colorRes) {
        accentColor = context.getResources().getColor(colorRes);
    }

    public void setCardsClickable(boolean clickable) {
        cardsClickable = clickable;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public CardBase<?> getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        CardBase<?> card = getItem(position);
        return cardsClickable && !card.isHeader() && card.isClickable();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CardBase<?> card = getItem(position);
        View view = LayoutInflater.from(context).inflate(card.getLayout(), parent, false);
        setText(view, android.R.id.title, card.getTitle());
        setText(view, android.R.id.summary, card.getContent());
        TextView action = setText(view, android.R.id.button1, card.getActionTitle());
        if (card.isHeader()) {
            ((TextView) view.findViewById(android.R.id.title)).setTextColor(accentColor);
        }
        if (action != null && card.getActionCallback() != null) {
            action.setTextColor(accentColor);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    card.getActionCallback().onHeaderActionClick((CardHeader) card);
                }
            });
        }
        onProcessCard(view, card);
        return view;
    }

    /**
     * Fills what a card's own layout holds beyond title, content and action.
     */
    protected void onProcessCard(View view, CardBase<?> card) {
    }

    private TextView setText(View view, int id, String text) {
        TextView textView = (TextView) view.findViewById(id);
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return textView;
    }
}
