/*
 * Holds one player's in-memory state: chip, gold and ball counts, daily-bonus timestamps, wallet
 * progress, an item inventory mapping item type to count, and per-level collected-card bit masks.
 * The inventory map holds the counts, and m_pItemTypeRandomlist is a list of eligible types built
 * from it by ChangesNewNextItemToLeveL and trimmed by UseOneItem when a type runs out. Box, box
 * key, collect-card and wallet types are kept out of the random pick and out of the per-level item
 * count.
 */
package DataInfo;

import CalviBex.DealHandler.ItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

class PlayerInfo{
	public int nPlayerSelectBallCount = 0;//购买的球数
	public int nPlayerChip = 0;//筹码
	public int nPlayerGold = 0;//金币
	public long nPlayerWalletTime = 0;
	public int nPlayerClickCountInWalletTime = 0;
	public boolean bIsHaveWallet = false;
	public int nBingoCount = 0;
	
	public long nDailybonusTime = 0;//日常礼物
	public int nDailybonusDayCount = 0;
	public long nDailybonusShowLastTime = 0;//最后一次提示
	
	/**
	 * Maps a board level to a bit mask of collected cards, combined by AddOneGatherCard.
	 */
	public HashMap<Integer,Integer>m_nGatherCardCount = new HashMap<Integer,Integer>();//游戏内部集卡状态//多少级棋盘，集卡进度情况
	public ArrayList<Integer> m_pGatherCoinOk = new ArrayList<Integer>();//各级别集卡情况：级别
	public HashMap<Integer,Integer> m_pItemList = new HashMap<Integer,Integer>();//所有道具列表信息
	/**
	 * Filled lazily from m_pItemList and reused between picks until it is empty again.
	 */
	public ArrayList<Integer> m_pItemTypeRandomlist = new ArrayList<Integer>();//道具的随机列表
	public PlayerInfo(){
		nPlayerSelectBallCount = 0;
		nPlayerChip = 0;
		nPlayerGold = 0;
	}
	
	public void AddItemToPlayer(int nItemType,int nCount){
		if(m_pItemList.containsKey(nItemType)){
			// nCount is added as given, so a negative value lowers the count and the entry stays
			// even at zero or below.
			int nTemp  = m_pItemList.get(nItemType)+nCount;
			m_pItemList.put(nItemType, nTemp);
		}else{
			m_pItemList.put(nItemType, nCount);
		}
	}
	
	public void AddGatherCoinOk(int nLeveL){
		// Duplicates are not filtered; CheckGatherCoinOk only asks whether the level appears at
		// all.
		m_pGatherCoinOk.add(nLeveL);
	}

	public boolean CheckGatherCoinOk(int nLeveL){
		return m_pGatherCoinOk.contains(nLeveL);
	}
	
	public long GetDailybonusTime()
	{
		return nDailybonusTime;
	}
	
	public void SetDailybonusTime(long nTime)
	{
		nDailybonusTime = nTime;
	}
	
	public void SetDailyBonusShowLastTime(long nTime)
	{
		nDailybonusShowLastTime = nTime;
	}
	
	public long GetDailyBonusShowLastTime()
	{
		return nDailybonusShowLastTime;
	}

	public void SetDailybonusDay(int nDay){
		nDailybonusDayCount = nDay;
	}
	public int GetDailybonusDay(){
		return nDailybonusDayCount;
	}
	
