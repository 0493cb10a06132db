package offerwall;

/**
 * Stand-in for the offer-wall ad service that pays free credits, which is not part of this project
 * and can't be had here. No offers are shown, so nothing is ever earned.
 */
public class OfferWall {
	/** The points the player earned on the offer wall since it was asked last. */
	public int GetEarnedPoints() {
		return 0;
	}
}
