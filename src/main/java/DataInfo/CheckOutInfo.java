/*
 * Holds one purchase option: its number, the price to pay and the chip count it grants.
 */
package DataInfo;

class CheckOutInfo
{
	public int m_nPriceNo;			    //購買項目編號(儲存)
	public float m_nChipPrice;          //要付多少錢
	public int m_nChipCount;            //獲得多少金幣
	
	public CheckOutInfo(int nPriceNo,float fPrice,int nCount)
	{
		m_nPriceNo = nPriceNo;
		m_nChipPrice = fPrice;
		m_nChipCount = nCount;
	}
}