	/**
	 * Stays -1 until a pick succeeds, and also after a pick that finds nothing.
	 */
	int nNextItemType = -1;
	//获得道具类型
	public int GetNextItemTypeToLeveL(){
		return nNextItemType;
	}
	//重新生成下一个道具
	public int ChangesNewNextItemToLeveL(){
		// Returns -1 when the inventory is empty or no eligible type has a positive count;
		// otherwise it returns the first entry of the shuffled list.
		nNextItemType = -1;
		if(m_pItemList.isEmpty()){
			return -1;
		}
		Random random = new Random(System.currentTimeMillis());
		// Only rebuilt when empty, so types gained after a build are not added until UseOneItem or
		// earlier picks leave the list empty.
		if(m_pItemTypeRandomlist.isEmpty()){
			Iterator<Integer> pIter = m_pItemList.keySet().iterator();
			while(pIter.hasNext()){
				Integer pItem = pIter.next();
				if(pItem!=null){
					nNextItemType = pItem;
					//类型14、13、12、3不放入随机列表
					if(nNextItemType!=ItemType.Item_BoxKey&&nNextItemType!=ItemType.Item_CollectCard&&nNextItemType!=ItemType.Item_Wallet
							&&nNextItemType != ItemType.Item_Box)
					{
						int nCount = GetItemCount(nNextItemType);
						if(nCount>0){
							m_pItemTypeRandomlist.add(nNextItemType);
						}
					}
				}
			}
		}
		//打乱随机列表
		for(int i = 0;i<m_pItemTypeRandomlist.size();i++)
		{
			// Each position is swapped with a random position anywhere in the list, seeded from
			// the current time.
			int nPos = random.nextInt(m_pItemTypeRandomlist.size());
			if(nPos!=i){
				int nTemp = m_pItemTypeRandomlist.get(i);
				m_pItemTypeRandomlist.set(i, m_pItemTypeRandomlist.get(nPos));
				m_pItemTypeRandomlist.set(nPos, nTemp);
			}
		}
		nNextItemType = -1;
		if(!m_pItemTypeRandomlist.isEmpty()){
			nNextItemType = m_pItemTypeRandomlist.get(0);
		}
		
		return nNextItemType;
	}
	
	/**从玩家自己的道具中选择个数最小的*/
	public int GetMinItemTypeInPlayer(){
		// Returns -1 when no eligible entry exists; ties go to whichever type the HashMap iterates
		// first, because the comparison is strict.
		int nMinType = -1;
		if(!m_pItemList.isEmpty()){
			Iterator<Map.Entry<Integer, Integer>> pIter = m_pItemList.entrySet().iterator();
			int nCount = 0;
			while(pIter.hasNext()){
				Map.Entry<Integer, Integer> pEntry = pIter.next();
				if(pEntry==null)continue;
				if(pEntry.getKey().intValue()==ItemType.Item_CollectCard||
						pEntry.getKey().intValue()==ItemType.Item_BoxKey||
						pEntry.getKey().intValue()==ItemType.Item_Wallet)
				{
					continue;
				}
				// nCount 0 marks that nothing has been chosen yet: with {5:3, 7:1}, type 5 is
				// taken first and then replaced by 7 because 1 < 3.
				if(nCount==0){
					nCount = pEntry.getValue();
					nMinType = pEntry.getKey();
				}else if(pEntry.getValue()<nCount){
					nCount = pEntry.getValue();
					nMinType = pEntry.getKey();
				}
			}
		}
		return nMinType;
	}
	
	//集卡积累
	public void AddOneGatherCard(int nBingLeveLNo,int nNo){
		if(m_nGatherCardCount.containsKey(nBingLeveLNo)){
			int nTemp = m_nGatherCardCount.get(nBingLeveLNo);
			// OR keeps earlier bits: an existing mask of 0b0101 with nNo 0b0010 becomes 0b0111,
			// and adding the same bit again changes nothing.
			nTemp = nTemp|nNo;
			m_nGatherCardCount.put(nBingLeveLNo, nTemp);
		}
		else{
			m_nGatherCardCount.put(nBingLeveLNo, nNo);
		}
	}
	
	//获取集卡的位置
	public int GetGatherCardCount(int nBingLeveLNo)
	{
		if(m_nGatherCardCount.containsKey(nBingLeveLNo)){
			return m_nGatherCardCount.get(nBingLeveLNo);
		}
		return 0;
	}
	
