/*
 * Holds the player's saved bingo progress and the bingo cards for the current round, and passes
 * per-card calls on to whichever card is current. InitDataInfo loads the player from a text save,
 * then from the database, and failing both gives starting values. It then creates card 1 and fills
 * the fixed tables for level thresholds, checkout packs, cost per big level and shop prices.
 * During a round, callers choose a card with SetCurrentCardNo and route ball, item and view calls
 * to it; DealGameOverBefore and then DealGameOver fold each card's rewards into the player's
 * totals. Save methods write separator-joined text and copy values into the database, and the read
 * methods parse them back in the same field order.
 */
package DataInfo;

import CalviBex.DealHandler.HandId;
import CalviBex.DealHandler.ItemType;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;
import android.widget.TextView;

import com.elrevia.bingo.BingoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class DataInfo_Bingo {
	/**
	 * Player totals shared with every card, because each DataInfo_OneCard is constructed with this
	 * same object.
	 */
	PlayerInfo			m_pPlayerInfo = new PlayerInfo();
	Context 			context = null;
	FileControl 		m_pFileControl = null;
	/**
	 * Maps game level to the player level it needs; filled in InitGameLevelByPlay and null until
	 * InitDataInfo runs.
	 */
	HashMap<Integer, Integer> 	m_pGameLevelByPlay = null;
	/**
	 * Maps player level 1..99 to the cumulative play count that must be passed to leave it.
	 */
	HashMap<Integer, Integer> 	m_pPlayerLevelByPlay = null;
	HashMap<Integer, CheckOutInfo> 	m_pCheckOutlist = null;
	/**
	 * Last pack looked up by GetCheckOutPrice or GetCheckOutCount; GetSelectCountOfCheckOut and
	 * GetSelectNoOfCheckOut read it, so one of the lookups must run first.
	 */
	CheckOutInfo		m_pCheckOutTemp = null;
	CollectCard			m_pCollectCardInfo = new CollectCard(400, 20);
	/**
	 * Bit mask for collect cards 1..12: card n is stored as bit n-1, so one int holds a big
	 * level's whole collection; e.g. cards 1 and 3 give 1 | 4 = 5.
	 */
	int[]				m_vCardNoToSaveNo = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048};
	/**
	 * Built by InitDecCostCount; the getters dereference it, so they need InitDataInfo to have
	 * run.
	 */
	HashMap<Integer, Integer> 	m_pDecCostCountByBigLeveL = null;
	ArrayList<GoldBuyInShop> m_vPriceGoldByBuyItem = new ArrayList<GoldBuyInShop>();
	ArrayList<GoldBuyInShop> m_vPriceGoldByBuyKey = new ArrayList<GoldBuyInShop>();
	
	
	///与大层数相关的信息
	boolean				m_bUpGradeLeveL =false;
	
	///bingo相关的卡数
	int					m_nCardTotalCount = 1;
	/**
	 * Valid card numbers are 1..m_nCardTotalCount; every current-card method checks this range
	 * before using the card.
	 */
	int					m_nCurrentCardNo = 1;
	
	int					m_nGameBigLeveL = 1;
	
	/**
	 * Cards keyed from 1; when fewer cards are played, the extra entries stay in the map but are
	 * switched off by CloseUse.
	 */
	HashMap<Integer, DataInfo_OneCard>		m_pCardInfoList = new HashMap<Integer, DataInfo_OneCard>();		
	/**
	 * Iterator and entry fields shared by all card loops below; each loop overwrites them.
	 */
	Iterator<Map.Entry<Integer, DataInfo_OneCard>> m_pCardInfoIter = null;
	Map.Entry<Integer, DataInfo_OneCard> m_pCardEntry = null;
	
	DealDB				m_pDealDBSql = null;
	
	long				m_nDirectSurplusTime = 0;	///断点重开纪录，剩余时间
	/**
	 * Bingo count restored by ReadGamingDataFromFile and applied by InitInfo_DirectStartLeveL when
	 * a saved round resumes.
	 */
	int					m_nCurrentBingoCount = 0;
	
	@SuppressLint("UseSparseArrays")
	public
	DataInfo_Bingo(Context context, FileControl pFile)
	{
		this.context = context;
		this.m_pFileControl = pFile;
		// The database helper is made at once, but no data is loaded until InitDataInfo.
		m_pDealDBSql = new DealDB(context);

	}
	
	BingoActivity GetInstance()
	{
		// Static activity instance; voice flags, net times and menu messages all go through it, so
		// it must exist before saving or loading.
		return BingoActivity.getInstance();
	}
	
	///获取每日奖励时间
	public long
	GetDailybonusTime()
	{
		return m_pPlayerInfo.GetDailybonusTime();	
	}
	
	///获取每日奖励当前第几天
	public int
	GetDailybonusDay()
	{
		return m_pPlayerInfo.GetDailybonusDay();
	}
	
	///设置每日奖励当前第几天
	public void
	SetDailybonusDay(int nDay)
	{
		// Days past 4 wrap to -1; e.g. 5 is stored as -1.
		if (nDay > 4) nDay = -1;
		m_pPlayerInfo.SetDailybonusDay(nDay);
	}

	///设置每日奖励时间
	public void
	SetDailybonusTime(long nTime)
	{
		m_pPlayerInfo.SetDailybonusTime(nTime);				
	}
	
	///设置上次显示每日奖励时间
	public void
	SetDailyBonusShowLastTime(long nTime)
	{
		m_pPlayerInfo.nDailybonusShowLastTime = nTime;						
	}
	
	///返回上次显示每日奖励时间
	public long
	GetDailyBonusShowLastTime()
	{
		return m_pPlayerInfo.nDailybonusShowLastTime;
	}

	
	public void SetGameBigLeveL(int nNo)
	{
		m_nGameBigLeveL = nNo;
	}
	
	public int GetGameBigLeveL()
	{
		return m_nGameBigLeveL;
	}
	
	public boolean GetIsUpGradeLeveL()
	{
		return m_bUpGradeLeveL;
	}
	
	public void CleanIsUpGradeLeveL()
	{
		m_bUpGradeLeveL = false;
	}
	
	public int GetDecCostInBigLeveL()
	{
		// Table maps big levels 1..12 to themselves; any other level, e.g. 13, costs 1.
		if (m_pDecCostCountByBigLeveL.containsKey(m_nGameBigLeveL))
		{
			return m_pDecCostCountByBigLeveL.get(m_nGameBigLeveL);
		}
		
		return 1;
	}
	
	public int GetDecCostByLeveL(int nNo)
	{
		if (m_pDecCostCountByBigLeveL.containsKey(nNo))
		{
			return m_pDecCostCountByBigLeveL.get(nNo);
		}
		
		return 1;
	}
	
	void InitDecCostCount()
	{
		m_pDecCostCountByBigLeveL = new HashMap<Integer, Integer>();
		m_pDecCostCountByBigLeveL.put(1, 1);
		m_pDecCostCountByBigLeveL.put(2, 2);
		m_pDecCostCountByBigLeveL.put(3, 3);
		m_pDecCostCountByBigLeveL.put(4, 4);
		m_pDecCostCountByBigLeveL.put(5, 5);
		m_pDecCostCountByBigLeveL.put(6, 6);
		m_pDecCostCountByBigLeveL.put(7, 7);
		m_pDecCostCountByBigLeveL.put(8, 8);
		m_pDecCostCountByBigLeveL.put(9, 9);
		m_pDecCostCountByBigLeveL.put(10, 10);
		m_pDecCostCountByBigLeveL.put(11, 11);
		m_pDecCostCountByBigLeveL.put(12, 12);
	}
	
	///获取收集卡基本价钱
	public int GetCollectCardBasePrice()
	{
		return m_pCollectCardInfo.nCardGoldPrice;
	}
	
	///获取收集卡基本奖励（乘当前层级）
	public int GetCollectCardBaseCoinReward()
	{
		// Scales the base reward by the current big level; e.g. big level 3 gives three times the
		// base.
		return m_nGameBigLeveL * m_pCollectCardInfo.nTotalCoinReward;
	}
	
	public void
	InitDataInfo()
	{
		
		// Player data is loaded first so that card 1, made next, shares the loaded player object;
		// the lookup tables follow.
		InitPlayerInfo();
		m_pCardInfoList.put(1, new DataInfo_OneCard(context, 1, m_pPlayerInfo));
		
		InitGameLevelByPlay();
		InitCheckOutChip();
		InitDecCostCount();
		InitGoldBuyInShop();
	}
	
	void InitGoldBuyInShop()
	{
		// Shop buttons 0..5 for items, each a gold price and a number of random items.
		m_vPriceGoldByBuyItem.add(new GoldBuyInShop(600, 3));
		m_vPriceGoldByBuyItem.add(new GoldBuyInShop(900, 6));
		m_vPriceGoldByBuyItem.add(new GoldBuyInShop(1300, 9));
		m_vPriceGoldByBuyItem.add(new GoldBuyInShop(1700, 12));
		m_vPriceGoldByBuyItem.add(new GoldBuyInShop(2100, 15));
		m_vPriceGoldByBuyItem.add(new GoldBuyInShop(8000, 60));
		
		// Shop buttons 0..5 for box keys, each a gold price and a key count.
		m_vPriceGoldByBuyKey.add(new GoldBuyInShop(600, 5));
		m_vPriceGoldByBuyKey.add(new GoldBuyInShop(900, 10));
		m_vPriceGoldByBuyKey.add(new GoldBuyInShop(1350, 15));
		m_vPriceGoldByBuyKey.add(new GoldBuyInShop(1600, 20));
		m_vPriceGoldByBuyKey.add(new GoldBuyInShop(2100, 30));
		m_vPriceGoldByBuyKey.add(new GoldBuyInShop(3000, 50));
		
		
		
	}
	
	public int GetGameLevelGrade(int nGameLevel)
	{
		if (m_pGameLevelByPlay.containsKey(nGameLevel))
		{
			
			return m_pGameLevelByPlay.get(nGameLevel);
		}
		
		// -1 marks an unknown game level, which PlayerCanUseLeveL treats as locked.
		return -1;
	}
	
	void InitCheckOutChip()
	{
		m_pCheckOutlist = new HashMap<Integer, CheckOutInfo>();
		// Pack numbers run 1..14 with no gaps, which the range check in GetCheckOutPrice and
		// GetCheckOutCount relies on.
		m_pCheckOutlist.put(1, new CheckOutInfo(1, 2.99f, 30));  
		m_pCheckOutlist.put(2, new CheckOutInfo(2, 4.99f, 52));  
		m_pCheckOutlist.put(3, new CheckOutInfo(3, 9.99f,	110));  
		m_pCheckOutlist.put(4, new CheckOutInfo(4, 19.99f, 260));  
		m_pCheckOutlist.put(5, new CheckOutInfo(5, 49.99f, 750));  
		m_pCheckOutlist.put(6, new CheckOutInfo(6, 99.99f, 2000));  
		m_pCheckOutlist.put(7, new CheckOutInfo(7, 2.99f, 3000));
		m_pCheckOutlist.put(8, new CheckOutInfo(8, 4.99f, 6500));
		m_pCheckOutlist.put(9, new CheckOutInfo(9, 9.99f, 16500));
		m_pCheckOutlist.put(10, new CheckOutInfo(10, 19.99f, 41500));
		m_pCheckOutlist.put(11, new CheckOutInfo(11, 49.99f, 125000));
		m_pCheckOutlist.put(12, new CheckOutInfo(12, 99.99f, 500000));
		m_pCheckOutlist.put(13, new CheckOutInfo(13, 69.99f, 1800));
		m_pCheckOutlist.put(14, new CheckOutInfo(14, 29.99f, 450));
	}
	
	public float GetCheckOutPrice(int nNo)
	{
		// Accepts 1..size only; an out-of-range call leaves the previous selection in
		// m_pCheckOutTemp as it was.
		if (nNo > 0 && nNo < m_pCheckOutlist.size() + 1)
		{
			m_pCheckOutTemp = m_pCheckOutlist.get(nNo);
			if (m_pCheckOutTemp != null)
			{
				return (float)m_pCheckOutTemp.m_nChipPrice;
			}
		}
		return 0f;
	}
	
	public int GetCheckOutCount(int nNo)
	{
		if (nNo > 0 && nNo < m_pCheckOutlist.size() + 1)
		{
			m_pCheckOutTemp = m_pCheckOutlist.get(nNo);
			if (m_pCheckOutTemp != null)
			{
				return m_pCheckOutTemp.m_nChipCount;
			}
		}
		return 0;
	}
	
	public int GetSelectCountOfCheckOut()
	{
		if (m_pCheckOutTemp != null)
		{
			return m_pCheckOutTemp.m_nChipCount;
		}
		return 0;
	}
	
	public int GetSelectNoOfCheckOut()
	{
		if (m_pCheckOutTemp != null)
		{
			return m_pCheckOutTemp.m_nPriceNo;
		}
		return -1;
	}
	void InitGameLevelByPlay()
	{
		m_pGameLevelByPlay = new HashMap<Integer, Integer>();
		
		m_pGameLevelByPlay.put(1, 1);
		m_pGameLevelByPlay.put(2, 2);
		m_pGameLevelByPlay.put(3, 4);
		m_pGameLevelByPlay.put(4, 6);
		m_pGameLevelByPlay.put(5, 9);
		m_pGameLevelByPlay.put(6, 12);
		m_pGameLevelByPlay.put(7, 15);
		m_pGameLevelByPlay.put(8, 18);
		m_pGameLevelByPlay.put(9, 21);
		m_pGameLevelByPlay.put(10, 24);
		m_pGameLevelByPlay.put(11, 27);
		m_pGameLevelByPlay.put(12, 30);

		
		m_pPlayerLevelByPlay = new HashMap<Integer, Integer>();
		
		m_pPlayerLevelByPlay.put(1, 100);
		//所需点数再增加
		int nTemp = 0;
		// Each threshold adds 100 * i to the previous one: level 1 is 100, level 2 is 300, level 3
		// is 600, level 4 is 1000.
		for (int i = 2; i < 100; i++)
		{ 
			nTemp = m_pPlayerLevelByPlay.get(i - 1);
			nTemp += 100 + (i-1) * 100;
			m_pPlayerLevelByPlay.put(i, nTemp);
		}
	}
	
	public boolean PlayerCanUseLeveL(int nGameLeveL)
	{
		int nPlayerLeveL = GetPlayerLeveL();
		int nGrade = GetGameLevelGrade(nGameLeveL);
		
		// nGrade > 0 excludes the -1 returned for unknown game levels.
		if (nGrade > 0 && nPlayerLeveL >= nGrade)
		{
			return true;
		}
		
		return false;
	}
	
	public int GetPlayerLeveL()
	{
		if (m_pPlayerInfo.nPlayerSelectBallCount > 0)
		{
			// Returns the first level whose threshold is above the play count; e.g. a count of 350
			// passes 100 and 300 and stops at level 3 (600). A count of 0 gives 1.
			for (int i = 1; i < 100; i++)
			{
				if (m_pPlayerLevelByPlay.get(i) > m_pPlayerInfo.nPlayerSelectBallCount)
				{
					return i;
				}
			}
		}
		
		return 1;
	}
	
	public int GetMinItemTypeInPlayer()
	{
		return m_pPlayerInfo.GetMinItemTypeInPlayer();
	}
	
	public int GetLeveLTotalCount(int nLeveL)
	{
		// The map holds 99 entries, so only levels 1..98 pass this check; any other level returns
		// 1.
		if (nLeveL < m_pPlayerLevelByPlay.size())
		{
			if (m_pPlayerLevelByPlay.containsKey(nLeveL))
			{
				return m_pPlayerLevelByPlay.get(nLeveL);
			}
		}
		return 1;
	}
	
	public void DealGameOver()
	{
		// Level is read before and after adding rewards, so the upgrade flag is set only when
		// these rewards push the player across a threshold.
		int nOldLeveL = GetPlayerLeveL();
		m_pCardInfoIter = m_pCardInfoList.entrySet().iterator();
		while (m_pCardInfoIter.hasNext())
		{
			m_pCardEntry = m_pCardInfoIter.next();
			if (m_pCardEntry.getValue() != null)
			{
				if (m_pCardEntry.getValue().CheckIsUse())
				{
					///处理道具奖励
					m_pPlayerInfo.nPlayerSelectBallCount += m_pCardEntry.getValue().GetPlayerAddItem_GamingCount();
					m_pPlayerInfo.nPlayerChip += m_pCardEntry.getValue().GetPlayerAddItem_Chip();
					m_pPlayerInfo.nPlayerGold += m_pCardEntry.getValue().GetPlayerAddItem_Gold();
					// Called on each in-use card right after its rewards have been added to the
					// player.
					m_pCardEntry.getValue().CleanGetItemInLeveL();
				}
			}
		}
		
		int nNewLeveL = GetPlayerLeveL();
		if (nOldLeveL < nNewLeveL)
		{
			m_bUpGradeLeveL = true;
		}
			
	}
	
	public int CheckIsOpenNewGameLeveL()
	{
		int nPlayerLeveL = GetPlayerLeveL();
		int nGameLeveL = -1;
		// Looks for a game level whose required player level equals the current one exactly; e.g.
		// player level 9 unlocks game level 5, while player level 3 matches nothing and gives -1.
		Iterator<Integer> iter = m_pGameLevelByPlay.keySet().iterator();     
		while(iter.hasNext())
		{   
		  
		   nGameLeveL = iter.next();
		   if (m_pGameLevelByPlay.get(nGameLeveL) == nPlayerLeveL)
		   {
			   return nGameLeveL;
		   }
		   
		}   
		return -1;
	}
	
	///添加对应层级卡牌
	public void AddOneGatherCard(int nBingLeveLNo, int nNo)
	{
		// Card numbers 1..12 become their bit; e.g. card 4 adds mask 8. Other numbers, or a big
		// level below 1, are ignored.
		if (nNo > 0 && nNo < 13 && nBingLeveLNo > 0)
		{
			m_pPlayerInfo.AddOneGatherCard(nBingLeveLNo, m_vCardNoToSaveNo[nNo - 1]);
		}
	}
	
	///添加一次搜集奖励
	public void AddGatherCoinOk()
	{
		m_pPlayerInfo.AddGatherCoinOk(m_nGameBigLeveL);
	}
	
	///判断是否获得搜集金币奖励
	public boolean CheckGatherCoinOk()
	{
		return m_pPlayerInfo.CheckGatherCoinOk(m_nGameBigLeveL);
	}
	
	///通过当前盖章增加当前层级对应卡牌
	public void AddOneGatherCardInUseGameLeve(int nNo)
	{
		AddOneGatherCard(m_nGameBigLeveL, nNo);
	}
	public int GetCurrentGatherCardCount()
	{
		return GetGatherCardCount(m_nGameBigLeveL);
	}
	public int GetGatherCardCount(int nBingLeveLNo)
	{
		int nCount = 0;
		int nGatherCard = m_pPlayerInfo.GetGatherCardCount(nBingLeveLNo);
		if (nGatherCard > 0)
		{
			// Counts set bits among the twelve card masks; e.g. a stored value of 11 (8 + 2 + 1)
			// gives 3.
			for (int i = 0; i < 12; i++)
			{
				if ((m_vCardNoToSaveNo[i] & nGatherCard) > 0)
				{
					nCount ++;
				}
			}
			return nCount;
		}
		else 
			return nCount;
	}
	
	public boolean CheckIsHaveFourOfBefore()
	{
		int nGatherCard = m_pPlayerInfo.GetGatherCardCount(m_nGameBigLeveL);
		
		if (nGatherCard > 0)
		{
			// True only when cards 1..4 (masks 1, 2, 4, 8) are all present for the current big
			// level; an empty collection gives false.
			for (int i = 0; i < 4; i++)
			{
				if ((m_vCardNoToSaveNo[i] & nGatherCard) > 0)
				{
					
				}
				else 
				{
					return false;
				}
			}
			return true;
		}
		
		return false;
	}
	
	///判断当前层级卡牌是否已有
	public boolean CheckCardIsHaveInCurrentLevel(int nCardNo)
	{
		return CheckCardIsHave(m_nGameBigLeveL, nCardNo);
	}
	
	///通过大层级查询是否已有对应卡牌
	public boolean CheckCardIsHave(int nBingLeveLNo, int nCardNo)
	{
		
		int nGatherCard = m_pPlayerInfo.GetGatherCardCount(nBingLeveLNo);
		
		if (nGatherCard > 0 && nCardNo > 0 && nCardNo < 13)
		{
			// E.g. card 3 tests mask 4 in the stored value.
			if ((m_vCardNoToSaveNo[nCardNo - 1] & nGatherCard) > 0)
			{
				return true;
			}
		}
		
		return false;
	}
	
	///清空大层级对应卡牌
	public void SetGatherCardZero(int nBingLeveLNo)
	{
		m_pPlayerInfo.SetGatherCardZero(nBingLeveLNo);
	}
	
	public int GetWalletCount()
	{
		return m_pPlayerInfo.GetWalletCount();
	}
	
	public void ChangePlayerChip(int nMoney)
	{
		m_pPlayerInfo.nPlayerChip += nMoney;
	}
	
	public int GetItemCountInPlayer(int nItemType)
	{
		return m_pPlayerInfo.GetItemCount(nItemType);
	}
	
	public boolean GetPlayerIsHaveItem()
	{
		return (m_pPlayerInfo.GetItemTotalCount() > 0);
	}
	
	public long
	GetPlayerWalletTime()
	{
		return m_pPlayerInfo.nPlayerWalletTime;
	}
	
	public void
	SetPlayerWalletTime(long nTime)
	{
		// A positive time opens the wallet; zero or less resets the click count. The time is
		// stored in both cases.
		if (nTime > 0)
		{
			OpenWallet();
		}
		else 
		{
			m_pPlayerInfo.nPlayerClickCountInWalletTime = 0;
		}
		m_pPlayerInfo.nPlayerWalletTime = nTime;
	}



	
	public void
	DelWalletItem()
	{
		m_pPlayerInfo.DelWalletItem();
	}
	
	public void
	OpenWallet()
	{
		m_pPlayerInfo.OpenWallet();
	}

	public int	GetPlayerChip()
	{
		return m_pPlayerInfo.nPlayerChip;
	}
	
	public void ChangePlayerGold(int nGold)
	{
		m_pPlayerInfo.nPlayerGold += nGold;
	}
	
	public int GetPlayerGold()
	{
		return m_pPlayerInfo.nPlayerGold;
	}
	
	public void ChangePlayerXp(int nCount)
	{
		m_pPlayerInfo.nPlayerSelectBallCount += nCount;
	}
	
	public int GetPlayerGameCount()
	{
		return m_pPlayerInfo.nPlayerSelectBallCount;
	}
	
	public String GetPlayerChipToStr()
	{
		return GetStrFromChipDight(m_pPlayerInfo.nPlayerChip);
	}

	public String GetPlayerGoldToStr()
	{
		return GetStrFromChipDight(m_pPlayerInfo.nPlayerGold);
	}
	
	public void SaveGamingDataToFile(long nSurplusTime, int nBingoCount)
	{
		if (m_pFileControl == null) return;
		// Layout: remaining time, bingo count, big level, card total, current card, number of
		// cards, then each card's key followed by that card's own text, each field ending in the
		// separator.
		String sSaveStr = String.format("%d", nSurplusTime);
		sSaveStr += "(&$#)";
		sSaveStr += String.format("%d", nBingoCount);
		sSaveStr += "(&$#)";
		sSaveStr += String.format("%d", m_nGameBigLeveL);
		sSaveStr += "(&$#)";
		sSaveStr += String.format("%d", m_nCardTotalCount);
		sSaveStr += "(&$#)";
		sSaveStr += String.format("%d", m_nCurrentCardNo);
		sSaveStr += "(&$#)";
		sSaveStr += String.format("%d", m_pCardInfoList.size());
		sSaveStr += "(&$#)";
		// Only non-null cards are written, but the count written above is the full map size.
		m_pCardInfoIter = m_pCardInfoList.entrySet().iterator();
		while (m_pCardInfoIter.hasNext())
		{
			m_pCardEntry = m_pCardInfoIter.next();
			if (m_pCardEntry.getValue() != null)
			{
				sSaveStr += String.format("%d", m_pCardEntry.getKey());
				sSaveStr += "(&$#)";
				sSaveStr += m_pCardEntry.getValue().SaveGamingDataToFile();
			}
		}
		

		m_pFileControl.SavedToTextByGaming(context, sSaveStr); 
	}
	
	public boolean CheckGamingData()
	{
		if (m_pFileControl != null)
		{
			// Same file name that ReadGamingDataFromFile reads.
			return m_pFileControl.FileIsHave("bingogaming.zyq");
		}
		
		return false;
		
	}
	
	public long GetDirectSurplusTime()
	{
		return m_nDirectSurplusTime;
	}
	
	public int GetDirectBingoCount()
	{
		return m_nCurrentBingoCount;
	}
	
	public void DelFileTextByGaming()
	{
		m_pFileControl.DelFileTextByGaming();
	}

	public void ReadGamingDataFromFile()
	{
		// Reset first so a missing or empty save leaves 0.
		m_nDirectSurplusTime = 0;
		String sResult = m_pFileControl.readFromFile(context, "bingogaming.zyq");
		
		if (sResult != null && sResult.length() > 0)
		{

			// Each field is the text before the next separator; the prefix plus the 5-character
			// separator is then cut off before the next field.
			int nPos = sResult.indexOf("(&$#)");
			int nSize = 0;
			
			m_nDirectSurplusTime = Long.valueOf(sResult.substring(0, nPos));
			sResult = sResult.substring(nPos+5, sResult.length());
			
			nPos = sResult.indexOf("(&$#)");
			m_nCurrentBingoCount = Integer.valueOf(sResult.substring(0, nPos));
			sResult = sResult.substring(nPos+5, sResult.length());

			nPos = sResult.indexOf("(&$#)");
			m_nGameBigLeveL = Integer.valueOf(sResult.substring(0, nPos));
			sResult = sResult.substring(nPos+5, sResult.length());
			
			nPos = sResult.indexOf("(&$#)");
			m_nCardTotalCount = Integer.valueOf(sResult.substring(0, nPos));
			sResult = sResult.substring(nPos+5, sResult.length());
			
			nPos = sResult.indexOf("(&$#)");
			m_nCurrentCardNo = Integer.valueOf(sResult.substring(0, nPos));
			sResult = sResult.substring(nPos+5, sResult.length());

			nPos = sResult.indexOf("(&$#)");
			nSize = Integer.valueOf(sResult.substring(0, nPos));
			sResult = sResult.substring(nPos+5, sResult.length());
			
			nPos = sResult.indexOf("(&$#)");
			// Cards are rebuilt in read order and numbered i + 1, replacing any card already held
			// under that number.
			for (int i = 0; i < nSize; i++)
			{

				Integer.valueOf(sResult.substring(0, nPos)).intValue();
				sResult = sResult.substring(nPos+5, sResult.length());
				
				// A card's text sits between the "OneCard" marker (7 characters) and "OneCardOver"
				// (11 characters); only the text between them goes to the card.
				sResult = sResult.substring(sResult.indexOf("OneCard") + 7, sResult.length());
				nPos = sResult.indexOf("OneCardOver");
				
				DataInfo_OneCard pOneCard = new DataInfo_OneCard(context, i + 1, m_pPlayerInfo);
				m_pCardInfoList.put(i + 1, pOneCard);
				pOneCard.ReadGamingDataFromFile(sResult.substring(0, nPos));
				

				// Skips past the closing marker so the next card's key starts the remaining text.
				sResult = sResult.substring(nPos+11, sResult.length());
				nPos = sResult.indexOf("(&$#)");
			}
		}

	}
	
	public void
	SaveDataToFile()
	{
		int nVoice = 0, nEffectVoice = 0;
		// Settings and totals go to the database first; the text file below repeats them.
		if (m_pDealDBSql != null)
		{
			if (GetInstance().GetVoiceState())
			{
				nVoice = 1;
			}
			if (GetInstance().GetVoiceEffectState())
			{
				nEffectVoice = 1;
			}
			m_pDealDBSql.UpdateBingoInfo( m_pPlayerInfo.nPlayerSelectBallCount, m_pPlayerInfo.nPlayerChip, m_pPlayerInfo.nPlayerGold, GetInstance().m_nLastGetNetTime, nVoice, nEffectVoice);
		}
		


		if (m_pFileControl != null)
		{
			// Layout read back by ReadDataFromFile: play count, chip, gold, number of gather
			// entries, last net time, voice flag, effect flag, then one big level and mask pair
			// per entry.
			String sSaveStr = String.format("%d", m_pPlayerInfo.nPlayerSelectBallCount);
			sSaveStr += "(&$#)";
			 sSaveStr += String.format("%d", m_pPlayerInfo.nPlayerChip);
			 sSaveStr += "(&$#)";
			 sSaveStr += String.format("%d", m_pPlayerInfo.nPlayerGold);
			 sSaveStr += "(&$#)";

			 sSaveStr += String.format("%d", m_pPlayerInfo.m_nGatherCardCount.size());
			 sSaveStr += "(&$#)";
			 sSaveStr += String.format("%d", GetInstance().m_nLastGetNetTime);
			 sSaveStr += "(&$#)";
			 
			 if (GetInstance().GetVoiceState())
				 sSaveStr += "1";
			 else
				 sSaveStr += "0";
			 
			 sSaveStr += "(&$#)";
			 
			 if (GetInstance().GetVoiceEffectState())
				 sSaveStr += "1";
			 else
				 sSaveStr += "0";
			 
			 sSaveStr += "(&$#)";
			 
			 if (!m_pPlayerInfo.m_nGatherCardCount.isEmpty())
			 {
				 Integer nKey = 0;
				 Integer nValues = 0;
				 Iterator<Map.Entry<Integer, Integer>> pIter = m_pPlayerInfo.m_nGatherCardCount.entrySet().iterator();
				 while (pIter.hasNext())
				 {
					 Map.Entry<Integer, Integer> pEntry = pIter.next();
					 if (pEntry != null)
					 {
						 nKey = pEntry.getKey();
						 nValues = pEntry.getValue();
						 
						 sSaveStr += String.format("%d", nKey);
						 sSaveStr += "(&$#)";
						 sSaveStr += String.format("%d", nValues);
						 sSaveStr += "(&$#)";
						 
						 if (m_pDealDBSql != null)
						 {
							 // Each gather entry is also written to the database as it is
							 // appended.
							 m_pDealDBSql.UpdateBingoGatherCardInfo(nKey, nValues);
						 }
					 }
				     
				 }
			 }

			 m_pFileControl.SavedToText(context, sSaveStr); 
			 // Items, wallet and daily bonus values go to their own file.
			 WriteItemInfoToFile();
		}
	}
	
	public void 
	ReadDataFromFile()
	{
		// Fields are read in order by index nNo: 0..6 are the fixed fields (index 4 as a long),
		// and later ones are gather pairs.
		String sResult = m_pFileControl.readFromFile(context, "bingosave.zyq");
		if (sResult != null && sResult.length() > 0)
		{
	
			int nPos = sResult.indexOf("(&$#)");
			int nNo = 0, nValues = -1, nTempBigLeveLNo = -1, nGatherCardCount = 0;
			long nLongValues = -1;
			// The loop ends when no separator is left; an empty first field (separator at 0) also
			// ends it.
			while (nPos > 0)
			{
				if (nNo != 4)
					nValues = Integer.valueOf(sResult.substring(0, nPos));
				else
				{
					nLongValues = Long.valueOf(sResult.substring(0, nPos));
				}
				switch (nNo)
				{
				case 0:
					m_pPlayerInfo.nPlayerSelectBallCount = nValues;
					break;
				case 1:
					m_pPlayerInfo.nPlayerChip = nValues;
					break;
				case 2:
					m_pPlayerInfo.nPlayerGold = nValues;
					break;
				case 3:
					nGatherCardCount = nValues;
					break;
				case 4:
					GetInstance().m_nLastGetNetTime = nLongValues;
					break;
				case 5:
					GetInstance().SetVoiceState(nValues);
					break;
				case 6:
					GetInstance().SetVoiceEffectState(nValues);
					break;
				default:
					if (nGatherCardCount > 0)
					{
						// Gather values come in pairs: the first is held as the big level, and the
						// second is stored as its card mask.
						if (nTempBigLeveLNo == -1)
						{
							nTempBigLeveLNo = nValues;
						}
						else 
						{
							m_pPlayerInfo.m_nGatherCardCount.put(nTempBigLeveLNo, nValues);
							
							// A stored mask above 5 also records the collect reward for that big
							// level.
							if (nValues > 5)
								m_pPlayerInfo.AddGatherCoinOk(nTempBigLeveLNo);
							nTempBigLeveLNo = -1;
						}
					}
					break;
				}
				
				sResult = sResult.substring(nPos+5, sResult.length());
				nPos = sResult.indexOf("(&$#)");
				nNo++;

				if (sResult.length() < 1)
				{
					nPos = -1;
				}
			}
			
			///读取钥匙等信息
			sResult = m_pFileControl.ReadChipFile(context);
			if (sResult != null && sResult.length() > 0)
			{
				
				m_pFileControl.DelFile("videopoker.err");
			}

			ReadItemInfoFromFile();	
		}
		else if (!CheckDBData())
		{
			// No text save and no database row: starting chips 20, gold 300, one of each listed
			// item and 3 box keys.
			m_pPlayerInfo.nPlayerSelectBallCount = 0;
			m_pPlayerInfo.nPlayerChip = 20;
			m_pPlayerInfo.nPlayerGold = 300;
			m_pPlayerInfo.AddItemToPlayer(ItemType.Item_AddTime, 1);
			m_pPlayerInfo.AddItemToPlayer(ItemType.Item_AddXp, 1);
			m_pPlayerInfo.AddItemToPlayer(ItemType.Item_Bingo, 1);
	    	m_pPlayerInfo.AddItemToPlayer(ItemType.Item_Free1, 1);
	    	m_pPlayerInfo.AddItemToPlayer(ItemType.Item_Free2, 1);
	    	m_pPlayerInfo.AddItemToPlayer(ItemType.Item_Free3, 1);
	    	m_pPlayerInfo.AddItemToPlayer(ItemType.Item_Free4, 1);
	    	m_pPlayerInfo.AddItemToPlayer(ItemType.Item_Payout2, 1);
	    	m_pPlayerInfo.AddItemToPlayer(ItemType.Item_Coin, 1);
	    	m_pPlayerInfo.AddItemToPlayer(ItemType.Item_Gold, 1);
	    	m_pPlayerInfo.AddItemToPlayer(ItemType.Item_BoxKey, 3);
		}
	}
	
	boolean CheckDBData()
	{
		// Loads the main row, then gather rows, then item rows, closing each cursor before the
		// next query; returns true only when the main row exists.
		if (m_pDealDBSql != null)
		{
			Cursor pCursor = m_pDealDBSql.GetBingoInfo();
			if (pCursor != null && pCursor.moveToFirst())
			{
				m_pPlayerInfo.nPlayerSelectBallCount = pCursor.getInt(pCursor.getColumnIndex("PlayCount"));
				m_pPlayerInfo.nPlayerChip = pCursor.getInt(pCursor.getColumnIndex("chip"));
				m_pPlayerInfo.nPlayerGold = pCursor.getInt(pCursor.getColumnIndex("gold"));
				GetInstance().m_nLastGetNetTime = pCursor.getLong(pCursor.getColumnIndex("lastNetTime"));
				GetInstance().SetVoiceState(pCursor.getInt(pCursor.getColumnIndex("voice")));
				GetInstance().SetVoiceEffectState(pCursor.getInt(pCursor.getColumnIndex("voiceeffect")));
				
				m_pPlayerInfo.nPlayerWalletTime = pCursor.getLong(pCursor.getColumnIndex("WallTime"));
				m_pPlayerInfo.nPlayerClickCountInWalletTime = pCursor.getInt(pCursor.getColumnIndex("WallCount"));
				
				m_pPlayerInfo.nDailybonusTime = pCursor.getLong(pCursor.getColumnIndex("DailyBonustime"));
				m_pPlayerInfo.nDailybonusShowLastTime = pCursor.getLong(pCursor.getColumnIndex("DailyLasttime"));
				
				pCursor.close();
				pCursor = m_pDealDBSql.GetGatherInfo();
				int nLevel, nNum;
				if (pCursor != null && pCursor.moveToFirst())
				{
				     while (!pCursor.isAfterLast()) {
				    	 nLevel = pCursor.getInt(0);
				    	 nNum = pCursor.getInt(1);
				    	 // Column 0 is the big level and column 1 the card mask, with the same
				    	 // above-5 reward rule as the text loader.
				    	 m_pPlayerInfo.m_nGatherCardCount.put(nLevel, nNum);
				    	 if (nNum > 5)
				    	 {
				    		 m_pPlayerInfo.AddGatherCoinOk(nLevel);
				    	 }
				      pCursor.moveToNext();
				     }
				}

				if (pCursor != null)
					pCursor.close();
				pCursor = m_pDealDBSql.GetItemInfo();
				int nItem, nCount;
				if (pCursor != null && pCursor.moveToFirst())
				{
				     while (!pCursor.isAfterLast()) {
				    	 nItem = pCursor.getInt(0);
				    	 nCount = pCursor.getInt(1);
				    	 m_pPlayerInfo.AddItemToPlayer(nItem, nCount);
				      pCursor.moveToNext();
				     }
				}
				if (pCursor != null)
					pCursor.close();
				return true;
			}
			if (pCursor != null)
				pCursor.close();
		}	
		
		return false;
	}
	
	///道具存档
	void ReadItemInfoFromFile()
	{
		// Layout from WriteItemInfoToFile: item count, "type:count" entries, then wallet time,
		// click count, daily bonus time and last show time.
		String sResult = m_pFileControl.readFromFile(context, "bingoiteminfo.zyq");
		
		if (sResult != null && sResult.length() > 0)
		{

		
			int nPos = sResult.indexOf("(&$#)");
			int nCount = Integer.valueOf(sResult.substring(0, nPos));
			
			sReadEndFile pInfo = new sReadEndFile();
			pInfo.sResult = sResult;
			// The four trailing values are taken from the end in reverse order of writing, so the
			// front of the text is untouched and nPos still marks the first separator.
			GetLongFromFileByEnd(pInfo);
			m_pPlayerInfo.nDailybonusShowLastTime = pInfo.nLongValues;
			sResult = pInfo.sResult;
			
			GetLongFromFileByEnd(pInfo);
			m_pPlayerInfo.nDailybonusTime = pInfo.nLongValues;
			sResult = pInfo.sResult;
			
			GetIntegerFromFileByEnd(pInfo);
			m_pPlayerInfo.nPlayerClickCountInWalletTime = pInfo.nValues;
			sResult = pInfo.sResult;
			
			GetLongFromFileByEnd(pInfo);
			m_pPlayerInfo.nPlayerWalletTime = pInfo.nLongValues;
			sResult = pInfo.sResult;
			
			// Items are cleared first, then refilled from the file.
			m_pPlayerInfo.CleanPlayerItem();
			if (nCount > 0)
			{

				sResult = sResult.substring(nPos+5, sResult.length());
				nPos = sResult.indexOf("(&$#)");	
				
				// Reads up to nCount entries; the last entry has no separator after it once the
				// tail is cut, so the check below adds it.
				while (nPos > -1 && nCount > 0)
				{
					AddItemToPlayer(sResult.substring(0, nPos));
					sResult = sResult.substring(nPos + 5, sResult.length());
					nCount --;

					nPos = sResult.indexOf("(&$#)");	
				}
				
				if (nCount > 0)
				{
					AddItemToPlayer(sResult);
				}

			}
		}

	}

	void GetIntegerFromFileByEnd(sReadEndFile pInfo)
	{
		// Parses the text after the last separator, then cuts it and the separator off
		// pInfo.sResult.
		int nEndPos = pInfo.sResult.lastIndexOf("(&$#)");
		
		pInfo.nValues = Integer.valueOf(pInfo.sResult.substring(nEndPos + 5, pInfo.sResult.length()));
		pInfo.sResult = pInfo.sResult.substring(0, nEndPos);
	}
	
	void GetLongFromFileByEnd(sReadEndFile pInfo)
	{
		int nEndPos = pInfo.sResult.lastIndexOf("(&$#)");
		
		pInfo.nLongValues = Long.valueOf(pInfo.sResult.substring(nEndPos + 5, pInfo.sResult.length()));
		pInfo.sResult = pInfo.sResult.substring(0, nEndPos);
	}
	
	public void AddItemToPlayer(int nItemType, int nCount)
	{
		if (m_pPlayerInfo != null)
		m_pPlayerInfo.AddItemToPlayer(nItemType, nCount);
	}
	
	void AddItemToPlayer(String sStr)
	{
		 // Entry is "type:count"; e.g. "5:2" adds 2 of item type 5.
		 int nPos = sStr.indexOf(":");
		 int nItemType = Integer.valueOf(sStr.substring(0, nPos));
		 int nCount = Integer.valueOf(sStr.substring(nPos + 1, sStr.length()));
		 m_pPlayerInfo.AddItemToPlayer(nItemType, nCount);
	}
	
	public boolean PlayerUseItem(int nItemType)
	{

		return m_pPlayerInfo.UseOneItem(nItemType);
	}
	
	public void WriteItemInfoToFile()
	{
		Iterator<Map.Entry<Integer, Integer>> iterator = m_pPlayerInfo.m_pItemList.entrySet().iterator();
		// Same order that ReadItemInfoFromFile expects; the last value has no separator after it.
		String sSaveStr = String.format("%d", m_pPlayerInfo.m_pItemList.size());
		sSaveStr += "(&$#)";
		while (iterator.hasNext())
		{
		  Map.Entry<Integer, Integer> pItem = iterator.next();
		  
		  sSaveStr += String.format("%d", pItem.getKey());
		  sSaveStr += ":";
		  sSaveStr += String.format("%d", pItem.getValue());
		  sSaveStr += "(&$#)";
		  if (m_pDealDBSql != null)
		  {
			  m_pDealDBSql.UpdateBingoItemInfo(pItem.getKey(), pItem.getValue());
		  }
		}
		
		sSaveStr += String.format("%d", m_pPlayerInfo.nPlayerWalletTime);
		sSaveStr += "(&$#)";
		sSaveStr += String.format("%d", m_pPlayerInfo.nPlayerClickCountInWalletTime);
		sSaveStr += "(&$#)";
		sSaveStr += String.format("%d", m_pPlayerInfo.nDailybonusTime);
		sSaveStr += "(&$#)";
		sSaveStr += String.format("%d", m_pPlayerInfo.nDailybonusShowLastTime);
		
		m_pFileControl.SavedItemInfoToText(context, sSaveStr);
		if (m_pDealDBSql != null)
		{
		  // The four wallet and bonus values are also copied to the database.
		  m_pDealDBSql.UpdateBingoOtherInfo(m_pPlayerInfo.nPlayerWalletTime, m_pPlayerInfo.nPlayerClickCountInWalletTime, m_pPlayerInfo.nDailybonusTime, m_pPlayerInfo.nDailybonusShowLastTime);			
		}
	}
	
	
	
	
	void InitPlayerInfo()
	{
		if (m_pFileControl != null)
		{
			// The key is filled from the device's ANDROID_ID setting only when it is unset, before
			// any save is read.
			if (m_pFileControl.m_pKey == null)
				m_pFileControl.m_pKey = Settings.System.getString(GetInstance().getContentResolver(),
			    		  Settings.System.ANDROID_ID);
		}

		ReadDataFromFile();
    	
	}
	
	public boolean
	CheckBallOnPos(int nPos)
	{
		// All current-card methods share this guard: card number in 1..total and present in the
		// map. Otherwise they return a default (false, null, -1 or 0) or do nothing.
		if (m_nCurrentCardNo > 0  && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			return m_pCardInfoList.get(m_nCurrentCardNo).CheckIsHaveInBingolist(nPos);
		}
		
		return false;
	}
	
	public void
	addbingoValueToPlayer(int nPos)
	{
		
		if (m_nCurrentCardNo > 0 && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			m_pCardInfoList.get(m_nCurrentCardNo).AddSelectBingo(nPos);
		}
		
	}
	
	public int GetBingoCountInPlayer()
	{
		int nBingoCount = 0;
		// Sums only cards in use, so cards closed by RandomBingolist do not count.
		m_pCardInfoIter = m_pCardInfoList.entrySet().iterator();
		while (m_pCardInfoIter.hasNext())
		{
			m_pCardEntry = m_pCardInfoIter.next();
			if (m_pCardEntry.getValue() != null)
			{
				if (m_pCardEntry.getValue().CheckIsUse())
				{
					nBingoCount += m_pCardEntry.getValue().GetBingoCountInPlayer();
				}
			}
		}
		
		return nBingoCount;
	}
	
	public ArrayList<Integer> GetBingoOkPosList()
	{
		if (m_nCurrentCardNo > 0  && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			return m_pCardInfoList.get(m_nCurrentCardNo).GetBingoOkPosList();
		}
		
		return null;
	}
	
	public void GetSurplusButtonOfBingo()
	{
		if (m_nCurrentCardNo > 0  && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			m_pCardInfoList.get(m_nCurrentCardNo).GetSurplusButtonOfBingo();
		}
	}
	
	public boolean
	CheckHaveItemInLeveLOnPos(int nNo)
	{
		if (m_nCurrentCardNo > 0  && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			return m_pCardInfoList.get(m_nCurrentCardNo).CheckHaveItemInLeveLOnPos(nNo);
		}
		
		return false;
	}
	
	public boolean
	CheckhaveItemInLeveLOnPosByCardNo(int nNo, int nCardNo)
	{
		// Same guard as the current-card methods, but for a card number given by the caller.
		if (nCardNo > 0  && nCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(nCardNo))
		{
			return m_pCardInfoList.get(nCardNo).CheckHaveItemInLeveLOnPos(nNo);
		}
		
		return false;
	}
	
	public TextView GetItemViewInLeveL(int nNo)
	{
		if (m_nCurrentCardNo > 0  && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			return m_pCardInfoList.get(m_nCurrentCardNo).GetItemViewInLeveL(nNo);
		}
		
		return null;
	}
	
	public void SetItemViewInLevel(int nNo, TextView pView)
	{
		if (m_nCurrentCardNo > 0  && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			m_pCardInfoList.get(m_nCurrentCardNo).SetItemViewInLevel(nNo, pView);
		}
	}
	
	///当前卡牌必须获得对应位置道具
	public void PlayerGetItemOnLeveL(int nPos)
	{
		if (m_nCurrentCardNo > 0  && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			m_pCardInfoList.get(m_nCurrentCardNo).PlayerGetItemOnLeveL(nPos);
		}
	}
	
	///删除大层级道具
	public void DelItemInLeveL(int nNo)
	{
		if (m_nCurrentCardNo > 0  && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			m_pCardInfoList.get(m_nCurrentCardNo).DelItemInLeveL(nNo);
		}
	}
	
	
	public int GetItemTypeInLeveL(int nNo)
	{
		if (m_nCurrentCardNo > 0  && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			return m_pCardInfoList.get(m_nCurrentCardNo).GetItemTypeInLeveL(nNo);
		}
		return 0;
	}
	
	public int GetCurrentBingoToButton(int nPos)
	{
		if (m_nCurrentCardNo > 0  && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			return m_pCardInfoList.get(m_nCurrentCardNo).GetBingoToButton(nPos);
		}
		return -1;
	}
	
	
	public int GetBingoToButton(int nCardNo, int nPos)
	{
		// Checks only that the card is present and in use, with no range check against the card
		// total.
		if (m_pCardInfoList.containsKey(nCardNo))
		{
			if (m_pCardInfoList.get(nCardNo).CheckIsUse())
				return m_pCardInfoList.get(nCardNo).GetBingoToButton(nPos);
		}
		return -1;
	}
	
	public void DealGameOverBefore(int nCurrentGameLeveL, int nBingoCount)
	{
		// Nothing happens, not even the bingo count update, when there are no cards.
		if (m_pCardInfoList.isEmpty()) return;
		m_pPlayerInfo.SetBingoCount(nBingoCount);
		
		m_pCardInfoIter = m_pCardInfoList.entrySet().iterator();
		while (m_pCardInfoIter.hasNext())
		{
			m_pCardEntry = m_pCardInfoIter.next();
			if (m_pCardEntry.getValue() != null)
			{
				if (m_pCardEntry.getValue().CheckIsUse())
				{
					m_pCardEntry.getValue().DealGameOverBefore(nCurrentGameLeveL);
				}
			}
		}
		
		// The bonus goes to card 1 only. E.g. 2 bingos at game level 5 with big level 3 add 3 * 4
		// = 12 coins and 5 * 40 = 200 gold; 4 or more use the multipliers 8 and 80.
		if (nBingoCount > 0)
		{
			DataInfo_OneCard pInfo = m_pCardInfoList.get(1);
			switch (nBingoCount)
			{
			case 1:
				pInfo.AddGoldOnLeveL(nCurrentGameLeveL * 20);
				break;
			case 2:
				pInfo.AddCoinOnLeveL(GetDecCostInBigLeveL() * 4);
				pInfo.AddGoldOnLeveL(nCurrentGameLeveL * 40);
				break;
			case 3:
				pInfo.AddCoinOnLeveL(GetDecCostInBigLeveL() * 6);
				pInfo.AddGoldOnLeveL(nCurrentGameLeveL * 60);
				break;
			default:
				pInfo.AddCoinOnLeveL(GetDecCostInBigLeveL() * 8);
				pInfo.AddGoldOnLeveL(nCurrentGameLeveL * 80);
				break;
			}
		}
	}
	
	public int GetPlayerAddItem_Chip()
	{
		int nTotalValues = 0;
		// Sums over cards in use; the gold, play count and box sums below follow the same pattern.
		m_pCardInfoIter = m_pCardInfoList.entrySet().iterator();
		while (m_pCardInfoIter.hasNext())
		{
			m_pCardEntry = m_pCardInfoIter.next();
			if (m_pCardEntry.getValue() != null)
			{
				if (m_pCardEntry.getValue().CheckIsUse())
				{
					nTotalValues += m_pCardEntry.getValue().GetPlayerAddItem_Chip();
				}
			}
		}
		
		return nTotalValues;
	}
	public int GetPlayerAddItem_Gold()
	{
		int nTotalValues = 0;
		m_pCardInfoIter = m_pCardInfoList.entrySet().iterator();
		while (m_pCardInfoIter.hasNext())
		{
			m_pCardEntry = m_pCardInfoIter.next();
			if (m_pCardEntry.getValue() != null)
			{
				if (m_pCardEntry.getValue().CheckIsUse())
				{
					nTotalValues += m_pCardEntry.getValue().GetPlayerAddItem_Gold();
				}
			}
		}
		
		return nTotalValues;
	}
	public int GetPlayerAddItem_GamingCount()
	{
		int nTotalValues = 0;
		m_pCardInfoIter = m_pCardInfoList.entrySet().iterator();
		while (m_pCardInfoIter.hasNext())
		{
			m_pCardEntry = m_pCardInfoIter.next();
			if (m_pCardEntry.getValue() != null)
			{
				if (m_pCardEntry.getValue().CheckIsUse())
				{
					nTotalValues += m_pCardEntry.getValue().GetPlayerAddItem_GamingCount();
				}
			}
		}
		
		return nTotalValues;
	}
	public int GetPlayerAddItem_Box()
	{
		int nTotalValues = 0;
		m_pCardInfoIter = m_pCardInfoList.entrySet().iterator();
		while (m_pCardInfoIter.hasNext())
		{
			m_pCardEntry = m_pCardInfoIter.next();
			if (m_pCardEntry.getValue() != null)
			{
				if (m_pCardEntry.getValue().CheckIsUse())
				{
					nTotalValues += m_pCardEntry.getValue().GetPlayerAddItem_Box();
				}
			}
		}
		
		return nTotalValues;
	}
	
	public void DelValuesInShowlist(int nPos)
	{
		if (m_nCurrentCardNo > 0  && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			m_pCardInfoList.get(m_nCurrentCardNo).DelValuesInShowlist(nPos);
		}
	}
	
	public void AddOnePlayerGameCountInCurrentCard()
	{
		if (m_nCurrentCardNo > 0  && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			m_pCardInfoList.get(m_nCurrentCardNo).AddOnePlayerGameCount();
			// A wallet click is counted only while the activity's current net time is positive.
			if (GetInstance().m_nCurrentNetTime > 0)
				m_pPlayerInfo.AddClickCountInWalletTime();
		}
		
	}
	
	public int GetPlayerClickCountInWalletTime()
	{
		return m_pPlayerInfo.GetClickCountInWalletTime();
	}
	
	public boolean IntInButtonlist(int nValue)
	{
		if (m_pCardInfoList.isEmpty()) return false;
		
		m_pCardInfoIter = m_pCardInfoList.entrySet().iterator();
		while (m_pCardInfoIter.hasNext())
		{
			m_pCardEntry = m_pCardInfoIter.next();
			if (m_pCardEntry.getValue() != null)
			{
				if (m_pCardEntry.getValue().CheckIsUse())
				{
					// Returns at the first in-use card that holds the value.
					if (m_pCardEntry.getValue().IntInButtonlist(nValue)) return true;
				}
			}
		}
		return false;
	}
	
	///为当前卡牌按玩家道具增加对应位置道具
	public int AddItemInLeveLByPlayerItem(int nCurrentBingoValues)
	{
		if (m_nCurrentCardNo > 0  && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			return m_pCardInfoList.get(m_nCurrentCardNo).AddItemInLeveLByPlayerItem(nCurrentBingoValues);
		}
		return -1;
	}

	public int GetCardCount()
	{
		return m_nCardTotalCount;
	}
	
	///设置当前卡牌编号（针对多卡）
	public boolean SetCurrentCardNo(int nCardNo)
	{
		boolean bOk = false;
		// Numbers outside 1..total are refused and leave the current card unchanged.
		if (nCardNo > 0 && nCardNo < m_nCardTotalCount + 1)
		{
			m_nCurrentCardNo = nCardNo;
			bOk = true;
		}
		
		return bOk;
	}
	
	public int GetCurrentCardNo()
	{
		return m_nCurrentCardNo;
	}
	
	public ArrayList<Integer>GetPosInPlayer()
	{
		if (m_nCurrentCardNo > 0  && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			return m_pCardInfoList.get(m_nCurrentCardNo).GetPosInPlayer();
		}
		
		return null;
	}
	
	public HashMap<Integer, ItemInfoOnLeveL>GetItemInfoOnLeveL()
	{
		if (m_nCurrentCardNo > 0  && m_nCurrentCardNo < m_nCardTotalCount + 1 && m_pCardInfoList.containsKey(m_nCurrentCardNo))
		{
			return m_pCardInfoList.get(m_nCurrentCardNo).GetItemInfoOnLeveL();
		}
		
		return null;
	}
	
	///
	///游戏整批初始化
	///
	public void InitInfoInStartLeveL(int nBGCount)
	{
		// The total is set before RandomBingolist, since the current-card guard uses it; the
		// current card is reset to 1 after the cards are rebuilt.
		m_nCardTotalCount = nBGCount;
		m_pPlayerInfo.SetBingoCount(0);
		///
		///初始化所有的bingo表
		///
		RandomBingolist(nBGCount);
		m_nCurrentCardNo = 1;
	}
	
	public void InitInfo_DirectStartLeveL()
	{
		// Resume path: uses the bingo count restored from the gaming save instead of 0.
		m_pPlayerInfo.SetBingoCount(m_nCurrentBingoCount);
	}
	
	public int GetNextItemTypeToLeveL()
	{
		return m_pPlayerInfo.GetNextItemTypeToLeveL();
	}
	
	public int ChangesNewNextItemToLeveL()
	{
		return m_pPlayerInfo.ChangesNewNextItemToLeveL();
	}
	
	public int GetPlayerTotalItemCount()
	{
		return m_pPlayerInfo.GetItemTotalCount();
	}
	
	public int GetItemCountByOnLeveL()
	{
		return m_pPlayerInfo.GetItemCountByOnLeveL();
	}
	
	public int GetPlayerBingoCount()
	{
		return m_pPlayerInfo.GetBingoCount();
	}
	
	public void RandomBingolist(int nBGCount)
	{
		///
		/// 添加缺少的卡牌到集合中
		///
		int i = 0;
		// Grows the map with cards size+1..n, or closes cards n+1..size. E.g. with 4 cards and n =
		// 2, cards 3 and 4 are closed and cards 1 and 2 opened; every in-use card then gets a new
		// table.
		if (m_pCardInfoList.size() < nBGCount)
		{
			for (i = m_pCardInfoList.size(); i < nBGCount; i++)
			{
				m_pCardInfoList.put(i+1, new DataInfo_OneCard(context, i+1, m_pPlayerInfo));
			}
		}
		else if (m_pCardInfoList.size() > nBGCount)
		{
			///
			/// 关闭集合中多余的卡牌显示
			///
			for (i = nBGCount; i < m_pCardInfoList.size(); i++)
			{
				m_pCardInfoList.get(i+1).CloseUse();
			}
		}
		
		for (i=0; i < nBGCount; i++)
		{
			m_pCardInfoList.get(i+1).OpenUse();
		}
		
		///
		/// 所有可使用卡牌重新初始化bingo表
		///
		m_pCardInfoIter = m_pCardInfoList.entrySet().iterator();
		while (m_pCardInfoIter.hasNext())
		{
			m_pCardEntry = m_pCardInfoIter.next();
			if (m_pCardEntry.getValue() != null)
			{
				if (m_pCardEntry.getValue().CheckIsUse())
				{
					m_pCardEntry.getValue().InitCardInfo(m_pCardEntry.getKey());
				}
			}
		}

	}
	
	public void SetBallOnCardByStartGame(int nPos)
	{
		// Applies one ball position to every in-use card, not just the current one.
		m_pCardInfoIter = m_pCardInfoList.entrySet().iterator();
		while (m_pCardInfoIter.hasNext())
		{
			m_pCardEntry = m_pCardInfoIter.next();
			if (m_pCardEntry.getValue() != null)
			{
				if (m_pCardEntry.getValue().CheckIsUse())
				{
					m_pCardEntry.getValue().AddSelectBingo(nPos);
				}
			}
		}
	}
	
	public void
	AddWalletToPlayer()
	{
		m_pPlayerInfo.AddItemToPlayer(ItemType.Item_Wallet, 1);
	 	// Also sends the wallet message so the activity can update its menu.
	 	GetInstance().SendMessageToChangeMenu(HandId.Handler_Item_Wallet);
	}
	
	public int GetBingoValuesInList()
	{
		if (m_pCardInfoList.containsKey(1))
		{
			return m_pCardInfoList.get(1).GetBingoValuesInList();
		}
		
		return -1;
	}
	
	public int AddItemByBuyInShop(int nButtonNo)
	{
		// Buttons 0..5; returns the number of items given, or 0 when the button is out of range or
		// gold is short.
		if (nButtonNo < 6)
		{
			if (m_vPriceGoldByBuyItem.get(nButtonNo) != null)
			{
				GoldBuyInShop pInfo = m_vPriceGoldByBuyItem.get(nButtonNo);

				if (m_pPlayerInfo.nPlayerGold >= pInfo.nGoldPrice)
				{
					m_pPlayerInfo.nPlayerGold -= pInfo.nGoldPrice;
					// Seeded with the current time, so two purchases in the same millisecond roll
					// the same items.
					Random rand = new Random(System.currentTimeMillis());
					int nItemType = -1;
					for (int i = 0; i < pInfo.nAddCount; i++)
					{
						// Rolls 1..20. Rolls 1..10 keep their value except 3, which becomes 11 and
						// then 1 in the branch below. Rolls 11..20 drop by 10, with 2, 9 and 10
						// turned into 1 and 3 into 11; e.g. 13 gives 11, and 15 gives 5.
						nItemType = rand.nextInt(20) + 1;
						if (nItemType == 3) nItemType = 11;
						
						if (nItemType > 10)
						{
							nItemType-=10;
							if (nItemType == 2 || nItemType == 9 || nItemType == 10 || nItemType == 11)
							{
								nItemType = 1;
							}
							
							if (nItemType == 3)
							{
								nItemType = 11;
							}
							
						}
						m_pPlayerInfo.AddItemToPlayer(nItemType, 1);
					}
					return pInfo.nAddCount;
				}
			}
			
		}
		
		return 0;
	}

	public int AddKeyByBuyInShop(int nButtonNo)
	{
		if (nButtonNo < 6)
		{
			if (m_vPriceGoldByBuyKey.get(nButtonNo) != null)
			{
				GoldBuyInShop pInfo = m_vPriceGoldByBuyKey.get(nButtonNo);

				if (m_pPlayerInfo.nPlayerGold >= pInfo.nGoldPrice)
				{
					m_pPlayerInfo.nPlayerGold -= pInfo.nGoldPrice;
					// Keys need no random roll; the whole count goes to the box key item.
					m_pPlayerInfo.AddItemToPlayer(ItemType.Item_BoxKey, pInfo.nAddCount);
					return pInfo.nAddCount;
				}
			}
			
		}
		
		return 0;
	}

	 public String
	 GetSelfKey()
	 {
		 // Key set in InitPlayerInfo; null if the file control was missing there.
		 return m_pFileControl.m_pKey;
	 }
	 
	 
		
		public String GetStrFromChipDight(int nDight)
		{
			String sNumber = "", sResult; 
			
			// Below 1000 the plain number is shown. Above that, decimals depend on the remainder:
			// 1500 gives "1.50K" (remainder 500), 1020 gives "1.0K" (remainder 20), 1005 gives
			// "1K". Formatting uses the default locale's decimal mark.
			if (nDight < 1000) {sResult = String.format("%d", nDight); }
			else if (nDight < 1000000) 
			{
				float fDight = ((float)nDight / 1000);
				
				int nRemainder = nDight%1000;
				
				if (nRemainder > 100) {sNumber = String.format("%.2f", fDight);}
				else if (nRemainder > 10){sNumber = String.format("%.1f", fDight);}
				else {sNumber = String.format("%.0f", fDight);}

				sResult = String.format("%sK", sNumber);
			}
			else 
			{
				// Same rule scaled by a million; e.g. 2500000 gives "2.50M" and 3000000 gives
				// "3M".
				float fDight = ((float)nDight / 1000000);
				int nRemainder = nDight%1000000;
				
				if (nRemainder > 100000) {sNumber = String.format("%.2f", fDight);}
				else if (nRemainder > 10000){sNumber = String.format("%.1f", fDight);}
				else {sNumber = String.format("%.0f", fDight);}

				sResult = String.format("%sM", sNumber);
		
			}
			
			return sResult;
		}
}
