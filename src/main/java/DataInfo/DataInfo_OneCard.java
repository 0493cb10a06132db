/*
 * Keeps the state of one bingo card for a round: its number layout (held in Bingo_Info), the grid
 * positions the player has marked, the items placed on the 25-cell grid, and the rewards collected
 * so far. InitCardInfo resets and re-randomizes the card, then scatters items on free cells picked
 * by GetOneEmptyButtonInLeveL. During play, PlayerGetItemOnLeveL, AddSelectBingo and the reward
 * adders change this state, and visible effects are sent as handler messages through
 * BingoActivity. SaveGamingDataToFile and ReadGamingDataFromFile turn the same fields into and
 * back from text joined by "(&$#)", so both must keep the same field order.
 */
package DataInfo;

import CalviBex.DealHandler.HandId;
import CalviBex.DealHandler.ItemType;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.elrevia.bingo.BingoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class DataInfo_OneCard {
	Context context = null;
	int m_nCardNo = 0;//卡片编号
	//各卡片的关卡项目数据
	HashMap<Integer, ItemInfoOnLeveL> m_pItemInfoInLeveL = null;
	/**
	 * Rewards gathered during the current round (box, chip, gold, xp, payout2, gaming count). They
	 * are cleared at each new round or load, and are saved and read back one field at a time.
	 */
	GetItemInLeveL m_pGetItemInLevel = new GetItemInLeveL();
	//当前关卡可放道具的空位置
	ArrayList<Integer> m_pEmptyPosList = new ArrayList<Integer>();
	Bingo_Info m_pBingoInfo = null;//宾果信息
	PlayerInfo	m_pPlayerInfo = null;//玩家信息
	
	/**
	 * Grid positions (0–24) the player has marked, not bingo numbers. IntInButtonlist turns a
	 * number into its position before checking this list, and GetOneEmptyButtonInLeveL never puts
	 * items on these cells.
	 */
	ArrayList<Integer> m_pPlayerBingoList = new ArrayList<Integer>();//玩家已有宾果
	
	
	boolean m_bIsUsing = false;
	/**
	 * The item map is not created here. It stays null until InitCardInfo or ReadGamingDataFromFile
	 * runs, so the item methods below need one of those calls first.
	 */
	public DataInfo_OneCard(Context cont, int nCardNo, PlayerInfo pInfo){
		context = cont;
		m_nCardNo = nCardNo;
		m_pBingoInfo = new Bingo_Info();		
		m_bIsUsing = true;
		m_pPlayerInfo = pInfo;
	}
	
	public void CloseUse(){
		m_bIsUsing = false;
	}
	public void OpenUse(){
		m_bIsUsing = true;
	}
	public boolean CheckIsUse(){
		return m_bIsUsing;
	}
	
	BingoActivity GetInstance() {
		return BingoActivity.getInstance();
	}
	
	/**
	 * Old round state is cleared before the numbers are shuffled. Numbers go onto the buttons
	 * before InitItemInLeveL, because choosing free cells asks m_pBingoInfo for each button's
	 * value.
	 */
	public void InitCardInfo(int nCardNo){	
		//清除上一关卡的信息
		m_pGetItemInLevel.Clean();
		m_pPlayerBingoList.clear();
		m_pEmptyPosList.clear();
		
		m_pBingoInfo.RandomBingoList();//随机宾果集
		m_pBingoInfo.RandomBingoToButton(nCardNo);//设置宾果集到对应的Button中去
		
		m_bIsUsing = true;
		
		InitItemInLeveL();
	}
	
	/**
	 * Rebuilds the card from text in the order SaveGamingDataToFile writes it. The text must start
	 * directly with the card number's digits. Each field ends at the next "(&$#)", so every cut
	 * skips that 5-character separator with nPos+5.
	 */
	public void ReadGamingDataFromFile(String sResult){
		
		m_pGetItemInLevel.Clean();
		m_pPlayerBingoList.clear();
		m_pEmptyPosList.clear();
		
		int nPos = sResult.indexOf("(&$#)");//截取出编号信息
		m_nCardNo = Integer.valueOf(sResult.substring(0, nPos));
		String sAfterCardNo = sResult.substring(nPos+5, sResult.length());
		
		nPos = sAfterCardNo.indexOf("(&$#)");//截取出使用信息
		int nUse = Integer.valueOf(sAfterCardNo.substring(0, nPos));
		if(nUse == 1)
			m_bIsUsing = true;
		else
			m_bIsUsing = false;
		String sAfterUse = sAfterCardNo.substring(nPos+5, sAfterCardNo.length());
		
		
		nPos = sAfterUse.indexOf("(&$#)");//截取出宝箱信息
		m_pGetItemInLevel.nBox = Integer.valueOf(sAfterUse.substring(0, nPos));
		String sAfterBox = sAfterUse.substring(nPos+5, sAfterUse.length());
		
		nPos = sAfterBox.indexOf("(&$#)");//截取出芯片信息
		m_pGetItemInLevel.nChip = Integer.valueOf(sAfterBox.substring(0, nPos));
		String sAfterChip = sAfterBox.substring(nPos+5, sAfterBox.length());
		
		nPos = sAfterChip.indexOf("(&$#)");//截取出金币信息
		m_pGetItemInLevel.nGold = Integer.valueOf(sAfterChip.substring(0, nPos));
		String sAfterGold = sAfterChip.substring(nPos+5, sAfterChip.length());
		
		nPos = sAfterGold.indexOf("(&$#)");//截取出经验信息
		m_pGetItemInLevel.nXp = Integer.valueOf(sAfterGold.substring(0, nPos));
		String sAfterXp = sAfterGold.substring(nPos+5, sAfterGold.length());
		
		nPos = sAfterXp.indexOf("(&$#)");//截取出分数翻倍信息
		m_pGetItemInLevel.nPayout2 = Integer.valueOf(sAfterXp.substring(0, nPos));
		String sAfterPayout2 = sAfterXp.substring(nPos+5, sAfterXp.length());
		
		nPos = sAfterPayout2.indexOf("(&$#)");//截取出次数信息
		m_pGetItemInLevel.nGamingCount = Integer.valueOf(sAfterPayout2.substring(0, nPos));
		String sAfterGamingCount = sAfterPayout2.substring(nPos+5, sAfterPayout2.length());
		
		
		nPos = sAfterGamingCount.indexOf("(&$#)");//截取出宾果表信息
		int nSize = Integer.valueOf(sAfterGamingCount.substring(0, nPos));
		String sBingoList = sAfterGamingCount.substring(nPos+5, sAfterGamingCount.length());
		int nTempValues = 0;
		//读取宾果表信息
		if(nSize>1)
			nPos = sBingoList.indexOf("_");
		else
			nPos = sBingoList.indexOf("(&$#)");
		for(int i=0;i<nSize;i++){
			nTempValues = Integer.valueOf(sBingoList.substring(0, nPos));
			m_pPlayerBingoList.add(Integer.valueOf(nTempValues));
			if(nSize>1){
				if(i<nSize-1){
					sBingoList = sBingoList.substring(nPos+1, sBingoList.length());
					if(i<nSize-2)
						nPos = sBingoList.indexOf("_");
					else
						nPos = sBingoList.indexOf("(&$#)");
				}
				else{					
					sBingoList = sBingoList.substring(nPos, sBingoList.length());
				}
			}
			else{
				sBingoList = sBingoList.substring(nPos, sBingoList.length());
			}
		}
		
		sBingoList = sBingoList.substring(sBingoList.indexOf("(&$#)")+5, sBingoList.length());//截取出空位置列表的信息
		
		// The empty-position list uses the same count-then-values layout as the bingo list above
		// and is parsed the same way.
		nPos = sBingoList.indexOf("(&$#)");//取出空位置列表
		nSize = Integer.valueOf(sBingoList.substring(0, nPos));
		String sEmptyList = sBingoList.substring(nPos+5, sBingoList.length());
		if(nSize>1)
			nPos = sEmptyList.indexOf("_");
		else
			nPos = sEmptyList.indexOf("(&$#)");
		for(int i=0;i<nSize;i++){
			nTempValues = Integer.valueOf(sEmptyList.substring(0, nPos));
			m_pEmptyPosList.add(Integer.valueOf(nTempValues));
			if(nSize>1){
				if(i<nSize-1){
					sEmptyList = sEmptyList.substring(nPos+1, sEmptyList.length());
					if(i<nSize-2)
						nPos = sEmptyList.indexOf("_");
					else
						nPos = sEmptyList.indexOf("(&$#)");
				}
				else{					
					sEmptyList = sEmptyList.substring(nPos, sEmptyList.length());
				}
			}
			else{
				sEmptyList = sEmptyList.substring(nPos, sEmptyList.length());
			}
		}
		
		
		sEmptyList = sEmptyList.substring(sEmptyList.indexOf("(&$#)")+5, sEmptyList.length());//截取出道具表信息
		
		
		nPos = sEmptyList.indexOf("(&$#)");//取出道具列表
		nSize = Integer.valueOf(sEmptyList.substring(0, nPos));
		String sItemList = sEmptyList.substring(nPos+5, sEmptyList.length());
		nPos = sItemList.indexOf("_");
		if(m_pItemInfoInLeveL == null)
			m_pItemInfoInLeveL = new HashMap<Integer, ItemInfoOnLeveL>();
		else
			m_pItemInfoInLeveL.clear();
		
		for(int i=0;i<nSize;i++){
			nTempValues = Integer.valueOf(sItemList.substring(0, nPos));//取出位置信息
			sItemList = sItemList.substring(nPos+1, sItemList.length());
			if(i<nSize-1)
				nPos = sItemList.indexOf("_");
			else
				nPos = sItemList.indexOf("(&$#)");
			int nItemType = Integer.valueOf(sItemList.substring(0, nPos));//取出道具类型
			if(i<nSize-1){
				sItemList = sItemList.substring(nPos+1, sItemList.length());
				nPos = sItemList.indexOf("_");
			}
			m_pItemInfoInLeveL.put(nTempValues, new ItemInfoOnLeveL(nItemType));
		}
		
		// The rest of the text, after the first "BingoInfo" marker (9 characters), goes to
		// Bingo_Info to rebuild the number layout.
		sItemList = sItemList.substring(sItemList.indexOf("(&$#)")+5, sItemList.length());//取出宾果Info信息
		sItemList = sItemList.substring(sItemList.indexOf("BingoInfo")+9, sItemList.length());
		m_pBingoInfo.ReadGamingDataFromFile(sItemList);
	}
	
	/**
	 * Writes the fields in the order ReadGamingDataFromFile reads them, and ends with the
	 * Bingo_Info text and an "OneCardOver" marker. The string begins with "OneCard" before the
	 * number.
	 */
	public String SaveGamingDataToFile(){
		String sSaveStr = String.format("OneCard%d", m_nCardNo);
		sSaveStr += "(&$#)";
		//是否正在使用
		if(m_bIsUsing)
			sSaveStr += "1";
		else
			sSaveStr += "0";
		sSaveStr += "(&$#)";
		sSaveStr += String.format("%d", m_pGetItemInLevel.nBox);
		sSaveStr += "(&$#)";
		sSaveStr += String.format("%d", m_pGetItemInLevel.nChip);
		sSaveStr += "(&$#)";
		sSaveStr += String.format("%d", m_pGetItemInLevel.nGold);
		sSaveStr += "(&$#)";
		sSaveStr += String.format("%d", m_pGetItemInLevel.nXp);	
		sSaveStr += "(&$#)";
		sSaveStr += String.format("%d", m_pGetItemInLevel.nPayout2);
		sSaveStr += "(&$#)";
		sSaveStr += String.format("%d", m_pGetItemInLevel.nGamingCount);
		
		sSaveStr += "(&$#)";
		int nSize = m_pPlayerBingoList.size();//将关卡宾果信息存储
		sSaveStr += String.format("%d", nSize);
		sSaveStr += "(&$#)";
		for(int i=0;i<nSize;i++){
			sSaveStr += String.format("%d",m_pPlayerBingoList.get(i));
			if(i<nSize-1)
				sSaveStr += "_";
		}
		
		sSaveStr += "(&$#)";
		nSize = m_pEmptyPosList.size();//将空位置列表存储
		sSaveStr += String.format("%d", nSize);
		sSaveStr += "(&$#)";
		for(int i=0;i<nSize;i++){
			sSaveStr += String.format("%d",m_pEmptyPosList.get(i));
			if(i<nSize-1)
				sSaveStr += "_";
		}	
		
		sSaveStr += "(&$#)";
		nSize = m_pItemInfoInLeveL.size();//将道具列表存储
		sSaveStr += String.format("%d", nSize);
		sSaveStr += "(&$#)";
		// Items are written by scanning positions 0–24 upward, so only keys in that range are
		// saved. Counting nSize down puts "_" between pairs but not after the last one.
		for(int i=0;i<25;i++){
			if(m_pItemInfoInLeveL.containsKey(i)){
				sSaveStr += String.format("%d_%d", i, m_pItemInfoInLeveL.get(i).nItemType);
				nSize--;
				if(nSize>0)
					sSaveStr += "_";
			}
		}
		
		sSaveStr += "(&$#)";
		sSaveStr += m_pBingoInfo.SaveGamingDataToFile();//将宾果信息列表存储
		sSaveStr += "OneCardOver";
		return sSaveStr;
	}
	
	
	
	public void CleanGetItemInLeveL(){
		m_pGetItemInLevel.Clean();
	}
	
	/**
	 * Returns Bingo_Info's own list, so any change a caller makes also changes the card.
	 */
	public ArrayList<Integer> GetBingoInfoOnButton(){
		return m_pBingoInfo.m_pBingoIntInButton;
	}
	
	public int GetBingoToButton(int nPos){
		if(m_pBingoInfo!=null)
			return m_pBingoInfo.GetBingoToButton(nPos);
		return -1;
	}
	
	public int GetBingoValuesInList(){
		if(m_pBingoInfo!=null)
			return m_pBingoInfo.GetBingoValuesInList();
		return -1;
	}

	/**
	 * True only when the number is on this card and its position is not yet marked. A number that
	 * was already marked returns false.
	 */
	public boolean IntInButtonlist(int nValue){
		if(m_pBingoInfo!=null){
			if(m_pBingoInfo.IntInButtonlist(nValue)){
				int nPos = m_pBingoInfo.GetPosByValues(nValue);
				if(!m_pPlayerBingoList.contains(nPos))
					return true;
			}			
		}
		return false;
	}
	
	public void DelValuesInShowlist(int nPos){
		if(m_pBingoInfo!=null)
			m_pBingoInfo.DelValuesInShowlist(nPos);
	}
	
	/**
	 * One roll from 0 to 99 drives most of the choices. With the default rates (collect 10, wallet
	 * 20): 0–9 gives a collect card, unless the shared data reports CheckIsHaveFourOfBefore. 10–29
	 * gives nothing extra, 30–59 a box, 60–90 nothing, and 91–99 a coin. An even roll also tries
	 * to add gold. After that, one wallet and one gold are always tried, each only if a free cell
	 * remains.
	 */
	@SuppressLint("UseSparseArrays")
	void InitItemInLeveL() {
		// 随机生成道具列表
		if (m_pItemInfoInLeveL == null)
			m_pItemInfoInLeveL = new HashMap<Integer, ItemInfoOnLeveL>();
		m_pItemInfoInLeveL.clear();

		// The generator is seeded with the current millisecond time.
		int nValues = (new Random(System.currentTimeMillis())).nextInt(100);
		int nWalletProbability = 20;//随机获得Wallet的概率
		int nCollectCardPro = 10;//随机获得收集卡的概率
		//判断第5个钱包是否出现的概率
		if(m_pPlayerInfo.nPlayerWalletTime>0 && m_pPlayerInfo.GetClickCountInWalletTime()<5){
			//第4个钱包出现的概率降低
			nWalletProbability = 10;
			//第5个钱包
			if(m_pPlayerInfo.GetClickCountInWalletTime()==4 && GetInstance().m_nCurrentNetTime>0){
				long nDelTime = m_pPlayerInfo.nPlayerWalletTime-GetInstance().m_nCurrentNetTime;
				if(nDelTime>1000*60*60)
					nWalletProbability = 5;
			}
		}
		//判断收集卡的概率
		if(m_pPlayerInfo.GetItemCount(ItemType.Item_CollectCard)>0){
			// The collect-card rate halves to 5 once the player already holds a collect card.
			nCollectCardPro = 5;
		}
		
		// 获得收集卡
		int nPos;
		if (nValues < nCollectCardPro && !GetInstance().GetDataInfo().CheckIsHaveFourOfBefore()) {
			nPos = GetOneEmptyButtonInLeveL(-1);
			if (nPos > -1) {
				m_pItemInfoInLeveL.put(nPos, new ItemInfoOnLeveL(ItemType.Item_CollectCard));
			}
		}
		else if(nValues>=nCollectCardPro+nWalletProbability){
			// 获得宝箱
			if (nValues < nWalletProbability + 30 + nCollectCardPro){
				nPos = GetOneEmptyButtonInLeveL(-1);
				if (nPos > -1) {
					m_pItemInfoInLeveL.put(nPos, new ItemInfoOnLeveL(ItemType.Item_Box));
				}
			}
			else if (nValues > 90) {
				nPos = GetOneEmptyButtonInLeveL(-1);
				if (nPos > -1) {
					m_pItemInfoInLeveL.put(nPos, new ItemInfoOnLeveL(ItemType.Item_Coin));
				}
			}
		}
		if (nValues % 2 == 0) {
			nPos = GetOneEmptyButtonInLeveL(-1);
			if (nPos > -1) {
				m_pItemInfoInLeveL.put(nPos, new ItemInfoOnLeveL(ItemType.Item_Gold));
			}
		}
		nPos = GetOneEmptyButtonInLeveL(-1);
		if (nPos > -1) {
			m_pItemInfoInLeveL.put(nPos, new ItemInfoOnLeveL(ItemType.Item_Wallet));
		}
		nPos = GetOneEmptyButtonInLeveL(-1);
		if (nPos > -1) {
			m_pItemInfoInLeveL.put(nPos, new ItemInfoOnLeveL(ItemType.Item_Gold));
		}
	}

	/**
	 * Rebuilds m_pEmptyPosList as a side effect. SetItemFreeOnLeveL reads that list right after
	 * calling this, so the rebuild must stay. Free cells exclude item cells, marked or flagged
	 * cells, the center cell 12, and cells whose button value equals the argument. Passing -1 only
	 * excludes cells whose value is -1.
	 */
	int GetOneEmptyButtonInLeveL(int nCurrentBingoValues) {
		int nPos = -1;
		m_pEmptyPosList.clear();

		for (int i = 0; i < 25; i++) {
			if (!m_pItemInfoInLeveL.containsKey(i)
					&& !CheckIsHaveInBingolist(i)
					&& m_pBingoInfo.GetBingoToButton(i) != nCurrentBingoValues
					&& i != 12)
				m_pEmptyPosList.add(Integer.valueOf(i));
		}
		if (m_pEmptyPosList.isEmpty())// 没有则直接返回空
			return nPos;

		// 有空位置则随机取出一个
		Random random = new Random(System.currentTimeMillis());
		int nTempInt = 0;
		for (int i = 0; i < m_pEmptyPosList.size() && i < 10; i++) {
			nTempInt = random.nextInt(m_pEmptyPosList.size());
			nPos = m_pEmptyPosList.get(nTempInt).intValue();
			if (nPos > -1)
				return nPos;
		}
		return nPos;
	}
	
	/**
	 * Uses up the player's next item before placing it. The four free types add no map entry: they
	 * place balls through SetItemFreeOnLeveL and return -1, so only ordinary items return a grid
	 * position.
	 */
	public int AddItemInLeveLByPlayerItem(int nCurrentValues){
		int nPos = -1;
		int nItemType = m_pPlayerInfo.GetNextItemTypeToLeveL();
		if (nItemType>-1 && m_pPlayerInfo.UseOneItem(nItemType)){
			nPos = GetOneEmptyButtonInLeveL(nCurrentValues);
			if(nPos>-1){
				if(nItemType>=ItemType.Item_Free1 && nItemType<=ItemType.Item_Free4){
					SetItemFreeOnLeveL(nItemType, nCurrentValues);
					nPos = -1;
				}
				else	
					m_pItemInfoInLeveL.put(nPos, new ItemInfoOnLeveL(nItemType));
			}	
		}
		return nPos;
	}
	
	/**
	 * Places nItemType-6 balls on different free cells. Each placed cell is removed from
	 * m_pEmptyPosList so it cannot be picked again, and the loop stops early when no cells remain.
	 * Each step reseeds the generator with the time plus i.
	 */
	void SetItemFreeOnLeveL(int nItemType, int nCurrentValues){
		int nPos = GetOneEmptyButtonInLeveL(nCurrentValues);		
		int nEnd = nItemType-6;
		for(int i=0;i<nEnd;i++){
			if(nPos>-1){
				GetInstance().SendMessageToChangeByParams(HandId.Handler_SetBallOnLeveL, nPos);
				m_pEmptyPosList.remove(Integer.valueOf(nPos));
			}
			if(m_pEmptyPosList.isEmpty())
				break;
			Random random = new Random(System.currentTimeMillis()+i);
			int nTempInt = random.nextInt(m_pEmptyPosList.size());
			nPos = m_pEmptyPosList.get(nTempInt).intValue();
		}
	}
	
	//关卡道具相关接口
	public boolean CheckHaveItemInLeveLOnPos(int nNo){
		if(nNo>-1 && nNo<25){
			return m_pItemInfoInLeveL.containsKey(Integer.valueOf(nNo));
		}
		return false;
	}
	/**
	 * The position must hold an item, so check CheckHaveItemInLeveLOnPos first. For an empty cell,
	 * get returns null before .nItemType is read.
	 */
	public int GetItemTypeInLeveL(int nNo){
		if(nNo>-1 && nNo<25){
			return m_pItemInfoInLeveL.get(Integer.valueOf(nNo)).nItemType;
		}
		return -1;
	}
	public void SetItemViewInLevel(int nNo, TextView pView){
		if(nNo>-1 && nNo<25){
			if(m_pItemInfoInLeveL.containsKey(nNo)){
				m_pItemInfoInLeveL.get(nNo).pTextview = pView;
			}
		}
	}
	public TextView GetItemViewInLeveL(int nNo){
		if(nNo>-1 && nNo<25){
			if(m_pItemInfoInLeveL.containsKey(Integer.valueOf(nNo))){
				return m_pItemInfoInLeveL.get(Integer.valueOf(nNo)).pTextview;
			}
		}
		return null;
	}
	public void DelItemInLeveL(int nNo){
		if(m_pItemInfoInLeveL.containsKey(nNo)){
			m_pItemInfoInLeveL.remove(Integer.valueOf(nNo));
		}
	}
	
	public void AddOnePlayerGameCount(){
		m_pGetItemInLevel.nGamingCount++;
	}
	
	
	/**
	 * Applies multipliers once, however large the counters are. Any XP item doubles the gaming
	 * count, and any payout2 item doubles gold and chip. Example: gold 15 and payout2 2 give gold
	 * 30.
	 */
	public void DealGameOverBefore(int nCurrentGameLeveL){
		if(m_pGetItemInLevel.nXp>0){
			m_pGetItemInLevel.nGamingCount *= 2;			
		}
		if(m_pGetItemInLevel.nPayout2>0){
			m_pGetItemInLevel.nGold *= 2;	
			m_pGetItemInLevel.nChip *= 2;	
		}
	}
	
	public int GetPlayerAddItem_Chip(){
		return m_pGetItemInLevel.nChip;
	}
	
	public int GetPlayerAddItem_Gold(){
		return m_pGetItemInLevel.nGold;
	}
	
	public int GetPlayerAddItem_GamingCount(){
		return m_pGetItemInLevel.nGamingCount;
	}
	
	public int GetPlayerAddItem_XP(){
		return m_pGetItemInLevel.nXp;
	}
	public void AddPlayerItem_XP(){
		m_pGetItemInLevel.nXp++;
	}
	
	public int GetPlayerAddItem_Box(){
		return m_pGetItemInLevel.nBox;
	}
	
	public void AddCoinOnLeveL(int nCoin){
		m_pGetItemInLevel.nChip+=nCoin;
	}
	
	public void AddGoldOnLeveL(int nGold){
		m_pGetItemInLevel.nGold += nGold;
	}
	
	/**
	 * Gold adds 5, while the other counter items add 1. Add-time asks the activity for 10000 more
	 * time units. Types that do not match any case, including -1, do nothing.
	 */
	public void PlayerGetItemOnLeveL(int nPos){
		int nType = GetItemTypeInLeveL(nPos);
		switch(nType){
		case ItemType.Item_AddXp://经验
			m_pGetItemInLevel.nXp++;
			break;
		case ItemType.Item_Payout2://双倍积分
			m_pGetItemInLevel.nPayout2++;
			break;
		case ItemType.Item_Box://宝箱
			m_pGetItemInLevel.nBox++;
			break;			
		case ItemType.Item_Coin:
			m_pGetItemInLevel.nChip++;
			break;
		case ItemType.Item_Gold:
			m_pGetItemInLevel.nGold += 5;
			break;
		case ItemType.Item_AddTime:
			GetInstance().SendMessageToChangeByParams(HandId.Handler_AddGameTime, 10000);
			break;
		case ItemType.Item_Bingo:
			GetInstance().SendMessageToChangeMenu(HandId.Handler_Item_Bingo);
			break;
		// If the wallet timer has not started, this starts it. Otherwise a wallet is given only
		// when the player is marked as having one.
		case ItemType.Item_Wallet:
			//返回一个钱袋
			if(m_pPlayerInfo.nPlayerWalletTime==0)
				GetInstance().SendMessageToChangeMenu(HandId.Handler_StartWallet);//首次拿大钱包
			else if(m_pPlayerInfo.bIsHaveWallet)
				AddWalletToPlayer();//返回钱包
			break;
		case ItemType.Item_CollectCard:
			int nNo=0;
			// Finds the lowest card number from 1 to 6 that is not in the current level and asks
			// the activity to add it. If all six are present, nothing happens.
			for(int i=0;i<6;i++){
				if(!GetInstance().GetDataInfo().CheckCardIsHaveInCurrentLevel(i+1)){
					nNo = i+1;
					break;
				}
			}
			if(nNo>0)
				GetInstance().SendMessageToChangeByParams(HandId.Handler_AddNewCardInBingo, nNo);
			break;
		}
	}
	

	public void AddWalletToPlayer(){
		m_pPlayerInfo.AddItemToPlayer(ItemType.Item_Wallet, 1);
		GetInstance().SendMessageToChangeMenu(HandId.Handler_Item_Wallet);//返回大钱包
	}

	/**
	 * Checks for a bingo only when more than 3 positions are marked. Fewer marks return 0 without
	 * asking Bingo_Info.
	 */
	public int GetBingoCountInPlayer(){
		if(m_pBingoInfo!=null && m_pPlayerBingoList.size()>3){
			return m_pBingoInfo.IsBingo(m_pPlayerBingoList);
		}
		return 0;
	}
	
	public ArrayList<Integer> GetBingoOkPosList(){		
		if(m_pBingoInfo!=null){
			return m_pBingoInfo.GetBingoOkPosList();
		}
		return null;
	}
	
	/**
	 * Sends one ball-placement message for each leftover position that Bingo_Info reports.
	 * Bingo_Info's leftover data is cleared only when that list was not empty.
	 */
	public void GetSurplusButtonOfBingo(){
		if(m_pBingoInfo!=null){
			ArrayList<Integer> pList = m_pBingoInfo.GetSurplusButtonOfBingo(m_pPlayerBingoList);
			if(!pList.isEmpty()){
				for(int i=0;i<pList.size();i++){
					GetInstance().SendMessageToChangeByParams(HandId.Handler_SetBallOnLeveL, pList.get(i));
				}
				m_pBingoInfo.CleanSurplusInfo();
			}
		}
	}
	
	
	
	public void AddSelectBingo(int nPos){
		if(!m_pPlayerBingoList.contains(nPos)){
			m_pPlayerBingoList.add(nPos);
		}
	}
	
	public void DelSelectBingo(int nPos){
		if(m_pPlayerBingoList.contains(nPos)){
			m_pPlayerBingoList.remove(Integer.valueOf(nPos));
		}
	}
	
	/**
	 * True when the position is marked, or when Bingo_Info flags it against the marked list. With
	 * no marks it returns false without asking Bingo_Info.
	 */
	public boolean CheckIsHaveInBingolist(int nPos){
		if(m_pPlayerBingoList.isEmpty())
			return false;
		if(m_pBingoInfo.CheckIsHaveInBingolist(nPos, m_pPlayerBingoList))
			return true;
		if(m_pPlayerBingoList.contains(nPos))
			return true;
		return false;
	}
	
	public void CleanBingoList(){
		m_pPlayerBingoList.clear();
	}
	
	public ArrayList<Integer> GetPosInPlayer(){
		return m_pPlayerBingoList;
	}
	
	
	/**
	 * Returns the live map, not a copy, so callers change this card's items directly.
	 */
	HashMap<Integer, ItemInfoOnLeveL> GetItemInfoOnLeveL(){
		return m_pItemInfoInLeveL;
	}
	
}
