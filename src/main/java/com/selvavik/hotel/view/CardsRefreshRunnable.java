/*
 * Runnable whose only action is to call animateCards on the MemberCardsView it holds.
 */
package com.selvavik.hotel.view;

final class CardsRefreshRunnable implements Runnable
{
	final MemberCardsView cardsView;

	CardsRefreshRunnable(MemberCardsView cardsView)
	{
		this.cardsView = cardsView;
	}

	@Override
	public final void run()
	{
		cardsView.animateCards();
	}
}