	//重置
	public void SetGatherCardZero(int nBingLeveLNo)
	{
		if(m_nGatherCardCount.containsKey(nBingLeveLNo)){
			m_nGatherCardCount.remove(Integer.valueOf(nBingLeveLNo));
		}
	}
	
	
	//设置BINGO个数
	public void SetBingoCount(int nCount){
		nBingoCount = nCount;
	}
	//获得BINGO个数
	public int GetBingoCount(){
		return nBingoCount;
	}
	
	//获得道具栏目的总个数
	public int GetItemTotalCount(){
		int nTotalCount = 0;
		if(!m_pItemList.isEmpty()){
			Iterator<Map.Entry<Integer, Integer>> pIter = m_pItemList.entrySet().iterator();
			while(pIter.hasNext()){
				Map.Entry<Integer, Integer> pEntry = pIter.next();
				nTotalCount+=pEntry.getValue();
			}
		}
		return nTotalCount;
	}
	
	//道具数量查询
	public int GetItemCountByOnLeveL(){
		int nTotalCount = 0;
		if(!m_pItemList.isEmpty()){
			Iterator<Map.Entry<Integer, Integer>> pIter = m_pItemList.entrySet().iterator();
			while(pIter.hasNext()){
				Map.Entry<Integer, Integer> pEntry = pIter.next();
				// Unlike GetItemTotalCount, this total leaves out the box, box key, collect-card
				// and wallet types.
				if(pEntry.getKey().intValue()==ItemType.Item_Box||pEntry.getKey().intValue() == ItemType.Item_BoxKey
						||pEntry.getKey().intValue()==ItemType.Item_CollectCard||pEntry.getKey().intValue()==ItemType.Item_Wallet){
					continue;
				}
				nTotalCount+=pEntry.getValue();
			}
		}
		return nTotalCount;
	}
	
	//获得钱包个数
	public int GetWalletCount(){
		if(m_pItemList.containsKey(ItemType.Item_Wallet)){
			return m_pItemList.get(ItemType.Item_Wallet);
		}
		return 0;
	}
	
	//使用一个道具
	public boolean UseOneItem(int nItemType){
		if(m_pItemList.containsKey(nItemType)){
			int nCount = m_pItemList.get(nItemType);
			 nCount--;
			 // When the last unit is used, the type leaves both the inventory and the random list,
			 // so the next pick cannot choose it; Integer.valueOf makes the list call
			 // remove(Object) instead of remove(int index).
			 if(nCount>0){
				 m_pItemList.put(nItemType, nCount);
			 }else{
				 if(!m_pItemTypeRandomlist.isEmpty()){
					 m_pItemTypeRandomlist.remove(Integer.valueOf(nItemType));
				 }
				 m_pItemList.remove(Integer.valueOf(nItemType));
			 }
			 return true;
		}
		// false means the type was absent and nothing changed.
		return false;
	}
	
	//获得其中道具个数
	public int GetItemCount(int nItemType){
		if(m_pItemList.containsKey(nItemType)){
			return m_pItemList.get(nItemType);
		}
		return 0;
	}
	
	//删除钱包
	public void DelWalletItem(){
		if(m_pItemList.containsKey(ItemType.Item_Wallet)){
			m_pItemList.remove(Integer.valueOf(ItemType.Item_Wallet));
		}
		// Only the click counter is reset; bIsHaveWallet and nPlayerWalletTime keep their values.
		nPlayerClickCountInWalletTime = 0;
	}
	
	//钱包打开后点击计数
	public void AddClickCountInWalletTime(){
		// Clicks count only after OpenWallet has run and a positive wallet time has been set.
		if(bIsHaveWallet&&nPlayerWalletTime>0){
			nPlayerClickCountInWalletTime++;
		}
	}
	
	//get钱包打开后点击计数
	public int GetClickCountInWalletTime(){
		return nPlayerClickCountInWalletTime;
	}
	
	//已经打开钱包
	public void OpenWallet(){
		bIsHaveWallet = true;
	}
	
	//清除道具
	public void CleanPlayerItem(){
		// The random list is left as it is, so ChangesNewNextItemToLeveL can still return a type
		// that no longer appears in the inventory.
		m_pItemList.clear();
	}
}
