/*
 * Brings the tapped member card to the front of MemberCardsView by matching child views on the
 * brand type of their tagged HotelCard. The previous front card is moved to index 0 of the child
 * list, the match becomes frontCard, and the cards animate into their new order.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.model.HotelCard;

final class CardSelectClickListener implements View.OnClickListener
{
	final MemberCardsView cardsView;

	CardSelectClickListener(MemberCardsView cardsView)
	{
		this.cardsView = cardsView;
	}

	@Override
	public final void onClick(View view)
	{
		HotelCard clickedCard = (HotelCard) view.getTag();
		int childCount = cardsView.getChildCount();
		int index = 0;
		View cardView;
		// find the child showing the same brand as the clicked card
		while (true)
		{
			if (index >= childCount)
			{
				cardView = null;
				break;
			}
			cardView = cardsView.getChildAt(index);
			if (TextUtils.equals(((HotelCard) cardView.getTag()).getBrandType(), clickedCard.getBrandType()))
			{
				break;
			}
			index++;
		}
		// Nothing changes when the match is already in front; if no child matches, frontCard
		// becomes null.
		if (cardView != cardsView.frontCard)
		{
			if (cardsView.frontCard != null)
			{
				cardsView.removeView(cardsView.frontCard);
				cardsView.addView(cardsView.frontCard, 0);
			}
			cardsView.frontCard = cardView;
			cardsView.animateCards();
		}
	}
}
