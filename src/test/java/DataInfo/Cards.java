package DataInfo;

import java.util.Map;

/** Test helper: sets the power-ups lying on the cards of a round that has not started yet. */
public class Cards {
	/** Takes every item off every card, then puts each pair's item type on that cell of card 1. */
	public static void SetItems(DataInfo_Bingo pData, int... vCellAndType) {
		for (Map.Entry<Integer, DataInfo_OneCard> pCard : pData.m_pCardInfoList.entrySet())
			pCard.getValue().m_pItemInfoInLeveL.clear();
		for (int i = 0; i < vCellAndType.length; i += 2)
			pData.m_pCardInfoList.get(1).m_pItemInfoInLeveL.put(vCellAndType[i], new ItemInfoOnLeveL(vCellAndType[i + 1]));
	}
}
