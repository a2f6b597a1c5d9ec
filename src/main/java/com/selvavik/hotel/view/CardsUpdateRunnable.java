package com.selvavik.hotel.view;

/**
 * Same as CardsRefreshRunnable: it only reruns animateCards.
 */
final class CardsUpdateRunnable implements Runnable
{
	final MemberCardsView cardsView;

	CardsUpdateRunnable(MemberCardsView cardssView)
	{
		cardsView = cardssView;
	}

	@Override
	public final void run()
	{
		cardsView.animateCards();
	}
}
