package DataInfo;

import java.util.Map;

/** Test helper: sets the power-ups lying on the cards of a round that has not started yet. */
public class Cards {
	/** Takes every item off every card, then puts nType on cell nPos of card 1 (none for nType 0). */
	public static void SetItem(DataInfo_Bingo pData, int nPos, int nType) {
		for (Map.Entry<Integer, DataInfo_OneCard> pCard : pData.m_pCardInfoList.entrySet())
			pCard.getValue().m_pItemInfoInLeveL.clear();
		if (nType > 0)
			pData.m_pCardInfoList.get(1).m_pItemInfoInLeveL.put(nPos, new ItemInfoOnLeveL(nType));
	}
}
