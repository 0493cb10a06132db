/*
 * Pairs a gold price with the quantity that price adds.
 */
package DataInfo;

class GoldBuyInShop{
	public int nGoldPrice = 0;
	public int nAddCount = 0;
	public GoldBuyInShop(int nPrice,int nCount){
		nGoldPrice = nPrice;
		nAddCount = nCount;
	}
}
