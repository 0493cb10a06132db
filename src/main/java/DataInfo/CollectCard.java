/*
 * Holds a full card collection's gold-token cost and its coin reward.
 */
package DataInfo;

class CollectCard
{
	public int nCardGoldPrice;	//蒐集滿時花多少代幣
	public int nTotalCoinReward;	//蒐集滿時可得的coin
	
	public CollectCard(int nPrice,int nReward)
	{
		nCardGoldPrice = nPrice;
		nTotalCoinReward = nReward;
	}
}
