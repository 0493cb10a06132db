package billing;

/**
 * Stand-in for the store's checkout service, which is not part of this project and can't be had
 * here. It takes no payment: every purchase answers unpaid.
 */
public class CheckOut {
	/**
	 * Asks the store to charge fPrice for pack nPack (nCount chips or gold); true once it is paid.
	 */
	public boolean Pay(int nPack, float fPrice, int nCount) {
		return false;
	}
}
